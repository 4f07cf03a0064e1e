/*
 * Saves the edited text as the fragment's autoScattoTime when the keyboard's Done action fires,
 * then persists all of the fragment's preferences.
 */
package it.melnomex.virtualroads;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AutoScattoEditorListener implements TextView.OnEditorActionListener {
  AutoScattoEditorListener(SocialConfigFragment socialConfigFragment) {
    fragment = socialConfigFragment;
  }

  public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      fragment.autoScattoTime = textview.getText().toString();
      fragment.savePreferences();
    }
    // Returning false leaves the action unconsumed, so the system's default Done handling still
    // runs.
    return false;
  }

  final SocialConfigFragment fragment;
}
