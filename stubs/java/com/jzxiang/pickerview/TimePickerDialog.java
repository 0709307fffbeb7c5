/*
 * Stand-in for jzxiang TimePickerDialog (com.jzxiang.pickerview). A support DialogFragment showing Android's own
 * DatePicker and TimePicker (spinner style, 24 h) with the given title and OK/cancel texts, starting at the current
 * millis and bounded by min/max; OK reports the picked time (seconds = 0, clamped to [min, max]) to
 * OnDateSetListener.onDateSet(dialog, millis). The wheel look (cyclic, unit texts, wheel colours and text size) is
 * accepted and not used; the theme colour tints the two buttons.
 */
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private OnDateSetListener callBack;
    private String cancelText = "取消";
    private String sureText = "确定";
    private String title;
    private long minMillis;
    private long maxMillis;
    private long currentMillis;
    private int themeColor;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context themed = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        final DatePicker datePicker = new DatePicker(themed);
        final TimePicker timePicker = new TimePicker(themed);
        timePicker.setIs24HourView(true);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(clamp(currentMillis != 0 ? currentMillis : System.currentTimeMillis()));
        if (minMillis > 0) datePicker.setMinDate(minMillis);
        if (maxMillis > 0) datePicker.setMaxDate(maxMillis);
        datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

        LinearLayout box = new LinearLayout(themed);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(datePicker);
        box.addView(timePicker);
        ScrollView scroll = new ScrollView(themed);
        scroll.addView(box);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(scroll)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        datePicker.clearFocus();
                        timePicker.clearFocus();
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        long millis = clamp(picked.getTimeInMillis());
                        currentMillis = millis;
                        if (callBack != null) callBack.onDateSet(TimePickerDialog.this, millis);
                    }
                })
                .create();
        if (themeColor != 0) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    if (ok != null) ok.setTextColor(themeColor);
                    if (cancel != null) cancel.setTextColor(themeColor);
                }
            });
        }
        return dialog;
    }

    private long clamp(long millis) {
        if (minMillis > 0 && millis < minMillis) millis = minMillis;
        if (maxMillis > 0 && millis > maxMillis) millis = maxMillis;
        return millis;
    }

    public static class Builder {
        private final TimePickerDialog d = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            d.callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String text) {
            d.cancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            d.sureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            d.title = text;
            return this;
        }

        public Builder setYearText(String text) {
            return this;
        }

        public Builder setMonthText(String text) {
            return this;
        }

        public Builder setDayText(String text) {
            return this;
        }

        public Builder setHourText(String text) {
            return this;
        }

        public Builder setMinuteText(String text) {
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            d.minMillis = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            d.maxMillis = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            d.currentMillis = millis;
            return this;
        }

        public Builder setThemeColor(int color) {
            d.themeColor = color;
            return this;
        }

        /**
         * The type is ignored here: this stub always shows both date and time pickers, while the
         * library uses the type to choose which wheels appear.
         */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public TimePickerDialog build() {
            return d;
        }
    }
}
