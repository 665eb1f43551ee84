/*
 * Shows the tone names as a plain list and, on a tap, opens top_play with that row's name in the
 * "music" extra.
 */
package com.melnora.notificationtones;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class top_list extends ListActivity {
	
	// Each name is both a raw resource (res/raw/<name>.ogg) and the title top_play shows.
	static String[] musics = new String[175];
	
	static {
		// Names are one past their index: row 0 holds tone1 and row 174 holds tone175.
		for (int i = 0; i < musics.length; i++) musics[i] = "tone" + (i + 1);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, musics));
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		startActivity(new Intent(this, top_play.class).putExtra("music", musics[position]));
	}
}
