/*
 * Shows a project's review and settlement amount records in a swipe-menu list and lets the user
 * add a submitted or an approved amount. The project arrives in the launching intent, and every
 * onStart posts the token and project id to the review settlement list endpoint, with
 * SettlementAmountCallback receiving the reply. An action-bar button opens a bottom dialog whose
 * two buttons start TrialActivity or SettleActivity through openPage, which forwards the project
 * and, in edit mode, selectedItem. The menu creator, the menu and item listeners and the callback
 * are all built with this activity as their argument, and several fields are package-visible.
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
import com.calleto.reminders.activity.tips.ContractInfoTipActivity;
import com.calleto.reminders.adapter.PhotoClickListener;
import com.calleto.reminders.adapter.SettlementListAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.StatusCodes;
import com.calleto.reminders.model.AmountHistoryItem;
import com.calleto.reminders.model.PaymentRecord;
import com.calleto.reminders.model.ProjectOverview;
import com.calleto.reminders.util.DensityUtil;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.calleto.reminders.widget.RightTipPopupwindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettlementAmountActivity extends BaseActivity implements View.OnClickListener,PhotoClickListener{
	private ProjectOverview project;
	private TextView projectNameText;
	TextView summaryText;
	private RelativeLayout anchorLayout;
	private ImageView backButton,addButton,expandButton,closeButton;
	Dialog loadingDialog;
	private Dialog actionDialog;
	/**
	 * Created empty in loadIntentData; updateSettleButton scans it each time the action dialog
	 * opens.
	 */
	List<PaymentRecord> collectionItems;
	List<AmountHistoryItem> noteItems;
	private SwipeMenuListView menuList;
	SettlementListAdapter adapter;
	/**
	 * Forwarded as "collectionInput" by openPage whenever isAdd is false; this class only reads
	 * it.
	 */
	PaymentRecord selectedItem;
	private RightTipPopupwindow tipPopup;//头部弹出式引导提示窗口
	private ImageView trialButton,settleButton;
	private TextView sendAmountLabel,approveAmountLabel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settlement_amount);
		// loadIntentData must run before initViews, because initViews reads project for the title;
		// initListeners needs the menuList that initViews finds.
		loadIntentData();
		initViews();
		initListeners();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the activity becomes visible again, for example after TrialActivity or
		// SettleActivity closes, so the list is fetched again on every return.
		loadSettlementData(false,false);
	}
	
	private void initViews(){
		anchorLayout = (RelativeLayout) findViewById(R.id.fragment_anchor);
		loadingDialog = NetworkRequestDialog.createDialog(this);
		menuList = (SwipeMenuListView) findViewById(R.id.collection_list);
		backButton = (ImageView) findViewById(R.id.iv_left);
		expandButton = (ImageView) findViewById(R.id.bt_action_bar);
		summaryText = (TextView) findViewById(R.id.collection_summary);
		projectNameText = (TextView) findViewById(R.id.project_name_text);
		addButton = (ImageView) findViewById(R.id.icon_add);
		expandButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		projectNameText.setText(project.getProjectName());
	}
	
	private void loadIntentData(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The incoming key is "projectManage", while openPage sends the project onward under
		// "ProjectManage".
		project = (ProjectOverview) bundle.get("projectManage");		
		collectionItems = new ArrayList<>();
	}
	
	private void initListeners(){
		SettlementAmountMenuCreator creator = new SettlementAmountMenuCreator(this); // create menu.
		menuList.setMenuCreator(creator);
		menuList.setOnMenuItemClickListener(new SettlementAmountMenuListener(this));//listener menuItem click event
		menuList.setOnItemClickListener(new SettlementAmountItemClickListener(this));
	}

	/**
	 * Each call builds a fresh SettlementListAdapter from both lists, with this activity as the
	 * PhotoClickListener, so adapter views can report to photoClick.
	 */
	void bindAdapter(List<PaymentRecord> list,List<AmountHistoryItem> list2){
		adapter = new SettlementListAdapter(this,list,list2,this);
		menuList.setAdapter(adapter);
	}

	private void showActionDialog(){
		// Every call inflates a new view and reassigns the button fields, so later clicks,
		// rotateArrow and updateSettleButton act on the most recently shown dialog.
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_trial_settle_add, null);
		trialButton = (ImageView) dialogView.findViewById(R.id.icon_trial);
		settleButton = (ImageView) dialogView.findViewById(R.id.icon_settle);
		closeButton = (ImageView) dialogView.findViewById(R.id.icon_close);
		sendAmountLabel = (TextView) dialogView.findViewById(R.id.text1);
		approveAmountLabel = (TextView) dialogView.findViewById(R.id.text2);
		//更换按钮背景
		trialButton.setBackgroundResource(R.drawable.send_amount_bg);
		settleButton.setBackgroundResource(R.drawable.approve_amount_bg);
		sendAmountLabel.setText("送审金额");
		approveAmountLabel.setText("审定金额");
		//创建弹窗
		actionDialog =new Dialog(this,R.style.MyDialog);
		actionDialog.setContentView(dialogView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window =actionDialog.getWindow();
		//获得window窗口的属性
		WindowManager.LayoutParams attributes=window.getAttributes();
		//设置窗口宽度为充满全屏
		attributes.width=WindowManager.LayoutParams.MATCH_PARENT;		
		//设置窗口高度为包裹内容
		attributes.height=WindowManager.LayoutParams.WRAP_CONTENT;
		//设置窗口显示平移
		attributes.x = 0;
		// The vertical window offset is the full display height in pixels, read through
		// Display.getHeight.
		attributes.y =getWindowManager().getDefaultDisplay().getHeight();
		actionDialog.onWindowAttributesChanged(attributes);
		actionDialog.setCanceledOnTouchOutside(true);
		actionDialog.show();
		closeButton.setOnClickListener(this);
		trialButton.setOnClickListener(this);
		settleButton.setOnClickListener(this);
		// Runs after the listeners are attached because setOnClickListener makes a view clickable
		// again; called earlier, a disabled settle button would be re-enabled.
		updateSettleButton(collectionItems);
	}
	/**
	 * 旋转箭头
	 * @param angle
	 */
	private void rotateArrow(int angle) {
		// Rotates from 0 to angle degrees about the view's centre over 500 ms and keeps the end
		// pose; it targets closeButton, so it relies on showActionDialog having assigned that
		// field first, as onClick does.
		RotateAnimation ra = new RotateAnimation(0, angle, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		ra.setDuration(500);
		ra.setFillAfter(true);
		closeButton.setAnimation(ra);
	}

	/**
	 * 如果审定金额在收款明细中存在，则设置结算按钮不可点击，变成灰色
	 * @param items
	 */
	private void updateSettleButton(List<PaymentRecord> items){
		// An empty list returns before the loop, leaving the settle button as showActionDialog set
		// it up.
		if (items.size() == 0) {
			return;
		}
		for (PaymentRecord item : items) {
			// Matches the same label text shown under the approve button; the loop does not stop
			// at the first match, and repeated matches apply the same disabled state.
			if(item.typeName.equals("审定金额")){
				//设置结算按钮不可点击
				settleButton.setClickable(false);
				settleButton.setImageResource(R.drawable.settle_amount_disable);
			}
		}
	}
	/**
	 * 弹出右上角的提示信息
	 */
	private void showTipPopup(){
		// Built once: the listeners below are attached only on first creation, and later calls
		// reuse the same window.
		if (tipPopup == null) {
			tipPopup = new RightTipPopupwindow(this, StatusCodes.statusFirst, DensityUtil.dipToPx(context, 41), 1);
			View contentView = tipPopup.getContentView();
			RelativeLayout tipContent = (RelativeLayout) contentView.findViewById(R.id.popupwindow_body);
			ImageView closeButton = (ImageView) contentView.findViewById(R.id.tip_close);
			tipContent.setOnClickListener(this);
			closeButton.setOnClickListener(this);
			
		}
		//点击外部消失
		tipPopup.setOutsideTouchable(true); 	
		// Anchored to the top-right of anchorLayout's window; the y offset combines the
		// StatusCodes values with 50 dp converted to pixels.
		tipPopup.showAtLocation(anchorLayout, Gravity.RIGHT | Gravity.TOP, 0, StatusCodes.statusSecond - StatusCodes.statusThird + DensityUtil.dipToPx(context, 50));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_left:
			finish();
			break;
		case R.id.bt_action_bar:
			// showActionDialog must come first, since rotateArrow animates the closeButton that it
			// creates.
			showActionDialog();
			rotateArrow(135);
			break;
		case R.id.icon_add:
			showTipPopup();
			break;
		case R.id.popupwindow_body:
			// Passes isAdd false, so openPage also attaches selectedItem.
			openPage(this,ContractInfoTipActivity.class,false);
			break;
		case R.id.tip_close:
			tipPopup.dismiss();
			break;
		case R.id.icon_trial:
			actionDialog.dismiss();
			// Add mode, so openPage sends no selectedItem; the same holds for SettleActivity
			// below.
			openPage(this,TrialActivity.class,true);
			break;
		case R.id.icon_settle:
			actionDialog.dismiss();
			openPage(this, SettleActivity.class, true);
			break;
		case R.id.icon_close:
			actionDialog.dismiss();
			break;
		}
	}
	
	/**
	 * 操作页面，跳转到添加页面或者编辑页面
	 * @param context
	 * @param cls
	 * @param isAdd
	 */
	final void openPage(Context context,Class<?> cls,Boolean isAdd){
		Intent intent = new Intent(context, cls);
        // The project id travels both as an extra and inside the serialized project stored under
        // "ProjectManage".
        intent.putExtra("projectId", project.getId());
        intent.putExtra("isAdd", isAdd);
        Bundle data = new Bundle();
        data.putSerializable("ProjectManage", project);
        // Only edit mode carries the record; StartProjectActivity reads "collectionInput" when
        // "isAdd" is false.
        if(!isAdd)data.putSerializable("collectionInput",selectedItem);
        intent.putExtras(data);
		startActivity(intent);
	}
	
	/**
	 * Only delete == false builds a request, using the review/settlement list URL. The delete flag is also
	 * handed to the callback.
	 */
	private void loadSettlementData(Boolean delete,Boolean edit){
		String token = new SpUtil(this).getToken();
		RequestParams httpRequest = null;
		if(delete){
			if(edit){
				
			}
		}else{
			httpRequest = new RequestParams(ApiUrls.reviewSettlementListPageUrl);
		}
		// Both body parameters go with every list request, and the loading dialog is shown just
		// before the post.
		httpRequest.addBodyParameter("token", token);
		httpRequest.addBodyParameter("projectId", project.getId());
		loadingDialog.show();
		x.http().post(httpRequest, new SettlementAmountCallback(this,delete));
	}

	@Override
	public void photoClick(View view) {
		// The tag must be an Integer list position; it indexes the adapter to find the record
		// whose photoFilelist is sent.
		int position = (Integer) view.getTag();
		PaymentRecord temp = (PaymentRecord) adapter.getItem(position);
		Intent intent = new Intent(this,ContractPhotoActivity.class);
		Bundle pictures = new Bundle();
		// photoFilelist is cast to Serializable to fit the bundle, and isWeb true is passed along
		// to ContractPhotoActivity.
		pictures.putSerializable("pictureList", (Serializable) temp.photoFilelist);
		pictures.putBoolean("isWeb", true);
		intent.putExtras(pictures);
		context.startActivity(intent);
	}
}
