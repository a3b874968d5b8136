/*
 * Form for creating or editing one invoice entry of a project: amount, receipt name, receipt date,
 * submit date and photos. initData fills the form from the intent. With isAdd false it loads the
 * passed PaymentRecord and shows its photos in a pager; otherwise both dates default to today.
 * Each date field opens a bottom wheel picker, and its three wheels share one scroll listener.
 * Camera captures return through onActivityResult and are merged into the pager by
 * refreshPhotoPager. Submitting validates the fields and posts them, with any newly captured photo
 * files, to the invoice update endpoint, and InvoiceUploadObserver receives the reply.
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

public class CollectionInvoiceActivity extends BaseActivity implements View.OnClickListener {

    private EditText amountEdit;

    private EditText nameEdit;

    private TextView receiptDateText, submitDateText;

    private ImageView closeButton;

    private Button submitButton;

    /**
     * True when a new entry is being created. It decides whether initData reads collectionInput
     * and whether submitInvoice sends an id.
     */
    private Boolean isAdd;

    /**
     * Trimmed snapshot taken by validateInput and read by submitInvoice, so submitting always goes
     * through validation first.
     */
    private String amountText, nameText, receiptDate, submitDate;

    private ProjectOverview projectManage;

    /**
     * Stays null when adding; refreshPhotoPager checks for that before merging existing photos.
     */
    PaymentRecord collectionInput;

    Dialog progressDialog;

    // picker
    private Dialog datePickerDialog;

    private TextView pickerCancelText, pickerConfirmText;

    TextView pickerDateText;

    WheelView yearWheel, monthWheel, dayWheel;

    /**
     * The current values hold today's date, with the month 1-based. The picked values start at 0,
     * and the confirm branch of onClick replaces any 0 with today's value.
     */
    int currentYear, currentMonth, currentDay, pickedYear, pickedMonth, pickedDay;

    // 1-receiptDate, 2-submitDate
    private int pickTarget;

    private InputMethodManager inputMethodManager;

    // photo
    private Dialog photoOptionsDialog;

    private Button albumButton, cameraButton, cancelOptionsButton;

    /**
     * File the camera writes into. It is kept in the saved-instance bundle, so the path survives
     * the activity being recreated while the camera app is open.
     */
    private File photoFile;

    private String photoDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/reminder_image";

    CycleViewPager photoPager;

    ImageView addPhotoButton, photoAddButton;

    RelativeLayout photoContainer;

    TextView photoCountText, photoDateText;

    /**
     * 0 until the record's existing photos have been merged into allPhotos; it is then set to 1,
     * so later captures do not append them again.
     */
    int existPhotoValid = 0;

    /**
     * Every photo shown in the pager: captured ones are in capture order, with the record's
     * existing photos inserted after the first capture.
     */
    List<PhotoFile> allPhotos = new ArrayList<PhotoFile>();

    /**
     * Only photos captured on this screen; these are the files submitInvoice uploads.
     */
    List<PhotoFile> newPhotos = new ArrayList<PhotoFile>();

    List<ImageView> photoViews = new ArrayList<ImageView>();

    // receiver
    BroadcastReceiver fetchReceiver = new InvoiceDateReceiver(this);

    /**
     * Shared by the year, month and day wheels.
     */
    OnWheelScrollListener wheelScrollListener = new InvoiceDateScrollListener(this);

    /**
     * initViews must come before initData, which writes into the views it looks up. The saved
     * photo path is restored before any camera result can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_input);
        initViews();
        initData();

        if (savedInstanceState != null) {
            String savedPhotoPath = savedInstanceState.getString("photoFile");
            if (savedPhotoPath != null) {
                photoFile = new File(savedPhotoPath);
            }
        }

        // Registered once per instance; listens only for AppConstants.ACTION_PHOTO.
        IntentFilter intentFilter = new IntentFilter(AppConstants.ACTION_PHOTO);
        registerReceiver(fetchReceiver, intentFilter);
    }

    /**
     * Saves the pending camera file path, if any, under "photoFile", which onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    /**
     * Pairs with the registerReceiver call in onCreate, so the receiver lives exactly as long as
     * this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(fetchReceiver);
    }

    // onViews
    private void initViews() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The pager is a fragment in the layout, so it is found through the fragment manager
        // rather than findViewById.
        photoPager = (CycleViewPager) this.getFragmentManager().findFragmentById(
                R.id.invoice_cycle_view_pager);

        closeButton = (ImageView) findViewById(R.id.btn_close);
        submitButton = (Button) findViewById(R.id.submit_button);
        amountEdit = (EditText) findViewById(R.id.amount_edit);
        nameEdit = (EditText) findViewById(R.id.user_nick_edit);
        receiptDateText = (TextView) findViewById(R.id.temp_receipt_date_text);
        submitDateText = (TextView) findViewById(R.id.submit_date_text);
        photoCountText = (TextView) findViewById(R.id.photo_count_text);
        photoContainer = (RelativeLayout) findViewById(R.id.photo_pager_layout);
        addPhotoButton = (ImageView) findViewById(R.id.add_photo_button);
        photoAddButton = (ImageView) findViewById(R.id.invoice_add_button);
        photoDateText = (TextView) findViewById(R.id.photo_last_date_text);

        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        receiptDateText.setOnClickListener(this);
        submitDateText.setOnClickListener(this);
        photoAddButton.setOnClickListener(this);
        addPhotoButton.setOnClickListener(this);

        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);
        // Calendar months are 0-based, so the third month comes back as 2 and is stored as 3.
        currentMonth = c.get(Calendar.MONTH) + 1;
        currentDay = c.get(Calendar.DAY_OF_MONTH);

        progressDialog = NetworkRequestDialog.createDialog(this);

        // When AppConstants.isSelected is set, the submit button is greyed out and stops taking
        // clicks.
        if (AppConstants.isSelected) {
            submitButton.setBackgroundResource(R.drawable.button_unabled);
            submitButton.setClickable(false);
        }
    }

    private void initData() {
        Intent intent = this.getIntent();
        // A missing extra counts as false, which selects the edit path. That path then needs
        // "collectionInput" in the bundle.
        isAdd = intent.getBooleanExtra("isAdd", false);

        Bundle bundle = intent.getExtras();
        projectManage = (ProjectOverview) bundle.get("ProjectManage");
        if (!isAdd) {
            collectionInput = (PaymentRecord) bundle.get("collectionInput");
            amountEdit.setText(collectionInput.amount);
            nameEdit.setText(collectionInput.userName);
            receiptDateText.setText(collectionInput.date);
            submitDateText.setText(collectionInput.submitDate);

            if (collectionInput.photoFilelist.size() == 0) {
                photoContainer.setVisibility(View.INVISIBLE);
                addPhotoButton.setVisibility(View.VISIBLE);
            } else {
                photoContainer.setVisibility(View.VISIBLE);
                addPhotoButton.setVisibility(View.VISIBLE);
                photoAddButton.setVisibility(View.INVISIBLE);

                for (PhotoFile photoBean : collectionInput.photoFilelist) {
                    // Existing photos are tagged isWeb "1"; photos captured here get "0" in
                    // refreshPhotoPager.
                    photoBean.isWeb = "1";
                }
                photoDateText.setText(collectionInput.photoFilelist.get(0).lastUpdateTime);
                // The counter starts at the first photo, such as "1/3" for three photos, and the
                // date label shows that photo's lastUpdateTime.
                photoCountText.setText("1" + "/" + collectionInput.photoFilelist.size());
                photoViews.clear();
                allPhotos.clear();
                photoViews = PhotoViewFactory.createPhotoViews(this, collectionInput.photoFilelist, true);
                PhotoPagerHelper.setupPhotoPager(photoPager, 0, photoViews,
                        collectionInput.photoFilelist, this, photoCountText, photoDateText,
                        collectionInput.photoFilelist.size(), true);
            }
        } else {
            // Today's date is written unpadded, as year-month-day. showDatePicker later splits
            // this on "-".
            receiptDateText.setText(currentYear + "-" + currentMonth + "-" + currentDay);
            submitDateText.setText(currentYear + "-" + currentMonth + "-" + currentDay);
            photoContainer.setVisibility(View.INVISIBLE);
            addPhotoButton.setVisibility(View.VISIBLE);
        }
    }

    // 判断输入信息
    private void validateInput() {
        amountText = AmountFormatter.format(amountEdit.getText().toString().trim());
        nameText = nameEdit.getText().toString().trim();
        receiptDate = receiptDateText.getText().toString().trim();
        submitDate = submitDateText.getText().toString().trim();

        if (amountText == null || amountText.equals("") || receiptDate == null
                || receiptDate.equals("") || nameText == null || nameText.equals("")
                || submitDate == null || submitDate.equals("")) {
            Toast.makeText(CollectionInvoiceActivity.this, "请填写信息，不能为空", Toast.LENGTH_SHORT).show();
        } else if (amountText.length() > 13) {
            Toast.makeText(CollectionInvoiceActivity.this, AppConstants.amountTooLongMessage,
                    Toast.LENGTH_SHORT).show();
        } else if (amountText.equals(".")) {
            Toast.makeText(CollectionInvoiceActivity.this, AppConstants.invalidAmountMessage,
                    Toast.LENGTH_SHORT).show();
        } else {
            submitInvoice();
        }
    }

    /**
     * Hides the soft keyboard on a touch-down that reaches the activity, meaning one no child view
     * consumed, but only while a focused view with a window token exists.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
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
        // One switch serves the form, the photo options dialog and the date picker, whose buttons
        // all set this activity as their listener.
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.submit_button:
                validateInput();
                break;
            case R.id.invoice_add_button:
                showPhotoOptionsDialog();
                break;
            case R.id.add_photo_button:
                showPhotoOptionsDialog();
                break;
            case R.id.temp_receipt_date_text:
                pickTarget = 1;
                showDatePicker();
                break;
            case R.id.submit_date_text:
                pickTarget = 2;
                showDatePicker();
                break;
            case R.id.album_button:
                Intent intent = new Intent(this, AlbumActivity.class);
                // AlbumActivity is started with empty contractId and projectId.
                intent.putExtra("contractId", "");
                intent.putExtra("projectId", "");
                startActivity(intent);
                photoOptionsDialog.dismiss();
                break;
            case R.id.camera_button:
                takePhoto();
                photoOptionsDialog.dismiss();
                break;
            case R.id.photo_cancel_button:
                photoOptionsDialog.dismiss();
                break;
            case R.id.picker_cancel:
                datePickerDialog.dismiss();
                break;
            case R.id.picker_confirm:
                if (pickedYear == 0) {
                    pickedYear = currentYear;
                }
                if (pickedMonth == 0) {
                    pickedMonth = currentMonth;
                }
                if (pickedDay == 0) {
                    pickedDay = currentDay;
                }

                // The text comes from the wheel positions, not from the picked fields. The year is
                // index + 1950, and month and day are index + 1, unpadded; indexes 0, 0, 0 give
                // "1950-1-1".
                if (pickTarget == 1) {
                    receiptDateText.setText(yearWheel.getCurrentItem() + 1950 + "-"
                            + (monthWheel.getCurrentItem() + 1) + "-"
                            + (dayWheel.getCurrentItem() + 1));
                } else {
                    submitDateText.setText(yearWheel.getCurrentItem() + 1950 + "-"
                            + (monthWheel.getCurrentItem() + 1) + "-"
                            + (dayWheel.getCurrentItem() + 1));
                }

                datePickerDialog.dismiss();

                break;

            default:
                break;
        }
    }

    // 拍照
    private void takePhoto() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String fileName = dateFormat.format(date);
            File path = new File(photoDirectory);
            if (!path.exists()) {
                path.mkdirs();
            }
            photoFile = new File(photoDirectory, "IMG_" + fileName + ".jpg");
            if (!photoFile.exists()) {
                try {
                    photoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(CollectionInvoiceActivity.this, "照片创建失败!", 
                            Toast.LENGTH_LONG).show();
                    return;
                }
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(CollectionInvoiceActivity.this, "sdcard无效或没有插入!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // 拍照
            if (resultCode == RESULT_OK) {
                photoFile.toString();
                scanMediaFile();
                refreshPhotoPager();
            }
        }
    }

    /**
     * Adds the captured file with today's yyyy-MM-dd date to both lists. On the first capture in
     * edit mode, the existing photos are appended after it. For example, with two existing photos,
     * the first capture gives [new1, old1, old2] and "1/3", and a second gives [new1, old1, old2,
     * new2] and "1/4". The views are then rebuilt from allPhotos, and the pager restarts at index
     * 0.
     */
    private void refreshPhotoPager() {
        photoContainer.setVisibility(View.VISIBLE);
        photoAddButton.setVisibility(View.INVISIBLE);
        addPhotoButton.setVisibility(View.VISIBLE);
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileDate = dateFormat.format(date);
        PhotoFile newPhotoFile = new PhotoFile(photoFile.toString(), fileDate, "0");
        allPhotos.add(newPhotoFile);
        newPhotos.add(newPhotoFile);

        if (collectionInput != null && existPhotoValid == 0) {
            if (collectionInput.photoFilelist.size() != 0) {
                for (PhotoFile oldPhotoFile : collectionInput.photoFilelist) {
                    allPhotos.add(oldPhotoFile);
                }
                photoViews = PhotoViewFactory.createPhotoViews(this, allPhotos, false);
            }

            existPhotoValid = 1;
        }
        photoCountText.setText("1" + "/" + allPhotos.size());
        photoDateText.setText(allPhotos.get(0).lastUpdateTime);
        photoViews = PhotoViewFactory.createPhotoViews(this, allPhotos, false);
        PhotoPagerHelper.setupPhotoPager(photoPager, 0, photoViews, allPhotos, this,
                photoCountText, photoDateText, allPhotos.size(), false);
    }

    private void scanMediaFile() {
        // Broadcasts the file so the system media scanner can index the new picture.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photoFile);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    // 照片选择显示
    private void showPhotoOptionsDialog() {
        View outerView = this.getLayoutInflater().inflate(R.layout.photo_select_layout, null);

        albumButton = (Button) outerView.findViewById(R.id.album_button);
        cameraButton = (Button) outerView.findViewById(R.id.camera_button);
        cancelOptionsButton = (Button) outerView.findViewById(R.id.photo_cancel_button);

        photoOptionsDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        photoOptionsDialog.setContentView(outerView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window dialogWindow = photoOptionsDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.x = 0;
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        photoOptionsDialog.onWindowAttributesChanged(lp);
        photoOptionsDialog.setCanceledOnTouchOutside(true);
        photoOptionsDialog.show();

        albumButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        cancelOptionsButton.setOnClickListener(this);

        if (AppConstants.isSelected) {
            albumButton.setClickable(false);
            cameraButton.setClickable(false);
        }
    }

    // 日期控件
    private void showDatePicker() {
        View dateSelectView = this.getLayoutInflater().inflate(R.layout.wheel_window_layout, null);
        LinearLayout timePicker = (LinearLayout) dateSelectView.findViewById(R.id.wheel_layout);
        pickerCancelText = (TextView) dateSelectView.findViewById(R.id.picker_cancel);
        pickerDateText = (TextView) dateSelectView.findViewById(R.id.picker_date);
        pickerConfirmText = (TextView) dateSelectView.findViewById(R.id.picker_confirm);

        pickerDateText.setText(currentYear + "-" + currentMonth + "-" + currentDay);

        pickerCancelText.setOnClickListener(this);
        pickerConfirmText.setOnClickListener(this);

        timePicker.addView(createDatePickerView());

        // 选择日期
        if (!"".equals(receiptDateText.getText().toString()) && pickTarget == 1) {
            String receiptDate = receiptDateText.getText().toString();
            String[] receiptDates = receiptDate.split("-");
            yearWheel.setCurrentItem(Integer.parseInt(receiptDates[0]) - 1950);
            monthWheel.setCurrentItem(Integer.parseInt(receiptDates[1]) - 1);
            updateDayWheel(Integer.parseInt(receiptDates[0]), Integer.parseInt(receiptDates[1]));
            dayWheel.setCurrentItem(Integer.parseInt(receiptDates[2]) - 1);
        } else if (!"".equals(submitDateText.getText().toString()) && pickTarget == 2) {
            String submitDate = submitDateText.getText().toString();
            String[] submitDates = submitDate.split("-");
            yearWheel.setCurrentItem(Integer.parseInt(submitDates[0]) - 1950);
            monthWheel.setCurrentItem(Integer.parseInt(submitDates[1]) - 1);
            updateDayWheel(Integer.parseInt(submitDates[0]), Integer.parseInt(submitDates[1]));
            dayWheel.setCurrentItem(Integer.parseInt(submitDates[2]) - 1);
        } else {
            yearWheel.setCurrentItem(currentYear - 1950);
            monthWheel.setCurrentItem(currentMonth - 1);
            dayWheel.setCurrentItem(currentDay - 1);
        }

        // The header shows the date read back from the wheels after positioning, in the same form
        // as the confirm branch.
        pickerDateText.setText(yearWheel.getCurrentItem() + 1950 + "-" + (monthWheel.getCurrentItem()
                + 1) + "-" + (dayWheel.getCurrentItem() + 1));

        datePickerDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        datePickerDialog.setContentView(dateSelectView, new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT));

        Window dateWindow = datePickerDialog.getWindow();
        dateWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        WindowManager.LayoutParams wl = dateWindow.getAttributes();

        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        datePickerDialog.onWindowAttributesChanged(wl);
        datePickerDialog.setCanceledOnTouchOutside(true);
        datePickerDialog.show();

        pickerCancelText.setOnClickListener(this);
        pickerConfirmText.setOnClickListener(this);
    }

    // 日期设置
    private View createDatePickerView() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.picker_menu_layout, null);

        // year
        yearWheel = (WheelView) view.findViewById(R.id.year);
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, 1950,
                currentYear + 1000);
        yearAdapter.setLabel("年");
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCyclic(true);
        yearWheel.addScrollingListener(wheelScrollListener);

        // month
        monthWheel = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(wheelScrollListener);

        // day
        dayWheel = (WheelView) view.findViewById(R.id.day);
        updateDayWheel(currentYear, currentMonth);
        dayWheel.setCyclic(true);
        dayWheel.addScrollingListener(wheelScrollListener);

        // picker layout
        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);
        yearWheel.setCurrentItem(currentYear - 1950);
        monthWheel.setCurrentItem(currentMonth - 1);
        dayWheel.setCurrentItem(currentDay - 1);

        return view;
    }

    // 月天数
    final void updateDayWheel(int year, int month) {
        int dayCount = DateUtil.getDaysOfMonth(year, month);
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(this, 1, dayCount, "%02d");
        dayAdapter.setLabel("日");
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(dayWheel.getCurrentItem());
    }

    // submit
    private void submitInvoice() {
        SpUtil mSpUtil = new SpUtil(this);
        String token = mSpUtil.getToken();
        RequestParams request = new RequestParams(ApiUrls.invoiceUpdatePageUrl);
        request.addBodyParameter("token", token);
        request.addBodyParameter("projectId", projectManage.getId());
        request.addBodyParameter("receiptName", nameText);
        request.addBodyParameter("invoiceAmount", AmountFormatter.format(amountText));
        request.addBodyParameter("invoiceDate", receiptDate);
        request.addBodyParameter("submitDate", submitDate);
        if (newPhotos.size() != 0) {
            // Files go as parts of a multipart body; xUtils 3.8.5 does not switch to one by itself.
            request.setMultipart(true);
            for (int i = 0; i < newPhotos.size(); i++) {
                request.addBodyParameter("file" + i, new File(newPhotos.get(i).filePath));
            }
        }

        if (!isAdd) {
            request.addBodyParameter("id", collectionInput.id);
        }

        progressDialog.show();
        x.http().post(request, new InvoiceUploadObserver(this));
    }
}
