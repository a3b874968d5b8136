/*
 * Shows a project's chat page in a WebView and a drop-down list of the project's members. onCreate
 * reads the project id and name from the launching intent and looks up the signed-in user's
 * display name in AppConstants.contractItems. It then loads ApiUrls.chatUrl with those values as
 * query parameters. Tapping the member button shows the loading dialog and posts the token and
 * project id to the address-book endpoint through xUtils. showMemberPopup keeps one inflated popup
 * view and one adapter across calls.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.Member;
import com.calleto.reminders.util.DensityUtil;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

import java.util.ArrayList;
import java.util.List;

public class ProjectChartActivity extends BaseActivity implements View.OnClickListener {
    private String projectId;
    private String projectName;
    private String userName;
    private ImageView backButton;
    private ImageView memberButton;
    private TextView titleView;
    private WebView webView;
    Dialog loadingDialog;
    private View memberPopupView;
    private PopupWindow memberPopup;
    private ListView memberListView;
    ArrayList<Member> members;
    private MemberAdapter memberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews looks up widgets. initData runs first
        // because initViews reads projectName, projectId and userName.
        setContentView(R.layout.activity_member_chat);
        initData();
        initViews();
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Both values are read from getExtras() and cast to String, so the launching intent is
        // expected to carry "projectId" and "projectName" as string extras.
        projectId = (String) bundle.get("projectId");
        projectName = (String) bundle.get("projectName");
        Member temp = null;
        // Scans linearly for the contact whose id equals the login id AppConstants.userName. The
        // first match wins, and its display name goes into the chat URL.
        for (Member item : AppConstants.contractItems) {
            if (item.getId().equals(AppConstants.userName)) {
                temp = item;
                break;
            }
        }
        // With no match, for example an empty contractItems list, the page joins as "Guest" while
        // userId still carries the login id.
        if (temp != null)
            userName = temp.getName();
        else
            userName = "Guest";
    }

    private void initViews() {
        loadingDialog = NetworkRequestDialog.createDialog(this);
        backButton = (ImageView) findViewById(R.id.ImageView_back);
        memberButton = (ImageView) findViewById(R.id.ImageView_member);
        titleView = (TextView) findViewById(R.id.TextView_title);
        backButton.setOnClickListener(this);
        memberButton.setOnClickListener(this);
        titleView.setText(projectName);
        webView = (WebView) findViewById(R.id.WebView_project_chat);
        loadingDialog = NetworkRequestDialog.createDialog(this);
        // userName is the display name found in initData, while userId carries
        // AppConstants.userName, the login id. The display name is percent-encoded for the query string.
        String chatUrl = ApiUrls.chatUrl + "?projectId=" + projectId
                + "&userName=" + Uri.encode(userName) + "&userId=" + AppConstants.userName;
        loadWebPage(chatUrl);
    }

    private void loadWebPage(String url) {
        WebSettings settings = webView.getSettings();
        // Settings are applied before loadUrl so the first load uses them: JavaScript on, file
        // access on, built-in zoom controls off.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        webView.loadUrl(url);

        // ChartWebViewClient receives this activity and handles page navigation for this WebView.
        webView.setWebViewClient(new ChartWebViewClient(this));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ImageView_back:
                finish();
                break;
            case R.id.ImageView_member:
                // Each tap issues a new request; nothing is cached between taps.
                fetchMembers(v);
            default:
                break;
        }
    }

    void showMemberPopup(List<Member> members) {

        // The popup view and adapter are built on the first call only. Later calls hand the new
        // list to the same adapter and refresh it, so memberListView keeps one adapter for the
        // activity's life.
        if (memberPopupView == null) {
            memberPopupView = getLayoutInflater().inflate(R.layout.popup_member_popup, null);
            memberPopupView.setBackgroundResource(R.color.bg_title_menu);
            memberListView = (ListView) memberPopupView.findViewById(R.id.ListView_members);
            memberAdapter = new MemberAdapter(this, members);
            memberListView.setAdapter(memberAdapter);
        } else {
            memberAdapter.setMembers(members);
            memberAdapter.notifyDataSetChanged();
        }

        // Each call wraps the same view in a new PopupWindow. Width is fixed at 80dp and height
        // follows the list content.
        memberPopup = new PopupWindow(memberPopupView);
        memberPopup.setWidth(DensityUtil.dipToPx(this, 80));
        memberPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        memberPopup.setFocusable(true);
        memberPopup.setOutsideTouchable(true);
        // The empty background drawable, together with the outside-touchable and focusable
        // settings, lets a tap outside the popup or the back key dismiss it.
        memberPopup.setBackgroundDrawable(new BitmapDrawable());

        // Anchored below memberButton, shifted 18dp left and 9dp down, with each offset converted
        // to pixels for the current screen density.
        memberPopup.showAsDropDown(memberButton, DensityUtil.dipToPx(this, -18),
                DensityUtil.dipToPx(this, 9));
    }

    private void fetchMembers(View view) {
        String token = SpUtil.getToken(this);
        // The address-book endpoint is queried by token and project id. ProjectChatCallback
        // receives this activity and handles the response.
        RequestParams request = new RequestParams(ApiUrls.addressBookPageUrl);
        request.addBodyParameter("token", token);
        request.addBodyParameter("projectId", projectId);
        loadingDialog.show();

        x.http().post(
                request,
                new ProjectChatCallback(this)
        );
    }

    /**
     * Backs the member popup list, with each row showing a member's name and id. It holds the list
     * reference it is given, so new data is shown through setMembers followed by
     * notifyDataSetChanged.
     */
    class MemberAdapter extends BaseAdapter {
        private List<Member> members;
        final ProjectChartActivity activity;


        public MemberAdapter(ProjectChartActivity activity, List<Member> members) {
            super();
            this.activity = activity;
            this.members = members;
        }


        public void setMembers(List<Member> members) {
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
            // Row ids are positions, so they change when the list is replaced.
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when the ListView offers no recycled view. A recycled row has
            // both texts overwritten below, so no earlier member's data remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_member, null);
            }
            Member member = members.get(position);
            TextView nameView = (TextView) convertView.findViewById(R.id.TextView_member_name);
            // getResources here resolves to the outer activity's, because this is an inner class.
            nameView.setTextColor(getResources().getColor(R.color.common_white));
            nameView.setText(member.getName());
            TextView userView = (TextView) convertView.findViewById(R.id.TextView_userId);
            userView.setText(member.getId());
            return convertView;
        }
    }

}
