/*
 * Lists past projects with keyword search and a collect action. onCreate loads the unfiltered
 * list, the search icon or the editor action reloads with the typed term, and collectClick posts
 * the tapped project's id to the attention endpoint. Every request carries the stored token, shows
 * the loading dialog, and passes its mode to HistoryProjectCallback; updateList binds the projects
 * list to a new adapter.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.calleto.reminders.R;
import com.calleto.reminders.adapter.HisProjectActionListener;
import com.calleto.reminders.adapter.HisProjectListAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.model.ProjectOverview;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

import java.util.List;

/**
 * Acts as the list's action listener, so row buttons call collectClick and messageClick here.
 */
public class HisProjectActivity extends BaseActivity implements View.OnClickListener, HisProjectActionListener {

    private InputMethodManager inputMethodManager;
    private ImageView backButton;
    private ImageView searchButton;
    private EditText searchEditText;
    private ListView projectListView;
    private HisProjectListAdapter listAdapter;
    List<ProjectOverview> projects;
    private String searchKeyword;
    private String selectedProjectId;
    private ProjectOverview selectedProject;
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_project);
        initViews();
        loadProjects(0);
    }

    // 初始化界面
    private void initViews() {
        loadingDialog = NetworkRequestDialog.createDialog(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        backButton = (ImageView) findViewById(R.id.back);
        searchButton = (ImageView) findViewById(R.id.project_search_icon);
        searchEditText = (EditText) findViewById(R.id.project_search_content);
        projectListView = (ListView) findViewById(R.id.his_project_list);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * A new adapter is created on each call, with this activity as its row action listener.
     */
    final void updateList() {
        listAdapter = new HisProjectListAdapter(this, projects, this);
        projectListView.setAdapter(listAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.project_search_icon:
                search();
                break;
            default:
                break;
        }
    }

    /**
     * An empty box reloads everything (mode 0); any text searches by term (mode 1).
     */
    final void search() {
        searchKeyword = searchEditText.getText().toString();
        if (searchKeyword.equals("") || searchKeyword == null) {
            loadProjects(0);
        } else {
            loadProjects(1);
        }
    }

    // 点击空白处收起键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    // 加载数据
    final void loadProjects(int i) {

        SpUtil spUtil = new SpUtil(this);
        String token = spUtil.getToken();
        RequestParams paramsHttpRequest = null;
        // 加载无关键词的全部结果
        if (i == 0) {
            paramsHttpRequest = new RequestParams(
                    ApiUrls.projectHistoryPageUrl);
            paramsHttpRequest.addBodyParameter("term", "");
        }
        // 加载关键词结果
        if (i == 1) {
            paramsHttpRequest = new RequestParams(
                    ApiUrls.projectHistoryPageUrl);
            paramsHttpRequest.addBodyParameter("term", searchKeyword);
        }
        // 收藏
        if (i == 2) {
            // The search box is cleared before a collect request.
            searchEditText.setText("");
            paramsHttpRequest = new RequestParams(ApiUrls.attentionPageUrl);
            paramsHttpRequest.addBodyParameter("projectId", selectedProjectId);
        }
        paramsHttpRequest.addBodyParameter("token", token);
        loadingDialog.show();
        x.http().post(paramsHttpRequest, new HistoryProjectCallback(this, i));
    }

    @Override
    public void collectClick(View view) {
        // The row position comes from the view's tag and indexes into projects.
        Integer position = (Integer) view.getTag();
        selectedProject = projects.get(position);
        selectedProjectId = selectedProject.getId();
        loadProjects(2);
    }

    @Override
    public void messageClick(View view) {
        // Only records the selected project; no request is sent.
        Integer position = (Integer) view.getTag();
        selectedProject =  projects.get(position);
        selectedProjectId = selectedProject.getId();
    }
}
