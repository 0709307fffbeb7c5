/*
 * Holder for one line's on-time figures: the line number, two counts and their two rates.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.widget.TextView;

/**
 * 正准点ViewHolder
 */

class PointViewHolder {
    TextView lineNo;
    TextView zhengPoint;
    TextView zhunPoint;
    TextView zhunPointRate;
    TextView zhengPointRate;
}
