package com.mirorex.sqlnote;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Moves focus to the R.id.isi field and asks for the soft keyboard. "input_method" is
 * Context.INPUT_METHOD_SERVICE.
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
				.getSystemService("input_method");
		inputMethodManager.showSoftInput(editText, 0);
		editText.requestFocus();
	}
}
