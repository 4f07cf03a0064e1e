/*
 * Sends "Prev" through navigate, which treats it like "Back" and returns to the product list.
 */
package it.melnomex.virtualroads;

import android.view.View;

class ProductPrevClickListener
  implements View.OnClickListener
{
  ProductPrevClickListener(ProductDetailFragment f)
  {
    fragment = f;
  }

  public void onClick(View view)
  {
      fragment.navigate("Prev");
  }
  final ProductDetailFragment fragment;
}
