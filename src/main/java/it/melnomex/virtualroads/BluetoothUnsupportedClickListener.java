/*
 * Click handler for a control on the cardio configuration fragment. It only shows a long toast,
 * built from the application context of the fragment's activity.
 */
package it.melnomex.virtualroads;

import android.view.View;
import android.widget.Toast;

class BluetoothUnsupportedClickListener implements View.OnClickListener {
    final CardioConfigFragment owner;

    BluetoothUnsupportedClickListener(CardioConfigFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        Toast.makeText(this.owner.getActivity().getApplicationContext(), "Bluetooth 4.0 non supportato", Toast.LENGTH_LONG).show();
    }
}
