/*
 * Shows RegionEntity bus entries in one of two row layouts, chosen by mFrom, which is fixed at
 * construction. When mFrom is 3, every holder uses the waiting layout with ButterKnife-bound
 * fields. setData then shows the bus number and card code as a labelled pair, plus divider lines
 * that alternate by position. For any other value, holders use the region layout with views looked
 * up by findViewById, and setData writes a serial number and the two labelled values. The label
 * prefixes come from string resources read once in the constructor.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.entity.RegionEntity;

import java.util.List;

public class WatingAdapter extends RecyclerView.Adapter<WatingAdapter.WatingViewHolder> {

    private Context mContext;
    private List<RegionEntity> bus_list;
    private int mFrom;
    private String buscardStr = "";
    private String busnumberStr = "";

    public WatingAdapter(Context mContext, List<RegionEntity> bus_list, int mFrom) {
        this.mContext = mContext;
        this.bus_list = bus_list;
        this.mFrom = mFrom;
        buscardStr = mContext.getString(R.string.adapter_buscard);
        busnumberStr = mContext.getString(R.string.adapter_busnumber);
    }

    @Override
    public WatingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The @BindView fields are filled only on this path and the other constructor leaves them
        // null, so setData must touch them only when mFrom is 3.
        if (mFrom == 3) {
            return new WatingViewHolder(parent);
        } else {
            return new WatingViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(WatingViewHolder holder, int position) {
        holder.setData(bus_list, position);
    }

    @Override
    public int getItemCount() {
        // Requires bus_list to be non-null, since size() is called on it directly.
        return bus_list.size();
    }

    public class WatingViewHolder extends BaseViewHolder<List<RegionEntity>> {

        @BindView(R.id.carnumber)
        TextView carnumber;

        @BindView(R.id.cartime)
        TextView cartime;

        @BindView(R.id.bottom_viewline)
        View bottomViewline;

        @BindView(R.id.right_viewline)
        View rightViewline;

        @BindView(R.id.left_viewline)
        View leftViewline;

        TextView reCarnumber;
        TextView reCartime;
        TextView serialTv;

        public WatingViewHolder(ViewGroup parent) {
            super(parent, R.layout.wating_item_recycleview);
            ButterKnife.bind(this, itemView);
        }

        public WatingViewHolder(ViewGroup parent, int mFrom) {
            super(parent, R.layout.region_item_recycleview);
            reCarnumber = itemView.findViewById(R.id.re_carnumber);
            reCartime = itemView.findViewById(R.id.re_cartime);
            serialTv = itemView.findViewById(R.id.serialTv);

        }

        @Override
        public void setData(List<RegionEntity> list, int position) {
            RegionEntity busNumberBean = list.get(position);
            if (busNumberBean != null) {
                if (mFrom == 3) {
                    // Both the bus number and the card code must be non-empty for the cell to
                    // show. Otherwise the texts and bottom line turn INVISIBLE, which keeps their
                    // space in the layout.
                    if (!TextUtils.isEmpty(busNumberBean.getBusNo()) && !TextUtils.isEmpty(busNumberBean.getBusCode())) {
                        carnumber.setVisibility(View.VISIBLE);
                        cartime.setVisibility(View.VISIBLE);
                        carnumber.setText(busnumberStr + busNumberBean.getBusNo());
                        cartime.setText(buscardStr + busNumberBean.getBusCode());
                        bottomViewline.setVisibility(View.VISIBLE);
                    } else {
                        carnumber.setVisibility(View.INVISIBLE);
                        cartime.setVisibility(View.INVISIBLE);
                        bottomViewline.setVisibility(View.INVISIBLE);
                    }

                } else {

                    serialTv.setText(String.valueOf(position + 1));
                    // A null value becomes "", so only the label prefix shows.
                    reCarnumber.setText(busnumberStr + (busNumberBean.getBusNo() == null ? "" : busNumberBean.getBusNo()));
                    reCartime.setText(buscardStr + (busNumberBean.getBusCode() == null ? "" : busNumberBean.getBusCode()));
                }
            } else {
               // A null entry blanks the cell in the waiting layout. In the region layout nothing
               // is changed, so the texts keep whatever they were last set to.
               if (mFrom == 3) {
                   carnumber.setVisibility(View.INVISIBLE);
                   cartime.setVisibility(View.INVISIBLE);
                   bottomViewline.setVisibility(View.INVISIBLE);
               }
            }

            if (mFrom == 3) {
                // Odd positions (1, 3, ...) show the left line and hide the right; even positions
                // (0, 2, ...) do the reverse. This runs even for null or blank entries.
                int top_param = position % 2;
                if (top_param == 1) {
                    leftViewline.setVisibility(View.VISIBLE);
                } else {
                    leftViewline.setVisibility(View.INVISIBLE);
                }
                if (top_param == 1) {
                    rightViewline.setVisibility(View.INVISIBLE);
                } else {
                    rightViewline.setVisibility(View.VISIBLE);
                }


            }
        }
    }
}
