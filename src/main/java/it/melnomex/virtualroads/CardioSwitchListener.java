/*
 * Copies the switch state into startupEnabled and saves it at once, along with the current BLE
 * address.
 */
package it.melnomex.virtualroads;

import android.widget.CompoundButton;

class CardioSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final CardioConfigFragment fragment;
	CardioSwitchListener(CardioConfigFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.startupEnabled = isChecked;
		fragment.saveSettings();
	}
}
