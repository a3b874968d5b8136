/*
 * Shows the photos of an album passed in the intent in a grid, so the user can select some and
 * either upload them or hand them back. The selection lives in the adapter's selectedPaths map and
 * is copied into the shared AppConstants.selectedImagePaths list on back, confirm or the back key.
 * On confirm, a non-empty projectId or contractId triggers a multipart upload handled by
 * PhotoUploadCallback. With both empty, it broadcasts ACTION_PHOTO, finishes and sends message 0
 * to the application's handler.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.adapter.PhotoGridAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.constant.MyAPP;
import com.calleto.reminders.model.PhotoAlbum;
import com.calleto.reminders.model.PhotoItem;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout backLayout;
	private TextView cancelView;
	private GridView gridView;

	private PhotoGridAdapter adapter;
	private List<PhotoItem> photos;
	Button confirmButton;
	Dialog loadingDialog;
	private String contractId;
	private String projectId;
	Handler handler;
	private MyAPP app = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);

		initViews();
		initData();
		setupAdapter();
	}

	private void initViews() {
		loadingDialog=NetworkRequestDialog.createDialog(this);
		cancelView = (TextView) findViewById(R.id.buttonCancel);
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		gridView = (GridView) findViewById(R.id.gridPhoto);
		confirmButton = (Button) findViewById(R.id.button_submit);
		confirmButton.setText("确定");

		backLayout.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
		app = (MyAPP) getApplication();
		handler = app.getHandler();
	}

	private void initData() {
		Intent intent = getIntent();
		PhotoAlbum album = (PhotoAlbum)intent.getSerializableExtra("album");
		// Expects a serialized PhotoAlbum under "album"; the grid shows its imageList directly.
		photos = album.imageList;
		contractId = intent.getStringExtra("contractId");
		projectId = intent.getStringExtra("projectId");
	}

	private void setupAdapter() {
		adapter = new PhotoGridAdapter(this, photos);
		gridView.setAdapter(adapter);
		adapter.setSelectListener(
				new PhotoConfirmListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The selection is saved before the default back-key handling runs.
			saveSelectedPaths();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backLayout:
			saveSelectedPaths();
			finish();
			break;
		case R.id.button_submit:
			saveSelectedPaths();
			Log.i("aa", "projectId=" + projectId);
			Log.i("aa", "contractId=" + contractId);
			// Both ids are compared with equals, so each extra is expected to be present; the
			// upload branch does not finish the activity here, while two empty ids skip the
			// upload.
			if(!projectId.equals("") || !contractId.equals(""))
				uploadPhotos();
			if(projectId.equals("") && contractId.equals("")){
				sendBroadcastAction(AppConstants.ACTION_PHOTO);
				finish();
				handler.sendEmptyMessage(0);
			}
			break;
		case R.id.buttonCancel:
			// Cancel sends message 0 to the application handler and finishes without saving the
			// selection.
			handler.sendEmptyMessage(0);
			finish();
			break;
		}
	}

	private void saveSelectedPaths() {
		// Copies the adapter's selected paths, in the map's value order, into the shared list,
		// replacing whatever it held.
		List<String> strings = new ArrayList<String>();

		for(String str : adapter.selectedPaths.values()){
			strings.add(str);
		}
		AppConstants.selectedImagePaths.clear();
		for(int i = 0; i < strings.size();i++){
			AppConstants.selectedImagePaths.add(strings.get(i));
		}
		for(String str : AppConstants.selectedImagePaths){
			Log.i("aa", str);
		}
	} 
	final void sendBroadcastAction(String actionName) { 
		Intent intent = new Intent(); 
		intent.setAction(actionName); 
		sendBroadcast(intent); 
	} 

	private void uploadPhotos() {
		SpUtil spUtil =new SpUtil(this);
		String u=spUtil.getToken();		
		RequestParams request=null;
		// When both ids are set, the contract request below replaces this one, so only the
		// contract upload with "id" is sent.
		if(!projectId.equals("")){
			request = new RequestParams(ApiUrls.uploadMarginFilePageUrl);
			request.addBodyParameter("projectId", projectId);
		}
		if(!contractId.equals("")){
			request = new RequestParams(ApiUrls.uploadPhotoFilePageUrl);
			request.addBodyParameter("id", contractId);
		}
		request.addBodyParameter("token",u);
		// The files go as parts of a multipart body; xUtils 3.8.5 does not switch to one by itself.
		request.setMultipart(true);
		// Each path becomes a part named file0, file1 and so on, in list order.
		if(AppConstants.selectedImagePaths.size() != 0) {
			for (int i=0; i < AppConstants.selectedImagePaths.size(); i++) {
				request.addBodyParameter("file"+ i,new File(AppConstants.selectedImagePaths.get(i)));
			}
		}
		loadingDialog.show();
		x.http().post(request, new PhotoUploadCallback(this));
	}
}
