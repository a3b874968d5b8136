/*
 * Shows a filter panel with three expandable stage groups, three state choices and an attention
 * marker, and turns the choices into a list of strings for the host activity. bindViews wires the
 * views and rebuilds the last selection from static fields of AppConstants. toggleOption flips one
 * view's selected state and colour, and for a group toggle it also shows or hides that group's
 * options. On search, saveSelection encodes the selected views into an eleven-entry list and
 * writes the same values back to AppConstants, so a later instance can restore them. submitSearch
 * then hands the list to the activity stored by onAttach.
 */
package com.calleto.reminders.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.AppConstants;

import java.util.ArrayList;

/**
 * The host activity must implement StringListCallback, or attaching fails; the selected state of
 * each TextView is the only record of the user's choices until search is pressed.
 */
public class MyProjectSearchFragment extends Fragment implements View.OnClickListener {
    private ImageView attentionIcon;
    private TextView stage0Option2;
    private TextView stage0Option1;
    private TextView stage0Option0;
    private TextView stage0Toggle;
    private TextView stage1Option0;
    private TextView stage1Option1;
    private TextView stage1Toggle;
    private TextView stage2Option0;
    private TextView stage2Option1;
    private TextView stage2Toggle;
    private TextView state0;
    private TextView state1;
    private TextView state2;
    private Button searchButton;
    private String filterValue0 = "";
    private String filterValue1 = "";

    private String filterValue2 = "";
    private String filterValue3 = "";
    private String filterValue4 = "";
    private String filterValue5 = "";
    private String filterValue6 = "";
    private String filterValue7 = "";
    private String filterValue8 = "";
    private String filterValue9 = "";
    private String filterValue10 = "0";

    /**
     * Stays null until the first saveSelection call, and is rebuilt as a new list on every search.
     */
    private ArrayList<String> selectionValues;
    /**
     * Static, so it is shared by every instance; onAttach sets it and onDetach clears it.
     */
    public static StringListCallback callback;

