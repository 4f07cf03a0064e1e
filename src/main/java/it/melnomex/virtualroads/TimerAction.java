/*
 * Events for WorkoutFragment.handleEvent; the listeners here send RIPRENDI, TERMINA, STOP and PIU.
 */
package it.melnomex.virtualroads;

public enum TimerAction {

    RIPRENDI,
    TERMINA,
    STOP,
    PIU,
    MENO,
    FCPIU,
    FCMENO,
    SALVASCHERMO
}
