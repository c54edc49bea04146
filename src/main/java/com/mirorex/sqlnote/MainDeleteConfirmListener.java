/*
 * Confirms deletion of one note from the main list: it removes the row whose id matches, shows a
 * Toast, reloads the list view, and cancels the dialog.
 */
package com.mirorex.sqlnote;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.Toast;

class MainDeleteConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity mainActivity;
	private final String noteId;

	MainDeleteConfirmListener(MainActivity activity, String noteId) {
		this.mainActivity = activity;
		this.noteId = noteId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SQLiteDatabase database = new DatabaseOpener(this.mainActivity).openDatabase();
		// The DELETE only executes when the cursor is stepped, which the following moveToFirst
		// does.
		Cursor cursor = database.rawQuery("DELETE FROM " + DatabaseFileUtils.tableName
				+ " where id=?", new String[] { this.noteId });
		cursor.moveToFirst();
		cursor.close();
		database.close();
		Toast.makeText(this.mainActivity, "Data was deleted!", Toast.LENGTH_SHORT).show();
		ListView listView = (ListView) this.mainActivity.findViewById(R.id.listView1);
		// Reloading from the database makes the deleted row disappear from the list at once.
		this.mainActivity.refreshNoteList(listView);
		dialog.cancel();
	}
}
