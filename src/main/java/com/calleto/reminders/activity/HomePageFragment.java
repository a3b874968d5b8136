/*
 * A home-screen fragment shows plan, income and total-amount figures, and each figure opens a
 * detail screen that receives the value currently on screen. Every onStart shows or hides the
 * report section by AppConstants.token, then posts the stored login token to the main-page
 * endpoint. HomePageCallback handles that reply and is given this fragment. bindViews decodes
 * three icon bitmaps, and onDestroyView recycles them and cancels any pending request. onAttach
 * keeps the host activity as AdminMainActivity when the token is "0" or as MainActivity when it is
 * "1".
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.reports.ReportActivity;
import com.calleto.reminders.activity.tips.CollectionTotalAmountTipActivity;
import com.calleto.reminders.activity.tips.ContractTotalAmountTipActivity;
import com.calleto.reminders.activity.tips.EndOfYearPlanTipActivity;
import com.calleto.reminders.activity.tips.NextMonthPlanTipActivity;
import com.calleto.reminders.activity.tips.ThisMonthIncomeTipActivity;
import com.calleto.reminders.activity.tips.ThisMonthPlanTipActivity;
import com.calleto.reminders.activity.tips.TimeoutTotalAmountTipActivity;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

public class HomePageFragment extends Fragment implements View.OnClickListener {

    /**
     * Pixel sizes of the decoded contract icon, read off the bitmap right after it is decoded in
     * bindViews.
     */
    private int contractBitmapWidth;
    private int contractBitmapHeight;
    private int timeoutBitmapWidth;
    private int timeoutBitmapHeight;
    int collectionBitmapWidth, collectionBitmapHeight;
    private View rootView;
    TextView thisMonthPlanText, thisMonthIncomeText, nextMonthPlanText, endOfYearPlanText;
    TextView contractAmountText, collectionAmountText, timeoutAmountText;
    private LinearLayout thisMonthPlanLayout, thisMonthIncomeLayout, nextMonthPlanLayout, endOfYearPlanLayout, contractLayout, collectionLayout, timeoutLayout, reportLayout;
    private MainActivity mainActivity;
    private AdminMainActivity adminMainActivity;
    private ImageView reportImage;
    private Bitmap contractBitmap;

    Dialog loadingDialog;
    ImageView contractIcon, collectionIcon, timeoutIcon;
    Bitmap collectionBitmap, timeoutBitmap;

    private Button reportButton;

    /**
     * Handle to the pending home request. loadHomeData uses it to cancel a previous request before
     * posting again, and onDestroyView uses it to cancel on teardown.
     */
    private Callback.Cancelable homeRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout params that the container would supply are not applied to
        // the inflated root.
        rootView = inflater.inflate(R.layout.activity_homepage, null);
        // Clears the shared upload flag each time a new view is built for this fragment.
        AppConstants.isUploading = false;
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, not once, because AppConstants.token is a shared static that
        // LoginActivity rewrites when a role is picked.
        updateReportVisibility();

        // Coming back from a detail screen restarts the fragment, so the figures are requested
        // again; loadHomeData cancels any older request first.
        loadHomeData();
    }

    private void bindViews(View view) {
        loadingDialog = NetworkRequestDialog.createDialog(getActivity());
        //数值控件
        thisMonthPlanText = (TextView) view.findViewById(R.id.thisMonthPlanText);
        thisMonthIncomeText = (TextView) view.findViewById(R.id.thisMonthIncomeText);
        nextMonthPlanText = (TextView) view.findViewById(R.id.nextMonthPlanText);
        endOfYearPlanText = (TextView) view.findViewById(R.id.endOfYearPlanText);

        //布局控件
        thisMonthPlanLayout = (LinearLayout) view.findViewById(R.id.thisMonthPlanLayout);
        thisMonthIncomeLayout = (LinearLayout) view.findViewById(R.id.thisMonthIncomeLayout);
        nextMonthPlanLayout = (LinearLayout) view.findViewById(R.id.nextMonthPlanLayout);
        endOfYearPlanLayout = (LinearLayout) view.findViewById(R.id.endOfYearPlanLayout);

        //标准计划控件
        contractAmountText = (TextView) view.findViewById(R.id.contractAmountText);
        collectionAmountText = (TextView) view.findViewById(R.id.collectionAmountText);
        timeoutAmountText = (TextView) view.findViewById(R.id.timeoutAmountText);

        contractLayout = (LinearLayout) view.findViewById(R.id.contractLayout);
        collectionLayout = (LinearLayout) view.findViewById(R.id.collectionLayout);
        timeoutLayout = (LinearLayout) view.findViewById(R.id.timeoutLayout);

        reportLayout = (LinearLayout) view.findViewById(R.id.reportLayout);
        reportButton = (Button) view.findViewById(R.id.reportButton);
        reportImage = (ImageView) view.findViewById(R.id.reportImage);
        getActivity();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 2;//这个值是宽，高压缩的倍数，缩放为原图的1/2;

        contractIcon = (ImageView) view.findViewById(R.id.contractIcon);
        // Decoded at full size. onDestroyView recycles each of these bitmaps, so a fresh decode
        // happens for every new view.
        contractBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bidding_list_none);
        contractBitmapWidth = contractBitmap.getWidth();
        contractBitmapHeight = contractBitmap.getHeight();
        collectionIcon = (ImageView) view.findViewById(R.id.collectionIcon);
        // Uses the same decode-then-measure steps as the contract icon, and is recycled with it in
        // onDestroyView.
        collectionBitmap = BitmapFactory.decodeResource(getResources(), 2130903141);

        collectionBitmapWidth = collectionBitmap.getWidth();
        collectionBitmapHeight = collectionBitmap.getHeight();

        timeoutIcon = (ImageView) view.findViewById(R.id.timeoutIcon);
        timeoutBitmap = BitmapFactory.decodeResource(getResources(), 2130903140);
        timeoutBitmapWidth = timeoutBitmap.getWidth();
        timeoutBitmapHeight = timeoutBitmap.getHeight();

        // Every clickable view routes to onClick, where an icon and its layout share one case and
        // so open the same screen.
        reportImage.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        thisMonthPlanLayout.setOnClickListener(this);
        thisMonthIncomeLayout.setOnClickListener(this);
        nextMonthPlanLayout.setOnClickListener(this);
        endOfYearPlanLayout.setOnClickListener(this);
        contractIcon.setOnClickListener(this);
        collectionIcon.setOnClickListener(this);
        timeoutIcon.setOnClickListener(this);
        contractLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        timeoutLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the request from completing after the view is gone. Nulling the field
        // lets the next loadHomeData start without cancelling a stale handle.
        if (homeRequest != null) {
            homeRequest.cancel();
            homeRequest = null;
        }
        // Recycling frees the pixel memory, after which these bitmaps must not be drawn; the next
        // bindViews decodes new ones.
        if (contractBitmap != null) {
            contractBitmap.recycle();
        }
        if (timeoutBitmap != null) {
            timeoutBitmap.recycle();
        }
        if (collectionBitmap != null) {
            collectionBitmap.recycle();
        }
    }

    //根据是否管理员展示或隐藏统计界面
    private void updateReportVisibility() {
        // "0" shows the report section and "1" hides it. Any other value leaves the visibility
        // that the layout gave it.
        if (AppConstants.token.equals("0")) {
            reportLayout.setVisibility(View.VISIBLE);
        }
        if (AppConstants.token.equals("1")) {
            reportLayout.setVisibility(View.GONE);
        }
    }

    //对所属页面的回调，区分管理员还是普通员工
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast follows the role: "0" expects an AdminMainActivity host and "1" a MainActivity
        // host. A host of the wrong type throws ClassCastException, and any other value leaves
        // both references null.
        if (AppConstants.token.equals("0")) {
            adminMainActivity = (AdminMainActivity) activity;
        }
        if (AppConstants.token.equals("1")) {
            mainActivity = (MainActivity) activity;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reportImage:
            case R.id.reportButton:
            case R.id.reportLayout:
                // The report opens only when userCompany is "1", and it passes an empty amount.
                // Every other value shows the no-permission toast.
                if (AppConstants.userCompany.equals("1")) {
                    startTipActivity(ReportActivity.class, "");
                } else {
                    UiUtil.showToastOnUiThread(getActivity(), AppConstants.noPermissionMessage);
                }
                break;
            case R.id.thisMonthPlanLayout:
                // Each tile passes its displayed text, trimmed, as the amount; for example " 1,200
                // " is sent as "1,200", so the detail screen shows exactly what was on screen.
                startTipActivity(ThisMonthPlanTipActivity.class, thisMonthPlanText.getText().toString().trim());
                break;
            case R.id.thisMonthIncomeLayout:
                startTipActivity(ThisMonthIncomeTipActivity.class, thisMonthIncomeText.getText().toString().trim());
                break;
            case R.id.nextMonthPlanLayout:
                startTipActivity(NextMonthPlanTipActivity.class, nextMonthPlanText.getText().toString().trim());
                break;
            case R.id.endOfYearPlanLayout:
                startTipActivity(EndOfYearPlanTipActivity.class, endOfYearPlanText.getText().toString().trim());
                break;
            case R.id.contractIcon:
            case R.id.contractLayout:
                startTipActivity(ContractTotalAmountTipActivity.class, contractAmountText.getText().toString().trim());
                break;
            case R.id.collectionIcon:
            case R.id.collectionLayout:
                startTipActivity(CollectionTotalAmountTipActivity.class, collectionAmountText.getText().toString().trim());
                break;
            case R.id.timeoutIcon:
            case R.id.timeoutLayout:
                startTipActivity(TimeoutTotalAmountTipActivity.class, timeoutAmountText.getText().toString().trim());
                break;
        }
    }

    /**
     * Every detail screen is started with a single "amount" string extra under the same key.
     */
    private void startTipActivity(Class activityName, String amount) {
        Intent intent = new Intent(getActivity(), activityName);
        intent.putExtra("amount", amount);
        startActivity(intent);
    }

    private void loadHomeData() {
        // The body token comes from SpUtil storage, not from AppConstants.token, which only holds
        // the role used for visibility and casting.
        SpUtil spUtil = new SpUtil(getActivity());
        String token = spUtil.getToken();
        RequestParams httpRequest = new RequestParams(ApiUrls.mainPageUrl);
        httpRequest.addBodyParameter("token", token);
        Log.i("aa", "首页取出来的token");
        // Only the latest request stays live, so quick repeated starts don't leave several replies
        // racing to fill the same views.
        if (homeRequest != null) {
            homeRequest.cancel();
        }
        // The callback is given this fragment. The returned Cancelable is stored for later
        // cancellation.
        homeRequest = x.http().post(httpRequest, new HomePageCallback(HomePageFragment.this));
    }
}
