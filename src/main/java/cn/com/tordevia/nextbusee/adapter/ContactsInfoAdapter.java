/*
 * Backs an expandable list whose groups are PermissionEntity items shown by department name and
 * whose children are LineArrayEntity items shown as a line number and a line name. Groups and
 * children are matched by index: item_list.get(i) holds the children of
 * permissionEntityList.get(i), so both lists must stay aligned in order and length. Group rows
 * show an arrow image for the collapsed or expanded state, reset on every bind, and each view type
 * keeps its own holder in the view tag.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.entity.LineArrayEntity;
import cn.com.tordevia.nextbusee.entity.PermissionEntity;

import java.util.List;

/**
 * 单位-车队-线路目录树 适配器
 */

public class ContactsInfoAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<PermissionEntity> permissionEntityList;//组父项
    private List<List<LineArrayEntity>> item_list;//组子项

    public ContactsInfoAdapter(Context context, List<PermissionEntity> permissionEntityList,
                               List<List<LineArrayEntity>> item_list) {
        this.context = context;
        this.permissionEntityList = permissionEntityList;
        this.item_list = item_list;
    }



    @Override
    //返回组元素总个数

    public int getGroupCount() {
        // Both branches return the list size, so an empty list gives 0.
        return permissionEntityList.size() == 0?0:permissionEntityList.size();
    }

    @Override
    //返回指定组元素下个数
    public int getChildrenCount(int groupPosition) {
        // An empty item_list gives 0 without indexing; otherwise it needs an entry at
        // groupPosition, or get throws IndexOutOfBoundsException.
        return item_list.size() == 0?0:item_list.get(groupPosition).size();
    }

    @Override
    //返回指定组
    public Object getGroup(int groupPosition) {
        return permissionEntityList.get(groupPosition);
    }

    @Override
    //返回指定子项
    public Object getChild(int groupPosition, int childPosition) {
        return item_list.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs are only the child position, so the first child of every group has ID 0; with
        // hasStableIds true, these IDs stay meaningful only while the lists are not reordered.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    //组布局
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_group, parent, false);
            holder = new GroupHolder();
            holder.txt = convertView.findViewById(R.id.txt);
            holder.img = convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The image is set on both branches because a recycled group view may still show the other
        // state's arrow.
        if(!isExpanded){
            holder.img.setBackgroundResource(R.drawable.notexpand);
        }else{
            holder.img.setBackgroundResource(R.drawable.pushdown);
        }

        holder.txt.setText(permissionEntityList.get(groupPosition).getDeptName());
        return convertView;
    }

    @Override
    //子布局
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so layout params on the item layout's root are dropped,
            // unlike the group rows, which pass the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_item, null);
            holder = new ItemHolder();
            holder.txt1 = convertView.findViewById(R.id.txt1);
            holder.txt2 = convertView.findViewById(R.id.txt2);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        String string1 = context.getString(R.string.linename);
        String string2 = context.getString(R.string.lineno);

        // On every bind the child row is disabled and has its click listener removed, while
        // isChildSelectable still reports true.
        convertView.setEnabled(false);
        convertView.setOnClickListener(null);
        // Each text is a resource label, then ": ", then the value; for example, line number 12
        // gives the lineno label followed by ": 12".
        holder.txt1.setText(string2+": " + item_list.get(groupPosition).get(childPosition).getLineNo());
        holder.txt2.setText(string1+": " + item_list.get(groupPosition).get(childPosition).getLineName());


        return convertView;
    }

    @Override
    //该方法决定每个子选项是否可选
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }



    class GroupHolder {
        public TextView txt;
        public ImageView img;
    }

    class ItemHolder {
        public TextView txt1;
        public TextView txt2;
    }


}
