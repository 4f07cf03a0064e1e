/*
 * Sends the "Info" command through the detail fragment's navigate, which hands it to the host
 * activity.
 */
package it.melnomex.virtualroads;

import android.view.View;

class ProductInfoClickListener
  implements View.OnClickListener
{
  ProductInfoClickListener(ProductDetailFragment f)
  {
    fragment = f;
  }

  public void onClick(View view)
  {
      fragment.navigate("Info");
  }
  final ProductDetailFragment fragment;
}
