/*
 * Drives a looping zoom slideshow on PrimaNOBLE. Each run performs one tick and reposts
 * startRunnable after tickDelay, which keeps the loop alive. startIndex picks the phase: 0 loads
 * the first image, 1 zooms the main image by 0.02 per tick, and 2 cross-fades to a newly loaded
 * image while zooming both. At the end of phase 2 the images are swapped and the loop goes back to
 * phase 1. While photoPending is true, a tick only reschedules itself.
 */
package it.melnomex.virtualroads;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import it.melnomex.virtualroads.imageview.GestureImageView;

class ZoomAnimationRunnable implements Runnable {
	final PrimaNOBLE activity;

	ZoomAnimationRunnable(PrimaNOBLE activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ViewGroup layout;
		
		if (activity.photoPending == false) {
			switch(activity.startIndex) {
				case 0:
					//Inizializza
					activity.frameIndex = 0;
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, 
							LinearLayout.LayoutParams.FILL_PARENT);
					// An existing secondImageView is reused; otherwise a new view is made for the
					// first image.
					if (activity.secondImageView == null) {
						activity.secondImageView = new GestureImageView(activity.context);
					}
					activity.secondImageView.setImageBitmap(activity.loadNextBitmap());
					activity.secondImageView.setAlpha(1f);
					activity.secondImageView.setScale(activity.initialScale);
					activity.secondImageView.redraw();
				    // minScale tracks the main image's current zoom, starting from initialScale.
				    activity.minScale = activity.initialScale;
				    
				    layout = (ViewGroup) activity.findViewById(R.id.layout);
				    // The new view is added at index 0 and the old main view removed, leaving one
				    // image shown. secondImageView is cleared so phase 1 starts with a single
				    // view.
				    layout.addView(activity.secondImageView, 0);
				    layout.removeView(activity.mainImageView);
				    activity.mainImageView = activity.secondImageView;
				    activity.secondImageView = null;
					activity.mainImageView.redraw();

				    activity.startIndex = 1;
					activity.handler.postDelayed(activity.startRunnable, activity.tickDelay);
		            break;
				case 1:
					//Calcola fattore scala
					activity.minScale = activity.minScale + 0.02f;
					activity.mainImageView.setScale(activity.minScale);
					// The zoom ends once minScale passes 3.8. With initialScale 1.0 that takes
					// about 141 ticks, since 1.0 + 0.02 × 141 = 3.82.
					if (activity.minScale > 3.8f) {
						// The incoming image starts its zoom from initialScale in maxScale, while
						// the outgoing one keeps zooming from minScale.
						activity.maxScale = activity.initialScale;
						//Inizializza la seconda immagine in sovrapposizione alla principale
						activity.frameIndex = activity.frameIndex + 1;
						params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT, 
								LinearLayout.LayoutParams.FILL_PARENT);
						activity.mainImageView.setAlpha(0.9f);
						activity.mainImageView.redraw();
						activity.secondImageView = new GestureImageView(activity.context);
						activity.secondImageView.setImageBitmap(activity.loadNextBitmap());
						activity.secondImageView.setLayoutParams(params);
						activity.secondImageView.setStartingScale(activity.initialScale);
						layout = (ViewGroup) activity.findViewById(R.id.layout);
						// The new view starts at alpha 0.1 against the main view's 0.9, and
						// fadeAlpha 0.9 records the main view's share.
						activity.secondImageView.setAlpha(0.1f);
						layout.addView(activity.secondImageView, 0);
						activity.secondImageView.redraw();
					    activity.startIndex = 2;
					    activity.fadeAlpha = 0.9f;
					}
					else {
						activity.mainImageView.redraw();
					}
					activity.handler.postDelayed(activity.startRunnable, activity.tickDelay);
		            break;
				case 2:
					//Calcola fattore scala
					activity.minScale = activity.minScale + 0.02f;
					// Both images keep zooming by 0.02 per tick during the fade: the main one from
					// minScale, the new one from maxScale.
					activity.maxScale = activity.maxScale + 0.02f;
					// fadeAlpha steps 0.8, 0.7 and so on, and the two alphas always sum to 1; it
					// drops below 0 after about ten ticks.
					activity.fadeAlpha = activity.fadeAlpha - 0.1f;
					activity.secondImageView.setAlpha(1f - activity.fadeAlpha);
					activity.mainImageView.setAlpha(activity.fadeAlpha);
					activity.mainImageView.setScale(activity.minScale);
					activity.mainImageView.redraw();
					activity.secondImageView.setScale(activity.maxScale);
					activity.secondImageView.redraw();
					// Once fadeAlpha is negative, the old view's bitmap is released and the view
					// is removed. The new view becomes mainImageView, and its scale carries into
					// minScale, so phase 1 continues zooming it without a jump.
					if (activity.fadeAlpha < 0) {
						activity.mainImageView.setImageBitmap(null);
						activity.mainImageView.destroyDrawingCache();
					    layout = (ViewGroup) activity.findViewById(R.id.layout);
					    layout.removeView(activity.mainImageView);
					    activity.mainImageView = activity.secondImageView;
						activity.secondImageView = null;
					    activity.minScale = activity.maxScale;
						activity.startIndex = 1;
					}
					// postDelayed takes milliseconds, so tickDelay is the tick length in ms.
					activity.handler.postDelayed(activity.startRunnable, activity.tickDelay);
					break;
			}
		}
		else {
			// photoPending is set, for example by PrimaNoblePagerAdapter when it launches Seconda.
			// Until it is cleared, the slideshow holds its current frame and only polls again
			// after each tickDelay.
			activity.handler.postDelayed(activity.startRunnable, activity.tickDelay);
		}
	}
}
