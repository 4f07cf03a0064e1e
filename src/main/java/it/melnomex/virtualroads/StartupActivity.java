/*
 * Routes the launch to Prima on API 18 (JELLY_BEAN_MR2) or later, where the BLE APIs exist, or to
 * PrimaNOBLE on older devices, and finishes itself when that activity returns with any result.
 */
package it.melnomex.virtualroads;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class StartupActivity extends Activity {

	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			Intent intent = new Intent(getBaseContext(), Prima.class);
			startActivityForResult(intent, 1);
		} else {
			Intent intent = new Intent(getBaseContext(), PrimaNOBLE.class);
			startActivityForResult(intent, 1);
		}
	}

}
