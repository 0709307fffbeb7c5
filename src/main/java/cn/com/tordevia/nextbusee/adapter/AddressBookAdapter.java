/*
 * Shows employees as list rows with a name, a department and an optional selection checkbox. The
 * list given to the constructor or setmList is read on every getCount, getItem and getView call,
 * so callers that change or swap it must then have the list view redraw. getView builds each row
 * from one EmployeeEntity, ticks its checkbox from the entity's select id, and shows or hides the
 * box by the single isShowCheckbox switch that applies to all rows.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.entity.EmployeeEntity;

import java.util.ArrayList;
import java.util.List;

public class AddressBookAdapter extends BaseAdapter {

    private Context mContext;
    private List<EmployeeEntity> mList;
    /**
     * Public and reassigned on every getView call, so after a draw pass it holds the holder of the
     * last row built, not that of any fixed row.
     */
    public ViewHolder holder = null;
    private boolean isShowCheckbox;
    private ArrayList<String> list_userNoFromAnother;
    public SparseArray<Boolean> sparseArray;

    public AddressBookAdapter(Context context, List<EmployeeEntity> mList) {

        this.mContext = context;
        this.mList = mList;
        sparseArray = new SparseArray<Boolean>();
    }


    public boolean isShowCheckbox() {
        return isShowCheckbox;
    }

    /**
     * Only stored here; rows already on screen keep their old checkbox visibility until the list
     * redraws them.
     */
    public void setShowCheckbox(boolean showCheckbox) {
        isShowCheckbox = showCheckbox;
    }

    public List<EmployeeEntity> getmList() {
        return mList;
    }

    public void setmList(List<EmployeeEntity> mList) {
        this.mList = mList;
    }


    private void initDate() {
        for (int i = 0; i < mList.size(); i++) {
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is not reused.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_address_book, parent, false);
        if (null != itemView) {
            holder = new ViewHolder();
            holder.tvLinNo = itemView.findViewById(R.id.tvLinNo);
            holder.tvName = itemView.findViewById(R.id.tvName);
            holder.tvPhone = itemView.findViewById(R.id.tvPhone);
            holder.checkBox = itemView.findViewById(R.id.item_cb);
            holder.llLinear = itemView.findViewById(R.id.llLinear);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }

        EmployeeEntity employeeEntity = mList.get(position);
        holder.tvName.setText(employeeEntity.getUserName());
        // The department name goes into the tvPhone view; when it is null or empty, the no_phone
        // string is shown instead.
        if (!TextUtils.isEmpty(employeeEntity.getDeptName())) {
            holder.tvPhone.setText(employeeEntity.getDeptName());
        } else {
            holder.tvPhone.setText(R.string.no_phone);
        }

        // A row is checked only when getSelectId is exactly "1"; any other value leaves it
        // unchecked, and the select id must not be null.
        holder.checkBox.setChecked(mList.get(position).getSelectId().equals("1"));

        // INVISIBLE rather than GONE keeps the box's space, so row layout does not shift when
        // selection mode is toggled.
        if (isShowCheckbox) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.INVISIBLE);
        }

        return itemView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {

        TextView tvLinNo;
        TextView tvName;
        TextView tvPhone;

        LinearLayout llLinear;
        public CheckBox checkBox;

    }

}
