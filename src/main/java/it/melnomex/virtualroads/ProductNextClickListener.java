/*
 * Sends "Next" through the detail fragment's navigate, which forwards it unchanged to the host's
 * onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class ProductNextClickListener
  implements View.OnClickListener
{
  ProductNextClickListener(ProductDetailFragment f)
  {
    fragment = f;
  }

  public void onClick(View view)
  {
      fragment.navigate("Next");
  }
  final ProductDetailFragment fragment;
}
