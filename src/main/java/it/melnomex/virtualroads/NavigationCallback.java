/*
 * Lets a host activity receive navigation requests and named start requests with a parameter from
 * its fragments.
 */
package it.melnomex.virtualroads;

public interface NavigationCallback {
	void onNavigate(String action);
	void onStart(String action, String parameter);
}
