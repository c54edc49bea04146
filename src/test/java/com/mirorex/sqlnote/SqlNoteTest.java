/*
 * Drives the note app under Robolectric. Helpers write rows straight into data_table through
 * DatabaseOpener. Tests then start MainActivity, tap rows, long-press for the context menu and
 * click option items. Because Robolectric only records started Intents, each one is followed into
 * the next screen by hand. Dialogs, toasts, the clipboard, SharedPreferences and the log are read
 * back through shadows. Posted work, such as the ad stub's onAdLoaded, runs only when idle drains
 * the main looper, so helpers idle after any step that may post. DatabaseFileUtils holds static
 * selection and list-position state that tests read and reset.
 */
package com.mirorex.sqlnote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDebug;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** One test a feature, through the app's own screens, then the branches they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SqlNoteTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * This is where backup writes and restore reads, under external storage; tests compare its
     * bytes, and its parent folder appears in toasts.
     */
    private final File backup = new File(Environment.getExternalStorageDirectory(), "SQLNoteData/database.db");

    @Before
    public void resetListPosition() {
        // lastIndex is static, so it is zeroed before each test; otherwise a list position left by
        // one test could carry into the next.
        DatabaseFileUtils.lastIndex = 0;
    }

    /**
     * Writes a note without going through the screens. The null first value lets the database pick
     * the id, so a test's first note is id 1, as later queries assume. Values are bound, so quotes
     * and backslashes are stored exactly as written.
     */
    private void addNote(String judul, String isi) {
        SQLiteDatabase db = new DatabaseOpener(app).openDatabase();
        db.execSQL("INSERT INTO data_table VALUES(null, ?, ?)", new Object[] { judul, isi });
        db.close();
    }

    /**
     * Counts the rows of data_table on its own connection, which is closed before returning.
     */
    private long notes() {
        SQLiteDatabase db = new DatabaseOpener(app).openDatabase();
        long count = DatabaseUtils.queryNumEntries(db, "data_table");
        db.close();
        return count;
    }

    /**
     * Runs everything queued on the main looper; posted callbacks such as the ad stub's onAdLoaded
     * would otherwise never run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<MainActivity> startMain() {
        // setup takes the activity through create to resume; idle then lets posted callbacks
        // finish before the test looks.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    /** Starts the activity that from asked for last, as the host would. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Pops the last Intent the activity asked for. If none was asked for, this gives null and
        // the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new screen is built from that same Intent, so its extras reach it.
        ActivityController<T> activity = Robolectric.buildActivity(type, intent).setup();
        idle();
        return activity;
    }

    private static String[] rows(MainActivity main) {
        ListView list = main.findViewById(R.id.listView1);
        String[] rows = new String[list.getCount()];
        for (int i = 0; i < rows.length; i++) {
            // The adapter's items are the titles as Strings, in list order.
            rows[i] = (String) list.getItemAtPosition(i);
        }
        return rows;
    }

    private static ActivityController<Tampil> tapRow(MainActivity main, int row) {
        ListView list = main.findViewById(R.id.listView1);
        // getChildAt counts only the views on screen, so the row must be visible; with the list at
        // the top, row 0 is the newest note.
        list.performItemClick(list.getChildAt(row), row, row);
        return next(main, Tampil.class);
    }

    /** Long-presses a row, then picks an item of the context menu that opens. */
    private static AlertDialog contextMenu(MainActivity main, int row, int itemId) {
        ListView list = main.findViewById(R.id.listView1);
        assertTrue(list.getChildAt(row).performLongClick());
        // The context menu shows up here as an AlertDialog whose list items are the MenuItems.
        AlertDialog menu = dialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Every item with the wanted id is clicked; if no item matches, nothing is clicked.
            if (((MenuItem) items.getItemAtPosition(i)).getItemId() == itemId) {
                items.performItemClick(null, i, i);
            }
        }
        idle();
        return menu;
    }

    private static AlertDialog dialog() {
        // This is the most recent dialog from any screen, so a later dialog hides an earlier one
        // from this helper.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void answer(int button) {
        // button is a DialogInterface button constant; the click may post work, so the looper is
        // drained afterwards.
        dialog().getButton(button).performClick();
        idle();
    }

    private static void type(Activity activity, String judul, String isi) {
        ((EditText) activity.findViewById(R.id.judul)).setText(judul);
        ((EditText) activity.findViewById(R.id.isi)).setText(isi);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> adsShown() {
        List<String> shown = new ArrayList<>();
        // Collects the messages the InterstitialAd stub logs on show, in call order, so a test
        // sees which ad units were shown and how often.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            shown.add(item.msg);
        }
        return shown;
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first clip item; this fails if nothing was copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void listShowsTitlesNewestFirst() {
        addNote("First", "one");
        addNote("Second", "two");
        ActivityController<MainActivity> main = startMain();
        // Second was added last, so it must come first.
        assertArrayEquals(new String[] { "Second", "First" }, rows(main.get()));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.listView1).getVisibility());
    }

    @Test
    public void listHiddenWhenNoNotes() {
        // With no rows the list is hidden rather than left empty.
        assertEquals(View.GONE, startMain().get().findViewById(R.id.listView1).getVisibility());
    }

    @Test
    public void listKeepsScrollPositionAcrossScreens() {
        for (int i = 0; i < 30; i++) {
            // Thirty rows are enough for the list to scroll to row 10.
            addNote("Note " + i, "text");
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.listView1);
        list.setSelection(10);
        idle();
        // The same instance is stopped and restarted, so the list must come back at row 10 rather
        // than at the top.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(10, list.getFirstVisiblePosition());
    }

    @Test
    public void addNoteFromMenu() {
        ActivityController<MainActivity> main = startMain();
        shadowOf(main.get()).clickMenuItem(R.id.action_tambah);
        // The menu click only records the Intent; main is stopped here, as the host would, before
        // Tambah comes up.
        main.pause().stop();
        Tambah tambah = next(main.get(), Tambah.class).get();
        // A tap on empty layout space moves focus to the body field.
        tambah.findViewById(R.id.RelativeLayout1).performClick();
        assertTrue(tambah.findViewById(R.id.isi).hasFocus());
        type(tambah, "Groceries", "milk, eggs");
        shadowOf(tambah).clickMenuItem(R.id.action_simpan);
        assertTrue(tambah.isFinishing());
        assertEquals("Data was added!", ShadowToast.getTextOfLatestToast());
        // Restarting main must reload the list so the new row appears.
        main.restart().start().resume();
        assertArrayEquals(new String[] { "Groceries" }, rows(main.get()));
        // This is the first insert into a fresh database, so the body is looked up by id 1.
        assertEquals("milk, eggs", new DatabaseOpener(app).queryValue("data_table", "isi", "id", "1"));
    }

    @Test
    public void addNoteRules() {
        Tambah tambah = Robolectric.buildActivity(Tambah.class).setup().get();
        // A body made only of blanks counts as empty: the warning shows, the screen stays open and
        // nothing is stored.
        type(tambah, "No text", " ");
        shadowOf(tambah).clickMenuItem(R.id.action_simpan);
        assertEquals("Please write some texts!", ShadowToast.getTextOfLatestToast());
        assertFalse(tambah.isFinishing());
        assertEquals(0, notes());

        // A blank title with a real body is stored as -UNTITLED-.
        type(tambah, "  ", "body");
        shadowOf(tambah).clickMenuItem(R.id.action_simpan);
        assertEquals("-UNTITLED-", new DatabaseOpener(app).queryValue("data_table", "judul", "id", "1"));

        Tambah cancelled = Robolectric.buildActivity(Tambah.class).setup().get();
        type(cancelled, "Kept?", "no");
        // Cancel closes without saving, so only the earlier row remains.
        shadowOf(cancelled).clickMenuItem(R.id.action_cancel);
        assertTrue(cancelled.isFinishing());
        assertEquals(1, notes());
    }

    @Test
    public void readNoteAndZoom() {
        // A backslash in the text must not stop the screen.
        addNote("Paths", "C:\\notes");
        ActivityController<Tampil> shown = tapRow(startMain().get(), 0);
        Tampil tampil = shown.get();
        assertEquals("Paths", text(tampil, R.id.judul));
        // The body is compared trimmed, so whitespace around the shown text doesn't matter.
        assertEquals("C:\\notes", text(tampil, R.id.isi).trim());

        ZoomControls zoom = tampil.findViewById(R.id.zoomControls1);
        // Each tap on the layout toggles the zoom controls: they are visible at start, hidden
        // after one tap and back after a second.
        tampil.findViewById(R.id.RelativeLayout1).performClick();
        assertEquals(View.GONE, zoom.getVisibility());
        tampil.findViewById(R.id.RelativeLayout1).performClick();
        assertEquals(View.VISIBLE, zoom.getVisibility());

        TextView isi = tampil.findViewById(R.id.isi);
        float before = isi.getTextSize();
        // Child 1 of ZoomControls grows the text by 5%, so 20 px becomes 21.
        zoom.getChildAt(1).performClick();
        assertEquals(before * 1.05f, isi.getTextSize(), 0.01f);
        // Stopping stores the current size under size in MYPREF, and a fresh Tampil must start at
        // that size.
        shown.pause().stop();
        assertEquals(isi.getTextSize(), app.getSharedPreferences("MYPREF", 0).getFloat("size", 0), 0.01f);
        Tampil again = Robolectric.buildActivity(Tampil.class).setup().get();
        assertEquals(isi.getTextSize(), ((TextView) again.findViewById(R.id.isi)).getTextSize(), 0.01f);
    }

    @Test
    public void zoomStopsAtBounds() {
        addNote("Big", "text");
        Tampil tampil = tapRow(startMain().get(), 0).get();
        ZoomControls zoom = tampil.findViewById(R.id.zoomControls1);
        TextView isi = tampil.findViewById(R.id.isi);
        // The loops are capped at 60, so a button that never disables makes the assert fail
        // instead of hanging the test.
        for (int i = 0; i < 60 && zoom.getChildAt(1).isEnabled(); i++) {
            zoom.getChildAt(1).performClick();
        }
        assertFalse(zoom.getChildAt(1).isEnabled());
        // Zoom in stops at the last size whose next 5% step would pass 75. From 72, the next step
        // would be 75.6, so the size stays at 72 and the button disables.
        assertTrue(isi.getTextSize() <= 75f && isi.getTextSize() * 1.05f > 75f);
        for (int i = 0; i < 60 && zoom.getChildAt(0).isEnabled(); i++) {
            zoom.getChildAt(0).performClick();
        }
        assertFalse(zoom.getChildAt(0).isEnabled());
        assertTrue(zoom.getChildAt(1).isEnabled());
        // Zoom out likewise stops once a 5% cut would drop below 20, for example 20.5 to 19.475.
        // Zooming out also re-enables zoom in.
        assertTrue(isi.getTextSize() >= 20f && isi.getTextSize() * 0.95f < 20f);
    }

    @Test
    public void editNoteFromTampil() {
        addNote("Old", "old text");
        ActivityController<Tampil> shown = tapRow(startMain().get(), 0);
        Tampil tampil = shown.get();
        shadowOf(tampil).clickMenuItem(R.id.action_edit);
        // Tampil is only paused while Edit is on top, and resuming it must reload the edited row.
        shown.pause();
        Edit edit = next(tampil, Edit.class).get();
        assertEquals("Old", text(edit, R.id.judul));
        assertEquals("old text", text(edit, R.id.isi));
        // Edit follows the same tap-to-focus rule as Tambah.
        edit.findViewById(R.id.RelativeLayout1).performClick();
        assertTrue(edit.findViewById(R.id.isi).hasFocus());
        type(edit, "New", "new text");
        shadowOf(edit).clickMenuItem(R.id.action_simpan);
        assertTrue(edit.isFinishing());
        shown.resume();
        assertEquals("New", text(tampil, R.id.judul));
        assertEquals("new text", text(tampil, R.id.isi).trim());
    }

    @Test
    public void editEmptyTextOnlyWarns() {
        addNote("Keep", "kept text");
        MainActivity main = startMain().get();
        contextMenu(main, 0, R.id.action_edit);
        Edit edit = next(main, Edit.class).get();
        // An emptied body is refused on the context menu path as well, and the stored title stays
        // Keep.
        type(edit, "Gone", "");
        shadowOf(edit).clickMenuItem(R.id.action_simpan);
        assertEquals("Please write some texts!", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("Keep", new DatabaseOpener(app).queryValue("data_table", "judul", "id", "1"));
    }

    @Test
    public void contextMenuSelectsRowAndOpensScreens() {
        addNote("First", "one");
        addNote("Second", "two");
        MainActivity main = startMain().get();
        // Row 1 is the older note, id 1. Picking it sets the static selection to its id as a
        // String and to its title, and the opened Tampil shows its body.
        AlertDialog menu = contextMenu(main, 1, R.id.action_read);
        assertEquals("Action", shadowOf(menu).getTitle());
        assertEquals("1", DatabaseFileUtils.selectedId);
        assertEquals("First", DatabaseFileUtils.selectedTitle);
        assertEquals("one", text(next(main, Tampil.class).get(), R.id.isi).trim());

        // Row 0 is the newer note, so Edit must load Second and not the earlier selection.
        contextMenu(main, 0, R.id.action_edit);
        Edit edit = next(main, Edit.class).get();
        assertEquals("Second", text(edit, R.id.judul));
        assertEquals("two", text(edit, R.id.isi));
    }

    @Test
    public void deleteFromListAsksFirst() {
        addNote("Doomed", "text");
        MainActivity main = startMain().get();
        contextMenu(main, 0, R.id.action_delete);
        assertEquals("Delete this note?", shadowOf(dialog()).getMessage());
        // No keeps the row; only Yes deletes it, shows a toast and hides the now empty list.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, notes());

        contextMenu(main, 0, R.id.action_delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, notes());
        assertEquals("Data was deleted!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.listView1).getVisibility());
    }

    @Test
    public void deleteFromTampilClosesIt() {
        addNote("Doomed", "text");
        Tampil tampil = tapRow(startMain().get(), 0).get();
        shadowOf(tampil).clickMenuItem(R.id.action_delete);
        // No leaves Tampil open; Yes deletes the note and closes the screen.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, notes());
        assertFalse(tampil.isFinishing());

        shadowOf(tampil).clickMenuItem(R.id.action_delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, notes());
        assertTrue(tampil.isFinishing());
    }

    @Test
    public void shareNoteFromListAndTampil() {
        addNote("Paths", "C:\\notes");
        MainActivity main = startMain().get();
        contextMenu(main, 0, R.id.action_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the title, a blank line, then the body, with the backslash kept.
        assertEquals("Paths\n\nC:\\notes", share.getStringExtra(Intent.EXTRA_TEXT));

        Tampil tampil = tapRow(main, 0).get();
        shadowOf(tampil).clickMenuItem(R.id.action_share);
        assertEquals("Paths\n\nC:\\notes", shadowOf(tampil).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyNoteFromListAndTampil() {
        addNote("Paths", "C:\\notes");
        addNote("Other", "text");
        MainActivity main = startMain().get();
        // Row 1 in the list is the older note, Paths, while Tampil opened from row 0 shows the
        // newest note, Other.
        contextMenu(main, 1, R.id.action_copy);
        assertEquals("Paths\n\nC:\\notes", clipboard());
        assertEquals("Content copied to clipboard", ShadowToast.getTextOfLatestToast());

        Tampil tampil = tapRow(main, 0).get();
        shadowOf(tampil).clickMenuItem(R.id.action_copy);
        assertEquals("Other\n\ntext", clipboard());
    }

    @Test
    public void backupCopiesDatabaseToExternalStorage() throws Exception {
        addNote("Saved", "text");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startMain().get();
        shadowOf(main).clickMenuItem(R.id.action_backup);
        // The backup must be a byte-for-byte copy of the app's database file.
        assertArrayEquals(Files.readAllBytes(app.getDatabasePath("database.db").toPath()),
                Files.readAllBytes(backup.toPath()));
        assertEquals("File exported successfully to " + backup.getParent(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backupNeedsStorageAndDatabase() {
        MainActivity main = startMain().get();
        // With no storage state set, backup first reports that no storage was found. It then
        // reports read-only storage. With the database file deleted it reports a missing file, and
        // no backup file is made.
        shadowOf(main).clickMenuItem(R.id.action_backup);
        assertEquals("Error! Storage not found!", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        shadowOf(main).clickMenuItem(R.id.action_backup);
        assertEquals("Error! Storage is read-only!", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(app.getDatabasePath("database.db").delete());
        shadowOf(main).clickMenuItem(R.id.action_backup);
        assertEquals("Error! File not found!", ShadowToast.getTextOfLatestToast());
        assertFalse(backup.exists());
    }

    @Test
    public void restoreBringsBackupBack() {
        addNote("Saved", "text");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startMain().get();
        shadowOf(main).clickMenuItem(R.id.action_backup);
        // Later is written after the backup, so restoring must drop it.
        addNote("Later", "text");
        shadowOf(main).clickMenuItem(R.id.action_restore);
        assertEquals("File imported successfully from " + backup.getParent(), ShadowToast.getTextOfLatestToast());
        // The rows are read without restarting main, so restore itself must refresh the list.
        assertArrayEquals(new String[] { "Saved" }, rows(main));
    }

    @Test
    public void restoreWithoutBackupSaysSo() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startMain().get();
        // No backup file exists in a fresh test, so restore only shows a toast.
        shadowOf(main).clickMenuItem(R.id.action_restore);
        assertEquals("Source file not found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutAndWebsite() {
        MainActivity main = startMain().get();
        shadowOf(main).clickMenuItem(R.id.action_about);
        About about = next(main, About.class).get();
        ViewGroup content = about.findViewById(android.R.id.content);
        // The root of About's layout must show the about_text string.
        assertEquals(app.getString(R.string.about_text), ((TextView) content.getChildAt(0)).getText().toString());
        shadowOf(main).clickMenuItem(R.id.action_web);
        // The web item starts a VIEW Intent for a fixed address.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://blog.example", web.getDataString());
    }

    @Test
    public void backAsksBeforeExit() {
        MainActivity main = startMain().get();
        main.onBackPressed();
        // Back asks before exiting: No keeps the activity open and Yes finishes it.
        assertEquals("Exit application?", shadowOf(dialog()).getMessage());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void loadedInterstitialsAreShown() {
        addNote("Ad", "text");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startMain().get();
        tapRow(main, 0);
        shadowOf(main).clickMenuItem(R.id.action_backup);
        shadowOf(main).clickMenuItem(R.id.action_restore);
        // Drains any onAdLoaded callbacks still queued, so every show is logged before the whole
        // log is compared in order.
        idle();
        assertEquals(List.of("show YOUR_AD_UNIT_ID_2", "show YOUR_AD_UNIT_ID_2", "show YOUR_AD_UNIT_ID_1",
                "show YOUR_AD_UNIT_ID_1"), adsShown());
    }

    @Test
    public void queryValueClosesDatabaseAndIsEmptyWithoutMatch() {
        addNote("Only", "text");
        assertEquals("text", new DatabaseOpener(app).queryValue("data_table", "isi", "id", "1"));
        // An empty dbStats means queryValue left no database connection open.
        assertTrue(SQLiteDebug.getDatabaseInfo().dbStats.isEmpty());
        // When no row matches, the result is an empty string, not null.
        assertEquals("", new DatabaseOpener(app).queryValue("data_table", "isi", "id", "2"));
    }
}
