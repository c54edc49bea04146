/*
 * Reading screen for the note held in DatabaseFileUtils.selectedId, showing the stored title and a
 * freshly queried body. Tapping the title, body or surrounding layout toggles zoom controls whose
 * listeners act on the body text. That text size is saved in the "MYPREF" preferences under "size"
 * in onStop and reapplied in onCreate. The options menu leads to editing, a delete confirmation,
 * sharing and copying. The note is reloaded on every resume so changes made in Edit show up.
 */
package com.mirorex.sqlnote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdRequest.Builder;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 *
 * Class for "Display Note" activity and it's features
 */
public class Tampil extends Activity implements View.OnClickListener
{

    /**
     * Assigned in onCreate before any click listener is registered, so onClick never sees it null.
     */
    ZoomControls zoomControls;
	
    /**
     * The title comes from the caller while only the body is queried. When no row matches, both
     * views keep whatever text they had.
     */
    private void displayNote(String judul)
    {

        TextView Judul = (TextView) findViewById(R.id.judul);
        TextView Cerita = (TextView) findViewById(R.id.isi);
        DatabaseOpener
        data = new DatabaseOpener(this);
        SQLiteDatabase REC = data.openDatabase();
        Cursor cursor = REC.rawQuery("SELECT isi FROM " + DatabaseFileUtils.tableName +
								" WHERE id = ?", new String[] { DatabaseFileUtils.selectedId });
        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            String isi = cursor.getString(0);
            isi = isi.replaceAll("\\\\", "\\\\");
            // Display text gets the same double-space pass that is applied when saving.
            isi = isi.replace("  ", " ");
            Judul.setText(judul);
            // Seven newlines after the body extend the text past its last line.
            Cerita.setText(isi + "\n"
				+ "\n"
				+ "\n"
				+ "\n"
				+ "\n"
				+ "\n"
				+ "\n");
        }
        // Closed whether or not a row was found.
        cursor.close();
        REC.close();
    }
/**
 * 
 * Load ads
 */
	private InterstitialAd interstitialAd;
    /**
     * Like the list screen's loader, this replaces the interstitial on each call and uses one
     * request for both ads.
     */
    private void loadAds()
    {
        interstitialAd = new InterstitialAd(Tampil.this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID_2");
        AdView adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new Builder().build();

        adView.loadAd(adRequest);
        interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new DetailAdListener(Tampil.this));
    }
	
	

	
/**
 * 
 * Load note to detail view
 */
	private void loadNote()
    {
        // The title is taken from the stored selection, which Edit updates on save, so a resume
        // after editing shows the new title without a query.
        String judul = DatabaseFileUtils.selectedTitle;
        judul = judul.replace("  ", " ");
        this.displayNote(judul);
    }

	
/**
 * Delete note and go back to MainActivity
 */
	private void deleteNote()
    {
        AlertDialog.Builder build = new AlertDialog.Builder(Tampil.this);
        build.setMessage("Delete this note?");
        build.setCancelable(false);
        // The id is captured when the dialog is built.
        build.setPositiveButton("Yes", new DetailDeleteConfirmListener(Tampil.this, DatabaseFileUtils.selectedId));
        build.setNegativeButton("No", new DetailCancelListener(Tampil.this));
        AlertDialog alert = build.create();
        alert.show();
    }
/**
 * Copy note content to internal clipboard
 */
	private void copyNoteToClipboard()
    {

        // Unlike the list screen's copy, both title and body get the double-space pass here, so
        // the copied text matches what this screen displays.
        DatabaseOpener
        data = new DatabaseOpener(Tampil.this);
        String judul = DatabaseFileUtils.selectedTitle;
        judul = judul.replace("  ", " ");
        String cerita = data.queryValue(DatabaseFileUtils.tableName, "isi", "id", DatabaseFileUtils.selectedId);
        cerita = cerita.replaceAll("\\\\", "\\\\");
        cerita = cerita.replace("  ", " ");
        String finalText = judul + "\n\n" + cerita;

        int sdk = android.os.Build.VERSION.SDK_INT;
        android.content.ClipboardManager clipboard = null;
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
        Toast.makeText(Tampil.this, "Content copied to clipboard", Toast.LENGTH_SHORT).show();
    }

	public void showInterstitial()
    {
        // Does nothing until the ad has finished loading.
        if(interstitialAd.isLoaded())
		{
            interstitialAd.show();
        }
    }
/**
 * Open other activity
 */
	public void openActivity(Class<?> thisClass)
    {
        // Passes no extras; the opened screen reads the static selection fields.
        Intent openActivity = new Intent();
        openActivity.setClass(getApplicationContext(), thisClass);
        startActivity(openActivity);
    }
