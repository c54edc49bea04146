/*
 * Dialog button handler for the main screen that only cancels the dialog, changing no data.
 */
package com.mirorex.sqlnote;

import android.content.DialogInterface;

class MainCancelListener implements DialogInterface.OnClickListener {
	final MainActivity mainActivity;

	MainCancelListener(MainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
