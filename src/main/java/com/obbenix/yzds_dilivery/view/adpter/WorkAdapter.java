/*
 * Binds order records to rows of fragment_work_item, showing the delivery-time label, the
 * formatted order time and the address. A tap on a row opens OrderDetailActivity with the order
 * under the "order" extra. Unlike OrderAdapter, it has no status buttons, no pay-icon toggle and
 * no listener callbacks.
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

public class WorkAdapter extends AdapterBase<OrderBean> {

    public WorkAdapter(Context ctx, List<OrderBean> list) {
        super(ctx, list, R.layout.fragment_work_item);
    }

    @Override
    public void Convert(final int position, View convertView) {
        final OrderBean item = getItem(position);
        TextView tv_dilivery_time = Get(convertView, R.id.tv_dilivery_time);
        TextView tv_time = Get(convertView, R.id.tv_time);
        TextView tv_addr = Get(convertView, R.id.tv_addr);
        ImageView iv_pay = Get(convertView, R.id.iv_pay);

        // The label is day + "号" + the second part; a date part ending "-07" with "14:30" gives
        // "07号14:30内送达". The window-text checks run on the joined label rather than on the second
        // part alone. A missing space or too few date fields throws
        // ArrayIndexOutOfBoundsException.
        String time = item.getSubscribetime();
        String day = time.split(" ")[0].split("-")[2];
        time = day + "号" + time.split(" ")[1];
        if (time.contains("2小时内送达")) {
            tv_dilivery_time.setText(time);
        } else if (time.contains("60分钟内送达")) {
            tv_dilivery_time.setText(time);
        } else {
            tv_dilivery_time.setText(time + "内送达");
        }

        // ordertime is seconds as a string, scaled to milliseconds. A null, empty or non-numeric
        // value throws NumberFormatException.
        SimpleDateFormat sf = new SimpleDateFormat("yy/MM/dd HH:mm");
        String orderTime = sf.format(new Date(Long.valueOf(item.getOrdertime()) * 1000));
        tv_time.setText(orderTime);

        tv_addr.setText(item.getReceiveaddr());

        // item is final and captured here, so each row's tap opens the order bound in its most
        // recent bind.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("order", item);
                mContext.startActivity(intent);
            }
        });
    }
}
