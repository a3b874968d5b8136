/*
 * Lets the user enter a collection amount, a date and photos for a project, either as a new record
 * or as an edit of a PaymentRecord passed in with isAdd false, and posts the form with xUtils.
 * getData fills the form from the Intent, and gotoDate with getDataPick builds a three-wheel date
 * dialog whose result is written back as year-month-day text. gotoCamera offers the system camera
 * or AlbumActivity; captured photos are saved to a folder on external storage and added both to
 * allPhotoFiles for the pager and to selectPhotoFiles for upload. submit validates the amount, and
 * makeSubmit sends either a save request or, through displayDialog, a confirmation carrying sel.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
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

/**
 * 催 款 试 算 界 面
 */
public class TrialActivity extends BaseActivity implements View.OnClickListener {

    //自定义时间选择切到对话框所涉及的代码
    private Dialog timeDialog;
    private TextView timeConfirm;
    private TextView timeCancle;
    RelativeLayout photoAll;
    ImageView photoLeft;
    ImageView photoButton;
    TextView photoTime;
    TextView photoPage;
    CycleViewPager vpPhoto;


    /**
     * The wheels exist only after getDataPick runs inside gotoDate, so the confirm case in onClick
     * depends on gotoDate having been called first.
     */
    WheelView year;
    WheelView month;
    WheelView day;
    TextView textView;
    /**
     * These start at 0; the confirm button replaces a 0 with today's value.
     */
    int intYear;
    int intMonth;
    int intDay;
    private ImageView back_btn;
    private Button btn_tijiao;
    private EditText et_shoKuan_num;
    private TextView et_shoKuan_time;
    Dialog dialog;

    /**
     * Read from the Intent; false means the screen edits collectionInput, and makeSubmit then adds
     * the record's id.
     */
    private Boolean isAdd;
    private ProjectOverview projectManage;
    PaymentRecord collectionInput;

    private String sukuanStr;
    private String shoukuanTimeStr;
    //相册需要
    private Button photo_camera;
    private Button photo_pick;
    private Button btn_canle;
    private Dialog timeDialogOne;
    /**
     * Folder on external storage where takePhoto creates each captured image.
     */
    private String LOCATION_IMG_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/reminder_image";
    /**
     * File the camera writes into; onSaveInstanceState keeps its path.
     */
    private File photo;
    int year_now;
    int month_now;
    int day_now;
    //用户记录照片页面所存放的全部照片
    List<PhotoFile> allPhotoFiles = new ArrayList<>();
    //用户记录时新拍的照片
    List<PhotoFile> selectPhotoFiles = new ArrayList<>();
    //照片视图列表
    List<ImageView> ivsPhoto = new ArrayList<>();
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver receiver = new TrialPhotoReceiver(this);

