/*
 * Fills a list row for each point entity: the line name, two percentages shown as text, and two
 * bars whose widths are set in pixels from those same percentages. Rows are recycled through a
 * view holder stored in the row's tag.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.entity.ZhengZhunPointEntity;
import cn.com.tordevia.nextbusee.utils.DisplayTool;

import io.realm.Realm;

import java.util.List;

class PointAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so changes to the caller's list show after the adapter is
     * notified.
     */
    private List<ZhengZhunPointEntity> pointList;
    /**
     * Read once in the constructor; bar widths do not follow later screen size changes.
     */
    private int screenWidth;
    private Realm realm = Realm.getDefaultInstance();

    public PointAdapter(Context context, List data) {
        this.context = context;
        this.pointList = data;
        screenWidth = DisplayTool.getInstance().getScreenWidth();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView index it directly.
        return pointList == null ? 0 : pointList.size();
    }

    @Override
    public Object getItem(int position) {
        return pointList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        PointViewHolder holder;
        // Inflates a new row and caches its five TextViews only when no recycled view is offered;
        // otherwise the holder comes from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_zheng_zhun_point, parent, false);
            holder = new PointViewHolder();
            holder.lineNo = (TextView) convertView.findViewById(R.id.line_no);
            holder.zhengPoint = (TextView) convertView.findViewById(R.id.zheng_point);
            holder.zhunPoint = (TextView) convertView.findViewById(R.id.zhun_point);
            holder.zhengPointRate = (TextView) convertView.findViewById(R.id.zheng_point_rate);
            holder.zhunPointRate = (TextView) convertView.findViewById(R.id.zhun_point_rate);
            convertView.setTag(holder);
        } else {
            holder = (PointViewHolder) convertView.getTag();
        }
        String lineName = pointList.get(position).getLineName();
        holder.lineNo.setText(lineName);

        holder.zhengPoint.setText(pointList.get(position).getZhengGoodPoint() + "%");
        holder.zhunPoint.setText(pointList.get(position).getZhunGoodPoint() + "%");

        // The same strings shown as text are parsed as floats; a non-numeric value throws
        // NumberFormatException.
        float zhengPoint = Float.valueOf(pointList.get(position).getZhengGoodPoint());
        float zhunPoint = Float.valueOf(pointList.get(position).getZhunGoodPoint());

        // 进度条宽度按百分比占屏幕宽度的六成左右
        int zhengWidth = (int) ((screenWidth - screenWidth / 10 * 4) * zhengPoint / 100);
        // The width is written straight into the existing layout params without a requestLayout
        // call.
        holder.zhengPointRate.getLayoutParams().width = zhengWidth;
        int zhunWidth = (int) ((screenWidth - screenWidth / 10 * 4) * zhunPoint / 100);
        holder.zhunPointRate.getLayoutParams().width = zhunWidth;

        return convertView;
    }


}
