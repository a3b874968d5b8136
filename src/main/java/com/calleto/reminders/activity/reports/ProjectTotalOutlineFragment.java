/*
 * Shows the project summary page. On first view creation it inflates the layout, collects the
 * summary text views and posts the saved token to the total-report endpoint, handing every view to
 * OutlineLoadCallback to fill. The root view is kept in a field, so when ReportActivity swaps this
 * same instance back in, the cached view is returned and no new request is sent. Tapping a summary
 * tile clears the activity's detail mode, switches to the detail tab and asks the detail fragment
 * to load projects with a number chosen by the tile.
 */
package com.calleto.reminders.activity.reports;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

/**
 * 项目总览 Fragment
 *
 */
public class ProjectTotalOutlineFragment extends Fragment implements View.OnClickListener{
	ReportActivity activity;
	private View rootView;
	Dialog loadingDialog;

	private RelativeLayout detailItem;
	private RelativeLayout analysisItem;
	private RelativeLayout incomeItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 创建加载动画对话框
		loadingDialog = NetworkRequestDialog.createDialog(getActivity());

		// Only the first creation builds the view and requests data. Later calls return the cached
		// root, whose values stay as the first response left them.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_project_outline,
					container, false);

			// The three tiles register this fragment as their click listener. The text views below
			// are not kept in fields and reach OutlineLoadCallback only as constructor arguments.
			detailItem = (RelativeLayout) rootView.findViewById(R.id.rl_project_detail);
			detailItem.setOnClickListener(this);
			TextView projectPrice = (TextView) rootView
					.findViewById(R.id.tv_project_price);
			TextView contractPrice = (TextView) rootView
					.findViewById(R.id.tv_contract_price);
			TextView paySum = (TextView) rootView
					.findViewById(R.id.tv_pay_total);
			TextView noPay = (TextView) rootView.findViewById(R.id.tv_no_pay);
			TextView overdue = (TextView) rootView
					.findViewById(R.id.tv_pay_overdue);
			TextView noSchedate = (TextView) rootView
					.findViewById(R.id.tv_no_sched_date);
			TextView invoice = (TextView) rootView
					.findViewById(R.id.tv_invoice);
			TextView projectGoal = (TextView) rootView
					.findViewById(R.id.tv_project_goal);
            analysisItem = (RelativeLayout) rootView.findViewById(R.id.rl_income_analysis);
            analysisItem.setOnClickListener(this);
			TextView annulPrice = (TextView) rootView
					.findViewById(R.id.tv_annual_income);
			TextView incomeNoSchedate = (TextView) rootView
					.findViewById(R.id.tv_income_no_sched_date);
			TextView incomePaySum = (TextView) rootView
					.findViewById(R.id.tv_income_pay_sum);
			TextView incomeNoPay = (TextView) rootView
					.findViewById(R.id.tv_income_no_pay);
			TextView incomeOverdue = (TextView) rootView
					.findViewById(R.id.tv_income_overdue);
			TextView incomeInvoice = (TextView) rootView
					.findViewById(R.id.tv_income_invoice);
			TextView reveGoal = (TextView) rootView
					.findViewById(R.id.tv_reve_goal);
			incomeItem = (RelativeLayout) rootView.findViewById(R.id.rl_project_income);
			incomeItem.setOnClickListener(this);
			TextView costPrice1 = (TextView) rootView
					.findViewById(R.id.tv_cost_project_price);
			TextView costPaySum = (TextView) rootView
					.findViewById(R.id.tv_cost_pay_total);
			TextView costNoPay = (TextView) rootView
					.findViewById(R.id.tv_cost_no_pay);
			TextView expenseContractPrice = (TextView) rootView
					.findViewById(R.id.tv_expense_contract_price);
			TextView costEvidence = (TextView) rootView
					.findViewById(R.id.tv_cost_evidence);
			TextView costOverdue = (TextView) rootView
					.findViewById(R.id.tv_cost_overdue);
			TextView costInvoice = (TextView) rootView
					.findViewById(R.id.tv_cost_invoice);
			TextView totalCostGoal = (TextView) rootView
					.findViewById(R.id.tv_total_cost_goal);

			// activity is assigned only here, on first view creation. onClick relies on it, which
			// works because clicks can only come from the views built in this block.
			activity = (ReportActivity) getActivity();
			RequestParams request = new RequestParams(ApiUrls.projectTotalReportUrl);
			request.addBodyParameter("token", SpUtil.getToken(activity));
			// The dialog is shown just before the post so that it covers the network wait.
			loadingDialog.show();
			// OutlineLoadCallback takes the views by position, so this argument order must match
			// its constructor's parameter order exactly. Swapping two views compiles fine but puts
			// each value in the other's field.
			x
					.http()
					.post(request,
							new OutlineLoadCallback(this, annulPrice,
									incomeNoSchedate, incomePaySum,
									incomeNoPay, incomeOverdue, incomeInvoice,
									reveGoal, costPrice1, costPaySum,
									costNoPay, expenseContractPrice,
									costEvidence, costOverdue, costInvoice,
									projectPrice, contractPrice, paySum, noPay,
									overdue, noSchedate, invoice, projectGoal,
									totalCostGoal));
		}

		return rootView;
	}

	@Override
	public void onAttach(Context context) {
        super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onClick(View v) {
		// The token is read fresh from SpUtil on each click. Detail mode is cleared for every
		// click, and the detail tab is restyled afterwards even when the id matches no case.
		String token = SpUtil.getToken(getActivity());
		activity.setDetailMode(false);
		switch(v.getId()) {
			// Each tile passes its own number, 1 to 4, to loadProjects, and the detail fragment
			// decides what each number selects.
			case R.id.rl_project_detail:
				activity.switchTab(ReportActivity.TAB_IDENTIFIER_DETAIL);
				activity.getDetailFragment().loadProjects(1, token);
				break;
			case R.id.rl_income_analysis:
				activity.switchTab(ReportActivity.TAB_IDENTIFIER_DETAIL);
				activity.getDetailFragment().loadProjects(2, token);
				break;
			case R.id.rl_project_income:
				activity.switchTab(ReportActivity.TAB_IDENTIFIER_DETAIL);
				activity.getDetailFragment().loadProjects(3, token);
				break;
			case R.id.rl_gross_profit_income:
				activity.switchTab(ReportActivity.TAB_IDENTIFIER_DETAIL);
				activity.getDetailFragment().loadProjects(4, token);
				break;
			default: break;
		}
        activity.updateTabStyle(ReportActivity.TAB_IDENTIFIER_DETAIL);
	}
}
