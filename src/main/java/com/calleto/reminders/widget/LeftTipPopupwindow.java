package com.calleto.reminders.widget;

import android.content.Context;

import com.calleto.reminders.R;

/**
 * The tip menu opened from the report screen's top-left icon: seven tips of the chosen project.
 */
public class LeftTipPopupwindow extends TipPopupwindow
{
	public LeftTipPopupwindow(Context context, int width, int height)
	{
		super(context, width, height,
				new int[] { R.id.rl_contract_tip, R.id.rl_change_contract_tip, R.id.rl_invoice_tip,
						R.id.rl_actual_receive_tip, R.id.rl_contact_person_tip, R.id.rl_collection_tip,
						R.id.rl_rest_collection_plan_time_tip },
				new String[] { "付款约定", "调整付款约定", "发票", "实际收款", "联络人", "收款计划对比", "剩余需回款" },
				R.id.iv_change_tips_close, android.R.drawable.ic_menu_close_clear_cancel, true);
	}
}
