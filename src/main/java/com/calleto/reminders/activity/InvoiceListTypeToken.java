/*
 * Gson TypeToken subclass whose getType() yields List<PaymentRecord>, used by
 * CollectionInputObserver to parse the collection list.
 */
package com.calleto.reminders.activity;

import com.calleto.reminders.model.PaymentRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class InvoiceListTypeToken extends TypeToken<List<PaymentRecord>> {

    final CollectionInputObserver parent;

    InvoiceListTypeToken(CollectionInputObserver parent){
        this.parent = parent;
    }
}