    /**
     * Stays 0 until the first capture on an edited record. setBitmap then merges the record's
     * existing photos into allPhotoFiles once and sets this to 1, so later captures do not add
     * them again.
     */
    int flag = 0;
    private InputMethodManager inputMethodManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_money);
        // initView must come first because getData writes the record's amount, date and photos
        // into the views that initView looks up.
        initView();
        getData();
        // Restores the pending camera file, so onActivityResult can still find it if the activity
        // was recreated while the camera ran.
        if (savedInstanceState != null && savedInstanceState.getString("photo") != null) {
            photo = new File(savedInstanceState.getString("photo"));
        }
        IntentFilter intentFilterSM = new IntentFilter(AppConstants.ACTION_PHOTO);
        registerReceiver(receiver, intentFilterSM);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photo != null) {
            outState.putString("photo", photo.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Shared by the three wheels: rebuilds the day wheel, keeps the picked date no later than
     * today and shows it in textView.
     */
    OnWheelScrollListener dateWheelListener = new TrialDateWheelListener(this);

    // Not attached to the wheels; dateWheelListener does the same day-wheel rebuild.
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {

        }

        public void onScrollingFinished(WheelView wheel) {
            int n_year = year.getCurrentItem() + 1950;//年
            int n_month = month.getCurrentItem() + 1;//月
            initDay(n_year, n_month);

        }

    };


    //初始化View
    private void initView() {

        // Kept for onTouchEvent, which uses it to hide the soft keyboard.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The photo pager is a fragment declared in the layout, so it is looked up through the
        // fragment manager rather than findViewById.
        vpPhoto = (CycleViewPager) getFragmentManager().findFragmentById(R.id.id_vp_photo);
        //返回按钮
        back_btn = (ImageView) findViewById(R.id.back_money_back_btn);

        btn_tijiao = (Button) findViewById(R.id.back_money_tijiao_btn1);
        et_shoKuan_num = (EditText) findViewById(R.id.et_back_money);
        et_shoKuan_time = (TextView) findViewById(R.id.tv_back_money_time);

        photoPage = (TextView) findViewById(2131493128);
        photoAll = (RelativeLayout) findViewById(R.id.rl_photo_all);
        photoLeft = (ImageView) findViewById(R.id.iv_photo_null);
        photoTime = (TextView) findViewById(R.id.tv_photo_time);
        photoButton = (ImageView) findViewById(R.id.iv_photo_button);


        back_btn.setOnClickListener(this);
        btn_tijiao.setOnClickListener(this);
        et_shoKuan_time.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        photoLeft.setOnClickListener(this);

        // Today's date with the month made 1-based; it is used as the default form date and as the
        // initial wheel positions.
        Calendar calendar = Calendar.getInstance();
        year_now = calendar.get(Calendar.YEAR);
        month_now = calendar.get(Calendar.MONTH) + 1;
        day_now = calendar.get(Calendar.DAY_OF_MONTH);
        dialog = NetworkRequestDialog.createDialog(this);
        // While AppConstants.isSelected is set, the submit button is greyed and made unclickable;
        // gotoCamera disables the photo options the same way.
        if (AppConstants.isSelected) {
            btn_tijiao.setBackgroundResource(R.drawable.goneanniu);
            btn_tijiao.setClickable(false);
        }
    }

    //取值过程
    private void getData() {
        //获取相应的数据
        Intent intent = getIntent();
        // Defaults to false when the extra is missing, so an Intent without it is treated as an
        // edit and must carry collectionInput.
        isAdd = intent.getBooleanExtra("isAdd",false);
        Bundle bundle = intent.getExtras();
        //得到序列化的数据
        projectManage = (ProjectOverview) bundle.get("ProjectManage");
        // Edits echo the stored amount and review date back into the form.
        if (!isAdd) {
            collectionInput = (PaymentRecord) bundle.get("collectionInput");
            //回显金额数
            et_shoKuan_num.setText(collectionInput.amount);
            //回显时间
            et_shoKuan_time.setText(collectionInput.reviewDate);
            //设置照片位置动态显示

            if (collectionInput.photoFilelist.size() == 0) {
                photoAll.setVisibility(View.INVISIBLE);
                photoLeft.setVisibility(View.VISIBLE);
            } else {
                // With server photos, the pager and the left image show and the add button hides;
                // every photo is marked isWeb "1", and the page label starts at "1/n" with the
                // first photo's time.
                photoAll.setVisibility(View.VISIBLE);
                photoLeft.setVisibility(View.VISIBLE);
                photoButton.setVisibility(View.INVISIBLE);
                for (PhotoFile photoFile : collectionInput.photoFilelist) {
                    photoFile.isWeb = "1";
                }

                photoTime.setText(collectionInput.photoFilelist.get(0).lastUpdateTime);
                photoPage.setText("1" + "/" + collectionInput.photoFilelist.size());
                //初始化网络url 列表界面
                ivsPhoto.clear();
                allPhotoFiles.clear();
                // Views are built straight from the record's list; the trailing true here and in
                // setupPhotoPager is the only difference from the local-photo path in setBitmap.
                ivsPhoto = PhotoViewFactory.createPhotoViews(this, collectionInput.photoFilelist, true);

                PhotoPagerHelper.setupPhotoPager(vpPhoto, 0, ivsPhoto, collectionInput.photoFilelist, this, photoPage, photoTime, (collectionInput.photoFilelist.size()), true);

            }
        } else {
            // New records default to today without zero padding, e.g. month 3 shows as 3, not 03;
            // gotoDate later parses this text back by splitting on "-".
            et_shoKuan_time.setText(year_now + "-" + month_now + "-" + day_now);
            photoAll.setVisibility(View.INVISIBLE);
            photoLeft.setVisibility(View.VISIBLE);
        }
    }

    //提交过程
    private void submit() {

        // The amount is passed through AmountFormatter before validation, so both the checks and
        // the posted reviewAmount use the formatted string.
        sukuanStr = AmountFormatter.format(et_shoKuan_num.getText().toString().trim());
        shoukuanTimeStr = et_shoKuan_time.getText().toString().trim();
        // Checks run in order: an empty amount or date, a formatted amount longer than 13
        // characters, then an amount of just "."; only input that passes all three is posted, as a
        // plain save with isSure false and an empty sel.
        if (sukuanStr == null || sukuanStr.equals("") || (shoukuanTimeStr == null) || shoukuanTimeStr.equals("")) {
            Toast.makeText(TrialActivity.this, "请填写信息，不能为空", Toast.LENGTH_SHORT).show();
        } else if (sukuanStr.length() > 13) {
            Toast.makeText(TrialActivity.this, AppConstants.amountTooLongMessage, Toast.LENGTH_SHORT).show();
        }else if (sukuanStr.equals(".")) {
            Toast.makeText(TrialActivity.this, AppConstants.invalidAmountMessage, Toast.LENGTH_SHORT).show();
        }else {
            makeSubmit(false,"");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed reach the activity; on the press, the soft keyboard
        // of the focused view is hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_money_back_btn:
                this.finish();
                break;
            case R.id.back_money_tijiao_btn1:
                //提交过程
                submit();
                break;
            case R.id.tv_back_money_time:
                //选择日期过程
                gotoDate();
                break;
            //选择照片
            case R.id.iv_photo_button:
                gotoCamera();
                break;
            // Both the add button and the empty-photo image open the same photo chooser.
            case R.id.iv_photo_null:
                gotoCamera();
                break;
            case R.id.id_tv_timeChoose_cancle:

                timeDialog.dismiss();
                break;
            case R.id.id_tv_timeChoose_confirm:
                if (intYear == 0) {
                    intYear = year_now;
                }
                if (intMonth == 0) {
                    intMonth = month_now;
                }
                if (intDay == 0) {
                    intDay = day_now;
                }
                // The text comes from the wheel positions, not from intYear, intMonth and intDay:
                // year item n gives 1950+n, and month and day items give n+1, joined without
                // padding. For example, year item 0 reads 1950 and month item 11 reads 12.
                String strYear = (year.getCurrentItem() + 1950) + "";
                String strMonth = (month.getCurrentItem() + 1) + "";
                String strDay = (day.getCurrentItem() + 1) + "";

                et_shoKuan_time.setText(strYear + "-" + strMonth + "-" + strDay);
                timeDialog.dismiss();
                break;
            // The id named pick starts the system camera; the one named camera opens AlbumActivity
            // with empty contract and project ids.
            case R.id.id_tv_camera_pick:
                takePhoto();
                timeDialogOne.dismiss();
                break;
            case R.id.id_tv_camera_camera:
                Intent photoIntent = new Intent(this, AlbumActivity.class);

                photoIntent.putExtra("contractId",  "");
                photoIntent.putExtra("projectId",  "");
                startActivity(photoIntent);
                timeDialogOne.dismiss();
                break;
            case R.id.id_tv_camera_cancle:
                timeDialogOne.dismiss();
                break;
            default:
                break;
        }
    }

    //拍照过程需要判断设备，启动系统相机
    private void takePhoto() {
        // Capturing needs mounted external storage; otherwise only a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            // Naming files by capture time to the second keeps them apart; a second capture within
            // the same second reuses the existing file, since createNewFile is only called when
            // the file is missing.
            SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date dateNow = new Date();
            String pTitle = format1.format(dateNow);

            File dir = new File(LOCATION_IMG_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            photo = new File(LOCATION_IMG_DIR, "IMG_" + pTitle + ".jpg");
            if (!photo.exists()) {
                try {
                    photo.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "照片创建失败!", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // EXTRA_OUTPUT makes the camera write the full image into photo; request code 1 is the
            // value onActivityResult checks.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(this, "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path;
        // Only a successful result for request code 1 is handled; a cancelled capture changes
        // nothing on screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            path = photo.toString();
            // The scan broadcast comes first so the media store indexes the new file; setBitmap
            // then shows it.
            sendPhotoToMediaStore();
            setBitmap();
        }
    }

    private void setBitmap() {
        photoAll.setVisibility(View.VISIBLE);
        photoLeft.setVisibility(View.VISIBLE);
        photoButton.setVisibility(View.INVISIBLE);
        //采集时间
        SimpleDateFormat dateReview = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String dateReviewStr = dateReview.format(date);
        // Each capture is stored with today's date as its time and goes into both lists:
        // allPhotoFiles for display and selectPhotoFiles for upload in makeSubmit.
        PhotoFile photoBean = new PhotoFile(photo.toString(), dateReviewStr, "0");
        allPhotoFiles.add(photoBean);
        selectPhotoFiles.add(photoBean);
        //首次拍照时合并已有照片
        if(collectionInput != null && flag==0){
            // Example: for an edited record with two server photos, the first capture gives [new,
            // server1, server2] and the page label "1/3"; a second capture is appended after
            // these, giving four, and page 1 still shows the first new photo's time.
            if(collectionInput.photoFilelist.size()!=0){
                for (PhotoFile picBean : collectionInput.photoFilelist) {
                    allPhotoFiles.add(picBean);
                }
                ivsPhoto = PhotoViewFactory.createPhotoViews(this, allPhotoFiles, false);
            }
            flag= 1;
        }
        photoPage.setText("1" + "/" + allPhotoFiles.size());
        photoTime.setText(allPhotoFiles.get(0).lastUpdateTime);
        // Views are rebuilt from the whole list on each capture, so the pager matches
        // allPhotoFiles and restarts at page 0.
        ivsPhoto = PhotoViewFactory.createPhotoViews(this, allPhotoFiles, false);

        PhotoPagerHelper.setupPhotoPager(vpPhoto, 0, ivsPhoto, allPhotoFiles, this, photoPage, photoTime, (allPhotoFiles.size()), false);
    }

    private void sendPhotoToMediaStore() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    //弹出来的对话框
    private void gotoCamera() {
        // A new chooser dialog is inflated on each call, which rebinds the three button fields
        // that onClick uses.
        View inflate2 = getLayoutInflater().inflate(R.layout.activity_bt_photo, null);
        photo_pick = (Button) inflate2.findViewById(R.id.id_tv_camera_pick);
        photo_camera = (Button) inflate2.findViewById(R.id.id_tv_camera_camera);
        btn_canle = (Button) inflate2.findViewById(R.id.id_tv_camera_cancle);

        timeDialogOne = new Dialog(this, R.style.SetTimeDialogTheme);
        timeDialogOne.setContentView(inflate2, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Window dialogWindow = timeDialogOne.getWindow();
        dialogWindow.setWindowAnimations(R.style.photoAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = LayoutParams.MATCH_PARENT; // 宽度
        lp.height = LayoutParams.WRAP_CONTENT; // 高度
        //设定该Window的各种参数
        timeDialogOne.onWindowAttributesChanged(lp);
        //设置点击外围解散
        timeDialogOne.setCanceledOnTouchOutside(true);
        timeDialogOne.show();

        photo_pick.setOnClickListener(this);
        photo_camera.setOnClickListener(this);
        btn_canle.setOnClickListener(this);
        // The setOnClickListener calls above make these buttons clickable, so disabling them has
        // to come after those calls.
        if (AppConstants.isSelected) {
            photo_pick.setClickable(false);
            photo_camera.setClickable(false);
        }
    }

    //选择日期过程
    private void gotoDate() {
        // A new date dialog, with new wheels, is built on every call.
        View inflate = getLayoutInflater().inflate(R.layout.activity_time_one, null);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.id_ll_time_today_one);
        timeCancle = (TextView) inflate.findViewById(R.id.id_tv_timeChoose_cancle);
        textView = (TextView) inflate.findViewById(R.id.id_tv_timeToday);
        timeConfirm = (TextView) inflate.findViewById(R.id.id_tv_timeChoose_confirm);

        textView.setText(year_now + "-" + month_now + "-" + day_now);
        // 选择自定义对话框
        timeCancle.setOnClickListener(this);
        timeConfirm.setOnClickListener(this);

        linearLayout.addView(getDataPick());


        // A filled date field is parsed as year-month-day and the wheels are moved to it. initDay
        // runs before the day is set, so the day wheel already has that month's length. Example:
        // text with month 2 sizes the day wheel for that year's February before the day item is
        // chosen.
        if (!"".equals(et_shoKuan_time.getText().toString())) {
            String[] str = et_shoKuan_time.getText().toString().split("-");
            year.setCurrentItem(Integer.parseInt(str[0]) - 1950);
            month.setCurrentItem(Integer.parseInt(str[1]) - 1);
            initDay(Integer.parseInt(str[0]), Integer.parseInt(str[1]));
            day.setCurrentItem(Integer.parseInt(str[2]) - 1);
        } else {
            year.setCurrentItem(year_now - 1950);
            month.setCurrentItem(month_now - 1);
            day.setCurrentItem(day_now - 1);
        }
        // Shows the selection at the moment the dialog opens; dateWheelListener updates this text
        // after each scroll.
        textView.setText(year.getCurrentItem() + 1950 + "-" + (month.getCurrentItem() + 1) + "-" + (day.getCurrentItem() + 1));


        timeDialog = new Dialog(this, R.style.SetTimeDialogTheme);
        //设置他的ContentView
        timeDialog.setContentView(inflate, new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        Window dialogWindow = timeDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.photoAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = LayoutParams.MATCH_PARENT; // 宽度
        lp.height = LayoutParams.WRAP_CONTENT; // 高度
        //设定该Window的各种参数
        timeDialog.onWindowAttributesChanged(lp);
        //设置点击外围解散
        timeDialog.setCanceledOnTouchOutside(true);
        timeDialog.show();

        timeCancle.setOnClickListener(this);
        timeConfirm.setOnClickListener(this);
    }

    //单层滚轮设置
    private View getDataPick() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_edit_data, null);
        year = (WheelView) view.findViewById(R.id.year);
        // Years run from 1950 to 1000 years past the current one, so year item n stands for
        // 1950+n; every wheel is cyclic, so scrolling past the end wraps around.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, 1950, year_now + 1000);
        yearAdapter.setLabel("年");
        year.setViewAdapter(yearAdapter);
        year.setCyclic(true);//是否可循环滑动
        year.addScrollingListener(dateWheelListener);


        month = (WheelView) view.findViewById(R.id.month);
        // Months show two digits, but their items are 0-based, so the month is item+1.
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        month.setViewAdapter(monthAdapter);
        month.setCyclic(true);
        month.addScrollingListener(dateWheelListener);

        day = (WheelView) view.findViewById(R.id.day);
        // The day wheel starts sized for the current month; initDay resizes it when another month
        // is picked.
        initDay(year_now, month_now);
        day.setCyclic(true);
        day.addScrollingListener(dateWheelListener);

        year.setVisibleItems(7);//设置显示行数
        month.setVisibleItems(7);
        day.setVisibleItems(7);


        year.setCurrentItem(year_now - 1950);//初始化时显示的数据
        month.setCurrentItem(month_now - 1);
        day.setCurrentItem(day_now - 1);

        return view;

    }


    /**
     * Replaces the day adapter with one whose last value is the day count DateUtil gives for that
     * year and month, labelled 日, then sets the same index again. Example: if DateUtil reports 30
     * days, the wheel offers 01 to 30.
     */
    void initDay(int selectedYear, int selectedMonth) {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, DateUtil.getDaysOfMonth(selectedYear, selectedMonth), "%02d");
        numericWheelAdapter.setLabel("日");
        day.setViewAdapter(numericWheelAdapter);
        day.setCurrentItem(day.getCurrentItem());
    }

    /**
     * Asks the user to confirm message; OK resends the form through makeSubmit with isSure true
     * and submitString as sel, and Cancel only closes the dialog.
     */
    void displayDialog(String message, final String submitString) {
        //新建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(message);
        //添加按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                makeSubmit(true, submitString);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        //显示出该对话框
        builder.create().show();
    }


    /**
     * isSure picks the endpoint: true posts to confirmReviewDateUrl with sel, false posts to
     * reviewSavePageUrl. Both send the token, projectId, and the amount and date stored by submit,
     * so submit must have run first.
     */
    void makeSubmit(Boolean isSure,String sel) {

        String token = new SpUtil(this).getToken();

        RequestParams baseRequest = null;
        if(isSure){
            baseRequest = new RequestParams(ApiUrls.confirmReviewDateUrl);
            baseRequest.addBodyParameter("sel",sel);
        }else{
            baseRequest = new RequestParams(ApiUrls.reviewSavePageUrl);
        }
        baseRequest.addBodyParameter("token", token);
        baseRequest.addBodyParameter("projectId", projectManage.getId());
        baseRequest.addBodyParameter("reviewAmount", sukuanStr);
        baseRequest.addBodyParameter("reviewDate", shoukuanTimeStr);

        // Only photos captured on this screen are uploaded, named file0, file1 and so on in
        // capture order; photos already on the record are not sent again.
        if (selectPhotoFiles.size() != 0) {
            // Files go as parts of a multipart body; xUtils 3.8.5 does not switch to one by itself.
            baseRequest.setMultipart(true);
            for (int i = 0; i < selectPhotoFiles.size(); i++) {
                baseRequest.addBodyParameter("file"+i,new File(selectPhotoFiles.get(i).filePath));
            }
        }

        // Edits add the id of collectionInput; new records send no id.
        if (!isAdd) {
            baseRequest.addBodyParameter("id", collectionInput.id);
        }

        // The progress dialog appears before the asynchronous post, and isSure is passed to
        // TrialSubmitCallback along with this activity.
        dialog.show();
        //回调类
        x.http().post(baseRequest, new TrialSubmitCallback(this, isSure));
    }


}
