/*
 * Opens the app's SQLite database and reads single values from it. On first use it seeds the
 * database by copying a bundled asset over a freshly created file. Each openDatabase call returns
 * a new read-write handle that the caller must close; queryValue opens and closes its own.
 */
package com.mirorex.sqlnote;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseOpener {
	private Context context;

	public DatabaseOpener(Context context) {
		this.context = context;
	}

	private void copyAssetToFile(File targetFile) throws IOException {
		InputStream inputStream = this.context.getAssets().open("database.db");
		OutputStream outputStream = new FileOutputStream(targetFile);
		try {
			byte[] buffer = new byte[1024];
			int bytesRead;
			while ((bytesRead = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, bytesRead);
			}

			outputStream.flush();
		} finally {
			outputStream.close();
			inputStream.close();
		}
	}

	// Opens the app database, seeding it from the bundled asset on first use.
	public SQLiteDatabase openDatabase() {
		File databaseFile = this.context.getDatabasePath("database.db");
		if (!databaseFile.exists()) {
			// Creating the database through the platform also creates its parent directory; the
			// empty file is then overwritten by the asset copy.
			SQLiteDatabase createdDatabase = this.context.openOrCreateDatabase("database.db",
					Context.MODE_PRIVATE, null);
			if (createdDatabase.isOpen()) {
				createdDatabase.close();
			}

			try {
				copyAssetToFile(databaseFile);
			} catch (IOException e) {
				// Wrapping the IOException makes it unchecked, so callers of openDatabase do not
				// declare it.
				throw new RuntimeException("Error reading database!", e);
			}
		}

		return SQLiteDatabase.openDatabase(databaseFile.getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	public String queryValue(String table, String column, String whereColumn,
			String whereValue) {
		String result = "";
		SQLiteDatabase database = openDatabase();
		// table, column and whereColumn are concatenated into the SQL and only whereValue is
		// bound; since the column is upper-cased, whereValue must be upper case, e.g. "ABC"
		// matches a stored "abc" but "abc" matches nothing.
		Cursor cursor = database.rawQuery("SELECT " + column + " FROM " + table
				+ " WHERE upper(" + whereColumn + ")=?", new String[] { whereValue });
		// No rows yields the empty string; with several rows only the first row's first column is
		// returned.
		if (cursor.getCount() <= 0) {
			cursor.close();
			database.close();
		} else {
			cursor.moveToFirst();
			result = cursor.getString(0);
			cursor.close();
			database.close();
		}

		return result;
	}
}
