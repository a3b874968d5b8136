/*
 * Handles a pick in the project popup list. It shows the chosen project's name in the anchor
 * layout, records the project as both selected and current on the analysis fragment, then
 * refreshes that fragment and dismisses its popup.
 */
package com.calleto.reminders.activity.reports;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calleto.reminders.R;

class ProjectSelectListener implements AdapterView.OnItemClickListener{
        ProjectAnalysisFragment analysisFragment;
        RelativeLayout anchorLayout;

        ProjectSelectListener(ProjectAnalysisFragment fragment, RelativeLayout parent) {
            this.analysisFragment = fragment;
            this.anchorLayout = parent;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView selectedTextView = (TextView) anchorLayout.findViewById(R.id.tv_selected_project);

            // position indexes analysisFragment.projects directly, so the popup must list projects
            // in that order. With no list, only the refresh and dismiss run.
            if (analysisFragment.projects != null) {
                selectedTextView.setText(analysisFragment.projects.get(position).getProjectName());
                analysisFragment.selectedProject = analysisFragment.projects.get(position);
                analysisFragment.currentProject = analysisFragment.projects.get(position);
            }

            analysisFragment.refreshProjectInfo();
            analysisFragment.projectPopup.dismiss();
        }
    }
