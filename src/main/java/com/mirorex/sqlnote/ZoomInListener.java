package com.mirorex.sqlnote;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

class ZoomInListener implements View.OnClickListener {
	final Tampil tampilActivity;
	private final TextView textView;

	ZoomInListener(Tampil activity, TextView textView) {
		this.tampilActivity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View view) {
		float currentSize = this.textView.getTextSize();
		// Each tap grows the text 5%, e.g. 40px becomes 42px.
		float updatedSize = currentSize * 1.05F;
		// Stop growing once the text would exceed 75px
		if (updatedSize > 75.0f) {
			this.tampilActivity.zoomControls.setIsZoomInEnabled(false);
			return;
		}

		// Any successful zoom-in makes zoom-out possible again.
		this.tampilActivity.zoomControls.setIsZoomOutEnabled(true);
		// Pixels, the same unit getTextSize returns, so no density scaling applies.
		this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, updatedSize);
	}
}
