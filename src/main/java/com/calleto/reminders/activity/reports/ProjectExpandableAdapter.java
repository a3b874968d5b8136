/*
 * Feeds the report's expandable list: each group title has exactly one child, and the child of
 * group i is projects.get(i), so the two lists match by index. Group rows carry a toggle icon
 * wired to GroupToggleListener, which expands or collapses the group through the fragment's list
 * view. Child rows show one project's fields. After each value is written, its label, value,
 * container and a key id go to detailFragment's visibility helpers, so the fragment's column
 * settings decide what shows.
 */
package com.calleto.reminders.activity.reports;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calleto.reminders.R;

import java.util.List;

class ProjectExpandableAdapter extends BaseExpandableListAdapter {
        /**
         * Shared back-reference that supplies the activity for inflation, the list view for
         * GroupToggleListener and the visibility helpers for child rows.
         */
        final ProjectDetailFragment detailFragment;
		private List<String> groupTitles;
		/**
		 * Indexed by group position, not child position. It must hold at least as many items as
		 * groupTitles, or getChild and getChildView throw IndexOutOfBoundsException.
		 */
		private List<ProjectDetailItem> projects;

        public List<ProjectDetailItem> getProjects() {
            return projects;
        }

        /**
         * Only swaps the reference and notifies no observers, so the list keeps its old rows until
         * notifyDataSetChanged is called; the same holds for setGroupTitles.
         */
        public void setProjects(List<ProjectDetailItem> projects) {
            this.projects = projects;
        }

        /**
         * The raw lists are assigned to the typed fields without a check, so gt must contain
         * Strings and children ProjectDetailItems. A wrong element type fails later with
         * ClassCastException when getGroupView or getChildView reads it.
         */
        public ProjectExpandableAdapter(ProjectDetailFragment detailFragment, List gt, List children) {
			this.detailFragment = detailFragment;
		    this.groupTitles = gt;
		    this.projects = children;
		}

         public void setGroupTitles(List<String> groupTitles) {
             this.groupTitles = groupTitles;
         }

        /**
         * Group count comes from the titles alone, so the list shows one group per title whatever
         * the length of projects.
         */
        @Override
        public int getGroupCount() {
            return groupTitles.size();
        }

