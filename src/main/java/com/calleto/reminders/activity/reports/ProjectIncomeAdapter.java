/*
 * Expandable list adapter for the income report. Each group is a project title with exactly one
 * child, and that child shows the project's contract, people and amounts. groupTitles and items
 * are parallel lists indexed by group position. IncomeLoadCallback replaces both through the
 * setters and then calls notifyDataSetChanged. The group count comes from the titles alone, so
 * both lists must keep the same length.
 */
package com.calleto.reminders.activity.reports;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calleto.reminders.R;

import java.util.List;

class ProjectIncomeAdapter extends BaseExpandableListAdapter {
    final ProjectTotalIncomeFragment fragment;
    //查询到的项目名称
    private List<String> groupTitles;
    private List<ProjectIncomeItem> items;

    /**
     * Raw List parameters are stored without checks; the caller must pass Strings and
     * ProjectIncomeItems.
     */
    public ProjectIncomeAdapter(ProjectTotalIncomeFragment fragment, List groupTitles, List items) {
        super();
        this.fragment = fragment;
        this.groupTitles = groupTitles;
        this.items = items;
    }

    public void setItems(List<ProjectIncomeItem> items) {
        this.items = items;
    }

    public void setGroupTitles(List<String> groupTitles) {
        this.groupTitles = groupTitles;
    }

    public int getGroupCount() {
        return groupTitles.size();
    }

    public int getChildrenCount(int groupPosition) {
        // Each project expands to a single detail row.
        return 1;
    }

    public Object getGroup(int groupPosition) {
        return this.groupTitles.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because the single child maps to the item at the group's index.
        return this.items.get(groupPosition);
    }

    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    public boolean hasStableIds() {
        // Ids are plain positions, not tied to items, so they are reported as unstable.
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given; inflating with a null parent
        // means the layout root's XML layout params are not applied.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.fragment.activity);
            convertView = inflater.inflate(R.layout.item_report_income_group, (ViewGroup) null);
        }

        TextView titleView = (TextView) convertView.findViewById(R.id.tv_report_income_toptitle);
        titleView.setText(groupTitles.get(groupPosition));

        return convertView;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.fragment.activity);
            convertView = inflater.inflate(R.layout.item_report_project_income, (ViewGroup) null);
        }

        // Ids and getters are paired as written: contractNumberView gets the contract number,
        // UrgeResponsiblerView the party name, PartyNameView the company name,
        // ProjectCompanyNameView the manager and ProjectManagerView the urge responsible person.
        // Only company name and manager fall back to 无数据 when null or empty, and the three amounts
        // get a 万 suffix.
        ProjectIncomeItem item = this.items.get(groupPosition);

        ((TextView) convertView.findViewById(R.id.contractNumberView)).setText(item.getContractNumber());
        ((TextView) convertView.findViewById(R.id.UrgeResponsiblerView)).setText(item.getPartyName());
        ((TextView) convertView.findViewById(R.id.PartyNameView)).setText(item.getProjectCompanyName()==null||"".equals(item.getProjectCompanyName())?"无数据":item.getProjectCompanyName());
        ((TextView) convertView.findViewById(R.id.ProjectCompanyNameView)).setText(item.getProjectManager()==null||"".equals(item.getProjectManager())?"无数据":item.getProjectManager());
        ((TextView) convertView.findViewById(R.id.ProjectManagerView)).setText(item.getUrgeResponsibler());
        ((TextView) convertView.findViewById(R.id.ProjectPriceView)).setText(item.getProjectPrice() + "万");
        ((TextView) convertView.findViewById(R.id.PayTotalAmountView)).setText(item.getPayTotalAmount() + "万");
        ((TextView) convertView.findViewById(R.id.InvoiceAmountView)).setText(item.getInvoiceAmount() + "万");

        return convertView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected, so taps on them fire no child click.
        return false;
    }
}
