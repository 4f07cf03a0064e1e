/*
 * Callbacks the product screens call on their host activity: onStart with a page and argument, and
 * onNavigate with a command.
 */
package it.melnomex.virtualroads;

public interface ProductNavigationListener {
    public void onStart(String page, String argument);
    public void onNavigate(String command);
}
