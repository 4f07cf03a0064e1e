/*
 * Updates `PercorsoFragment`'s image count, then reposts the fragment's `refreshTask` after 1000
 * ms, so once started it repeats.
 */
package it.melnomex.virtualroads;

class RefreshTask implements Runnable {
    private final PercorsoFragment percorsoFragment;

    RefreshTask(PercorsoFragment percorsoFragment) {
        this.percorsoFragment = percorsoFragment;
    }

    @Override
    public void run() {
        percorsoFragment.refreshImageCount();
        percorsoFragment.handler.postDelayed(percorsoFragment.refreshTask, 1000);
    }
}
