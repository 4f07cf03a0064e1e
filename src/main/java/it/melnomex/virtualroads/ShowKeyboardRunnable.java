/*
 * Runs after the delay posted by EditTextTouchListener and asks the input method manager to show
 * the keyboard for that listener's field.
 */
package it.melnomex.virtualroads;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {

    final EditTextTouchListener touchListener;

    ShowKeyboardRunnable(EditTextTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        InputMethodManager inputMgr = (InputMethodManager) touchListener.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(touchListener.editText, 0);
        // Selecting all the text makes the next keystroke replace the old value.
        touchListener.editText.selectAll();

    }
}
