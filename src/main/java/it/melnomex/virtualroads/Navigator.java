/*
 * Callbacks to switch to a named screen, or to start one with parameters.
 */
package it.melnomex.virtualroads;

public interface Navigator
{
    public void onNavigate(String destination);
    public void onStart(String destination, String parameters);
}
