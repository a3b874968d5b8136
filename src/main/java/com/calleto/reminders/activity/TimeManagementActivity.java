/*
 * Shows the payment-time records of one project in a swipe-menu list and opens screens that add a
 * start, finish or completion time; the project arrives as a serialized ProjectOverview under
 * "projectManage". requestTimeNumber posts to the list endpoint on every onStart, or to one of
 * three delete endpoints, and hands the reply to TimeManagementCallback together with needTip and
 * type. A bottom dialog offers the three time types and greys out any type already present in
 * timeDate. openActivity forwards the project to the next screen, and for edits also the selected
 * timeInput. Package-private fields and methods can be reached by the listener and callback
 * classes in the same package.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calleto.reminders.R;
import com.calleto.reminders.activity.tips.ContractInfoTipActivity;
import com.calleto.reminders.adapter.TimeListAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.StatusCodes;
import com.calleto.reminders.model.PaymentRecord;
import com.calleto.reminders.model.ProjectOverview;
import com.calleto.reminders.util.DensityUtil;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.calleto.reminders.widget.RightTipPopupwindow;

import java.util.List;

/**
 * 时间管理
 */
public class TimeManagementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are package-private, unlike the view fields below, so same-package classes can
     * read or replace them; showTimeDialog passes timeDate to markAddedTimeTypes, and openActivity
     * reads timeInput.
     */
    List<PaymentRecord> timeDate;
    PaymentRecord timeInput;
    Dialog dialog;
    TimeListAdapter timeAdapter;
    TextView status;

    private ImageView backButton;
    private SwipeMenuListView listView;
    private ProjectOverview projectManage;
    private ImageView addButton;
    private ImageView startTimeImage;
    private ImageView finishTimeImage;
    private ImageView stopTimeImage;
    private TextView startTimeTv;
    private TextView finishTimeTv;
    private TextView stopTimeTv;
    private ImageView imageButton;
    private Dialog timeDialog;
    private RelativeLayout container;
    private ImageView backButtonTrue;
    private TextView projectName;
    private RightTipPopupwindow popupwindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_time);
        // getData must run before initView, because initView writes projectManage's name into the
        // title.
        getData();
        initView();
        addListener();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, including on return from the add screens, so
        // the list is reloaded; false selects the list endpoint, and the type argument is then
        // ignored.
        requestTimeNumber(false, 0);
    }

    //初始化View
    private void initView() {

        // Progress dialog that requestTimeNumber shows before each request.
        dialog = NetworkRequestDialog.createDialog(this);
        backButton = (ImageView) findViewById(R.id.back_time_back_one);
        listView = (SwipeMenuListView) findViewById(R.id.lv_back_time_msg);
        addButton = (ImageView) findViewById(R.id.tv_add_time);
        container = (RelativeLayout) findViewById(2131492998);
        backButtonTrue = (ImageView) findViewById(R.id.iv_back_time_true);
        projectName = (TextView) findViewById(R.id.tv_back_time_name);
        status = (TextView) findViewById(R.id.tv_add_time_status);

        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        backButtonTrue.setOnClickListener(this);
        projectName.setText(projectManage.getProjectName());

    }

    //获取相应的数据
    private void getData() {
        //获取相应的数据
        Intent intent = getIntent();
        // Precondition: the starting Intent carries extras with a serialized ProjectOverview under
        // "projectManage".
        Bundle bundle = intent.getExtras();
        //得到序列化的数据
        projectManage = (ProjectOverview) bundle.get("projectManage");
    }

    private void addListener() {

        // The creator builds the swipe actions for each row; menu clicks and row taps go to two
        // listener objects that receive this activity.
        TimeManagementMenuCreator creator = new TimeManagementMenuCreator(this);
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new TimeManagementMenuListener(this));
        listView.setOnItemClickListener(new TimeManagementItemClickListener(this));
    }


    /**
     * Builds a new adapter on every call instead of updating the old one, so the list shows
     * exactly the items passed in.
     */
    void listViewShow(List<PaymentRecord> items) {
        timeAdapter = new TimeListAdapter(TimeManagementActivity.this, items);
        listView.setAdapter(timeAdapter);
    }

    // 已存在的时间类型不可再次添加
    private void markAddedTimeTypes(List<PaymentRecord> timeDate2) {
        // Each record whose typeName equals one of the three labels disables that option and swaps
        // in its used image; an empty list leaves all three enabled, and duplicates repeat the
        // same change. Example: records typed 开工时间 and 竣工时间 disable the first and third images and
        // leave only 完工时间 selectable.
        if (timeDate2.size() != 0) {
            for (PaymentRecord timeDate3 : timeDate2) {
                if (timeDate3.typeName.equals("开工时间")) {
                    startTimeImage.setClickable(false);
                    startTimeImage.setImageResource(R.mipmap.timeover);
                }
                if (timeDate3.typeName.equals("完工时间")) {
                    finishTimeImage.setClickable(false);
                    finishTimeImage.setImageResource(R.mipmap.timeover02);
                }
                if (timeDate3.typeName.equals("竣工时间")) {
                    stopTimeImage.setClickable(false);
                    stopTimeImage.setImageResource(R.mipmap.timeover03);
                }
            }
        }

    }

    /**
     * The popup and its two click listeners are built only on first use and then reused, so later
     * calls just show it again.
     */
    private void showPopupwindow() {
        if (popupwindow == null) {
            popupwindow = new RightTipPopupwindow(this, StatusCodes.statusFirst,
                    DensityUtil.dipToPx(context, 41.0F),
                    1);
            View pupView = popupwindow.getContentView();
            RelativeLayout tipsBtn = (RelativeLayout) pupView.findViewById(R.id.popupwindow_body);
            ImageView colseBtn = (ImageView) pupView.findViewById(R.id.tip_close);

            tipsBtn.setOnClickListener(this);
            colseBtn.setOnClickListener(this);


        }
        // Set before each show so that a touch outside the popup dismisses it.
        popupwindow.setOutsideTouchable(true);
        // The Y offset is the screen height minus the visible window height, plus 50dp converted to pixels.
        popupwindow.showAtLocation(container, Gravity.TOP | Gravity.RIGHT, 0,
                StatusCodes.statusSecond - StatusCodes.statusThird + DensityUtil.dipToPx(context, 50.0F));

    }
    //自定义对话框
    private void showTimeDialog() {
        // A new view is inflated on every call, so the seven view fields are rebound to the latest
        // dialog, and markAddedTimeTypes acts on that dialog.
        View inflate = getLayoutInflater().inflate(R.layout.activity_set_time_choose, null);

        startTimeImage = (ImageView) inflate.findViewById(R.id.id_iv_1);
        finishTimeImage = (ImageView) inflate.findViewById(R.id.id_iv_2);
        stopTimeImage = (ImageView) inflate.findViewById(R.id.id_iv_3);
        imageButton = (ImageView) inflate.findViewById(R.id.id_iv_title_jt);
        startTimeTv = (TextView) inflate.findViewById(R.id.id_tv_1);
        finishTimeTv = (TextView) inflate.findViewById(R.id.id_tv_2);
        stopTimeTv = (TextView) inflate.findViewById(R.id.id_tv_3);


        startTimeImage.setBackgroundResource(R.mipmap.start_timedef);
        finishTimeImage.setBackgroundResource(R.mipmap.end_timedef);
        stopTimeImage.setBackgroundResource(R.mipmap.stop_timedef);
        startTimeTv.setText("开工时间");
        finishTimeTv.setText("完工时间");
        stopTimeTv.setText("竣工时间");

        timeDialog = new Dialog(this, R.style.SetTimeDialogTheme);
        //设置他的ContentView
        timeDialog.setContentView(inflate, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Window dialogWindow = timeDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        // Using the full display height as Y moves the dialog to the bottom edge of the screen.
        lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = LayoutParams.MATCH_PARENT; // 宽度
        lp.height = LayoutParams.WRAP_CONTENT; // 高度
        //设定该Window的各种参数
        timeDialog.onWindowAttributesChanged(lp);
        //设置点击外围解散
        timeDialog.setCanceledOnTouchOutside(true);
        timeDialog.show();

        imageButton.setOnClickListener(this);
        startTimeImage.setOnClickListener(this);
        finishTimeImage.setOnClickListener(this);
        stopTimeImage.setOnClickListener(this);
        // Must run after the setOnClickListener calls above: setting a click listener makes a view
        // clickable again, which would undo setClickable(false).
        markAddedTimeTypes(timeDate);
    }

    /**
     * Rotates imageButton from 0 to num degrees about its own centre in 500 ms; setFillAfter keeps
     * the final angle, so with 135 the arrow stays turned. imageButton is assigned in
     * showTimeDialog, which is why onClick calls that method first.
     */
    private void cancleAnimation(int num) {
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, num,
                Animation.RELATIVE_TO_SELF, // 设置旋转锚点的横坐标x
                0.5f,
                Animation.RELATIVE_TO_SELF, // 设置旋转锚点的纵坐标y
                0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        imageButton.setAnimation(rotateAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_1:
                // true marks an add, so openActivity sends only the project and not timeInput.
                openActivity(this, StartProjectActivity.class, true);
                timeDialog.dismiss();
                break;
            case R.id.id_iv_2:
                openActivity(this, FinishProjectActivity.class, true);
                timeDialog.dismiss();
                break;
            case R.id.id_iv_3:
                openActivity(this, CompleteProjectActivity.class, true);
                timeDialog.dismiss();
                break;
            case R.id.back_time_back_one:
                this.finish();
                break;
            case R.id.tv_add_time:
                showPopupwindow();
                break;
            case R.id.iv_back_time_true:
                showTimeDialog();
                cancleAnimation(135);
                break;
            case R.id.id_iv_title_jt:
                timeDialog.dismiss();
                break;
            // Opens the tip screen with isAdd false, so timeInput is also attached as
            // "collectionInput".
            case R.id.popupwindow_body:
                openActivity(this, ContractInfoTipActivity.class, false);
                break;
            case R.id.tip_close:
                popupwindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Every target gets isAdd and projectId as extras and the project under "ProjectManage"
     * (capital P, unlike the key getData reads); edits also get timeInput under "collectionInput".
     */
    final void openActivity(Context context,Class cls,Boolean isAdd) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("isAdd",isAdd);
        //公共参数
        intent.putExtra("projectId",projectManage.getId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("ProjectManage",projectManage);
        if(!isAdd){
            bundle.putSerializable("collectionInput", this.timeInput);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * needTip true picks a delete endpoint by type: 0 the start date, 1 the completed date, 2 the
     * completion date; needTip false loads the time list. Example: requestTimeNumber(true, 2)
     * posts the token and projectId to deleteCompletionDatePageUrl. Both arguments are passed on
     * to TimeManagementCallback along with this activity.
     */
    final void requestTimeNumber(Boolean needTip, int type) {

        // The token stored through SpUtil goes into every request built here.
        String token = new SpUtil(this).getToken();

        RequestParams baseRequest = null;
        if (needTip) {
            if (type == 0) {
                baseRequest = new RequestParams(ApiUrls.deleteStartDatePageUrl);
            }
            if (type == 1) {
                baseRequest = new RequestParams(ApiUrls.deleteCompletedDatePageUrl);
            }
            if (type == 2) {
                baseRequest = new RequestParams(ApiUrls.deleteCompletionDatePageUrl);
            }

        } else {
            baseRequest = new RequestParams(ApiUrls.timeTableListPageUrl);
        }

        baseRequest.addBodyParameter("token", token);
        baseRequest.addBodyParameter("projectId", projectManage.getId());
        // The progress dialog is shown before the asynchronous post is issued.
        dialog.show();
        //回调类
        x.http().post(baseRequest, new TimeManagementCallback(this, needTip, type));
    }


}
