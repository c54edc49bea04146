/*
 * Dialog button handler that does nothing, so the dialog's default dismissal on a button click is
 * the only effect.
 */
package com.mirorex.sqlnote;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final MainActivity mainActivity;

	NoOpDialogListener(MainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
