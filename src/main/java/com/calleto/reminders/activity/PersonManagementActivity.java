/*
 * Screen for assigning a project's payee, manager and participant roles, starting with a request
 * that posts the token and projectId when the screen is created. The payee and manager buttons
 * open member list dialogs, but only when payeeType is 2 or managerType is 3. submit() reads the
 * chosen Members back from the two buttons' tags, checks them for duplicates and required choices,
 * and then serialises an UrgeRecord with Gson. requestSave handles both the initial request and
 * the save, and hands the loading dialog's reply to PersonDetailCallback.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.constant.StatusCodes;
import com.calleto.reminders.model.Member;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PersonManagementActivity extends BaseActivity implements View.OnClickListener{
	Dialog loadingDialog;
	private ImageView backImage;
	private Button submitButton;

	TextView titleView;
	Button payeeButton;
	Button managerButton;
	Button roleButton;

	private String projectId;


	TextView payeeLabel;
	TextView managerLabel;
	TextView projectNumberView;
	TextView emptyView;

	LayoutInflater inflater;
	LinearLayout participantLayout;
	/**
	 * Edit codes: the payee button opens its picker only when this is 2, the manager button only
	 * when managerType is 3, and submit() also accepts participantType 4.
	 */
	int payeeType;
	int managerType;
	int participantType;
	/**
	 * Participant role records sent inside UrgeRecord; submit() refuses the list if any record
	 * equals another, and removeMemberById prunes it.
	 */
	List<MemberRecord> participants;
	/**
	 * Candidates for the payee and manager pickers; an empty list shows a toast instead of opening
	 * the dialog.
	 */
	ArrayList<Member> payees;
	ArrayList<Member> managers;
	int pendingCount;
	int lastPosition;
	private Member selectedPayee;
	private Member selectedManager;
	List<RoleItem> roles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_management);

		initViews();
		initData();
		// With false, requestSave posts the token and projectId to projectMemberAddPageUrl; the
		// values argument is not sent in that branch.
		requestSave(false, "");

	}

	private void initViews() {
		loadingDialog=NetworkRequestDialog.createDialog(this);
		backImage=(ImageView) findViewById(R.id.image_back);
		payeeLabel=(TextView) findViewById(R.id.payeeLabel); 
		managerLabel=(TextView) findViewById(R.id.managerLabel);
		submitButton=(Button) findViewById(R.id.button_submit);
		submitButton.setOnClickListener(this);

		payeeButton = (Button) findViewById(R.id.payeeButton);
		payeeButton.setOnClickListener(this);
		managerButton = (Button) findViewById(R.id.managerButton);
		managerButton.setOnClickListener(this);
		participantLayout = (LinearLayout) findViewById(R.id.participantLayout);
		titleView = (TextView) findViewById(R.id.title);
		inflater = LayoutInflater.from(this);
		roleButton = (Button) findViewById(R.id.roleButton);
		projectNumberView = (TextView) findViewById(R.id.projectNumberView);
		emptyView = (TextView) findViewById(R.id.emptyView);
		participants = new ArrayList<MemberRecord>();

		backImage.setOnClickListener(new FinishClickListener(this));

		// This must follow setOnClickListener above, which makes the button clickable again; here
		// it gets the blue selector background and stops taking clicks.
		if (AppConstants.isSelected) {
			submitButton.setBackgroundResource(R.drawable.selector_blue_button);
			submitButton.setClickable(false);
		}
	}


	private void initData() {
		Intent intent = getIntent();
		projectId = intent.getStringExtra("projectId");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.image_back:
			finish();
			break;
		case R.id.button_submit:
			submit();
			break;
		case R.id.payeeButton:
			if(payeeType == 2){
				if(payees!=null&&payees.size()<1){
					Toast.makeText(this, "没有更多用户可供选择", Toast.LENGTH_SHORT).show();
				}else{
					showPayeeDialog(v);
				}

			}else{
				Toast.makeText(this, "当前用户不能修改该信息", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.managerButton:
			if(managerType == 3){
				if(managers!=null&&managers.size()<1){
					Toast.makeText(this, "没有更多用户可供选择", Toast.LENGTH_SHORT).show();
				}else{
					showManagerDialog(v);
				}
			}else{
				Toast.makeText(this, "当前用户不能修改该信息", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Opens a list dialog for one participant row: type "role" lists roles, "user" lists
	 * AppConstants.contractItems, and any other type leaves the list without an adapter.
	 * PersonSelectListener gets the record, the button and the dialog to apply the choice.
	 */
	final void showPicker(final MemberRecord item, final View roleValueButton, String type){
		Dialog selectDialog = new Dialog(this, R.style.transparentFrameWindowStyle);

		View view = getLayoutInflater().inflate(R.layout.popin_height, null);

		ListView listView = (ListView)view.findViewById(R.id.boyList);
		if("role".equals(type)){
			listView.setAdapter(new RoleAdapter(this, roles));
		}else if("user".equals(type)){
			listView.setAdapter(new MemberAdapter(this, AppConstants.contractItems));
		}

		listView.setOnItemClickListener(new PersonSelectListener(this, roleValueButton, item, type, selectDialog));
		// Content height is half of StatusCodes.statusSecond, while the window's y offset set
		// below is the full value.
		selectDialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,  StatusCodes.statusSecond / 2));
		Window dialogWindow = selectDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = StatusCodes.statusSecond;
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		// The attributes are edited in place and pushed back through onWindowAttributesChanged so
		// position and width apply before show().
		selectDialog.onWindowAttributesChanged(lp);

		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
	}

	/**
	 * Payee picker with the same layout and window placement as showPicker. The result goes
	 * through PayeeSelectListener.
	 */
	private void showPayeeDialog(final View roleValueButton){
		Dialog selectDialog = new Dialog(this, R.style.transparentFrameWindowStyle);

		View view = getLayoutInflater().inflate(R.layout.popin_height, null);

		ListView listView = (ListView)view.findViewById(R.id.boyList);
		listView.setAdapter(new MemberAdapter(this, payees));

		listView.setOnItemClickListener(new PayeeSelectListener(this, roleValueButton, selectDialog));
		selectDialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,  StatusCodes.statusSecond / 2));
		Window dialogWindow = selectDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = StatusCodes.statusSecond;
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		selectDialog.onWindowAttributesChanged(lp);

		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
	}

	/**
	 * Same layout and window placement as showPayeeDialog, over managers; the choice goes through
	 * RoleSelectListener.
	 */
	private void showManagerDialog(final View roleValueButton){
		Dialog selectDialog = new Dialog(this, R.style.transparentFrameWindowStyle);

		View view = getLayoutInflater().inflate(R.layout.popin_height, null);

		ListView listView = (ListView)view.findViewById(R.id.boyList);
		listView.setAdapter(new MemberAdapter(this, managers));

		listView.setOnItemClickListener(new RoleSelectListener(this, roleValueButton, selectDialog));
		selectDialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,  StatusCodes.statusSecond / 2));
		Window dialogWindow = selectDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = StatusCodes.statusSecond;
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		selectDialog.onWindowAttributesChanged(lp);

		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
	}

	/**
	 * Submission is refused when the payee and manager have the same id, or when any participant
	 * record occurs more than once in participants (counted with equals).
	 */
	private void submit() {
		selectedPayee = (Member) payeeButton.getTag();
		selectedManager = (Member) managerButton.getTag();
		// A payee and manager with the same id block submission; if either is unset this check is
		// skipped.
		if(selectedPayee != null && selectedManager != null && (selectedPayee.getId().equals(selectedManager.getId()) ||
				(selectedManager.getId().equals(selectedPayee.getId())))){
			Toast.makeText(this, "您选择的用户有重复，不能提交信息", Toast.LENGTH_SHORT).show();
		}else{
			for(MemberRecord record : participants) {
				// Each record is counted against the whole list; for records A, B, B, A counts 1
				// and the first B counts 2, so the toast shows and nothing is sent.
				if(Collections.frequency(participants, record) > 1){
					Toast.makeText(this, "您选择的用户有重复，不能提交信息", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			SpUtil spUtil =new SpUtil(this);
			String u=spUtil.getToken();
			// At least one field must be editable (participantType 4, payeeType 2 or managerType
			// 3), otherwise a toast refuses the submission.
			if(participantType != 4 && payeeType != 2 && managerType != 3){
				Toast.makeText(this, "您不能提交信息", Toast.LENGTH_SHORT).show();
			}else{
				Member payee = (Member) payeeButton.getTag();
				// An editable payee or manager must have been chosen; a non-editable one may be
				// null and is then sent as an empty string.
				if(payeeType == 2 && payee == null){
					Toast.makeText(this, "请选择催款责任人", Toast.LENGTH_SHORT).show();
					return;
				}
				Member manager = (Member) managerButton.getTag();
				if(managerType == 3 && manager == null){
					Toast.makeText(this, "请选择项目经理", Toast.LENGTH_SHORT).show();
					return;
				}

				String payeeValue = payee != null?payee.getId() : "";
				String managerValue = manager != null ? manager.getId() : "";
				UrgeRecord record = new UrgeRecord(this, payeeType, managerType, participantType, 
						projectId, payeeValue, managerValue, participants);
				// The whole UrgeRecord, participants included, becomes one JSON string posted as
				// the "content" body parameter.
				String values = JsonUtil.getGson().toJson(record);

				requestSave(true, values);
			}
		}
	}

	/**
	 * Linear search of AppConstants.contractItems by id; a null id or no match gives null.
	 */
	private Member findMember(String memberValue) {
		if(memberValue != null) {
			for(Member member : AppConstants.contractItems) {
				if(memberValue.equals(member.getId()))
					return member;
			}
		}
		return null;
	}

	/**
	 * Returns the id of the first RoleItem whose name matches; a null, empty or unknown name gives
	 * null.
	 */
	String findRoleId(List<RoleItem> roles, String roleName) {
		if(roleName == null || roleName.equals(""))
			return null;

		for (int i = 0; i < roles.size(); i++) {
			if (roleName.equals(roles.get(i).getName())) {
				return roles.get(i).getId();
			}
		}
		return null;
	}

	/**
	 * Drops every participant record of the given user, so a removed row's user is no longer
	 * submitted with any role.
	 */
	void removeMemberById(String userId) {
		// Walking backwards means a removal never shifts an index still to be visited; a null
		// userId removes nothing.
		for (int i = participants.size() - 1; i >= 0; i--) {
			if (userId != null && userId.equals(participants.get(i).getUserId())) {
				participants.remove(i);
			}
		}
	}

	/**
	 * With submit true, this posts the token and JSON content to projectMemberSavePageUrl. With
	 * false, it posts the token and projectId to projectMemberAddPageUrl. The loading dialog is
	 * shown before the asynchronous post, and PersonDetailCallback receives the same flag.
	 */
	private void requestSave(Boolean submit, String values) {
		SpUtil spUtil =new SpUtil(this);
		String token=spUtil.getToken();
		RequestParams request;
		if(submit){
			request = new RequestParams(ApiUrls.projectMemberSavePageUrl);
			request.addBodyParameter("token",token);		
			request.addBodyParameter("content", values);
		}else{
			request=new RequestParams(ApiUrls.projectMemberAddPageUrl);
			request.addBodyParameter("token",token);
			request.addBodyParameter("projectId", projectId);
		}

		loadingDialog.show();
		x.http().post(request, new PersonDetailCallback(this, submit));
	}
}
