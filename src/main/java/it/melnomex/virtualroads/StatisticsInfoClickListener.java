/*
 * Sends "Info" through the statistics fragment's dispatchAction, which forwards it to the host's
 * onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class StatisticsInfoClickListener
  implements View.OnClickListener
{
  StatisticsInfoClickListener(StatisticsFragment f)
  {
    fragment = f;
  }

  public void onClick(View view)
  {
      fragment.dispatchAction("Info");
  }
  final StatisticsFragment fragment;
}
