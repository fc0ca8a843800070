/*
 * Lists the tables of the database whose path arrives in the "database" extra. It titles the
 * action bar with the file name and leaves the loading and display to a TableListView.
 */
package com.valdaza.file.manager.sqlite;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import com.valdaza.apps.LayoutIds;

import java.io.File;

public class TableListActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.lv_main);
		// The intent must carry the "database" extra, because the path is read here with no
		// fallback.
		File databaseFile =  new File(getIntent().getExtras().getString("database"));
		getSupportActionBar().setTitle(databaseFile.getName());
		new TableListView(this, databaseFile);
	}

}
