/*
 * Hosts the four report tabs in one frame and swaps the fragment instances in and out while
 * restyling the tab bar. The outline fragment calls back through switchTab, updateTabStyle,
 * setDetailMode and getDetailFragment. A selection arrives through onProjectSelected, which moves
 * to the analysis tab and hands the projects over. The tip icon, visible only on the analysis tab,
 * opens a popup built on first use whose items launch tip screens for the project last read from
 * the analysis fragment. parseProjectList saves the refreshed token from a response and turns its
 * data array into ProjectDetailItem objects.
 */
package com.calleto.reminders.activity.reports;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.BaseActivity;
import com.calleto.reminders.activity.tips.ActualReceiveTipActivity;
import com.calleto.reminders.activity.tips.ChangeContractAgreeTipActivity;
import com.calleto.reminders.activity.tips.CollectionTipActivity;
import com.calleto.reminders.activity.tips.ContactPersonTipActivity;
import com.calleto.reminders.activity.tips.ContractAgreeTipActivity;
import com.calleto.reminders.activity.tips.InvoiceTipActivity;
import com.calleto.reminders.activity.tips.RestCollectionPlanTimeTipActivity;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.StatusCodes;
import com.calleto.reminders.util.DensityUtil;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.calleto.reminders.widget.LeftTipPopupwindow;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

