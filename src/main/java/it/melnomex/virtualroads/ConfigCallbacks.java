/*
 * Declares a host contract with a start call carrying an argument and a navigation call.
 */
package it.melnomex.virtualroads;

public interface ConfigCallbacks {
    void onStart(String code, String argument);
    void onNavigate(String code);
}
