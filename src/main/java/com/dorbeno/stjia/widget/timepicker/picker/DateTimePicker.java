package com.dorbeno.stjia.widget.timepicker.picker;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorbeno.stjia.utils.AndroidUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Dialog picking a year, month, day, hour and minute between the start and the end set by
 * setDateRangeStart/setTimeRangeStart and setDateRangeEnd/setTimeRangeEnd: the time range bounds
 * the first and the last day, the days between have every hour and minute. The listener gets the
 * pick on the confirm button, the year with 4 digits, the other parts with 2.
 */
public class DateTimePicker {
    private static final int[] LOWEST = {0, 1, 1, 0, 0};
    private static final int[] HIGHEST = {9999, 12, 31, 23, 59};

    private final Activity mActivity;
    // year, month, day, hour, minute
    private final int[] mStart = {2000, 1, 1, 0, 0};
    private final int[] mEnd = {2100, 12, 31, 23, 59};
    private final NumberPicker[] mPickers = new NumberPicker[5];
    private String mTitleText;
    private int mSelectedTextColor = Color.BLACK;
    private int mLineColor = Color.LTGRAY;
    private boolean mCanLoop = true;
    private boolean mWeightEnable;
    private OnYearMonthDayTimePickListener mOnDateTimePickListener;

    /**
     * mode: the parts picked; 3, the only mode in use, picks year, month, day, hour and minute.
     */
    public DateTimePicker(Activity activity, int mode) {
        mActivity = activity;
    }

    public void setDateRangeStart(int year, int month, int day) {
        mStart[0] = year;
        mStart[1] = month;
        mStart[2] = day;
    }

    public void setDateRangeEnd(int year, int month, int day) {
        mEnd[0] = year;
        mEnd[1] = month;
        mEnd[2] = day;
    }

    public void setTimeRangeStart(int hour, int minute) {
        mStart[3] = hour;
        mStart[4] = minute;
    }

    public void setTimeRangeEnd(int hour, int minute) {
        mEnd[3] = hour;
        mEnd[4] = minute;
    }

    /**
     * Whether the columns share the width equally, or each is as wide as its numbers.
     */
    public void setWeightEnable(boolean weightEnable) {
        mWeightEnable = weightEnable;
    }

    /**
     * Whether a column goes round from its last value to its first.
     */
    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    /**
     * The columns are always wheels here.
     */
    public void setWheelModeEnable(boolean wheelModeEnable) {
    }

    public void setTitleText(String titleText) {
        mTitleText = titleText;
    }

    /**
     * Colour of the title and the confirm button.
     */
    public void setSelectedTextColor(int selectedTextColor) {
        mSelectedTextColor = selectedTextColor;
    }

    /**
     * Colour of the line under the title.
     */
    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        mOnDateTimePickListener = listener;
    }

    public void show() {
        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = AndroidUtils.dip2Px(16);
        TextView title = new TextView(mActivity);
        title.setText(mTitleText);
        title.setTextColor(mSelectedTextColor);
        title.setTextSize(18);
        title.setPadding(padding, padding, padding, padding);
        content.addView(title);
        View line = new View(mActivity);
        line.setBackgroundColor(mLineColor);
        content.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dip2Px(1));
        LinearLayout wheels = new LinearLayout(mActivity);
        wheels.setGravity(Gravity.CENTER);
        content.addView(wheels);
        for (int i = 0; i < mPickers.length; i++) {
            NumberPicker picker = new NumberPicker(mActivity);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (i > 0) {
                picker.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return twoDigits(value);
                    }
                });
            }
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateRanges();
                }
            });
            mPickers[i] = picker;
            wheels.addView(picker, mWeightEnable
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // every column starts at the start's value
        updateRanges();
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnDateTimePickListener != null) {
                            mOnDateTimePickListener.onDateTimePicked(String.valueOf(mPickers[0].getValue()),
                                    twoDigits(mPickers[1].getValue()), twoDigits(mPickers[2].getValue()),
                                    twoDigits(mPickers[3].getValue()), twoDigits(mPickers[4].getValue()));
                        }
                    }
                })
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mSelectedTextColor);
    }

    /**
     * Limits each column to the values possible with the columns before it: a column keeps the
     * start's (end's) bound while every column before it shows the start's (end's) value.
     */
    private void updateRanges() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < mPickers.length; i++) {
            NumberPicker picker = mPickers[i];
            int min = atStart ? mStart[i] : LOWEST[i];
            int max = atEnd ? mEnd[i] : (i == 2 ? daysOfMonth() : HIGHEST[i]);
            int value = Math.max(min, Math.min(max, picker.getValue()));
            picker.setMinValue(0);
            picker.setMaxValue(max);
            picker.setMinValue(min);
            picker.setValue(value);
            picker.setWrapSelectorWheel(mCanLoop);
            atStart = atStart && value == mStart[i];
            atEnd = atEnd && value == mEnd[i];
        }
    }

    private int daysOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }
}
