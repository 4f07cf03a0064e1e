/*
 * Runs when one of the info fragment's three text fields loses focus. It copies the field's text
 * into the matching fragment field, saves all settings and resets the shared touch counter.
 */
package it.melnomex.virtualroads;

import android.view.View;
import android.widget.EditText;

class EditTextFocusListener implements View.OnFocusChangeListener {
    final InfoConfigFragment owner;
    private EditText editText;

    public EditTextFocusListener(InfoConfigFragment infoConfigFragment, EditText et) {
        this.owner = infoConfigFragment;
        this.editText = et;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus){
            EditText et = (EditText) owner.rootView.findViewById(v.getId());
            switch (v.getId()) {
                case R.id.iteta:
                    owner.age = et.getText().toString();
                    break;

                case R.id.italtezza:
                    owner.height = et.getText().toString();
                    break;

                case R.id.itpeso:
                    owner.weight = et.getText().toString();
                    break;
            }
            owner.saveSettings();
            // With the counter back at 0, the next touch on any field starts
            // EditTextTouchListener's two-touch sequence over again.
            owner.focusCount = 0;
        }
    }
}
