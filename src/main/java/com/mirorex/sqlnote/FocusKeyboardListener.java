/*
 * Click handler that, on any click, looks up the given Edit screen's body field, asks the input
 * method service to show the soft keyboard for it, and gives it focus.
 */
package com.mirorex.sqlnote;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Show keyboard on click
 */
class FocusKeyboardListener implements View.OnClickListener
{
    final Edit  parent;

    FocusKeyboardListener(Edit parent)
	{
        this.parent = parent;
    }
	
    @Override
    public void onClick(View v)
    {
        EditText isi = (EditText) parent.findViewById(R.id.isi);
        InputMethodManager
        imm = (InputMethodManager) parent.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(isi, 0);
        isi.requestFocus();
    }
}
