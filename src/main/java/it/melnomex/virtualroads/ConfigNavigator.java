/*
 * Callbacks a host activity implements so CalendarConfigFragment2 can open screens or forward
 * actions.
 */
package it.melnomex.virtualroads;

public interface ConfigNavigator {
    public void onStart(String fragment, String sesid);
    public void onNavigate(String action);
}
