package it.melnomex.virtualroads;

/**
 * Implemented by the activity hosting ProgramConfigFragment; checked when the fragment attaches.
 */
public interface ProgramHostCallbacks {
    // Host contract for routing actions.
    void onStart(String code, String argument);
    void onNavigate(String code);
}
