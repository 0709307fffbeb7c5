/*
 * Shows one numbered row per QueryDriverEntity.DetailBean, with the date, counts and total
 * distance. A plate or driver column is added depending on fragmentFlag. The adapter keeps the
 * caller's list and hands it, with a position, to the inner holder on every bind. The holder
 * copies the bean's values into its own fields, swaps any empty value for the localized no_data
 * text through returnNodate, and writes them to the views. fragmentFlag is compared as a string
 * against "1" to "4" to choose which of the plate and driver layouts are visible.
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
import cn.com.tordevia.nextbusee.entity.QueryDriverEntity;

import java.util.ArrayList;
import java.util.List;

public class QueryDetailAdapter extends RecyclerView.Adapter<QueryDetailAdapter.WatingViewHolder> {
    private List<QueryDriverEntity.DetailBean> queryDetailList = new ArrayList<>();
    private Context mContext;
    private String busNoTitle = "";
    private String busPlateCodeTitle = "";
    private String lineNameTitle = "";
    private String nodata = "";
    /**
     * Expected to be one of the holder's ON_ constants, "1" to "4". It is compared with equals, so
     * a null flag matches none of them.
     */
    private String fragmentFlag;

    /**
     * Context must be non-null, since the no_data string is read from it at once.
     */
    public QueryDetailAdapter(Context context, List<QueryDriverEntity.DetailBean> queryDetailList, String fragmentFlag) {
        this.queryDetailList = queryDetailList;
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
        holder.setData(queryDetailList, position);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return queryDetailList == null ? 0 : queryDetailList.size();
    }


    public class WatingViewHolder extends BaseViewHolder<List<QueryDriverEntity.DetailBean>> {
        TextView alldistanceTv;     //公里数
        TextView timeTv;            //日期
        TextView busPlateTv;        //车牌号
        LinearLayout busplateLy;    //车牌号
        TextView driverNameTv;      //驾驶员
        LinearLayout driverNameLy;  //驾驶员
        TextView yunyingTitleTv;        //值乘天数
        TextView taskNumByFlagTv;   //值乘天数
        TextView yunyingTv;         //营运次数
        TextView churuchangTv;      //出入场
        TextView repaireTv;         //维修
        TextView jiayouqiTv;        //加油加气
        TextView otherTv;           //其它
        TextView serialTv;          //序号

        /**
         * These fields are overwritten on every setData and hold only the most recently bound
         * row's values.
         */
        private String planDate;//时间
        private String driverName;//驾驶员名称
        private String busPlateCode;
        private String taskNumByFlag;//值乘
        private String yunying;//营运次数
        private String feiyunying;//非营运次数
        private String churuchang;//出入场
        private String jiayouqi;//加油加气
        private String repaire;//维修
        private String other;//其它
        private String allDistance;//公里数;

        /**
         * Match modes compared against fragmentFlag: driver mode shows the plate column, plate
         * mode shows the driver column, and line and company modes show neither.
         */
        private static final String ON_DRIVER = "1";//驾乘匹配
        private static final String ON_BUSPLATE = "2";//车辆匹配
        private static final String ON_LINENAME = "3";//线路匹配
        private static final String ON_COMPANY = "4";//公司匹配

        public WatingViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.querydetail_item_recycleview);
            ButterKnife.bind(this, this.itemView);
        }

        @Override
        public void setData(List<QueryDriverEntity.DetailBean> datas, int position) {
            // Null or empty data binds nothing. A non-empty list needs a valid position, or get
            // throws.
            if (datas == null || datas.size() <= 0) {
                return;
            }
            QueryDriverEntity.DetailBean entity = datas.get(position);
            // 1-based serial number: position 4 displays "5".
            serialTv.setText(String.valueOf(position + 1));
            planDate = entity.getPlanDate();//日期
            driverName = entity.getDriverName();//驾驶员名称
            busPlateCode = entity.getBusPlateCode();//车牌号码
            taskNumByFlag = entity.getTaskNumByFlag();//值乘
            yunying = entity.getYunying();//营运
            feiyunying = entity.getFeiyunying();//非营运
            churuchang = entity.getChuruchang();//出入场
            jiayouqi = entity.getJiayouqi();//加油加气
            repaire = entity.getRepaire();//维修
            other = entity.getOther();//其它
            allDistance = entity.getAllDistance();//总公里

            // Each null or "" value becomes the no_data text. For example, a bean whose
            // allDistance is empty shows no_data in the distance cell.
            planDate = returnNodate(planDate);
            driverName = returnNodate(driverName);
            busPlateCode = returnNodate(busPlateCode);
            taskNumByFlag = returnNodate(taskNumByFlag);
            yunying = returnNodate(yunying);
            feiyunying = returnNodate(feiyunying);
            churuchang = returnNodate(churuchang);
            jiayouqi = returnNodate(jiayouqi);
            repaire = returnNodate(repaire);
            other = returnNodate(other);
            allDistance = returnNodate(allDistance);



            // A flag outside "1" to "4" enters no branch, so both layouts keep whatever visibility
            // this recycled holder last had.
            if (ON_DRIVER.equals(fragmentFlag)) {//按驾乘匹配
                busplateLy.setVisibility(View.VISIBLE);
                driverNameLy.setVisibility(View.GONE);
                busPlateTv.setText(busPlateCode);
            } else if (ON_BUSPLATE.equals(fragmentFlag)) {//按车牌匹配
                busplateLy.setVisibility(View.GONE);
                driverNameLy.setVisibility(View.VISIBLE);
                driverNameTv.setText(driverName);
            } else if (ON_LINENAME.equals(fragmentFlag)) {//按线路匹配
                busplateLy.setVisibility(View.GONE);
                driverNameLy.setVisibility(View.GONE);
            } else if (ON_COMPANY.equals(fragmentFlag)) {//按公司匹配
                busplateLy.setVisibility(View.GONE);
                driverNameLy.setVisibility(View.GONE);
            }
            // These cells are written for every flag, so each rebind replaces the values of the
            // row previously shown in this holder.
            timeTv.setText(planDate);
            taskNumByFlagTv.setText(taskNumByFlag);
            yunyingTv.setText(yunying);
            churuchangTv.setText(churuchang);
            jiayouqiTv.setText(jiayouqi);
            repaireTv.setText(repaire);
            otherTv.setText(other);
            alldistanceTv.setText(allDistance);


        }
    }

    /**
     * Returns the no_data string for null or empty input, and the input unchanged otherwise.
     */
    private String returnNodate(String string) {
        return TextUtils.isEmpty(string) ? nodata : string;
    }
}
