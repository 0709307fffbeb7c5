/*
 * Stand-in for jzxiang TimePickerDialog (com.jzxiang.pickerview): receives the picked time (epoch millis) on OK.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
