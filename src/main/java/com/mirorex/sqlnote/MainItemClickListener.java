package com.mirorex.sqlnote;

import android.view.View;
import android.widget.AdapterView;

/**
 * On tap, stores the row as the shared selection before opening Tampil. ids and titles must match
 * the adapter rows.
 */
class MainItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity mainActivity;
	private final String[] ids;
	private final String[] titles;

	MainItemClickListener(MainActivity activity, String[] ids, String[] titles) {
		this.mainActivity = activity;
		this.ids = ids;
		this.titles = titles;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DatabaseFileUtils.selectedId = this.ids[position];
		DatabaseFileUtils.selectedTitle = this.titles[position];
		DatabaseFileUtils.selectedPosition = position;
		this.mainActivity.openActivity(Tampil.class);
	}
}
