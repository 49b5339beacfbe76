package com.ylz.ehui.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mDatas. Subclasses with several item types override getItemViewType and
 * onCreateViewHolder (calling setListener on the new holder) and fill rows in convert. Item clicks
 * go to the OnItemClickListener with the view, the item and its position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data, int position);
    }

    protected Context mContext;
    protected List<T> mDatas;
    private OnItemClickListener<T> onItemClickListener;
    /** Rows shown before this adapter's items by a wrapping adapter, such as header rows. */
    private int mPositionOffset;

    public BaseRecyclerAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract void convert(RecyclerViewHolder holder, T data);

    /** A holder with an empty row; subclasses inflate their own layouts. */
    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = RecyclerViewHolder.create(mContext, new FrameLayout(mContext));
        setListener(holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            mPositionOffset = adapterPosition - position;
        }
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /** Sends clicks on the holder's row to the OnItemClickListener. */
    protected void setListener(final RecyclerViewHolder holder, int viewType) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                int position = adapterPosition - mPositionOffset;
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION && position >= 0 && position < mDatas.size()) {
                    onItemClickListener.onItemClick(v, mDatas.get(position), position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public List<T> getData() {
        return mDatas;
    }
}
