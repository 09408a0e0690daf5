/*
 * Binds message entries to rows of fragment_message_item: the seconds timestamp becomes a
 * date-time string, and the message type chooses between a plain row and one that shows the
 * ll_pay_tiem container with its refuse and agree buttons. Both buttons get click handlers on
 * every bind, whether or not their container is visible.
 */
package com.obbenix.yzds_dilivery.view.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obbenix.yzds_dilivery.R;
import com.obbenix.yzds_dilivery.model.bean.MessageBean;
import com.obbenix.yzds_dilivery.view.base.AdapterBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends AdapterBase<MessageBean> {

    public MessageAdapter(Context ctx, List<MessageBean> list) {
        super(ctx, list, R.layout.fragment_message_item);
    }

    @Override
    public void Convert(final int position, View convertView) {
        MessageBean item = getItem(position);
        TextView tv_title = Get(convertView, R.id.tv_title);
        TextView tv_time = Get(convertView, R.id.tv_time);
        TextView tv_content = Get(convertView, R.id.tv_content);
        LinearLayout ll_pay_tiem = Get(convertView, R.id.ll_pay_tiem);
        TextView tv_pay_refuse = Get(convertView, R.id.tv_pay_refuse);
        TextView tv_pay_agree = Get(convertView, R.id.tv_pay_agree);
        ImageView iv_pic = Get(convertView, R.id.iv_pic);

        // msgtime holds seconds since the epoch as a decimal string, so it is parsed and
        // multiplied by 1000 to get Date's milliseconds; for example "1600000000" becomes
        // 1600000000000 ms. A null or empty value leaves the time text empty, and a non-numeric
        // one throws NumberFormatException.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String msgTime = "";
        if (!TextUtils.isEmpty(item.getMsgtime()))
            msgTime = sf.format(new Date(Long.valueOf(item.getMsgtime()) * 1000));
        int type = item.getMsgtype();

        // Type 1 hides the pay container and sets the system-message icon. Type 2 shows the
        // container and leaves iv_pic unchanged. Any other type sets no text on this row.
        if (type == 1) { // 系统消息
            ll_pay_tiem.setVisibility(View.GONE);
            iv_pic.setImageResource(R.drawable.xitongxiaoxi);
            tv_time.setText(msgTime);
            tv_content.setText(item.getMsg());
        } else if (type == 2) {
            ll_pay_tiem.setVisibility(View.VISIBLE);
            tv_time.setText(msgTime);
            tv_content.setText(item.getMsg());
        }

        // These handlers use neither position nor item; they only show a short toast.
        tv_pay_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "拒绝", Toast.LENGTH_SHORT).show();
            }
        });

        tv_pay_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "同意", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
