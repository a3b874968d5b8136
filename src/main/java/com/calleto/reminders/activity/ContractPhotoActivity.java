/*
 * Shows a grid of contract photos passed in through the intent, and opens a full-screen preview
 * when one is tapped. readArguments must run before setupAdapter because the adapter is built from
 * pictures and webMode. The same list and flag are forwarded to ContractPhotoPreviewActivity
 * unchanged.
 */
package com.calleto.reminders.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.calleto.reminders.R;
import com.calleto.reminders.adapter.ContractPhotoGridAdapter;
import com.calleto.reminders.model.PhotoFile;

import java.io.Serializable;
import java.util.List;

public class ContractPhotoActivity extends Activity implements
		OnClickListener, OnItemClickListener {
	private ContractPhotoGridAdapter photoAdapter;
	private GridView photoGrid;
	private Button backButton;
	private List<PhotoFile> pictures;
	private RelativeLayout backLayout;
	private Boolean webMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract_photo);
		readArguments();
		initViews();
		setupAdapter();
	}

	private void readArguments() {
		Bundle data = getIntent().getExtras();
		pictures = (List<PhotoFile>) data.getSerializable("pictureList");
		// getBoolean yields false when the isWeb extra is absent.
		webMode = data.getBoolean("isWeb");
	}

	private void initViews() {
		photoGrid = (GridView) findViewById(R.id.contract_photo_grid);
		backButton = (Button) findViewById(R.id.topbar_close_btn);
		backLayout = (RelativeLayout) findViewById(R.id.topbar_close_rl);

		photoGrid.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	private void setupAdapter() {
		photoAdapter = new ContractPhotoGridAdapter(this, pictures, webMode);
		photoGrid.setAdapter(photoAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ContractPhotoPreviewActivity.class);
		// The zero-based grid position is sent as a string, for example 2 becomes "2", and the
		// preview parses it back with Integer.parseInt.
		intent.putExtra("position", position + "");
		Bundle pictureData = new Bundle();
		pictureData.putSerializable("pictureList", (Serializable) pictures);
		pictureData.putSerializable("isWeb", webMode);
		intent.putExtras(pictureData);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Both the close bar and its button just finish the activity.
		case R.id.topbar_close_rl:
			this.finish();
			break;
		case R.id.topbar_close_btn:
			this.finish();
			break;
		default:
			break;
		}
	}
}
