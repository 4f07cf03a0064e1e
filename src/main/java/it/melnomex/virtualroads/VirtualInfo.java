/*
 * Shows an info screen whose WebView first loads an embedded video player. handleAction maps the
 * labels info, manuale and credits to remote pages, legal to HTML read from a raw resource, and ok
 * to closing the screen. A switch shows whether the intro is enabled, and a click saves the new
 * choice to shared preferences at once. A label shows the installed package's version name.
 */
package it.melnomex.virtualroads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VirtualInfo extends FragmentActivity {

	/**
	 * Read from preferences in onCreate to set the switch; onSwitchClicked writes the preference
	 * directly and does not update this field.
	 */
	private boolean showIntro;
	Handler handler = new Handler();
	Runnable hideTask = new EmptyRunnable(this);

	/**
	 * Removes any pending hideTask before posting it again, so repeated calls keep only the latest
	 * delay.
	 */
	private void scheduleHide(int delay) {
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, delay);
	}


	/**
	 * Reads the resource one byte at a time until -1 and decodes the bytes with the platform
	 * default charset; after a read error it returns the bytes read so far.
	 */
	private String readRawResource(int resourceId){
		Resources myResources = getResources();
		InputStream myFile = myResources.openRawResource(resourceId);
		int character;
		ByteArrayOutputStream myByteArrayOutputStream = new ByteArrayOutputStream();

		try{
			character = myFile.read();
			while (character != -1){
				myByteArrayOutputStream.write(character);
				character = myFile.read();     
			}     
			myFile.close();   
		} catch (IOException e) {
			e.printStackTrace();   
		}    

		return myByteArrayOutputStream.toString();
	}

	/**
	 * Labels must match exactly; an unknown label does nothing.
	 */
	final void handleAction(String actionlabel) {


		WebView webView = (WebView)findViewById(R.id.webView); 

		if (actionlabel.compareTo("info") == 0) {
			webView.loadUrl("http://www.youtube.com/watch?feature=player_embedded&v=AjKJiGj5zEU");
		} else if (actionlabel.compareTo("manuale") == 0) {
			webView.loadUrl("http://www.vendor.example/app-manuale");
		} else if (actionlabel.compareTo("credits") == 0) {
			webView.loadUrl("http://www.vendor.example/app-credits");
		} else if (actionlabel.compareTo("legal") == 0) {
			String legal = readRawResource(R.raw.legal);
			webView.loadData(legal, "text/html", "utf-8");
		} else if (actionlabel.compareTo("ok") == 0) {
			finish();
		}
	}

	/**
	 * Builds an iframe that fills the full width and 95 percent of the height, with the video id
	 * appended to the embed path.
	 */
	public String buildYoutubeEmbed(String youtubeId) {

		return "<iframe class=\"youtube-player\" style=\"border: 0; " +
				"width: 100%; height: 95%; padding:0px; margin:0px\" id=\"ytplayer\" " +
				"type=\"text/html\" src=\"http://www.youtube.com/embed/" +
				youtubeId +
				"?fs=0\" frameborder=\"0\">\n" +
				"</iframe>\n";
	}


	public void onBackPressed() {
		super.onBackPressed();
	}


	/**
	 * JavaScript is enabled for the embedded player, and the WebViewClient is set before any load,
	 * so every page load goes through it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.info);

		WebView webView = (WebView)findViewById(R.id.webView); 	
		webView.getSettings().setJavaScriptEnabled(true);	
		webView.setWebViewClient(new NoRedirectWebViewClient(this));
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		// Loads the iframe markup as inline data with an empty base URL, instead of fetching a
		// page.
		webView.loadDataWithBaseURL("",buildYoutubeEmbed("AjKJiGj5zEU"), "text/html", "UTF-8", "");
		webView.getSettings().setPluginState(WebSettings.PluginState.ON); 

		SharedPreferences sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		boolean showintroDefault = getResources().getBoolean(R.bool.showintro_default);
		showIntro = sharedPref.getBoolean(getString(R.string.showintro_key), showintroDefault);
		Switch showIntroSwitch = (Switch)findViewById(R.id.switch1);
		showIntroSwitch.setChecked(showIntro);

		Button introButton = (Button)findViewById(R.id.info_bintro);
		introButton.setOnClickListener(new IntroClickListener(this));

		Button manualButton = (Button)findViewById(R.id.info_bmanuale);
		manualButton.setOnClickListener(new ManualClickListener(this));

		Button creditsButton = (Button)findViewById(R.id.info_bcredits);
		creditsButton.setOnClickListener(new CreditsClickListener(this));

		Button legalButton = (Button)findViewById(R.id.info_blegal);
		legalButton.setOnClickListener(new LegalClickListener(this));

		Button okButton = (Button)findViewById(R.id.info_bok);
		okButton.setOnClickListener(new OkClickListener(this));

		// If the package is not found, only the stack trace is printed and the label keeps its
		// layout text.
		Context c = getApplicationContext();
		PackageManager manager = c.getPackageManager();
		String packageName = c.getPackageName();
		String version;
		try {
			PackageInfo info = manager.getPackageInfo(packageName, 0);
			version = info.versionName;
			TextView versionText = (TextView)findViewById(R.id.versione);
			versionText.setText(version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Posts hideTask 100 ms after creation.
		scheduleHide(100);
	}

	/**
	 * The view must be a Switch because it is cast; commit writes the preference synchronously.
	 */
	public void onSwitchClicked(View view) {
		boolean on = ((Switch) view).isChecked();
		SharedPreferences sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(getString(R.string.showintro_key), on);
		editor.commit();
	}
}
