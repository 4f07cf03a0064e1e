/*
 * Runnable whose run method does nothing; the VirtualInfo reference it keeps is never read.
 */
package it.melnomex.virtualroads;

class EmptyRunnable implements Runnable {
    final VirtualInfo activity;

    EmptyRunnable(VirtualInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
