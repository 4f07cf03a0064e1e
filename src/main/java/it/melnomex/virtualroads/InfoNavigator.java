package it.melnomex.virtualroads;

/**
 * Activities that contain this fragment must implement the
 * {@link InfoNavigator} interface
 * to handle interaction events.
 */
public interface InfoNavigator {

    /**
     * Receives Prev, Next or Info from the profile screen buttons.
     */
    void onNavigate(String navstate);
}
