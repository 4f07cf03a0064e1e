package it.melnomex.virtualroads;

/**
 * Activities that contain this fragment must implement the {@link TrainingNavigator}
 * interface to handle interaction events.
 */
public interface TrainingNavigator {
    /**
     * config may be empty, a number or a session id, as TrainingConfigFragment sends it.
     */
    void onStart(String navstate, String config);
    void onNavigate(String navstate);
}
