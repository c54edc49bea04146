/*
 * Dialog button handler for the detail screen that only cancels the dialog, changing no data.
 */
package com.mirorex.sqlnote;

import android.content.DialogInterface;

class DetailCancelListener implements DialogInterface.OnClickListener {
	final Tampil tampilActivity;

	DetailCancelListener(Tampil activity) {
		this.tampilActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
