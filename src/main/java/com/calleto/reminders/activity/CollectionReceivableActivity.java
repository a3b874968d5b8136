/*
 * Lets the user enter or edit one collection record for a project (amount, receiving person, date
 * and photos) and posts it to the server. initData fills the form from the launching intent, blank
 * with today's date when "isAdd" is true, or from a PaymentRecord when editing. Bottom-sliding
 * dialogs feed the person, date and photo fields, and camera shots and album picks are added to
 * the photo pager. On submit, submitCollection validates the fields, and uploadCollection sends
 * them together with the new photo files.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.adapter.PersonManagementListAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.Member;
import com.calleto.reminders.model.PaymentRecord;
import com.calleto.reminders.model.PhotoFile;
import com.calleto.reminders.model.ProjectOverview;
import com.calleto.reminders.util.AmountFormatter;
import com.calleto.reminders.util.DateUtil;
import com.calleto.reminders.util.ListItemBinder;
import com.calleto.reminders.util.PhotoPagerHelper;
import com.calleto.reminders.util.PhotoViewFactory;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.CycleViewPager;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;
import com.calleto.reminders.widget.wheelview.adapter.NumericWheelAdapter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 点击添加收款或点击收款列表添加收款/修改收款
 */
public class CollectionReceivableActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	
	private ImageView backButton;
	private Button submitButton;
	
	private EditText amountEdit;
	private TextView personText;
	private TextView dateText;
	ImageView addPhotoButton;//点击添加图片
	ImageView addPhotoIcon;
	RelativeLayout photoContainer;
	CycleViewPager photoPager;
	TextView pageIndicator ;
	TextView photoTimeText;   //显示照片的时间
     
	//dialogs
	private Dialog personDialog;
	private Dialog dateDialog;
	private Dialog photoDialog;
	
	//view declarations in personDialog
	private ListView personList;
	private Button personCancelButton;
	
	//view declarations in dateDialog
	private TextView dateCancelButton;
	private TextView dateConfirmButton;
	TextView dateDisplayText;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	int currentYear;
	int currentMonth;
	int currentDay;
	int selectedYear;
	int selectedMonth;
	int selectedDay;
	
	//view declarations in photoDialog
	private Button albumButton;
	private Button cameraButton;
	private Button photoCancelButton;
	
	private InputMethodManager inputMethodManager;
	private PersonManagementListAdapter personAdapter;
	//data variables
	private Boolean isAdd;
	/**
	 * A 0/1 flag. It becomes 1 once an edited record's existing photos have been appended to
	 * photos, so a second camera shot does not add them again.
	 */
	int photosMerged = 0; //是否已将已有照片合并到photos
	/**
	 * Only the photos in this list are uploaded, as parts "file0", "file1", and so on. Photos
	 * loaded with an edited record never enter it.
	 */
	List<PhotoFile> newPhotos = new ArrayList<PhotoFile>(); //要提交的新图片的list
	List<PhotoFile> photos = new ArrayList<PhotoFile>(); //下方导航文件的list
	List<ImageView> photoViews = new ArrayList<ImageView>();
	/**
	 * Kept as a field, and saved in onSaveInstanceState, because the camera writes to this path
	 * and onActivityResult needs it afterwards.
	 */
	private File photoFile;   //拍照生成的文件file
	private String photoDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/reminder_image";  //sd卡中的文件夹
	private ProjectOverview project;   //传入的项目
	/**
	 * Stays null in add mode. addTakenPhoto and uploadCollection both rely on this to tell add
	 * mode from edit mode.
	 */
	PaymentRecord collection; //点击已有数据进入修改时，专门用来接受的收款数据
	private String amount;
	private String date;
	private String userName;
	private String userId;
	Dialog loadingDialog;  //提交网络加载dialog
	
	//Picked photos arrive through AppConstants.selectedImagePaths; this receiver adds them to the pager.
	BroadcastReceiver pickedPhotoReceiver = new ReceivableDateReceiver(this);

	//Reads the photo list from a "photoFilelist" extra, which PhotoActivity's broadcast does not carry, so it is not registered.
	BroadcastReceiver photoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			newPhotos.clear();
			photos.clear();
			photoViews.clear();
			Bundle b = intent.getExtras();
			photos = (List<PhotoFile>) b.getSerializable("photoFilelist");
			
			pageIndicator.setText("1/" + photos.size());
			photoTimeText.setText(photos.get(0).lastUpdateTime);
			newPhotos = photos;
			photoViews = PhotoViewFactory.createPhotoViews(CollectionReceivableActivity.this, photos, false);		    	    
			PhotoPagerHelper.setupPhotoPager(photoPager, 0, photoViews, photos, CollectionReceivableActivity.this, 
		    		pageIndicator, photoTimeText, photos.size(), false);
			photoContainer.setVisibility(View.VISIBLE);
			addPhotoIcon.setVisibility(View.INVISIBLE);
				    		
			addPhotoButton.setVisibility(View.VISIBLE);
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target path before anything else, so a camera result can still find
		// its file after the activity is recreated.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		setContentView(R.layout.activity_receivable);
		
		initViews();
		initData();
		IntentFilter intentFilter = new IntentFilter(AppConstants.ACTION_PHOTO);
		// Registered here and unregistered in onDestroy, so picked photos are only received while
		// this activity exists.
		registerReceiver(pickedPhotoReceiver, intentFilter);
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
		unregisterReceiver(pickedPhotoReceiver);
	}
	
	private void initViews() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		photoPager = (CycleViewPager)getFragmentManager().findFragmentById(R.id.photo_pager);
		backButton = (ImageView) findViewById(R.id.back);
		submitButton = (Button) findViewById(R.id.submit);
		amountEdit = (EditText) findViewById(R.id.amount_edit);
		
		personText = (TextView) findViewById(R.id.choose_person_text);
		dateText = (TextView) findViewById(R.id.date_text);
		pageIndicator = (TextView) findViewById(R.id.page_indicator);
		photoContainer = (RelativeLayout) findViewById(R.id.photo_container);
		addPhotoButton = (ImageView) findViewById(R.id.add_photo_button); 
		addPhotoIcon = (ImageView) findViewById(R.id.add_photo_icon);
		photoTimeText = (TextView) findViewById(R.id.date_indicator);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		dateText.setOnClickListener(this);
		addPhotoIcon.setOnClickListener(this);
		addPhotoButton.setOnClickListener(this);
		personText.setOnClickListener(this);
		
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DATE);
		loadingDialog = NetworkRequestDialog.createDialog(this);
		// While AppConstants.isSelected is set, the form can be viewed but not submitted.
		// showPhotoDialog applies the same flag to the album and camera buttons.
		if (AppConstants.isSelected) {
			submitButton.setBackgroundResource(R.drawable.small_button_disable_background);
			submitButton.setClickable(false);
		}
	}
	
	private void initData() {
		Intent intent = getIntent();
		// A missing extra counts as edit mode, which then requires a "collectionInput" record in
		// the extras.
		isAdd = intent.getBooleanExtra("isAdd", false);
		Bundle bundle = intent.getExtras();
		project = (ProjectOverview) bundle.get("ProjectManage");
		if (!isAdd) {
			collection = (PaymentRecord) bundle.get("collectionInput");
			amountEdit.setText(collection.amount);
			// An empty stored name shows the placeholder "请选择". submitCollection treats that
			// placeholder as a missing person, so such a record cannot be resubmitted until
			// someone is picked.
			if (collection.userName.equals("")) {
				personText.setText("请选择");
			} else {
				personText.setText(collection.userName);
			}
			userId =  collection.userId;
			dateText.setText(collection.date);
			if (collection.photoFilelist.size() == 0) {
				photoContainer.setVisibility(View.INVISIBLE);
				addPhotoButton.setVisibility(View.VISIBLE);
			} else {
				photoContainer.setVisibility(View.VISIBLE);
				addPhotoButton.setVisibility(View.VISIBLE);
				addPhotoIcon.setVisibility(View.INVISIBLE);
				// Marking every loaded photo with isWeb "1" lets the pager helpers tell them apart
				// from local shots, which are created with "0".
				for (PhotoFile data : collection.photoFilelist) {
					data.isWeb = "1";  //表示这张照片是之前联网加载下来的
				}
				photoTimeText.setText(collection.photoFilelist.get(0).lastUpdateTime);
				pageIndicator.setText("1" + "/" + collection.photoFilelist.size());
				photoViews.clear();
				photos.clear();
				// In edit mode the pager shows collection.photoFilelist directly, and photos stays
				// empty. addTakenPhoto later merges the two lists.
				photoViews = PhotoViewFactory.createPhotoViews(CollectionReceivableActivity.this, collection.photoFilelist, true);
				PhotoPagerHelper.setupPhotoPager(photoPager, 0,photoViews, collection.photoFilelist, CollectionReceivableActivity.this,
				    pageIndicator, photoTimeText, collection.photoFilelist.size(), true);
			}
		} else {
			dateText.setText(currentYear + "-" + currentMonth + "-" + currentDay);
			photoContainer.setVisibility(View.INVISIBLE);
			addPhotoButton.setVisibility(View.VISIBLE);
		}
	}
	
	private void submitCollection() {
		// The amount is formatted before validation, so the length and "." checks apply to the
		// formatted text. For example, a 14-character result is rejected with the too-long
		// message.
		amount = AmountFormatter.format(amountEdit.getText().toString().trim());
		userName = personText.getText().toString().trim();
		date = dateText.getText().toString().trim();
		// The person label counts as empty when it still shows "请选择", even though it is not blank.
		if (amount == null || amount.equals("") || date == null || date.equals("") || userName == null
				|| userName.equals("") || userName.equals("请选择")) {
			Toast.makeText(this, "请填写信息，不能为空", Toast.LENGTH_SHORT).show();
		} else if (amount.length() > 13) {
			Toast.makeText(this, AppConstants.amountTooLongMessage,
					Toast.LENGTH_SHORT).show();
		} else if (amount.equals(".")) {
			Toast.makeText(this, AppConstants.invalidAmountMessage,
					Toast.LENGTH_SHORT).show();
		}
		else {
			uploadCollection();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed reach the activity. A tap on empty space
		// therefore closes the soft keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_person_text:
			showPersonDialog();
			break;
		case R.id.date_text:
			showDateDialog();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.submit:
			submitCollection();
			break;
		case R.id.add_photo_button:
			showPhotoDialog();
			break;
		case R.id.add_photo_icon:
			showPhotoDialog();
			break;
		case R.id.contract_cancel_button:
			personDialog.dismiss();
			break;
		case R.id.album_button:
			// The album screen opens with empty contract and project ids. Its selections come back
			// through the AppConstants.ACTION_PHOTO broadcast rather than as an activity result.
			Intent albumIntent = new Intent(this, AlbumActivity.class);
			albumIntent.putExtra("contractId", "");
			albumIntent.putExtra("projectId", "");
			startActivity(albumIntent);
			photoDialog.dismiss();
			break;
		case R.id.camera_button:
			takePhoto();
			photoDialog.dismiss();
			break;
		case R.id.photo_cancel_button:
			photoDialog.dismiss();
			break;
		case R.id.cancel_button:
			dateDialog.dismiss();
			break;
		// The selectedYear, selectedMonth and selectedDay defaults are filled in here, but the
		// field text is built from the wheel positions. Index 0 of the year wheel is 1950, and
		// month and day indexes are one less than the value, so month index 2 becomes "3".
		case R.id.confirm_button:
			if (selectedYear == 0) {
				selectedYear = currentYear;
			}
			if (selectedMonth == 0) {
				selectedMonth = currentMonth;
			}
			if (selectedDay == 0) {
				selectedDay = currentDay;
			}
			dateText.setText((yearWheel.getCurrentItem() + 1950) + "-"
					+ (monthWheel.getCurrentItem() + 1) + "-" + (dayWheel.getCurrentItem() + 1));
			dateDialog.dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * shows person management popup
	 */
	private void showPersonDialog() {
		// The dialog and its views are inflated again on every call, and the personList,
		// personAdapter and personDialog fields are replaced each time. onItemClick reads the
		// latest adapter.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_person_list, null);
		
		personList = (ListView) layout.findViewById(R.id.person_list);
		personCancelButton = (Button) layout.findViewById(R.id.contract_cancel_button);
		
		// The list shows AppConstants.contractItems as they are when the dialog opens, so a later
		// change there appears the next time the dialog is shown.
		personAdapter = new PersonManagementListAdapter(this, AppConstants.contractItems);
		personList.setAdapter(personAdapter);
		ListItemBinder.bind(personList, this);
		
        personDialog = new Dialog(this, R.style.floating_dialog);
		personDialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		Window dialogWindow = personDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.bottom_to_top_long_anim);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		// Setting y to the full display height pushes the window to the bottom edge. Combined with
		// the bottom_to_top animation, the dialog slides up as a sheet. The photo and date dialogs
		// use the same setup.
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		personDialog.onWindowAttributesChanged(lp);
		personDialog.setCanceledOnTouchOutside(true);
		personDialog.show();
		
		personList.setOnItemClickListener(this);
		personCancelButton.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Member itemMember = ((Member) personAdapter.getItem(position));
		personText.setText(itemMember.name);
		// The displayed name and the submitted receiverId both come from the same Member, so the
		// two stay consistent.
		userId = itemMember.id;
		personDialog.dismiss();
	}
	
	/**
	 * start camera
	 */
	private void takePhoto() {
		String state = Environment.getExternalStorageState();
		
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Date date = new Date();
			// The timestamp has one-second precision, so the name changes each second. If a file
			// of that name already exists, it is reused rather than created again.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String fileDate = dateFormat.format(date);
			File fileDir = new File(photoDir);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			photoFile = new File(photoDir, "IMG_" + fileDate + ".jpg");
			if (!photoFile.exists()) {
				try {
					photoFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(this, "照片创建失败!", 1)
						.show();
					return;
				}
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			// Request code 1 is the only code onActivityResult checks. The camera writes straight
			// into photoFile, so no image data is read from the result intent.
			startActivityForResult(intent, 1);
		} else {
			Toast.makeText(this, "sdcard无效或没有插入!", Toast.LENGTH_SHORT)
				.show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed capture leaves the photo lists untouched.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			photoFile.toString();
			// Announcing the file to the media scanner makes the new picture visible to gallery
			// apps, and to the album screen.
			scanMediaFile();
			addTakenPhoto();
		}
	}
	
	private void addTakenPhoto() {
		photoContainer.setVisibility(View.VISIBLE);
		addPhotoIcon.setVisibility(View.INVISIBLE);
		addPhotoButton.setVisibility(View.VISIBLE);
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String today = dateFormat.format(date);
		PhotoFile photo = new PhotoFile(photoFile.toString(), today,"0");
		// The shot goes into both lists: photos for display and newPhotos for upload. In add mode
		// collection is null, so no merge happens.
		photos.add(photo);
		newPhotos.add(photo);
		// On the first shot in edit mode, the existing photos are appended after it. Take one shot
		// on a record with 2 photos: photos becomes [shot, old1, old2] and the indicator reads
		// "1/3". Later shots are appended at the end.
		if (collection != null && photosMerged == 0) {
			if (collection.photoFilelist.size() == 0) {
			} else {
				for (PhotoFile data : collection.photoFilelist) {
					photos.add(data);
				}
				photoViews = PhotoViewFactory.createPhotoViews(CollectionReceivableActivity.this, photos, false);
			}
			photosMerged = 1;
		} 
		// The pager is rebuilt from the start each time, so the indicator and date always show the
		// first photo in photos, not the newest.
		pageIndicator.setText("1" + "/" + photos.size());
		photoTimeText.setText(photos.get(0).lastUpdateTime);
	    photoViews = PhotoViewFactory.createPhotoViews(CollectionReceivableActivity.this, photos, false);
		PhotoPagerHelper.setupPhotoPager(photoPager, 0,photoViews, photos, CollectionReceivableActivity.this,
		    pageIndicator, photoTimeText, photos.size(), false);
	}
	
	private void scanMediaFile() {
		Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanFileIntent.setData(Uri.fromFile(photoFile));
		sendBroadcast(scanFileIntent);
	}
	
	/**
	 * shows photo dialog when the add button is clicked
	 */
	private void showPhotoDialog() {
		LayoutInflater inflater = this.getLayoutInflater();
		View layout = inflater.inflate(R.layout.popup_photo, null);
		
		albumButton = (Button) layout.findViewById(R.id.album_button);
		cameraButton = (Button) layout.findViewById(R.id.camera_button);
		photoCancelButton = (Button) layout.findViewById(R.id.photo_cancel_button);

		photoDialog = new Dialog(this, R.style.floating_dialog);
		photoDialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		Window dialogWindow = photoDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.bottom_to_top_long_anim);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		photoDialog.onWindowAttributesChanged(lp);
		photoDialog.setCanceledOnTouchOutside(true);
		photoDialog.show();
		
		albumButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		photoCancelButton.setOnClickListener(this);
		// Only the album and camera buttons are disabled. Cancel still closes the dialog.
		if (AppConstants.isSelected) {
			albumButton.setClickable(false);
			cameraButton.setClickable(false);
		}
	}
	
	// shows date popup
	private void showDateDialog() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.popup_date, null);
		
		LinearLayout dateLayout = (LinearLayout) layout.findViewById(R.id.date);
		dateCancelButton = (TextView) layout.findViewById(R.id.cancel_button);
		dateDisplayText = (TextView) layout.findViewById(R.id.time_text);
		dateConfirmButton = (TextView) layout.findViewById(R.id.confirm_button);
		
		// The wheels are created first with today's position and are then moved to the date
		// already in the field.
		dateDisplayText.setText(currentYear + "-" + currentMonth + "-" + currentDay);
		dateCancelButton.setOnClickListener(this);
		dateConfirmButton.setOnClickListener(this);
		
		dateLayout.addView(createDateWheels());
        
		// The field text must be three integers joined by "-", year first. Its day is applied only
		// after updateDayWheel has sized the day wheel for that year and month.
		if (!"".equals(dateText.getText().toString())) {
			String[] date = dateText.getText().toString().split("-");
			yearWheel.setCurrentItem(Integer.parseInt(date[0]) - 1950);
			monthWheel.setCurrentItem(Integer.parseInt(date[1]) - 1);
			updateDayWheel(Integer.parseInt(date[0]), Integer.parseInt(date[1]));
			dayWheel.setCurrentItem(Integer.parseInt(date[2]) - 1);
		} else {
			yearWheel.setCurrentItem(currentYear - 1950);
			monthWheel.setCurrentItem(currentMonth - 1);
			dayWheel.setCurrentItem(currentDay - 1);
		}
		dateDisplayText.setText((yearWheel.getCurrentItem() + 1950) + "-" + (monthWheel.getCurrentItem() + 1)
				+ "-" + (dayWheel.getCurrentItem() + 1));
		
		dateDialog = new Dialog(this, R.style.floating_dialog);
		dateDialog.setContentView(layout, new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT));
		
		Window dialogWindow = dateDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.bottom_to_top_long_anim);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dateDialog.onWindowAttributesChanged(lp);
		dateDialog.setCanceledOnTouchOutside(true);
		dateDialog.show();
		
		dateCancelButton.setOnClickListener(this);
		dateConfirmButton.setOnClickListener(this);
	}
	
	/**
	 * Creates year, month, and day slot machine wheels
	 *   
	 * @return the wheel view
	 */
	private View createDateWheels() {
		    LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View wheel = inflater.inflate(R.layout.wheel_date_picker, null);
		
	        yearWheel = (WheelView)wheel.findViewById(R.id.year);
	        // The range runs from 1950 to a thousand years past the current year. This is why
	        // every year conversion in the class adds or subtracts 1950.
	        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, 1950, currentYear + 1000);
	        yearAdapter.setLabel("年");
	        yearWheel.setViewAdapter(yearAdapter);
	        yearWheel.setCyclic(true);
	        yearWheel.addScrollingListener(dateScrollListener);            
	        
	        monthWheel = (WheelView)wheel.findViewById(R.id.month);
	        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
	        monthAdapter.setLabel("月");
	        monthWheel.setViewAdapter(monthAdapter);
	        monthWheel.setCyclic(true);
	        monthWheel.addScrollingListener(dateScrollListener);
	        
	        dayWheel = (WheelView)wheel.findViewById(R.id.day);
	        // The day wheel starts sized for the current month, and showDateDialog resizes it when
	        // the field holds another month.
	        updateDayWheel(currentYear, currentMonth);
	        dayWheel.setCyclic(true);
	        dayWheel.addScrollingListener(dateScrollListener);
	        
	        // All three wheels share one scrolling listener, defined below, which keeps the date
	        // consistent after any wheel stops.
	        yearWheel.setVisibleItems(7);
	        monthWheel.setVisibleItems(7);
	        dayWheel.setVisibleItems(7);
	        
	        yearWheel.setCurrentItem(currentYear - 1950);
	        monthWheel.setCurrentItem(currentMonth - 1);
	        dayWheel.setCurrentItem(currentDay - 1);
	        
	        return wheel;
	}
	
	//Keeps the picked date no later than today; the three wheels share it.
	OnWheelScrollListener dateScrollListener = new ReceivableDateScrollListener(this);

	//Same day-wheel refresh without the limit to today; not attached to the wheels.
	OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {
	        public void onScrollingStarted(WheelView wheel) {}
	        public void onScrollingFinished(WheelView wheel) {
	            updateDayWheel(yearWheel.getCurrentItem() + 1950, monthWheel.getCurrentItem() + 1);
	            selectedYear = yearWheel.getCurrentItem() + 1950;
	            selectedMonth = monthWheel.getCurrentItem() + 1;
	            selectedDay = dayWheel.getCurrentItem() + 1;
	            dateDisplayText.setText(selectedYear + "-" + selectedMonth + "-" + selectedDay);
	        }
	};
	
    /**
     * Updates day wheel. Sets max days according to selected month and year
     */
	final void updateDayWheel(int year, int month) {
		// The adapter always covers 1 to the month's length from DateUtil.getDaysOfMonth, so
		// switching to a 28-day month leaves 28 items. The index is read and set again after the
		// adapter swap so the wheel redraws at the same position.
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(this, 1, DateUtil.getDaysOfMonth(year, month), "%02d");
        dayAdapter.setLabel("日");
        dayWheel.setViewAdapter(dayAdapter);
        int currentDay = dayWheel.getCurrentItem();
        dayWheel.setCurrentItem(currentDay);
    }
	
	private void uploadCollection() {
		SpUtil sp = new SpUtil(this);
		String token = sp.getToken();
		// Adding and editing both post to collectionUpdatePageUrl.
		RequestParams request = new RequestParams(ApiUrls.collectionUpdatePageUrl);

        request.addBodyParameter("token", token);
        request.addBodyParameter("projectId", project.getId());
        // The amount was already formatted in submitCollection and is passed through
        // AmountFormatter a second time here.
        request.addBodyParameter("collectionAmount", AmountFormatter.format(amount));
        request.addBodyParameter("collectionDate", date);
        request.addBodyParameter("receiverId", userId);
        // Without new photos the request stays a plain form post. In edit mode, existing web
        // photos are never sent again.
        if(newPhotos.size()!=0){
        	// Files go as parts of a multipart body; xUtils 3.8.5 does not switch to one by itself.
        	request.setMultipart(true);
        	for (int i = 0; i < newPhotos.size(); i++) {
        	    request.addBodyParameter("file" + i, new File(newPhotos.get(i).filePath));
			}
        }
        // The record id is sent only when editing. For an add, the request carries no "id"
        // parameter at all.
        if(isAdd==false){
        	 request.addBodyParameter("id", collection.getId());
        }
        // The loading dialog is shown before the request starts. Closing it is left to
        // ReceivableUploadObserver, which receives the response.
        loadingDialog.show();
        x.http().post(request, new ReceivableUploadObserver(this));
}
}
