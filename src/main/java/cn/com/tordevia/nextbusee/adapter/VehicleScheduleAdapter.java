/*
 * Lists VehicleSchedule entries as numbered rows showing the plate code, start time, run and
 * driver name, with the no_data text in place of any empty value. onBindViewHolder hands the whole
 * list and the position to the inner holder, then attaches a click handler that forwards the bound
 * position and holder to the listener registered through setOnItemClickListener. The list is kept
 * by reference, and a null list gives zero rows.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.entity.VehicleSchedule;

import java.util.List;

public class VehicleScheduleAdapter extends RecyclerView.Adapter<VehicleScheduleAdapter.WatingViewHolder> {
    private List<VehicleSchedule> bus_list;
    private Context mContext;
    private String nodata = "";
    /**
     * Callback for row taps, receiving the position the row had when it was bound and its holder.
     */
    public interface OnItemClickListener{
        void onItemClick(int postion,WatingViewHolder holder);
    }
    /**
     * Stays null until setOnItemClickListener is called, and taps before then are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Context must be non-null because no_data is read from it here.
     */
    public VehicleScheduleAdapter(Context context, List<VehicleSchedule> busList) {
        this.mContext = context;
        this.bus_list = busList;
        nodata = mContext.getString(R.string.no_data);
    }

    @Override
    public VehicleScheduleAdapter.WatingViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new WatingViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(final VehicleScheduleAdapter.WatingViewHolder holder, final int position) {
        holder.setData(bus_list, position);
        // Tags the row view with its bind-time position, so code that has only the view can
        // recover the position.
        holder.itemView.setTag(position);
        // A new listener replaces the previous one on every bind. It captures this bind's
        // position, so a rebind updates what a later tap reports.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a listener set after binding still receives clicks.
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(position,holder);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bus_list == null ? 0 : bus_list.size();
    }

    public class WatingViewHolder extends BaseViewHolder<List<VehicleSchedule>> {
        TextView serialnumTv;
        TextView busNoTv;
        TextView fromTimeTv;
        TextView drivernameTv;
        TextView busPlateCodeTv;

        private String busNo;//班次
        private String busPlateCode;//车牌号
        private String fromTime;//发车时间
        private String driverName;//司机姓名

        public WatingViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.vschedule_item_recycleview);
            ButterKnife.bind(this, this.itemView);
        }

        @Override
        public void setData(List<VehicleSchedule> datas, int position) {
            // Skips binding for a null or empty list. A non-empty list needs a position inside its
            // range.
            if (datas == null || datas.size() <= 0) {
                return;
            }
            VehicleSchedule vehicleSchedule = datas.get(position);
            // 1-based serial: position 0 shows "1".
            serialnumTv.setText(String.valueOf(position+1));

            busPlateCode = vehicleSchedule.getBusPlateCode();//车牌号
            fromTime = vehicleSchedule.getFromTime();//开始时间
            busNo = vehicleSchedule.getBusNo();//班次
            driverName = vehicleSchedule.getDriverName();//司机姓名

            // Each value goes through returnNodate, so null or "" displays the no_data text.
            busPlateCodeTv.setText(returnNodate(busPlateCode));
            fromTimeTv.setText(returnNodate(fromTime));
            busNoTv.setText(returnNodate(busNo));
            drivernameTv.setText(returnNodate(driverName));
        }
    }

    /**
     * Yields nodata for null or empty input, and returns any other string as is.
     */
    private String returnNodate(String string) {
        return TextUtils.isEmpty(string) ? nodata : string;
    }

    /**
     * Passing null removes the listener, and taps then do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
}
