/*
 * Holds five TextView references for one list row, with no logic.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.widget.TextView;

class ViewHolder {
    TextView serialTv;
    TextView alarmTime;
    TextView driverName;
    TextView lineNo;
    TextView plantCode;
}
