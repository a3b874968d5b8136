package com.calleto.reminders.util;

import java.math.BigDecimal;

/**
 * 金额转中文大写
 */
public class ChineseAmountFormatter {
    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] GROUP_UNITS = {"", "万", "亿", "万亿"};

    /**
     * Writes an amount given in 万 as whole yuan in Chinese capital numerals, without the 元 that the
     * caller appends: "12.3456" (123456 yuan) gives "壹拾贰万叁仟肆佰伍拾陆", "0" gives "零" and a
     * negative amount starts with "负". Text that is not a number comes back unchanged.
     */
    public static String format(String amount) {
        if (amount == null) {
            return "";
        }
        BigDecimal yuan;
        try {
            yuan = new BigDecimal(amount.trim()).multiply(new BigDecimal(10000))
                    .setScale(0, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            return amount;
        }
        String sign = yuan.signum() < 0 ? "负" : "";
        long value = yuan.abs().longValue();
        if (value == 0) {
            return "零";
        }
        // Groups of four digits, lowest first: units, 万, 亿, 万亿.
        int[] groups = new int[GROUP_UNITS.length];
        for (int i = 0; i < groups.length && value > 0; i++) {
            groups[i] = (int) (value % 10000);
            value /= 10000;
        }
        StringBuilder result = new StringBuilder();
        boolean zeroPending = false;
        for (int i = groups.length - 1; i >= 0; i--) {
            int group = groups[i];
            if (group == 0) {
                // An empty group between written ones reads as a single 零.
                zeroPending = result.length() > 0;
                continue;
            }
            if (result.length() > 0 && (zeroPending || group < 1000)) {
                result.append(DIGITS[0]);
            }
            result.append(formatGroup(group)).append(GROUP_UNITS[i]);
            zeroPending = false;
        }
        return sign + result.toString();
    }

    /**
     * One group of up to four digits, with 零 only between digits: 1010 gives "壹仟零壹拾".
     */
    private static String formatGroup(int group) {
        StringBuilder text = new StringBuilder();
        boolean zero = false;
        for (int pos = 3; pos >= 0; pos--) {
            int digit = (group / (int) Math.pow(10, pos)) % 10;
            if (digit == 0) {
                zero = text.length() > 0;
            } else {
                if (zero) {
                    text.append(DIGITS[0]);
                    zero = false;
                }
                text.append(DIGITS[digit]).append(UNITS[pos]);
            }
        }
        return text.toString();
    }
}
