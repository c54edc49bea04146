/*
 * Click handler on the add screen that brings up the soft keyboard for its text field.
 */
package com.mirorex.sqlnote;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Moves focus to the R.id.isi field and asks for the soft keyboard.
 */
class FocusInputListener implements View.OnClickListener {
	final Tambah tambahActivity;

	FocusInputListener(Tambah activity) {
		this.tambahActivity = activity;
	}

	@Override
	public void onClick(View view) {
		EditText editText = (EditText) this.tambahActivity.findViewById(R.id.isi);
		InputMethodManager inputMethodManager = (InputMethodManager) this.tambahActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 makes a plain, unforced request for the soft keyboard.
		inputMethodManager.showSoftInput(editText, 0);
		editText.requestFocus();
	}
}
