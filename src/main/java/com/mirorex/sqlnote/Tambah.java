/*
 * Creates a note from the shared tambah_edit form. The save menu item trims and tidies title and
 * body, inserts them as a new row and closes the screen, while cancel closes without saving. After
 * an insert lastIndex is reset so the list screen scrolls back to the top.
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

public class Tambah extends Activity
{
	private void insertNote()
    {
        EditText judul = (EditText)  findViewById(R.id.judul);
        EditText cerita = (EditText) findViewById(R.id.isi);
        String strjudul = judul.getText().toString().trim();
        String strcerita = cerita.getText().toString().trim();
        
        // Same single pass as in Edit: each non-overlapping pair of spaces becomes one, so "a
        // b" ends as "a  b".
        strjudul = strjudul.replace("  ", " ");
        strcerita = strcerita.replace("  ", " ");
        if(strjudul.isEmpty())
        {
            strjudul = "-UNTITLED-";
        }
        
        // An empty body keeps the screen open with a toast, while an empty title is replaced with
        // a fixed label.
        if(strcerita.isEmpty())
        {
            Toast.makeText(this, "Please write some texts!", Toast.LENGTH_SHORT).show();
        }
        else
        {
            DatabaseOpener
            data = new DatabaseOpener(this);
            String query;

            SQLiteDatabase REC = data.openDatabase();
            // The first value is null and the rest are positional, so the table must have exactly
            // three columns in the order id, judul, isi for the values to land correctly.
            query = "INSERT INTO " + DatabaseFileUtils.tableName
                + " VALUES(null, ?, ?);";
            REC.execSQL(query, new Object[] { strjudul, strcerita });
            REC.close();
            Toast.makeText(this, "Data was added!", Toast.LENGTH_SHORT).show();
            // The list sorts by id descending, so row 0 is where a newly inserted note with the
            // highest id appears when MainActivity resumes.
            DatabaseFileUtils.lastIndex = 0;
            finish();
        }
    }

	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tambah_edit);
		
        /** Set onClick listener for the RelativeLayout **/
        RelativeLayout boxLayout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
        boxLayout.setOnClickListener(new FocusInputListener(Tambah.this));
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
		
        if(id == R.id.action_simpan)
        {
            insertNote();
        }
		
        if(id == R.id.action_cancel)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
