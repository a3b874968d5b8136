/*
 * Shows a list of projects in an expandable list and lets the user sort, filter and total them
 * through popup windows opened from three tabs and a total button. onCreateView inflates the
 * layout once and, in detail mode, posts the request from buildRequest while no adapter exists
 * yet. Filter choices live in the selected state of the filter panel's TextViews and in the
 * projectManagers and urgeResponsibles lists. buildRequest turns these into quoted,
 * comma-separated body parameters. Checkboxes flip 1/0 flags in visibilityCodes, which the two
 * visibility helpers read. Every show method replaces the shared popup field, so later dismiss
 * calls act on the window shown last.
 */
package com.calleto.reminders.activity.reports;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.constant.StatusCodes;
import com.calleto.reminders.model.Member;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick dispatch serves the tabs, sort options, filter reset, total button and the
 * person-filter buttons, and onCheckedChanged serves the checkboxes of the filter check popup.
 */
public class ProjectDetailFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Cached across onCreateView calls, so the view lookups and listener setup happen only for the
     * first inflation.
     */
    private View rootView;//根布局

    //tabs
    private RelativeLayout tab1Layout;
    private RelativeLayout tab2Layout;
    private RelativeLayout tab3Layout;
    private TextView tab1Title;
    private TextView tab2Title;
    private TextView tab3Title;
    private ImageView tab1Icon;
    private ImageView tab2Icon;
    private ImageView tab3Icon;
    //total
    private Button totalButton;
    //列表
    ExpandableListView listView;

    /**
     * popup
     */
    private View summaryView;
    private View sortPopupView;
    private View checkPopupView;
    /**
     * Holds whichever PopupWindow was opened last, because every show method assigns a new one
     * here; applySort and submitQuery dismiss through this field.
     */
    PopupWindow popup;
    private View filterView;

    /**
     * Stays null until the filter panel is first inflated by bindFilterViews; the person-filter
     * rows added in onClick go here.
     */
    LinearLayout personContainer;

    // sort
    private TextView sortOption1;
    private TextView sortOption2;
    private TextView sortOption3;
    private TextView sortOption4;


    /**
     * Both this and host point at the same ReportActivity instance once onCreateView has run; host
     * is also set earlier in onAttach.
     */
    ReportActivity activity;//所属Activity
    ProjectSelectCallback host;//所属Activity的接口
    ProjectExpandableAdapter adapter;//Adapter


    // 阶段
    private TextView group1Header;
    private TextView group1Item1;
    private TextView group1Item2;
    private TextView group1Item3;

    private TextView group2Header;
    private TextView group2Item1;
    private TextView group2Item2;

    private TextView group3Header;
    private TextView group3Item1;
    private TextView group3Item2;

    //状态
    private TextView stateOption1;
    private TextView stateOption2;

    private Button resetButton;
    private Button projectManagerButton;
    private Button urgeResponsibleButton;
    /**
     * Maps integer keys to 1 (show) or 0 (hide); applyVisibilityByCode and applyVisibilityPair
     * treat a missing key like 1, and onCheckedChanged rewrites entries as checkboxes change.
     */
    private Map<Integer, Integer> visibilityCodes;

    /**
     * Scratch values rebuilt on every buildRequest call; an empty string means that stage is not
     * sent.
     */
    private String stageCode0 = "", stageCode1 = "", stageCode2 = "", stageCode3 = "", stageCode4 = "", stageCode5 = "", stageCode6 = "";
    // 状态编号
    private String stateCode0 = "", stateCode1 = "", stateCode2 = "";
    /**
     * Both lists are replaced with fresh ones at the start of each buildRequest, so codes from
     * earlier queries never carry over.
     */
    private ArrayList<String> stageCodes;
    private ArrayList<String> stateCodes;


    /**
     * Names sent as the projectManager and urgeResponsibler parameters; buildRequest strips
     * anything from the first "(" onward before sending.
     */
    List<String> projectManagers = new ArrayList<>();
    List<String> urgeResponsibles = new ArrayList<>();
    /**
     * Shown by buildRequest before each request goes out.
     */
    Dialog loadingDialog;

    /**
     * Seeds every key with 1 so all controlled fields start visible, and creates loadingDialog
     * here because onCreate runs before onCreateView, whose first load calls buildRequest, which
     * shows it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        visibilityCodes = new HashMap<>();
        visibilityCodes.put(2131492882, 1);
        visibilityCodes.put(2131492887, 1);
        visibilityCodes.put(2131492895, 1);
        visibilityCodes.put(2131492896, 1);
        visibilityCodes.put(2131492875, 1);

        visibilityCodes.put(2131492886, 1);
        visibilityCodes.put(2131492868, 1);
        visibilityCodes.put(2131492873, 1);
        visibilityCodes.put(2131492889, 1);

        visibilityCodes.put(2131492869, 1);
        visibilityCodes.put(2131492888, 1);
        visibilityCodes.put(2131492880, 1);
        visibilityCodes.put(2131493396, 1);
        visibilityCodes.put(2131493405, 1);

        visibilityCodes.put(2131492874, 1);
        visibilityCodes.put(2131492885, 1);
        visibilityCodes.put(2131492868, 1);
        loadingDialog = NetworkRequestDialog.createDialog(getActivity());
    }

    /**
     * Uses the activity cast to ReportActivity, so the fragment can only be hosted by that
     * activity type.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and view binding happen once; later calls return the same cached hierarchy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.report_fragment_project_detail, container, false);
            listView = (ExpandableListView) rootView.findViewById(R.id.project_list);
            listView.setOnGroupClickListener(new GroupClickListener(this));
            // Passing null removes the default expand/collapse arrow drawn beside each group.
            listView.setGroupIndicator(null);

            // 初始化tab并添加事件
            tab1Title = (TextView) rootView.findViewById(R.id.project_detail_tab1_title);
            tab1Icon = (ImageView) rootView.findViewById(R.id.project_detail_tab1_icon);
            tab1Layout = (RelativeLayout) rootView.findViewById(R.id.project_detail_tab1);
            tab1Layout.setOnClickListener(this);
            tab2Title = (TextView) rootView.findViewById(R.id.project_detail_tab2_title);
            tab2Icon = (ImageView) rootView.findViewById(R.id.project_detail_tab2_icon);
            tab2Layout = (RelativeLayout) rootView.findViewById(R.id.project_detail_tab2);
            tab2Layout.setOnClickListener(this);
            tab3Title = (TextView) rootView.findViewById(R.id.project_detail_tab3_title);
            tab3Icon = (ImageView) rootView.findViewById(R.id.project_detail_tab3_icon);
            tab3Layout = (RelativeLayout) rootView.findViewById(R.id.project_detail_tab3);
            tab3Layout.setOnClickListener(this);
            // 初始化 总计按钮 并添加事件
            totalButton = (Button) rootView.findViewById(R.id.total);
            totalButton.setOnClickListener(this);

            host = (ReportActivity) getActivity();
            activity = (ReportActivity) getActivity();
        }
        // 尚未加载过数据时请求项目列表
        if (activity.isDetailMode() && adapter == null) {
            x.http().post(buildRequest(), new SummaryLoadCallback(this));
        }
        return rootView;
    }

    /**
     * 解析接口返回的项目列表并保存返回的token
     */
    List<ProjectDetailItem> parseProjectList(String jsonStr) {
        // A null response yields an empty list without touching the stored token.
        if (jsonStr == null) {
            return Collections.emptyList();
        }

        JsonObject jsonElement = JsonUtil.parseJson(jsonStr);
        Gson gson = JsonUtil.getGson();
        // toString on a JSON string keeps its surrounding quotes, so they are stripped: a token
        // value "abc" serializes as "\"abc\"" and is saved as abc.
        String token = jsonElement.get("token").toString().replace("\"", "");
        SpUtil.saveToken(token, activity);
        List<ProjectDetailItem> projects;
        String messageStr = jsonElement.get("message").getAsString();
        // The server's "无数据" message means there is nothing to parse, so the data field is not
        // read.
        if (messageStr == null || messageStr.equals("无数据")) {
            projects = Collections.emptyList();
        } else {
            JsonElement dataElement = jsonElement.get("data");
            String data = dataElement.getAsJsonArray().toString();
            // The element type comes from ProjectListTypeToken, which lets Gson build a typed list
            // from the re-serialized data array.
            Type type = new ProjectListTypeToken(this).getType();
            projects = new ArrayList<>();
            projects = gson.fromJson(data, type);
            if (projects == null) {
                projects = Collections.emptyList();
            }
        }
        return projects;
    }

    // 将control和其title设置为可见或不可见
    final void applyVisibilityByCode(TextView controlTitle, TextView control, View container, int controlId) {
        // A missing key counts as visible; value 1 shows the view and any other value hides it
        // with GONE, which also frees its layout space.
        Integer controlResult = visibilityCodes.get(controlId);
        Log.i("aa", "code=" + controlResult);
        if (controlTitle != null) {
            if (controlResult != null) {
                if (controlResult.intValue() == 1) {
                    controlTitle.setVisibility(View.VISIBLE);
                } else {
                    controlTitle.setVisibility(View.GONE);
                }
            } else {
                controlTitle.setVisibility(View.VISIBLE);
            }
        }

        if (control != null) {

            if (controlResult != null) {
                if (controlResult.intValue() == 1) {
                    control.setVisibility(View.VISIBLE);
                } else {
                    control.setVisibility(View.GONE);
                }
            } else {
                control.setVisibility(View.VISIBLE);
            }
        }

        if (container != null) {
            // The row container is hidden only when both its title and its control are GONE; for
            // example, a code of 0 hides the title, the control and then the row.
            LinearLayout firstLayout = (LinearLayout) container;
            boolean allHidden1 = control.getVisibility() == View.GONE && controlTitle.getVisibility() == View.GONE;
            if (allHidden1)
                firstLayout.setVisibility(View.GONE);
            else
                firstLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as applyVisibilityByCode for one view: no code or code 1 means VISIBLE, any other
     * code means GONE, and a null view is skipped.
     */
    private void setVisibilityByCode(TextView controlTitle, Integer controlResult) {
        if (controlTitle != null)
            if (controlResult != null) {
                if (controlResult.intValue() == 1) {
                    controlTitle.setVisibility(View.VISIBLE);
                } else {
                    controlTitle.setVisibility(View.GONE);
                }
            } else {
                controlTitle.setVisibility(View.VISIBLE);
            }
    }

    // 将control和其title设置为可见或不可见
    final void applyVisibilityPair(TextView controlTitle0, TextView control0, TextView controlTitle1, TextView control1, int controlId0, int controlId1, View container) {
        // Each pair takes its own code, and the shared container is hidden only if all four views
        // end up GONE, so one visible pair keeps the row.
        Integer controlResult0 = visibilityCodes.get(controlId0);
        Integer controlResult1 = visibilityCodes.get(controlId1);
        Log.i("aa", "code0=" + controlResult0);
        setVisibilityByCode(controlTitle0, controlResult0);
        setVisibilityByCode(control0, controlResult0);
        setVisibilityByCode(controlTitle1, controlResult1);
        setVisibilityByCode(control1, controlResult1);

        if (container != null) {
            LinearLayout firstLayout = (LinearLayout) container;
            boolean allHidden1 = control0.getVisibility() == View.GONE && controlTitle0.getVisibility() == View.GONE && control1
                    .getVisibility() == View.GONE && controlTitle1.getVisibility() == View.GONE;
            if (allHidden1)
                firstLayout.setVisibility(View.GONE);
            else
                firstLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Keeps the list's current order, which is why applySort calls it after sorting to rebuild the
     * group titles in the new order.
     */
    List<String> extractProjectNames(List<ProjectDetailItem> projects) {
        if (projects == null) {
            return Collections.emptyList();
        } else {
            ArrayList<String> projectNames = new ArrayList<>();

            for (ProjectDetailItem projectDetailItem : projects) {
                projectNames.add(projectDetailItem.getProjectName());
            }

            return projectNames;
        }
    }

    /**
     * The content view and its fifteen checkbox listeners are created once and reused, so checkbox
     * states persist between openings; only the PopupWindow itself is new each time.
     */
    private void showFilterPopup(View anchor) {
        if (checkPopupView == null) {
            checkPopupView = activity.getLayoutInflater().inflate(R.layout.report_popup_show_check, null);
            checkPopupView.findViewById(R.id.reset_button).setOnClickListener(new ResetClickListener(this));
            ((CheckBox) checkPopupView.findViewById(2131493274)).setOnCheckedChangeListener(this);
            ((CheckBox) checkPopupView.findViewById(2131493275)).setOnCheckedChangeListener(this);
            ((CheckBox) checkPopupView.findViewById(2131493276)).setOnCheckedChangeListener(this);
            ((CheckBox) checkPopupView.findViewById(2131493277)).setOnCheckedChangeListener(this);
            ((CheckBox) checkPopupView.findViewById(2131493278)).setOnCheckedChangeListener(this);
            ((CheckBox) checkPopupView.findViewById(2131493279)).setOnCheckedChangeListener(this);
            ((CheckBox) checkPopupView.findViewById(2131493280)).setOnCheckedChangeListener(this);
            ((CheckBox) checkPopupView.findViewById(2131493281)).setOnCheckedChangeListener(this);
            ((CheckBox) checkPopupView.findViewById(2131493282)).setOnCheckedChangeListener(this);
            ((CheckBox) checkPopupView.findViewById(2131493283)).setOnCheckedChangeListener(this);
            ((CheckBox) checkPopupView.findViewById(2131493284)).setOnCheckedChangeListener(this);
            ((CheckBox) checkPopupView.findViewById(2131493285)).setOnCheckedChangeListener(this);
            ((CheckBox) checkPopupView.findViewById(2131493286)).setOnCheckedChangeListener(this);
            ((CheckBox) checkPopupView.findViewById(2131493287)).setOnCheckedChangeListener(this);
            ((CheckBox) checkPopupView.findViewById(2131493288)).setOnCheckedChangeListener(this);
        }

        popup = new PopupWindow(checkPopupView);
        popup.setWidth(rootView.getWidth());
        // Fills the space below the tab row with a 30 px margin; for example, a root bottom of
        // 1800 and a tab bottom of 300 give a height of 1470.
        popup.setHeight(rootView.getBottom() - tab2Layout.getBottom() - 30);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new FilterResetOnDismissListener(this));
        // A non-null background lets the window respond to outside touches and the back key on
        // older platform versions, alongside setOutsideTouchable.
        popup.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The y value places the window's top 10 px below the anchor's bottom edge in screen
        // coordinates; x is shifted left by the popup width from the anchor's left edge.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - popup.getWidth(), location[1] + anchor.getHeight() + 10);
    }

    /**
     * Each sort option routes through onClick to applySort, which dismisses this popup after
     * sorting.
     */
    private void showSortPopup(View anchor) {
        if (sortPopupView == null) {
            sortPopupView = activity.getLayoutInflater().inflate(R.layout.report_popup_sort, null);
            sortOption1 = (TextView) sortPopupView.findViewById(R.id.sort_option1);
            sortOption1.setOnClickListener(this);
            sortOption2 = (TextView) sortPopupView.findViewById(R.id.sort_option2);
            sortOption2.setOnClickListener(this);
            sortOption3 = (TextView) sortPopupView.findViewById(R.id.sort_option3);
            sortOption3.setOnClickListener(this);
            sortOption4 = (TextView) sortPopupView.findViewById(R.id.sort_option4);
            sortOption4.setOnClickListener(this);
        }

        popup = new PopupWindow(sortPopupView);
        popup.setWidth(rootView.getWidth());
        popup.setHeight(rootView.getBottom() - tab2Layout.getBottom() - 30);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new ClearOnDismissListener(this));
        popup.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - popup.getWidth(), location[1] + anchor.getHeight
                () + 10);
    }


    /**
     * 阶段 筛选
     */
    private void showFilterPanel(View anchor) {
        // bindFilterViews runs only on first inflation, so selections in the panel survive between
        // openings.
        if (filterView == null) {
            filterView = activity.getLayoutInflater().inflate(R.layout.report_popup_project_detail_filter, null);
            bindFilterViews(filterView);
        }

        // 配置弹出窗口
        popup = new PopupWindow(filterView);
        popup.setWidth(rootView.getWidth());
        // Measured from tab1Layout rather than tab2Layout; all three tabs share one row.
        popup.setHeight(rootView.getBottom() - tab1Layout.getBottom() - 30);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new DetailPopupDismissListener(this));
        popup.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - popup.getWidth(), location[1] + anchor.getHeight()
                + 10);
    }

    /**
     * Builds a new dialog on every call, listing AppConstants.contractItems; PersonSelectListener
     * receives the target TextView, whoStr and the dialog.
     */
    void showMemberDialog(final TextView controlObj, final String whoStr) {
        View dialogView = activity.getLayoutInflater().inflate(R.layout.report_dialog_member_selection, null);
        final Dialog dialog = new Dialog(activity, R.style.memberDialog);
        ListView membersView = (ListView) dialogView.findViewById(R.id.member_list_view);
        membersView.setAdapter(new MemberAdapter(this, AppConstants.contractItems));
        membersView.setOnItemClickListener(new PersonSelectListener(this, controlObj, whoStr, dialog));
        // The content height is half of StatusCodes.statusSecond, while the window's y offset
        // below is the full value.
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusCodes.statusSecond / 2));
        Window window = dialog.getWindow();
        window.setWindowAnimations(2131296565);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = StatusCodes.statusSecond;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applies the edited attributes to the window; changing lp alone does not take effect.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * 项目详情
     * 各统计
     */
    private void showSummaryPopup(View anchor) {
        // Totals are recomputed from the adapter's current list on every opening, so they reflect
        // the latest load.
        if (summaryView == null) {
            summaryView = activity.getLayoutInflater().inflate(R.layout.report_popup_project_detail_summary, null);
        }

        TextView contractAmountView = (TextView) summaryView.findViewById(R.id.con_am);
        TextView reviewAmountView = (TextView) summaryView.findViewById(R.id.re_am);
        TextView neExAmView = (TextView) summaryView.findViewById(R.id.ne_ex_am);
        TextView noSchView = (TextView) summaryView.findViewById(R.id.nosch);

        TextView payTotAmount = (TextView) summaryView.findViewById(R.id.pay_tot);
        TextView noPayAmountView = (TextView) summaryView.findViewById(R.id.no_pa);
        TextView eveView = (TextView) summaryView.findViewById(R.id.eve);
        TextView overdueView = (TextView) summaryView.findViewById(R.id.overdue);

        TextView invoiceAmountView = (TextView) summaryView.findViewById(R.id.in_am);
        TextView marginView = (TextView) summaryView.findViewById(R.id.mar);
        TextView returnMoneyView = (TextView) summaryView.findViewById(R.id.return_mo);

        // Float sums print in scientific notation from 10^7 up, so a total of 10000000 shows as
        // "1.0E7万".
        float con_all = 0, re_all = 0, ne_all = 0, no_all = 0;
        float pa_all = 0, no_pa_all = 0, eve_all = 0, overdue_all = 0;
        float in_all = 0, mar_all = 0, return_all = 0;

        // With no adapter yet, all totals stay 0. Every amount getter must return a numeric string, since
        // Float.parseFloat throws on null or on non-numeric text.
        if (adapter != null && adapter.getProjects() != null && adapter.getProjects().size() > 0) {

            for (ProjectDetailItem detail : adapter.getProjects()) {
                con_all += Float.parseFloat(detail.getContractPrice());
                re_all += Float.parseFloat(detail.getReviewAmount());
                ne_all += Float.parseFloat(detail.getNextExpectedAmount());
                no_all += Float.parseFloat(detail.getNoschedAmount());

                pa_all += Float.parseFloat(detail.getPayTotalAmount());
                no_pa_all += Float.parseFloat(detail.getNoPayAmount());
                eve_all += Float.parseFloat(detail.getEveAmount());
                overdue_all += Float.parseFloat(detail.getOverdueAmount());

                in_all += Float.parseFloat(detail.getInvoiceAmount());
                mar_all += Float.parseFloat(detail.getMargin());
                return_all += Float.parseFloat(detail.getReturnMoney());
            }
        }
        // Each total gets the 万 unit; for example, contract prices "1.5" and "2" give "3.5万".
        contractAmountView.setText(Float.toString(con_all) + "万");
        reviewAmountView.setText(Float.toString(re_all) + "万");
        neExAmView.setText(Float.toString(ne_all) + "万");
        noSchView.setText(Float.toString(no_all) + "万");
        payTotAmount.setText(Float.toString(pa_all) + "万");
        noPayAmountView.setText(Float.toString(no_pa_all) + "万");
        eveView.setText(Float.toString(eve_all) + "万");
        overdueView.setText(Float.toString(overdue_all) + "万");
        invoiceAmountView.setText(Float.toString(in_all) + "万");
        marginView.setText(Float.toString(mar_all) + "万");
        returnMoneyView.setText(Float.toString(return_all) + "万");
        // This close button shares the id of the main total button but has its own listener, so
        // clicking it never reaches onClick's total case.
        Button closeButton = (Button) summaryView.findViewById(R.id.total);
        closeButton.setOnClickListener(new PopupCloseClickListener(this));

        popup = new PopupWindow(summaryView);
        popup.setWidth(rootView.getWidth());
        // WRAP_CONTENT is -2, and getHeight returns that stored value, not a measured one.
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new ResetOnDismissListener(this));
        popup.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // With getHeight returning -2, y is anchor top + 2 - 620; an anchor at y = 1700 puts the
        // popup at 1082.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - popup.getHeight() - 620);
    }

    /**
     * Sets host before onCreateView runs, from the context the fragment is attached to.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (ReportActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * reset_button here is the filter panel's button, bound to this in bindFilterViews; the check
     * popup's reset button has its own listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_button:
                submitQuery();
                break;
            case R.id.sort_option1:
                applySort(R.id.sort_option1);
                break;
            case R.id.sort_option2:
                applySort(R.id.sort_option2);
                break;
            case R.id.sort_option3:
                applySort(R.id.sort_option3);
                break;
            case R.id.sort_option4:
                applySort(R.id.sort_option4);
                break;
            case R.id.project_detail_tab1: // sort
                showSortPopup(v);
                highlightTab(R.id.project_detail_tab1);
                break;
            case R.id.project_detail_tab2: // filter check list
                showFilterPopup(v);
                highlightTab(R.id.project_detail_tab2);
                break;
            case R.id.project_detail_tab3: // filter
                showFilterPanel(v);
                highlightTab(R.id.project_detail_tab3);
                break;
            case R.id.total:
                showSummaryPopup(v);
                // -1 matches no tab id, so all three tabs return to the normal look.
                resetTabIcons(-1);
                break;
            /**
             * 筛选 -> 阶段 ->经理
             */
            case R.id.pr_ma:
                // Each click appends another person row, so rows accumulate in personContainer for
                // as long as the panel view lives.
                LinearLayout filterLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.report_filter_manager_item, null);
                TextView noteView = (TextView) filterLayout.findViewById(R.id.note);
                noteView.setText("项目经理");
                TextView selectButton = (TextView) filterLayout.findViewById(R.id.select_manager);
                selectButton.setOnClickListener(new ManagerFilterClickListener(this, selectButton));
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                param.topMargin = 15;
                param.bottomMargin = 15;
                // Fifteen pixels above and below separate stacked rows.
                personContainer.addView(filterLayout, param);
                break;
            case R.id.urge_person:


                filterLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.report_filter_manager_item, null);
                noteView = (TextView) filterLayout.findViewById(R.id.note);
                noteView.setText("催款责任人");
                selectButton = (TextView) filterLayout.findViewById(R.id.select_manager);
                selectButton.setOnClickListener(new CollectPersonFilterClickListener(this, selectButton));

                param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                param.topMargin = 15;
                param.bottomMargin = 15;
                personContainer.addView(filterLayout, param);
                break;
        }
    }

    /**
     * 应用排序
     */
    void applySort(int sortOptionId) {
        // Sorting happens in place on the adapter's list, so the totals popup and later sorts see
        // the new order.
        if (adapter != null) {
            if (sortOptionId == R.id.sort_option1) {
                Collections.sort(adapter.getProjects(), new NoPayDescComparator(this));
            } else if (sortOptionId == R.id.sort_option2) {
                Collections.sort(adapter.getProjects(), new NoPayAscComparator(this));
            } else if (sortOptionId == R.id.sort_option3) {
                Collections.sort(adapter.getProjects(), new NextExpectedDescComparator(this));
            } else if (sortOptionId == R.id.sort_option4) {
                Collections.sort(adapter.getProjects(), new NextExpectedAscComparator(this));
            }

            // Group titles must be rebuilt because they are a separate list held by the adapter,
            // and the titles are taken from the sorted projects.
            adapter.setGroupTitles(extractProjectNames(adapter.getProjects()));
            adapter.notifyDataSetChanged();
        }
        resetTabIcons(-1);
        // The popup here is the sort popup, the only view that holds the sort options.
        popup.dismiss();
    }

    /**
     * Touches only the chosen tab; the others keep whatever look they had.
     */
    private void highlightTab(int tabId) { // change image and text color
        if (tabId == R.id.project_detail_tab1) {
            tab1Icon.setImageResource(R.drawable.rounded_rectangle_orange);
            tab1Title.setTextColor(getResources().getColor(R.color.HighlightOfReportTab));
        } else if (tabId == R.id.project_detail_tab2) {
            tab2Icon.setImageResource(R.drawable.rounded_rectangle_orange);
            tab2Title.setTextColor(getResources().getColor(R.color.HighlightOfReportTab));
        } else if (tabId == R.id.project_detail_tab3) {
            tab3Icon.setImageResource(R.drawable.rounded_rectangle_orange);
            tab3Title.setTextColor(getResources().getColor(R.color.HighlightOfReportTab));
        }
    }

    /**
     * Grays every tab whose id differs from the argument, so passing -1 grays all three.
     */
    private void resetTabIcons(int ignoredTabId) {
        if (ignoredTabId != R.id.project_detail_tab1) {
            tab1Icon.setImageResource(R.drawable.rounded_rectangle_gray);
            tab1Title.setTextColor(getResources().getColor(R.color.NormalTextOfReportTab));
        }

        if (ignoredTabId != R.id.project_detail_tab2) {
            tab2Icon.setImageResource(R.drawable.rounded_rectangle_gray);
            tab2Title.setTextColor(getResources().getColor(R.color.NormalTextOfReportTab));
        }

        if (ignoredTabId != R.id.project_detail_tab3) {
            tab3Icon.setImageResource(R.drawable.rounded_rectangle_gray);
            tab3Title.setTextColor(getResources().getColor(R.color.NormalTextOfReportTab));
        }
    }

    /**
     * 按阶段加载项目详情数据
     */
    public void loadProjects(int stageNo, String loginToken) {
        // Uses the token passed in instead of the stored one; 1 sends stages '0','1','2', 2 sends
        // '3','4', 3 sends '5','6', and any other value sends no stage filter.
        RequestParams request = new RequestParams(ApiUrls.projectDetailReportDataUrl);
        request.addBodyParameter("token", loginToken);

        if (stageNo == 1) {
            request.addBodyParameter("projectStages", "'0','1','2'");
        } else if (stageNo == 2) {
            request.addBodyParameter("projectStages", "'3','4'");
        } else if (stageNo == 3) {
            request.addBodyParameter("projectStages", "'5','6'");
        }

        x.http().post(request, new DetailLoadCallback(this));
    }

    /**
     * 筛选 ->动态增加项目筛选中的 显示对应的控制值
     * 给项目详情中的控件设置可见性 1 可见 0  不可见
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each known checkbox id writes exactly one visibilityCodes key: checked stores 1 and
        // unchecked stores 0; ids not listed change nothing.
        switch (buttonView.getId()) {
            case 2131493274:
                if (isChecked) {
                    visibilityCodes.put(2131492882, 1);
                } else {
                    visibilityCodes.put(2131492882, 0);
                }
                break;
            case 2131493275:
                if (isChecked) {
                    visibilityCodes.put(2131492887, 1);
                } else {
                    visibilityCodes.put(2131492887, 0);
                }
                break;
            case 2131493276:
                if (isChecked) {
                    visibilityCodes.put(2131492895, 1);
                } else {
                    visibilityCodes.put(2131492895, 0);
                }
                break;
            case 2131493277:
                if (isChecked) {
                    visibilityCodes.put(2131492896, 1);
                } else {
                    visibilityCodes.put(2131492896, 0);
                }
                break;
            case 2131493278:
                if (isChecked) {
                    visibilityCodes.put(2131492875, 1);
                } else {
                    visibilityCodes.put(2131492875, 0);
                }
                break;
            case 2131493279:
                if (isChecked) {
                    visibilityCodes.put(2131492886, 1);
                } else {
                    visibilityCodes.put(2131492886, 0);
                }
                break;
            case 2131493280:
                if (isChecked) {
                    visibilityCodes.put(2131492868, 1);
                } else {
                    visibilityCodes.put(2131492868, 0);
                }
                break;
            case 2131493281:
                if (isChecked) {
                    visibilityCodes.put(2131492873, 1);
                } else {
                    visibilityCodes.put(2131492873, 0);
                }
                break;
            case 2131493282:
                if (isChecked) {
                    visibilityCodes.put(2131492889, 1);
                } else {
                    visibilityCodes.put(2131492889, 0);
                }
                break;
            case 2131493283:
                if (isChecked) {
                    visibilityCodes.put(2131492869, 1);
                } else {
                    visibilityCodes.put(2131492869, 0);
                }
                break;
            case 2131493284:
                if (isChecked) {
                    visibilityCodes.put(2131492888, 1);
                } else {
                    visibilityCodes.put(2131492888, 0);
                }
                break;
            case 2131493285:
                if (isChecked) {
                    visibilityCodes.put(2131492880, 1);
                } else {
                    visibilityCodes.put(2131492880, 0);
                }
                break;
            case 2131493286:
                if (isChecked) {
                    visibilityCodes.put(2131493396, 1);
                } else {
                    visibilityCodes.put(2131493396, 0);
                }
                break;
            case 2131493287:
                if (isChecked) {
                    visibilityCodes.put(2131493405, 1);
                } else {
                    visibilityCodes.put(2131493405, 0);
                }
                break;
            case 2131493288:
                if (isChecked) {
                    visibilityCodes.put(2131492874, 1);
                } else {
                    visibilityCodes.put(2131492874, 0);
                }
                break;

            default:
                break;
        }
        // Once the adapter exists, the redraw makes the list pick up the new codes.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加页面中所有元素的事件
     */
    private void bindFilterViews(View view) {
        // Called once per inflation of the filter panel, so the fields here always refer to the
        // current panel's views.
        group1Header = (TextView) view.findViewById(R.id.group1_header);
        group1Item1 = (TextView) view.findViewById(R.id.group1_item1);
        group1Item2 = (TextView) view.findViewById(R.id.group1_item2);
        group1Item3 = (TextView) view.findViewById(R.id.group1_item3);

        group2Header = (TextView) view.findViewById(R.id.group2_header);
        group2Item1 = (TextView) view.findViewById(R.id.group2_item1);
        group2Item2 = (TextView) view.findViewById(R.id.group2_item2);

        group3Header = (TextView) view.findViewById(R.id.group3_header);
        group3Item1 = (TextView) view.findViewById(R.id.group3_item1);
        group3Item2 = (TextView) view.findViewById(R.id.group3_item2);

        stateOption1 = (TextView) view.findViewById(R.id.report_project_state1);
        stateOption2 = (TextView) view.findViewById(R.id.report_project_state2);
        resetButton = (Button) view.findViewById(R.id.reset_button);

        projectManagerButton = (Button) view.findViewById(R.id.pr_ma);
        projectManagerButton.setOnClickListener(this);
        urgeResponsibleButton = (Button) view.findViewById(R.id.urge_person);
        urgeResponsibleButton.setOnClickListener(this);

        // The array and index let TextViewClickListener reach the clicked item and its siblings.
        final TextView[] eleArray = new TextView[]{
                group1Header, group1Item1, group1Item2, group1Item3,
                group2Header, group2Item1, group2Item2, group3Header,
                group3Item1, group3Item2, stateOption1, stateOption2
        };
        for (int i = 0; i < eleArray.length; ++i) {
            final int index = i;
            eleArray[i].setOnClickListener(new TextViewClickListener(this, eleArray, index));
        }

        resetButton.setOnClickListener(this);

        // toggleFilter flips state, so starting from unselected, group1Header and stateOption1
        // become selected and the first group's items are shown.
        toggleFilter(group1Header);
        toggleFilter(stateOption1);
        group1Item1.setVisibility(View.VISIBLE);
        group1Item2.setVisibility(View.VISIBLE);
        group1Item3.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the layout from shifting when the groups expand later.
        group2Item1.setVisibility(View.INVISIBLE);
        group2Item2.setVisibility(View.INVISIBLE);
        group3Item1.setVisibility(View.INVISIBLE);
        group3Item2.setVisibility(View.INVISIBLE);

        personContainer = (LinearLayout) view.findViewById(R.id.pr_ma_co);
    }

    /**
     * 点击之后切换选中状态并设置对应的颜色和子项可见性
     */
    void toggleFilter(TextView item) {
        // A selected item loses selection and gets back its group color, and a header also hides
        // its items; an unselected item becomes selected in bg_color, and a header shows its
        // items. Hiding items does not deselect them.
        if (item.isSelected()) {
            item.setSelected(false);
            if (item == group1Header || item == group1Item1 || item == group1Item2 || item == group1Item3) {
                item.setTextColor(getResources().getColor(R.color.group_item_bg_color));
                if (item == group1Header) {
                    group1Item1.setVisibility(View.INVISIBLE);
                    group1Item2.setVisibility(View.INVISIBLE);
                    group1Item3.setVisibility(View.INVISIBLE);
                }
            } else if (item == group2Header || item == group2Item1 || item == group2Item2) {
                if (item == group2Header) {
                    group2Item1.setVisibility(View.INVISIBLE);
                    group2Item2.setVisibility(View.INVISIBLE);
                }
                item.setTextColor(getResources().getColor(R.color.second_group_item_bg_color));
            } else if (item == group3Header || item == group3Item1 || item == group3Item2) {
                if (item == group3Header) {
                    group3Item1.setVisibility(View.INVISIBLE);
                    group3Item2.setVisibility(View.INVISIBLE);
                }
                item.setTextColor(getResources().getColor(2131427334));
            } else if (item == stateOption1) {
                item.setTextColor(getResources().getColor(R.color.report_project_state1_color));
            } else if (item == stateOption2) {
                item.setTextColor(getResources().getColor(R.color.report_project_state2_color));
            }
        } else {
            item.setSelected(true);
            item.setTextColor(getResources().getColor(R.color.bg_color));
            if (item == group1Header) {
                group1Item1.setVisibility(View.VISIBLE);
                group1Item2.setVisibility(View.VISIBLE);
                group1Item3.setVisibility(View.VISIBLE);
            }
            if (item == group2Header) {
                group2Item1.setVisibility(View.VISIBLE);
                group2Item2.setVisibility(View.VISIBLE);
            }
            if (item == group3Header) {
                group3Item1.setVisibility(View.VISIBLE);
                group3Item2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds every code from the filter panel's selection state; null checks cover the case
     * where the panel was never inflated, which leaves only the token parameter.
     */
    private RequestParams buildRequest() {
        stateCodes = new ArrayList<String>();
        stageCodes = new ArrayList<String>();
        // 阶段编号
        if (group1Header != null && group1Header.isSelected()) {
            stageCode0 = group1Item1.isSelected() ? "0" : "";
            stageCode1 = group1Item2.isSelected() ? "1" : "";
            stageCode2 = group1Item3.isSelected() ? "2" : "";
            if (!group1Item1.isSelected() && !group1Item2.isSelected() && !group1Item3.isSelected()) {
                stageCode0 = "0";
                stageCode1 = "1";
                stageCode2 = "2";
            }
        } else {
            stageCode0 = "";
            stageCode1 = "";
            stageCode2 = "";
        }

        if (group2Header != null && group2Header.isSelected()) {
            stageCode3 = group2Item1.isSelected() ? "3" : "";
            stageCode4 = group2Item2.isSelected() ? "4" : "";
            if (!group2Item1.isSelected() && !group2Item2.isSelected()) {
                stageCode3 = "3";
                stageCode4 = "4";
            }
        } else {
            stageCode3 = "";
            stageCode4 = "";
        }

        if (group3Item1 != null && group3Header.isSelected()) {
            stageCode5 = group3Item1.isSelected() ? "5" : "";
            stageCode6 = group3Item2.isSelected() ? "6" : "";
            if (!group3Item1.isSelected() && !group3Item2.isSelected()) {
                stageCode5 = "5";
                stageCode6 = "6";
            }
        } else {
            stageCode5 = "";
            stageCode6 = "";
        }

        //状态
        if (stateOption1 != null && stateOption1.isSelected()) {
            stateCode0 = "0";
        } else {
            stateCode0 = "";
        }

        if (stateOption2 != null && stateOption2.isSelected()) {
            stateCode1 = "1";
        } else {
            stateCode1 = "";
        }
        //添加阶段编号
        if (!"".equals(stageCode0)) {
            stageCodes.add(stageCode0);
        }

        if (!"".equals(stageCode1)) {
            stageCodes.add(stageCode1);
        }

        if (!"".equals(stageCode2)) {
            stageCodes.add(stageCode2);
        }

        if (!"".equals(stageCode3)) {
            stageCodes.add(stageCode3);
        }
        if (!"".equals(stageCode4)) {
            stageCodes.add(stageCode4);
        }
        if (!"".equals(stageCode5)) {
            stageCodes.add(stageCode5);
        }
        if (!"".equals(stageCode6)) {
            stageCodes.add(stageCode6);
        }

        if (!"".equals(stateCode0)) {
            stateCodes.add(stateCode0);
        }
        if (!"".equals(stateCode1)) {
            stateCodes.add(stateCode1);
        }
        if (!"".equals(stateCode2)) {
            stateCodes.add(stateCode2);
        }
        //stageCode 提交服务端
        RequestParams request = new RequestParams(ApiUrls.projectDetailReportDataUrl);
        // The token comes from storage, where parseProjectList saves each refreshed token.
        request.addBodyParameter("token", SpUtil.getToken(activity));
        // 添加阶段
        if (stageCodes.size() != 0) {
            StringBuilder stageStr = new StringBuilder();
            for (String stage : stageCodes) {
                stageStr.append("'").append(stage).append("'").append(",");
            }
            stageStr.deleteCharAt(stageStr.length() - 1);

            request.addBodyParameter("projectStages", stageStr.toString());
        }
        // 添加状态
        if (stateCodes.size() != 0) {
            StringBuilder stateStr = new StringBuilder();
            for (String stage : stateCodes) {
                stateStr.append("'").append(stage).append("'").append(",");
            }
            stateStr.deleteCharAt(stateStr.length() - 1);

            request.addBodyParameter("projectStates", stateStr.toString());
        }

        // Only the text before the first "(" of each selected name is sent, unquoted; a name
        // without one is sent whole. Example: "X(7)" and "Y" become "X,Y".
        if (projectManagers.size() != 0) {
            StringBuilder projectManagerStr = new StringBuilder();
            for (String mana : projectManagers) {
                int end = mana.indexOf("(") < 0 ? mana.length() : mana.indexOf("(");
                projectManagerStr.append(mana.substring(0, end)).append(",");
            }
            projectManagerStr.deleteCharAt(projectManagerStr.length() - 1);

            request.addBodyParameter("projectManager", projectManagerStr.toString());
        }
        if (urgeResponsibles.size() != 0) {
            StringBuilder urgeResponsibleStr = new StringBuilder();
            for (String urge : urgeResponsibles) {
                int end = urge.indexOf("(") < 0 ? urge.length() : urge.indexOf("(");
                urgeResponsibleStr.append(urge.substring(0, end)).append(",");
            }
            urgeResponsibleStr.deleteCharAt(urgeResponsibleStr.length() - 1);

            request.addBodyParameter("urgeResponsibler", urgeResponsibleStr.toString());
        }

        // Showing the dialog here means every caller of buildRequest displays it, including the
        // first load from onCreateView.
        loadingDialog.show();

        return request;
    }

    /**
     * The popup dismissed is the filter panel, whose reset button is the only one routed here
     * through onClick.
     */
    private void submitQuery() {
        RequestParams request = buildRequest();
        x.http().post(request, new RefreshCallback(this));
        popup.dismiss();
    }

    /**
     * Lists members for showMemberDialog; the fragment reference supplies the activity for
     * inflation.
     */
    static class MemberAdapter extends BaseAdapter {
        final ProjectDetailFragment fragment;
        private List<Member> members;

        /**
         * The raw List parameter is stored as List<Member>, so its elements must be Member
         * instances or getView fails on the cast.
         */
        public MemberAdapter(ProjectDetailFragment fragment, List members) {
            super();
            this.fragment = fragment;
            this.members = members;
        }

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, and the two texts below are reset for each
            // position so no stale values remain.
            if (convertView == null) {
                convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.report_member_selection_item, null);
            }
            Member member = members.get(position);
            ((TextView) convertView.findViewById(R.id.member_name)).setText(member.getName());
            ((TextView) convertView.findViewById(R.id.member_id)).setText(member.getId());

            return convertView;
        }
    }
}
