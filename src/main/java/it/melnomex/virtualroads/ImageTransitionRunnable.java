/*
 * Drives the zooming image slideshow as a state machine on session.mode and reschedules itself
 * through timerHandler after each step. Mode 0 installs the first bitmap, mode 1 zooms a little
 * per tick, mode 2 cross-fades into the next image, and mode 3 counts down before handing over to
 * mode 1. The current view is imageView and the incoming one is previewView, with minScale and
 * initialScale as their zoom levels.
 */
package it.melnomex.virtualroads;

import android.view.View;
import android.widget.LinearLayout;

import it.melnomex.virtualroads.imageview.GestureImageView;

class ImageTransitionRunnable
  implements Runnable
{

  final Seconda session;

  ImageTransitionRunnable(Seconda workoutSession)
  {
    session = workoutSession;
  }


  public void run()
  {
    switch(session.mode)
    {
    // Replaces whatever imageView holds with a fresh view of the first bitmap at fitScale, added
    // as rootLayout's first child, then starts zooming.
    case 0:
      session.imageIndex = 0;
      session.workoutFragment.showCountdown(session.displayState);
      LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      session.previewView = new GestureImageView(session.context);
      session.previewView.setImageBitmap(session.nextBitmap());
      session.previewView.setAlpha(1.0F);
      session.previewView.setScale(session.fitScale);
      session.previewView.redraw();
      session.minScale = session.fitScale;
      session.rootLayout.removeView(session.imageView);
      session.rootLayout.addView(session.previewView, 0);
      session.imageView = session.previewView;
      session.previewView = null;
      session.imageView.redraw();
      session.mode = 1;
      session.timerHandler.postDelayed(session.updateTask, 60L);
      break;

    case 1:
      session.workoutFragment.showCountdown(session.displayState);
      session.minScale = 0.02F + session.minScale;
      session.imageView.setScale(session.minScale);
      // finished asks for one screenshot, and clearing it keeps later ticks from saving again.
      if(session.finished)
      {
        session.saveScreenshot();
        session.finished = false;
      }
      // Each 60 ms tick adds 0.02, so from a fitScale of 1.0 the zoom passes 3.8 after about 140
      // ticks, roughly 8.4 seconds. The next bitmap then joins at 0.1 alpha, and the fade begins.
      if(session.minScale > 3.8F)
      {
        session.initialScale = session.fitScale;
        session.imageIndex = session.imageIndex + 1;
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        session.imageView.setAlpha(0.9F);
        session.imageView.redraw();
        session.previewView = new GestureImageView(session.context);
        session.previewView.setImageBitmap(session.nextBitmap());
        session.previewView.setLayoutParams(layoutParams2);
        session.previewView.setStartingScale(session.fitScale);
        session.previewView.setAlpha(0.1F);
        session.rootLayout.addView(session.previewView, 0);
        session.previewView.setVisibility(View.VISIBLE);
        session.previewView.redraw();
        session.mode = 2;
        session.scale = 0.9F;
        session.timerHandler.postDelayed(session.updateTask, 60L);
      } else
      {
        session.imageView.redraw();
        session.timerHandler.postDelayed(session.updateTask, 60L);
      }
      break;

    // Both views keep zooming while scale, starting at 0.9, drops by 0.1 per tick. The old view's
    // alpha follows scale and the new one's is 1 - scale, e.g. 0.8 and 0.2 after the first tick.
    case 2:
      session.minScale = 0.02F + session.minScale;
      session.initialScale = 0.02F + session.initialScale;
      session.scale = session.scale - 0.1F;
      session.previewView.setAlpha(1.0F - session.scale);
      session.imageView.setAlpha(session.scale);
      session.imageView.setScale(session.minScale);
      session.imageView.redraw();
      session.previewView.setScale(session.initialScale);
      session.previewView.redraw();
      long delay;
      // Once the old view is nearly transparent it is emptied and removed. The incoming view takes
      // its place and keeps its zoom as minScale.
      if(session.scale < 0.1F)
      {
        session.imageView.setImageBitmap(null);
        session.imageView.destroyDrawingCache();
        session.rootLayout.removeView(session.imageView);
        session.imageView = session.previewView;
        session.previewView = null;
        session.minScale = session.initialScale;
        session.mode = 1;
        delay = 100L;
      } else
      {
        delay = 60L;
      }
      session.timerHandler.postDelayed(session.updateTask, delay);
      break;

    // Posting first means the tick that switches to mode 1 is followed a second later by a zoom
    // step. Starting from 3, the screen shows 3, 2, 1, 0 and -1 before the switch.
    case 3:
      session.timerHandler.postDelayed(session.updateTask, 1000L);
      session.workoutFragment.showCountdown(session.displayState);
      // Once the count goes past zero, one tick runs at once and paused is cleared so that later
      // ticks proceed.
      if(session.displayState == -1)
      {
        session.mode = 1;
        session.timerTask.run();
        session.paused = false;
      }
      session.displayState = session.displayState - 1;
      break;

    }
  }
}
