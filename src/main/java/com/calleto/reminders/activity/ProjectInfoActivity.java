/*
 * Displays one project's contract details, state, receivable amounts and two lists, and lets the
 * user change the project state. onCreate builds the views and reads projectId from the intent. It
 * then posts to the project-list endpoint through xUtils with ProjectInfoCallback, and registers a
 * receiver for ACTION_PROJECTINFO_REFRESH until onDestroy. loadProjectInfo(true, state) posts a
 * state change to the update endpoint instead. Each of the three collapsible sections keeps its
 * collapsed flag in its header's selected state. The three state tabs are styled by selectTab and
 * locked by updateTabClickable.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.tips.ContractAgreeTipActivity;
import com.calleto.reminders.activity.tips.ContractInfoTipActivity;
import com.calleto.reminders.activity.tips.DepositTipActivity;
import com.calleto.reminders.activity.tips.ProjectAddressListTipActivity;
import com.calleto.reminders.adapter.ProjectInfoTimeListAdapter;
import com.calleto.reminders.adapter.TimeoutReceiveListAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.constant.StatusCodes;
import com.calleto.reminders.model.AdjustItem;
import com.calleto.reminders.model.OverAmountRecord;
import com.calleto.reminders.model.ProjectInfo;
import com.calleto.reminders.util.AmountFormatter;
import com.calleto.reminders.util.DensityUtil;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.ViewAnimUtils;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.calleto.reminders.widget.RightTipPopupwindow;
import com.calleto.reminders.widget.ScrollViewListView;

import java.util.List;

/**
 * 项目信息页，包括基本信息显示， 合同信息，项目状态信息，
 */
