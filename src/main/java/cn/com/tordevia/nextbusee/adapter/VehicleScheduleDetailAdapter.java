/*
 * Lists vehicle schedule detail entries in a RecyclerView, one row each, showing a 1-based serial
 * number, start and end stop names, driver, departure time and plate code. onBindViewHolder passes
 * the whole list and the position to the holder's setData. setData reads that one entry and fills
 * each text through returnNodate, so a null or empty value shows the no_data string, which the
 * constructor loads once.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.entity.VehicleScheduleDetailEntity;

import java.util.List;

public class VehicleScheduleDetailAdapter extends RecyclerView.Adapter<VehicleScheduleDetailAdapter.WatingViewHolder> {

    private Context mContext;
    private String nodata = "";
    private List<VehicleScheduleDetailEntity> bus_list;

    public VehicleScheduleDetailAdapter(Context mContext, List<VehicleScheduleDetailEntity> bus_list) {
        this.mContext = mContext;
        this.bus_list = bus_list;
        this.nodata = mContext.getString(R.string.no_data);
    }

    @Override
    public WatingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WatingViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(WatingViewHolder holder, int position) {
        holder.setData(bus_list, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so setData is never reached with it.
        return bus_list == null ? 0 : bus_list.size();
    }

    public class WatingViewHolder extends BaseViewHolder<List<VehicleScheduleDetailEntity>> {


        /**
         * Scratch copies of the bound entry's values, overwritten on every setData.
         */
        private String fromBusstopName, toBusstopName, driverName, fromTime, busplateCode;
        @BindView(R.id.fromBusstopNameTv)
        TextView fromBusstopNameTv;

        @BindView(R.id.toBusstopNameTv)
        TextView toBusstopNameTv;

        @BindView(R.id.serialTv)
        TextView serialTv;

        @BindView(R.id.c_driverNameTv)
        TextView cDriverNameTv;

        @BindView(R.id.c_busplateTv)
        TextView cBusplateTv;

        @BindView(R.id.c_fromTimeTv)
        TextView cFromTimeTv;

        public WatingViewHolder(ViewGroup parent) {
            super(parent, R.layout.vsdetail_item_recycleview);
            // Fills the @BindView fields below from the inflated row.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(List<VehicleScheduleDetailEntity> list, int position) {

            // With a non-empty list, RecyclerView passes a position below getItemCount, so
            // get(position) stays in range.
            if (list != null && list.size() > 0) {
                VehicleScheduleDetailEntity busNumberBean = list.get(position);

                // Position 0 shows "1", and position 4 shows "5".
                serialTv.setText(String.valueOf(position + 1));
                fromBusstopName = busNumberBean.getFromBusstopName();
                toBusstopName = busNumberBean.getToBusstopName();
                driverName = busNumberBean.getDriverName();
                fromTime = busNumberBean.getFromTime();
                busplateCode = busNumberBean.getBusPlateCode();

                fromBusstopNameTv.setText(returnNodate(fromBusstopName));
                toBusstopNameTv.setText(returnNodate(toBusstopName));
                cDriverNameTv.setText(returnNodate(driverName));
                cFromTimeTv.setText(returnNodate(fromTime));
                cBusplateTv.setText(returnNodate(busplateCode));
            }

        }
    }


    /**
     * TextUtils.isEmpty is true for both null and "", so either falls back to nodata; for example,
     * a null driver name shows the no_data text.
     */
    private String returnNodate(String data) {
        return TextUtils.isEmpty(data) ? nodata : data;
    }
}
