/*
 * Base for ListView adapters over a list of items and one row layout. getView inflates a row only
 * when no recycled view is offered, then passes the row to the subclass's Convert to fill. Row
 * buttons can report to an IAdpBaseListener that the screen sets.
 */
package com.obbenix.yzds_dilivery.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list over one row layout; Convert binds a row.
 */
public abstract class AdapterBase<T> extends BaseAdapter {
    protected Context mContext;
    protected IAdpBaseListener mListener;
    private List<T> mList;
    private final int mLayoutId;

    public AdapterBase(Context ctx, List<T> list, int layoutId) {
        mContext = ctx;
        mList = list;
        mLayoutId = layoutId;
    }

    /**
     * Rows are reused, so Convert must set every view in the row for the given position, not only
     * the ones that changed.
     */
    public abstract void Convert(int position, View convertView);

    @SuppressWarnings("unchecked")
    public <V extends View> V Get(View convertView, int id) {
        return (V) convertView.findViewById(id);
    }

    public void setAdpListener(IAdpBaseListener listener) {
        mListener = listener;
    }

    /**
     * The list must not be null, because getCount calls size() on it.
     */
    public void setDataList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        Convert(position, convertView);
        return convertView;
    }

    /**
     * A row's buttons report here: key names the button, data is the row's item.
     */
    public interface IAdpBaseListener {
        void onLazyAdpListener(int key, int position, Object data);
    }
}
