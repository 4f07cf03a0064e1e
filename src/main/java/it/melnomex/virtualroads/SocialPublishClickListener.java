/*
 * On click, calls publish on the host activity through the social fragment's listener field.
 */
package it.melnomex.virtualroads;

import android.view.View;

class SocialPublishClickListener
  implements View.OnClickListener
{
  SocialPublishClickListener(SocialConfigFragment f)
  {
    fragment = f;
  }

  public void onClick(View view)
  {
      fragment.listener.publish();
  }
  final SocialConfigFragment fragment;
}
