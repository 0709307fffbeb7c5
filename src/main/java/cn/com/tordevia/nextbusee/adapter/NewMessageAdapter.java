/*
 * Shows a plain list of strings, one per row, in the tv_name view of item_list_app. Rows recycle a
 * holder whose view ButterKnife binds and which is kept in the row tag.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;

import java.util.ArrayList;
import java.util.List;

public class NewMessageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The empty default list is replaced by the constructor argument, so getCount reads whatever
     * list was passed in.
     */
    List<String> employeeEntityList = new ArrayList<>();

    public NewMessageAdapter(Context context, List<String> employeeEntityList) {
        this.mContext = context;
        this.employeeEntityList = employeeEntityList;
    }


    @Override
    public int getViewTypeCount() {
        // All rows share one layout, so any recycled row fits any position.
        return 1;
    }

    @Override
    public int getCount() {
        return employeeEntityList.size();
    }

    @Override
    public Object getItem(int position) {

        if (null == employeeEntityList) {
            return null;
        } else {
            return employeeEntityList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    static class ViewHolder {
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_app, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the holder from their tag; the text is set on every call, so no
            // earlier string remains.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(employeeEntityList.get(position));
        return convertView;
    }
}
