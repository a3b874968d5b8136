/*
 * Records a project's completion date and attaches photos to it, then posts both to the server.
 * onCreate restores any pending camera file path, binds the views, then fills the date and photo
 * pager from the intent: today's date for a new entry, or an existing PaymentRecord's date and
 * photos when editing. Camera shots flow through takePhoto, onActivityResult and showNewPhoto,
 * which add each shot to both photoList (shown) and uploadList (sent). Submitting calls
 * uploadData, which posts token, project id, date and every uploadList file; uploadData with isDel
 * true instead hits the confirm URL carrying the sel value that showConfirmDialog hands to its
 * confirm listener.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Activity;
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

/**
 * Handles clicks for its own buttons and for the buttons inside the action and date dialogs it
 * builds. Package-private fields and methods are reachable from the same-package helpers that
 * receive this activity (receiver, wheel listener, callbacks).
 */
public class CompleteProjectActivity extends BaseActivity implements View.OnClickListener {

    private TextView dateText;
    TextView pageIndicator;
    RelativeLayout photoContainer;
    ImageView addPhotoView;
    ImageView photoPlaceholder;
    TextView photoDateText;
    CycleViewPager photoPager;
    private ImageView backButton;
    private Button submitButton;
    private com.calleto.reminders.model.ProjectOverview projectManage;

    /**
     * Target file for the camera app. It is saved in onSaveInstanceState so the path survives if
     * the activity is recreated while the camera is open.
     */
    private File photoFile;


    /**
     * Read from the "isAdd" extra with a default of false; false means edit mode, which requires a
     * "collectionInput" extra.
     */
    private Boolean isAdd;
    /**
     * Stays null for new entries, which is why showNewPhoto checks it before merging existing
     * photos.
     */
    com.calleto.reminders.model.PaymentRecord collection;

    /**
     * Camera files are written under external storage in this folder; takePhoto creates it on
     * demand.
     */
    private String photoDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/reminder_image";

    /**
     * 日期选择器
     */
    int currentYear;
    /**
     * One-based month (Calendar.MONTH + 1). Together with currentYear and currentDay, it supplies
     * the defaults for the picker and for a new entry's date.
     */
    int currentMonth;
    int currentDay;

    Dialog loadingDialog;

    private Dialog dateDialog;
    private TextView cancelDateText;
    TextView pickerDateText;
    private TextView confirmDateText;
    WheelView yearWheel, monthWheel, dayWheel;
    /**
     * Zero means not set; the confirm branch of onClick replaces any zero with today's value.
     */
    int selectedYear;
    int selectedMonth;
    int selectedDay;
    /**
     * 左右滚动相册视图
     */
    int photosLoaded = 0;

    /**
     * Photos currently shown in the pager. In edit mode, the first camera shot is followed by the
     * record's existing photos.
     */
    List<com.calleto.reminders.model.PhotoFile> photoList = new ArrayList<>();
    /**
     * Only photos taken in this session; these are the sole files sent by uploadData.
     */
    List<com.calleto.reminders.model.PhotoFile> uploadList = new ArrayList<>();
    List<ImageView> photoViews = new ArrayList<>();

    private Dialog actionDialog;
    private Button albumButton;
    private Button cameraButton;
    private Button cancelActionButton;

