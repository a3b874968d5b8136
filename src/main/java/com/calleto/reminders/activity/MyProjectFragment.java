/*
 * Shows the user's projects in a pull-to-refresh list filled by POST queries, and sends
 * per-project actions on to other activities. onCreateView copies eleven filter strings from the
 * arguments into fields. loadProjectList then sends one of three queries, chosen by quireStyle:
 * the filtered list (0), a name search (1) or an attention toggle for one project (2), each
 * answered through a ProjectQueryCallback. Adapter callbacks store the tapped row's project and
 * projectId in fields, and projectSubAction and the more-actions dialog read them later, so a row
 * callback must come first. A draggable label opens a popup with two totals, and a broadcast
 * receiver registered in onCreateView is unregistered in onDestroyView.
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.adapter.MyProjectDialogGridAdapter;
import com.calleto.reminders.adapter.MyProjectListAdapter;
import com.calleto.reminders.adapter.OnItemActionListener;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.FunctionItem;
import com.calleto.reminders.model.ProjectOverview;
import com.calleto.reminders.util.AmountFormatter;
import com.calleto.reminders.util.DensityUtil;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click, key, item-click and adapter-action listener, so onClick switches
 * on the view id and onItemClick checks which AdapterView fired.
 */
public class MyProjectFragment extends Fragment implements View.OnClickListener, View.OnKeyListener,
        AdapterView.OnItemClickListener, OnItemActionListener {
    PullToRefreshListView lv_myProject;
    /**
     * The same list instance is handed to the adapter, and its indexes are the integer tags that
     * the adapter callbacks read back from row views.
     */
    List<ProjectOverview> projectOverviewList;
    private MyProjectListAdapter myProjectListAdapter;

    /**
     * All three lists are created empty in initData. When actionItems holds more than five
     * entries, rows show hideItems and the dialog grid shows moreActionItems.
     */
    List<FunctionItem> actionItems;
    List<FunctionItem> hideItems;
    List<FunctionItem> moreActionItems;

    private EditText ed_search;
    private ImageView iv_search;
    TextView moreTextView;
    private WebView mWebView;
    Dialog loadingDialog;
    InputMethodManager imm;
    /**
     * Holds the project most recently picked through an adapter callback. It is read by
     * projectSubAction when starting activities and by the attention query through projectId.
     */
    private ProjectOverview project;
    /**
     * Only the latest posted request is kept, so onDestroyView cancels that one and no earlier
     * one.
     */
    private Callback.Cancelable projectRequest;
    private Dialog makeDialog;
    private RelativeLayout makeLayout;
    private GridView actionGridView;
    private Button btnClose;
    private MyProjectDialogGridAdapter dialogGridviewAdapter;

    private PopupWindow popupWindow;

    // show the total money and paid money
    String loanAmount;
    /**
     * Both are only read in showPopupWindow, where AmountFormatter formats them and a fixed unit
     * suffix is appended.
     */
    String gathAmount;

    int pageNumber;

    int pageTotal;

    DisplayMetrics dm;
    // raw screen point of the last drag step of moreTextView
    int dragStartX;
    int dragStartY;
    // for judging click or move
    int downX=0;
    int downY=0;
    int moveX=0;
    int moveY=0;
    int screenWidth=0;
    int screenHeight=0;

    // project query filters
    String projectStage0="0";
    String projectStage1="1";
    String projectStage2="2";
    /**
     * An empty string means the filter is left out of the request body in loadProjectList.
     * projectAttention is always sent, even when empty.
     */
    String projectStage3="";
    String projectStage4="";
    String projectStage5="";
    String projectStage6="";
    String projectState0="0";
    String projectState1="";
    String projectState2="";
    String projectAttention="2";

    /**
     * Records 0 or 1 for the last list or search query. The attention query (2) leaves it
     * unchanged, so after a search and then a toggle it still reads 1.
     */
    int quireStyle=0;
    String ProjectName="";
    private String projectId;

    private final int fragment = 1;

    /**
     * Handler() with no Looper binds to the Looper of the thread that constructs the fragment.
     */
    Handler handler = new RefreshHandler(this);

    // Accept to update UI class
    private BroadcastReceiver uploadNetinfo = new ProjectStateReceiver(this);

    // Registration broadcast receiver
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.ACTION_MYPROJECT_REFRESH);
        // Runs once per onCreateView, and onDestroyView unregisters the same receiver, so the two
        // calls stay paired across view re-creation.
        getActivity().registerReceiver(uploadNetinfo, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mypeoject, null);
        // Clears the shared upload flag each time the view is built.
        AppConstants.isUploading = false;
        initView(view);
        initData();
        // AppConstants.token picks the host type. "0" casts the activity to AdminMainActivity and
        // "1" to MainActivity; any other value registers no touch listener.
        if (AppConstants.token.equals("0")) {
            ((AdminMainActivity) getActivity()).addTouchListener(adminTouchListener);
        }
        if (AppConstants.token.equals("1")) {
            ((MainActivity) getActivity()).addTouchListener(touchListener);
        }

        // filter values passed in the arguments
        ArrayList<String> stringList = getArguments().getStringArrayList(
                "stringList");
        Log.i("aa","stringArrayList="+stringList);
        // getArguments() must be non-null here. A non-null list needs at least eleven entries:
        // indexes 0 to 6 are stages, 7 to 9 are states, and 10 is attention.
        if (stringList != null) {
            projectStage0 = stringList.get(0);
            projectStage1 = stringList.get(1);
            projectStage2 = stringList.get(2);
            projectStage3 = stringList.get(3);
            projectStage4 = stringList.get(4);
            projectStage5 = stringList.get(5);
            projectStage6 = stringList.get(6);
            projectState0 = stringList.get(7);
            projectState1 = stringList.get(8);
            projectState2 = stringList.get(9);
            projectAttention = stringList.get(10);
        }else{
            // Resets to the same defaults as the field initializers, so a re-created view without
            // a list does not keep filters from a previous one.
            projectStage0 = "0";
            projectStage1 = "1";
            projectStage2 = "2";
            projectStage3 = "";
            projectStage4 = "";
            projectStage5 = "";
            projectStage6 = "";
            projectState0 = "0";
            projectState1 = "";
            projectState2 = "";
            projectAttention = "2";
        }
        // The parameter values are passed, but style 0 reads the fields just assigned above.
        loadProjectList(projectStage0,projectStage1,projectStage2,projectStage3,projectStage4,
                projectStage5,projectStage6,projectState0,projectState1,projectState2,projectAttention,"",0);
        dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        registerMessageReceiver();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver registered in onCreateView. An in-flight query, if any, is
        // cancelled so its callback is not left pending after the view is gone.
        getActivity().unregisterReceiver(uploadNetinfo);
        if (projectRequest != null) {
            projectRequest.cancel();
        }
    }

    private void setRefreshNum() {
        // The (true, false) proxy sets the header labels for pulling down, and the (false, true)
        // proxy sets the footer labels for pulling up.
        ILoadingLayout inProgressLabels = lv_myProject
                .getLoadingLayoutProxy(true, false);
        inProgressLabels.setPullLabel("下拉刷新...");
        inProgressLabels.setRefreshingLabel("正在载入...");
        inProgressLabels.setReleaseLabel("放开刷新...");
        ILoadingLayout releaseLabels = lv_myProject.getLoadingLayoutProxy(
                false, true);
        releaseLabels.setPullLabel("上拉刷新...");
        releaseLabels.setRefreshingLabel("正在载入...");
        releaseLabels.setReleaseLabel("放开刷新...");
    }

    @Override
    public void onStart() {

        super.onStart();
        int[] location = new int[2];
        moreTextView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) moreTextView
                .getLayoutParams();
        // Starts a new background thread running DragBoundsRunnable on every onStart, so returning
        // to the fragment starts another thread.
        DragBoundsRunnable runnable = new DragBoundsRunnable(this);
        new Thread(runnable).start();
    }

    private void initView(View view) {
        loadingDialog = NetworkRequestDialog.createDialog(getActivity());
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        lv_myProject = (PullToRefreshListView) view
                .findViewById(R.id.lv_myProject);
        mWebView = (WebView) view.findViewById(R.id.me_webview);
        setRefreshNum();
        // Pull-to-refresh events go to ProjectRefreshListener, which holds this fragment.
        lv_myProject
                .setOnRefreshListener(new ProjectRefreshListener(this));

        iv_search = (ImageView) view.findViewById(R.id.iv_mypeject_search);
        ed_search = (EditText) view.findViewById(R.id.ed_mypeject_search);
        moreTextView = (TextView) view.findViewById(R.id.tv_mypeject_more);
        lv_myProject.setOnItemClickListener(this);
        iv_search.setOnClickListener(this);
        ed_search.setOnKeyListener(this);
        moreTextView.setOnClickListener(this);
        // The touch listener and the click listener share this view. onClick uses the recorded
        // down and move points to ignore drags.
        moreTextView.setOnTouchListener(new ProjectDragTouchListener(this));

        initWebView();
    }

    private void initData() {
        projectOverviewList = new ArrayList<ProjectOverview>();
        actionItems = new ArrayList<FunctionItem>();
        hideItems = new ArrayList<FunctionItem>();
        moreActionItems = new ArrayList<FunctionItem>();

    }

    /* build the project list adapter; with more than five actions only the reduced list is shown */
    final void initExtraActionData() {
        // With more than five actions the rows get the reduced hideItems list, and the rest are
        // reached through the dialog. Otherwise every action fits in the row.
        if (actionItems.size() > 5) {
            myProjectListAdapter = new MyProjectListAdapter(getActivity(),
                    projectOverviewList, hideItems, this, moreTextView);
        } else {
            myProjectListAdapter = new MyProjectListAdapter(getActivity(),
                    projectOverviewList, actionItems, this, moreTextView);
        }
        lv_myProject.setAdapter(myProjectListAdapter);
    }

    private void makeMoreActionDialog() {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_myproject_more_action, null);
        actionGridView = (GridView) view
                .findViewById(R.id.gv_mymenu_dialog_actions);
        makeLayout = (RelativeLayout) view
                .findViewById(R.id.rl_mymenu_dialog_close);
        btnClose = (Button) view.findViewById(R.id.btn_mymenu_dialog_close);

        // The grid gets an adapter only in the more-than-five case. Otherwise the dialog opens
        // with an empty grid, and onItemClick is never reached for it.
        if (actionItems.size() > 5) {
            dialogGridviewAdapter = new MyProjectDialogGridAdapter(getActivity(),
                    moreActionItems);
            actionGridView.setAdapter(dialogGridviewAdapter);
        }

        makeDialog = new Dialog(getActivity(), R.style.ActionSheet);

        makeDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = makeDialog.getWindow();

        dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        WindowManager manager = getActivity().getWindowManager();
        Display display = manager.getDefaultDisplay();

        // lp.y set to the display height pushes the sheet to the bottom edge. -1 and -2 are the
        // platform values of MATCH_PARENT and WRAP_CONTENT, so the sheet is full width and as tall
        // as its content.
        lp.y = display.getHeight();
        lp.width = -1;
        lp.height = -2;

        makeDialog.onWindowAttributesChanged(lp);

        makeDialog.setCanceledOnTouchOutside(true);
        makeDialog.show();

        // Listeners are attached after show(). They point at this fragment, so grid taps arrive in
        // onItemClick and both close targets arrive in onClick.
        actionGridView.setOnItemClickListener(this);
        makeLayout.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    /**
     * Matches the action's display title exactly. One title opens the more-actions dialog instead
     * of an activity, and a title that matches none does nothing.
     */
    private void startProjectSubAction(String title) {

        if (title.equals("对账信息")) {
            projectSubAction(getActivity(), ProjectInfoActivity.class);
        } else if (title.equals("合同管理")) {
            projectSubAction(getActivity(), ContractManagementActivity.class);
        } else if (title.equals("收款计划")) {
            projectSubAction(getActivity(), CollectionPanActivity.class);
        } else if (title.equals("收款录入")) {
            projectSubAction(getActivity(), CollectionInputActivity.class);
        } else if (title.equals("更多")) {
            makeMoreActionDialog();
        } else if (title.equals("甲方联络人")) {
            projectSubAction(getActivity(), ContactPersonActivity.class);
        } else if (title.equals("送审/审定")) {
            projectSubAction(getActivity(), SettlementAmountActivity.class);
        } else if (title.equals("时间管理")) {
            projectSubAction(getActivity(), TimeManagementActivity.class);
        } else if (title.equals("保证金")) {
            projectSubAction(getActivity(), DepositActivity.class);
        }else if (title.equals("项目成员")){
            projectSubAction(getActivity(), PersonManagementActivity.class);
        }else if (title.equals("调整付款约定")){
            projectSubAction(getActivity(), AdjustAgreeActivity.class);
        }
    }

    /**
     * Passes both the id and the whole project, as a Serializable, from the fields set by the last
     * adapter callback. If no row callback has run yet, both are null.
     */
    private void projectSubAction(Context context, Class<?> class1) {
        Intent intent = new Intent(context, class1);
        intent.putExtra("projectId", projectId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("projectManage", project);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List row taps also arrive here but are ignored; only taps on the dialog grid run an
        // action, and the dialog then closes.
        if (parent == actionGridView) {
            FunctionItem item = (FunctionItem) dialogGridviewAdapter
                    .getItem(position);
            String title = item.getName();
            startProjectSubAction(title);
            makeDialog.dismiss();

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_mypeject_more:
                // A difference below 5 px on both axes counts as a tap rather than a drag.
                if (Math.abs(moveX - downX) < 5 && Math.abs(moveY - downY) < 5) {
                    showPopupWindow(moreTextView);
                }
                break;
            case R.id.rl_mymenu_dialog_close:
                makeDialog.dismiss();
                break;
            case R.id.btn_mymenu_dialog_close:
                makeDialog.dismiss();
                break;
            case R.id.iv_mypeject_search:
                search();
                break;
            default:
                break;
        }
    }
    private void search(){
        ProjectName = ed_search.getText().toString();
        // Empty text reloads the default list with style 0. Any other text runs a style 1 name
        // search with the text as the term.
        if (ProjectName.equals("") || ProjectName == null) {
            loadProjectList("0", "1", "2", "", "", "", "", "0", "", "", "2", "", 0);
        }else{
            loadProjectList("", "", "", "", "", "", "", "", "", "", "2", ProjectName, 1);
        }
    }

    @Override
    public void onCheckChanged(View v, int position) {
        // The row view's tag must be an Integer index into projectOverviewList. The position
        // indexes actionItems, not the list shown in the row.
        project = projectOverviewList.get((int) v.getTag());
        projectId = project.getId();
        startProjectSubAction(actionItems.get(position).getName());

    }

    @Override
    public void onCheckClick(View v) {
        project = projectOverviewList.get((int) v.getTag());
        projectId = project.getId();
        // Style 2 posts the attention toggle for the stored projectId. It shows no loading dialog
        // and does not change the quireStyle field.
        loadProjectList("", "", "", "", "", "", "", "", "", "", "2", "", 2);
    }

    @Override
    public void onStateClick(View v) {
        Intent intent = new Intent(getActivity(), ProjectChartActivity.class);
        project = projectOverviewList.get((int) v.getTag());
        projectId = project.getId();
        // Sets the project's chat flag to "0" on the local model before opening the chart screen.
        // The bundle added below is empty.
        project.setProjectChat("0");
        intent.putExtra("projectId", projectId);
        intent.putExtra("projectName", project.getProjectName());
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
    }
    private void showPopupWindow (View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // The label is compared with 75% of the converted screen height. For example, 1440 gives
        // showY = 1080, so a label at y = 1200 gets the popup above it and one at y = 900 gets it
        // below.
        double showY = DensityUtil.toDensity(getActivity(), screenHeight) * 0.75;
        if (showY < location[1]){
            View view = layoutInflater.inflate(R.layout.popup_window_view, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_popupTriange);
            popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tv_loanAmount = (TextView) view.findViewById(R.id.tv_popupTotalLoan);
            TextView tv_gathAmount = (TextView) view.findViewById(R.id.tv_popupTotalGath);
            // 000000 is an octal literal equal to 0, so the background is fully transparent. A
            // background drawable is set so the outside-touch dismissal works.
            ColorDrawable dw = new ColorDrawable(000000);
            popupWindow.setBackgroundDrawable(dw);
            WindowManager.LayoutParams lp =getActivity().getWindow().getAttributes();
            // Dims the whole host window to 40% opacity while the popup is open. The dismiss
            // listener holds this fragment so the window state can be dealt with on close.
            lp.alpha=0.4f;
            getActivity().getWindow().setAttributes(lp);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.update();
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
            // measure(0, 0) passes an UNSPECIFIED spec, so the view reports its natural height.
            // The popup is then placed that many pixels above the label's top.
            view.measure(0, 0);
            int height = view.getMeasuredHeight();
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1]-height);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The arrow image is shifted to the label's screen x plus 15 so it points at the
            // label.
            params.setMargins(location[0] + 15, 0, 0, 0);
            iv.setLayoutParams(params);
            tv_loanAmount.setText(AmountFormatter.format(loanAmount)+"万元");
            tv_gathAmount.setText(AmountFormatter.format(gathAmount)+"万元");
        }else{
            View view = layoutInflater.inflate(R.layout.popup_window_bottom_view, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_popupTriange);
            popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tv_loanAmount = (TextView) view.findViewById(R.id.tv_popupTotalLoan);
            TextView tv_gathAmount = (TextView) view.findViewById(R.id.tv_popupTotalGath);
            ColorDrawable dw = new ColorDrawable(000000);
            popupWindow.setBackgroundDrawable(dw);
            WindowManager.LayoutParams lp =getActivity().getWindow().getAttributes();
            lp.alpha=0.4f;
            getActivity().getWindow().setAttributes(lp);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.update();
            popupWindow.setOnDismissListener(new PopupDismissListenerAlt(this));
            view.measure(0, 0);
            int height = view.getMeasuredHeight();
            // In this branch the popup hangs directly below the label, so the measured height is
            // not used for placement.
            popupWindow.showAsDropDown(v);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(location[0] + 15, 0, 0, 0);
            iv.setLayoutParams(params);
            tv_loanAmount.setText(AmountFormatter.format(loanAmount)+"万元");
            tv_gathAmount.setText(AmountFormatter.format(gathAmount)+"万元");
        }


    }
    private void initWebView() {
        mWebView.setWebViewClient(new ProjectWebViewClient(this));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8") ;
        // Exposes this fragment to page JavaScript under the name "android". The software layer
        // avoids hardware rendering for this WebView.
        mWebView.addJavascriptInterface(this, "android");
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    // ---------------------------------------data processing----------------------------------//
    final void loadProjectList(String projectStage0,String projectStage1,String projectStage2,String projectStage3,String projectStage4,
                               String projectStage5,String projectStage6,String projectState0,String projectState1,String projectState2,
                               String projectAttention,String projectName,int quireStyle){
        // Stays null if quireStyle is not 0, 1 or 2.
        RequestParams request = null;
        SpUtil spUtil = new SpUtil(getActivity());
        String token =spUtil.getToken();
        Log.i("aa","token=***");
        // the filter values are read from the fields, not from the parameters
        if (quireStyle==0){
            this.quireStyle=0;
            // Clears the search box so the text does not suggest a filter that this list query did
            // not use.
            ed_search.setText("");
            request = new RequestParams(ApiUrls.projectManagePageUrl);
            request.addBodyParameter("token",token);
            // Each empty filter field is left out, so the server only sees the stages and states
            // that are set.
            if (!this.projectStage0.equals("")) request.addBodyParameter("projectStage0",this.projectStage0);
            if (!this.projectStage1.equals("")) request.addBodyParameter("projectStage1",this.projectStage1);
            if (!this.projectStage2.equals("")) request.addBodyParameter("projectStage2",this.projectStage2);
            if (!this.projectStage3.equals("")) request.addBodyParameter("projectStage3",this.projectStage3);
            if (!this.projectStage4.equals("")) request.addBodyParameter("projectStage4",this.projectStage4);
            if (!this.projectStage5.equals("")) request.addBodyParameter("projectStage5",this.projectStage5);
            if (!this.projectStage6.equals("")) request.addBodyParameter("projectStage6",this.projectStage6);
            if (!this.projectState0.equals("")) request.addBodyParameter("projectState0",this.projectState0);
            if (!this.projectState1.equals("")) request.addBodyParameter("projectState1",this.projectState1);
            if (!this.projectState2.equals("")) request.addBodyParameter("projectState2",this.projectState2);
            request.addBodyParameter("projectAttention",this.projectAttention);
            loadingDialog.show();
        }
        if (quireStyle==1){
            this.quireStyle=1;
            request = new RequestParams(ApiUrls.projectSelectPageUrl);
            request.addBodyParameter("token",token);
            // Only the style 1 query uses the projectName parameter, as the search term.
            request.addBodyParameter("term", projectName);
            loadingDialog.show();
        }
        if (quireStyle==2){
            ed_search.setText("");
            request = new RequestParams(ApiUrls.attentionPageUrl);
            request.addBodyParameter("token",token);
            request.addBodyParameter("projectId",projectId);
        }
        // The callback is created with the style passed in, not the field, so a style 2 reply can
        // be told apart from the list queries.
        projectRequest = x.http().post(request, new ProjectQueryCallback(this,quireStyle));
    }

    /**
     * Both listeners are created when the fragment is constructed, so they already exist when
     * onCreateView registers one of them with the host.
     */
    private TouchInterceptor touchListener = new KeyboardHideListener(this);
    private TouchEventListener adminTouchListener = new KeyboardHideTouchListener(this);

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Fires only on ACTION_DOWN, so one Enter press searches once. Returning false lets the
        // EditText still handle the key.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            search();
        }
        return false;
    }

    public static ProjectCallback callback1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ProjectCallback. It is kept in a static field, so it
        // refers to the last attached activity until replaced or detached.
        if (activity instanceof ProjectCallback) {
            callback1 = (ProjectCallback) activity;
        } else {
            throw new IllegalStateException("实现callback接口");
        }
    }

    @Override
    public void onDetach() {
        // Clears the static reference only if it still points at this fragment's activity, so a
        // newer activity's callback stays in place.
        if (callback1 == getActivity()) {
            callback1 = null;
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Destroying this fragment resets the global logged-in flag.
        AppConstants.isLoggedIn = false;
        super.onDestroy();
    }
}
