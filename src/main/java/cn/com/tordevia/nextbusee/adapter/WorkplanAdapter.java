/*
 * Lists work plan entries in a RecyclerView, one row per WorkplanEntity. Each row shows a 1-based
 * serial number, plate code, start and end stop names, planned and actual departure times, and a
 * status badge. The holder's setData reads one entry by position, writes the texts as they are,
 * and picks the badge background from the entity's checkTime code.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.entity.WorkplanEntity;

import java.util.List;

public class WorkplanAdapter extends RecyclerView.Adapter<WorkplanAdapter.WatingViewHolder> {

    private Context mContext;
    private List<WorkplanEntity> bus_list;
    private int mFrom;

    public WorkplanAdapter(Context mContext, List<WorkplanEntity> bus_list) {
        this.mContext = mContext;
        this.bus_list = bus_list;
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
        // A null list counts as zero rows.
        return bus_list == null ? 0 : bus_list.size();
    }

    public class WatingViewHolder extends BaseViewHolder<List<WorkplanEntity>> {

        TextView serialnumTv;

        TextView reBusPlateCode;

        TextView reBusstopname;

        TextView startplanTv;

        TextView actualplanTv;

        Button timeBtn;

        TextView reBusstopendname;

        /**
         * Copies of the bound entry's values, replaced on every setData.
         */
        private String lineName, busPlateCode, fromTime, checkTime, realFromTime, fromBusstopName, toBusstopName;

        public WatingViewHolder(ViewGroup parent) {
            super(parent, R.layout.workplan_item_recycleview);
            ButterKnife.bind(this, itemView);

        }

        @Override
        public void setData(List<WorkplanEntity> list, int position) {

            if (list != null && list.size() > 0) {
                WorkplanEntity busNumberBean = list.get(position);
                // Position 2 shows "3".
                serialnumTv.setText(String.valueOf(position + 1));
                lineName = busNumberBean.getLineName();
                busPlateCode = busNumberBean.getBusPlateCode();
                fromTime = busNumberBean.getFromTime();
                realFromTime = busNumberBean.getRealFromTime();
                checkTime = busNumberBean.getCheckTime();
                fromBusstopName = busNumberBean.getFromBusstopName();
                toBusstopName = busNumberBean.getToBusstopName();
                reBusPlateCode.setText(busPlateCode);
                reBusstopname.setText(fromBusstopName);
                reBusstopendname.setText(toBusstopName);
                startplanTv.setText(fromTime);
                actualplanTv.setText(realFromTime);

                // The badge is made visible on every bind with data.
                timeBtn.setVisibility(View.VISIBLE);

                // checkTime is compared as a string. Any value other than "0" to "3", including
                // null, leaves the button's background as it was from a previous bind.
                if ("0".equals(checkTime)) { // 按时
                    timeBtn.setBackgroundResource(R.drawable.workplanright);
                } else if ("1".equals(checkTime)) { // 提前
                    timeBtn.setBackgroundResource(R.drawable.workplanbefore);
                } else if ("2".equals(checkTime)) { // 晚点
                    timeBtn.setBackgroundResource(R.drawable.workplanafter);
                } else if ("3".equals(checkTime)) {
                    timeBtn.setBackgroundResource(R.drawable.workplannostart_bg);
                }

            }


        }
    }
}
