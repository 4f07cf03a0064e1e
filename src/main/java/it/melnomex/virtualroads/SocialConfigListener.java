/*
 * Callbacks the social settings page calls on its host activity: onNavigate with a button action,
 * and publish.
 */
package it.melnomex.virtualroads;

public interface SocialConfigListener {

	public void onNavigate(String action);
	
	public void publish();
}