public class ProjectInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by readProjectId and sent with every request and every activity this page starts.
     */
    private String projectId;
    /**
     * Created in initViews and shown by loadProjectInfo, so it must exist before the first request
     * in onCreate.
     */
    Dialog loadingDialog;
    private ScrollView scrollView;
    private ImageView backButton;
    private ImageView rightMenuButton;
    private RightTipPopupwindow rightTipPopup;
    private RelativeLayout anchorLayout;
    // 合同基本信息
    private RelativeLayout basicInfoToggle;
    private LinearLayout basicInfoContent;
    private TextView nameText;
    private TextView numberText;
    private TextView partyNameText;
    private TextView priceText;
    private TextView signedDateText;
    private TextView startDateText;
    private TextView completedDateText;
    private TextView completionDateText;
    private TextView reviewDateText;
    private TextView settlementDateText;
    // 项目状态
    private TextView stageText;
    private TextView closingText;
    private TextView tabOne;
    private TextView tabTwo;
    private TextView tabThree;
    // 应收情况
    private RelativeLayout amountToggle;
    private LinearLayout amountContent;
    private TextView preAmountText;
    private TextView hadAmountText;
    private TextView nextAmountText;
    private TextView eveAmountText;
    // 确认时间
    private RelativeLayout timeSectionLayout;
    List<AdjustItem> timeItems;
    private ScrollViewListView timeListView;
    private ProjectInfoTimeListAdapter timeAdapter;
    // 超期未收金额列表
    private ScrollViewListView timeoutListView;
    private TimeoutReceiveListAdapter timeoutAdapter;
    List<OverAmountRecord> timeoutItems;

    /**
     * Created at construction. It is registered for ACTION_PROJECTINFO_REFRESH, the same action
     * ProjectPauseDateActivity broadcasts when closed with the back key.
     */
    BroadcastReceiver projectReceiver = new ProjectInfoReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_info);
        // initViews must precede loadProjectInfo, which shows loadingDialog. readProjectId must
        // precede it too, since projectId goes into the request body.
        initViews();
        readProjectId();
        loadProjectInfo(false, "");
        // Registered here and unregistered in onDestroy.
        registerProjectReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having registered the receiver. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(projectReceiver);
    }


    public void registerProjectReceiver() {
        // Only intents carrying this one action reach the receiver.
        IntentFilter intentFilter = new IntentFilter(AppConstants.ACTION_PROJECTINFO_REFRESH);
        registerReceiver(projectReceiver, intentFilter);
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Created first so the dialog exists before onCreate's first request.
        loadingDialog = NetworkRequestDialog.createDialog(this);

        backButton = (ImageView) findViewById(R.id.ImageView_back);
        scrollView = (ScrollView) findViewById(R.id.ScrollView_info);
        // 基本信息
        basicInfoToggle = (RelativeLayout) findViewById(R.id.RelativeLayout_sub_head_1);
        basicInfoContent = (LinearLayout) findViewById(R.id.LinearLayout_content_1);
        nameText = (TextView) findViewById(R.id.TextView_project_name);
        numberText = (TextView) findViewById(R.id.TextView_project_number);
        partyNameText = (TextView) findViewById(R.id.TextView_party_name);
        priceText = (TextView) findViewById(R.id.TextView_project_price);
        signedDateText = (TextView) findViewById(R.id.TextView_signed_date);
        startDateText = (TextView) findViewById(R.id.TextView_start_date);
        completedDateText = (TextView) findViewById(R.id.TextView_complete_date);
        completionDateText = (TextView) findViewById(R.id.TextView_planned_complete_date);
        reviewDateText = (TextView) findViewById(R.id.TextView_review_report_date);
        settlementDateText = (TextView) findViewById(R.id.TextView_settlement_date);
        // 项目状态
        stageText = (TextView) findViewById(R.id.TextView_project_stage);
        closingText = (TextView) findViewById(R.id.TextView_is_closing);
        tabOne = (TextView) findViewById(R.id.TextView_status_1);
        tabTwo = (TextView) findViewById(R.id.TextView_status_2);
        tabThree = (TextView) findViewById(R.id.TextView_status_3);
        // 合同金额
        amountToggle = (RelativeLayout) findViewById(R.id.RelativeLayout_sub_head_2);
        amountContent = (LinearLayout) findViewById(R.id.LinearLayout_content_2);
        preAmountText = (TextView) findViewById(R.id.TextView_pre_amount);
        hadAmountText = (TextView) findViewById(R.id.TextView_had_amount);
        nextAmountText = (TextView) findViewById(R.id.TextView_next_amount);
        eveAmountText = (TextView) findViewById(R.id.TextView_eve_amount);
        // 确认时间
        timeSectionLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_sub_head_3);
        timeListView = (ScrollViewListView) findViewById(R.id.ListView_time);
        // 超期列表
        timeoutListView = (ScrollViewListView) findViewById(R.id.ListView_amount);
        // 右上角提示按钮
        rightMenuButton = (ImageView) findViewById(R.id.ImageView_menu);
        // 提示popup
        anchorLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_anchor);
        // 布局，监听

        backButton.setOnClickListener(this);
        rightMenuButton.setOnClickListener(this);
        basicInfoToggle.setOnClickListener(this);
        amountToggle.setOnClickListener(this);
        timeSectionLayout.setOnClickListener(this);

        // Each tab gets its own listener holding the shared array and its own index, so one
        // listener class serves all three tabs.
        final TextView[] tabArray = { tabOne, tabTwo, tabThree };
        for (int i = 0; i < tabArray.length; i++) {
            tabArray[i].setOnClickListener(new ProjectInfoTabClickListener(this, tabArray, i));
        }

        // The basic-info section starts collapsed. Its header's selected flag marks the collapsed
        // state, which onClick reads to decide whether to expand or collapse.
        basicInfoContent.setVisibility(View.GONE);
        basicInfoToggle.setSelected(true);
        // Starts the page scrolled to the top.
        scrollView.smoothScrollTo(0, 0);
    }

    void startActivityWithState(Class<?> destination, int status) {
        // Carries projectId and the state as a string, for example status 1 becomes "1".
        // ProjectPauseDateActivity reads both with getStringExtra and posts them.
        Intent intent = new Intent(this, destination);
        intent.putExtra("projectId", projectId);
        intent.putExtra("projectState", "" + status);
        startActivity(intent);
    }

    /**
     * Select desired tab.
     *
     * @param textView
     */
    void selectTab(TextView textView) {

        // The chosen tab gets white text on the bordered background, and every other tab gets red
        // text on the plain tab colour. Tabs are matched by view id, so the three need distinct
        // ids.
        final TextView[] tabArray = { tabOne, tabTwo, tabThree };
        textView.setTextColor(getResources().getColor(R.color.common_white));
        textView.setBackgroundResource(R.drawable.bg_tab_rect_border);

        for (int i = 0; i < tabArray.length; i++) {
            if (textView.getId() != tabArray[i].getId()) {
                tabArray[i].setTextColor(getResources().getColor(R.color.common_red_text));
                tabArray[i].setBackgroundResource(R.color.tab_background);
            }
        }
    }

    private void showRightTipPopup() {
        // The popup and its click wiring are built once and reused. All four items and the close
        // icon route to this activity's onClick.
        if (rightTipPopup == null) {
            rightTipPopup = new RightTipPopupwindow(this, StatusCodes.statusFirst,
                    DensityUtil.dipToPx(context, 82), 4);

            View contentView = rightTipPopup.getContentView();
            RelativeLayout itemOne = (RelativeLayout) contentView.findViewById(R.id.RelativeLayout_popup_tip_1);
            RelativeLayout itemTwo = (RelativeLayout) contentView.findViewById(R.id.RelativeLayout_popup_tip_2);
            RelativeLayout itemThree = (RelativeLayout) contentView.findViewById(R.id.RelativeLayout_popup_tip_3);
            RelativeLayout itemFourth = (RelativeLayout) contentView.findViewById(R.id.RelativeLayout_popup_tip_4);
            ImageView close = (ImageView) contentView.findViewById(R.id.ImageView_close_tip_popup);

            itemOne.setOnClickListener(this);
            itemTwo.setOnClickListener(this);
            itemThree.setOnClickListener(this);
            itemFourth.setOnClickListener(this);
            close.setOnClickListener(this);
        }

        // Shown at the top right of anchorLayout. The vertical offset is the difference of two
        // StatusCodes values plus 90dp.
        rightTipPopup.setOutsideTouchable(true);
        rightTipPopup.showAtLocation(anchorLayout, Gravity.RIGHT
                        | Gravity.TOP, 0,
                ((StatusCodes.statusSecond - StatusCodes.statusThird) + DensityUtil
                        .dipToPx(context, 90)));
    }

    void showTimeList(List<AdjustItem> timeItems) {
        // Each call replaces any earlier adapter, so the list shows exactly the items passed in.
        timeAdapter = new ProjectInfoTimeListAdapter(this, timeItems, false);
        timeListView.setAdapter(timeAdapter);
    }

    final void showTimeoutList(List<OverAmountRecord> items) {
        // Same replace-on-each-call pattern as showTimeList.
        timeoutAdapter = new TimeoutReceiveListAdapter(this, items);
        timeoutListView.setAdapter(timeoutAdapter);
    }

    void fillProjectInfo(ProjectInfo projectInfo) {
        // 填充基本信息
        nameText.setText(projectInfo.getName());
        numberText.setText(projectInfo.getNumber());
        partyNameText.setText(projectInfo.getPartyName());
        // Amounts pass through AmountFormatter and get the 万 (ten-thousand) unit suffix. The four
        // receivable amounts below are shown the same way.
        priceText.setText(AmountFormatter.format(projectInfo.getContractPrice()) + "万");
        signedDateText.setText(projectInfo.getSignedDate());
        startDateText.setText(projectInfo.getStartDate());
        completedDateText.setText(projectInfo.getCompletedDate());
        completionDateText.setText(projectInfo.getCompletionDate());
        reviewDateText.setText(projectInfo.getReviewDate());
        settlementDateText.setText(projectInfo.getSettlementDate());
        // 填充项目状态信息
        int projectState = Integer.parseInt(projectInfo.getProjectState());
        // The state string doubles as a tab index: "0", "1" and "2" select tabOne, tabTwo and
        // tabThree, so "1" highlights tabTwo. A non-numeric string throws NumberFormatException in
        // parseInt, and a number outside 0..2 throws ArrayIndexOutOfBoundsException.
        final TextView[] tabArray = { tabOne, tabTwo, tabThree };
        selectTab(tabArray[projectState]);
        // Runs after selectTab, so the highlight still reflects the state when all tabs are then
        // locked.
        updateTabClickable(projectState);

        stageText.setText(projectInfo.getProjectStage());
        // Only the exact string "0" shows 否 (no); any other value, including an empty string,
        // shows 是 (yes).
        if (projectInfo.getClosing().equals("0")) {
            closingText.setText("否");
        } else {
            closingText.setText("是");
        }
        // 填充应收金额信息
        preAmountText.setText(AmountFormatter.format(projectInfo.getMonPreAmount()) + "万");
        hadAmountText.setText(AmountFormatter.format(projectInfo.getMonHadAmount()) + "万");
        nextAmountText.setText(AmountFormatter.format(projectInfo.getMonNextAmount()) + "万");
        eveAmountText.setText(AmountFormatter.format(projectInfo.getEveAmount()) + "万");
    }

    /**
     * 更新是否可点击
     *
     * @param projectState
     */
    private void updateTabClickable(int projectState) {
        // 状态为2， 不能修改
        if (projectState == 2) {
            // Neither branch of this method sets tabs clickable again, so once locked they stay
            // unclickable for the life of this activity.
            tabOne.setClickable(false);
            tabTwo.setClickable(false);
            tabThree.setClickable(false);
        }
        // 已选择时不能修改
        if (AppConstants.isSelected) {
            // AppConstants.isSelected is a shared static flag read when the info is filled. Either
            // condition alone locks all three tabs.
            tabOne.setClickable(false);
            tabTwo.setClickable(false);
            tabThree.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ImageView_back:
                finish();
                break;
            case R.id.ImageView_menu:
                showRightTipPopup();
                break;
            case R.id.RelativeLayout_sub_head_1:
                // A selected header means collapsed, so this branch expands the section, rotates
                // its arrow with the true flag and clears selected. The else branch does the
                // reverse. The amount and time sections repeat this pattern.
                if (basicInfoToggle.isSelected()) {
                    View toggleImage = findViewById(R.id.ImageView_toggle_1);
                    ViewAnimUtils.rotate(toggleImage, 180, true);

                    basicInfoToggle.setSelected(false);
                    basicInfoContent.setVisibility(View.VISIBLE);
                } else {
                    View toggleImage = findViewById(R.id.ImageView_toggle_1);
                    ViewAnimUtils.rotate(toggleImage, 180, false);

                    basicInfoToggle.setSelected(true);
                    basicInfoContent.setVisibility(View.GONE);
                }
                break;
            case R.id.RelativeLayout_sub_head_2:
                // Unlike the basic-info header, this header is not set selected in initViews.
                // Unless the layout sets it, the first tap therefore collapses the section.
                if (amountToggle.isSelected()) {
                    View toggleImage = findViewById(R.id.ImageView_toggle_2);
                    ViewAnimUtils.rotate(toggleImage, 180, true);

                    amountToggle.setSelected(false);
                    amountContent.setVisibility(View.VISIBLE);
                } else {
                    View toggleImage = findViewById(R.id.ImageView_toggle_2);
                    ViewAnimUtils.rotate(toggleImage, 180, false);

                    amountToggle.setSelected(true);
                    amountContent.setVisibility(View.GONE);
                }
                break;
            case R.id.RelativeLayout_sub_head_3:
                if (timeSectionLayout.isSelected()) {
                    View toggleImage = findViewById(R.id.ImageView_toggle_3);
                    ViewAnimUtils.rotate(toggleImage, 180, true);

                    timeSectionLayout.setSelected(false);
                    // This section toggles the time list itself rather than a content layout.
                    timeListView.setVisibility(View.VISIBLE);
                } else {
                    View toggleImage = findViewById(R.id.ImageView_toggle_3);
                    ViewAnimUtils.rotate(toggleImage, 180, false);

                    timeSectionLayout.setSelected(true);
                    timeListView.setVisibility(View.GONE);
                }
                break;
            case R.id.RelativeLayout_popup_tip_1:
                // Each of the four tip items opens its tip activity, passing only projectId.
                startTipActivity(this, ProjectAddressListTipActivity.class);
                break;
            case R.id.RelativeLayout_popup_tip_2:
                startTipActivity(this, ContractInfoTipActivity.class);
                break;
            case R.id.RelativeLayout_popup_tip_3:
                startTipActivity(this, ContractAgreeTipActivity.class);
                break;
            case R.id.ImageView_close_tip_popup:
                // rightTipPopup is non-null here, because the close icon exists only inside the
                // popup built by showRightTipPopup.
                rightTipPopup.dismiss();
                break;
            case R.id.RelativeLayout_popup_tip_4:
                startTipActivity(this, DepositTipActivity.class);
                break;
        }
    }

    private void startTipActivity(Context context, Class<?> destination) {
        Intent intent = new Intent(context, destination);
        intent.putExtra("projectId", projectId);
        startActivity(intent);
    }

    /**
     * 读取intent的项目Id
     */
    private void readProjectId() {
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");
    }

    /**
     * RequestHttp.
     *
     * @param isRefresh
     * @param updateInfo
     */
    void loadProjectInfo(boolean isRefresh, String updateInfo) {
        String token = new SpUtil(this).getToken();
        RequestParams request;
        // isRefresh picks the endpoint. True posts updateInfo as projectState to the state-update
        // endpoint; false fetches the project from the project-list endpoint. Token and projectId
        // are sent in both cases.
        if (isRefresh) {
            request = new RequestParams(ApiUrls.projectStateUpdatePageUrl);
            request.addBodyParameter("projectState", updateInfo);
        } else {
            request = new RequestParams(ApiUrls.projectListPageUrl);
        }
        request.addBodyParameter("token", token);
        request.addBodyParameter("projectId", projectId);
        // The dialog is shown before posting. ProjectInfoCallback receives isRefresh and
        // updateInfo along with the activity.
        loadingDialog.show();
        // 异步请求
        x.http().post(
                request,
                new ProjectInfoCallback(this, isRefresh, updateInfo)
        );
    }
}
