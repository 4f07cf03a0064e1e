/*
 * Clears Prima's scanning flag and stops the LE scan started with `prima.scanCallback`.
 */
package it.melnomex.virtualroads;

class StopScanTask implements Runnable {
    private final Prima prima;

    StopScanTask(Prima prima) {
        this.prima = prima;
    }

    @Override
    public void run() {
        prima.scanning = false;
        prima.bluetoothAdapter.stopLeScan(prima.scanCallback);
    }
}
