/*
 * Binds MessageEntity rows to the inbox list layout through a ViewHolder cached on each row view.
 * Read state controls the icon opacity and whether the note is bold.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.entity.MessageEntity;
import cn.com.tordevia.nextbusee.utils.TimeUtils;

import java.util.List;

/**
 * 收件箱列表：每行显示发件人、消息内容和发送时间；未读消息图标高亮、内容加粗。
 * 数据是 Realm 的实时结果，数据变化后由调用方 notifyDataSetChanged()。
 */
public class MessageAdapter extends BaseAdapter {
    private Context mContext;
    private List<MessageEntity> message_list;

    public MessageAdapter(Context context, List<MessageEntity> list) {
        this.mContext = context;
        this.message_list = list;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so getView, which reads the list without a null check, is
        // never reached.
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
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Holds one row's views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        ImageView iv_message;
        TextView tv_sender;
        TextView tv_packNote;
        TextView tv_sendTime;

        ViewHolder(View view) {
            iv_message = (ImageView) view.findViewById(R.id.iv_message);
            tv_sender = (TextView) view.findViewById(R.id.tv_sender);
            tv_packNote = (TextView) view.findViewById(R.id.tv_packNote);
            tv_sendTime = (TextView) view.findViewById(R.id.tv_sendTime);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view. Otherwise the holder stored
        // in the view's tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageEntity entity = message_list.get(position);
        holder.tv_sender.setText(entity.getSender());
        holder.tv_packNote.setText(entity.getPackNote());
        // The raw send time is reformatted by TimeUtils.dateStringConver before display.
        holder.tv_sendTime.setText(TimeUtils.dateStringConver(entity.getSendTime()));
        boolean hasRead = entity.isHasRead();
        // Read messages dim the icon to 30% opacity. Unread ones show it fully opaque.
        holder.iv_message.setAlpha(hasRead ? 0.3f : 1.0f);
        // Both alpha and typeface are set on every bind, because a recycled row may still carry
        // the state of a previous message. A null typeface with a style applies that style to the
        // default font.
        holder.tv_packNote.setTypeface(null, hasRead ? Typeface.NORMAL : Typeface.BOLD);
        return convertView;
    }
}