/**
 * 报表页
 * 
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener, ProjectSelectCallback, ReportMarker{

	/**
	 * Tab keys compared by switchTab and updateTabStyle. Only the detail key is package-visible,
	 * so that the outline fragment can request that tab.
	 */
	private static final String TAB_IDENTIFIER_OUTLINE = "projectOutline";
	static final String TAB_IDENTIFIER_DETAIL = "projectDetail";
	private static final String TAB_IDENTIFIER_ANALYSIS = "projectAnalysis";
	private static final String TAB_IDENTIFIER_INCOME = "projectIncome";

	public boolean isDetailMode() {
		return detailMode;
	}

	public void setDetailMode(boolean detailMode) {
		this.detailMode = detailMode;
	}

	/**
	 * Set true when the user opens the detail tab directly and false when the outline fragment
	 * opens it from a summary tile; exposed through isDetailMode.
	 */
	private boolean detailMode;

	public ProjectDetailFragment getDetailFragment() {
		return detailFragment;
	}

	/**
	 * Each fragment is created once in initFragments, and the same instance is swapped back in on
	 * every tab change, so fragment fields such as the outline's cached root view survive
	 * switching.
	 */
	private ProjectTotalOutlineFragment outlineFragment;
	private ProjectDetailFragment detailFragment;
	ProjectAnalysisFragment analysisFragment;
	private ProjectTotalIncomeFragment incomeFragment;

	/** Fragment管理器 */
	private FragmentManager fragmentManager;
	private TextView outlineTab;
	private TextView detailTab;
	private TextView analysisTab;
	private TextView incomeTab;

	/** Tip按钮 */
	private ImageView tipIcon;
	/** Tab标记 */
	private String currentTab;
	/** Tip下拉菜单 */
	private LeftTipPopupwindow tipPopup;
	/** 标题栏布局 */
	private RelativeLayout titleBar;
	/**
	 * Project id handed to tip screens. It changes only when the tip icon is clicked while the
	 * analysis fragment has a current project, and until then it keeps its initial value, which
	 * startTipActivity treats as no selection.
	 */
	private String projectId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reports);

		initViews();
		initFragments();
		// initViews and this assignment must both come before switchTab, which sets the tip icon's
		// visibility and begins its transaction on fragmentManager. The outline tab is the first
		// one shown.
		fragmentManager = getFragmentManager();
		switchTab(TAB_IDENTIFIER_OUTLINE);
	}

	/**
	 * 初始化Views
	 */
	private void initViews() {
		// 四个Tab
		analysisTab = (TextView) findViewById(R.id.tv_report_profit);
		analysisTab.setOnClickListener(this);
		detailTab = (TextView) findViewById(R.id.tv_report_detail);
		detailTab.setOnClickListener(this);
		outlineTab = (TextView) findViewById(R.id.tv_report_outline);
		outlineTab.setOnClickListener(this);
		incomeTab = (TextView) findViewById(R.id.tv_report_income);
		incomeTab.setOnClickListener(this);
		// 退出按钮
		findViewById(R.id.setting_back_iv).setOnClickListener(this);
		// 标题栏
		titleBar = (RelativeLayout) findViewById(R.id.rl_title);
		tipIcon = (ImageView) findViewById(R.id.iv_tip_set);
        // 标题栏布局和Tip图标
        titleBar = (RelativeLayout) findViewById(R.id.rl_title);
        tipIcon = (ImageView) findViewById(R.id.iv_tip_set);

	        // 绑定事件监听
        tipIcon.setOnClickListener(this);
	}

	/**
	 * 初始化所有Fragments
	 */
	private void initFragments() {
		outlineFragment = new ProjectTotalOutlineFragment();
		detailFragment = new ProjectDetailFragment();
		analysisFragment = new ProjectAnalysisFragment();
		incomeFragment = new ProjectTotalIncomeFragment();
	}

	/**
	 * 切换Tab
     */
	public void switchTab(String text) {
		// Replaces whatever fills fl_project_display. A key matching none of the four still
		// commits an empty transaction and leaves currentTab and the tip icon unchanged. The tip
		// icon is visible only for the analysis tab.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (TAB_IDENTIFIER_OUTLINE.equals(text)) {
			transaction.replace(R.id.fl_project_display, outlineFragment);
			tipIcon.setVisibility(View.INVISIBLE);
			currentTab = TAB_IDENTIFIER_OUTLINE;
		} else if (TAB_IDENTIFIER_DETAIL.equals(text)) {
			transaction.replace(R.id.fl_project_display, detailFragment);
			currentTab = TAB_IDENTIFIER_DETAIL;
			tipIcon.setVisibility(View.INVISIBLE);
		} else if (TAB_IDENTIFIER_ANALYSIS.equals(text)) {
			transaction.replace(R.id.fl_project_display, analysisFragment);
			currentTab = TAB_IDENTIFIER_ANALYSIS;
			tipIcon.setVisibility(View.VISIBLE);
		} else if (TAB_IDENTIFIER_INCOME.equals(text)) {
			transaction.replace(R.id.fl_project_display, incomeFragment);
			currentTab = TAB_IDENTIFIER_INCOME;
			tipIcon.setVisibility(View.INVISIBLE);
		}
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		// One handler serves the tab bar, the back button, the tip icon and the popup's items,
		// which showTipPopup binds to this activity.
		switch(v.getId()) {
			case R.id.setting_back_iv:
				finish();
				break;
			case R.id.tv_report_profit:
                // Only the analysis tab fetches data when clicked, through requestAnalysis.
                switchTab(TAB_IDENTIFIER_ANALYSIS);
                updateTabStyle(TAB_IDENTIFIER_ANALYSIS);
                // 加载数据
                requestAnalysis();
				break;
			case R.id.tv_report_income:
                switchTab(TAB_IDENTIFIER_INCOME);
                updateTabStyle(TAB_IDENTIFIER_INCOME);
				break;
		case R.id.tv_report_detail:
			// Marks that the detail tab was opened directly; the outline fragment clears this flag
			// before opening the same tab.
			detailMode = true;
			switchTab(TAB_IDENTIFIER_DETAIL);
			updateTabStyle(TAB_IDENTIFIER_DETAIL);
			break;
		case R.id.tv_report_outline:
			switchTab(TAB_IDENTIFIER_OUTLINE);
			updateTabStyle(TAB_IDENTIFIER_OUTLINE);
			break;
			case R.id.iv_tip_set:
				// If the analysis fragment has no current project, projectId keeps its earlier
				// value, so a project read on an earlier click still applies.
				if (analysisFragment.getCurrentProject() != null) {
					projectId = analysisFragment.getCurrentProject().getProjectId();
				}
				showTipPopup();
				break;
			case R.id.rl_contract_tip:
				startTipActivity(ContractAgreeTipActivity.class);
				break;
			case R.id.rl_change_contract_tip:
				startTipActivity(ChangeContractAgreeTipActivity.class);
				break;
			case R.id.rl_invoice_tip:
				startTipActivity(InvoiceTipActivity.class);
				break;
			case R.id.rl_actual_receive_tip:
				startTipActivity(ActualReceiveTipActivity.class);
				break;
			case R.id.rl_contact_person_tip:
				startTipActivity(ContactPersonTipActivity.class);
				break;
			case R.id.rl_collection_tip:
				startTipActivity(CollectionTipActivity.class);
				break;
			case R.id.rl_rest_collection_plan_time_tip:
				startTipActivity(RestCollectionPlanTimeTipActivity.class);
				break;
			case R.id.iv_change_tips_close:
				tipPopup.dismiss();
				break;
			default:break;
		}
	}

	private void startTipActivity(Class clz) {
		// Example: before any project is read, projectId still holds its initial value, so a tip
		// item only shows the toast. Once a project with id P has been read, the chosen activity
		// starts with the extra projectId set to P.
		if (projectId.equals("")) {
			Toast.makeText(this, "请选择项目!", Toast.LENGTH_SHORT).show();
		} else
		{
			Intent intent = new Intent(this, clz);
			intent.putExtra("projectId", projectId);
			startActivity(intent);
		}
	}

	/**
	 * tip展开菜单
	 */
	private void showTipPopup() {
		// 动态加载菜单布局
		if (tipPopup == null) {
			// Built once on first use and then reused, so item listeners are bound only here. The
			// width is StatusCodes.statusFirst (the screen width) and the height is 164dp converted to pixels.
			tipPopup = new LeftTipPopupwindow(this, StatusCodes.statusFirst,
					DensityUtil.dipToPx(context, 164.0F));
			// 获取主菜单布局内所有的Item
			View view = tipPopup.getContentView();
			RelativeLayout contractTip = (RelativeLayout)view.findViewById(R.id.rl_contract_tip);
			RelativeLayout changeContractTip = (RelativeLayout)view.findViewById(R.id.rl_change_contract_tip);
			RelativeLayout invoiceTip = (RelativeLayout) view.findViewById(R.id.rl_invoice_tip);
			RelativeLayout actualReceiveTip = (RelativeLayout) view.findViewById(R.id.rl_actual_receive_tip);
			RelativeLayout contactPersonTip = (RelativeLayout) view.findViewById(R.id.rl_contact_person_tip);
			RelativeLayout collectionTip = (RelativeLayout) view.findViewById(R.id.rl_collection_tip);
			RelativeLayout restCollectionTip = (RelativeLayout) view.findViewById(R.id.rl_rest_collection_plan_time_tip);
			ImageView closeTips = (ImageView) view.findViewById(R.id.iv_change_tips_close);

			contractTip.setOnClickListener(this);
			changeContractTip.setOnClickListener(this);
			invoiceTip.setOnClickListener(this);
			actualReceiveTip.setOnClickListener(this);
			contactPersonTip.setOnClickListener(this);
			collectionTip.setOnClickListener(this);
			restCollectionTip.setOnClickListener(this);
			closeTips.setOnClickListener(this);
		}

		// Set on every show so the popup is told of touches outside its window. It is anchored to
		// the title bar at x 0, with a y offset of StatusCodes.statusSecond minus statusThird plus
		// 120dp in pixels.
		tipPopup.setOutsideTouchable(true);
		tipPopup.showAtLocation(titleBar, Gravity.TOP | Gravity.LEFT,
                0, StatusCodes.statusSecond - StatusCodes.statusThird + DensityUtil.dipToPx(context, 120.0F));
	}

	/**
	 * Gives the named tab the selected drawable and deep-blue text, and resets the other three to
	 * the blue drawable and white text; an unknown key changes nothing. It is separate from
	 * switchTab, so callers invoke both.
	 */
	public void updateTabStyle(String text) {
		if (TAB_IDENTIFIER_ANALYSIS.equals(text)) {
			analysisTab.setBackgroundResource(R.drawable.btn_left_shape_selected);
			outlineTab.setBackgroundResource(R.drawable.btn_blue_shape);
			detailTab.setBackgroundResource(R.drawable.btn_blue_shape);
			incomeTab.setBackgroundResource(R.drawable.btn_blue_shape);
			analysisTab.setTextColor(getResources().getColor(R.color.blue_deep));
			outlineTab.setTextColor(getResources().getColor(R.color.white));
			detailTab.setTextColor(getResources().getColor(R.color.white));
			incomeTab.setTextColor(getResources().getColor(R.color.white));
		} else if (TAB_IDENTIFIER_INCOME.equals(text)) {
			incomeTab.setBackgroundResource(R.drawable.btn_left_shape_selected);
			analysisTab.setBackgroundResource(R.drawable.btn_blue_shape);
			outlineTab.setBackgroundResource(R.drawable.btn_blue_shape);
			detailTab.setBackgroundResource(R.drawable.btn_blue_shape);
			incomeTab.setTextColor(getResources().getColor(R.color.blue_deep));
			analysisTab.setTextColor(getResources().getColor(R.color.white));
			outlineTab.setTextColor(getResources().getColor(R.color.white));
			detailTab.setTextColor(getResources().getColor(R.color.white));
		} else if (TAB_IDENTIFIER_OUTLINE.equals(text)) {
			outlineTab.setBackgroundResource(R.drawable.btn_left_shape_selected);
			incomeTab.setBackgroundResource(R.drawable.btn_blue_shape);
			analysisTab.setBackgroundResource(R.drawable.btn_blue_shape);
			detailTab.setBackgroundResource(R.drawable.btn_blue_shape);
			outlineTab.setTextColor(getResources().getColor(R.color.blue_deep));
			incomeTab.setTextColor(getResources().getColor(R.color.white));
			analysisTab.setTextColor(getResources().getColor(R.color.white));
			detailTab.setTextColor(getResources().getColor(R.color.white));
		} else if (TAB_IDENTIFIER_DETAIL.equals(text)) {
			detailTab.setBackgroundResource(R.drawable.btn_left_shape_selected);
			incomeTab.setBackgroundResource(R.drawable.btn_blue_shape);
			analysisTab.setBackgroundResource(R.drawable.btn_blue_shape);
			outlineTab.setBackgroundResource(R.drawable.btn_blue_shape);
			detailTab.setTextColor(getResources().getColor(R.color.blue_deep));
			incomeTab.setTextColor(getResources().getColor(R.color.white));
			analysisTab.setTextColor(getResources().getColor(R.color.white));
			outlineTab.setTextColor(getResources().getColor(R.color.white));
		}
	}

	@Override
	public void onProjectSelected(ProjectDetailItem selectedProject, List<ProjectDetailItem> allProjects) {
        // Moves to the analysis tab and restyles it, then hands the chosen project and the full
        // list to the analysis fragment.
        switchTab(TAB_IDENTIFIER_ANALYSIS);
        updateTabStyle(TAB_IDENTIFIER_ANALYSIS);
        analysisFragment.setProjects(selectedProject, allProjects, false);
	}

	/**
	 * Returns an immutable empty list rather than null for a null body, a no-data message or a
	 * null Gson result, so callers can iterate the result directly.
	 */
	final List<ProjectDetailItem> parseProjectList(String json) {
		if (json == null) {
			return Collections.emptyList();
		}

        JsonObject jsonObject = JsonUtil.parseJson(json);
        // toString gives the JSON form with its surrounding quotes, which the replace strips
        // before saving. The token is stored even when the response then turns out to have no
        // data.
        String token = jsonObject.get("token").toString();
        SpUtil.saveToken(token.replace("\"", ""), this);
        String message = jsonObject.get("message").getAsString();
        // A no-data message is shown as a toast on the UI thread and yields an empty list.
        if(message == null || message.equals("无数据")) {
            UiUtil.showToastOnUiThread(this, message);
            return Collections.emptyList();
        }

        // The data array is serialised back to a string and parsed by the shared Gson, with
        // ReportItemListToken supplying the list's generic type.
        String dataJson = jsonObject.get("data").getAsJsonArray().toString();
        List<ProjectDetailItem> result = JsonUtil.getGson().fromJson(dataJson, new ReportItemListToken(this).getType());
        if (result == null) {
            return Collections.emptyList();
        }

		return result;
	}

    /**
     * Called when the analysis tab is clicked. It posts the saved token to the detail-report data
     * endpoint and leaves the reply to ReportLoadCallback.
     */
    public void requestAnalysis() {
        RequestParams request = new RequestParams(ApiUrls.projectDetailReportDataUrl);
        request.addBodyParameter("token", SpUtil.getToken(this));
        x.http().post(request, new ReportLoadCallback(this));
    }
}
