/*
 * Shows the device's photo albums in a grid and opens PhotoActivity for the album that is tapped.
 * The contractId and projectId it was started with are passed on to that screen. While this screen
 * lives, its handler replaces the one registered in MyAPP, and the earlier handler is put back
 * when the screen is destroyed.
 */
package com.calleto.reminders.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.adapter.AlbumGridAdapter;
import com.calleto.reminders.constant.MyAPP;
import com.calleto.reminders.model.PhotoAlbum;
import com.calleto.reminders.util.AlbumLoader;

import java.util.List;

public class AlbumActivity extends Activity implements View.OnClickListener,
	AdapterView.OnItemClickListener {
    private TextView titleView;
	private GridView gridView;
    private AlbumGridAdapter albumAdapter;
	private AlbumLoader albumLoader;
	private List<PhotoAlbum> albums;
	private String contractId;
	private	String projectId;
	private MyAPP app = null;
	private Handler previousHandler;
	Handler handler = new AlbumHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);

        // initViews must run before setupAdapter because it looks up the grid view, and loadData
        // must run before it because the adapter is built from the loaded albums.
        initViews();
		loadData();
		setupAdapter();
    }

	@Override
	protected void onDestroy() {
		// The previous handler is restored only if ours is still the registered one, so a handler
		// installed later by another screen is not overwritten.
		if (app != null && app.getHandler() == handler) {
			app.setHandler(previousHandler);
		}
		// A null token removes every pending callback and message, so none reach this activity
		// after it is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

    private void initViews() {
		
		titleView = (TextView)findViewById(R.id.album_title);
		gridView = (GridView)findViewById(R.id.album_grid);
		gridView.setOnItemClickListener(this);
		titleView.setOnClickListener(this);
		app = (MyAPP) getApplication();
		previousHandler = app.getHandler();
		app.setHandler(handler);

	}

	private void loadData() {

		albumLoader = new AlbumLoader(this);
		// The album list is loaded once, at creation; onItemClick indexes into this same list.
		albums = albumLoader.loadAlbums(false);
		contractId = getIntent().getStringExtra("contractId");
		projectId = getIntent().getStringExtra("projectId");

	}
	
	private void setupAdapter() {
		
		albumAdapter = new AlbumGridAdapter(this, albums);
		gridView.setAdapter(albumAdapter);
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
        Intent intent = new Intent(this, PhotoActivity.class);
        // The ids come from the launching intent and are forwarded unchanged, null if they were
        // not supplied.
        intent.putExtra("album", albums.get(position));
		intent.putExtra("contractId", contractId);
		intent.putExtra("projectId", projectId);
        startActivity(intent);
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.album_title:
			finish();
			break;
			
		default:
		    break;
		}		
	}
	
}
