/*
 * Fills a numbered list of alarm records, each row showing the alarm time, bus plate, driver and
 * line name from one ChaosuDetailEntity. Rows are recycled through a holder kept in the view's
 * tag. Any empty field is replaced by the no_data text, which is loaded once in the constructor.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.entity.ChaosuDetailEntity;

import java.util.List;

public class AlarmDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChaosuDetailEntity> detailList;
    private String noDataStr;

    public AlarmDetailAdapter(Context context, List<ChaosuDetailEntity> chaosuDetailEntities) {
        this.mContext = context;
        this.detailList = chaosuDetailEntities;
        // Resolved once here, so getView does not look the string up for every row and field.
        noDataStr = mContext.getString(R.string.no_data);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows and never reaches getItem
        // or getView with it.
        if (null == detailList) {
            return 0;
        } else {
            return detailList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return detailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // Child views are looked up only for a freshly inflated row; a recycled row gets its
        // holder back from the tag, which relies on every row passed in having been made here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chaosu_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.alarmTime = convertView.findViewById(R.id.time);
            //车辆号
            viewHolder.plantCode = convertView.findViewById(R.id.busPlateCode);
            viewHolder.driverName = convertView.findViewById(R.id.drivername);
            viewHolder.lineNo = convertView.findViewById(R.id.lineno);
            viewHolder.serialTv = convertView.findViewById(R.id.serialTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String time = "";
        String busid = "";
        String drivername = "";
        String lineno = "";

        // Serial numbers are one-based: position 0 shows "1" and position 9 shows "10".
        viewHolder.serialTv.setText(String.valueOf(position + 1));
        time = detailList.get(position).getAlarmTime();
        busid = detailList.get(position).getBusPlateCode();
        drivername = detailList.get(position).getDriverName();
        lineno = detailList.get(position).getLineName();

        // TextUtils.isEmpty treats null and empty alike; all four texts are set on every call, so
        // a recycled row never keeps the previous record's values.
        if (TextUtils.isEmpty(time)) {
            time = noDataStr;
        }
        if (TextUtils.isEmpty(drivername)) {
            drivername = noDataStr;
        }
        if (TextUtils.isEmpty(busid)) {
            busid = noDataStr;
        }
        if (TextUtils.isEmpty(lineno)) {
            lineno = noDataStr;
        }

        viewHolder.alarmTime.setText(time);
        viewHolder.plantCode.setText(busid);
        viewHolder.driverName.setText(drivername);
        viewHolder.lineNo.setText(lineno);

        return convertView;
    }

}
