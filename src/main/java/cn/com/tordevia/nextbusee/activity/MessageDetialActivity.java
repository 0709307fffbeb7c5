/*
 * Shows one message passed in the intent extras under "message": its note, a role line naming the
 * party stored as receiver, and the send time. Whether a "flag" extra is present chooses sender
 * wording or receiver wording for both labels, and the time line is hidden when the send time is
 * empty.
 */
package cn.com.tordevia.nextbusee.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.entity.MyMessageEntity;

/**
 * 消息详情
 */
public class MessageDetialActivity extends BaseActivity {

    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private MyMessageEntity myMessageEntity;
    /**
     * True when the caller supplied any "flag" extra, whatever its value; set only in onCreate.
     */
    private boolean isFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);

        getIntent();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            myMessageEntity = (MyMessageEntity) bundle.get("message");
            if (bundle.containsKey("flag")) {
                isFrom = true;
            }
        }
        initView();
    }

    private void initView() {
        setTopTitle(R.string.message_detail);
        // Requires the "message" extra, which onCreate reads before calling this method.
        tvMessage.setText(myMessageEntity.getPackNote());
        StringBuilder sb = new StringBuilder();
        String role = null;
        String time = null;
        if (isFrom) {
            role = getString(R.string.message_detail_send);
            time = getString(R.string.message_detail_sendtime);
        } else {
            role = getString(R.string.message_detail_role);
            time = getString(R.string.message_detail_time);
        }
        // E.g. with the sender wording and receiver A, the line reads the sender label, then ":
        // A".
        tvRole.setText(sb.append(role).append(": ").append(myMessageEntity.getReceiver()).toString());
        if (!TextUtils.isEmpty(myMessageEntity.getSendTime())) {
            String formatTimeToYMDHMS = myMessageEntity.getSendTime();
            tvTime.setText(time + ": " + formatTimeToYMDHMS);
        } else {
            tvTime.setVisibility(View.GONE);
        }

    }
}
