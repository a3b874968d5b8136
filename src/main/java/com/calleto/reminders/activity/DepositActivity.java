/*
 * Shows a project's deposit records and photos, and opens forms to add or return a deposit or to
 * attach a photo. onCreate reads the ProjectOverview from the intent, installs this activity's
 * DepositHandler as the application's handler, builds the views and posts the deposit-info
 * request. onDestroy unregisters the receiver and puts back the earlier handler. A camera capture
 * is written to photoFile and, on success, is scanned and uploaded with the project id through the
 * same requestData method. DepositCallback receives this activity together with the upload and
 * init flags.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.adapter.DepositListAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.constant.MyAPP;
import com.calleto.reminders.model.Deposit;
import com.calleto.reminders.model.PhotoFile;
import com.calleto.reminders.model.ProjectOverview;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.CycleViewPager;
import com.calleto.reminders.widget.NetworkRequestDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DepositActivity extends BaseActivity implements OnClickListener {
	private ImageView backButton;
	TextView titleText;
	TextView dateText;
	TextView amountText;
	private ListView depositList;
	Button addDepositButton;
	LinearLayout buttonBar;
	private Button addButton;
	private Button returnButton;
	private InputMethodManager inputMethodManager;
	Dialog loadingDialog;
	private DepositListAdapter depositAdapter;
	Deposit deposit;

	private File photoFile;
	private Dialog optionsDialog;
	private Button albumButton;
	private Button takePhotoButton;
	private Button cancelButton;
	private int pageIndex = 0;
	List<PhotoFile> pictures = new ArrayList<PhotoFile>();
	List<ImageView> photoViews = new ArrayList<ImageView>();
	private String photoDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/reminder_image";

	List<Deposit> deposits = new ArrayList<Deposit>();

	ImageView uploadIcon;
	ImageView photoIcon;
	RelativeLayout pagerContainer;
	TextView emptyText;
	TextView pageCountText;
	CycleViewPager photoPager;
	/**
	 * Set in initProject. onDestroy needs it to be non-null.
	 */
	private MyAPP app = null;
	/**
	 * Holds whatever handler the application had before this screen installed its own, so that
	 * onDestroy can restore it.
	 */
	private Handler previousHandler;

	/**
	 * Installed as the application's handler in initProject, and removed in onDestroy only if it
	 * is still the installed one.
	 */
	Handler handler = new DepositHandler(this);
	BroadcastReceiver receiver = new DepositReceiver(this);

	private ProjectOverview project;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target after recreation, so onActivityResult still has a file to
		// scan and upload.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		setContentView(R.layout.activity_deposit_manage);
		// initProject runs first because requestData reads project.getId() and onDestroy relies on
		// app being set.
		initProject();
		initViews();
		requestData(false, false);
		IntentFilter filter = new IntentFilter(AppConstants.ACTION_PHOTO);
		this.registerReceiver(receiver, filter);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(receiver);
		// Restores the earlier handler only if this screen's handler is still installed, so a
		// handler set later by another screen is not replaced.
		if (app.getHandler() == handler) {
			app.setHandler(previousHandler);
		}
	}

	private void initProject() {
		// The intent must carry a ProjectOverview under projectManage. Every request and form
		// opened here uses its id.
		project = (ProjectOverview) this.getIntent().getExtras()
				.get("projectManage");
		app = (MyAPP) this.getApplication();
		previousHandler = app.getHandler();
		app.setHandler(handler);
	}

	private void initViews() {
		loadingDialog = NetworkRequestDialog.createDialog(this);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		photoPager = (CycleViewPager) this.getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);
		backButton = (ImageView) findViewById(R.id.topbar_back_iv);
		addDepositButton = (Button) findViewById(R.id.project_detail_add_deposit_btn);
		titleText = (TextView) findViewById(R.id.contract_item_title_text);
		dateText = (TextView) findViewById(R.id.contract_item_date_text);
		amountText = (TextView) findViewById(R.id.deposit_item_amount_text);
		depositList = (ListView) findViewById(R.id.deposit_manage_deposit_list);
		buttonBar = (LinearLayout) findViewById(R.id.deposit_manage_button_bar);
		addButton = (Button) findViewById(R.id.deposit_manage_add_btn);
		returnButton = (Button) findViewById(R.id.deposit_manage_return_btn);
		emptyText = (TextView) findViewById(R.id.cycle_page_tv);
		pagerContainer = (RelativeLayout) findViewById(R.id.fragment_cycle_viewpager_rl);
		uploadIcon = (ImageView) findViewById(R.id.project_detail_pic_add);
		photoIcon = (ImageView) findViewById(R.id.project_detail_camera_iv);
		pageCountText = (TextView) findViewById(R.id.cycle_page_count_tv);

		uploadIcon.setOnClickListener(this);
		photoIcon.setOnClickListener(this);
		backButton.setOnClickListener(this);
		addDepositButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
	}

	private void takePhoto() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
			Date date = new Date();
			String timestamp = format.format(date);
			File saveDir = new File(photoDir);
			if (!saveDir.exists())
				saveDir.mkdirs();
			// The file name follows the pattern IMG_yyyyMMdd_HHmmss.jpg. A second capture within
			// the same second reuses the existing file instead of creating one.
			photoFile = new File(photoDir, "IMG_" + timestamp + ".jpg");
			if (!photoFile.exists())
				try {
					photoFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(this, "照片创建失败!", Toast.LENGTH_LONG).show();
					// The camera is not launched if the empty target file can't be created.
					return;
				}
			Intent takePictureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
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
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			photoFile.toString();
			scanFile();
			// init is false here and the upload flag is true, so the file goes to the margin
			// upload URL.
			requestData(false, true);
		}
	}

	private void scanFile() {
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(photoFile);
		mediaScanIntent.setData(contentUri);
		this.sendBroadcast(mediaScanIntent);
	}

	/**
	 * Each call builds a new adapter over the deposits field and replaces the previous one on the
	 * list view.
	 */
	final void initDepositList() {
		depositAdapter = new DepositListAdapter(this, deposits);
		depositList.setAdapter(depositAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topbar_back_iv:
			this.finish();
			break;
		case R.id.photo_album_btn:
			Intent intent1 = new Intent(this, AlbumActivity.class);
			// The album screen gets a project id and an empty contractId, the reverse of what
			// ContractManagementActivity sends.
			intent1.putExtra("contractId", "");
			intent1.putExtra("projectId", project.getId());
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
		case R.id.topbar_add_btn:
			optionsDialog.dismiss();
			break;
		// The two buttons in the button bar pass the current deposit record along. The header add
		// button opens the same add form with isAdd true and no deposit.
		case R.id.deposit_manage_add_btn:
			openDepositForm(AddDepositActivity.class, false);
			break;
		case R.id.deposit_manage_return_btn:
			openDepositForm(ReturnDepositActivity.class, false);
			break;
		case R.id.project_detail_add_deposit_btn:
			openDepositForm(AddDepositActivity.class, true);
			break;
		case R.id.project_detail_pic_add:
			showPhotoDialog();
			break;
		case R.id.project_detail_camera_iv:
			showPhotoDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * isIncome is sent as the isAdd extra. When it is false, the bundle also carries whatever the
	 * deposit field holds at that moment, under the key deposit.
	 */
	private void openDepositForm(Class target, Boolean isIncome) {
		Intent intent = new Intent(this, target);
		intent.putExtra("projectId", project.getId());
		intent.putExtra("isAdd", isIncome);
		Bundle bundle = new Bundle();
		if (!isIncome) {
			bundle.putSerializable("deposit", deposit);
		}
		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	/**
	 * Each call inflates a new dialog and overwrites optionsDialog and the button fields, so
	 * onClick dismisses the dialog shown last. When AppConstants.isSelected is set, only cancel
	 * stays clickable.
	 */
	private void showPhotoDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_photo, null);
		albumButton = (Button) view.findViewById(R.id.photo_album_btn);
		takePhotoButton = (Button) view.findViewById(R.id.photo_camera_btn);
		cancelButton = (Button) view.findViewById(R.id.photo_cancel_btn);
		optionsDialog = new Dialog(this, R.style.FullHeightDialog);
		optionsDialog.setContentView(view, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 设置对话框的大小
		Window dialogWindow = optionsDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.dialogstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = this.getWindowManager().getDefaultDisplay().getHeight();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		optionsDialog.onWindowAttributesChanged(lp);
		optionsDialog.setCanceledOnTouchOutside(true);
		optionsDialog.show();
		albumButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		if (AppConstants.isSelected) {
			albumButton.setClickable(false);
			takePhotoButton.setClickable(false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed reach this method. On a press, the keyboard is
		// hidden if a focused view is attached to a window.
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

	void requestData(Boolean init, Boolean uploadPhoto) {

		SpUtil spUtil = new SpUtil(this);
		String token = spUtil.getToken();
		RequestParams request;
		// The upload branch posts the file as a multipart body to the margin upload URL, and the
		// other branch posts to the margin info URL. Both send the token and the project id.
		if (uploadPhoto) {
			request = new RequestParams(ApiUrls.uploadMarginFilePageUrl);
			// The file goes as a part of a multipart body; xUtils 3.8.5 does not switch to one by itself.
			request.setMultipart(true);
			request.addBodyParameter("file", photoFile);
		} else {
			request = new RequestParams(ApiUrls.marginPageUrl);
		}
		request.addBodyParameter("token", token);
		request.addBodyParameter("projectId", project.getId());
		// The loading dialog is shown before the asynchronous post starts, and the callback is
		// given both flags.
		loadingDialog.show();
		x.http().post(request,
				new DepositCallback(this, uploadPhoto, init));
	}
}
