package com.ylz.ehui.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * BaseRecyclerAdapter whose rows all use one layout; rows are filled in convert(holder, item, position).
 */
public abstract class RecyclerBaseAdapter<T> extends BaseRecyclerAdapter<T> {

    protected int mLayoutId;

    public RecyclerBaseAdapter(Context context, @LayoutRes int layoutId, List<T> datas) {
        super(context, datas);
        this.mLayoutId = layoutId;
    }

    protected abstract void convert(RecyclerViewHolder holder, T data, int position);

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = RecyclerViewHolder.create(mContext, parent, mLayoutId);
        setListener(holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public void convert(RecyclerViewHolder holder, T data) {
        convert(holder, data, holder.getAdapterPosition());
    }
}
