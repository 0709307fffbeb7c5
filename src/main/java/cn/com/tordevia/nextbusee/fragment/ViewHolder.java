/*
 * Holds five package-visible TextView references for one shift-list row, with no behavior.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.widget.TextView;

/**
 * 班次ViewHolder
 */

class ViewHolder {
    TextView time;
    TextView planTimes;
    TextView realTimes;
    TextView realTimesRate;
    TextView planTimesRate;
}
