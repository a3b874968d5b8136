package com.calleto.reminders.util;

import java.math.BigDecimal;

/**
 * 金额格式化
 */
public class AmountFormatter {

    /**
     * Writes an amount (in 万) with two decimals, rounded half up: "12.3456" gives "12.35" and "30"
     * gives "30.00". Text that is not a number ("", ".") comes back unchanged, so the screens can
     * still reject it with their own checks; null gives "".
     */
    public static String format(String amount) {
        if (amount == null) {
            return "";
        }
        String text = amount.trim();
        try {
            return new BigDecimal(text).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }
}
