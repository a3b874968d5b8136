/*
 * Records a project's completion date and optional photos, then posts them to the server. onCreate
 * restores any pending camera file, builds the views, and fills the date and photo pager from the
 * launching intent. That is today's date for a new entry, or an existing PaymentRecord whose
 * photos are flagged as remote. The date is edited through a three-wheel picker dialog whose year
 * index is offset from 1950, and photos come from the camera through request code 1 or from the
 * album screen. uploadProject posts the token, project id, date and newly captured photos, shows a
 * loading dialog, and hands the reply to FinishProjectCallback; showConfirmDialog can start the
 * confirming second post.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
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

public class FinishProjectActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private Button submitButton;
    private TextView dateText;
    TextView dateLabel;
    private TextView cancelDateButton;
    private TextView confirmDateButton;
    WheelView monthWheel;
    WheelView dayWheel;
    WheelView yearWheel;
    ImageView addPhotoIcon;
    ImageView addPhotoButton;
    TextView pageIndexText;
    TextView photoTimeText;
    RelativeLayout photoContainer;
    private Dialog datePickerDialog;
    private InputMethodManager inputMethodManager;
    private ProjectOverview projectInfo;
    /**
     * True when the screen is opened to add a new entry; when false, loadData expects a
     * PaymentRecord under the "collectionInput" extra.
     */
    private Boolean isAdd;
    private Button cameraButton;
    private Button albumButton;
    private Button cancelPhotoButton;
    private Dialog photoMenuDialog;
    /**
     * Target file for the camera's output, created before the camera starts and read again in
     * onActivityResult; onSaveInstanceState keeps its path so it survives the activity being
     * recreated while the camera is in front.
     */
    private File cameraFile;
    CycleViewPager photoPager;
    /**
     * 0 until the first capture in edit mode merges the existing remote photos into photoList,
     * then 1 so they are appended only once.
     */
    int photosLoaded = 0;

    /**
     * photoList feeds the pager after a capture, newPhotos holds only captured photos and is the
     * set uploadProject sends, and photoViews is rebuilt from the current list each time the pager
     * is set up.
     */
    List<PhotoFile> photoList = new ArrayList<PhotoFile>();
    List<PhotoFile> newPhotos = new ArrayList<PhotoFile>();
    List<ImageView> photoViews = new ArrayList<ImageView>();
    Dialog loadingDialog;
    PaymentRecord collectionInfo;
    /**
     * Today's date, with month converted from Calendar's 0-based value to 1..12.
     */
    int currentYear;
    int currentMonth;
    int currentDay;
    /**
     * Zero means not chosen; the picker's done button fills any zero with today's value.
     */
    int selectedYear;
    int selectedMonth;
    int selectedDay;
    private String photoDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/reminder_image";
    /**
     * Set by submit from the date text and sent as completedDate, so submit must run before
     * uploadProject reads it.
     */
    private String dateValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the views are built so a camera result delivered after recreation still
        // finds the file.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        setContentView(R.layout.finish_project);
        initViews();
        loadData();
        IntentFilter intentFilter = new IntentFilter(AppConstants.ACTION_PHOTO);
        // Until onDestroy, ACTION_PHOTO broadcasts go to ProjectRefreshReceiver.
        registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver is registered for exactly the
        // activity's lifetime.
        unregisterReceiver(refreshReceiver);
    }

    // 初始化界面
    private void initViews() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        photoPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.photo_pager);
        backButton = (ImageView) findViewById(R.id.back);
        submitButton = (Button) findViewById(R.id.finish_manage_submit);
        dateText = (TextView) findViewById(R.id.finish_manage_date_text);
        pageIndexText = (TextView) findViewById(R.id.item_image_text);
        photoContainer = (RelativeLayout) findViewById(R.id.project_image_layout);
        addPhotoButton = (ImageView) findViewById(R.id.add_image);
        addPhotoIcon = (ImageView) findViewById(R.id.image_icon_three);
        photoTimeText = (TextView) findViewById(R.id.photo_time);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        dateText.setOnClickListener(this);
        addPhotoIcon.setOnClickListener(this);
        addPhotoButton.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        loadingDialog = NetworkRequestDialog.createDialog(this);

        // While AppConstants.isSelected is set, submit is greyed out and not clickable, and
        // showPhotoMenu disables the album and camera buttons the same way.
        if (AppConstants.isSelected) {
            submitButton.setBackgroundResource(R.drawable.login_button_gray);
            submitButton.setClickable(false);
        }
    }

    // 加载数据
    private void loadData() {
        Intent intent = getIntent();
        isAdd = intent.getBooleanExtra("isAdd", false);
        Bundle bundle = intent.getExtras();
        projectInfo = (ProjectOverview) bundle.get("ProjectManage");

        // Edit mode takes the date and photos from the passed record; add mode starts with today
        // and an empty pager.
        if (!isAdd) {
            collectionInfo = (PaymentRecord) bundle.get("collectionInput");
            dateText.setText(collectionInfo.date);
            if (collectionInfo.photoFilelist.size() == 0) {
                photoContainer.setVisibility(View.INVISIBLE);
                addPhotoButton.setVisibility(View.VISIBLE);
            } else {
                photoContainer.setVisibility(View.VISIBLE);
                addPhotoButton.setVisibility(View.VISIBLE);
                addPhotoIcon.setVisibility(View.INVISIBLE);
                for (PhotoFile photo : collectionInfo.photoFilelist) {
                    // Existing photos are flagged "1" here, while photos captured in this screen
                    // are created with "0".
                    photo.isWeb = "1";
                }
                photoTimeText.setText(collectionInfo.photoFilelist.get(0).lastUpdateTime);
                pageIndexText.setText("1/" + collectionInfo.photoFilelist.size());
                photoViews.clear();
                photoList.clear();
                // The pager starts at page index 0, matching the "1/n" text and the first photo's
                // time set just above.
                photoViews = PhotoViewFactory.createPhotoViews(this, collectionInfo.photoFilelist,
                        true);
                PhotoPagerHelper.setupPhotoPager(photoPager, 0, photoViews, collectionInfo.photoFilelist,
                        this, pageIndexText, photoTimeText, collectionInfo.photoFilelist.size(),
                        true);
            }
        } else {
            // Not zero-padded, so month 3 and day 5 produce "-3-5"; showDatePicker later splits
            // this text on "-".
            dateText.setText(currentYear + "-" + currentMonth + "-" + currentDay);
            photoContainer.setVisibility(View.INVISIBLE);
            addPhotoButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.finish_manage_submit:
                submit();
                break;
            case R.id.date_picker_cancel:
                datePickerDialog.dismiss();
                break;
            case R.id.date_picker_done:
                // These defaults do not affect the shown text, which is read straight from the
                // wheels below.
                if (selectedYear == 0) {
                    selectedYear = currentYear;
                }
                if (selectedMonth == 0) {
                    selectedMonth = currentMonth;
                }
                if (selectedDay == 0) {
                    selectedDay = currentDay;
                }
                // The int addition runs before the string concatenation, so a year item of 10
                // becomes 1960; month and day indexes are 0-based and get +1.
                dateText.setText(yearWheel.getCurrentItem() + 1950 +
                        "-" + (monthWheel.getCurrentItem() + 1) + "-" + (dayWheel.getCurrentItem() + 1));
                datePickerDialog.dismiss();
                break;
            case R.id.finish_manage_date_text:
                showDatePicker();
                break;
            case R.id.add_image:
                showPhotoMenu();
                break;
            case R.id.image_icon_three:
                showPhotoMenu();
                break;
            case R.id.photo_album_btn:
                // The album screen is started with empty contract and project ids and no result is
                // requested here.
                Intent intent = new Intent(this, AlbumActivity.class);
                intent.putExtra("contractId", "");
                intent.putExtra("projectId", "");
                startActivity(intent);
                photoMenuDialog.dismiss();
                break;
            case R.id.photo_camera_btn:
                openCamera();
                photoMenuDialog.dismiss();
                break;
            case R.id.photo_cancel_btn:
                photoMenuDialog.dismiss();
                break;
            default:
                break;
        }
    }

    // 提交数据
    private void submit() {
        // An empty date shows a toast; otherwise the first, non-confirming save is sent with an
        // empty sel.
        dateValue = dateText.getText().toString();
        if (dateValue == null || dateValue.equals("")) {
            Toast.makeText(this, "请填写信息，不能为空", Toast.LENGTH_SHORT).show();
        } else {
            uploadProject(false, "");
        }
    }

    // 点击空白处收起键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside any input hides the soft keyboard if a focused window exists.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    // 监听滑动
    OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Rebuilds the label from the wheels, then resizes the day wheel for the chosen year
            // and month.
            int year = yearWheel.getCurrentItem() + 1950;
            int month = monthWheel.getCurrentItem() + 1;
            dateLabel.setText(year + "-" + month + "-" + (dayWheel.getCurrentItem() + 1));
            updateDayWheel(year, month);
        }
    };

    /**
     * The listener the date wheels use: besides resizing the day wheel, it keeps the picked date
     * no later than today.
     */
    OnWheelScrollListener dateScrollListener = new DatePickerScrollListener(this);

    /**
     * 打开摄像机
     */
    private void openCamera() {
        // Camera capture needs mounted external storage; otherwise only a toast is shown.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyyMMdd_HHmmss");
            // Timestamp to the second gives names like IMG_yyyyMMdd_HHmmss.jpg, so two shots
            // within one second map to the same file.
            String text = dateFormat.format(date);
            File file = new File(photoDir);
            if (!file.exists()) {
                file.mkdirs();// 创建照片的存储目录
            }
            cameraFile = new File(photoDir, "IMG_" + text + ".jpg");// 给新照的照片文件命名
            // The empty file is created ahead of time; if that fails the camera is not launched.
            if (!cameraFile.exists()) {
                try {
                    cameraFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "照片创建失败!", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image into cameraFile instead of
            // returning it in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)); // 设置拍照后图片保存的绝对路径
            // Request code 1 is the one onActivityResult checks.
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(this, "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result adds a photo; the media scan runs first so the gallery
        // indexes the file.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            cameraFile.toString();// 照后图片路径
            scanMediaFile();
            addCapturedPhoto();
        }
    }

    // 添加图片
    private void addCapturedPhoto() {
        // The pager becomes visible and the empty-state icon hides once at least one photo exists.
        photoContainer.setVisibility(View.VISIBLE);
        addPhotoIcon.setVisibility(View.INVISIBLE);
        addPhotoButton.setVisibility(View.VISIBLE);

        // 获取系统当前日期
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String photoTime = dateFormat.format(date);
        PhotoFile photo = new PhotoFile(cameraFile.toString(), photoTime, "0");
        // Appended to both lists: photoList drives display, newPhotos drives upload.
        photoList.add(photo);
        newPhotos.add(photo);

        // On the first capture in edit mode photoList is empty (loadData cleared it), so the new
        // photo comes first and the remote ones follow; with 2 remote photos the list becomes
        // [new, r1, r2] and the text reads "1/3", and a second capture gives "1/4".
        if (collectionInfo != null && photosLoaded == 0) {
            if (collectionInfo.photoFilelist.size() != 0) {
                for (PhotoFile photoObj : collectionInfo.photoFilelist) {
                    photoList.add(photoObj);
                }
                photoViews = PhotoViewFactory.createPhotoViews(this, photoList, false);
            }
            photosLoaded = 1;
        }
        // After each capture the pager is rebuilt from scratch and returns to page 1.
        pageIndexText.setText("1/" + photoList.size());
        photoTimeText.setText(photoList.get(0).lastUpdateTime);
        photoViews = PhotoViewFactory.createPhotoViews(this, photoList, false);
        PhotoPagerHelper.setupPhotoPager(photoPager, 0, photoViews, photoList, this,
                pageIndexText, photoTimeText, photoList.size(), false);
    }

    /**
     * 更新图片库
     */
    private void scanMediaFile() {
        // Broadcasts a scan request with the file Uri so the system media store picks up the new
        // image.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(cameraFile);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * 显示手机选取照片菜单
     */
    private void showPhotoMenu() {

        // A fresh dialog and buttons are built on every call; the buttons route back into onClick.
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_photo, null);
        albumButton = (Button) view.findViewById(R.id.photo_album_btn);
        cameraButton = (Button) view.findViewById(R.id.photo_camera_btn);
        cancelPhotoButton = (Button) view.findViewById(R.id.photo_cancel_btn);
        photoMenuDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        photoMenuDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window popDialogWindow = photoMenuDialog.getWindow();
        popDialogWindow.setWindowAnimations(R.style.PopupAnimation);
        WindowManager.LayoutParams layoutParams = popDialogWindow.getAttributes();
        layoutParams.x = 0;
        // Setting y to the display height pushes the dialog to the bottom of the screen.
        layoutParams.y = getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        photoMenuDialog.onWindowAttributesChanged(layoutParams);
        photoMenuDialog.setCanceledOnTouchOutside(true);
        photoMenuDialog.show();

        albumButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        cancelPhotoButton.setOnClickListener(this);

        if (AppConstants.isSelected) {
            albumButton.setClickable(false);
            cameraButton.setClickable(false);
        }
    }

    /**
     * 显示选取日期控件
     */
    private void showDatePicker() {

        // The wheels are created first, then positioned from the current date text.
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.activity_date_change, null);
        LinearLayout wheelLayout = (LinearLayout) view.findViewById(R.id.date_change_linear);
        cancelDateButton = (TextView) view.findViewById(R.id.date_picker_cancel);
        dateLabel = (TextView) view.findViewById(R.id.date_picker_date);
        confirmDateButton = (TextView) view.findViewById(R.id.date_picker_done);
        dateLabel.setText(currentYear + "-" + currentMonth + "-" + currentDay);

        cancelDateButton.setOnClickListener(this);
        confirmDateButton.setOnClickListener(this);
        wheelLayout.addView(createDatePickerView());
        // Text "Y-M-D" sets year item Y-1950 and month item M-1, then resizes the day wheel for
        // that month before setting day item D-1, so a day that does not exist in the current
        // month can still be selected; the order matters.
        if (!"".equals(dateText.getText().toString())) {
            String[] date = dateText.getText().toString().split("-");
            yearWheel.setCurrentItem(Integer.parseInt(date[0]) - 1950);
            monthWheel.setCurrentItem(Integer.parseInt(date[1]) - 1);
            updateDayWheel(Integer.parseInt(date[0]), Integer.parseInt(date[1]));
            dayWheel.setCurrentItem(Integer.parseInt(date[2]) - 1);
        } else {
            // Empty text falls back to today.
            yearWheel.setCurrentItem(currentYear - 1950);
            monthWheel.setCurrentItem(currentMonth - 1);
            dayWheel.setCurrentItem(currentDay - 1);
        }

        // The label shows what the wheels actually hold after positioning.
        dateLabel.setText(yearWheel.getCurrentItem() + 1950 + "-"
                + (monthWheel.getCurrentItem() + 1) + "-"
                + (dayWheel.getCurrentItem() + 1));

        datePickerDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        datePickerDialog.setContentView(view, new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window popDialogWindow = datePickerDialog.getWindow();
        popDialogWindow.setWindowAnimations(R.style.PopupAnimation);
        WindowManager.LayoutParams layoutParams = popDialogWindow.getAttributes();
        layoutParams.x = 0;
        // Same bottom placement as the photo menu.
        layoutParams.y = getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        datePickerDialog.onWindowAttributesChanged(layoutParams);
        datePickerDialog.setCanceledOnTouchOutside(true);
        datePickerDialog.show();

        cancelDateButton.setOnClickListener(this);
        confirmDateButton.setOnClickListener(this);
    }

    /**
     * 初始化日期控件
     */
    private View createDatePickerView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.wheelview, null);
        yearWheel = (WheelView) view.findViewById(R.id.year);
        // Year index equals year minus 1950, which every read and write of yearWheel relies on.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, 1950,
                currentYear + 1000);
        yearAdapter.setLabel("年");
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCyclic(true);
        yearWheel.addScrollingListener(dateScrollListener);

        monthWheel = (WheelView) view.findViewById(R.id.month);
        // Months 1..12 shown two-digit, index = month - 1.
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(dateScrollListener);

        dayWheel = (WheelView) view.findViewById(R.id.day);
        // The day wheel is first sized for the current month; showDatePicker and the scroll
        // listeners resize it later.
        updateDayWheel(currentYear, currentMonth);
        dayWheel.setCyclic(true);
        dayWheel.addScrollingListener(dateScrollListener);

        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);

        // Initial position is today; showDatePicker may move it afterwards.
        yearWheel.setCurrentItem(currentYear - 1950);
        monthWheel.setCurrentItem(currentMonth - 1);
        dayWheel.setCurrentItem(currentDay - 1);

        return view;
    }

    /**
     * Rebuilds the day adapter from 1 to DateUtil.getDaysOfMonth for the given year and month,
     * then re-applies the current index to the new adapter.
     */
    void updateDayWheel(int currYear, int currMonth) {
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(this, 1,
                DateUtil.getDaysOfMonth(currYear, currMonth), "%02d");
        dayAdapter.setLabel("日");
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(dayWheel.getCurrentItem());
    }

    // 显示确认对话框
    void showConfirmDialog(String message, final String sel) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定",
                        new DialogConfirmListener(this, sel))
                .setNegativeButton("取消", new DialogDismissListener(this))
                .create().show();
    }

    // 上传工程信息
    void uploadProject(Boolean isSubmit, String sel) {
        SpUtil sp = new SpUtil(this);
        String token = sp.getToken();

        RequestParams paramsHttpRequest;

        if (isSubmit) {
            paramsHttpRequest = new RequestParams(
                    ApiUrls.confirmSaveCompletedDateUrl);
            paramsHttpRequest.addBodyParameter("sel", sel);
        } else {
            paramsHttpRequest = new RequestParams(ApiUrls.saveCompletedDatePageUrl);
        }

        paramsHttpRequest.addBodyParameter("token", token);
        paramsHttpRequest.addBodyParameter("projectId", projectInfo.getId());
        Log.i("aa", "date=" + dateValue);
        paramsHttpRequest.addBodyParameter("completedDate", dateValue);

        // Only photos captured in this screen are sent, named file0, file1 and so on in capture
        // order; existing remote photos are not re-uploaded.
        if (newPhotos.size() != 0) {
            // Files go as parts of a multipart body; xUtils 3.8.5 does not switch to one by itself.
            paramsHttpRequest.setMultipart(true);
            for (int i = 0; i < newPhotos.size(); i++) {
                paramsHttpRequest.addBodyParameter("file" + i,
                        new File(newPhotos.get(i).filePath));
            }
        }
        // The callback receives isSubmit to tell the first save from the confirmation.
        loadingDialog.show();
        x.http().post(paramsHttpRequest,
                new FinishProjectCallback(this, isSubmit));
    }

    // 监听广播
    BroadcastReceiver refreshReceiver = new ProjectRefreshReceiver(this);

}