        /**
         * Every group has exactly one child, the project's detail card, so getChildId always
         * receives and returns 0.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupTitles.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return projects.get(groupPosition);
        }

        /**
         * Ids are plain positions and hasStableIds reports false, so the list cannot track rows by
         * id across data changes.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
            // A new group layout is inflated on every call rather than reusing view, so each row
            // gets a GroupToggleListener bound to its current position.
            View ll = LayoutInflater.from(detailFragment.activity)
                    .inflate(R.layout.item_group, null);
            ImageView switcher = (ImageView) ll.findViewById(R.id.iv_toggle_switcher);
            switcher.setOnClickListener(new GroupToggleListener(this, groupPosition));

            TextView tv = (TextView) ll.findViewById(R.id.tv_project_group_title);
            tv.setText(groupTitles.get(groupPosition));
            return ll;
        }

        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
            // A recycled child layout is reused when the list passes one in. Every field below is
            // rewritten and handed to a visibility helper again, so the row takes the new
            // project's values.
            if (view == null) {
                view = LayoutInflater.from(detailFragment.activity).inflate(R.layout.item_project_detail_report, null);
            }

            // The project is picked by group position i, since each group's only child is that
            // group's project.
            ProjectDetailItem item = projects.get(i);
            TextView contractNumberLabel = (TextView) view.findViewById(R.id.tv_tag_contract_number);
            TextView contractNumberTv = (TextView) view.findViewById(R.id.tv_contract_number);
            contractNumberTv.setText(item.getContractNumber());
            // The trailing id is the key under which detailFragment's column checkbox stores this
            // field's visibility (fields without a checkbox are always shown).
            detailFragment.applyVisibilityByCode(contractNumberLabel, contractNumberTv,
                    view.findViewById(R.id.rl_contract_number), R.id.tv_contract_number);

            TextView partyNameLabel = (TextView) view.findViewById(R.id.tv_tag_party_name);
            TextView partNameTv = (TextView) view.findViewById(R.id.tv_party_name);
            partNameTv.setText(item.getPartyName());
            detailFragment.applyVisibilityByCode(partyNameLabel, partNameTv, view
                    .findViewById(R.id.rl_party_name), R.id.tv_party_name);

            TextView projectCompanyLabel = (TextView) view.findViewById(R.id.tv_tag_project_company);
            TextView projectCompanyTv = (TextView) view.findViewById(R.id.tv_project_company);
            projectCompanyTv.setText(item.getProjectCompanyName());
            detailFragment.applyVisibilityByCode(projectCompanyLabel, projectCompanyTv, view
                    .findViewById(R.id.rl_project_company), R.id.tv_project_company);

            TextView projectManagerLabel = (TextView) view.findViewById(R.id.tv_tag_project_manager);
            TextView projectManagerTv = (TextView) view.findViewById(R.id.tv_project_manager);
            projectManagerTv.setText(item.getProjectManager());
            TextView urgePeopleLabel = (TextView) view.findViewById(R.id.tv_tag_urge_people);
            TextView urgePeopleTv = (TextView) view.findViewById(R.id.tv_urge_people);
            urgePeopleTv.setText(item.getUrgeResponsibler());
            // Manager and urger share the rl_project_manager row, so the pair helper gets both
            // label and value sets, one key id for each, plus the shared container.
            detailFragment.applyVisibilityPair(projectManagerLabel, projectManagerTv, urgePeopleLabel,
                    urgePeopleTv, R.id.pm_value_tv, R.id.prompt_value_tv, view.findViewById(R.id
                            .rl_project_manager));

            TextView contractPriceLabel = (TextView) view.findViewById(R.id.tv_tag_contract_price);
            TextView contractPriceTv = (TextView) view.findViewById(R.id.tv_contract_price);
            Log.i("aa", "合同价：" + item.getContractPrice());
            // Money values are shown as the number joined to the 万 suffix; the log line above
            // records the same contract price.
            contractPriceTv.setText(item.getContractPrice() + "万");
            // Null is passed as the container here, as it is for settlement and for the
            // single-field call on the returned amount.
            detailFragment.applyVisibilityByCode(contractPriceLabel, contractPriceTv, null, R.id.tv_contract_price);

            TextView reviewDataLabel = (TextView) view.findViewById(R.id.tv_tag_review_fees);
            TextView reviewDataTv = (TextView) view.findViewById(R.id.tv_review_fees);
            reviewDataTv.setText(item.getReviewAmount() + "万");
            detailFragment.applyVisibilityByCode(reviewDataLabel, reviewDataTv,
                    view.findViewById(R.id.rl_review_fees), R.id.tv_review_fees);

            TextView lastPayedDateLabel = (TextView) view.findViewById(R.id.tv_tag_last_payed_date);
            TextView lastPayedDateTv = (TextView) view.findViewById(R.id.tv_last_payed_date);
            LinearLayout lastPayedLayout = (LinearLayout) view.findViewById(R.id.ll_last_payed_time);
            lastPayedDateTv.setText(item.getExpectedPeriod());
            detailFragment.applyVisibilityByCode(lastPayedDateLabel, lastPayedDateTv, lastPayedLayout, R.id
                    .tv_tag_last_payed_date);

            TextView nextExpectedDateLabel = (TextView) view.findViewById(R.id.tv_tag_next_expected_date);
            TextView nextExpectedDateTv = (TextView) view.findViewById(R.id.tv_next_expected_data);
            // This field shows an amount with the 万 suffix, not a date, whatever the view's name
            // says.
            nextExpectedDateTv.setText(item.getNextExpectedAmount() + "万");
            LinearLayout nextExceptionDateLayout = (LinearLayout) view.findViewById(R.id.ll_next_expected_time);
            detailFragment.applyVisibilityByCode(nextExpectedDateLabel, nextExpectedDateTv, nextExceptionDateLayout,
                    R.id.next_month_collect_value_tv);

            TextView schedEndPayLabel = (TextView) view.findViewById(R.id.tv_tag_sched_end_pay_date);
            TextView schedEndPayTv = (TextView) view.findViewById(R.id.tv_sched_end_pay_date);
            schedEndPayTv.setText(item.getSchedEndPayDate());
            LinearLayout schedEndPayLayout = (LinearLayout) view.findViewById(R.id.ll_sched_end_pay_time);
            detailFragment.applyVisibilityByCode(schedEndPayLabel, schedEndPayTv, schedEndPayLayout, R.id
                    .next_month_date_key_tv);

            TextView noSchedPayDateLabel = (TextView) view.findViewById(R.id.tv_tag_no_sched_pay_date);
            TextView noSchedPayDateTv = (TextView) view.findViewById(R.id.tv_no_sched_pay_date);
            noSchedPayDateTv.setText(item.getNoschedAmount() + "万");
            LinearLayout noSchedPayDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_sched_pay_time);
            detailFragment.applyVisibilityByCode(noSchedPayDateLabel, noSchedPayDateTv, noSchedPayDataLayout, R.id
                    .uncollect_progress_key_tv);

            TextView payedSumPriceLabel = (TextView) view.findViewById(R.id.tv_tag_payed_sum_price);
            TextView payedSumPriceTv = (TextView) view.findViewById(R.id.tv_payed_sum_price);
            payedSumPriceTv.setText(item.getPayTotalAmount() + "万");
            TextView noPayPriveLabel = (TextView) view.findViewById(R.id.tv_tag_no_pay_price);
            TextView noPayPriceTv = (TextView) view.findViewById(R.id.tv_no_play_price);
            noPayPriceTv.setText(item.getNoPayAmount() + "万");
            LinearLayout payPriceLayout = (LinearLayout) view.findViewById(R.id.ll_pay_price);
            // Paid total and unpaid amount share ll_pay_price and are keyed separately by
            // total_money_value_tv and uncollect_money_value_tv.
            detailFragment.applyVisibilityPair(payedSumPriceLabel, payedSumPriceTv, noPayPriveLabel, noPayPriceTv,
                    R.id.total_money_value_tv, R.id.uncollect_money_value_tv, view.findViewById(R.id.ll_pay_price));

            TextView evidencePriceLabel = (TextView) view.findViewById(R.id.tv_tag_evidence_price);
            TextView evidencePriceTv = (TextView) view.findViewById(R.id.tv_evidence_price);
            evidencePriceTv.setText(item.getEveAmount() + "万");
            LinearLayout evidencePriceLayout = (LinearLayout) view.findViewById(R.id.ll_evidence_amount);
            detailFragment.applyVisibilityByCode(evidencePriceLabel, evidencePriceTv, evidencePriceLayout, R.id
                    .end_of_date_value_tv);

            TextView overduePriceLabel = (TextView) view.findViewById(R.id.tv_tag_overdue_price);
            TextView overduePriceTv = (TextView) view.findViewById(R.id.tv_overdue_price);
            overduePriceTv.setText(item.getOverdueAmount() + "万");
            TextView projectStageLabel = (TextView) view.findViewById(R.id.tv_tag_project_stage);
            TextView projectStageTv = (TextView) view.findViewById(R.id.tv_project_stage);
            projectStageTv.setText(item.getProjectStageName());
            LinearLayout overdueLayout = (LinearLayout) view.findViewById(R.id.ll_overdue_amount);
            // Overdue amount and project stage share ll_overdue_amount, keyed by
            // exceed_date_value_tv and project_status_value_tv.
            detailFragment.applyVisibilityPair(overduePriceLabel, overduePriceTv, projectStageLabel, projectStageTv,
                    R.id.exceed_date_value_tv, R.id.project_status_value_tv, view.findViewById(R.id.ll_overdue_amount));

            TextView marginPriceLabel = (TextView) view.findViewById(R.id.tv_tag_margin_price);
            TextView marginPriceTv = (TextView) view.findViewById(R.id.tv_margin_price);
            marginPriceTv.setText(item.getMargin() + "万");
            TextView refundNopePriceLabel = (TextView) view.findViewById(R.id.tv_tag_refund_nope_time);
            TextView refundNopeePriceTv = (TextView) view.findViewById(R.id.tv_refund_nope_time);
            refundNopeePriceTv.setText(item.getRefundDate());
            detailFragment.applyVisibilityPair(marginPriceLabel, marginPriceTv, refundNopePriceLabel, refundNopeePriceTv,
                    R.id.deposit_value_tv, R.id.return_date_value_tv, view.findViewById(R.id.ll_margin_amount));

            TextView returnPriceLabel = (TextView) view.findViewById(R.id.tv_return_price);
            TextView returnPriceTv = (TextView) view.findViewById(R.id.tv_tag_return_price);
            returnPriceTv.setText(item.getReturnMoney() + "万");
            detailFragment.applyVisibilityByCode(returnPriceLabel, returnPriceTv, null, R.id
                    .already_return_value_tv);

            TextView returnPlanTimeLabel = (TextView) view.findViewById(R.id.tv_return_plan_time);
            TextView returnPlanTimeTv = (TextView) view.findViewById(R.id.tv_return_plan_time_value);
            returnPlanTimeTv.setText(item.getReturnDate());
            // The returned amount goes through two helper calls: alone under
            // already_return_value_tv above, then in this pair with the planned return date inside
            // ll_return_amount.
            detailFragment.applyVisibilityPair(returnPriceLabel, returnPriceTv, returnPlanTimeLabel,
                    returnPlanTimeTv, R.id.already_return_value_tv, R.id.real_return_date_value_tv, view.findViewById(R
                            .id.ll_return_amount));

            TextView invoiceLabel = (TextView) view.findViewById(R.id.tv_tag_keep_invoice);
            TextView invoiceTv = (TextView) view.findViewById(R.id.tv_keep_invoice);
            invoiceTv.setText(item.getInvoiceAmount() + "万");
            detailFragment.applyVisibilityByCode(invoiceLabel, invoiceTv, view.findViewById(R.id.ll_invoice), R.id
                    .alread_open_invoice_value_tv);

            TextView settlementLabel = (TextView) view.findViewById(R.id.tv_tag_settlement);
            TextView settlementTv = (TextView) view.findViewById(R.id.tv_settlement);
            settlementTv.setText(item.getSettlementAmount() + "万");
            detailFragment.applyVisibilityByCode(settlementLabel, settlementTv, null,
                    R.id.tv_settlement);

            return view;
        }

        /**
         * Child cards are not selectable, so the list does not treat a tap on a project card as a
         * child click.
         */
        @Override
        public boolean isChildSelectable(int i, int i1) {
            return false;
        }
    }
