package com.mirorex.sqlnote;

import android.view.View;
import android.widget.AdapterView;

/**
 * On long press, records the row's title, id and position in the shared selection fields.
 */
class MainItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MainActivity mainActivity;
	private final String[] titles;
	private final String[] ids;

	MainItemLongClickListener(MainActivity activity, String[] titles, String[] ids) {
		this.mainActivity = activity;
		this.titles = titles;
		this.ids = ids;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		DatabaseFileUtils.selectedTitle = this.titles[position].toString();
		DatabaseFileUtils.selectedId = this.ids[position].toString();
		DatabaseFileUtils.selectedPosition = position;
		// Returning false leaves the long press unconsumed, so a context menu still opens.
		return false;
	}
}
