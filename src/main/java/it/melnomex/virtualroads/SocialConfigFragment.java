/*
 * Shows the social settings page. It loads two boolean flags and the autoScattoTime text from
 * shared preferences, falling back to resource defaults, and fills the tempoautoscatto field.
 * Focus loss or the Done key on that field copies the text back, and savePreferences writes all
 * three values. Buttons call the host's SocialConfigListener, which onAttach sets only when the
 * activity implements it. If a picture named virtualroads.jpg exists in DCIM/Camera, it is shown
 * as a preview.
 */
package it.melnomex.virtualroads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.File;

public class SocialConfigFragment extends Fragment {
	
	View rootView;
	/**
	 * Written by the field's focus and editor listeners just before they call savePreferences.
	 */
	String autoScattoTime;

    private boolean autoScatto;
    private boolean postToFacebook;
    
	/**
	 * Null when the host activity does not implement SocialConfigListener.
	 */
	SocialConfigListener listener;
	
	private String photoDirectory;
	
    /**
     * Writes all three settings together, so a caller only updates the field it changed first.
     * commit stores the values synchronously.
     */
    final void savePreferences() {
        SharedPreferences sharedPref = getActivity().getSharedPreferences(
        		getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(getString(R.string.autoscatto_key), autoScatto);
        editor.putBoolean(getString(R.string.postfb_key), postToFacebook);
        editor.putString(getString(R.string.autoscattotime_key), autoScattoTime);
        editor.commit();
    }

    /**
     * Passes "Prev", "Next" or "Info" from the page's buttons straight to the host activity.
     */
    void showPage(String action) {
		listener.onNavigate(action);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.config_social, container, false);
        Context context = getActivity();
        
        SharedPreferences sharedPref = context.getSharedPreferences(
        		getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Each value falls back to its resource default when the preferences file has no entry for
        // its key.
        boolean defaultValue = getResources().getBoolean(R.bool.autoscatto_default);
        autoScatto = sharedPref.getBoolean(getString(R.string.autoscatto_key), defaultValue);
        defaultValue = getResources().getBoolean(R.bool.postfb_default);
        postToFacebook = sharedPref.getBoolean(getString(R.string.postfb_key), defaultValue);
        String defVal = getResources().getString(R.string.autoscattotime_default);
        autoScattoTime = sharedPref.getString(getString(R.string.autoscattotime_key), defVal);
        EditText tempoAutoscatto = (EditText) rootView.findViewById(R.id.tempoautoscatto);
        tempoAutoscatto.setText(autoScattoTime);
        // Two listeners save the text: one when the field loses focus and one on the keyboard's
        // Done action.
        tempoAutoscatto.setOnFocusChangeListener(new AutoScattoFocusListener(this, tempoAutoscatto));
        
        tempoAutoscatto.setOnEditorActionListener(new AutoScattoEditorListener(this));
        
        ImageButton bPrev = (ImageButton)rootView.findViewById(R.id.bPrev);
		bPrev.setOnClickListener(new SocialPrevClickListener(this));
        
        ImageButton bNext = (ImageButton)rootView.findViewById(R.id.bNext);
        bNext.setOnClickListener(new SocialNextClickListener(this));
        
        ImageButton bInfo = (ImageButton)rootView.findViewById(R.id.bInfo);
        bInfo.setOnClickListener(new SocialInfoClickListener(this));

        Button bPubblica = (Button)rootView.findViewById(R.id.social_bPubblica);
        bPubblica.setOnClickListener(new SocialPublishClickListener(this));

        ImageView iv = (ImageView) rootView.findViewById(R.id.socialfoto2);

        // The preview path is the public DCIM directory plus "/Camera". The picture is decoded
        // only if both the folder and the file exist; otherwise the ImageView stays as inflated.
        photoDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
        photoDirectory = photoDirectory + "/Camera";
        File fdir = new File(photoDirectory);
        if (fdir.exists() && fdir.isDirectory()) {
            File fsct = new File(photoDirectory, "virtualroads.jpg");
            if (fsct.exists() && fsct.isFile()) {
                iv.setImageBitmap(BitmapFactory.decodeFile(fsct.getAbsolutePath()));
            }
        }

        return rootView;
	}


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The container activity is used as listener only if it
        // implements the callback interface
        if (activity instanceof SocialConfigListener) {
            listener = (SocialConfigListener) activity;
        }
    }
}
