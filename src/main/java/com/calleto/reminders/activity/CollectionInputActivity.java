/*
 * Shows one project's payment records in a swipe-menu list and lets the user start a new invoice
 * or receivable entry, open three tip screens, or delete a record. The project comes in as a
 * serializable intent extra. It is read before any view is bound, because the header shows its
 * name. Each onStart posts a list request through loadCollections, and CollectionInputObserver
 * gets the reply along with the same delete and invoice flags. The swipe-menu and item-click
 * listeners built in initListView are each given this activity. Screens opened through navigateTo
 * receive the project, and, for non-add screens, the selected record.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calleto.reminders.R;
import com.calleto.reminders.activity.tips.ActualReceiveTipActivity;
import com.calleto.reminders.activity.tips.ContractInfoTipActivity;
import com.calleto.reminders.activity.tips.InvoiceTipActivity;
import com.calleto.reminders.adapter.CollectionInputListAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.StatusCodes;
import com.calleto.reminders.model.PaymentRecord;
import com.calleto.reminders.model.ProjectOverview;
import com.calleto.reminders.util.DensityUtil;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.calleto.reminders.widget.RightTipPopupwindow;

import java.util.ArrayList;
import java.util.List;

public class CollectionInputActivity extends BaseActivity implements View.OnClickListener {

    private ImageView closeButton, backButton, addButton;

    private TextView projectNameText;

    TextView countText;

    CollectionInputListAdapter listAdapter;

    List<PaymentRecord> collectionInputs;

    /**
     * Record used by the delete request in loadCollections and attached by navigateTo when isAdd
     * is false. Nothing in this class assigns it, so it must be set before either path runs, or
     * reading selectedInput.id fails.
     */
    PaymentRecord selectedInput;

    private ProjectOverview projectManage;

    /**
     * Created in initViews and shown by loadCollections just before every post.
     */
    Dialog progressDialog;
    
    private RotateAnimation rotateAnimation;

    // popup menu
    private RelativeLayout popupAnchor;

    /**
     * Built lazily on the first showTipPopup and then reused, so its click listeners are wired
     * only once.
     */
    private RightTipPopupwindow tipPopup;

    private SwipeMenuListView menuListView;

    /**
     * Replaced with a new dialog on every showAddOptionsDialog call; onClick dismisses whichever
     * one was built last.
     */
    private Dialog optionsDialog;

    private ImageView invoiceOptionButton, receivableOptionButton, closeOptionsButton;

    /**
     * initData must run before initViews, because initViews writes projectManage's name into the
     * header. initListView must run after initViews, which looks up menuListView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_input);
        initData();
        initViews();
        initListView();
    }

    /**
     * Runs on first start and again whenever the activity returns to the foreground, such as after
     * an add or tip screen closes, so the list is fetched anew each time.
     */
    @Override
    protected void onStart() {
        super.onStart();

        loadCollections(false, false);
    }

    private void initListView() {
        CollectionSwipeMenuCreator collectItemCreator = new CollectionSwipeMenuCreator(this);
        // 设置SwipeMenu creator
        menuListView.setMenuCreator(collectItemCreator);
        // 设置SwipeMenu点击监听
        menuListView.setOnMenuItemClickListener(new CollectionSwipeItemListener(this));
        // 监听Item点击事件
        menuListView.setOnItemClickListener(new CollectionItemClickListener(this));
    }

    private void initViews() {
        progressDialog = NetworkRequestDialog.createDialog(this);

        menuListView = (SwipeMenuListView) findViewById(R.id.listview);

        closeButton = (ImageView) findViewById(R.id.btn_close);
        backButton = (ImageView) findViewById(R.id.btn_back);
        popupAnchor = (RelativeLayout) findViewById(R.id.top_view);
        addButton = (ImageView) findViewById(R.id.add_button);
        countText = (TextView) findViewById(R.id.text_count);
        projectNameText = (TextView) findViewById(R.id.text_project_name);

        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        projectNameText.setText(projectManage.getProjectName());
        addButton.setOnClickListener(this);
    }

    private void initData() {
        // The launching intent must carry a ProjectOverview under "projectManage". navigateTo
        // passes the project on under the different key "ProjectManage".
        projectManage = (ProjectOverview) this.getIntent().getExtras().get("projectManage");
        collectionInputs = new ArrayList<PaymentRecord>();
    }


    /**
     * Builds a new adapter for the given list on every call instead of updating the existing one.
     * It is package-visible so that code outside this class can hand over fetched records.
     */
    void showCollectionList(List<PaymentRecord> collectionInputs) {
        listAdapter = new CollectionInputListAdapter(this, collectionInputs);
        menuListView.setAdapter(listAdapter);
    }

    // show options dialog
    private void showAddOptionsDialog() {
        View dialogView = this.getLayoutInflater().inflate(R.layout.general_option_dialog, null);
        invoiceOptionButton = (ImageView) dialogView.findViewById(R.id.btn_option_1);
        receivableOptionButton = (ImageView) dialogView.findViewById(R.id.btn_option_2);
        invoiceOptionButton.setBackgroundResource(R.mipmap.collect_option_invoice);
        receivableOptionButton.setBackgroundResource(R.mipmap.collect_option_receivable);
        closeOptionsButton = (ImageView) dialogView.findViewById(R.id.dialog_close);

        optionsDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        optionsDialog.setContentView(dialogView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window dialogWindow = optionsDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // The dialog spans the full width with content height, and its y offset is set to the
        // display height in pixels. onWindowAttributesChanged applies these values.
        lp.x = 0;
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        optionsDialog.onWindowAttributesChanged(lp);
        optionsDialog.setCanceledOnTouchOutside(true);
        optionsDialog.show();

        // The dialog's buttons all send their clicks to this activity's onClick, which matches
        // them by view id.
        closeOptionsButton.setOnClickListener(this);
        invoiceOptionButton.setOnClickListener(this);
        receivableOptionButton.setOnClickListener(this);
    }
    
    /**
     * Rotates from 0 to the given degrees about the view's centre over 500 ms, and setFillAfter
     * keeps the end angle. It targets closeOptionsButton, which is only assigned inside
     * showAddOptionsDialog, so it must be called after that method, as onClick does with 135.
     */
    private void rotateAddIcon(int degrees) {
        rotateAnimation = new RotateAnimation(0, degrees,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        closeOptionsButton.setAnimation(rotateAnimation);
    }

    // showPopup
    private void showTipPopup() {
        if (tipPopup == null) {
            tipPopup = new RightTipPopupwindow(this, StatusCodes.statusFirst, DensityUtil.dipToPx(context, 82.0F), 3);

            View contentView = tipPopup.getContentView();

            RelativeLayout layout_contract_tips = (RelativeLayout) contentView.findViewById(R.id.layout_ctr_tips);
            RelativeLayout layout_invoice_tips = (RelativeLayout) contentView.findViewById(R.id.layout_invoice_tips);
            RelativeLayout layout_actual_tips = (RelativeLayout) contentView.findViewById(R.id.layout_rel_tips);
            ImageView tip_close = (ImageView) contentView.findViewById(R.id.tip_close);

            layout_contract_tips.setOnClickListener(this);
            layout_invoice_tips.setOnClickListener(this);
            layout_actual_tips.setOnClickListener(this);
            tip_close.setOnClickListener(this);
        }

        tipPopup.setOutsideTouchable(true);

        // The y offset is StatusCodes.statusSecond minus StatusCodes.statusThird plus 50 dp
        // converted to pixels. The popup is anchored to the top-right of popupAnchor.
        tipPopup.showAtLocation(popupAnchor, Gravity.TOP | Gravity.RIGHT, 0, StatusCodes.statusSecond
                - StatusCodes.statusThird + DensityUtil.dipToPx(context, 50.0F));
    }

    @Override
    public void onClick(View v) {
        // One switch handles the screen's buttons, the options dialog and the tip popup. The two
        // add options pass isAdd true and then dismiss the dialog. The three tip rows pass isAdd
        // false, so the selected record goes with them.
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.add_button:
                showTipPopup();
                break;
            case R.id.btn_back:
                showAddOptionsDialog();
                rotateAddIcon(135);
                break;
            case R.id.dialog_close:
                optionsDialog.dismiss();
                break;
            case R.id.btn_option_1:
                navigateTo(this, CollectionInvoiceActivity.class,true);
                optionsDialog.dismiss();
                break;
            case R.id.btn_option_2:
                navigateTo(this, CollectionReceivableActivity.class,true);
                optionsDialog.dismiss();
                break;
            case R.id.layout_ctr_tips:
                navigateTo(this, ContractInfoTipActivity.class,false);
                break;
            case R.id.layout_invoice_tips:
                navigateTo(this, InvoiceTipActivity.class, false);
                break;
            case R.id.layout_rel_tips:
                navigateTo(this, ActualReceiveTipActivity.class,false);
                break;
            case R.id.tip_close:
                tipPopup.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Always sends isAdd, the project id and the serialized project. The record is added under
     * "collectionInput" only when isAdd is false. For example, the invoice tip row yields
     * isAdd=false, projectId, ProjectManage and collectionInput. isAdd is unboxed, so passing null
     * throws.
     */
    final void navigateTo(Context context, Class target, Boolean isAdd) {
        Intent intent = new Intent(context, target);
        intent.putExtra("isAdd", isAdd);
        intent.putExtra("projectId", projectManage.getId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("ProjectManage", projectManage);
        
        if(!isAdd){
            bundle.putSerializable("collectionInput",selectedInput);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The endpoint is chosen from two flags. With isDelete false, the list URL is used with
     * projectId. With isDelete true, the invoice delete URL is used if isInvoice is true, and the
     * collection delete URL otherwise; both send selectedInput.id. The token is added in every
     * case. Both Booleans are unboxed, so null throws.
     */
    final void loadCollections(Boolean isDelete, Boolean isInvoice) {
        SpUtil mSpUtil = new SpUtil(this);
        String token = mSpUtil.getToken();
        RequestParams request = null;
        if (isDelete) {
            if(isInvoice){
                request = new RequestParams(ApiUrls.invoiceDeletePageUrl);
            }else {
                request = new RequestParams(ApiUrls.collectionDeletePageUrl);
            }
            request.addBodyParameter("id", selectedInput.id);
        } else {
            request = new RequestParams(ApiUrls.collectionListPageUrl);
            request.addBodyParameter("projectId", projectManage.getId());
        }
        request.addBodyParameter("token", token);
        progressDialog.show();
        x.http().post(request, new CollectionInputObserver(this, isDelete, isInvoice));
    }
}
