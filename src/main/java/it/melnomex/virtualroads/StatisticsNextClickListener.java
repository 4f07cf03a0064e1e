/*
 * Sends "Next" through the statistics fragment's dispatchAction, which forwards it to the host's
 * onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class StatisticsNextClickListener
  implements View.OnClickListener
{
  StatisticsNextClickListener(StatisticsFragment f)
  {
    fragment = f;
  }

  public void onClick(View view)
  {
      fragment.dispatchAction("Next");
  }
  final StatisticsFragment fragment;
}
