/*
 * Copies a database file between locations with Toast feedback, after checking that external
 * storage is mounted writable, and holds static fields that several screens share.
 * transferDatabase calls isStorageReady first and returns right away when storage is unusable,
 * since that check already showed its own Toast. It then checks the source, makes the target
 * directory if needed, and streams bytes in 1024-byte chunks. escapeSql quotes a value as an SQL
 * string literal through the platform helper.
 */
package com.mirorex.sqlnote;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static fields shared across screens: the list listeners write selectedId, selectedTitle and
 * selectedPosition, and the delete listeners read tableName.
 */
public class DatabaseFileUtils {
	public static String tableName = "data_table";
	public static String selectedTitle = "";
	public static String selectedId = "";
	public static int lastIndex = 0;
	public static int selectedPosition = 0;
	public static int resultCount = 0;

	public static String escapeSql(String value) {
		return DatabaseUtils.sqlEscapeString(value);
	}

	// Copies src into targetFile, creating targetDir first; type is "export" or "import".
	public static void transferDatabase(File src, File targetDir, File targetFile, 
		Context context, String type) throws IOException {
		boolean directoryReady = false;
		if (!isStorageReady(context)) {
			return;
		}

		if (!src.exists()) {
			Toast.makeText(context, "Error! File not found!", Toast.LENGTH_LONG).show();
		} else {
			if (!targetDir.exists()) {
				// mkdir creates only the last path element, so a missing parent makes it return
				// false and the error Toast is shown instead.
				directoryReady = targetDir.mkdir();
			} else {
				directoryReady = true;
			}

			if (!directoryReady) {
				Toast.makeText(context, "Error creating file!", Toast.LENGTH_LONG).show();
			} else {
				InputStream inputStream = new FileInputStream(src);
				OutputStream outputStream = new FileOutputStream(targetFile);
				try {
					byte[] buffer = new byte[1024];
					int bytesRead;
					// read returns -1 at end of stream; the > 0 test ends the loop on that.
					while ((bytesRead = inputStream.read(buffer)) > 0) {
						outputStream.write(buffer, 0, bytesRead);
					}

					// type is spliced into the message, so "export" gives "File exported
					// successfully to <targetDir>"; any other value takes the "from" wording.
					if (type.equals("export")) {
						Toast.makeText(context,
								"File " + type + "ed successfully to " + targetDir, Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(context,
								"File " + type + "ed successfully from " +
								src.toString().replaceAll("/database.db", ""), Toast.LENGTH_LONG).show();
					}
				} finally {
					// Closing in finally runs even when a read or write throws; the IOException
					// still reaches the caller.
					inputStream.close();
					outputStream.close();
				}
			}
		}
	}

	/**
	 * Only MEDIA_MOUNTED returns true; read-only and every other state show a Toast and return
	 * false, so callers need not report the failure.
	 */
	public static boolean isStorageReady(Context context) {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}

		if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			Toast.makeText(context, "Error! Storage is read-only!", Toast.LENGTH_LONG).show();
			return false;
		}

		Toast.makeText(context, "Error! Storage not found!", Toast.LENGTH_LONG).show();
		return false;
	}
}
