/*
 * Adds or edits a settlement record for a project: an amount, a date chosen on three wheels, and
 * photos taken with the camera or reached through an album screen, all posted to the server.
 * onCreate restores a pending camera file path, binds views, and loadData fills the fields from
 * the Intent. With isAdd false it uses an existing PaymentRecord; otherwise it uses today's date.
 * The photos list feeds the CycleViewPager, while newPhotos holds only the captures made here and
 * is what gets uploaded. postSettlement sends a plain save, or with isRepeat a confirmation
 * carrying sel, and the helper listener, receiver and callback classes get this activity so they
 * can reach its package-private members.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.AlertDialog;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.PaymentRecord;
import com.calleto.reminders.model.PhotoFile;
import com.calleto.reminders.model.ProjectOverview;
import com.calleto.reminders.util.AmountFormatter;
import com.calleto.reminders.util.DateUtil;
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

public class SettleActivity extends BaseActivity implements OnClickListener{

	private ImageView backButton;
	private Button submitButton;
	private EditText amountInput;
	private TextView settlementDateView;
	/**
	 * These views and lists have no access modifier, so classes in the same package can read and
	 * change them.
	 */
	TextView photoCounterView;
	TextView photoDateView;
	RelativeLayout photoLayout;
	ImageView photoPlaceholderView;
	ImageView addPhotoButton;
	private Boolean isAdd;
	/**
	 * Stays 0 until addPhotoRecord has merged the existing record's server photos into photos
	 * once, then becomes 1 so later captures do not append them again.
	 */
	int photoLoaded = 0;
	
	private String amount;
	private String settlementDate;
	
	private ProjectOverview projectManage;
	PaymentRecord collectionInput;
	
	/**
	 * Every photo shown in the pager: new captures and, after the first capture, the record's
	 * server photos.
	 */
	List<PhotoFile> photos = new ArrayList<PhotoFile>();
	/**
	 * Only photos captured in this activity; postSettlement uploads exactly these as file parts.
	 */
	List<PhotoFile> newPhotos = new ArrayList<PhotoFile>();
	List<ImageView> photoViews = new ArrayList<ImageView>();

	
	/**
	 * Target of the current camera capture. onSaveInstanceState keeps its path because the
	 * activity can be recreated while the camera app is in front, and onActivityResult needs the
	 * file afterwards.
	 */
	private File photoFile;
	private String photoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/reminder_image";
	CycleViewPager photoPager;
	
	private InputMethodManager inputMethodManager;
	Dialog loadingDialog;
	
	private TextView pickerDateView;
	TextView pickerDisplayView;
	private TextView pickerConfirmView;
	private Dialog datePickerDialog;
	/**
	 * Today's date with a 1-based month; the selected* fields use 0 to mean "not chosen yet".
	 */
	int todayYear;
	int todayMonth;
	int todayDay;
	int selectedYear;
	int selectedMonth;
	int selectedDay;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	
	private Dialog photoMenuDialog;
	/**
	 * onStart runs on every return to the foreground, so this flag keeps the receiver from being
	 * registered more than once; it is unregistered only in onDestroy.
	 */
	private boolean receiverRegistered = false;
	private Button cancelPhotoButton;
	private Button albumButton;
	private Button cameraButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the capture path saved by onSaveInstanceState before the views are built.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		setContentView(R.layout.activity_input_settle);
		initViews();
		
		
		//初始化页面
		loadData();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!receiverRegistered) {
			IntentFilter filter = new IntentFilter(AppConstants.ACTION_PHOTO);
			registerReceiver(settleReceiver, filter);
			receiverRegistered = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(settleReceiver);
	}
	
	private void initViews(){
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		photoPager = (CycleViewPager)getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
		
		backButton = (ImageView) findViewById(R.id.back_button);
		submitButton = (Button) findViewById(R.id.confirm_button);
		
		amountInput = (EditText) findViewById(R.id.amount_input);
		settlementDateView = (TextView) findViewById(R.id.date_text);
		
		photoCounterView = (TextView) findViewById(R.id.photo_counter);
		photoLayout = (RelativeLayout) findViewById(R.id.photo_layout);
		photoPlaceholderView = (ImageView) findViewById(R.id.photo_placeholder);
		addPhotoButton = (ImageView) findViewById(R.id.add_photo);
		photoDateView = (TextView) findViewById(R.id.photo_date);
		
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		settlementDateView.setOnClickListener(this);
		addPhotoButton.setOnClickListener(this);
		photoPlaceholderView.setOnClickListener(this);
		
		
		Calendar c = Calendar.getInstance();
		todayYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so January gives 0 and is stored as 1.
		todayMonth = c.get(Calendar.MONTH)+1;
		todayDay = c.get(Calendar.DAY_OF_MONTH);
		
		loadingDialog = NetworkRequestDialog.createDialog(this);
		
		// With AppConstants.isSelected set, the confirm button turns grey and ignores taps.
		if(AppConstants.isSelected){
        	submitButton.setBackgroundResource(R.drawable.gray_button_bg);
        	submitButton.setClickable(false);
        }
	}

	private void loadData(){
		Intent intent = getIntent();
		//判断添加还是修改
		isAdd = intent.getBooleanExtra("isAdd", false);
		Bundle bundle = intent.getExtras();
		// The "ProjectManage" extra is read in both modes because postSettlement always sends its
		// id.
		projectManage = (ProjectOverview) bundle.get("ProjectManage");
		if(!isAdd){
			collectionInput = (PaymentRecord) bundle.get("collectionInput");
			amountInput.setText(collectionInput.amount);

			settlementDateView.setText(collectionInput.settlementDate);

			// With no server photos only the placeholder is visible; otherwise the pager layout is
			// shown and the add button hidden.
			if(collectionInput.photoFilelist.size() == 0){
				photoLayout.setVisibility(View.INVISIBLE);
				photoPlaceholderView.setVisibility(View.VISIBLE);
			}else{
				photoLayout.setVisibility(View.VISIBLE);
				photoPlaceholderView.setVisibility(View.VISIBLE);
				
				addPhotoButton.setVisibility(View.INVISIBLE);
				
				// Server photos are marked isWeb "1", while captures made here get "0" in
				// addPhotoRecord.
				for (PhotoFile photoFile : collectionInput.photoFilelist) {
					photoFile.isWeb = "1";
				}
				photoDateView.setText(collectionInput.photoFilelist.get(0).lastUpdateTime);
				// The counter starts on the first photo, e.g. three server photos give "1/3".
				photoCounterView.setText("1/"+collectionInput.photoFilelist.size());
				photoViews.clear();
				photos.clear();
				photoViews = PhotoViewFactory.createPhotoViews(this, collectionInput.photoFilelist, true);
				PhotoPagerHelper.setupPhotoPager(photoPager, 0, photoViews, collectionInput.photoFilelist, this,
						photoCounterView, photoDateView, collectionInput.photoFilelist.size(), true);
			}
		}else{
			
			//Add Settlement
			settlementDateView.setText(todayYear+"-"+todayMonth+"-"+todayDay);
			// The date is built without zero padding, and showDatePicker later splits this text on
			// "-" and parses each part as an integer.
			photoLayout.setVisibility(View.INVISIBLE);
			photoPlaceholderView.setVisibility(View.VISIBLE);
		}
	}
	
	private void submitSettle(){
		// The length and "." checks below apply to the formatted string, not to the raw input.
		amount = AmountFormatter.format(amountInput.getText().toString().trim());
		settlementDate = settlementDateView.getText().toString().trim();
		if (amount != null && (!amount.equals("")) && settlementDate != null && (!settlementDate.equals(""))){
			// A formatted amount longer than 13 characters is rejected before any request is made.
			if (amount.length()>13){
				Toast.makeText(SettleActivity.this, AppConstants.amountTooLongMessage, Toast.LENGTH_SHORT).show();
			}else if (amount.equals(".")){
				Toast.makeText(this, AppConstants.invalidAmountMessage, Toast.LENGTH_SHORT).show();
			}else{
				postSettlement(false,"");
			}
		}else{
			Toast.makeText(this, "请填写信息，不能为空", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch-down that reaches the activity hides the soft keyboard if a focused view still
		// holds a window token.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				inputMethodManager
						.hideSoftInputFromWindow(
								getCurrentFocus()
										.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		// One handler serves the main screen, the photo menu dialog and the date picker dialog,
		// since all of their buttons register this activity.
		switch (v.getId()) {
		    case R.id.cancel_date:
		    	datePickerDialog.dismiss();
		    	break;
		    case R.id.submit_date:
		    	
		    	if(selectedYear == 0){
		    		selectedYear = todayYear;
		    	}
		    	
		    	if(selectedMonth == 0){
		    		selectedMonth = todayMonth;
		    	}
		    	
		    	if(selectedDay == 0){
		    		selectedDay = todayDay;
		    	}
		    	// The text comes from the wheel positions: year index plus 1950 and month and day
		    	// indexes plus 1, so year index 50 gives 2000.
		    	settlementDateView.setText(yearWheel.getCurrentItem()+1950+"-"+(monthWheel.getCurrentItem()+1)+"-"+(dayWheel.getCurrentItem()+1));
		    	datePickerDialog.dismiss();
			    break;
		    // The button with id camera_select opens AlbumActivity with empty contract and project
		    // ids, while photo_select launches the camera.
		    case R.id.camera_select:

    		    Intent intent = new Intent(SettleActivity.this, AlbumActivity.class);
				intent.putExtra("contractId", "");
				intent.putExtra("projectId", "");
				startActivity(intent);
				photoMenuDialog.dismiss();
				break;
		    case R.id.photo_select:
		    	openCamera();
		    	photoMenuDialog.dismiss();
		    	break;
		    	
		    case R.id.cancel_photo_menu:
		    	photoMenuDialog.dismiss();
		    	break;
		    	
		    case R.id.date_text:
		    	showDatePicker();
		    	break;
		    case R.id.back_button:
				finish();
				break;
			case R.id.confirm_button:
				submitSettle();
				break;
			case R.id.add_photo:
				showPhotoMenu();
				break;
			case R.id.photo_placeholder:
				showPhotoMenu();
				break;
			default:
				break;
		}
	}

	/**
	 * Checks that external storage is mounted, then creates an empty file named from the current
	 * time in photoDir. Passing it as EXTRA_OUTPUT makes the camera write the full image there.
	 * Request code 1 is the one onActivityResult matches.
	 */
	private void openCamera(){
		String sdStatus = Environment.getExternalStorageState();
		if(!sdStatus.equals(Environment.MEDIA_MOUNTED)){ // 检查sdcard是否可用
			Toast.makeText(this, "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

		File fileDir = new File(photoDir);
		// mkdirs creates any missing parent folders under the external storage root.
		if (!fileDir.exists()){
			fileDir.mkdirs();
		}		
		String fileName = "IMG_"+timeStamp +".jpg";		
		photoFile = new File(photoDir,fileName);

		if(!photoFile.exists()){
			try{
				photoFile.createNewFile();
			}catch (IOException e){
				e.printStackTrace();
				Toast.makeText(this, "照片创建失败!", Toast.LENGTH_LONG).show();
				return;
			}
		}
		Intent i = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		i.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(photoFile));
		startActivityForResult(i, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 with RESULT_OK adds a photo; a cancelled capture adds nothing to the
		// lists.
		if (requestCode == 1 && resultCode == RESULT_OK){
			photoFile.toString();
			// 发送广播，通知图库更新
			scanMediaFile();
			addPhotoRecord();
			
		}
	}

	/**
	 * Puts the new capture first and, on the first capture only, appends the record's server
	 * photos after it, then rebuilds the pager from the whole list. With two server photos s1 and
	 * s2, one capture gives [new1, s1, s2] and "1/3". A second capture gives [new1, s1, s2, new2]
	 * and "1/4", and only new1 and new2 are in newPhotos.
	 */
	private void addPhotoRecord(){
		photoLayout.setVisibility(View.VISIBLE);
		addPhotoButton.setVisibility(View.INVISIBLE);
		photoPlaceholderView.setVisibility(View.VISIBLE);
		
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String nowDay = sdf.format(date);
		// The display date is today in yyyy-MM-dd form, and "0" marks the photo as captured
		// locally.
		PhotoFile addPhoto = new PhotoFile(photoFile.toString(),nowDay, "0");
		photos.add(addPhoto);
		newPhotos.add(addPhoto);
		
		if(collectionInput != null && photoLoaded == 0){
			if (collectionInput.photoFilelist.size() != 0){
				for (PhotoFile photo : collectionInput.photoFilelist) {
					photos.add(photo);
				}
			
				photoViews = PhotoViewFactory.createPhotoViews(this, photos, false);
			}
			photoLoaded = 1;
		}
		
		photoCounterView.setText("1/"+photos.size());
		// The date label always follows the first photo, which is the first capture in this
		// activity.
		photoDateView.setText(photos.get(0).lastUpdateTime);
		
		photoViews = PhotoViewFactory.createPhotoViews(this, photos, false);
		
		PhotoPagerHelper.setupPhotoPager(photoPager, 0, photoViews, photos, this, photoCounterView, photoDateView, photos.size(),false);
	}
	
	/**
	 * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the captured file so the media scanner indexes
	 * it.
	 */
	private void scanMediaFile(){
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); //设置扫描文件
		File f = photoFile;
		Uri contentUri = Uri.fromFile(f);      
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent);
	}
	
	/**
	 * Builds a fresh bottom-sheet dialog on every call. Setting y to the display height together
	 * with the action-sheet style places it at the bottom. With isSelected set, the album and
	 * camera buttons are made unclickable while cancel still works.
	 */
	private void showPhotoMenu(){
		View view = getLayoutInflater().inflate(R.layout.picture_select, null);
		albumButton = (Button) view.findViewById(R.id.camera_select);
		cameraButton = (Button) view.findViewById(R.id.photo_select);
		cancelPhotoButton = (Button) view.findViewById(R.id.cancel_photo_menu);
		photoMenuDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
		photoMenuDialog.setContentView(view,new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));  
		Window dialogWindow = photoMenuDialog.getWindow();  
		dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
		LayoutParams lp = dialogWindow.getAttributes(); 
        lp.x = 0; // 新位置X坐标
        lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标  
        lp.width = LayoutParams.MATCH_PARENT; // 宽度  
        lp.height = LayoutParams.WRAP_CONTENT; // 高度 
        photoMenuDialog.onWindowAttributesChanged(lp);  
        photoMenuDialog.setCanceledOnTouchOutside(true);  
		photoMenuDialog.show();
		albumButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		cancelPhotoButton.setOnClickListener(this);
		if(AppConstants.isSelected){
			albumButton.setClickable(false);
			cameraButton.setClickable(false);
		}
	}
	
	/**
	 * Builds the wheel dialog and positions the wheels from the current date text when there is
	 * one, otherwise from today.
	 */
	private void showDatePicker(){
		
		View view = getLayoutInflater().inflate(R.layout.datepicker, null);
		LinearLayout datePickerView = (LinearLayout) view.findViewById(R.id.datepickerView);
		pickerDateView = (TextView) view.findViewById(R.id.cancel_date);
		pickerDisplayView = (TextView) view.findViewById(R.id.header_text);
		pickerConfirmView = (TextView) view.findViewById(R.id.submit_date);
		pickerDisplayView.setText(todayYear+"-"+todayMonth+"-"+todayDay);
		pickerDateView.setOnClickListener(this);
		pickerConfirmView.setOnClickListener(this);
		datePickerView.addView(createDatePickerView());
		
		if(!"".equals(settlementDateView.getText().toString())){
			String[] date = settlementDateView.getText().toString().split("-");
			// Year Y maps to index Y-1950 and month M to index M-1, so the text must hold three
			// numeric parts.
			yearWheel.setCurrentItem(Integer.parseInt(date[0])-1950);
			monthWheel.setCurrentItem(Integer.parseInt(date[1])-1);
			// The day adapter is rebuilt for that year and month before the day index is set, so
			// the day range matches the month's length.
			initDay(Integer.parseInt(date[0]), Integer.parseInt(date[1]));
			dayWheel.setCurrentItem(Integer.parseInt(date[2])-1);
		}else{
			yearWheel.setCurrentItem(todayYear-1950);
			monthWheel.setCurrentItem(todayMonth-1);
			dayWheel.setCurrentItem(todayDay-1);
		}
		// The header shows the wheels' actual positions, replacing the today text set above.
		pickerDisplayView.setText(yearWheel.getCurrentItem()+1950+"-"+(monthWheel.getCurrentItem()+1)+"-"+(dayWheel.getCurrentItem()+1));
		
		datePickerDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
		datePickerDialog.setContentView(view,new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));  
		Window dialogWindow = datePickerDialog.getWindow();  
		dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
		LayoutParams lp = dialogWindow.getAttributes(); 
        lp.x = 0; // 新位置X坐标
        lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标  
        lp.width = LayoutParams.MATCH_PARENT; // 宽度  
        lp.height = LayoutParams.WRAP_CONTENT; // 高度 
        datePickerDialog.onWindowAttributesChanged(lp);  
        datePickerDialog.setCanceledOnTouchOutside(true);  
		datePickerDialog.show();
		pickerDateView.setOnClickListener(this);
		pickerConfirmView.setOnClickListener(this);
		
	}
	
	/**
	 * Years run from 1950 to a thousand years past today, months 1 to 12 padded to two digits, and
	 * all three wheels wrap around. The day wheel starts with today's month length.
	 */
	private View createDatePickerView(){
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.date, null);
		yearWheel = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, 1950, todayYear+1000);
		yearAdapter.setLabel("年");
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCyclic(true);
		yearWheel.addScrollingListener(dateWheelListener);

		monthWheel = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12,
				"%02d");
		monthAdapter.setLabel("月");
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCyclic(true);
		monthWheel.addScrollingListener(dateWheelListener);

		dayWheel = (WheelView) view.findViewById(R.id.day);
		initDay(todayYear, todayMonth);
		dayWheel.setCyclic(true);
		dayWheel.addScrollingListener(dateWheelListener);

		yearWheel.setVisibleItems(7);
		monthWheel.setVisibleItems(7);
		dayWheel.setVisibleItems(7);

		yearWheel.setCurrentItem(todayYear - 1950);
		monthWheel.setCurrentItem(todayMonth - 1); 
		dayWheel.setCurrentItem(todayDay - 1);
		return view;
	}
	
	/**
	 * Replaces the day adapter with 1 to DateUtil.getDaysOfMonth(year, month) and puts back the
	 * previous index. For example, a month of 28 days gives indexes 0 to 27.
	 */
	void initDay(int year, int month) {
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(this, 1,
				DateUtil.getDaysOfMonth(year, month), "%02d");
		dayAdapter.setLabel("日");
		dayWheel.setViewAdapter(dayAdapter);
		int curDay = dayWheel.getCurrentItem();
		dayWheel.setCurrentItem(curDay);
	}
	
	/**
	 * Shared by the three wheels: refreshes the day wheel and keeps the picked date no later than
	 * today.
	 */
	OnWheelScrollListener dateWheelListener = new SettleDateWheelListener(this);

	// Not attached to the wheels: dateWheelListener refreshes the day wheel from the wheel positions.
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			int n_year = selectedYear + 1950;// 获取到当前的年份
			int n_month = (selectedMonth + 1) % 12 == 0 ? 12
					: (selectedMonth + 1) % 12;
			initDay(n_year, n_month);

			pickerDisplayView.setText(yearWheel.getCurrentItem()+1950+"-"+(monthWheel.getCurrentItem()+1)+"-"+(dayWheel.getCurrentItem() + 1));
		}
	};
	
	/**
	 * Registered for AppConstants.ACTION_PHOTO in onStart and given this activity so it can update
	 * the photo state.
	 */
	BroadcastReceiver settleReceiver = new SettleReceiver(this);
	
	/**
	 * Package-private so helper classes can call it. The positive button hands sel to
	 * SettleConfirmListener, and the negative one goes to SettleDismissListener.
	 */
	void showConfirmDialog(String msg,String sel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("提示")
				.setMessage(msg)
				.setPositiveButton("确定",
						new SettleConfirmListener(this,sel))
				.setNegativeButton("取消", 
						new SettleDismissListener(this)).create().show();

	}
	
	/**
	 * isRepeat picks the endpoint: the confirmation URL with a "sel" field, or the normal save
	 * URL.
	 */
	void postSettlement(Boolean isRepeat ,String sel) {
		SpUtil su = new SpUtil(this);
		String token = su.getToken();
		
		RequestParams request = null;
		if(isRepeat){
			request = new RequestParams(ApiUrls.confirmSettlementDateUrl);
			request.addBodyParameter("sel", sel);
		}else{
			request = new RequestParams(ApiUrls.settlementSavePageUrl);
		}
			
		request.addBodyParameter("token", token);
		request.addBodyParameter("projectId", projectManage.getId());
		// amount already passed through AmountFormatter in submitSettle and is formatted a second
		// time here.
		request.addBodyParameter("settlementAmount",  AmountFormatter.format(amount));
		request.addBodyParameter("settlementDate", settlementDate);
		if(newPhotos.size() != 0){
			// Files go as parts of a multipart body; xUtils 3.8.5 does not switch to one by itself.
			request.setMultipart(true);
			for (int i = 0; i < newPhotos.size(); i++) {
				// Parts are named by position in newPhotos, e.g. two captures are sent as file0
				// and file1.
				request.addBodyParameter("file"+i, new File(newPhotos.get(i).filePath));
			}
		}
		// Editing sends the record id so the existing settlement is targeted; adding sends none.
		if(!isAdd){
			request.addBodyParameter("id", collectionInput.id);
		}
		loadingDialog.show();
		// The callback gets isRepeat so it can tell a first save from a confirmed repeat.
		x.http().post(request, new SettleSubmitCallback(this,isRepeat));
	}

}
