/*
 * Host callbacks for the detail screen: navigate by name, or open a fragment with an id.
 */
package it.melnomex.virtualroads;

public interface DetailNavigator {
	void onNavigate(String item);
	void onStart(String item, String id);
}