    private InputMethodManager inputMethodManager;       // 管理软键盘输入工具

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore before anything else so a camera result arriving after recreation still has a
        // file to scan and show.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        setContentView(R.layout.activity_complete_project);
        initViews();
        initData();
        // Registered after initViews and initData so views and lists exist when an ACTION_PHOTO
        // broadcast arrives.
        IntentFilter intentFilter = new IntentFilter(AppConstants.ACTION_PHOTO);
        registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * Registered for AppConstants.ACTION_PHOTO broadcasts in onCreate and unregistered in
     * onDestroy.
     */
    BroadcastReceiver refreshReceiver = new CompleteProjectReceiver(this);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved until takePhoto has chosen a file.
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(refreshReceiver);
    }

    /**
     * 初始化用户界面
     */
    private void initViews() {
        inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The pager is a fragment declared in the layout, so this lookup needs setContentView to
        // have run first.
        photoPager = (CycleViewPager) getFragmentManager()
                .findFragmentById(R.id.cycle_pager);
        backButton = (ImageView) findViewById(R.id.btn_back);
        submitButton = (Button) findViewById(R.id.btn_submit);
        dateText = (TextView) findViewById(R.id.tv_date);
        pageIndicator = (TextView) findViewById(R.id.tv_page_indicator);
        photoContainer = (RelativeLayout) findViewById(R.id.photo_container);
        addPhotoView = (ImageView) findViewById(R.id.iv_add_photo);
        photoPlaceholder = (ImageView) findViewById(R.id.iv_photo_placeholder);
        photoDateText = (TextView) findViewById(R.id.tv_photo_date);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        dateText.setOnClickListener(this);
        photoPlaceholder.setOnClickListener(this);
        addPhotoView.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();//获取当前日期
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        loadingDialog = NetworkRequestDialog.createDialog(CompleteProjectActivity.this);
        // When the global isSelected flag is on, submit is greyed and disabled; showActionDialog
        // applies the same flag to the album and camera buttons.
        if (AppConstants.isSelected) {
            submitButton.setBackgroundResource(R.drawable.bnt_hui);
            submitButton.setClickable(false);
        }
    }

    private void initData() {
        Intent intent = this.getIntent();
        isAdd = intent.getBooleanExtra("isAdd", false);

        Bundle bundle = intent.getExtras();
        // Extras must be present with "ProjectManage"; uploadData later reads its id.
        projectManage = (com.calleto.reminders.model.ProjectOverview) bundle.get("ProjectManage");

        if (!isAdd) {
            collection = (com.calleto.reminders.model.PaymentRecord) bundle.get("collectionInput");
            dateText.setText(collection.date);

            // No photos: the pager stays hidden and only the add button shows.
            if (collection.photoFilelist.size() == 0) {
                photoContainer.setVisibility(View.INVISIBLE);
                addPhotoView.setVisibility(View.VISIBLE);
            } else {
                photoContainer.setVisibility(View.VISIBLE);
                addPhotoView.setVisibility(View.VISIBLE);
                photoPlaceholder.setVisibility(View.INVISIBLE);
                // Marks each existing photo with isWeb "1", while camera shots are created with
                // "0". Only uploadList is posted, so these are never resent.
                for (com.calleto.reminders.model.PhotoFile photoFile : collection.photoFilelist) {
                    photoFile.isWeb = "1";
                }

                photoDateText.setText(collection.photoFilelist.get(0).lastUpdateTime);
                // The indicator starts on the first page, e.g. "1/3" for three photos.
                pageIndicator.setText("1/" + collection.photoFilelist.size());
                photoViews.clear();
                photoList.clear();

                photoViews = PhotoViewFactory.createPhotoViews(this, collection.photoFilelist, true);
                PhotoPagerHelper.setupPhotoPager(photoPager, 0,
                        photoViews, collection.photoFilelist, this,
                        this.pageIndicator, this.photoDateText,
                        collection.photoFilelist.size(), true);
            }
        } else {
            // New entries default to today as year-month-day without zero padding, so March 5
            // gives month 3 and day 5.
            dateText.setText(currentYear + "-" + currentMonth + "-" + currentDay);
            photoContainer.setVisibility(View.INVISIBLE);
            addPhotoView.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Copied from the date text in submit. uploadData reads it, so the confirm request reuses the
     * value from the last submit.
     */
    private String completionDate;

    /**
     * One listener instance is attached to all three wheels in createDatePickerView.
     */
    OnWheelScrollListener wheelScrollListener = new CompleteProjectDateWheelListener(this);

    /**
     * 数据上传服务器
     */
    private void submit() {
        completionDate = this.dateText.getText().toString();
        // An empty date blocks the request and shows a toast.
        if (completionDate == null || completionDate.equals("")) {
            Toast.makeText(this, "请填写信息，不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // First pass: isDel false posts to the save URL without sel.
            uploadData(false, "");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down outside any view hides the soft keyboard if a focused window token exists.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {                 //点击其他位置隐藏软键盘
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
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                Log.i("aa", "提交");
                submit();
                break;
            case R.id.tv_date:
                showDatePicker();
                break;
            case R.id.iv_photo_placeholder:
                showActionDialog();
                break;
            case R.id.iv_add_photo:
                showActionDialog();
                break;
            // Opened with startActivity, not for a result, so picked photos do not come back
            // through onActivityResult.
            case R.id.btn_album:
                Intent intent = new Intent(CompleteProjectActivity.this, AlbumActivity.class);
                intent.putExtra("contractId", "");
                intent.putExtra("projectId", "");
                startActivity(intent);
                // The album, camera and cancel buttons live only inside actionDialog, so it is
                // always set when these cases run.
                actionDialog.dismiss();
                break;
            case R.id.btn_camera:
                //先调用照相机

                takePhoto();
                actionDialog.dismiss();
                break;

            case R.id.btn_cancel:
                actionDialog.dismiss();
                break;
            // Writes the wheel positions back to the date text. Year index 0 is 1950, so index 10
            // gives 1960. Month and day indices are zero-based, hence the +1.
            case R.id.tv_confirm_date:
                // Only the selected* fields get today's fallback; the text below comes from the
                // wheels.
                if (selectedYear == 0) {
                    selectedYear = currentYear;
                }
                if (selectedMonth == 0) {
                    selectedMonth = currentMonth;
                }
                if (selectedDay == 0) {
                    selectedDay = currentDay;
                }

                dateText.setText((yearWheel.getCurrentItem() + 1950) + "-" + (monthWheel.getCurrentItem() + 1)
                        + "-" + (dayWheel.getCurrentItem() + 1));
                dateDialog.dismiss();
                break;
            case R.id.tv_cancel_date:
                dateDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // A camera shot needs mounted external storage; otherwise a toast is shown and nothing
        // starts.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Date date = new Date();
            // The name has one-second resolution. A second shot in the same second maps to the
            // same existing file, so createNewFile is skipped.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String timeStamp = sdf.format(date);
            File sdDir = new File(photoDir);
            if (!sdDir.exists()) {
                sdDir.mkdirs();
            }
            photoFile = new File(photoDir, "IMG_" + timeStamp + ".jpg");
            if (!photoFile.exists()) {
                try {
                    // On failure, a toast is shown and the method returns before launching the
                    // camera.
                    photoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "照片创建失败!", Toast.LENGTH_LONG).show();
                    return;
                }
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes the full image into photoFile through a file Uri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            // Request code 1 must match the check in onActivityResult.
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(this, "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1 is handled; a cancelled capture leaves the lists
        // unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 把这个文件进入相册扫描队列
            String fString = photoFile.toString();
            // Scans first so the new file is indexed by the media store, then adds it to the
            // pager.
            scanFile();
            // 在圆点视图添加一个新拍的照片描述符
            showNewPhoto();
        }
    }

    /**
     * Appends the latest shot to both lists as the same object, merges the record's photos once in
     * edit mode, and rebuilds the pager at index 0. With a record of two photos, the first shot
     * gives [new1, old1, old2] and a second shot gives [new1, old1, old2, new2].
     */
    private void showNewPhoto() {
        photoContainer.setVisibility(View.VISIBLE);
        photoPlaceholder.setVisibility(View.INVISIBLE);
        addPhotoView.setVisibility(View.VISIBLE);
        Date date = new Date();
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
        String string = formatDate.format(date);
        //创建一个新拍的图片实例
        com.calleto.reminders.model.PhotoFile photo = new com.calleto.reminders.model.PhotoFile(photoFile.toString(), string, "0");
        photoList.add(photo);
        this.uploadList.add(photo);
        if (collection != null) {
            // photosLoaded switches to 1 after the first shot, so the record's photos are appended
            // only once.
            if (photosLoaded == 0) {
                if (collection.photoFilelist.size() == 0) {
                } else {
                    //把新拍的照片放在进来的列表的前面
                    for (com.calleto.reminders.model.PhotoFile photoFile : collection.photoFilelist) {
                        photoList.add(photoFile);
                    }

                    photoViews = PhotoViewFactory.createPhotoViews(this, photoList, false);
                }
                photosLoaded = 1;
            }
        }

        //将当前“photoList”列表中的对象展现在视图上
        pageIndicator.setText("1/" + photoList.size());
        // The date label follows the first entry, matching page index 0.
        photoDateText.setText(photoList.get(0).lastUpdateTime);
        photoViews = PhotoViewFactory.createPhotoViews(this, photoList, false);

        PhotoPagerHelper.setupPhotoPager(photoPager, 0,
                photoViews, photoList, this, this.pageIndicator,
                this.photoDateText, photoList.size(), false);

    }

    /**
     * Asks the media scanner to index photoFile so the shot appears in the device gallery.
     */
    private void scanFile() {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(photoFile));
        sendBroadcast(scanIntent);
    }

    /**
     * 弹出Dialog选择相册还是拍照
     */
    private void showActionDialog() {
        // Builds a fresh dialog and buttons on each call; the previous dialog reference is
        // replaced.
        View view = this.getLayoutInflater().inflate(R.layout.dialog_action,
                null);
        albumButton = (Button) view.findViewById(R.id.btn_album);
        cameraButton = (Button) view.findViewById(R.id.btn_camera);
        cancelActionButton = (Button) view.findViewById(R.id.btn_cancel);
        actionDialog = new Dialog(this, R.style.Theme_Transparent);
        actionDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = actionDialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置显示位置
        wl.x = 0;
        // Offsetting by the display height pushes the window toward the bottom edge for a
        // bottom-sheet look.
        wl.y = this.getWindowManager().getDefaultDisplay().getHeight();
        // 设置显示尺寸
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        actionDialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        actionDialog.setCanceledOnTouchOutside(true);
        actionDialog.show();
        // Clicks come back to this activity's onClick, keyed by the btn_album, btn_camera and
        // btn_cancel ids.
        albumButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        cancelActionButton.setOnClickListener(this);

        // Under isSelected, only cancel stays usable.
        if (AppConstants.isSelected) {
            albumButton.setClickable(false);
            cameraButton.setClickable(false);
        }
    }

    /**
     * 展现日期选择器
     */
    private void showDatePicker() {
        // Inflates a new picker dialog, sets the wheels from the current date text, and shows it
        // at the bottom of the screen.
        View view = this.getLayoutInflater().inflate(
                R.layout.dialog_work_day_picker, null);
        LinearLayout pickerContainerV = (LinearLayout) view
                .findViewById(R.id.work_day_picker_container);
        cancelDateText = (TextView) view.findViewById(R.id.tv_cancel_date);
        pickerDateText = (TextView) view.findViewById(R.id.tv_picker_date);
        confirmDateText = (TextView) view.findViewById(R.id.tv_confirm_date);
        pickerDateText.setText(currentYear + "-" + currentMonth + "-"
                + currentDay);
        cancelDateText.setOnClickListener(this);
        confirmDateText.setOnClickListener(this);
        pickerContainerV.addView(createDatePickerView());
        // Parses the date text split on '-', expecting three numeric parts. For example, year 1960
        // and month 2 give year index 10 and month index 1.
        if (!"".equals(this.dateText.getText().toString())) {
            String temp[] = this.dateText.getText().toString().split("-");
            yearWheel.setCurrentItem(Integer.parseInt(temp[0]) - 1950);
            monthWheel.setCurrentItem(Integer.parseInt(temp[1]) - 1);
            // The day wheel is rebuilt for that year and month before its index is set, so the
            // index fits the month's length.
            updateDays(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]));
            dayWheel.setCurrentItem(Integer.parseInt(temp[2]) - 1);

        } else {
            yearWheel.setCurrentItem(currentYear - 1950);
            monthWheel.setCurrentItem(currentMonth - 1);
            dayWheel.setCurrentItem(currentDay - 1);
        }
        // The header shows the wheels' actual positions.
        pickerDateText.setText((yearWheel.getCurrentItem() + 1950) + "-"
                + (monthWheel.getCurrentItem() + 1) + "-"
                + (dayWheel.getCurrentItem() + 1));

        dateDialog = new Dialog(this, R.style.Theme_Transparent);
        dateDialog.setContentView(view, new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dateDialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置显示位置
        wl.x = 0;
        wl.y = this.getWindowManager().getDefaultDisplay().getHeight();
        // 设置显示尺寸
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dateDialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dateDialog.setCanceledOnTouchOutside(true);
        dateDialog.show();
        cancelDateText.setOnClickListener(this);
        confirmDateText.setOnClickListener(this);
    }

    /**
     * 创建日期选择View
     */
    private View createDatePickerView() {
        // Year items run from 1950 to currentYear + 1000, so a year's index is year - 1950. All
        // wheels are cyclic and show seven items.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_date, null);
        yearWheel = (WheelView) view.findViewById(R.id.year);
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, 1950, currentYear + 1000);
        yearAdapter.setLabel("年");
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCyclic(true);
        yearWheel.addScrollingListener(wheelScrollListener);
        monthWheel = (WheelView) view.findViewById(R.id.month);// 设置月
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(wheelScrollListener);
        dayWheel = (WheelView) view.findViewById(R.id.day);// 设置天
        // The first day adapter uses the current month; showDatePicker rebuilds it for the month
        // in the date text.
        updateDays(currentYear, currentMonth);
        dayWheel.setCyclic(true);
        dayWheel.addScrollingListener(wheelScrollListener);
        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);
        yearWheel.setCurrentItem(currentYear - 1950);
        monthWheel.setCurrentItem(currentMonth - 1);
        dayWheel.setCurrentItem(currentDay - 1);
        return view;
    }

    /**
     * Swaps in a day adapter sized by DateUtil.getDaysOfMonth(year, month), with a "日" label, then
     * re-applies the current index to the new adapter.
     */
    void updateDays(int year, int month) {
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(this, 1, DateUtil.getDaysOfMonth(year, month), "%02d");
        dayAdapter.setLabel("日");
        dayWheel.setViewAdapter(dayAdapter);
        int curDay = dayWheel.getCurrentItem();
        dayWheel.setCurrentItem(curDay);
    }

    /**
     * 提交数据的弹框
     *
     * @param string 提示内容
     * @param sel    确认后随请求提交的sel参数
     */
    void showConfirmDialog(String string, final String sel) {
        // The positive button's listener receives sel and this activity; the negative button gets
        // a dismiss listener.
        new AlertDialog.Builder(CompleteProjectActivity.this).setTitle("提示").setMessage(string)
                .setPositiveButton("确定", new CompleteProjectConfirmListener(this, sel))
                .setNegativeButton("取消", new CompleteProjectDismissListener(this)).create().show();
    }

    /**
     * 上传数据、提交
     *
     * @param isDel 为true时带sel参数请求确认接口
     * @param sel   sel参数
     */
    void uploadData(Boolean isDel, String sel) {
        // Builds one POST for either the save or the confirm endpoint and hands the reply to
        // CompleteProjectCallback along with isDel.
        String token = new SpUtil(CompleteProjectActivity.this).getToken();
        RequestParams httpRequest;
        // isDel true targets the confirm URL and adds sel; otherwise the save URL is used without
        // sel.
        if (isDel) {
            httpRequest = new RequestParams(ApiUrls.confirmSaveCompletionDateUrl);
            httpRequest.addBodyParameter("sel", sel);
        } else {
            httpRequest = new RequestParams(ApiUrls.saveCompletionDatePageUrl);
        }
        httpRequest.addBodyParameter("token", token);
        httpRequest.addBodyParameter("projectId", projectManage.getId());
        httpRequest.addBodyParameter("completionDate", completionDate);
        // Only this session's camera photos are attached, as parts named file0, file1 and so on.
        if (uploadList.size() != 0) {
            // Files go as parts of a multipart body; xUtils 3.8.5 does not switch to one by itself.
            httpRequest.setMultipart(true);
            for (int i = 0; i < uploadList.size(); i++) {
                httpRequest.addBodyParameter("file" + i, new File(uploadList.get(i).filePath));
            }
        }

        // The loading dialog is shown just before the asynchronous post starts.
        loadingDialog.show();
        x.http().post(httpRequest, new CompleteProjectCallback(this, isDel));
    }
}
