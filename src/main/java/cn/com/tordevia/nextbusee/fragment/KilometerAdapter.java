/*
 * Feeds a list of BusTaskEntity rows to a ListView. Each row shows a time, the real and planned
 * distances in km, and two bars whose widths are scaled to those distances. All bars share one
 * scale: the largest real or planned distance found in the list maps to about half the screen
 * width in pixels.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.entity.BusTaskEntity;
import cn.com.tordevia.nextbusee.utils.DisplayTool;

import java.util.List;

class KilometerAdapter extends BaseAdapter {


    private Context context;
    private List<BusTaskEntity> busTaskList;
    /**
     * The largest distance found by getMax; it starts at 0, and getMax only ever raises it.
     */
    private float maxKilo = 0;
    private int screenWidth;

    /**
     * Keeps the given list and reads the screen width once, here.
     */
    public KilometerAdapter(Context context, List busTaskList) {
        this.context = context;
        this.busTaskList = busTaskList;
        screenWidth = DisplayTool.getInstance().getScreenWidth();
    }

    /**
     * Scans every task's real and planned distance and keeps the largest in maxKilo.
     */
    public void getMax() {
        for (int i = 0; i < busTaskList.size(); i++) {
            float real = Float.valueOf(busTaskList.get(i).getRealDistance());
            if (maxKilo < real)
                maxKilo = real;
        }
        for (int i = 0; i < busTaskList.size(); i++) {
            float plan = Float.valueOf(busTaskList.get(i).getPlanDistance());
            if (maxKilo < plan)
                maxKilo = plan;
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
        KilometerViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // A row is inflated only when no recycled view is given; otherwise the holder stored in
        // the view's tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_kilometer, parent, false);
            holder = new KilometerViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.realKiloRate = (TextView) convertView.findViewById(R.id.real_kilo_rate);
            holder.realKilo = (TextView) convertView.findViewById(R.id.real_kilo);
            holder.planKiloRate = (TextView) convertView.findViewById(R.id.plan_kilo_rate);
            holder.planKilo = (TextView) convertView.findViewById(R.id.plan_kilo);
            convertView.setTag(holder);
        } else {
            holder = (KilometerViewHolder) convertView.getTag();
        }
        holder.time.setText(busTaskList.get(position).getPlanTimeNum());
        holder.realKilo.setText(busTaskList.get(position).getRealDistance() + "km");
        holder.planKilo.setText(busTaskList.get(position).getPlanDistance() + "km");
        // Recomputed for every row, so each bar uses the current list-wide maximum.
        getMax();
        float real = Float.valueOf(busTaskList.get(position).getRealDistance());
        float plan = Float.valueOf(busTaskList.get(position).getPlanDistance());
        // 条形宽度按最大里程折算到半个屏幕宽
        if (maxKilo != 0) {
            // The half width uses integer math: on a 1080 px screen, 1080/10*5 = 540 leaves 540
            // px, so 30 km against a 60 km maximum gives a 270 px bar.
            real = real *  (screenWidth-screenWidth/10*5) / maxKilo;
            holder.realKiloRate.getLayoutParams().width = (int) real;
        } else {
            // When every distance is 0, both bars get zero width and no division takes place.
            holder.realKiloRate.getLayoutParams().width = 0;
        }
        if (maxKilo != 0) {
            plan = plan * (screenWidth-screenWidth/10*5) / maxKilo;
            holder.planKiloRate.getLayoutParams().width = (int) plan;
        } else {
            holder.planKiloRate.getLayoutParams().width = 0;
        }

        return convertView;
    }

}
