/*
 * Saves the weight field when the keyboard's done action fires, so a confirmed value is stored
 * without waiting for the field to lose focus; other action ids change nothing.
 */
package it.melnomex.virtualroads;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class WeightEditorActionListener implements TextView.OnEditorActionListener {
    final InfoConfigFragment owner;

    WeightEditorActionListener(InfoConfigFragment infoConfigFragment) {
        this.owner = infoConfigFragment;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false leaves the default handling of the action in place.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.owner.weight = textView.getText().toString();
            this.owner.saveSettings();
        }
        return false;
    }
}
