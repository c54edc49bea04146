/*
 * Records the long-pressed row in the shared static fields of DatabaseFileUtils, so later actions
 * know which note was chosen; ids and titles must line up with the adapter positions.
 */
package com.mirorex.sqlnote;

import android.view.View;
import android.widget.AdapterView;

class MainItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MainActivity mainActivity;
	private final String[] ids;
	private final String[] titles;

	MainItemLongClickListener(MainActivity activity, String[] ids, String[] titles) {
		this.mainActivity = activity;
		this.ids = ids;
		this.titles = titles;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		DatabaseFileUtils.selectedId = this.ids[position];
		DatabaseFileUtils.selectedTitle = this.titles[position];
		DatabaseFileUtils.selectedPosition = position;
		// Returning false leaves the long press unconsumed, so other long-press handling such as a
		// context menu can still run.
		return false;
	}
}
