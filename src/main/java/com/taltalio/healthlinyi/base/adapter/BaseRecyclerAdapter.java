/*
 * Generic RecyclerView adapter with an optional single header view placed before the data rows.
 * When a header is set, adapter positions are shifted by one: getItemCount adds one,
 * getItemViewType reports the header type at position 0, and getRealPosition maps positions back
 * to list indexes before convert is called. Item holders are inflated from getItemLayoutId and get
 * click and long-click listeners once, when created. The header holder wraps the supplied view and
 * is never bound. Under a GridLayoutManager the header spans the whole row.
 */
package com.taltalio.healthlinyi.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private static final int TYPE_HEADER = 0x001;
    private static final int TYPE_ITEM = 0x002;
    protected Context context;
    protected List<T> datas;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemClickListener onItemClickListener;
    /**
     * null means no header; every position mapping checks this field.
     */
    private View headerView;

    public BaseRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseRecyclerAdapter(Context context, List<T> data) {
        // The application context is kept, so a non-null context is required.
        this.context = context.getApplicationContext();
        this.datas = data;
    }

    protected abstract int getItemLayoutId();

    protected abstract void convert(RecyclerViewHolder holder, T model, int position);


    /**
     * Takes an adapter position from the click handler and maps it to a list index before reading
     * the list.
     */
    private T getItemAt(int viewType) {
        return datas.get(getRealPosition(viewType));
    }

    private int getRealPosition(int position) {
        // With a header, adapter position 3 maps to list index 2; without one, positions and
        // indexes are the same.
        return headerView == null ? position : position - 1;
    }

    private boolean isHeaderPosition(int position) {
        return headerView != null && position == 0;
    }

    private void bindClickListeners(final RecyclerViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is negative while the holder has no current position, so
                    // such clicks are ignored.
                    int position = holder.getAdapterPosition();
                    if (position >= 0) {
                        // The listener gets the item from the mapped index but the unmapped
                        // adapter position, so with a header the first data row reports 1.
                        onItemClickListener.onItemClick(getItemAt(position), position);
                    }
                }
            }
        });

        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(holder);
                }
                // The long click is reported as not consumed.
                return false;
            }
        });
    }

    public T getItem(int position) {
        // Returns null when the mapped index is past the end of the list.
        if (getRealPosition(position) < datas.size()) {
            return datas.get(getRealPosition(position));
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return headerView == null ? datas.size() : datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    public void setDatas(List<T> datas) {
        // the old list is cleared only when a different list replaces it
        if (this.datas != null && this.datas != datas) {
            // Clearing the old list also empties it for any caller still holding that list.
            this.datas.clear();
        }
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The header view is shown as it was given and gets no binding.
        if (position == 0 && headerView != null) {
            return;
        }
        // convert receives the list index, not the adapter position.
        convert(holder, datas.get(getRealPosition(position)), getRealPosition(position));
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER && headerView != null) {
            // The header holder gets no click listeners.
            return RecyclerViewHolder.create(context, headerView);
        } else {
            RecyclerViewHolder holder = RecyclerViewHolder.inflate2(context, parent, getItemLayoutId());
            bindClickListeners(holder);
            return holder;
        }
    }

    public void addHeaderView(View headerView) {
        // No refresh is triggered here, so the header shows only after the next notify or when the
        // adapter is set on a RecyclerView.
        this.headerView = headerView;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only grid layouts need this: the header takes all getSpanCount columns and every other
        // row takes one, replacing any lookup already set.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeaderPosition(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener){
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemLongClickListener{
        public void onItemLongClick(RecyclerView.ViewHolder viewHolder);
    }
    
    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }
}
