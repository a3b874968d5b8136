// Part of the stand-in for the app's server: how a project's amounts follow from its record.
package com.calleto.reminders.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The one place that says how a project's derived amounts are computed; every area's paths use it.
 * Amounts are in 万, as the app shows them. A project record holds "contractPrice" and two arrays of
 * {"amount", "date"} (date yyyy-MM-dd): "payments" (money received) and "plans" (amounts agreed
 * to fall due on their date).
 * <ul>
 * <li>collected = sum of the payments;</li>
 * <li>due(asOf) = sum of the plans dated before asOf;</li>
 * <li>overdue(asOf) = due(asOf) - collected, never below 0 (payments settle the earliest plans);</li>
 * <li>monthPlan(day) / monthIncome(day) = plans / payments dated in that day's month, where a collection plan
 * saved for that month ("collectionPlans", see MoneyPaths) stands for its plans;</li>
 * <li>planToYearEnd(day) = the monthPlans from that day's month to December;</li>
 * <li>settlement = the stored "settlementAmount" (0 until one is set);</li>
 * <li>percent(part, whole) = part / whole x 100 with one decimal, "0.0" when whole is 0.</li>
 * </ul>
 * Stage codes "0"-"2" are 未竣工, "3"-"4" 在审计, "5"-"6" 纯收款; states "0" 正常, "1" 暂停中, "2" 已清款.
 */
public final class ProjectFigures {
    private static final Pattern RELATIVE_DATE = Pattern.compile("M([+-]\\d+)/(\\d{1,2})");

    private ProjectFigures() {
    }

    public static BigDecimal contractPrice(JsonObject project) {
        return amount(Store.text(project, "contractPrice"));
    }

    public static BigDecimal collected(JsonObject project) {
        return sum(project, "payments", LocalDate.MIN, LocalDate.MAX);
    }

    public static BigDecimal due(JsonObject project, LocalDate asOf) {
        return sum(project, "plans", LocalDate.MIN, asOf);
    }

    public static BigDecimal overdue(JsonObject project, LocalDate asOf) {
        return due(project, asOf).subtract(collected(project)).max(BigDecimal.ZERO);
    }

    /** A month's plan: the collection plan saved for that month (MoneyPaths, "collectionPlans"), else its plans. */
    public static BigDecimal monthPlan(JsonObject project, LocalDate day) {
        JsonObject saved = project.has("collectionPlans") ? Store.find(project.getAsJsonArray("collectionPlans"),
                "period", String.format("%d%02d", day.getYear(), day.getMonthValue())) : null;
        return saved != null ? amount(Store.text(saved, "expectedAmount"))
                : sum(project, "plans", day.withDayOfMonth(1), day.withDayOfMonth(1).plusMonths(1));
    }

    public static BigDecimal monthIncome(JsonObject project, LocalDate day) {
        return sum(project, "payments", day.withDayOfMonth(1), day.withDayOfMonth(1).plusMonths(1));
    }

    public static BigDecimal planToYearEnd(JsonObject project, LocalDate day) {
        BigDecimal total = BigDecimal.ZERO;
        for (LocalDate month = day.withDayOfMonth(1); month.getYear() == day.getYear(); month = month.plusMonths(1)) {
            total = total.add(monthPlan(project, month));
        }
        return total;
    }

    public static BigDecimal settlement(JsonObject project) {
        return amount(Store.text(project, "settlementAmount"));
    }

    /** Sum of the amounts of the entries in array `key` dated from `from` (inclusive) to `to` (exclusive). */
    public static BigDecimal sum(JsonObject project, String key, LocalDate from, LocalDate to) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : Store.array(project, key)) {
            JsonObject entry = e.getAsJsonObject();
            LocalDate date = LocalDate.parse(Store.text(entry, "date"));
            if (!date.isBefore(from) && date.isBefore(to)) {
                total = total.add(amount(Store.text(entry, "amount")));
            }
        }
        return total;
    }

    public static BigDecimal amount(String text) {
        return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text.trim());
    }

    /** An amount as the replies carry it: two decimals (also usable as a JSON number). */
    public static BigDecimal money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP);
    }

    public static String percent(BigDecimal part, BigDecimal whole) {
        if (whole.signum() == 0) {
            return "0.0";
        }
        return part.multiply(BigDecimal.valueOf(100)).divide(whole, 1, RoundingMode.HALF_UP).toPlainString();
    }

    public static String stageName(String stage) {
        switch (stage) {
            case "0": case "1": case "2": return "未竣工";
            case "3": case "4": return "在审计";
            case "5": case "6": return "纯收款";
            default: return "";
        }
    }

    public static String stateName(String state) {
        switch (state) {
            case "0": return "正常";
            case "1": return "暂停中";
            case "2": return "已清款";
            default: return "";
        }
    }

    /**
     * The seed writes payment and plan dates relative to the month the server starts in, so the
     * home totals stay meaningful whenever it runs: "M-2/15" is the 15th of the month two months
     * back (a day past the month's end gives its last day). This turns them into yyyy-MM-dd.
     */
    public static void resolveDates(JsonArray projects, LocalDate today) {
        for (JsonElement p : projects) {
            for (String key : p.getAsJsonObject().keySet()) {
                JsonElement value = p.getAsJsonObject().get(key);
                if (!value.isJsonArray()) {
                    continue;
                }
                for (JsonElement e : value.getAsJsonArray()) {
                    if (!e.isJsonObject()) {
                        continue;
                    }
                    Matcher m = RELATIVE_DATE.matcher(Store.text(e.getAsJsonObject(), "date"));
                    if (m.matches()) {
                        LocalDate month = today.withDayOfMonth(1).plusMonths(Integer.parseInt(m.group(1)));
                        int day = Math.min(Integer.parseInt(m.group(2)), month.lengthOfMonth());
                        e.getAsJsonObject().addProperty("date", month.withDayOfMonth(day).toString());
                    }
                }
            }
        }
    }

    /** The part of each plan that the payments (earliest plans first) leave unpaid, {amount, date}, by date. */
    static List<JsonObject> unpaid(JsonObject project) {
        List<JsonObject> plans = new ArrayList<>();
        Store.array(project, "plans").forEach(e -> plans.add(e.getAsJsonObject()));
        plans.sort(Comparator.comparing(plan -> Store.text(plan, "date")));
        BigDecimal paid = collected(project);
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject plan : plans) {
            BigDecimal amount = amount(Store.text(plan, "amount"));
            BigDecimal covered = paid.min(amount);
            paid = paid.subtract(covered);
            if (amount.compareTo(covered) > 0) {
                JsonObject part = new JsonObject();
                part.addProperty("amount", money(amount.subtract(covered)).toPlainString());
                part.addProperty("date", Store.text(plan, "date"));
                rest.add(part);
            }
        }
        return rest;
    }
}
