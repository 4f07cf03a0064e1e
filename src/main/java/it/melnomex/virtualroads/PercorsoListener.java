/*
 * Callbacks the host activity implements for `PercorsoFragment`: navigation, starting a screen
 * with a code, and route selection.
 */
package it.melnomex.virtualroads;

import it.melnomex.virtualroads.database.Route;

public interface PercorsoListener {
	public void onNavigate(String activity);
	public void onStart(String activity,String codice);
	public void onRouteSelected(Route directionedRoute);
	

}
