/*
 * Refreshes the route grid's adapter, then reposts the fragment's `refreshTask` after 3000 ms, so
 * once started it repeats.
 */
package it.melnomex.virtualroads;

class ConfigRefreshTask implements Runnable {
    private final ConfigPercorsiFragment configPercorsiFragment;

    ConfigRefreshTask(ConfigPercorsiFragment configPercorsiFragment) {
        this.configPercorsiFragment = configPercorsiFragment;
    }

    @Override
    public void run() {
        configPercorsiFragment.refreshAdapter();
        configPercorsiFragment.handler.postDelayed(configPercorsiFragment.refreshTask, 3000);
    }
}
