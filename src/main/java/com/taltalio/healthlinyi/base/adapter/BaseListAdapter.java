/*
 * Generic base for ListView adapters that holds the item list and one row layout id, and leaves
 * filling each row to the subclass's convert. getView gets its holder through
 * AdapterViewHolder.obtain, so rows are reused through their tags. setDatas swaps the list and
 * refreshes the view.
 */
package com.taltalio.healthlinyi.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> datas;
    protected LayoutInflater inflater;
    private int layoutId;

    public BaseListAdapter(Context context, int layoutId) {
        this.context = context;
        if (context!=null){
            inflater = LayoutInflater.from(context);
        }
        this.layoutId = layoutId;
    }

    public BaseListAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.datas = data;
        if (context!=null){
            inflater = LayoutInflater.from(context);
        }
        this.layoutId = layoutId;
    }

    protected abstract void convert(AdapterViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        // With no context or no list the count is zero, so the list shows nothing and getView is
        // never asked for a row.
        if (context == null){
            return 0;
        }
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Only a null list is checked; the position is passed to the list as it is.
        if (datas != null)
            return datas.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AdapterViewHolder holder = AdapterViewHolder.obtain(context,
                datas.get(position) == null ? null : convertView, parent, layoutId, position);
        // Null entries still take a row but skip convert, so they get a freshly inflated row
        // rather than a recycled one.
        if (datas.get(position) != null) {
            convert(holder, datas.get(position), position);
        }
        return holder.getConvertView();
    }

    public void setDatas(List<T> datas) {
        // The given list itself is kept, so later changes to it show after the next refresh.
        this.datas = datas;
        notifyDataSetChanged();
    }

}
