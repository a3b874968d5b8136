/*
 * Shows one project's contract details, clause list and photos, and lets the user add a contract
 * or attach a photo from the camera or album. onCreate builds the views, reads the project id and
 * posts a contract-info request. ContractManagementCallback receives this activity and the upload
 * flag, and ContractManagementReceiver listens for AppConstants.ACTION_PHOTO broadcasts. A camera
 * capture is written into photoFile, and a successful result leads to a media scan and then a
 * multipart upload through the same requestData method. photoFile survives activity recreation
 * through the saved instance state.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.adapter.ContractManagementClauseListAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.AdjustItem;
import com.calleto.reminders.model.Contract;
import com.calleto.reminders.model.PhotoFile;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.CycleViewPager;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.calleto.reminders.widget.ScrollViewListView;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContractManagementActivity extends BaseActivity implements
		OnClickListener {
	private ImageView backButton;
	TextView titleText;
	TextView dateText;
	TextView amountText;
	TextView ownerText;
	TextView typeText;
	TextView priceText;
	ImageView addPhotoIcon;
	TextView remarkText;
	TextView pageCountText;
	private Button addContractButton;
	List<AdjustItem> contractClauses;
	private ScrollViewListView clauseList;
	private ContractManagementClauseListAdapter clauseAdapter;
	Dialog loadingDialog;
	CycleViewPager photoPager;
	List<ImageView> photoViews = new ArrayList<ImageView>();
	List<PhotoFile> photos;
	private ScrollView scrollView;
	LinearLayout emptyLayout;
	TextView emptyText;
	private InputMethodManager inputMethodManager;
	RelativeLayout pagerContainer;
	ImageView uploadIcon;
	private String projectId;
	private Button albumButton;
	private Button cameraButton;
	private Button cancelButton;
	Contract contract;
	private Dialog optionsDialog;
	/**
	 * Starts as an empty string, so the extra handed to AddContractActivity is empty rather than
	 * null until something in this package assigns it.
	 */
	String projectStageId = "";

	private File photoFile;
	/**
	 * Camera photos are written under this folder on external storage, and takePhoto creates the
	 * folder when it is missing.
	 */
	private String photoDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/reminder_image";

	/**
	 * Registered in onCreate and unregistered in onDestroy. Both calls use this one instance, so
	 * this field must not be replaced while the activity lives.
	 */
	BroadcastReceiver contractReceiver = new ContractManagementReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the capture target when the activity is recreated while the camera app is in
		// front, so onActivityResult can still scan and upload the same file.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		setContentView(R.layout.activity_contract_management);
		initViews();
		readIntent();
		// The first load fetches contract info by project id. requestData(true) is used only after
		// a successful camera capture.
		requestData(false);
		IntentFilter filter = new IntentFilter(AppConstants.ACTION_PHOTO);
		this.registerReceiver(contractReceiver, filter);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// photoFile is set only once a capture has started. Otherwise nothing is saved, and
		// onCreate leaves the field null on recreation.
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(contractReceiver);
	}

	private void initViews() {
		loadingDialog = NetworkRequestDialog.createDialog(this);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		photoPager = (CycleViewPager) this.getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);
		backButton = (ImageView) findViewById(R.id.topbar_back_iv);
		addPhotoIcon = (ImageView) findViewById(R.id.project_detail_pic_add);
		uploadIcon = (ImageView) findViewById(R.id.project_detail_camera_iv);
		addContractButton = (Button) findViewById(R.id.topbar_add_btn);
		clauseList = (ScrollViewListView) findViewById(R.id.contract_project_clause_list);
		scrollView = (ScrollView) findViewById(R.id.project_detail_scrollview);
		priceText = (TextView) findViewById(R.id.cycle_page_tv);
		pageCountText = (TextView) findViewById(R.id.cycle_page_count_tv);
		pagerContainer = (RelativeLayout) findViewById(R.id.fragment_cycle_viewpager_rl);
		titleText = (TextView) findViewById(R.id.contract_item_title_text);
		dateText = (TextView) findViewById(R.id.contract_item_date_text);
		amountText = (TextView) findViewById(R.id.contract_item_amount_text);
		ownerText = (TextView) findViewById(R.id.contract_item_owner_text);
		typeText = (TextView) findViewById(R.id.contract_item_type_text);
		remarkText = (TextView) findViewById(R.id.contract_item_remark_text);
		emptyLayout = (LinearLayout) findViewById(R.id.contract_empty_layout);
		emptyText = (TextView) findViewById(R.id.contract_empty_text);

		addPhotoIcon.setOnClickListener(this);
		uploadIcon.setOnClickListener(this);
		backButton.setOnClickListener(this);
		addContractButton.setOnClickListener(this);

		scrollView.smoothScrollTo(0, 0);
	}

	private void readIntent() {
		projectId = getIntent().getStringExtra("projectId");
	}

	/**
	 * Each call builds a new adapter over the given clauses and replaces the previous one on the
	 * list view.
	 */
	void showClauses(List<AdjustItem> clauses) {
		clauseAdapter = new ContractManagementClauseListAdapter(this, clauses);
		clauseList.setAdapter(clauseAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topbar_back_iv:
			this.finish();
			break;
		case R.id.topbar_add_btn:
			// Hands the contract price, the stage id and the current clause list to
			// AddContractActivity. The cast requires the runtime list to implement Serializable,
			// or a ClassCastException is thrown here.
			Intent intent = new Intent(this, AddContractActivity.class);
			intent.putExtra("projectId", projectId);
			intent.putExtra("contractPrice", contract.contractPrice);
			intent.putExtra("projectStageId", projectStageId);
			Bundle sendBundle = new Bundle();
			sendBundle.putSerializable("contractAgreeList",
					(Serializable) contractClauses);
			intent.putExtras(sendBundle);
			this.startActivity(intent);
			break;
		case R.id.project_detail_pic_add:
			showPhotoDialog();
			break;
		case R.id.project_detail_camera_iv:
			showPhotoDialog();
			break;
		case R.id.photo_album_btn:
			Intent intent1 = new Intent(this, AlbumActivity.class);
			// The album screen gets a contract id and an empty projectId. DepositActivity sends
			// the reverse: a project id and an empty contractId.
			intent1.putExtra("contractId", contract.id);
			intent1.putExtra("projectId", "");
			this.startActivity(intent1);
			optionsDialog.dismiss();
			break;
		case R.id.photo_camera_btn:
			takePhoto();
			optionsDialog.dismiss();
			break;
		case R.id.photo_cancel_btn:
			optionsDialog.dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * Each call inflates a new dialog and overwrites optionsDialog and the three button fields.
	 * The album, camera and cancel cases in onClick therefore dismiss the dialog shown last.
	 */
	private void showPhotoDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_photo, null);
		albumButton = (Button) view.findViewById(R.id.photo_album_btn);
		cameraButton = (Button) view.findViewById(R.id.photo_camera_btn);
		cancelButton = (Button) view.findViewById(R.id.photo_cancel_btn);
		optionsDialog = new Dialog(this, R.style.FullHeightDialog);
		optionsDialog.setContentView(view, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 设置对话框的大小
		Window dialogWindow = optionsDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.dialogstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		// The window's y offset is set to the full display height, and the width to match the
		// parent.
		lp.y = this.getWindowManager().getDefaultDisplay().getHeight();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		optionsDialog.onWindowAttributesChanged(lp);
		optionsDialog.setCanceledOnTouchOutside(true);
		optionsDialog.show();
		albumButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// When AppConstants.isSelected is set, only the cancel button stays clickable.
		if (AppConstants.isSelected) {
			albumButton.setClickable(false);
			cameraButton.setClickable(false);
		}
	}

	private void takePhoto() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Names the file IMG_yyyyMMdd_HHmmss.jpg from the current time. Two captures within
			// the same second get the same name, and the exists check then reuses that file
			// instead of creating a new one.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
			Date date = new Date();
			String timestamp = format.format(date);
			Log.i("aa", "saveDir=" + photoDir);
			File saveDir = new File(photoDir);
			if (!saveDir.exists())
				saveDir.mkdirs();
			photoFile = new File(photoDir, "IMG_" + timestamp + ".jpg");
			if (!photoFile.exists())
				try {
					photoFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					// If the empty target file can't be created, the camera is not launched and
					// photoFile still points at the uncreated file.
					Toast.makeText(this, "照片创建失败!", Toast.LENGTH_LONG).show();
					return;
				}
			Intent takePictureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera app writes the full image into photoFile via EXTRA_OUTPUT, so the
			// returned data intent is not read.
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(photoFile));
			// Request code 1 ties this launch to the check in onActivityResult.
			startActivityForResult(takePictureIntent, 1);
		} else {
			Toast.makeText(this, "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("aa", "requestCode=" + requestCode + ",resultCode=" + resultCode);
		Log.i("aa", "filePath=" + photoFile.toString());
		// A cancelled capture or any other request code does nothing. On success the file is
		// scanned before the upload starts.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			scanFile();
			requestData(true);
		}
	}

	private void scanFile() {
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(photoFile);
		mediaScanIntent.setData(contentUri);
		// Asks the media scanner to index the new file so that it appears in the device's media
		// store.
		this.sendBroadcast(mediaScanIntent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed reach this method. On a press, the keyboard is
		// hidden if some view has focus and is attached to a window.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 隐藏软键盘
			if (this.getCurrentFocus() != null)
				if (this.getCurrentFocus().getWindowToken() != null)
					inputMethodManager.hideSoftInputFromWindow(this
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

	void requestData(Boolean uploadPhoto) {

		SpUtil spUtil = new SpUtil(this);
		String token = spUtil.getToken();
		RequestParams request;
		// The upload branch posts the contract id and the file as a multipart body to the photo
		// upload URL. The other branch posts the project id to the contract-info URL. Both then
		// add the stored token.
		if (uploadPhoto) {
			request = new RequestParams(ApiUrls.uploadPhotoFilePageUrl);
			request.addBodyParameter("id", contract.id);
			// The file goes as a part of a multipart body; xUtils 3.8.5 does not switch to one by itself.
			request.setMultipart(true);
			request.addBodyParameter("file", photoFile);
		} else {
			request = new RequestParams(ApiUrls.contractInfoPageUrl);
			request.addBodyParameter("projectId", projectId);
		}
		request.addBodyParameter("token", token);
		// The loading dialog is shown before the asynchronous post, and the callback is given the
		// same uploadPhoto flag.
		loadingDialog.show();
		x
				.http()
				.post(request,
						new ContractManagementCallback(this, uploadPhoto));
	}
}
