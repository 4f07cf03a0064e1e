/*
 * Host callbacks for reopening a screen with a session code or forwarding an action.
 */
package it.melnomex.virtualroads;

public interface StatisticsNavigator {
    public void onStart(String fragment, String code);
    public void onNavigate(String fragment);

}
