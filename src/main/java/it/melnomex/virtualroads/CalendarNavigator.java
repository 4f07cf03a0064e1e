/*
 * Callbacks the host activity provides: navigate by name, or open a named fragment with a code
 * string.
 */
package it.melnomex.virtualroads;

public interface CalendarNavigator {
	public void onNavigate(String item);
	public void onStart(String fragment, String codice);
}