    public MyProjectSearchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_project_search, null);
        AppConstants.isUploading = true;
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        stage0Toggle = (TextView) view.findViewById(R.id.contact_filter_text0);
        stage0Option0 = (TextView) view.findViewById(R.id.contact_filter_text1);
        stage0Option1 = (TextView) view.findViewById(R.id.contact_filter_text2);
        stage0Option2 = (TextView) view.findViewById(R.id.contact_filter_text3);

        stage1Toggle = (TextView) view.findViewById(R.id.contact_filter_text4);
        stage1Option0 = (TextView) view.findViewById(R.id.contact_filter_text5);
        stage1Option1 = (TextView) view.findViewById(R.id.contact_filter_text6);
        stage2Toggle = (TextView) view.findViewById(R.id.contact_filter_text7);
        stage2Option0 = (TextView) view.findViewById(R.id.contact_filter_text8);
        stage2Option1 = (TextView) view.findViewById(R.id.contact_filter_text9);
        state0 = (TextView) view.findViewById(R.id.my_customer_select_state_text0);
        state1 = (TextView) view.findViewById(R.id.my_customer_select_state_text1);
        state2 = (TextView) view.findViewById(R.id.my_customer_select_state_text3);
        attentionIcon = (ImageView) view.findViewById(R.id.contact_search_attention);
        searchButton = (Button) view.findViewById(R.id.customer_search_submit);
        //设置checkbox的点击事件
        TextView[] views = {stage0Toggle, stage0Option0, stage0Option1, stage0Option2,
                stage1Toggle, stage1Option0, stage1Option1,
                stage2Toggle, stage2Option0, stage2Option1,
                state0, state1, state2};
        for (int i = 0; i < views.length; i++) {
            // Each of the thirteen tag views gets its own listener, built with this fragment, the
            // whole array and that view's index.
            views[i].setOnClickListener(new SearchTagClickListener(this, views, i));
        }
        attentionIcon.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // The stage1 and stage2 options start hidden so that only their toggles show. The stage0
        // options keep the layout's visibility here; they are hidden below only when no stage0
        // value was saved.
        stage1Option0.setVisibility(View.INVISIBLE);
        stage1Option1.setVisibility(View.INVISIBLE);
        stage2Option0.setVisibility(View.INVISIBLE);
        stage2Option1.setVisibility(View.INVISIBLE);


        //显示搜索条件,以及设置选项
        if (AppConstants.isFirstLaunch) {
            // On first launch the stage0 group starts open, because selecting its toggle makes its
            // three options visible, and state0 starts selected.
            toggleOption(stage0Toggle);
            toggleOption(state0);
        } else {
            Log.i("aa", "初始化搜索"
                    + "projectStage0=" + AppConstants.STATUS_ZERO + ","
                    + "projectStage1=" + AppConstants.STATUS_ONE + ","
                    + "projectStage2=" + AppConstants.STATUS_TWO + ","
                    + "projectStage3=" + AppConstants.selectedProjectId + ","
                    + "projectStage4=" + AppConstants.selectedContractId + ","
                    + "projectStage5=" + AppConstants.selectedPayId + ","
                    + "projectStage6=" + AppConstants.selectedCollectionId
            );
            Log.i("aa", "projectState0=" + AppConstants.lastSelectedIndex + ","
                    + "projectState1=" + AppConstants.searchKeyword + ","
                    + "projectState2=" + AppConstants.selectedDate
            );
            Log.i("aa", "projectAttention=" + AppConstants.selectedCompany);
            Log.i("aa", "projectOnly0=" + AppConstants.selectedType + ","
                    + "projectOnly1=" + AppConstants.selectedName + ","
                    + "projectOnly2=" + AppConstants.selectedCode
            );
            // Later instances take the restore branch even if no search has been saved yet.
            AppConstants.isFirstLaunch = false;
            // Any non-empty stage0 value means the group was open at the last search, so its
            // toggle is selected again. This also shows the group's options.
            if (!AppConstants.STATUS_ZERO.equals("") || !AppConstants.STATUS_ONE.equals("") || !AppConstants.STATUS_TWO.equals("")) {
                toggleOption(stage0Toggle);
                // A selectedType of "0" marks the fallback saveSelection uses when the toggle was
                // on but no option was chosen. That fallback fills all three values, so
                // re-selecting every option is skipped to keep the panel as it was. For example,
                // if saveSelection stored "0","1","2" with type "0", only stage0Toggle is selected
                // here.
                if (!AppConstants.selectedType.equals("0")) {
                    if (AppConstants.STATUS_ZERO.equals("0")) {
                        toggleOption(stage0Option0);
                    }
                    if (AppConstants.STATUS_ONE.equals("1")) {
                        toggleOption(stage0Option1);
                    }
                    if (AppConstants.STATUS_TWO.equals("2")) {
                        toggleOption(stage0Option2);
                    }
                }
            }
            // When all three values are empty the group was closed, so its options are hidden.
            // Otherwise the stage0 options would keep the layout's visibility.
            if (AppConstants.STATUS_ZERO.equals("") && AppConstants.STATUS_ONE.equals("") && AppConstants.STATUS_TWO.equals("")) {
                stage0Option0.setVisibility(View.INVISIBLE);
                stage0Option1.setVisibility(View.INVISIBLE);
                stage0Option2.setVisibility(View.INVISIBLE);
            }
            // Same restore rule as stage0, with selectedName "1" marking the fallback where the
            // toggle was on and no option was chosen.
            if (!AppConstants.selectedProjectId.equals("") || !AppConstants.selectedContractId.equals("")) {
                toggleOption(stage1Toggle);
                if (!AppConstants.selectedName.equals("1")) {
                    if (AppConstants.selectedProjectId.equals("3")) {
                        toggleOption(stage1Option0);
                    }
                    if (AppConstants.selectedContractId.equals("4")) {
                        toggleOption(stage1Option1);
                    }
                }
            }

            // Same restore rule again, with selectedCode "2" marking the fallback for the stage2
            // group.
            if (!AppConstants.selectedPayId.equals("") || !AppConstants.selectedCollectionId.equals("")) {
                toggleOption(stage2Toggle);
                if (!AppConstants.selectedCode.equals("2")) {
                    if (AppConstants.selectedPayId.equals("5")) {
                        toggleOption(stage2Option0);
                    }
                    if (AppConstants.selectedCollectionId.equals("6")) {
                        toggleOption(stage2Option1);
                    }
                }
            }
            // Each state is restored on its own because saveSelection stores "0", "1" or "2" only
            // for the states that were selected, and "" for the rest.
            if (AppConstants.lastSelectedIndex.equals("0")) {
                toggleOption(state0);
            }
            if (AppConstants.searchKeyword.equals("1")) {
                toggleOption(state1);
            }
            if (AppConstants.selectedDate.equals("2")) {
                toggleOption(state2);
            }

            // Saved as "1" or "0"; the icon starts unselected, so only "1" needs handling.
            if (AppConstants.selectedCompany.equals("1")) {
                attentionIcon.setSelected(true);
            }

        }
    }

    /**
     * 设置checkbox的点击事件
     */
    void toggleOption(TextView option) {

        // Deselecting returns the text to its group's colour. Selecting any view turns it white. A
        // deselected toggle hides its options but leaves their selected flags set, and
        // saveSelection ignores them because it reads options only while their toggle is selected.
        if (option.isSelected()) {
            option.setSelected(false);
            if (option == stage0Toggle || option == stage0Option0 || option == stage0Option1 || option == stage0Option2) {
                option.setTextColor(getResources().getColor(R.color.font_gray_4));
                if (option == stage0Toggle) {
                    stage0Option0.setVisibility(View.INVISIBLE);
                    stage0Option1.setVisibility(View.INVISIBLE);
                    stage0Option2.setVisibility(View.INVISIBLE);
                }
            } else if (option == stage1Toggle || option == stage1Option0 || option == stage1Option1) {
                option.setTextColor(getResources().getColor(R.color.font_gray_5));
                if (option == stage1Toggle) {
                    stage1Option0.setVisibility(View.INVISIBLE);
                    stage1Option1.setVisibility(View.INVISIBLE);
                }
            } else if (option == stage2Toggle || option == stage2Option0 || option == stage2Option1) {
                option.setTextColor(getResources().getColor(R.color.font_gray_3));
                if (option == stage2Toggle) {
                    stage2Option0.setVisibility(View.INVISIBLE);
                    stage2Option1.setVisibility(View.INVISIBLE);
                }
            } else if (option == state0) {
                option.setTextColor(getResources().getColor(R.color.font_blue_1));
            } else if (option == state1) {
                option.setTextColor(getResources().getColor(R.color.font_blue_2));
            } else if (option == state2) {
                option.setTextColor(getResources().getColor(R.color.font_blue_3));
            }
        } else {
            // Selecting a group toggle reveals its options.
            option.setSelected(true);
            option.setTextColor(getResources().getColor(R.color.font_white_1));
            if (option == stage0Toggle) {
                stage0Option0.setVisibility(View.VISIBLE);
                stage0Option1.setVisibility(View.VISIBLE);
                stage0Option2.setVisibility(View.VISIBLE);
            }
            if (option == stage1Toggle) {
                stage1Option0.setVisibility(View.VISIBLE);
                stage1Option1.setVisibility(View.VISIBLE);
            }
            if (option == stage2Toggle) {
                stage2Option0.setVisibility(View.VISIBLE);
                stage2Option1.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The attention icon keeps only its selected flag, which saveSelection reads as "1" or
            // "0".
            case R.id.contact_search_attention://关注标志的点击事件
                if (attentionIcon.isSelected()) {
                    attentionIcon.setSelected(false);
                } else {
                    attentionIcon.setSelected(true);
                }
                break;
            case R.id.customer_search_submit://搜索按钮的点击事件
                // saveSelection must run first, because submitSearch sends selectionValues, which
                // is null or stale until saveSelection rebuilds it.
                saveSelection();
                submitSearch();
                break;
            default:
                break;
        }

    }

    /**
     * Builds the list in a fixed order of eleven entries. Indices 0 to 2 hold stage0
     * ("0","1","2"), 3 and 4 hold stage1 ("3","4"), 5 and 6 hold stage2 ("5","6"), 7 to 9 hold the
     * states ("0","1","2") and 10 holds attention ("1" or "0"). An unselected entry is "".
     */
    private void saveSelection() {
        AppConstants.isFirstLaunch = false;
        selectionValues = new ArrayList<String>();
        String stage0Filter0 = "", stage0Filter1 = "", stage0Filter2 = "", stage1Filter0 = "", stage1Filter1 = "", stage2Filter0 = "", stage2Filter1 = "";
        String state0Filter0 = "", state0Filter1 = "", state0Filter2 = "";
        String type = "", name = "", code = "";
        String attention;
        // A group counts only while its toggle is selected. With the toggle on and no option
        // chosen, every value in the group is filled and a marker is set. For example, stage1 on
        // with no option gives "3","4" and name "1".
        if (stage0Toggle.isSelected()) {
            if (stage0Option0.isSelected()) {
                stage0Filter0 = "0";
            }
            if (stage0Option1.isSelected()) {
                stage0Filter1 = "1";
            }
            if (stage0Option2.isSelected()) {
                stage0Filter2 = "2";
            }
            if (!stage0Option0.isSelected() && !stage0Option1.isSelected() && !stage0Option2.isSelected()) {
                stage0Filter0 = "0";
                stage0Filter1 = "1";
                stage0Filter2 = "2";
                type = "0";
            }
        }


        if (stage1Toggle.isSelected()) {
            if (stage1Option0.isSelected()) {
                stage1Filter0 = "3";
            }
            if (stage1Option1.isSelected()) {
                stage1Filter1 = "4";
            }
            if (!stage1Option0.isSelected() && !stage1Option1.isSelected()) {
                stage1Filter0 = "3";
                stage1Filter1 = "4";
                name = "1";
            }
        }
        if (stage2Toggle.isSelected()) {
            if (stage2Option0.isSelected()) {
                stage2Filter0 = "5";
            }
            if (stage2Option1.isSelected()) {
                stage2Filter1 = "6";
            }
            if (!stage2Option0.isSelected() && !stage2Option1.isSelected()) {
                stage2Filter0 = "5";
                stage2Filter1 = "6";
                code = "2";
            }
        }


        if (state0.isSelected()) {
            state0Filter0 = "0";
        }
        if (state1.isSelected()) {
            state0Filter1 = "1";
        }
        if (state2.isSelected()) {
            state0Filter2 = "2";
        }
        if (attentionIcon.isSelected()) {
            attention = "1";
        } else {
            attention = "0";
        }
        selectionValues.add(stage0Filter0);
        selectionValues.add(stage0Filter1);
        selectionValues.add(stage0Filter2);
        selectionValues.add(stage1Filter0);
        selectionValues.add(stage1Filter1);
        selectionValues.add(stage2Filter0);
        selectionValues.add(stage2Filter1);
        selectionValues.add(state0Filter0);
        selectionValues.add(state0Filter1);
        selectionValues.add(state0Filter2);
        selectionValues.add(attention);
        // The same values go back into AppConstants, along with the type, name and code markers,
        // so bindViews can restore this exact panel state next time.
        AppConstants.STATUS_ZERO = stage0Filter0;
        AppConstants.STATUS_ONE = stage0Filter1;
        AppConstants.STATUS_TWO = stage0Filter2;
        AppConstants.selectedProjectId = stage1Filter0;
        AppConstants.selectedContractId = stage1Filter1;
        AppConstants.selectedPayId = stage2Filter0;
        AppConstants.selectedCollectionId = stage2Filter1;
        AppConstants.lastSelectedIndex = state0Filter0;
        AppConstants.searchKeyword = state0Filter1;
        AppConstants.selectedDate = state0Filter2;
        AppConstants.selectedCompany = attention;
        AppConstants.selectedType = type;
        AppConstants.selectedName = name;
        AppConstants.selectedCode = code;

        Log.i("aa", "搜索界面"
                + "projectStage0=" + stage0Filter0 + ","
                + "projectStage1=" + stage0Filter1 + ","
                + "projectStage2=" + stage0Filter2 + ","
                + "projectStage3=" + stage1Filter0 + ","
                + "projectStage4=" + stage1Filter1 + ","
                + "projectStage5=" + stage2Filter0 + ","
                + "projectStage6=" + stage2Filter1
        );
        Log.i("aa", "projectState0=" + state0Filter0 + ","
                + "projectState1=" + state0Filter1 + ","
                + "projectState2=" + state0Filter2
        );
        Log.i("aa", "projectAttention=" + attention);
        // The same list is also stored in AppConstants.selectedImageList.
        AppConstants.selectedImageList = selectionValues;
    }

    private void submitSearch() {
        // Throws if callback is null, for example after onDetach has cleared it.
        callback.onSelected(selectionValues);
    }

    @Override
    public void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
        // Fails at attach time if the activity cannot receive the search result.
        if (!(paramActivity instanceof StringListCallback)) {
            throw new IllegalStateException("实现callback接口");
        } else {
            callback = (StringListCallback) paramActivity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the shared static only if it still points to this fragment's activity, so a
        // detach here does not drop a callback that another attach has since replaced.
        if (callback == getActivity()) {
            callback = null;
        }
    }
}
