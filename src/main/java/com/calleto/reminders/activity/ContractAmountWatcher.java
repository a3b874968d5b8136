/*
 * Keeps paired amount and percent inputs of a contract form in step and refills cleared value
 * fields with "0". One watcher is attached per input and remembers that input. On each edit it
 * finds, by reference comparison, which of six groups the input belongs to: prepay, progress,
 * final, completion, approval or tail. It then calls the activity's syncAmountFields for that
 * group's amount and percent fields and writes "0" into any of the group's value fields left
 * blank. The prepay group has a single value field; the other five also refill an expected-value
 * field.
 */
package com.calleto.reminders.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** 合同金额输入框监听 */
class ContractAmountWatcher implements TextWatcher {
    /**
     * Form that owns every field this watcher reads and writes.
     */
    final AddContractActivity activity;

    /**
     * The input this watcher is attached to; it is compared with ==, so it must be the same
     * instance the activity holds.
     */
    private EditText editText;

    public ContractAmountWatcher(AddContractActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    /**
     * Nothing is done before or during a change; all work waits for afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text;
        if (editText == this.activity.prepayAmount || editText == this.activity.prepayPercent) {
            // Passes the group's amount field, its percent field and the edited field, in that
            // order.
            this.activity.syncAmountFields(this.activity.prepayAmount, this.activity.prepayPercent, this.editText);
            // The text is trimmed before the test, so a value of only spaces also counts as blank
            // and becomes "0".
            text = this.activity.prepayValue.getText().toString().trim();
            if (text.equals("")) {
                this.activity.prepayValue.setText("0");
            }
        }

        // These are separate ifs rather than else-ifs; because editText is one fixed field, only a
        // group holding that exact instance runs.
        if (editText == this.activity.progressAmount || editText == this.activity.progressPercent) {
            this.activity.syncAmountFields(this.activity.progressAmount, this.activity.progressPercent, this.editText);
            text = this.activity.progressValue.getText().toString().trim();
            if (text.equals("")) {
                this.activity.progressValue.setText("0");
            }

            // The expected value is checked on its own, so each blank field is filled
            // independently of the other.
            text = this.activity.progressExpectedValue.getText().toString().trim();
            if (text.equals("")) {
                this.activity.progressExpectedValue.setText("0");
            }
        }

        if (editText == this.activity.finalAmount || editText == this.activity.finalPercent) {
            this.activity.syncAmountFields(this.activity.finalAmount, this.activity.finalPercent, this.editText);
            text = this.activity.finalValue.getText().toString().trim();
            if (text.equals("")) {
                this.activity.finalValue.setText("0");
            }

            text = this.activity.finalExpectedValue.getText().toString().trim();
            if (text.equals("")) {
                this.activity.finalExpectedValue.setText("0");
            }
        }

        if (editText == this.activity.completionAmount || editText == this.activity.completionPercent) {
            this.activity.syncAmountFields(this.activity.completionAmount, this.activity.completionPercent, this.editText);
            text = this.activity.completionValue.getText().toString().trim();
            if (text.equals("")) {
                this.activity.completionValue.setText("0");
            }

            text = this.activity.completionExpectedValue.getText().toString().trim();
            if (text.equals("")) {
                this.activity.completionExpectedValue.setText("0");
            }
        }

        if (editText == this.activity.approvalAmount || editText == this.activity.approvalPercent) {
            this.activity.syncAmountFields(this.activity.approvalAmount, this.activity.approvalPercent, this.editText);
            text = this.activity.approvalValue.getText().toString().trim();
            if (text.equals("")) {
                this.activity.approvalValue.setText("0");
            }

            text = this.activity.approvalExpectedValue.getText().toString().trim();
            if (text.equals("")) {
                this.activity.approvalExpectedValue.setText("0");
            }
        }

        if (editText == this.activity.tailAmount || editText == this.activity.tailPercent) {
            this.activity.syncAmountFields(this.activity.tailAmount, this.activity.tailPercent, this.editText);
            text = this.activity.tailValue.getText().toString().trim();
            if (text.equals("")) {
                this.activity.tailValue.setText("0");
            }

            text = this.activity.tailExpectedValue.getText().toString().trim();
            if (text.equals("")) {
                this.activity.tailExpectedValue.setText("0");
            }
        }

    }
}
