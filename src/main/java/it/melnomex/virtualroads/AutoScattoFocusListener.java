/*
 * When the watched field loses focus, this looks the field up again through the fragment's
 * rootView. For the tempoautoscatto field it stores the text as autoScattoTime, then saves
 * preferences.
 */
package it.melnomex.virtualroads;

import android.view.View;
import android.widget.EditText;

class AutoScattoFocusListener
implements View.OnFocusChangeListener
{
  public AutoScattoFocusListener(SocialConfigFragment socialConfigFragment, EditText editText)
  {
    fragment = socialConfigFragment;
    autoScattoField = editText;
  }

  public void onFocusChange(View view, boolean hasFocus)
  {
    if(!hasFocus)
    {
      EditText textBox = (EditText)fragment.rootView.findViewById(view.getId());
      switch(view.getId())
      {
      case R.id.tempoautoscatto:
        fragment.autoScattoTime = textBox.getText().toString();
        break;
      }
      // This runs for any field that loses focus, so preferences are written even when the id
      // matches no case.
      fragment.savePreferences();
    }
  }
  final SocialConfigFragment fragment;
  private EditText autoScattoField;
}
