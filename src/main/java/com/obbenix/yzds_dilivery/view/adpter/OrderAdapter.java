/*
 * Binds order records to rows of frag_order_item. Each row gets a delivery-time label built from
 * the subscribe time, the formatted order time, the address and a pay icon, and the accept and
 * finish buttons are toggled by order status. A tap on a button goes to mListener with action code
 * 1 for accept or 2 for finish, plus the position and the item. A tap anywhere else on the row
 * opens OrderDetailActivity with the order under the "order" extra.
 */
package com.obbenix.yzds_dilivery.view.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbenix.yzds_dilivery.R;
import com.obbenix.yzds_dilivery.model.bean.OrderBean;
import com.obbenix.yzds_dilivery.view.activity.OrderDetailActivity;
import com.obbenix.yzds_dilivery.view.base.AdapterBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderAdapter extends AdapterBase<OrderBean> {

    public OrderAdapter(Context ctx, List<OrderBean> list) {
        super(ctx, list, R.layout.frag_order_item);
    }

    @Override
    public void Convert(final int position, View convertView) {
        final OrderBean item = getItem(position);
        TextView tv_dilivery_time = Get(convertView, R.id.tv_dilivery_time);
        TextView tv_time = Get(convertView, R.id.tv_time);
        TextView tv_addr = Get(convertView, R.id.tv_addr);
        TextView tv_receive = Get(convertView, R.id.tv_receive);
        TextView tv_finish = Get(convertView, R.id.tv_finish);
        ImageView iv_pay = Get(convertView, R.id.iv_pay);

        View view_line = Get(convertView, R.id.view_line);

        // subscribetime must hold a date part and a second part separated by a space, and the date
        // part must have at least three dash-separated fields; day is the third field. For a date
        // part ending in "-07" and a second part of "14:30", the label becomes "07号14:30内送达". A
        // missing space or too few date fields throws ArrayIndexOutOfBoundsException.
        String time = item.getSubscribetime();
        String day = time.split(" ")[0].split("-")[2];
        String hour = time.split(" ")[1];
        // When the second part already contains one of the two fixed window texts, the label is
        // shown as built. Only other values get the 内送达 suffix appended.
        if (hour.contains("2小时内送达")) {
            time = day + "号" + hour;
            tv_dilivery_time.setText(time);
        } else if (hour.contains("60分钟内送达")) {
            time = day + "号" + hour;
            tv_dilivery_time.setText(time);
        } else {
            time = day + "号" + hour;
            tv_dilivery_time.setText(time + "内送达");
        }

        // ordertime is seconds since the epoch as a string, scaled by 1000 to milliseconds. A
        // null, empty or non-numeric value throws NumberFormatException.
        SimpleDateFormat sf = new SimpleDateFormat("yy/MM/dd HH:mm");
        String orderTime = sf.format(new Date(Long.valueOf(item.getOrdertime()) * 1000));
        tv_time.setText(orderTime);

        tv_addr.setText(item.getReceiveaddr());
        // Payment way 5 is the only value that shows iv_pay; every other value hides it.
        if (item.getPalyway() == 5) {
            iv_pay.setVisibility(View.VISIBLE);
        } else {
            iv_pay.setVisibility(View.GONE);
        }

        // Status 1 shows accept, 2 and 3 show finish, each with the divider; 4 hides both plus the
        // divider. Other values leave visibility untouched.
        if (item.getOrderstatus() == 1) {       // 等待接单 等待接单  2 3 状态为已经接单按钮隐藏
            tv_receive.setVisibility(View.VISIBLE);
            tv_finish.setVisibility(View.GONE);
            view_line.setVisibility(View.VISIBLE);
        } else if (item.getOrderstatus() == 2 || item.getOrderstatus() == 3) {
            tv_receive.setVisibility(View.GONE);
            tv_finish.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        } else if (item.getOrderstatus() == 4) {    // 订单完成
            tv_receive.setVisibility(View.GONE);
            tv_finish.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }

        tv_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set, the tap is ignored, so the row still renders and stays
                // clickable.
                if (mListener != null)
                    mListener.onLazyAdpListener(1, position, getItem(position));
            }
        });

        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onLazyAdpListener(2, position, getItem(position));
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra is the OrderBean bound in this call, so OrderBean must be Serializable
                // or Parcelable for this putExtra overload to apply.
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("order", item);
                mContext.startActivity(intent);
            }
        });
    }
}
