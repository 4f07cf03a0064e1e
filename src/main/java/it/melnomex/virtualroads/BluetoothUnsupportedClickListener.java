package it.melnomex.virtualroads;

import android.view.View;
import android.widget.Toast;

class BluetoothUnsupportedClickListener implements View.OnClickListener {
    final BleHelper owner;

    BluetoothUnsupportedClickListener(BleHelper owner) {
        this.owner = owner;
    }

    /**
     * Only shows a long toast saying Bluetooth 4.0 is unsupported.
     */
    public void onClick(View view) {
        Toast.makeText(this.owner.c().getApplicationContext(), "Bluetooth 4.0 non supportato", Toast.LENGTH_LONG).show();
    }
}
