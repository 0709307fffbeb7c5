/*
 * Holder for the five text views of one mileage row.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.widget.TextView;

/**
 * 公里ViewHolder
 */

class KilometerViewHolder {
    TextView time;
    TextView planKilo;
    TextView realKilo;
    TextView realKiloRate;
    TextView planKiloRate;
}
