/*
 * Opens the product's linkWeb through the fragment's openUrl on click. It does nothing when the
 * product lookup returned null.
 */
package it.melnomex.virtualroads;

import android.view.View;

import it.melnomex.virtualroads.database.Link;

class ProductShareClickListener
  implements View.OnClickListener
{
  ProductShareClickListener(ProductDetailFragment f, Link product)
  {
    fragment = f;
    this.product = product;
  }

  public void onClick(View view)
  {
      if (product != null) fragment.openUrl(product.linkWeb);
  }

  final ProductDetailFragment fragment;
  final Link product;
}
