/*
 * Lists the goods names of one order, one string per row of item_orderitem. Every row refers to
 * the single OrderBean given to the constructor. The isOrderDetail flag decides whether a row tap
 * opens OrderDetailActivity with that order under the "order" extra.
 */
package com.obbenix.yzds_dilivery.view.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obbenix.yzds_dilivery.R;
import com.obbenix.yzds_dilivery.model.bean.OrderBean;
import com.obbenix.yzds_dilivery.view.activity.OrderDetailActivity;
import com.obbenix.yzds_dilivery.view.base.AdapterBase;

import java.util.List;

public class OrderItemGoodAdapter extends AdapterBase<String> {

    private OrderBean mOrder;
    /**
     * Fixed at construction; when true, row taps do nothing.
     */
    private boolean isOrderDetail = false;

    public OrderItemGoodAdapter(Context ctx, List<String> list, OrderBean order, boolean isOrderDetail) {
        super(ctx, list, R.layout.item_orderitem);
        this.mOrder = order;
        this.isOrderDetail = isOrderDetail;
    }

    @Override
    public void Convert(final int position, View convertView) {
        String item = getItem(position);
        TextView good = Get(convertView, R.id.tv_name);
        good.setText(item);

        // Every row passes the same mOrder, whichever goods name was tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOrderDetail) {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("order", mOrder);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
