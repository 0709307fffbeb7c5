/*
 * Binds MyMessageEntity rows, showing the note, the receiver and the send time, into the
 * sent-message list layout. Row views are recycled through a ViewHolder kept in the view tag.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.entity.MyMessageEntity;
import cn.com.tordevia.nextbusee.utils.TimeUtils;

import java.util.List;

/**
 * 发件箱列表：每行显示消息内容、收件人和发送时间。
 * ViewHolder 也被 DraftBoxAdapter 使用，行布局里要有 iv_message、tv_packNote、tv_receiver、tv_sendTime。
 */
public class ReceiveMessageAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyMessageEntity> message_list;

    public ReceiveMessageAdapter(Context context, List<MyMessageEntity> list) {
        this.mContext = context;
        this.message_list = list;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, which keeps getView from reading it.
        return message_list == null ? 0 : message_list.size();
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
        // Position doubles as the row id.
        return position;
    }

    /**
     * 没有 ButterKnife 绑定类，直接用 findViewById 取控件。
     */
    static class ViewHolder {
        ImageView iv_message;
        TextView tv_packNote;
        TextView tv_receiver;
        TextView tv_sendTime;

        /**
         * Looks up the four child views once per inflated row.
         */
        ViewHolder(View view) {
            iv_message = (ImageView) view.findViewById(R.id.iv_message);
            tv_packNote = (TextView) view.findViewById(R.id.tv_packNote);
            tv_receiver = (TextView) view.findViewById(R.id.tv_receiver);
            tv_sendTime = (TextView) view.findViewById(R.id.tv_sendTime);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled row is offered, then caches the holder in the view's tag
        // for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_receive_message, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyMessageEntity entity = message_list.get(position);
        // All three texts are rewritten on every bind, so a recycled row never shows the previous
        // message's values.
        holder.tv_packNote.setText(entity.getPackNote());
        holder.tv_receiver.setText(entity.getReceiver());
        // The send time is passed through TimeUtils.dateStringConver rather than shown raw.
        holder.tv_sendTime.setText(TimeUtils.dateStringConver(entity.getSendTime()));
        return convertView;
    }
}
