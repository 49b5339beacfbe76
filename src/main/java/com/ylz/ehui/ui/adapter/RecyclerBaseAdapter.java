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

    /**
     * The position is the holder's adapter position, that is its row in the RecyclerView's adapter:
     * under a wrapper such as HeaderAndFooterWrapper it counts the wrapper's header rows.
     */
    @Override
    public void convert(RecyclerViewHolder holder, T data) {
        convert(holder, data, holder.getAdapterPosition());
    }
}
