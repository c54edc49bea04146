/*
 * Confirms deletion of one note from the detail screen: it removes the row whose id matches, shows
 * a Toast, then finishes the detail activity and cancels the dialog.
 */
package com.mirorex.sqlnote;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

class DetailDeleteConfirmListener implements DialogInterface.OnClickListener {
	final Tampil tampilActivity;
	private final String noteId;

	DetailDeleteConfirmListener(Tampil activity, String noteId) {
		this.tampilActivity = activity;
		this.noteId = noteId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SQLiteDatabase database = new DatabaseOpener(this.tampilActivity).openDatabase();
		// rawQuery does not run the statement until the cursor is stepped; moveToFirst makes the
		// DELETE execute before the cursor is closed.
		Cursor cursor = database.rawQuery("DELETE FROM " + DatabaseFileUtils.tableName
				+ " where id=?", new String[] { this.noteId });
		cursor.moveToFirst();
		cursor.close();
		database.close();
		Toast.makeText(this.tampilActivity, "Data was deleted!", Toast.LENGTH_SHORT).show();
		this.tampilActivity.finish();
		dialog.cancel();
	}
}
