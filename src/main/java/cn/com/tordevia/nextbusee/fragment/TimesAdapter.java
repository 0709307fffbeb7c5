/*
 * A list adapter that draws two horizontal bars for each task row, one for the real value and one
 * for the planned value. Both bars are scaled against the largest real or planned value in the
 * whole list. For each row, getView binds the time label and the value texts, calls getMax to
 * update the shared maxTime, and then sets both bar widths in pixels. Every real and planned task
 * string is parsed with Float.valueOf, so it must hold a number.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.entity.BusTaskEntity;
import cn.com.tordevia.nextbusee.utils.DisplayTool;

import java.util.List;

class TimesAdapter extends BaseAdapter {
    private Context context;
    private List<BusTaskEntity> busTaskList;
    /**
     * getMax only ever raises this value and never resets it, so the bars stay scaled to the
     * largest value seen since the adapter was created.
     */
    private float maxTime = 0;

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    public TimesAdapter(Context context, List list) {
        this.context = context;
        this.busTaskList = list;

        // The screen width is read once, in the constructor, and every bar width is derived from
        // it.
        screenWidth = DisplayTool.getInstance().getScreenWidth();
    }


    /**
     * Makes one pass for the real values and one for the planned values, so maxTime ends at or
     * above the largest of either kind.
     */
    public void getMax() {
        for (int i = 0; i < busTaskList.size(); i++) {
            float realTimeValue = Float.valueOf(busTaskList.get(i).getRealTask());
            if (maxTime < realTimeValue) {
                maxTime = realTimeValue;
            }


        }


        for (int i = 0; i < busTaskList.size(); i++) {
            float planTimeValue = Float.valueOf(busTaskList.get(i).getPlanTask());
            if (maxTime < planTimeValue) {
                maxTime = planTimeValue;
            }
        }
    }

    @Override
    public int getCount() {
        return busTaskList == null ? 0 : busTaskList.size();
    }

    @Override
    public Object getItem(int position) {
        return busTaskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = LayoutInflater.from(context);
        ViewHolder viewHolder;
        // A fresh row stores its views in a ViewHolder tag, and a recycled row reuses them without
        // calling findViewById again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_times, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.time = convertView.findViewById(R.id.time);
            viewHolder.realTimesRate = convertView.findViewById(R.id.real_times_rate);
            viewHolder.realTimes = convertView.findViewById(R.id.real_times);
            viewHolder.planTimesRate = convertView.findViewById(R.id.plan_times_tate);
            viewHolder.planTimes = convertView.findViewById(R.id.plan_times);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.time.setText(busTaskList.get(position).getPlanTimeNum());

        String unit = context.getString(R.string.unit_tip);
        viewHolder.realTimes.setText(busTaskList.get(position).getRealTask() + unit);
        viewHolder.planTimes.setText(busTaskList.get(position).getPlanTask() + unit);

        // The full list is scanned before the widths are set, so even the first row drawn is
        // scaled to the list-wide maximum.
        getMax();

        float realTimeValue = Float.valueOf(busTaskList.get(position).getRealTask());
        float planTimeValue = Float.valueOf(busTaskList.get(position).getPlanTask());

        if (maxTime != 0) {
            // The bar area is half the width after integer division. For example, a width of 1080
            // gives 1080/10 = 108, then ×5 = 540, leaving 1080 − 540 = 540 px. A real value of 30
            // with maxTime 60 then gives a bar of 270 px.
            float planTimeRate = realTimeValue * (screenWidth - screenWidth / 10 * 5) / maxTime;
            viewHolder.realTimesRate.getLayoutParams().width = (int) planTimeRate;
            Log.e("planTimeRate=====", planTimeRate + "");
        } else {
            // maxTime is 0 only when no value is above 0. The bar is then set to zero width rather
            // than dividing by zero.
            viewHolder.realTimesRate.getLayoutParams().width = 0;
        }

        if (maxTime != 0) {
            float planTimeRate = planTimeValue * (screenWidth - screenWidth / 10 * 5) / maxTime;
            viewHolder.planTimesRate.getLayoutParams().width = (int) planTimeRate;
            Log.e("screenWidth======", screenWidth + "");
            Log.e("planTimeRate=====", planTimeRate + "");

        } else {

            viewHolder.planTimesRate.getLayoutParams().width = 0;
        }


        return convertView;


    }
}
