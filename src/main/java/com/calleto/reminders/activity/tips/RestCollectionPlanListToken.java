/*
 * Subclasses Gson's TypeToken to capture the generic type List<PaymentRecord> for parsing, and
 * holds an InvoiceTipCallback reference.
 */
package com.calleto.reminders.activity.tips;

import com.calleto.reminders.model.PaymentRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RestCollectionPlanListToken extends TypeToken<List<PaymentRecord>> {
    final InvoiceTipCallback outer;

    RestCollectionPlanListToken(InvoiceTipCallback outer) {

        this.outer = outer;
    }
}
