/*
 * Callback contract with a cancel signal and a navigation step named by string.
 */
package it.melnomex.virtualroads;

public interface ExerciseListener {
    void onCancel();

    void onNavigate(String navstate);
}
