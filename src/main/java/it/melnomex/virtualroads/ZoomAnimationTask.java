package it.melnomex.virtualroads;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import it.melnomex.virtualroads.imageview.GestureImageView;

/**
 * Runs the startup image slideshow as a state machine on `startPosition`, reposting
 * `prima.startupTask` after each step. State 0 loads the first image at `startScale` and swaps it
 * in. State 1 zooms the current image by 0.02 per tick until its scale passes 3.8, then places the
 * next image behind it. State 2 zooms both images and cross-fades them, and when the fade ends
 * promotes the new image and returns to state 1. `imageView`, `thumbnailView`, the scales and
 * `fadeAlpha` are Prima fields shared between ticks.
 */
class ZoomAnimationTask implements Runnable {
    private final Prima prima;

    ZoomAnimationTask(Prima prima) {
        this.prima = prima;
    }

    @Override
    public void run() {
        // While the intro is shown nothing animates, but the else branch keeps reposting, so the
        // animation resumes once `introShown` is false.
        if (!prima.introShown) {
            switch (prima.startPosition) {
                case 0:
                    prima.imageIndex = 0;
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    if (prima.thumbnailView == null) {
                        prima.thumbnailView = new GestureImageView(
                                prima.context);
                    }
                    prima.thumbnailView.setImageBitmap(prima.loadNextBitmap());
                    prima.thumbnailView.setScale(prima.startScale);
                    prima.thumbnailView.redraw();

                    prima.minScale = prima.startScale;

                    ViewGroup layout = (ViewGroup) prima
                            .findViewById(R.id.layout);
                    // Index 0 draws the new view first, beneath the other children, and the old
                    // `imageView` is removed after it.
                    layout.addView(prima.thumbnailView, 0);
                    layout.removeView(prima.imageView);

                    prima.imageView = prima.thumbnailView;
                    prima.thumbnailView = null;

                    prima.imageView.redraw();

                    prima.startPosition = 1;
                    prima.uiHandler.postDelayed(prima.startupTask,
                            prima.defaultDuration);

                    break;
                case 1:
                    // Each tick adds 0.02; from a `startScale` of 1.0 the switch at 3.8 comes
                    // after about 140 ticks.
                    prima.minScale = prima.minScale + 0.02f;
                    prima.imageView.setScale(prima.minScale);
                    // Decido tra zoom e slow-down
                    if (prima.minScale > 3.8f) // Quando esce dallo schermo
                    {
                        prima.maxScale = prima.startScale;
                        // `imageIndex` advances before `loadNextBitmap` runs for the incoming
                        // image.
                        prima.imageIndex++;
                        params1 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        prima.imageView.setAlpha(0.9f);
                        prima.imageView.redraw();
                        prima.thumbnailView = new GestureImageView(
                                prima.context);
                        prima.thumbnailView
                                .setImageBitmap(prima.loadNextBitmap());
                        prima.thumbnailView.setLayoutParams(params1);
                        prima.thumbnailView
                                .setStartingScale(prima.startScale);

                        ViewGroup container = (ViewGroup) prima
                                .findViewById(R.id.layout);
                        // The incoming image starts almost transparent beneath the outgoing one,
                        // which is set to 0.9.
                        prima.thumbnailView.setAlpha(0.1f);
                        container.addView(prima.thumbnailView, 0);

                        prima.thumbnailView.redraw();

                        prima.startPosition = 2;

                        // fadeAlpha is the outgoing image's alpha during the fade.
                        prima.fadeAlpha = 0.9f;
                        // The first fade step waits 1000 ms instead of `defaultDuration`.
                        prima.uiHandler.postDelayed(prima.startupTask,
                                1000);
                    } else {
                        prima.imageView.redraw();
                        prima.uiHandler.postDelayed(prima.startupTask,
                                prima.defaultDuration);
                    }
                    break;
                case 2:
                    // cross-fade from the current image to the next one
                    prima.minScale = prima.minScale + 0.02f;
                    prima.maxScale = prima.maxScale + 0.02f;
                    // `fadeAlpha` falls 0.1 per tick, from 0.9 to 0.8 and so on, so about ten
                    // ticks pass before it drops below zero. The incoming alpha, 1 - `fadeAlpha`,
                    // climbs 0.2, 0.3 and onward in step, and both scales grow 0.02 so both images
                    // keep zooming.
                    prima.fadeAlpha = prima.fadeAlpha - 0.1f;
                    prima.thumbnailView.setAlpha(1 - prima.fadeAlpha);
                    prima.imageView.setAlpha(prima.fadeAlpha);
                    prima.imageView.setScale(prima.minScale);
                    prima.imageView.redraw();
                    prima.thumbnailView.setScale(prima.maxScale);
                    prima.thumbnailView.redraw();
                    // Once faded out, the old view drops its bitmap and drawing cache and leaves
                    // the layout. The incoming view becomes `imageView`, and `minScale` takes its
                    // scale so the zoom continues without a jump in state 1.
                    if (prima.fadeAlpha < 0) {
                        prima.imageView.setImageBitmap(null);
                        prima.imageView.destroyDrawingCache();
                        ViewGroup container = (ViewGroup) prima
                                .findViewById(R.id.layout);
                        container.removeView(prima.imageView);
                        prima.imageView = prima.thumbnailView;
                        prima.thumbnailView = null;
                        prima.minScale = prima.maxScale;
                        prima.startPosition = 1;
                    }
                    prima.uiHandler.postDelayed(prima.startupTask,
                            prima.defaultDuration);

                    break;
            }
        } else {
            prima.uiHandler.postDelayed(prima.startupTask,
                    prima.defaultDuration);
        }
    }
}
