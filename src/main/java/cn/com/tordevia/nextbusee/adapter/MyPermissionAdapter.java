/*
 * Shows a flat list that mixes two kinds of row, company rows and route rows, chosen per item from
 * MyPer.getType. getViewTypeCount and getItemViewType let the list view recycle a row only for
 * another item of the same type, so each recycled holder already has the one TextView its type
 * uses. Item types must be 0 or 1: type 0 binds only the company text and type 1 binds only the
 * route text.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.entity.MyPer;

import java.util.List;

public class MyPermissionAdapter extends BaseAdapter {

    private List<MyPer> list; //所有的数据
    private Context context;//上下文对象
    private int currentType; //当前item的条目类型
    private static final int TYPE_COMPANY = 0; //条目类型，单位
    private static final int TYPE_ROUTE = 1;//条目类型，线路

    public MyPermissionAdapter(Context context, List<MyPer> list) {
        this.list = list;
        this.context = context;
    }

    //item 类型总个数
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    //item总个数
    @Override
    public int getCount() {
        return list.size();
    }

    //根据position 设置返回每个 item的数据
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    //item的id
    @Override
    public long getItemId(int position) {
        return position;
    }


    //getItemVuewType获取item的type值
    @Override
    public int getItemViewType(int position) {
        // Type 0 maps to a company row and 1 to a route row; any other value returns 100, which
        // neither switch in getView handles.
        if (list.get(position).getType() == TYPE_COMPANY) {
            return TYPE_COMPANY;
        } else if (TYPE_ROUTE == list.get(position).getType()) {
            return TYPE_ROUTE;
        }
        return 100;
    }

    public static class ViewHolder {
        /**
         * Only one of the two fields is set per holder, depending on the layout it was built for;
         * the other stays null.
         */
        public TextView company, route;
    }

    //根据ViewType显示item
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;
        // The layout is picked by type; for example, a MyPer with type 1 inflates
        // mypermission_item_route and stores its tv_route in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_COMPANY:
                    convertView = LayoutInflater.from(context).inflate(R.layout.mypermission_item_company, parent, false);
                    holder.company = convertView.findViewById(R.id.tv_company);
                    break;
                case TYPE_ROUTE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.mypermission_item_route, parent, false);
                    holder.route = convertView.findViewById(R.id.tv_route);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding switches on type again, so company text goes only into company rows and route
        // text only into route rows.
        switch (type) {
            case TYPE_COMPANY:
                holder.company.setText(list.get(position).getCompany());
                break;
            case TYPE_ROUTE:
                holder.route.setText(list.get(position).getRoute());
                break;
        }
        return convertView;
    }
}
