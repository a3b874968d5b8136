/*
 * Pages full-screen through the photo list it receives, starting at the tapped position and
 * showing a one-based index label such as 3/5. The list, position and isWeb flag come from the
 * intent. PhotoViewFactory turns the list into image views, and PhotoPagerHelper wires them into
 * the CycleViewPager fragment together with the index label.
 */
package com.calleto.reminders.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.PhotoFile;
import com.calleto.reminders.util.PhotoPagerHelper;
import com.calleto.reminders.util.PhotoViewFactory;
import com.calleto.reminders.widget.CycleViewPager;

import java.util.ArrayList;
import java.util.List;

public class ContractPhotoPreviewActivity extends Activity implements
		OnClickListener {
	private LinearLayout backLayout;
	private TextView indexText;
	private CycleViewPager pager;
	private int position;
	private List<ImageView> pageViews = new ArrayList<ImageView>();
	private Boolean webMode;
	private List<PhotoFile> pictures;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract_photo_preview);
		// Arguments must be read before loadPages and initViews because both use pictures and
		// position. initViews must finish before setupPhotoPager, which needs pager and indexText.
		readArguments();
		loadPages();
		initViews();
		PhotoPagerHelper.setupPhotoPager(pager, position + 1, pageViews,
				pictures, this, indexText, null, pictures.size(), webMode);
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.topbar_back_ll);
		indexText = (TextView) findViewById(R.id.cycle_page_tv);
		pager = (CycleViewPager) this.getFragmentManager().findFragmentById(
				R.id.fragment_cycle_viewpager_content);

		backLayout.setOnClickListener(this);

		// position is zero-based, so the label adds one: position 2 of 5 pictures reads 3/5.
		indexText.setText((position + 1) + "/" + pictures.size());
	}

	private void readArguments() {
		Intent intent = getIntent();
		// The position extra arrives as a string. A missing or non-numeric value makes parseInt
		// throw here, before any view is set up.
		position = Integer.parseInt(intent.getStringExtra("position"));
		Bundle pictureData = intent.getExtras();
		pictures = (List<PhotoFile>) pictureData.getSerializable("pictureList");
		webMode = pictureData.getBoolean("isWeb");
	}

	private void loadPages() {
		// Replaces the empty list created at field initialization with the factory's views.
		pageViews = PhotoViewFactory.createPhotoViews(this, pictures, webMode);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topbar_back_ll:
			this.finish();
			break;

		default:
			break;
		}
	}

}
