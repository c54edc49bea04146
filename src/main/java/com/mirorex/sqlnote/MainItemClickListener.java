package com.mirorex.sqlnote;

import android.view.View;
import android.widget.AdapterView;

/**
 * On tap, stores the row as the shared selection before opening Tampil. titles and ids must match
 * the adapter rows.
 */
class MainItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity mainActivity;
	private final String[] titles;
	private final String[] ids;

	MainItemClickListener(MainActivity activity, String[] titles, String[] ids) {
		this.mainActivity = activity;
		this.titles = titles;
		this.ids = ids;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DatabaseFileUtils.selectedTitle = this.titles[position].toString();
		DatabaseFileUtils.selectedId = this.ids[position].toString();
		DatabaseFileUtils.selectedPosition = position;
		this.mainActivity.openActivity(Tampil.class);
	}
}
