/*
 * Forwards each click to the owning WorkoutFragment as a TimerAction.MENO event through
 * handleEvent.
 */
package it.melnomex.virtualroads;

import android.view.View;

class MinusClickListener
  implements View.OnClickListener
{
  MinusClickListener(WorkoutFragment f)
  {
    owner = f;
  }

  public void onClick(View view)
  {
      owner.handleEvent(TimerAction.MENO);
  }
  final WorkoutFragment owner;
}
