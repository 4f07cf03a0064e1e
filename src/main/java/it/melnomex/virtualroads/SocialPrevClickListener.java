/*
 * Sends "Prev" through the social fragment's showPage, which hands it to the host activity.
 */
package it.melnomex.virtualroads;

import android.view.View;

class SocialPrevClickListener
  implements View.OnClickListener
{
  SocialPrevClickListener(SocialConfigFragment f)
  {
    fragment = f;
  }

  public void onClick(View view)
  {
      fragment.showPage("Prev");
  }
  final SocialConfigFragment fragment;
}
