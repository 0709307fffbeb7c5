/*
 * Lists saved drafts, each row showing one DraftBoxEntity's pack note, its receiver names joined
 * into one line and its formatted send time. Rows reuse a holder stored in the view tag. The
 * holder type used in getView is ReceiveMessageAdapter.ViewHolder, so item_draftbox_listview must
 * contain the views that holder binds.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.entity.DraftBoxEntity;
import cn.com.tordevia.nextbusee.utils.JsonUtil;
import cn.com.tordevia.nextbusee.utils.TimeUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DraftBoxAdapter extends BaseAdapter {
    private Context mContext;
    private List<DraftBoxEntity> message_list;

    public DraftBoxAdapter(Context context, List<DraftBoxEntity> list) {
        this.mContext = context;
        this.message_list = list;
    }

    @Override
    public int getCount() {
        // Needs a non-null list; only getItem returns null for a null list.
        return message_list.size();
    }

    @Override
    public Object getItem(int position) {

        if (null != message_list) {
           return message_list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        ImageView iv_message;
        TextView tv_packNote;
        TextView tv_receiver;
        TextView tv_sendTime;

        //        ButterKnife.bind(Object target, View source)中的target指定的就是哪个类获得注解
//        source则是获得注解类对应的视图，在这里即当前item view
        ViewHolder(View view) {
            // ButterKnife fills this holder's annotated fields from the views inside the given
            // row.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReceiveMessageAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_draftbox_listview, parent, false);
            holder = new ReceiveMessageAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast holds only because every row passed back was created by this method with
            // that holder as its tag.
            holder = (ReceiveMessageAdapter.ViewHolder) convertView.getTag();
        }
        DraftBoxEntity draftBoxEntity = message_list.get(position);
        holder.tv_packNote.setText(draftBoxEntity.getPackNote());

        StringBuilder sb = new StringBuilder();
        // The stored user-name field is parsed as a JSON array of strings through a Gson
        // TypeToken; the result must be non-null for size() below.
        List<String> list = JsonUtil.fromJson(draftBoxEntity.getList_userName(), new TypeToken<List<String>>() {
        }.getType());

        int length = list.size();
        // Names are joined with commas and no spaces: ["A","B","C"] gives "A,B,C", a single name
        // gets no comma, and an empty array gives an empty string.
        for (int i = 0; i < length; i++) {
            sb.append(list.get(i));
            if ((i < length - 1) && (length > 1)) {
                sb.append(",");
            }
        }
        String receiver = sb.toString();
        holder.tv_receiver.setText(receiver);
        String sendTime = TimeUtils.dateStringConver(draftBoxEntity.getSend_date());
        holder.tv_sendTime.setText(sendTime);
        return convertView;
    }
}
