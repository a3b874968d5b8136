/*
 * Shows the details of one project and loads a web report of it for a chosen calendar year. The
 * host activity passes the project list and the selected item through setProjects. Those names
 * feed a shared adapter for a drop-down popup list. onCreateView binds the views once and redraws
 * on every call. Picking a row in the popup replaces the selection, redraws, and notifies the
 * attached ProjectSelectCallback. A year dialog holds a wheel whose index plus 1950 gives the
 * year, and confirming it reloads the report for January through December of that year.
 */
package com.calleto.reminders.activity.reports;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;
import com.calleto.reminders.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ProjectAnalysisFragment extends Fragment implements View.OnClickListener {

    // data
    ReportActivity activity;
    /**
     * Drives refreshProjectInfo and supplies the projectId in report URLs; while it is null
     * nothing is drawn and no page is loaded.
     */
    ProjectDetailItem selectedProject;    // 当前选择的项目
    /**
     * Indexed directly by the popup list's click position, which works because the adapter's names
     * are built from this same list in the same order.
     */
    List<ProjectDetailItem> projects;
    /**
     * Created on the first setProjects call and reused afterwards; later calls only swap its name
     * list.
     */
    private ProjectNameAdapter projectNameAdapter;
    /**
     * Taken from the attaching Context, so the host must implement ProjectSelectCallback or
     * onAttach throws ClassCastException.
     */
    private ProjectSelectCallback listener;

    // views
    private View rootView;
    /**
     * Inflated on the first showProjectPopup and kept, so the list inside it is bound at most once
     * per fragment instance.
     */
    private View projectPopupView;
    /**
     * A new PopupWindow is built on every show; the field holds the latest one, which is the one
     * the row click dismisses.
     */
    PopupWindow projectPopup;
    /**
     * Stays null if the first popup opened before any adapter existed; the second branch of
     * showProjectPopup binds it later.
     */
    private ListView projectListView;
    private WebView webView;

    private RelativeLayout section1Header;
    private RelativeLayout section2Header;
    private RelativeLayout section3Header;

    private LinearLayout section1Content;
    private LinearLayout section2Content;
    private LinearLayout section3Content;

    private RelativeLayout yearSelectorLayout;
    private TextView yearValueText;

    private ImageView section1Arrow;
    private ImageView section2Arrow;
    private ImageView section3Arrow;

    private TextView projectNameText;
    private TextView contractNumberText;
    private TextView partyNameText;
    private TextView projectCompanyText;
    private TextView projectManagerText;
    private TextView urgeResponsiblerText;

    private TextView contractPriceText;
    private TextView reviewAmountText;
    private TextView settlementAmountText;
    private TextView expectedPeriodText;
    private TextView nextExpectedAmountText;
    private TextView schedEndPayDateText;
    private TextView noSchedAmountText;
    private TextView payTotalAmountText;
    private TextView noPayAmountText;
    private TextView eveAmountText;
    private TextView overdueAmountText;

    private TextView projectStageText;
    private TextView marginText;
    private TextView refundDateText;
    private TextView returnMoneyText;
    private TextView returnDateText;
    private TextView invoiceAmountText;

    private TextView titleProjectNameText;

    /**
     * Each flag records the state the next header click toggles from; section 1 starts expanded
     * and sections 2 and 3 start collapsed.
     */
    private boolean section1Expanded = true,
            section2Expanded = false,
            section3Expanded = false;

    // 选择年弹出框
    private Dialog yearDialog;
    private TextView yearCancelButton;
    TextView yearLabelText;
    private TextView yearConfirmButton;
    WheelView yearWheel;
    /**
     * Read once in onCreate; it seeds the dialog label, the wheel's starting index and the upper
     * end of its range.
     */
    private int currentYear;    // 当前日期的年,date; 用于初始化各滚动条的当前值

    /**
     * Year sent in the report's seDate range. It starts at 2015 and changes when the year wheel
     * stops scrolling or the year dialog is confirmed.
     */
    int selectedYear = 2015;    // 选择的日期

    /**
     * Always set together with selectedProject and exposed through getCurrentProject.
     */
    ProjectDetailItem currentProject;

    /**
     * Returns the project last given to setProjects or picked in the popup, or null before either
     * happens.
     */
    public ProjectDetailItem getCurrentProject() {
        return currentProject;
    }

    /**
     * Reacts only when the year wheel stops. It converts the index to a year and updates the
     * dialog label, not yearValueText. For example, index 74 gives 1950 + 74 = 2024 and the label
     * "2024年".
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
            if (wheel == yearWheel) {
                selectedYear = yearWheel.getCurrentItem() + 1950;
                yearLabelText.setText(selectedYear + "年");
            }
        }
    };

    /**
     * Keeps the order of projects, so name i belongs to projects.get(i). A null list yields an
     * immutable empty list, which still gives the adapter a non-null list to count.
     */
    private List<String> getProjectNames(List<ProjectDetailItem> projects) {
        List<String> projectNames;
        if (projects == null) {
            projectNames = Collections.emptyList();
        } else {
            projectNames = new ArrayList<String>();

            for (ProjectDetailItem detailItem : projects) {
                projectNames.add(detailItem.getProjectName());
            }
        }

        return projectNames;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar calendar = Calendar.getInstance();
        // Captured once, so a fragment kept across a new year still offers the old current year as
        // its default.
        currentYear = calendar.get(Calendar.YEAR);
    }

    /**
     * Replaces the selection and the list, and resets currentProject to the same item. When
     * dataChanged is true it redraws at once. With a non-null project that redraw reads the text
     * views, so it depends on onCreateView having bound them.
     */
    public void setProjects(ProjectDetailItem selectedProject, List<ProjectDetailItem> projects, boolean dataChanged) {
        Log.i("aa", "selectProject=" + selectedProject);
        this.selectedProject = selectedProject;
        currentProject = selectedProject;
        this.projects = projects;
        List<String> projectNames = getProjectNames(projects);
        if (projectNameAdapter == null) {
            projectNameAdapter = new ProjectNameAdapter(this, projectNames);
        }

        // The new names are not announced to the ListView here; the popup calls
        // notifyDataSetChanged the next time it opens with a bound list.
        projectNameAdapter.setProjectNames(projectNames);
        if (dataChanged) {
            refreshProjectInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("aa", "one");
        // The root view is kept across calls, so findViewById and the listener wiring run only for
        // the first inflation.
        if (rootView == null) {
            rootView = inflater.inflate(2130968680, container, false);
            rootView.findViewById(R.id.open_project_name_btn).setOnClickListener(this);
            titleProjectNameText = (TextView) rootView.findViewById(R.id.txt_title_project_name);
            yearSelectorLayout = (RelativeLayout) rootView.findViewById(R.id.year_selector_layout);
            yearValueText = (TextView) rootView.findViewById(R.id.txt_year_value);
            webView = (WebView) rootView.findViewById(R.id.project_report_web_view);
            yearSelectorLayout.setOnClickListener(this);

            rootView.findViewById(R.id.section_1_header).setOnClickListener(this);
            section1Header = (RelativeLayout) rootView.findViewById(R.id.section_1_header);
            section1Content = (LinearLayout) rootView.findViewById(R.id.section_1_content);
            section1Arrow = (ImageView) rootView.findViewById(R.id.section_1_arrow);

            rootView.findViewById(R.id.section_2_header).setOnClickListener(this);
            section2Header = (RelativeLayout) rootView.findViewById(R.id.section_2_header);
            section2Content = (LinearLayout) rootView.findViewById(R.id.section_2_content);
            section2Arrow = (ImageView) rootView.findViewById(R.id.section_2_arrow);

            rootView.findViewById(R.id.section_3_header).setOnClickListener(this);
            section3Header = (RelativeLayout) rootView.findViewById(R.id.section_3_header);
            section3Content = (LinearLayout) rootView.findViewById(R.id.section_3_content);
            section3Arrow = (ImageView) rootView.findViewById(R.id.section_3_arrow);

            projectNameText = (TextView) rootView.findViewById(R.id.txt_projectName);
            contractNumberText = (TextView) rootView.findViewById(R.id.txt_contractNumber);
            partyNameText = (TextView) rootView.findViewById(R.id.txt_partyName);
            projectCompanyText = (TextView) rootView.findViewById(R.id.txt_projectCompanyName);
            projectManagerText = (TextView) rootView.findViewById(R.id.txt_projectManager);
            urgeResponsiblerText = (TextView) rootView.findViewById(R.id.txt_urgeResponsibler);

            contractPriceText = (TextView) rootView.findViewById(R.id.txt_contractPrice);
            reviewAmountText = (TextView) rootView.findViewById(R.id.txt_reviewAmount);
            settlementAmountText = (TextView) rootView.findViewById(R.id.txt_settlementAmount);
            expectedPeriodText = (TextView) rootView.findViewById(R.id.txt_expectedPeriod);
            nextExpectedAmountText = (TextView) rootView.findViewById(R.id.txt_nextExpectedAmount);
            schedEndPayDateText = (TextView) rootView.findViewById(R.id.txt_schedEndPayDate);
            noSchedAmountText = (TextView) rootView.findViewById(R.id.txt_noschedAmount);
            payTotalAmountText = (TextView) rootView.findViewById(R.id.txt_payTotalAmount);
            noPayAmountText = (TextView) rootView.findViewById(R.id.txt_noPayAmount);
            eveAmountText = (TextView) rootView.findViewById(R.id.txt_eveAmount);
            overdueAmountText = (TextView) rootView.findViewById(R.id.txt_overdueAmount);

            projectStageText = (TextView) rootView.findViewById(R.id.txt_projectStageName);
            marginText = (TextView) rootView.findViewById(R.id.txt_margin);
            refundDateText = (TextView) rootView.findViewById(R.id.txt_refundDate);
            returnMoneyText = (TextView) rootView.findViewById(R.id.txt_returnMoney);
            returnDateText = (TextView) rootView.findViewById(R.id.txt_returnDate);
            invoiceAmountText = (TextView) rootView.findViewById(R.id.txt_invoiceAmount);
            // The host must be a ReportActivity; this field is later used for inflation, toasts
            // and reading the token.
            activity = (ReportActivity) getActivity();
        }

        // Runs on every onCreateView, including when the cached view is returned, so a project set
        // while the view was detached appears once it is shown again.
        refreshProjectInfo();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (ProjectSelectCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Handles three cases. On first use it inflates the popup and binds the list, or shows a "no
     * data" toast if no adapter exists yet. If the view exists but the list was never bound and an
     * adapter now exists, it binds it. Otherwise it refreshes the adapter so names replaced by
     * setProjects show. The clicked view must be a RelativeLayout whose second child is a
     * TextView, because ProjectSelectListener casts it that way.
     */
    private void showProjectPopup(View v) {
        final RelativeLayout targetView = (RelativeLayout) v;
        if (projectPopupView == null) {
            projectPopupView = activity.getLayoutInflater().inflate(2130968657, null);
            if (projectNameAdapter == null || projectNameAdapter.getProjectNames() == null) {
                Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
            } else {
                projectListView = (ListView) projectPopupView.findViewById(R.id.project_name_list_view);
                projectListView.setAdapter(projectNameAdapter);
                projectListView.setOnItemClickListener(new ProjectSelectListener(targetView));
            }
        } else if (projectListView == null && projectNameAdapter != null) {
            projectListView = (ListView) projectPopupView.findViewById(R.id.project_name_list_view);
            projectListView.setAdapter(projectNameAdapter);
            projectListView.setOnItemClickListener(new ProjectSelectListener(targetView));
        } else {
            if (projectNameAdapter != null) {
                projectNameAdapter.notifyDataSetChanged();
            }
        }

        projectPopup = new PopupWindow(projectPopupView);
        // The width copies the fragment root's current width, so the drop-down spans the whole
        // screen area of this fragment.
        projectPopup.setWidth(rootView.getWidth());
        projectPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, outside-touchable and a background drawable are set together so a touch
        // outside closes the popup and fires AnalysisPopupDismissListener.
        projectPopup.setFocusable(true);
        projectPopup.setOutsideTouchable(true);
        projectPopup.setOnDismissListener(new AnalysisPopupDismissListener());
        projectPopup.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Anchors the popup directly below the clicked header.
        projectPopup.showAsDropDown(v);
    }

    /**
     * Copies every field of the selected project into its text view and appends "万" to the amount
     * fields. It then rebuilds the report URL with the stored token, the project id and the
     * selectedYear range, and loads it. The WebView therefore always matches the project shown.
     */
    public void refreshProjectInfo() {
        if (selectedProject != null) {
            projectNameText.setText(selectedProject.getProjectName());
            contractNumberText.setText(selectedProject.getContractNumber());
            partyNameText.setText(selectedProject.getPartyName());
            projectCompanyText.setText(selectedProject.getProjectCompanyName());
            projectManagerText.setText(selectedProject.getProjectManager());
            urgeResponsiblerText.setText(selectedProject.getUrgeResponsibler());

            contractPriceText.setText(selectedProject.getContractPrice() + "万");
            reviewAmountText.setText(selectedProject.getReviewAmount() + "万");
            settlementAmountText.setText(selectedProject.getSettlementAmount() + "万");
            expectedPeriodText.setText(selectedProject.getExpectedPeriod());
            nextExpectedAmountText.setText(selectedProject.getNextExpectedAmount() + "万");
            schedEndPayDateText.setText(selectedProject.getSchedEndPayDate());
            noSchedAmountText.setText(selectedProject.getNoschedAmount() + "万");
            payTotalAmountText.setText(selectedProject.getPayTotalAmount() + "万");
            noPayAmountText.setText(selectedProject.getNoPayAmount() + "万");
            eveAmountText.setText(selectedProject.getEveAmount() + "万");
            overdueAmountText.setText(selectedProject.getOverdueAmount() + "万");

            projectStageText.setText(selectedProject.getProjectStageName());
            marginText.setText(selectedProject.getMargin() + "万");
            refundDateText.setText(selectedProject.getRefundDate());
            returnMoneyText.setText(selectedProject.getReturnMoney() + "万");
            returnDateText.setText(selectedProject.getReturnDate());
            invoiceAmountText.setText(selectedProject.getInvoiceAmount() + "万");
            titleProjectNameText.setText(selectedProject.getProjectName());

            // The range is month-level: with selectedYear 2015 it becomes seDate=201501,201512.
            final String createDateFrom = selectedYear + "01";
            final String createDateEnd = selectedYear + "12";
            final String url = ApiUrls.projectNowPriceToPlanReportUrl +
                    "?token=" + SpUtil.getToken(activity) +
                    "&projectId=" + selectedProject.getProjectId() +
                    "&seDate=" + createDateFrom + "," + createDateEnd;
            loadReportPage(url);
        }
    }

    @Override
    public void onClick(View v) {
        // Also receives the year dialog's cancel and confirm clicks, because showYearDialog
        // registers this fragment as their listener.
        switch (v.getId()) {
            case R.id.open_project_name_btn:
                showProjectPopup(v);
                break;

            // Each section toggle hides or shows its content, swaps the arrow image and flips its
            // flag, so the next click reverses it.
            case R.id.section_1_header:
                if (section1Expanded) {
                    section1Content.setVisibility(View.GONE);
                    section1Arrow.setImageResource(2130903121);
                    section1Expanded = false;
                } else {
                    section1Content.setVisibility(View.VISIBLE);
                    section1Arrow.setImageResource(2130903122);
                    section1Expanded = true;
                }
                break;

            case R.id.section_2_header:
                if (section2Expanded) {
                    section2Content.setVisibility(View.GONE);
                    section2Arrow.setImageResource(2130903121);
                    section2Expanded = false;
                } else {
                    section2Content.setVisibility(View.VISIBLE);
                    section2Arrow.setImageResource(2130903122);
                    section2Expanded = true;
                }
                break;

            case R.id.section_3_header:
                if (section3Expanded) {
                    section3Content.setVisibility(View.GONE);
                    section3Arrow.setImageResource(2130903121);
                    section3Expanded = false;
                } else {
                    section3Content.setVisibility(View.VISIBLE);
                    section3Arrow.setImageResource(2130903122);
                    section3Expanded = true;
                }
                break;

            case R.id.year_selector_layout:
                showYearDialog();
                break;

            // Cancel only closes the dialog. A year already picked by scrolling stays in
            // selectedYear and is used by the next refreshProjectInfo.
            case R.id.txt_cancel_year:
                yearDialog.dismiss();
                break;

            case R.id.txt_confirm_year:
                // The year the wheel shows is the one confirmed, scrolled or not.
                selectedYear = yearWheel.getCurrentItem() + 1950;
                yearValueText.setText(selectedYear + "年");
                // Unlike refreshProjectInfo, this loads even with no project selected; the
                // projectId parameter is then empty. For example, wheel index 70 sends
                // seDate=202001,202012.
                loadReportPage(ApiUrls.projectNowPriceToPlanReportUrl +
                        "?token=" + SpUtil.getToken(activity) +
                        "&projectId=" + (selectedProject == null ? "" : selectedProject.getProjectId()) +
                        "&seDate=" + selectedYear + "01," + selectedYear + "12");
                yearDialog.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Each call re-applies the settings, starts loading the URL and installs a fresh
     * ReportWebViewClient.
     */
    private void loadReportPage(String url) {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);

        webView.loadUrl(url);
        webView.setWebViewClient(new ReportWebViewClient());
    }

    /**
     * Returning true after loading the link in the same view keeps all navigation from the report
     * inside this WebView.
     */
    private class ReportWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Builds the year wheel and assigns yearWheel, which scrollListener and the confirm click
     * read, so it must run before either. The range runs from 1950 to currentYear + 1000 and wraps
     * around. Index i stands for year 1950 + i, and the wheel starts at currentYear, for example
     * index 74 for 2024.
     */
    private View createYearWheel() {    // 创建年份滚动条
        NumericWheelAdapter numericWheelAdapter;    // 数字类型的配适器

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View wheelView = inflater.inflate(2130968676, null);

        // year
        yearWheel = (WheelView) wheelView.findViewById(R.id.wheel_picker_year);
        numericWheelAdapter = new NumericWheelAdapter(activity, 1950, currentYear + 1000);    // 设置最大最小值
        numericWheelAdapter.setLabel("年");

        yearWheel.setViewAdapter(numericWheelAdapter);
        yearWheel.setCyclic(true);
        yearWheel.addScrollingListener(scrollListener);

        yearWheel.setVisibleItems(7);
        yearWheel.setCurrentItem(currentYear - 1950);

        return wheelView;
    }

    /**
     * Builds a new dialog and a new wheel on each open. The label and wheel both start at the
     * current year, not at the last selected year. The window spans the full width with
     * wrap-content height, and its y offset is set to the display height.
     */
    private void showYearDialog() {    // 选择年份
        LayoutInflater inflater = activity.getLayoutInflater();
        View contentView = inflater.inflate(2130968660, null);

        LinearLayout contentLayout = (LinearLayout) contentView.findViewById(R.id.wheel_date_picker);    // 滚动条嵌入区域

        yearCancelButton = (TextView) contentView.findViewById(R.id.txt_cancel_year);
        yearLabelText = (TextView) contentView.findViewById(R.id.txt_selected_year);    // 所选日期
        yearConfirmButton = (TextView) contentView.findViewById(R.id.txt_confirm_year);

        yearLabelText.setText(currentYear + "年");
        yearCancelButton.setOnClickListener(this);
        yearConfirmButton.setOnClickListener(this);

        contentLayout.addView(createYearWheel());

        yearDialog = new Dialog(activity, 2131296566);
        yearDialog.setContentView(contentView, new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

        Window window = yearDialog.getWindow();
        window.setWindowAnimations(2131296565);

        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        yearDialog.onWindowAttributesChanged(params);

        // Touching outside closes the dialog without going through the confirm branch.
        yearDialog.setCanceledOnTouchOutside(true);
        yearDialog.show();
    }

    /**
     * The clicked position indexes projects directly, relying on the adapter holding names in the
     * same order as the list.
     */
    private class ProjectSelectListener implements AdapterView.OnItemClickListener {

        private TextView targetView;

        public ProjectSelectListener(RelativeLayout targetView) {
            // Throws ClassCastException if the header's second child is not a TextView.
            this.targetView = (TextView) targetView.getChildAt(1);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Both selection fields are updated before the redraw so refreshProjectInfo and
            // getCurrentProject see the new project.
            selectedProject = projects.get(position);
            currentProject = selectedProject;
            refreshProjectInfo();
            projectPopup.dismiss();
            // The host is notified after the redraw and the dismissal, and it receives the full
            // list along with the choice.
            listener.onProjectSelected(selectedProject, projects);
        }
    }

    private class AnalysisPopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Resets the drawable on the right edge of the project name text each time the popup
            // closes, whether by a row click or by an outside touch.
            projectNameText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    activity.getResources().getDrawable(2130903121), null);
        }
    }

    /**
     * Static, so it holds the fragment explicitly and uses its activity for inflation. Item ids
     * are just positions. The name list is swapped by setProjectNames without a notify call, so
     * callers must refresh the list themselves.
     */
    static class ProjectNameAdapter extends BaseAdapter {

        final ProjectAnalysisFragment fragment;
        private List<String> projectNames;

        public ProjectNameAdapter(ProjectAnalysisFragment fragment, List<String> projectNames) {
            super();
            this.fragment = fragment;
            this.projectNames = projectNames;
        }

        public List<String> getProjectNames() {
            return projectNames;
        }

        public void setProjectNames(List<String> projectNames) {
            this.projectNames = projectNames;
        }

        @Override
        public int getCount() {
            return projectNames.size();
        }

        @Override
        public Object getItem(int position) {
            return projectNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. The state text is set to empty on every bind, so a reused row
            // never keeps text from an earlier position.
            if (convertView == null) {
                convertView = LayoutInflater.from(fragment.activity).inflate(2130968716, null);
            }
            final String projectName = projectNames.get(position);
            TextView projectNameText = (TextView) convertView.findViewById(R.id.txt_project_name);
            TextView stateNameText = (TextView) convertView.findViewById(R.id.txt_state_name);
            projectNameText.setText(projectName);
            stateNameText.setText("");
            return convertView;
        }
    }
}
