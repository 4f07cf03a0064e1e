/*
 * Host callbacks for opening a screen with a code argument or forwarding a navigation action.
 */
package it.melnomex.virtualroads;

public interface SessionNavigator {
    public void onStart(String fragment, String code);
    public void onNavigate(String fragment);
}
