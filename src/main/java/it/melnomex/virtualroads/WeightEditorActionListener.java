package it.melnomex.virtualroads;

import android.view.KeyEvent;
import android.widget.TextView;

class WeightEditorActionListener implements TextView.OnEditorActionListener {
    final InfoConfigFragment owner;

    WeightEditorActionListener(InfoConfigFragment infoConfigFragment) {
        this.owner = infoConfigFragment;
    }

    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE. Returning false leaves the default handling of the
        // action in place.
        if (i == 6) {
            this.owner.weight = textView.getText().toString();
            this.owner.saveSettings();
        }
        return false;
    }
}
