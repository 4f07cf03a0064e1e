/*
 * Sends "Next" through the social fragment's showPage, which hands it to the host activity.
 */
package it.melnomex.virtualroads;

import android.view.View;

class SocialNextClickListener
  implements View.OnClickListener
{
  SocialNextClickListener(SocialConfigFragment f)
  {
    fragment = f;
  }

  public void onClick(View view)
  {
      fragment.showPage("Next");
  }
  final SocialConfigFragment fragment;
}
