/*
 * Fills HomePageFragment from the home page reply. On code 1 with a token it saves the token, sets
 * the warning indicator, writes the amounts with a 万 suffix through AmountFormatter, and draws two
 * progress bars. The bars nest: the contract bar width comes from StatusCodes.statusFirst, and the
 * collection and timeout bars are fixed fractions of the one before. Each bar image is the left
 * part of a source bitmap, cut to its percentage. Any other reply goes to the session-expired
 * handling.
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.constant.StatusCodes;
import com.calleto.reminders.util.AmountFormatter;
import com.calleto.reminders.util.DensityUtil;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.JsonObject;

/**
 * Callback for HomePageFragment's home page HTTP request.
 * Parses the server response to populate project statistics,
 * progress bars using bitmap clipping for visual representation,
 * and the warning indicator.
 */
class HomePageCallback implements Callback.CommonCallback<String> {

    /** Reference to the parent fragment */
    final HomePageFragment fragment;

    HomePageCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        // A null result is skipped; onSuccess never closes the loading dialog, and onFinished
        // does.
        if (result != null) {
            // Mask the session token before logging
            Log.i("aa", "首页result="
                    + JsonUtil.maskToken(result));
            JsonObject json = JsonUtil.parseJson(result);
            String token = json.get("token").toString().replace("\"", "");
            // The code is read quote-stripped and must be 1 with a non-empty token; otherwise the
            // session-expired handling runs.
            if (json.get("code").toString().replace("\"", "").equals("1") && !token.equals("")) {
                SpUtil sp = new SpUtil(fragment.getActivity());
                sp.saveToken(token);

                // Set warning indicator background
                if (json.get("warning").toString().replace("\"", "").equals("0")) {
                    // No warning
                    fragment.getActivity().findViewById(R.id.custom_ref)
                            .setBackgroundResource(2130903103);
                } else {
                    // Has warnings
                    fragment.getActivity().findViewById(R.id.custom_ref)
                            .setBackgroundResource(2130903104);
                }

                // Parse contract data
                JsonObject dataJson = JsonUtil.parseJson(json.get("data").toString());
                // These three amounts come from the data object; the monthly and year-end ones
                // below come from the top level of the reply.
                String contractPrice = dataJson.get("contractPrice").toString().replace("\"", "");
                fragment.contractAmountText.setText(AmountFormatter.format(contractPrice) + "万");
                String payTotalAmount = dataJson.get("payTotalAmount").toString().replace("\"", "");
                fragment.collectionAmountText.setText(AmountFormatter.format(payTotalAmount) + "万");
                String expectedAmount = dataJson.get("expectedAmount").toString().replace("\"", "");
                fragment.timeoutAmountText.setText(AmountFormatter.format(expectedAmount) + "万");
                // Unlike the data fields, these are passed to AmountFormatter as raw JSON text
                // without quote removal.
                String monPreAmount = json.get("monPreAmount").toString();
                fragment.thisMonthPlanText.setText(AmountFormatter.format(monPreAmount) + "万");
                String monHadAmount = json.get("monHadAmount").toString();
                fragment.thisMonthIncomeText.setText(AmountFormatter.format(monHadAmount) + "万");
                String monNextAmount = json.get("monNextAmount").toString();
                fragment.nextMonthPlanText.setText(AmountFormatter.format(monNextAmount) + "万");
                String eveAmount = json.get("eveAmount").toString();
                fragment.endOfYearPlanText.setText(AmountFormatter.format(eveAmount) + "万");

                // Set progress bar widths using bitmap clipping
                Float.valueOf(Float.parseFloat(
                        dataJson.get("contractPercent").toString().replace("\"", "")));
                String payPercentStr = dataJson.get("payPercent").toString().replace("\"", "");
                // Exactly 0.0 is raised to 0.1 so the bar still gets a sliver; because this is a
                // string compare, 0 or 0.00 are not raised.
                if (payPercentStr.equals("0.0")) {
                    payPercentStr = "0.1";
                }
                float payPercent = Float.parseFloat(payPercentStr);
                // Values above 100 are capped, so 120 becomes 100 and the clip never exceeds the
                // bitmap width.
                if (payPercent - 100.0f > 0.0f) {
                    payPercent = 100.0f;
                }
                Log.i("aa", "已收合计，黄色，payPercent=" + payPercent);

                String expectedPercentStr = dataJson.get("expectedPercent").toString().replace("\"", "");
                if (expectedPercentStr.equals("0.0")) {
                    expectedPercentStr = "0.1";
                }
                float expectedPercent = Float.parseFloat(expectedPercentStr);
                if (expectedPercent - 100.0f > 0.0f) {
                    expectedPercent = 100.0f;
                }
                Log.i("aa", "逾期合计，蓝色，expectedPercent=" + expectedPercent);

                // Contract progress bar
                android.widget.FrameLayout.LayoutParams contractParams =
                        (android.widget.FrameLayout.LayoutParams) fragment.contractIcon.getLayoutParams();
                // The contract bar width is statusFirst minus 20 dp in pixels, and its height is
                // width/1.8 truncated, so a width of 1000 px gives a height of 555.
                contractParams.width = StatusCodes.statusFirst
                        - DensityUtil.dipToPx(fragment.getActivity(), 20.0f);
                contractParams.height = (int) ((double) contractParams.width / 1.8);
                // Setting the params applies the new size; the nested bars read
                // contractParams.width afterwards.
                fragment.contractIcon.setLayoutParams(contractParams);

                // Collection progress bar, sized from the contract bar
                android.widget.FrameLayout.LayoutParams collectionParams =
                        (android.widget.FrameLayout.LayoutParams) fragment.collectionIcon.getLayoutParams();
                // The collection bar is 1/1.14 of the contract bar, so a contract width of 1000
                // gives 877 wide and 487 high.
                collectionParams.width = (int) ((double) contractParams.width / 1.14);
                collectionParams.height = (int) ((double) collectionParams.width / 1.8);
                // BOTTOM | CENTER_HORIZONTAL places the smaller bar at the bottom centre of its
                // FrameLayout parent.
                collectionParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                fragment.collectionIcon.setLayoutParams(collectionParams);

                // The clip starts at x 0 and keeps the full stored height, so only the width
                // shrinks with payPercent.
                Bitmap collectionResult;
                // Keeps the left payPercent share of the bitmap, e.g. 45% of 400 px keeps 180 px.
                // If that rounds to 0, as 0.1% of 400 px does (0.4), a 1 px clip is used,
                // because createBitmap rejects a zero width.
                if (Math.round(fragment.collectionBitmapWidth * (payPercent / 100.0f)) == 0) {
                    collectionResult = Bitmap.createBitmap(
                            fragment.collectionBitmap, 0, 0,
                            1, fragment.collectionBitmapHeight);
                } else {
                    collectionResult = Bitmap.createBitmap(
                            fragment.collectionBitmap, 0, 0,
                            Math.round(payPercent / 100.0f * fragment.collectionBitmapWidth),
                            fragment.collectionBitmapHeight);
                }
                // FIT_START keeps the clip's aspect ratio and aligns it to the start edge, so a
                // narrower clip draws as a shorter bar from the same left end.
                fragment.collectionIcon.setScaleType(ImageView.ScaleType.FIT_START);
                fragment.collectionIcon.setImageBitmap(collectionResult);

                // Timeout progress bar, sized from the collection bar
                android.widget.FrameLayout.LayoutParams timeoutParams =
                        (android.widget.FrameLayout.LayoutParams) fragment.timeoutIcon.getLayoutParams();
                // The timeout bar is 1/1.3 of the collection bar, so 877 gives 674 wide and 374
                // high.
                timeoutParams.width = (int) ((double) collectionParams.width / 1.3);
                timeoutParams.height = (int) ((double) timeoutParams.width / 1.8);
                timeoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                fragment.timeoutIcon.setLayoutParams(timeoutParams);

                Bitmap timeoutResult;
                // Uses the same clip rule as the collection bar, but with expectedPercent and with
                // the width and height read from timeoutBitmap itself; 0.1% of 300 px rounds to 0
                // and clips 1 px.
                if (Math.round(fragment.timeoutBitmap.getWidth() * (expectedPercent / 100.0f)) == 0) {
                    timeoutResult = Bitmap.createBitmap(
                            fragment.timeoutBitmap, 0, 0,
                            1, fragment.timeoutBitmap.getHeight());
                } else {
                    timeoutResult = Bitmap.createBitmap(
                            fragment.timeoutBitmap, 0, 0,
                            Math.round(fragment.timeoutBitmap.getWidth() * (expectedPercent / 100.0f)),
                            fragment.timeoutBitmap.getHeight());
                }
                fragment.timeoutIcon.setScaleType(ImageView.ScaleType.FIT_START);
                fragment.timeoutIcon.setImageBitmap(timeoutResult);
            } else {
                SessionHelper.handleSessionExpired(fragment.getActivity());
            }
        }
    }

    @Override
    public void onError(Throwable e, boolean b) {
        // An exception carrying the message Bitmap.createBitmap uses for a non-positive width
        // shows no connection-error toast, but the loading dialog is still closed.
        if (!"width must be > 0".equals(e.getMessage())) {
            UiUtil.showToastOnUiThread(fragment.getActivity(), AppConstants.connectionErrorMessage);
        }
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException disposable) {
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinished() {
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }
}
