/*
 * Shows a numbered list of PieFitCarEntity rows in a RecyclerView, with the plate code and line
 * name on each row, and the company name too when fragmentFlag is 4. The adapter keeps the
 * caller's list by reference and passes the whole list plus a position to the inner holder on
 * every bind. Empty text is replaced by the localized no_data string, which is loaded once in the
 * constructor. The holder is an inner, non-static class so it can read nodata and fragmentFlag
 * from its adapter.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.entity.PieFitCarEntity;

import java.util.ArrayList;
import java.util.List;

public class PieFitCarAdapter extends RecyclerView.Adapter<PieFitCarAdapter.WatingViewHolder> {
    private List<PieFitCarEntity> pieFitCarEntityList = new ArrayList<>();
    private Context mContext;
    private String busNoTitle = "";
    private String busPlateCodeTitle = "";
    private String lineNameTitle = "";
    private String nodata = "";
    private int fragmentFlag;

    /**
     * Context must be non-null because getString is called on it here. Changes the caller makes to
     * the list later are read on the next bind, since the list is not copied.
     */
    public PieFitCarAdapter(Context context, List<PieFitCarEntity> pieFitCarEntityList, int fragmentFlag) {
        this.pieFitCarEntityList = pieFitCarEntityList;
        this.mContext = context;
        nodata = mContext.getString(R.string.no_data);
        this.fragmentFlag = fragmentFlag;
    }

    @Override
    public WatingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WatingViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final WatingViewHolder holder, final int position) {
        holder.setData(pieFitCarEntityList, position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return pieFitCarEntityList == null ? 0 : pieFitCarEntityList.size();
    }


    public class WatingViewHolder extends BaseViewHolder<List<PieFitCarEntity>> {
        TextView pieBusnoTv;
        TextView pieBuscodeTv;
        TextView pieLineNameTv;
        TextView pieSerialTv;
        TextView pieDeptnameTv;
        LinearLayout deptnameLy;

        /**
         * Passes the parent and row layout id to BaseViewHolder. ButterKnife.bind then fills the
         * view fields from itemView, and must finish before setData uses them.
         */
        public WatingViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.piefitcar_item_recycleview);
            ButterKnife.bind(this, this.itemView);
        }

        @Override
        public void setData(List<PieFitCarEntity> datas, int position) {
            // An empty or null list binds nothing. Otherwise position must lie within the list, or
            // get throws.
            if (datas == null || datas.size() <= 0) {
                return;
            }
            PieFitCarEntity entity = datas.get(position);
            // Serial numbers are 1-based, so position 0 shows "1".
            pieSerialTv.setText(String.valueOf(position + 1));

            String busPlateCode = entity.getBusPlateCode();//挂牌号
            // A null or "" plate code becomes the no_data text. For example, an entity with no
            // plate still shows a filled cell.
            busPlateCode = TextUtils.isEmpty(busPlateCode) ? nodata : busPlateCode;
            String lineName = entity.getLineName();//线路名称
            lineName = TextUtils.isEmpty(lineName) ? nodata : lineName;
            pieBuscodeTv.setText(busPlateCode);
            pieLineNameTv.setText(lineName);

            // Both branches set visibility because holders are recycled. A row last bound with
            // flag 4 would otherwise keep the company line visible.
            if(fragmentFlag == 4){
                deptnameLy.setVisibility(View.VISIBLE);
                String deptName = entity.getDeptName();//公司名称
                deptName =  TextUtils.isEmpty(deptName)?nodata:deptName;
                pieDeptnameTv.setText(deptName);
            }else {
                deptnameLy.setVisibility(View.GONE);
            }


        }
    }
}