/**
 * Share note
 */
	public void shareNote()
    {

        // Sends the same text as the copy action. startActivity throws ActivityNotFoundException
        // if no app accepts plain-text ACTION_SEND.
        DatabaseOpener
        data = new DatabaseOpener(Tampil.this);
        String judul = DatabaseFileUtils.selectedTitle;
        judul = judul.replace("  ", " ");
        String cerita = data.queryValue(DatabaseFileUtils.tableName, "isi", "id",	DatabaseFileUtils.selectedId);
        cerita = cerita.replaceAll("\\\\", "\\\\");
        cerita = cerita.replace("  ", " ");
        String finalText = judul + "\n\n" + cerita;

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, finalText);
        share.setType("text/plain");
        startActivity(share);
    }
	
	
/**
 * Show/hide zoom controls
 */
	@Override
    public void onClick(View v)
    {
        // Every handled id runs the same toggle of zoomControls, and clicks from other views do
        // nothing.
        switch(v.getId())
        {
            case R.id.ScrollView1:
                if(!zoomControls.isShown())
                {
                    zoomControls.show();
                }
				else
				{
                    zoomControls.hide();
                }
                break;
            case R.id.judul:
                if(!zoomControls.isShown())
                {
                    zoomControls.show();
                }
				else
				{
                    zoomControls.hide();
                }
                break;
            case R.id.isi:
                if(!zoomControls.isShown())
                {
                    zoomControls.show();
                }
				else
				{
                    zoomControls.hide();
                }
                break;
            case R.id.RelativeLayout1:
                if(!zoomControls.isShown())
                {
                    zoomControls.show();
                }
				else
				{
                    zoomControls.hide();
                }
                break;
        }
    }
	
/**
 * 
 * Set up ads, zoom controls, onClick listeners for texts and the note content
 */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tampil);
		
        /** Load Ads **/
        loadAds();

        /** Zoom controls **/
        zoomControls = (ZoomControls) findViewById(R.id.zoomControls1);

        /** Set onClick listener to corresponding object **/
        TextView txtJudul = (TextView) findViewById(R.id.judul);
        TextView txtIsi = (TextView) findViewById(R.id.isi);
        RelativeLayout boxLayout = (RelativeLayout) findViewById(R.id.RelativeLayout1);

        // These three views send their clicks to onClick, which toggles the zoom controls.
        txtJudul.setOnClickListener(this);
        txtIsi.setOnClickListener(this);
        boxLayout.setOnClickListener(this);

        /** Load ListNote content to textview **/
        this.loadNote();

        /** Get custom textsize **/
        SharedPreferences pref = getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
        // The layout's own size, in pixels, is the fallback when no size has been stored. A 42px
        // layout size with no stored value is read and set back unchanged.
        float defaultSize = txtIsi.getTextSize();
        float customSize = pref.getFloat("size", defaultSize);
        // Pixel units match getTextSize and the value stored in onStop, so the size round-trips
        // without density scaling.
        txtIsi.setTextSize(TypedValue.COMPLEX_UNIT_PX, customSize);

        /** onClick listener for zoomControls **/
        zoomControls.setOnZoomInClickListener(new ZoomInListener(Tampil.this, txtIsi));
        zoomControls.setOnZoomOutClickListener(new ZoomOutListener(Tampil.this, txtIsi));
    }

	
/**
 * Action bar
 */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_tampil, menu);
        return true;
    }
	
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        int id = item.getItemId();
		
        // Back, edit and share return true at once, while delete and copy go on to the superclass
        // call.
        if(id == R.id.action_back)
        {
            finish();
            return true;
        }
		
        if(id == R.id.action_edit)
        {
            this.openActivity(Edit.class);
            return true;
        }
		
        if(id == R.id.action_delete)
        {
            this.deleteNote();
        }
		
        if(id == R.id.action_share)
        {
            this.shareNote();
            return true;
        }
		
        if(id == R.id.action_copy)
        {
            this.copyNoteToClipboard();
        }
		
        return super.onOptionsItemSelected(item);
    }
	
	
/**
 * Reload the note content when returning to this activity.
 */
	@Override
    protected void onResume(){
        super.onResume();
        // onCreate already loaded the note, so the first display loads it twice. After Edit, this
        // picks up the new body and title.
        this.loadNote();
    }
	
	
/**
 * Save text size when moving to other activity
 */
	@Override
	protected void onStop()
	{
		TextView txtIsi = (TextView) findViewById(R.id.isi);
        SharedPreferences pref = getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // One size covers every note and is read back at onCreate. commit writes synchronously
        // before the screen stops.
        edit.putFloat("size", txtIsi.getTextSize());
        edit.commit();
		super.onStop();
    }
}
