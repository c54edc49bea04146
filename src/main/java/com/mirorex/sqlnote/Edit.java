/*
 * Edits the note whose id sits in DatabaseFileUtils.selectedId. onCreate reads its title and body
 * into the shared tambah_edit form. The save menu item writes both back with a parameterized
 * UPDATE and then closes the screen. The new title also goes into DatabaseFileUtils.selectedTitle,
 * which the reading screen shows. selectedId must be set before this activity starts.
 */
package com.mirorex.sqlnote;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class Edit extends Activity
{
    private void updateNote()
    {
        EditText judul = (EditText)  findViewById(R.id.judul);
        EditText cerita = (EditText) findViewById(R.id.isi);
        String strjudul = judul.getText().toString().trim();
        String strcerita = cerita.getText().toString().trim();
        
        // One pass replaces each non-overlapping pair of spaces, so "a    b" with four spaces ends
        // as "a  b", and three spaces also become two.
        strjudul = strjudul.replace("  ", " ");
        strcerita = strcerita.replace("  ", " ");
        if(strjudul.isEmpty())
        {
            strjudul = "-UNTITLED-";
        }
        
        // An empty body cancels the save with a toast and leaves the form open. An empty title
        // never blocks a save; it just gets a fixed label.
        if(strcerita.isEmpty())
        {
            Toast.makeText(this, "Please write some texts!", Toast.LENGTH_SHORT).show();
        }
        else
        {
            DatabaseOpener
            data = new DatabaseOpener(this);
            String query;

            // Set here so that a reading screen resumed after this one shows the new title without
            // querying it.
            DatabaseFileUtils.selectedTitle = strjudul;
            SQLiteDatabase REC = data.openDatabase();
            query = "UPDATE " + DatabaseFileUtils.tableName + " SET judul = ?, isi = ?" +
            " WHERE id = ?";
            REC.execSQL(query, new Object[] { strjudul, strcerita, DatabaseFileUtils.selectedId });
            REC.close();
            Toast.makeText(this, "Data was updated!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tambah_edit);
        
        /** Declaration **/
        EditText judul = (EditText)  findViewById(R.id.judul);
        EditText isi = (EditText) findViewById(R.id.isi);
        /** Declaration **/
		
		
        DatabaseOpener
        data = new DatabaseOpener(this);
        String lJudul = data.queryValue(DatabaseFileUtils.tableName, "judul", "id", DatabaseFileUtils.selectedId);
        String lIsi = data.queryValue(DatabaseFileUtils.tableName, "isi", "id", DatabaseFileUtils.selectedId);
        judul.setText(lJudul);
        isi.setText(lIsi);
		
        /** Set onClick listener for the RelativeLayout **/
        RelativeLayout boxLayout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
        // Tapping the surrounding layout sends focus and the soft keyboard to the body field.
        boxLayout.setOnClickListener(new FocusKeyboardListener(Edit.this));
    }
	
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main_add, menu);
        return true;
    }
	
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
		
        // Save falls through to the superclass call, while cancel discards edits and returns at
        // once.
        if(id == R.id.action_simpan)
        {
            updateNote();
        }
		
        if(id == R.id.action_cancel)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
