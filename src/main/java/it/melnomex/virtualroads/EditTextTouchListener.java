/*
 * Counts touches in the fragment's shared focusCount and shows the keyboard through a delayed
 * ShowKeyboardRunnable.
 */
package it.melnomex.virtualroads;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Requests focus on touch, shows the keyboard on the second touch and
 * stops consuming touch events after that.
 */
class EditTextTouchListener implements View.OnTouchListener {
    final InfoConfigFragment fragment;
    final EditText editText;

    EditTextTouchListener(InfoConfigFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                editText.requestFocus();
                if (fragment.focusCount == 1) {
                    editText.postDelayed(new ShowKeyboardRunnable(this), 200);
                }
                fragment.focusCount++;
                break;
            }

            default:
                break;
        }

        // Trace from a count of 0: the first ACTION_DOWN focuses the field, sets the count to 1
        // and returns true. The second ACTION_DOWN posts the keyboard task, sets the count to 2
        // and returns false, so the EditText handles touches itself until focus loss resets the
        // count.
        return fragment.focusCount < 2;
    }

}
