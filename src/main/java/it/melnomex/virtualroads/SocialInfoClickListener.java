/*
 * Sends "Info" through the social fragment's showPage, which hands it to the host activity.
 */
package it.melnomex.virtualroads;

import android.view.View;

class SocialInfoClickListener
  implements View.OnClickListener
{
  SocialInfoClickListener(SocialConfigFragment f)
  {
    fragment = f;
  }

  public void onClick(View view)
  {
      fragment.showPage("Info");
  }
  final SocialConfigFragment fragment;
}
