/*
 * Shrinks a text view by 5% per click down to a floor, and re-enables zoom-in on the activity's
 * zoom controls.
 */
package com.mirorex.sqlnote;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

class ZoomOutListener implements View.OnClickListener {
	final Tampil tampilActivity;
	private final TextView textView;

	ZoomOutListener(Tampil activity, TextView textView) {
		this.tampilActivity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View view) {
		float currentSize = this.textView.getTextSize();
		// E.g. 30px becomes 28.5px; from 21px the next size 19.95px is under the floor, so
		// zoom-out is disabled and the size stays at 21px.
		float updatedSize = currentSize * 0.95F;
		// Stop shrinking once the text would fall below 20px
		if (updatedSize < 20.0f) {
			this.tampilActivity.zoomControls.setIsZoomOutEnabled(false);
			return;
		}

		// Zoom-in may have been disabled when the maximum was reached; any successful shrink turns
		// it back on.
		this.tampilActivity.zoomControls.setIsZoomInEnabled(true);
		// Pixels, matching getTextSize.
		this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, updatedSize);
	}
}
