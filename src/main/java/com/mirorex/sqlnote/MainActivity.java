/*
 * Home screen that lists note titles newest first and routes actions on a chosen note to the
 * reading, editing, delete, share and copy paths. It shares state with the other screens only
 * through static DatabaseFileUtils fields. selectedId and selectedTitle name the current note, and
 * lastIndex keeps the list's scroll position across pause and resume. Backup and restore copy the
 * database file between the app's databases directory and an SQLNoteData folder on external
 * storage. Banner and interstitial ads load on creation and again after each backup or restore.
 */
package com.mirorex.sqlnote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdRequest.Builder;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends Activity
{
	/**
	 * Each call builds a new interstitial and replaces the field, so showInterstitial always acts
	 * on the latest one. One request object serves both the banner and the interstitial.
	 */
	private void loadAds(String unitID, AdView adView)
    {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(unitID);

        AdRequest adReq = new Builder().build();

        adView.loadAd(adReq);
        interstitialAd.loadAd(adReq);
		interstitialAd.setAdListener(new MainAdListener(MainActivity.this));
    }
	/**
	 * Null until onCreate calls loadAds, so showInterstitial must not run before that.
	 */
	private InterstitialAd interstitialAd;

	
	private void restoreDatabase()
    {

        String newdb = Environment.getExternalStorageDirectory() 
		+ File.separator + "SQLNoteData" + File.separator + "database.db";
        File dbNew = new File(newdb);
        if(dbNew.exists())
		{
            // The databases folder inside the app's data directory, the default location for
            // databases the app opens by name.
            String saveFilePath = getFilesDir().getParent() + File.separator + "databases";
            File newfile = new File(saveFilePath);
            File dbFile = new File(saveFilePath + File.separator + "database.db");
            /** Transfer database **/
            try
			{
                // Copies from the external file into the internal databases folder. backupDatabase
                // passes the same kind of arguments in the opposite direction with "export".
                DatabaseFileUtils.transferDatabase(dbNew, newfile, dbFile, MainActivity.this, "import");
            }
			catch(IOException e)
			{
                // A failed copy is reported by toast and not rethrown, and ads are still reloaded
                // afterwards.
                e.printStackTrace();
                Toast.makeText(this, "Error copying file!", Toast.LENGTH_LONG).show();
            }
            /** Load Ads **/
            AdView adView = (AdView)  this.findViewById(R.id.adView);
            loadAds("YOUR_AD_UNIT_ID_1", adView);
        }
		else
		{
            Toast.makeText(this, "Source file not found!", Toast.LENGTH_LONG).show();
        }
    }
	
    private void backupDatabase()
    {
        String newPath = getFilesDir().getParent() + File.separator + "databases" + 
		File.separator + "database.db";
        String oldPath = Environment.getExternalStorageDirectory() + File.separator + "SQLNoteData";
        File newfile = new File(newPath);
        File oldDir = new File(oldPath);
        File oldfile = new File(oldPath + File.separator + "database.db");
        /** Transfer database **/
        try
		{
            DatabaseFileUtils.transferDatabase(newfile, oldDir, oldfile, MainActivity.this, "export");
        }
		catch(IOException e)
		{
            e.printStackTrace();
            Toast.makeText(this, "Error copying file!", Toast.LENGTH_LONG).show();
        }
        /** Load Ads **/
        AdView adView = (AdView)  this.findViewById(R.id.adView);
        loadAds("YOUR_AD_UNIT_ID_1", adView);
    }
	
    /**
     * The title comes from the stored selection while the body is queried fresh by selectedId; the
     * two are joined by a blank line.
     */
    private void copyNoteToClipboard()
    {

        DatabaseOpener
        data = new DatabaseOpener(this);
        String judul = DatabaseFileUtils.selectedTitle;
        String cerita = data.queryValue(DatabaseFileUtils.tableName, "isi", "id", DatabaseFileUtils.selectedId);
        cerita = cerita.replaceAll("\\\\", "\\\\");
        String finalText = judul + "\n\n" + cerita;

        int sdk = android.os.Build.VERSION.SDK_INT;
        android.content.ClipboardManager clipboard = null;
        // Both branches fetch the same service. ClipData exists only from API 11, so older
        // releases use setText.
        if(sdk < android.os.Build.VERSION_CODES.HONEYCOMB)
		{
            clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(finalText);
        }
		else
		{
            clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Cerpen", finalText);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(this, "Content copied to clipboard", Toast.LENGTH_SHORT).show();
    }
	
	
	/**
	 * Shows the ad only if loading has finished; otherwise the call does nothing.
	 */
	public void showInterstitial()
    {
        if(interstitialAd.isLoaded())
		{
            interstitialAd.show();      
        }
    }
	
    public void refreshNoteList(ListView list)
    {
		
        DatabaseOpener 
		data = new DatabaseOpener(this);
        SQLiteDatabase REC = data.openDatabase();
        // Descending id order puts the note with the highest id at row 0.
        Cursor cursor = REC.rawQuery("SELECT id, judul FROM " + DatabaseFileUtils.tableName + " order by id desc", null);

        // With no rows the list is hidden and no adapter or listeners are set, so any set earlier
        // stay attached to the hidden list.
        if(cursor.getCount()>0)
        {
			
            list.setVisibility(View.VISIBLE);
            cursor.moveToFirst();

            // Parallel lists: position i holds the id and the title of list row i. Both arrays go
            // to the click listeners so a row position can be matched to its note.
            ArrayList<String> id = new ArrayList<String>();
            ArrayList<String> judul = new ArrayList<String>();
            for (int i=0;i<cursor.getCount();i++)
            {
                id.add(cursor.getString(cursor.getColumnIndex("id")));
                judul.add(cursor.getString(cursor.getColumnIndex("judul")));
                cursor.moveToNext();
            }

            cursor.close();
            REC.close();
            String[] aid = id.toArray(new String[0]);
            String[] ajudul = new String[judul.size()];
            ajudul = judul.toArray(ajudul);
            /*** Putting data to list ***/
            ArrayAdapter<String> adp = new ArrayAdapter<String>(this, R.layout.listjudul, ajudul);
            list.setAdapter(adp);
            list.setLongClickable(true);

            // Registering makes a long press open the context menu built in onCreateContextMenu.
            registerForContextMenu(list);
			
            /*** LONG CLICK ***/
			list.setOnItemLongClickListener(new MainItemLongClickListener(MainActivity.this, aid, ajudul));
            /*** Click event on item listview ***/
			list.setOnItemClickListener(new MainItemClickListener(MainActivity.this, aid, ajudul));
        }
		else
		{
            list.setVisibility(View.GONE);
            cursor.close();
            REC.close();
        }
    }
	
    /**
     * Starts the target without extras; the opened screens find the note through the static
     * selection fields.
     */
    public void openActivity(Class<?> thisClass)
    {
        Intent openActivity = new Intent();
        openActivity.setClass(getApplicationContext(), thisClass);
        startActivity(openActivity);
    }
	
    public void openWebsite()
    {
        Intent openWeb = new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example"));
        startActivity(openWeb);
    }
	
    /**
     * Shares the same title-plus-body text as the clipboard copy. If no app can handle plain-text
     * ACTION_SEND, startActivity throws ActivityNotFoundException.
     */
    public void shareNote()
    {

        DatabaseOpener 
		data = new DatabaseOpener(MainActivity.this);
        String judul = DatabaseFileUtils.selectedTitle;
        String cerita = data.queryValue(DatabaseFileUtils.tableName, "isi", "id", DatabaseFileUtils.selectedId);
        cerita = cerita.replaceAll("\\\\", "\\\\");
        String finalText = judul + "\n\n" + cerita;
		
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, finalText);
        share.setType("text/plain");
        startActivity(share);
    }
	
    
	@Override
    public void onBackPressed()
    {
        AlertDialog.Builder
		build = new AlertDialog.Builder(this);
        // Non-cancelable, so the dialog closes only through Yes or No.
        build.setMessage("Exit application?");
        build.setCancelable(false);
        build.setPositiveButton("Yes", new ExitDialogListener(MainActivity.this));
        build.setNegativeButton("No", new NoOpDialogListener(MainActivity.this));
        AlertDialog alert = build.create();
        alert.show();
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
		
        refreshNoteList((ListView) findViewById(R.id.listView1));
		
        DatabaseFileUtils.resultCount = 0;
		
		/** Load Ads **/
        AdView adView = (AdView) this.findViewById(R.id.adView2);
        loadAds("YOUR_AD_UNIT_ID_2", adView);
    }

	
	/*** CONTEXT MENU ***/
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {

        // All note actions rely on selectedId, and share and copy also on selectedTitle, already
        // holding the pressed note when the menu item is chosen.
        int id = item.getItemId();
        if(id == R.id.action_read)
        {
            this.openActivity(Tampil.class);
        } 
		
        else if(id == R.id.action_edit)
        {
            this.openActivity(Edit.class);
        }
		
        else if(id == R.id.action_delete)
        {  
            AlertDialog.Builder
			build = new AlertDialog.Builder(this);
            /** Delete confirmation and deletion process **/
            build.setMessage("Delete this note?");
            build.setCancelable(false);
            // The id is read now, when the dialog is built, not when Yes is pressed.
            build.setPositiveButton("Yes", new MainDeleteConfirmListener(MainActivity.this, DatabaseFileUtils.selectedId));
            build.setNegativeButton("No", new MainCancelListener(MainActivity.this));
            AlertDialog alert = build.create();
            alert.show();
        }
		
        else if(id == R.id.action_share)
        {
            this.shareNote();
        }
		
        else if(id == R.id.action_copy)
        {
            this.copyNoteToClipboard();
        }
        else
        {
            // Unknown items are consumed here with true, while handled ones still go on to the
            // superclass.
            return true;
        }
        return super.onContextItemSelected(item);
 		
    }
	
	
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        /*** Don't forget to add menu context! ***/
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.context_menu, menu);
        menu.setHeaderTitle("Action");
    }
	
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        /** Inflate the menu; this adds items to the action bar
		 * if it is present.
		 */
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
	

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        /** Handle action bar item clicks here. **/
        int id = item.getItemId();
		
        /** About **/
        if(id == R.id.action_about)
		{
			this.openActivity(About.class);
        }
		
        /** Website **/
        if(id == R.id.action_web)
		{
			this.openWebsite();
        }
		
        /** Add new **/
        if(id == R.id.action_tambah)
		{
			this.openActivity(Tambah.class);
        }
		
        /** Backup database **/
        if(id == R.id.action_backup)
		{
			this.backupDatabase();
        }
		
        /** Restore database **/
        if(id == R.id.action_restore)
        {
			this.restoreDatabase();
			
            // The list is reloaded right away so restored notes appear without leaving the screen.
            ListView list = (ListView) findViewById(R.id.listView1);
            this.refreshNoteList(list);
        }
		
        return super.onOptionsItemSelected(item);
    }

	
	@Override
    protected void onPause()
    {
        /** Save the latest visible position of listview **/
        ListView list = (ListView) findViewById(R.id.listView1);
        super.onPause();
        // Read back in onResume. Tambah sets it to 0 after an insert so the list returns to the
        // top.
        DatabaseFileUtils.lastIndex = list.getFirstVisiblePosition();
    }
    @Override

    protected void onResume()
	{
        super.onResume();
        /** Reload latest database content **/
        ListView list = (ListView) findViewById(R.id.listView1);
        // Reloaded on every resume so inserts, edits and deletes made on other screens show up. On
        // first launch this repeats the load done in onCreate.
        this.refreshNoteList(list);

        /** Return to last visible position of listview **/
        list.setSelection(DatabaseFileUtils.lastIndex);
    }
}
