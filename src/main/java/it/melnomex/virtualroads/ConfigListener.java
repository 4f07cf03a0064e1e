/*
 * Callbacks a host activity implements to receive navigation and start requests.
 */
package it.melnomex.virtualroads;

public interface ConfigListener {
	public void onNavigate(String activity);
	public void onStart(String activity,String codice);
}
