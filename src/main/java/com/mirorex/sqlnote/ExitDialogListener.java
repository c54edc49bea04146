/*
 * Dialog button handler that finishes the main activity for whichever button it is attached to.
 */
package com.mirorex.sqlnote;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final MainActivity mainActivity;

	ExitDialogListener(MainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.mainActivity.finish();
	}
}
