package it.melnomex.virtualroads;

/**
 * Implemented by the activity hosting TimerConfigFragment; checked when the fragment attaches.
 */
public interface TimerHostCallbacks {
    // Host contract for routing actions.
    void onStart(String code, String argument);
    void onNavigate(String code);
}
