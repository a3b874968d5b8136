/*
 * Collects a contract payment schedule of up to six sections (the prepay, progress, final,
 * completion, approval and tail views), each with a stage, a time value and unit, an amount and a
 * percent, and posts it as JSON. onCreate reads the intent, binds the views, prefills sections
 * from the passed agreement list, hides sections the project has already reached and sends a load
 * request. The unit and stage fields are filled from bottom dialogs whose list clicks come back to
 * onItemClick, and syncAmountFields converts between an amount and its share of the contract
 * price. On save, submitContract turns each section into a PayStage through addStage, checks the
 * amounts, and posts through postContract, whose callback receives which request it was.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.adapter.ProjectStageListAdapter;
import com.calleto.reminders.adapter.YearMonthDayListAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.AdjustItem;
import com.calleto.reminders.model.DateUnit;
import com.calleto.reminders.model.PayStage;
import com.calleto.reminders.model.ProjectAgreement;
import com.calleto.reminders.model.ProjectStage;
import com.calleto.reminders.util.AmountFormatter;
import com.calleto.reminders.util.ListItemBinder;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddContractActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private String projectId;
    private String contractPriceText;
    /**
     * Parsed once from contractPriceText in loadIntentData; the divisor and multiplier for every
     * amount/percent conversion in syncAmountFields.
     */
    private BigDecimal contractPriceDecimal;
    private String projectStageId = "";
    /**
     * Agreement rows passed in by the caller; fillStageFields and showStageLayouts call size() on
     * it, so it must not be null.
     */
    private List<AdjustItem> contractAgreeList;
    /**
     * Stage choices for the prepay section, looked up by name in findProjectStageId and shown by
     * showStageDialog; this class never assigns it, so it must be set before either runs.
     */
    List<ProjectStage> projectStageOptions;
    private ImageView backImage;
    private Button prepayToggleButton, progressToggleButton, finalToggleButton, completionToggleButton, approvalToggleButton, tailToggleButton;
    private LinearLayout prepayLayout, progressLayout, finalLayout, completionLayout, approvalLayout, tailLayout;
    private TextView prepayStage, prepayDate, progressStage, progressDate, progressExpectDate;
    private TextView finalStage, finalDate, finalExpectDate, completionStage, completionDate, completionExpectDate;
    private TextView approvalStage, approvalDate, approvalExpectDate, tailStage, tailDate, tailExpectDate;
    EditText prepayValue, prepayAmount, prepayPercent;
    EditText progressValue, progressAmount, progressPercent, progressExpectedValue;
    EditText finalValue, finalAmount, finalPercent, finalExpectedValue;
    EditText completionValue, completionAmount, completionPercent, completionExpectedValue;
    EditText approvalValue, approvalAmount, approvalPercent, approvalExpectedValue;
    EditText tailValue, tailAmount, tailPercent, tailExpectedValue;
    Dialog requestDialog;
    private ProjectStage selectedProjectStage;
    private List<PayStage> stageList;
    private ProjectAgreement contractSubmission;
    private List<DateUnit> dateUnits;
    /**
     * Result of the last addStage call: -2 before any save, -1 when a section was rejected, 0 when
     * a section was skipped for an empty amount, 1 when a section was added.
     */
    private int validationState = -2;
    /**
     * Number of non-empty amounts that passed the order and contract-price checks in the current
     * submitContract run.
     */
    private int checkedCount;
    /**
     * Used only by syncAmountFields as a re-entrancy guard, so setting the partner field's text
     * does not convert back again.
     */
    private Boolean isSubmitting = false;
    /**
     * Which section the open stage dialog writes into; onClick sets only 0 (prepay) or 5 (tail).
     */
    private int stageSelectIndex;
    private InputMethodManager inputMethodManager;
    private Dialog stageDialog;
    private ListView stageListView;
    private Button stageDialogCancelButton, dateDialogCancelButton;
    /**
     * Stage choices for the tail section, used the same way as projectStageOptions and likewise
     * never assigned in this class.
     */
    List<ProjectStage> tailProjectStageOptions;
    private ProjectStageListAdapter stageAdapter;
    private Dialog dateDialog;
    private ListView dateListView;
    private Button saveButton;
    /**
     * Section indices for the open unit dialog: dateStageIndex runs 0 to 5 for pay units,
     * expectDateStageIndex 1 to 5 because prepay has no expected-date field.
     */
    private int dateStageIndex, expectDateStageIndex;
    /**
     * True when the open unit dialog targets a pay-date field, false for an expected-date field;
     * null until the first unit field is tapped.
     */
    private Boolean isPayDateSelection;
    private YearMonthDayListAdapter dateAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the intent data must be loaded before the views are filled from
        // contractAgreeList, and the views must exist before any field is set or hidden.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contract_page);
        loadIntentData();
        initViews();
        fillStageFields();
        showStageLayouts(projectStageId);
        // Sends the load request (isSubmit false) with only the stored token.
        postContract(false);
    }

    /**
     * 从Intent中获取数据
     */
    private void loadIntentData() {
        projectId = getIntent().getStringExtra("projectId");
        contractPriceText = getIntent().getStringExtra("contractPrice");
        // A missing or non-numeric contractPrice extra makes this constructor throw, ending
        // onCreate.
        contractPriceDecimal = new BigDecimal(contractPriceText);
        projectStageId = getIntent().getStringExtra("projectStageId");
        // Read as a Serializable and cast unchecked; a wrong element type would only fail later
        // when an element is read as AdjustItem.
        contractAgreeList = (List<AdjustItem>) getIntent().getExtras().getSerializable("contractAgreeList");
        // The two units offered by the unit dialog, in this order: year, then day.
        dateUnits = new ArrayList<>();
        dateUnits.add(new DateUnit("年"));
        dateUnits.add(new DateUnit("天"));
    }

    private void initViews() {
        requestDialog = NetworkRequestDialog.createDialog(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        saveButton = (Button) findViewById(R.id.save_button);
        backImage = (ImageView) findViewById(R.id.back_image);
        prepayToggleButton = (Button) findViewById(R.id.prepay_toggle_Button);
        progressToggleButton = (Button) findViewById(R.id.progress_toggle_Button);
        finalToggleButton = (Button) findViewById(R.id.final_toggle_Button);
        completionToggleButton = (Button) findViewById(R.id.completion_toggle_Button);
        approvalToggleButton = (Button) findViewById(R.id.approval_toggle_Button);
        tailToggleButton = (Button) findViewById(R.id.tail_toggle_Button);
        prepayLayout = (LinearLayout) findViewById(R.id.prepay_layout);
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        finalLayout = (LinearLayout) findViewById(R.id.final_layout);
        completionLayout = (LinearLayout) findViewById(R.id.completion_layout);
        approvalLayout = (LinearLayout) findViewById(R.id.approval_layout);
        tailLayout = (LinearLayout) findViewById(R.id.tail_layout);
        prepayStage = (TextView) findViewById(R.id.prepay_stage);
        prepayValue = (EditText) findViewById(R.id.prepay_value);
        prepayDate = (TextView) findViewById(R.id.prepay_date);
        prepayAmount = (EditText) findViewById(R.id.prepay_amount);
        prepayPercent = (EditText) findViewById(R.id.prepay_percent);
        progressStage = (TextView) findViewById(R.id.progress_stage);
        progressValue = (EditText) findViewById(R.id.progress_value);
        progressDate = (TextView) findViewById(R.id.progress_date);
        progressAmount = (EditText) findViewById(R.id.progress_amount);
        progressPercent = (EditText) findViewById(R.id.progress_percent);
        progressExpectedValue = (EditText) findViewById(R.id.progress_expected_value);
        progressExpectDate = (TextView) findViewById(R.id.progress_expect_date);
        finalStage = (TextView) findViewById(R.id.final_stage);
        finalValue = (EditText) findViewById(R.id.final_value);
        finalDate = (TextView) findViewById(R.id.final_date);
        finalAmount = (EditText) findViewById(R.id.final_amount);
        finalPercent = (EditText) findViewById(R.id.final_percent);
        finalExpectedValue = (EditText) findViewById(R.id.final_expected_value);
        finalExpectDate = (TextView) findViewById(R.id.final_expect_date);
        completionStage = (TextView) findViewById(R.id.completion_stage);
        completionValue = (EditText) findViewById(R.id.completion_value);
        completionDate = (TextView) findViewById(R.id.completion_date);
        completionAmount = (EditText) findViewById(R.id.completion_amount);
        completionPercent = (EditText) findViewById(R.id.completion_percent);
        completionExpectedValue = (EditText) findViewById(R.id.completion_expected_value);
        completionExpectDate = (TextView) findViewById(R.id.completion_expect_date);
        approvalStage = (TextView) findViewById(R.id.approval_stage);
        approvalValue = (EditText) findViewById(R.id.approval_value);
        approvalDate = (TextView) findViewById(R.id.approval_date);
        approvalAmount = (EditText) findViewById(R.id.approval_amount);
        approvalPercent = (EditText) findViewById(R.id.approval_percent);
        approvalExpectedValue = (EditText) findViewById(R.id.approval_expected_value);
        approvalExpectDate = (TextView) findViewById(R.id.approval_expect_date);
        tailStage = (TextView) findViewById(R.id.tail_stage);
        tailValue = (EditText) findViewById(R.id.tail_value);
        tailDate = (TextView) findViewById(R.id.tail_date);
        tailAmount = (EditText) findViewById(R.id.tail_amount);
        tailPercent = (EditText) findViewById(R.id.tail_percent);
        tailExpectedValue = (EditText) findViewById(R.id.tail_expected_value);
        tailExpectDate = (TextView) findViewById(R.id.tail_expect_date);
        prepayStage.setOnClickListener(this);
        tailStage.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        // Each toggle button gets its own listener holding the whole array and its position in it.
        Button[] toggleButtons = {prepayToggleButton, progressToggleButton, finalToggleButton,
                completionToggleButton, approvalToggleButton, tailToggleButton};
        for (int i = 0; i < toggleButtons.length; i++)
            toggleButtons[i].setOnClickListener(new SelectButtonListener(this, toggleButtons, i));
        prepayDate.setOnClickListener(this);
        progressDate.setOnClickListener(this);
        finalDate.setOnClickListener(this);
        completionDate.setOnClickListener(this);
        approvalDate.setOnClickListener(this);
        tailDate.setOnClickListener(this);
        progressExpectDate.setOnClickListener(this);
        finalExpectDate.setOnClickListener(this);
        completionExpectDate.setOnClickListener(this);
        approvalExpectDate.setOnClickListener(this);
        tailExpectDate.setOnClickListener(this);
        // When AppConstants.isSelected is set, the save button gets the disabled background and is
        // made unclickable, so submitContract cannot be reached from it.
        if(AppConstants.isSelected) {
            saveButton.setBackgroundResource(R.drawable.bt_unsave_bg);
            saveButton.setClickable(false);
        }
        // Each amount and percent field gets its own watcher that knows which field it watches,
        // which is the focusedField value syncAmountFields needs to decide the direction of
        // conversion.
        prepayAmount.addTextChangedListener(new ContractAmountWatcher(this, prepayAmount));
        prepayPercent.addTextChangedListener(new ContractAmountWatcher(this, prepayPercent));
        progressAmount.addTextChangedListener(new ContractAmountWatcher(this, progressAmount));
        progressPercent.addTextChangedListener(new ContractAmountWatcher(this, progressPercent));
        finalAmount.addTextChangedListener(new ContractAmountWatcher(this, finalAmount));
        finalPercent.addTextChangedListener(new ContractAmountWatcher(this, finalPercent));
        completionAmount.addTextChangedListener(new ContractAmountWatcher(this, completionAmount));
        completionPercent.addTextChangedListener(new ContractAmountWatcher(this, completionPercent));
        approvalAmount.addTextChangedListener(new ContractAmountWatcher(this, approvalAmount));
        approvalPercent.addTextChangedListener(new ContractAmountWatcher(this, approvalPercent));
        tailAmount.addTextChangedListener(new ContractAmountWatcher(this, tailAmount));
        tailPercent.addTextChangedListener(new ContractAmountWatcher(this, tailPercent));
    }


    /**
     * Copies each agreement row into the section whose payName label matches; a row with no
     * matching label is ignored, and a later row with the same label overwrites an earlier one.
     */
    private void fillStageFields() {
        if (contractAgreeList.size() != 0)
            for (AdjustItem adjustItem : contractAgreeList) {
                // Prepay has no expected-value or expected-date fields, so only five values are
                // copied here.
                if (adjustItem.payName.equals("预付款")) {
                    prepayStage.setText(adjustItem.stageDescription);
                    prepayValue.setText(adjustItem.dvalue);
                    // The trailing full-width comma (and the full-width full stop on expected
                    // dates) is the same suffix onItemClick writes, and submitContract splits on
                    // it to get the bare unit back, e.g. "天，" gives "天".
                    prepayDate.setText(adjustItem.payDateUnit + "，");
                    prepayPercent.setText(adjustItem.payPercent);
                    prepayAmount.setText(adjustItem.payAmount);
                }
                if (adjustItem.payName.equals("进度款")) {
                    progressStage.setText(adjustItem.stageDescription);
                    progressValue.setText(adjustItem.dvalue);
                    progressDate.setText(adjustItem.payDateUnit + "，");
                    progressPercent.setText(adjustItem.payPercent);
                    progressAmount.setText(adjustItem.payAmount);
                    progressExpectedValue.setText(adjustItem.expectedDvalue);
                    progressExpectDate.setText(adjustItem.expectDateUnit + "。");
                }
                if (adjustItem.payName.equals("完工款")) {
                    finalStage.setText(adjustItem.stageDescription);
                    finalValue.setText(adjustItem.dvalue);
                    finalDate.setText(adjustItem.payDateUnit + "，");
                    finalPercent.setText(adjustItem.payPercent);
                    finalAmount.setText(adjustItem.payAmount);
                    finalExpectedValue.setText(adjustItem.expectedDvalue);
                    finalExpectDate.setText(adjustItem.expectDateUnit + "。");
                }
                if (adjustItem.payName.equals("竣工款")) {
                    completionStage.setText(adjustItem.stageDescription);
                    completionValue.setText(adjustItem.dvalue);
                    completionDate.setText(adjustItem.payDateUnit + "，");
                    completionPercent.setText(adjustItem.payPercent);
                    completionAmount.setText(adjustItem.payAmount);
                    completionExpectedValue.setText(adjustItem.expectedDvalue);
                    completionExpectDate.setText(adjustItem.expectDateUnit + "。");
                }
                if (adjustItem.payName.equals("审定款")) {
                    approvalStage.setText(adjustItem.stageDescription);
                    approvalValue.setText(adjustItem.dvalue);
                    approvalDate.setText(adjustItem.payDateUnit + "，");
                    approvalPercent.setText(adjustItem.payPercent);
                    approvalAmount.setText(adjustItem.payAmount);
                    approvalExpectedValue.setText(adjustItem.expectedDvalue);
                    approvalExpectDate.setText(adjustItem.expectDateUnit + "。");
                }
                if (adjustItem.payName.equals("尾款/保修款")) {
                    tailStage.setText(adjustItem.stageDescription);
                    tailValue.setText(adjustItem.dvalue);
                    tailDate.setText(adjustItem.payDateUnit + "，");
                    tailPercent.setText(adjustItem.payPercent);
                    tailAmount.setText(adjustItem.payAmount);
                    tailExpectedValue.setText(adjustItem.expectedDvalue);
                    tailExpectDate.setText(adjustItem.expectDateUnit + "。");
                }
            }

    }


    /**
     * Maps the stage name shown in the prepay field back to its id by linear search; the first
     * match wins, and no match (such as an empty field) gives null.
     */
    private String findProjectStageId(String text) {
        for (ProjectStage p : projectStageOptions)
            if (p.name.equals(text))
                return p.id;
        return null;
    }


    /**
     * Same lookup as findProjectStageId but over the tail section's choices.
     */
    private String findTailProjectStageId(String text) {
        for (ProjectStage p : tailProjectStageOptions)
            if (p.name.equals(text))
                return p.id;
        return null;
    }


    /**
     * Reads all six sections, even hidden ones, into PayStage objects, adds them in order until
     * one is rejected, then checks the amounts and posts only if nothing failed.
     */
    private void submitContract() {
        String s_prepayStage = prepayStage.getText().toString().trim();
        String s_prepayValue = prepayValue.getText().toString().trim();
        // split keeps the text before the first separator; a field without the separator comes
        // back whole.
        String s_prepayDate = prepayDate.getText().toString().trim().split("，")[0];
        String s_prepayAmount = prepayAmount.getText().toString().trim();
        String s_prepayPercent = prepayPercent.getText().toString().trim();
        // Prepay is the only section whose stage id comes from a name lookup besides tail; its
        // last two arguments are fixed as "0" and the day unit because it has no expected fields.
        PayStage p1 = new PayStage("0", findProjectStageId(s_prepayStage), s_prepayValue, s_prepayDate, s_prepayAmount, s_prepayPercent, "0", "天");
        String s_progressStage = progressStage.getText().toString().trim();
        String s_progressValue = progressValue.getText().toString().trim();
        String s_progressDate = progressDate.getText().toString().trim().split("，")[0];
        String s_progressAmount = progressAmount.getText().toString().trim();
        String s_progressPercent = progressPercent.getText().toString().trim();
        String s_progressExpectValue = progressExpectedValue.getText().toString().trim();
        String s_progressExpectedDate = progressExpectDate.getText().toString().trim().split("。")[0];
        // The four middle sections pass a fixed stage id equal to their section index instead of
        // looking up the stage text.
        PayStage p2 = new PayStage("1", "1", s_progressValue, s_progressDate, s_progressAmount, s_progressPercent, s_progressExpectValue, s_progressExpectedDate);
        String s_finalStage = finalStage.getText().toString().trim();
        String s_finalValue = finalValue.getText().toString().trim();
        String s_finalDate = finalDate.getText().toString().trim().split("，")[0];
        String s_finalAmount = finalAmount.getText().toString().trim();
        String s_finalPercent = finalPercent.getText().toString().trim();
        String s_finalExpectValue = finalExpectedValue.getText().toString().trim();
        String s_finalExpectedDate = finalExpectDate.getText().toString().trim().split("。")[0];
        PayStage p3 = new PayStage("2", "2", s_finalValue, s_finalDate, s_finalAmount, s_finalPercent, s_finalExpectValue, s_finalExpectedDate);
        String s_completionStage = completionStage.getText().toString().trim();
        String s_completionValue = completionValue.getText().toString().trim();
        String s_completionDate = completionDate.getText().toString().trim().split("，")[0];
        String s_completionAmount = completionAmount.getText().toString().trim();
        String s_completionPercent = completionPercent.getText().toString().trim();
        String s_completionExpectValue = completionExpectedValue.getText().toString().trim();
        String s_completionExpectedDate = completionExpectDate.getText().toString().trim().split("。")[0];
        PayStage p4 = new PayStage("3", "3", s_completionValue, s_completionDate, s_completionAmount, s_completionPercent, s_completionExpectValue, s_completionExpectedDate);
        String s_approvalStage = approvalStage.getText().toString().trim();
        String s_approvalValue = approvalValue.getText().toString().trim();
        String s_approvalDate = approvalDate.getText().toString().trim().split("，")[0];
        String s_approvalAmount = approvalAmount.getText().toString().trim();
        String s_approvalPercent = approvalPercent.getText().toString().trim();
        String s_approvalExpectValue = approvalExpectedValue.getText().toString().trim();
        String s_approvalExpectedDate = approvalExpectDate.getText().toString().trim().split("。")[0];
        PayStage p5 = new PayStage("4", "4", s_approvalValue, s_approvalDate, s_approvalAmount, s_approvalPercent, s_approvalExpectValue, s_approvalExpectedDate);
        String s_tailStage = tailStage.getText().toString().trim();
        String s_tailValue = tailValue.getText().toString().trim();
        String s_tailDate = tailDate.getText().toString().trim().split("，")[0];
        String s_tailAmount = tailAmount.getText().toString().trim();
        String s_tailPercent = tailPercent.getText().toString().trim();
        String s_tailExpectValue = tailExpectedValue.getText().toString().trim();
        String s_tailExpectedDate = tailExpectDate.getText().toString().trim().split("。")[0];
        PayStage p6 = new PayStage("5", findTailProjectStageId(s_tailStage), s_tailValue, s_tailDate, s_tailAmount, s_tailPercent, s_tailExpectValue, s_tailExpectedDate);
        // A fresh list on each save, so stages from an earlier failed attempt are not sent again.
        stageList = new ArrayList<>();
        // Each later section is added only if the previous addStage left validationState at 0 or
        // 1; a -1 stops the chain, e.g. a progress amount of "." adds prepay, rejects progress and
        // never looks at final.
        addStage(p1);
        if (validationState == 0 || validationState == 1) {
            addStage(p2);
            if (validationState == 0 || validationState == 1) {
                addStage(p3);
                if (validationState == 0 || validationState == 1) {
                    addStage(p4);
                    if (validationState == 0 || validationState == 1) {
                        addStage(p5);
                        if (validationState == 0 || validationState == 1)
                            addStage(p6);
                    }
                }
            }
        }
        // Built before the amount checks, but only sent if they pass.
        contractSubmission = new ProjectAgreement(projectId, stageList);
        List<String> list_stageAmount = new ArrayList<>();
        // Amounts are taken straight from all six fields, so the checks below see the same
        // non-empty amounts that addStage accepted.
        list_stageAmount = collectNonEmptyValues(s_prepayAmount, s_progressAmount,
                s_finalAmount, s_completionAmount, s_approvalAmount, s_tailAmount);
        // Skipped when a section was rejected, so a lone "." never reaches the BigDecimal parsing
        // in compareAmounts. Example with a contract price of 1000: 100, 300, 1200 passes two
        // entries, stops on the price check with checkedCount 2 against 3 amounts, and nothing is
        // posted.
        if (validationState == 0 || validationState == 1) {
            checkedCount = 0;
            if (list_stageAmount.size() > 0) {
                for (int i = 0; i < list_stageAmount.size(); i++) {
                    // Only the current amount is formatted before the price check; the order check
                    // compares the raw strings.
                    String amount_formated = AmountFormatter.format(list_stageAmount.get(i));
                    // Each amount must be at least the one before it; equal amounts pass. Example:
                    // 100, 300, 200 stops at the third entry with checkedCount = 2, and nothing is
                    // posted.
                    if (i > 0 && compareAmounts(list_stageAmount.get(i - 1), list_stageAmount.get(i)) == 1) {
                        UiUtil.showToastOnUiThread(this, "后一阶段金额应大于前一阶段金额");
                        break;
                    } else if (compareAmounts(amount_formated, contractPriceText) == 1) {
                        UiUtil.showToastOnUiThread(this, "填写的金额不能超过合同价");
                        break;
                    } else {
                        checkedCount++;
                    }
                }
            }
        }
        // Posts only when no stage was rejected: either no stage was accepted, or every non-empty
        // amount passed, meaning checkedCount equals the number of non-empty amounts.
        if (validationState != -1 && stageList.size() == 0)
            postContract(true);
        else if (validationState != -1 && checkedCount == list_stageAmount.size())
            postContract(true);
    }


    /**
     * Keeps the non-empty values in prepay-to-tail order, so the order check compares neighbouring
     * filled sections, e.g. "100", "", "300" gives [100, 300].
     */
    private List<String> collectNonEmptyValues(String V1, String V2, String V3, String V4, String V5, String V6) {
        List<String> list_stageAmount = new ArrayList<>();
        if (!V1.equals(""))
            list_stageAmount.add(V1);
        if (!V2.equals(""))
            list_stageAmount.add(V2);
        if (!V3.equals(""))
            list_stageAmount.add(V3);
        if (!V4.equals(""))
            list_stageAmount.add(V4);
        if (!V5.equals(""))
            list_stageAmount.add(V5);
        if (!V6.equals(""))
            list_stageAmount.add(V6);
        return list_stageAmount;
    }


    /**
     * Resets validationState on every call, so it always reflects the section just examined; the
     * PayStage is changed in place before it is stored.
     */
    private void addStage(PayStage p) {
        validationState = 0;
        // A section without an amount is skipped entirely and leaves validationState at 0, so the
        // caller carries on to the next section.
        if (!p.payAmount.equals("")) {
            // Empty time values default to "0" so the posted JSON always carries a number for
            // them.
            if (p.dvalue.equals(""))
                p.dvalue = "0";
            if (p.expectedDvalue.equals(""))
                p.expectedDvalue = "0";
            // Only a value of exactly "." is rejected, with a toast naming which kind of field is
            // wrong; the checks run in this order and stop at the first hit.
            if (p.dvalue.equals(".") || p.expectedDvalue.equals(".")) {
                validationState = -1;
                Toast.makeText(this, "请输入正确的天或年", Toast.LENGTH_SHORT).show();
            } else if (p.payAmount.equals(".")) {
                validationState = -1;
                Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
            } else if (p.payPercent.equals(".")) {
                validationState = -1;
                Toast.makeText(this, "请输入正确的百分比", Toast.LENGTH_SHORT).show();
            } else {
                validationState = 1;
                // Amount and percent are normalised with AmountFormatter only once the section has
                // passed the checks.
                p.payPercent = AmountFormatter.format(p.payPercent);
                p.payAmount = AmountFormatter.format(p.payAmount);
                stageList.add(p);
            }
        }
    }


    /**
     * Hides every section the project has already reached: a stage id k from 1 to 5 hides sections
     * 0 through k, so "1" hides prepay and progress and "5" hides all six. Null or empty is
     * treated as "0", which hides only prepay and only when agreement rows were passed in; any
     * other value hides nothing.
     */
    private void showStageLayouts(String projectStageId_fillInAgreement) {
        if (projectStageId_fillInAgreement == null || projectStageId_fillInAgreement.equals(""))
            projectStageId_fillInAgreement = "0";
        if (contractAgreeList.size() != 0 && projectStageId_fillInAgreement.equals("0") == true)
            hideStageViews(prepayToggleButton, prepayLayout);
        if (projectStageId_fillInAgreement.equals("1")) {
            hideStageViews(prepayToggleButton, prepayLayout);
            hideStageViews(progressToggleButton, progressLayout);
        }
        if (projectStageId_fillInAgreement.equals("2")) {
            hideStageViews(prepayToggleButton, prepayLayout);
            hideStageViews(progressToggleButton, progressLayout);
            hideStageViews(finalToggleButton, finalLayout);
        }
        if (projectStageId_fillInAgreement.equals("3")) {
            hideStageViews(prepayToggleButton, prepayLayout);
            hideStageViews(progressToggleButton, progressLayout);
            hideStageViews(finalToggleButton, finalLayout);
            hideStageViews(completionToggleButton, completionLayout);
        }
        if (projectStageId_fillInAgreement.equals("4")) {
            hideStageViews(prepayToggleButton, prepayLayout);
            hideStageViews(progressToggleButton, progressLayout);
            hideStageViews(finalToggleButton, finalLayout);
            hideStageViews(completionToggleButton, completionLayout);
            hideStageViews(approvalToggleButton, approvalLayout);
        }
        if (projectStageId_fillInAgreement.equals("5")) {
            hideStageViews(prepayToggleButton, prepayLayout);
            hideStageViews(progressToggleButton, progressLayout);
            hideStageViews(finalToggleButton, finalLayout);
            hideStageViews(completionToggleButton, completionLayout);
            hideStageViews(approvalToggleButton, approvalLayout);
            hideStageViews(tailToggleButton, tailLayout);
        }

    }


    /**
     * GONE removes both the section's toggle and its body from layout, so the user cannot reopen a
     * hidden section with toggleStageLayout.
     */
    private void hideStageViews(Button stageSelectButton, LinearLayout stageLayouts) {
        stageSelectButton.setVisibility(View.GONE);
        stageLayouts.setVisibility(View.GONE);
    }

    /**
     * A selected toggle means its section is collapsed: tapping flips the selected state and shows
     * or hides the matching layout, compared by object identity with the six toggle fields.
     */
    void toggleStageLayout(Button button) {
        if (button.isSelected()) {
            button.setSelected(false);
            if (button == prepayToggleButton)
                prepayLayout.setVisibility(View.VISIBLE);
            if (button == progressToggleButton)
                progressLayout.setVisibility(View.VISIBLE);
            if (button == finalToggleButton)
                finalLayout.setVisibility(View.VISIBLE);
            if (button == completionToggleButton)
                completionLayout.setVisibility(View.VISIBLE);
            if (button == approvalToggleButton)
                approvalLayout.setVisibility(View.VISIBLE);
            if (button == tailToggleButton)
                tailLayout.setVisibility(View.VISIBLE);
        } else {
            button.setSelected(true);
            if (button == prepayToggleButton)
                prepayLayout.setVisibility(View.GONE);
            if (button == progressToggleButton)
                progressLayout.setVisibility(View.GONE);
            if (button == finalToggleButton)
                finalLayout.setVisibility(View.GONE);
            if (button == completionToggleButton)
                completionLayout.setVisibility(View.GONE);
            if (button == approvalToggleButton)
                approvalLayout.setVisibility(View.GONE);
            if (button == tailToggleButton)
                tailLayout.setVisibility(View.GONE);
        }
    }


    /**
     * On a touch that reaches the activity itself (one not consumed by a child view), closes the
     * soft keyboard if a focused view has a window token, then lets the normal handling continue.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && AddContractActivity.this.getCurrentFocus() != null) {
            if (AddContractActivity.this.getCurrentFocus().getWindowToken() != null) {
                this.inputMethodManager.hideSoftInputFromWindow(AddContractActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void onClick(View view) {
        // One listener serves the page and both dialogs; the dialog cancel ids are only seen once
        // showStageDialog or showDateUnitDialog has registered this activity on their buttons.
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            // Only the prepay and tail stage fields open the stage dialog, with 0 and 5 choosing
            // the list the dialog loads.
            case (R.id.prepay_stage):
                stageSelectIndex = 0;
                showStageDialog();
                break;
            case (R.id.tail_stage):
                stageSelectIndex = 5;
                showStageDialog();
                break;
            case (R.id.save_button):
                submitContract();
                break;
            // Each unit field records whether it is a pay-date or expected-date field and its
            // section index before opening the unit dialog, and onItemClick reads both to find the
            // TextView to fill.
            case R.id.prepay_date:
                isPayDateSelection = true;
                dateStageIndex = 0;
                showDateUnitDialog();
                break;
            case R.id.progress_date:
                isPayDateSelection = true;
                dateStageIndex = 1;
                showDateUnitDialog();
                break;
            case R.id.final_date:
                isPayDateSelection = true;
                dateStageIndex = 2;
                showDateUnitDialog();
                break;
            case R.id.completion_date:
                isPayDateSelection = true;
                dateStageIndex = 3;
                showDateUnitDialog();
                break;
            case R.id.approval_date:
                isPayDateSelection = true;
                dateStageIndex = 4;
                showDateUnitDialog();
                break;
            case R.id.tail_date:
                isPayDateSelection = true;
                dateStageIndex = 5;
                showDateUnitDialog();
                break;
            case R.id.progress_expect_date:
                isPayDateSelection = false;
                expectDateStageIndex = 1;
                showDateUnitDialog();
                break;
            case R.id.final_expect_date:
                isPayDateSelection = false;
                expectDateStageIndex = 2;
                showDateUnitDialog();
                break;
            case R.id.completion_expect_date:
                isPayDateSelection = false;
                expectDateStageIndex = 3;
                showDateUnitDialog();
                break;
            case R.id.approval_expect_date:
                isPayDateSelection = false;
                expectDateStageIndex = 4;
                showDateUnitDialog();
                break;
            case R.id.tail_expect_date:
                isPayDateSelection = false;
                expectDateStageIndex = 5;
                showDateUnitDialog();
                break;
            // Dismissing is safe only because this id can only come from the dialog's own cancel
            // button, which exists once the dialog has been built.
            case R.id.dialog_cancel:
                stageDialog.dismiss();
                break;
            case R.id.date_dialog_cancel:
                dateDialog.dismiss();
                break;
            default:
                break;

        }

    }


    /**
     * Tells the two dialogs apart by comparing the parent with the ListView each dialog last
     * created, since both dialogs are rebuilt on every opening.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == stageListView) {
            // The stage name is written into the field; submitContract later turns it back into an
            // id by looking the name up again.
            selectedProjectStage = (ProjectStage) stageAdapter.getItem(position);
            if (stageSelectIndex == 0)
                prepayStage.setText(selectedProjectStage.name);
            if (stageSelectIndex == 1)
                progressStage.setText(selectedProjectStage.name);
            if (stageSelectIndex == 2)
                finalStage.setText(selectedProjectStage.name);
            if (stageSelectIndex == 3)
                completionStage.setText(selectedProjectStage.name);
            if (stageSelectIndex == 4)
                approvalStage.setText(selectedProjectStage.name);
            if (stageSelectIndex == 5)
                tailStage.setText(selectedProjectStage.name);
            stageDialog.dismiss();
        }
        if (parent == dateListView) {
            DateUnit date = (DateUnit) dateAdapter.getItem(position);
            // The suffix written here must stay the one submitContract splits on: the comma for
            // pay units and the full stop for expected units.
            if (isPayDateSelection) {
                if (dateStageIndex == 0)
                    prepayDate.setText(date.name + "，");
                if (dateStageIndex == 1)
                    progressDate.setText(date.name + "，");
                if (dateStageIndex == 2)
                    finalDate.setText(date.name + "，");
                if (dateStageIndex == 3)
                    completionDate.setText(date.name + "，");
                if (dateStageIndex == 4)
                    approvalDate.setText(date.name + "，");
                if (dateStageIndex == 5)
                    tailDate.setText(date.name + "，");
            } else {
                if (expectDateStageIndex == 1)
                    progressExpectDate.setText(date.name + "。");
                if (expectDateStageIndex == 2)
                    finalExpectDate.setText(date.name + "。");
                if (expectDateStageIndex == 3)
                    completionExpectDate.setText(date.name + "。");
                if (expectDateStageIndex == 4)
                    approvalExpectDate.setText(date.name + "。");
                if (expectDateStageIndex == 5)
                    tailExpectDate.setText(date.name + "。");
            }
            dateDialog.dismiss();
        }
    }


    /**
     * Builds a new bottom-sheet style dialog on each call; the list shows projectStageOptions for
     * index 0 and tailProjectStageOptions for index 5, and any other index would keep the previous
     * adapter.
     */
    private void showStageDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View stageSelectedDialogView = inflater.inflate(R.layout.stage_selected_dialog, null);
        stageListView = (ListView) stageSelectedDialogView.findViewById(R.id.stage_list_view);
        stageDialogCancelButton = (Button) stageSelectedDialogView.findViewById(R.id.dialog_cancel);
        if (stageSelectIndex == 0)
            stageAdapter = new ProjectStageListAdapter(this, projectStageOptions);
        if (stageSelectIndex == 5)
            stageAdapter = new ProjectStageListAdapter(this, tailProjectStageOptions);
        stageListView.setAdapter(stageAdapter);
        ListItemBinder.bind(stageListView, this);
        stageDialog = new Dialog(this, R.style.date_picker_dialog);
        stageDialog.setContentView(stageSelectedDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = stageDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog_window_anim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // Offsetting y by the full display height pushes the window to the bottom edge, where the
        // window manager keeps it inside the screen.
        final int cMakeBottom = getWindowManager().getDefaultDisplay().getHeight();
        lp.y = cMakeBottom;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        stageDialog.onWindowAttributesChanged(lp);
        stageDialog.setCanceledOnTouchOutside(true);
        stageDialog.show();
        // Listeners are attached after show() but before any user tap can arrive, so onItemClick
        // and onClick receive the dialog's events.
        stageListView.setOnItemClickListener(this);
        stageDialogCancelButton.setOnClickListener(this);
    }


    /**
     * Same construction as showStageDialog, but always with a fresh adapter over the two dateUnits
     * entries, so every unit field offers the same choices.
     */
    private void showDateUnitDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View dateUnitDialogView = inflater.inflate(R.layout.date_unit_dialog, null);
        dateListView = (ListView) dateUnitDialogView.findViewById(R.id.date_unit_list_view);
        dateDialogCancelButton = (Button) dateUnitDialogView.findViewById(R.id.date_dialog_cancel);
        dateAdapter = new YearMonthDayListAdapter(this, dateUnits);
        dateListView.setAdapter(dateAdapter);
        ListItemBinder.bind(dateListView, this);
        dateDialog = new Dialog(this, R.style.date_picker_dialog);
        dateDialog.setContentView(dateUnitDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dateDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog_window_anim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        final int cMakeBottom = getWindowManager().getDefaultDisplay().getHeight();
        lp.y = cMakeBottom;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dateDialog.onWindowAttributesChanged(lp);
        dateDialog.setCanceledOnTouchOutside(true);
        dateDialog.show();
        dateListView.setOnItemClickListener(this);
        dateDialogCancelButton.setOnClickListener(this);
    }


    /**
     * Sends an implicit broadcast carrying only the given action and no extras; package-visible so
     * code outside this class can call it.
     */
    final void sendBroadcastAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        sendBroadcast(intent);
    }

    /**
     * With isSubmit true, posts the serialised contractSubmission under "content" to the save URL;
     * with false, posts to the load URL. Both carry the stored token, and the callback is told
     * which case it is handling.
     */
    private void postContract(final Boolean isSubmit) {
        final String token = new SpUtil(this).getToken();
        RequestParams request = null;
        if (isSubmit) {
            Gson gson = new Gson();
            request = new RequestParams(ApiUrls.saveContractAgreePageUrl);
            request.addBodyParameter("content", gson.toJson(contractSubmission));
            // Writes the full request body to the log at info level.
            Log.i("aa", "content=" + gson.toJson(contractSubmission));
        } else {
            request = new RequestParams(ApiUrls.loadAgreePageUrl);
        }
        request.addBodyParameter("token", token);
        //Showdialog
        requestDialog.show();
        //Send Request
        x.http().post(request, new AddContractCallback(this, isSubmit));
    }


    /**
     * Returns the sign of a1 minus a2: 1 when a1 is larger, 0 when equal, -1 when smaller, with
     * empty strings treated as zero. E.g. "300" against "200" gives 1, so the order check fails;
     * "2.0" against "2" gives 0 because compareTo ignores scale.
     */
    private int compareAmounts(String a1, String a2) {
        String a1_recorrect, a2_recorrect;
        if (a1.equals(""))
            a1_recorrect = "0";
        else
            a1_recorrect = a1;
        if (a2.equals(""))
            a2_recorrect = "0";
        else
            a2_recorrect = a2;

        BigDecimal bd1 = new BigDecimal(a1_recorrect);
        BigDecimal bd2 = new BigDecimal(a2_recorrect);
        return bd1.subtract(bd2).compareTo(BigDecimal.ZERO);
    }


    /**
     * Recomputes the partner field from whichever field the watcher reports. Amount to percent is
     * amount times 100 over the contract price, rounded half up to two places: price 3000 and
     * amount 450 give 15.00. A contract price of zero makes the divide throw ArithmeticException.
     */
    final void syncAmountFields(EditText amount, EditText percent, EditText focusedField) {
        if (focusedField == amount) {
            // setText on the partner field fires its own watcher, which re-enters this method; the
            // guard makes that nested call do nothing, and it is cleared afterwards so the next
            // edit converts again.
            if (!isSubmitting) {
                isSubmitting = true;
                String amountValue = amount.getText().toString().trim();
                if (amountValue.equals("") || amountValue == null) {
                    percent.setText("");
                } else {
                    // A leading "0" is added because a value such as ".5", typed one character at
                    // a time, must still parse; it becomes "0.5".
                    if (amountValue.startsWith("."))
                        amountValue = "0" + amountValue;
                    BigDecimal temp = new BigDecimal(amountValue);
                    BigDecimal percentBd = temp.multiply(new BigDecimal(100)).divide(contractPriceDecimal, 2, BigDecimal.ROUND_HALF_UP);
                    if (percentBd.toString().length() > 1)
                        percent.setText("" + percentBd);
                }
                isSubmitting = false;
            }
        } else {
            if (focusedField == percent) {
                if (!isSubmitting) {
                    isSubmitting = true;
                    String percentValue = percent.getText().toString().trim();
                    if (percentValue.equals("") || percentValue == null) {
                        amount.setText("");
                    } else {
                        if (percentValue.startsWith("."))
                            percentValue = "0" + percentValue;
                        BigDecimal temp = new BigDecimal(percentValue);
                        // Percent to amount is price times percent over 100 to two places, and
                        // rounding mode 2 is ROUND_CEILING, so amounts round up: price 999 and
                        // 33.333 give 332.99667, shown as 333.00.
                        BigDecimal amountBd = contractPriceDecimal.multiply(temp).divide(new BigDecimal(100), 2, 2);
                        if (amountBd.toString().length() > 1)
                            amount.setText("" + amountBd);
                    }
                    isSubmitting = false;
                }
            }
        }
    }
}
