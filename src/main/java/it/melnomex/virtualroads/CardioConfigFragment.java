/*
 * Configures the heart-rate sensor link. On creation it reads the startup flag, the saved BLE
 * address and BLE availability from shared preferences, then wires the switch, navigation, connect
 * and buy buttons. The switch and showDeviceInfo write back through saveSettings, which stores
 * both the flag and the address each time. The connect button either asks the host
 * ExerciseListener to cancel, via navigateTo, or gets BluetoothUnsupportedClickListener when BLE
 * is not available.
 */
package it.melnomex.virtualroads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

public class CardioConfigFragment extends Fragment {

	private ExerciseListener navigator;
	private View view;

	/**
	 * Package-visible so that CardioSwitchListener can set it before calling saveSettings.
	 */
	boolean startupEnabled;
	private String bleAddress;
	private boolean bleAvailable;


	final void saveSettings() {
		SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPref.edit();
		edit.putBoolean(getString(R.string.cardioconnect_key), startupEnabled);
		edit.putString(getString(R.string.BLE_key), bleAddress);
		// commit writes synchronously, so the values are stored by the time this returns.
		edit.commit();
	}



	/**
	 * "Connetti" maps to onCancel on the host; every other item passes through to onNavigate by
	 * name.
	 */
	void navigateTo(String item) {
		if(item.compareTo("Connetti") == 0) {
			navigator.onCancel();
		} else {
			navigator.onNavigate(item);
		}
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.config_cardio, container, false);

		SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

		Resources res = getResources();
		boolean cc_default = res.getBoolean(R.bool.cardioconnect_default);
		startupEnabled = sharedPref.getBoolean(getString(R.string.cardioconnect_key), cc_default);

		// An empty string means no device has been saved yet; showDeviceInfo relies on this.
		bleAddress = sharedPref.getString(getString(R.string.BLE_key), "");
		bleAvailable = sharedPref.getBoolean(getString(R.string.BLEPres_key), false);

		Switch sw = (Switch)view.findViewById(R.id.cardio_startup);
		sw.setChecked(startupEnabled);
		sw.setOnCheckedChangeListener(new CardioSwitchListener(this));

		((ImageButton) view.findViewById(R.id.bPrev)).setOnClickListener(new CardioPrevListener(this));
		((ImageButton) view.findViewById(R.id.bNext)).setOnClickListener(new CardioNextListener(this));
		((ImageButton) view.findViewById(R.id.bInfo)).setOnClickListener(new CardioInfoListener(this));

		Button btnConnect = (Button) view.findViewById(R.id.Cardio_bConnetti);
		if(bleAvailable) {
			btnConnect.setOnClickListener(new CardioConnectListener(this));
		} else {
			btnConnect.setOnClickListener(new BluetoothUnsupportedClickListener(this));
		}
		((Button) view.findViewById(R.id.bCompra)).setOnClickListener(new BuyLinkClickListener(this));

		return view;
	}




	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity instanceof ExerciseListener) {
			navigator = (ExerciseListener)activity;
		}
	}



	public void showDeviceInfo(String battito, String devName, String devAddress) {
		((TextView) view.findViewById(R.id.cardio_battito)).setText(battito);
		((TextView) view.findViewById(R.id.txt_DeviceName)).setText(devName);
		// Only the first reported device address is kept; once an address is saved, later devices
		// leave it unchanged.
		if(bleAddress.length() == 0) {
			bleAddress = devAddress;
			saveSettings();
		}
	}

}
