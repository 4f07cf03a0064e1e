/*
 * Sends "Prev" through the statistics fragment's dispatchAction, which forwards it to the host's
 * onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class StatisticsPrevClickListener
  implements View.OnClickListener
{
  StatisticsPrevClickListener(StatisticsFragment f)
  {
    fragment = f;
  }

  public void onClick(View view)
  {
      fragment.dispatchAction("Prev");
  }
  final StatisticsFragment fragment;
}
