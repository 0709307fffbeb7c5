/*
 * Lists uncompleted work records in a RecyclerView, one row per UncompleteEntity. The adapter
 * passes the list and position to the holder's setData. setData copies eight text values straight
 * from the entity into their TextViews, then styles the log case content cell. An empty value
 * shows a fixed resource string on the uncomplete_no background; otherwise the content shows on
 * the uncomplete_other background.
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
import cn.com.tordevia.nextbusee.entity.UncompleteEntity;

import java.util.List;

public class WorkUncompleteAdapter extends RecyclerView.Adapter<WorkUncompleteAdapter.WatingViewHolder> {

    private Context mContext;
    private List<UncompleteEntity> mUncompleteEntityList;
    private int mFrom;

    public WorkUncompleteAdapter(Context mContext, List<UncompleteEntity> list) {
        this.mContext = mContext;
        this.mUncompleteEntityList = list;
    }

    @Override
    public WatingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WatingViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(WatingViewHolder holder, int position) {
        holder.setData(mUncompleteEntityList, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mUncompleteEntityList == null ? 0 : mUncompleteEntityList.size();
    }

    public class WatingViewHolder extends BaseViewHolder<List<UncompleteEntity>> {

        @BindView(R.id.c_plantimeTv)
        TextView cPlantimeTv;

        @BindView(R.id.c_busPlateCodeTv)
        TextView cBusPlateCodeTv;

        @BindView(R.id.c_lineNameTv)
        TextView cLineNameTv;

        @BindView(R.id.c_fromTimeTv)
        TextView cFromTimeTv;

        @BindView(R.id.c_realDriverTv)
        TextView cRealDriverTv;

        @BindView(R.id.c_modifyPersonTv)
        TextView cModifyPersonTv;

        @BindView(R.id.c_modifyTimeTv)
        TextView cModifyTimeTv;

        @BindView(R.id.c_logNoteTv)
        TextView cLogNoteTv;

        @BindView(R.id.c_logCaseContentTv)
        TextView cLogCaseContentTv;

        public WatingViewHolder(ViewGroup parent) {
            super(parent, R.layout.workuncomplete_item_recycleview);
            // Fills the nine @BindView fields from the inflated row; a missing id fails here.
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void setData(List<UncompleteEntity> list, int position) {

            // With rows present, RecyclerView passes a position below getItemCount, so
            // get(position) is in range.
            if (list != null && list.size() > 0) {
                UncompleteEntity uncompleteEntity = list.get(position);

                // These values are written without a fallback, unlike the schedule detail adapter,
                // which substitutes no_data.
                cPlantimeTv.setText(uncompleteEntity.getPlanDate());
                cBusPlateCodeTv.setText(uncompleteEntity.getBusPlateCode());
                cLineNameTv.setText(uncompleteEntity.getLineName());
                cFromTimeTv.setText(uncompleteEntity.getFromTime());
                cRealDriverTv.setText(uncompleteEntity.getRealDriver());
                cModifyPersonTv.setText(uncompleteEntity.getModifyPerson());
                cModifyTimeTv.setText(uncompleteEntity.getModifyTime());
                cLogNoteTv.setText(uncompleteEntity.getLogNote());

                // TextUtils.isEmpty treats null and "" alike, so both take the no-content branch.
                if (TextUtils.isEmpty(uncompleteEntity.getLogCaseContent())) {
                    cLogCaseContentTv.setBackgroundResource(R.drawable.uncomplete_no);
                    // Passing a resource id makes the TextView load the string itself.
                    cLogCaseContentTv.setText(R.string.un_nologCaseContent);
                } else {
                    // Both branches set the background, so a recycled row never keeps the previous
                    // row's style.
                    cLogCaseContentTv.setBackgroundResource(R.drawable.uncomplete_other);
                    cLogCaseContentTv.setText(uncompleteEntity.getLogCaseContent());
                }
            }


        }
    }
}
