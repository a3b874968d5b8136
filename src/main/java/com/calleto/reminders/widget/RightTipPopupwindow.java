/*
 * Picks, by tipType, the item ids, labels, close id and close icon of a tip menu and hands them to
 * TipPopupwindow with the close icon on the right. itemIds and itemLabels must return arrays of
 * equal length with matching order, as item i gets label i. Arguments are evaluated left to right,
 * so an unknown type, including 2, throws from itemIds before the popup is built.
 */
package com.calleto.reminders.widget;

import android.content.Context;

import com.calleto.reminders.R;

/**
 * The tip menu opened from a screen's top-right icon. tipType picks the screen's menu:
 * 0 the collection plan menu (seven tips), 1 the contract information tip alone,
 * 3 the collection input menu (three tips), 4 the project information menu (four tips).
 */
public class RightTipPopupwindow extends TipPopupwindow
{
	public RightTipPopupwindow(Context context, int width, int height, int tipType)
	{
		super(context, width, height, itemIds(tipType), itemLabels(tipType), closeId(tipType),
				tipType == 0 ? android.R.drawable.arrow_up_float
						: android.R.drawable.ic_menu_close_clear_cancel, false);
	}

	private static int[] itemIds(int tipType)
	{
		switch (tipType)
		{
		case 0:
			return new int[] { R.id.pan_popup_item_base_info, R.id.pan_popup_item_building_and_contract,
					R.id.pan_popup_item_change_contract, R.id.pan_popup_item_collect_commission,
					R.id.pan_popup_item_invoice, R.id.pan_popup_item_contacts,
					R.id.pan_popup_item_actual_arrival };
		case 1:
			return new int[] { R.id.popupwindow_body };
		case 3:
			return new int[] { R.id.layout_ctr_tips, R.id.layout_invoice_tips, R.id.layout_rel_tips };
		case 4:
			return new int[] { R.id.RelativeLayout_popup_tip_1, R.id.RelativeLayout_popup_tip_2,
					R.id.RelativeLayout_popup_tip_3, R.id.RelativeLayout_popup_tip_4 };
		default:
			// Also reached for type 2, which no menu uses.
			throw new IllegalArgumentException("Unknown tip type " + tipType);
		}
	}

	private static String[] itemLabels(int tipType)
	{
		switch (tipType)
		{
		case 0:
			return new String[] { "合同信息", "付款约定", "调整付款约定", "保证金", "发票", "联络人", "实收预收对比" };
		case 1:
			return new String[] { "合同信息" };
		case 3:
			return new String[] { "合同信息", "发票", "实际收款" };
		case 4:
			return new String[] { "项目通讯录", "合同信息", "付款约定", "保证金" };
		default:
			throw new IllegalArgumentException("Unknown tip type " + tipType);
		}
	}

	private static int closeId(int tipType)
	{
		switch (tipType)
		{
		case 0:
			return R.id.pan_tip_up;
		case 4:
			return R.id.ImageView_close_tip_popup;
		// Covers types 1 and 3; unknown types never reach here, since itemIds throws first.
		default:
			return R.id.tip_close;
		}
	}
}
