/*
 * On click, deletes the displayed product through the fragment's deleteProduct, which then returns
 * to the product list.
 */
package it.melnomex.virtualroads;

import android.view.View;

class ProductDeleteClickListener
  implements View.OnClickListener
{
  ProductDeleteClickListener(ProductDetailFragment productDetailFragment)
  {
    fragment = productDetailFragment;
  }

  public void onClick(View view)
  {
      fragment.deleteProduct();
  }
  final ProductDetailFragment fragment;
}
