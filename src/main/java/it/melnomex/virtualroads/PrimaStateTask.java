/*
 * Two-step startup for Prima, selected by `postCreateCount`. Step 0 initializes, posts `introTask`
 * after 3000 ms and moves to step 1. Step 1 opens `VirtualInfo` only when `showIntro` is set. Any
 * other count does nothing.
 */
package it.melnomex.virtualroads;

import android.content.Intent;

class PrimaStateTask implements Runnable {
    private final Prima prima;

    PrimaStateTask(Prima prima) {
        this.prima = prima;
    }

    @Override
    public void run() {
        switch (prima.postCreateCount) {
            case 0:
                // first run: initialize and schedule the next step
                prima.initialize();
                
                prima.uiHandler.postDelayed(prima.introTask, 3000);
                // Advancing the count makes the next run of this task take the intro branch
                // instead of initializing again.
                prima.postCreateCount = 1;
                break;
            case 1:
                if (prima.showIntro) {
                    Intent intent = new Intent(prima.getBaseContext(),
                            VirtualInfo.class);
                    prima.startActivity(intent);
                }
                break;
        }
    }
}
