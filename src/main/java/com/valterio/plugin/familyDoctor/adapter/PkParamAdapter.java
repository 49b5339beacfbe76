/*
 * Shows a list of expandable items, each with a title and a remark. The remark is visible, and the
 * divider hidden, only while the item's selected flag is set. Row clicks are passed by position to
 * an optional listener. The adapter never changes the flag itself, so the listener must update the
 * item and refresh the list for a row to expand or collapse.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;

import java.util.List;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

public class PkParamAdapter extends RecyclerBaseAdapter<DoctorInfoEntity.PkParam> {
    /**
     * Null until setOnItemClickListener is called; clicks are ignored until then.
     */
    OnPkItemClickListener onItemClickListener;
    public PkParamAdapter(Context context, int layoutResId, List<DoctorInfoEntity.PkParam> list) {
        super(context, layoutResId, list);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, DoctorInfoEntity.PkParam param, int position) {
        viewHolder.setText(R.id.item_service_introduction_title,param.getPkName());
        // The position is copied into a final local so the anonymous listener can capture it.
        final int index = position;
        viewHolder.setOnClickListener(R.id.item_service_introduction_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(index);
                }
            }
        });
        TextView contentView = ((TextView)viewHolder.getView(R.id.item_service_introduction_message));
        View line = viewHolder.getView(R.id.item_service_introduction_line);
        // A missing or empty remark becomes empty text, so a recycled row does not keep the
        // previous item's remark.
        if(!StringUtils2.isEmpty(param.getPkRemark())){
             contentView.setText(param.getPkRemark());
        }else{
            contentView.setText("");
        }
        // The remark and the divider are toggled opposite each other: a selected item shows the
        // remark, any other shows only the line.
        if(param.isSelected()){
            contentView.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        }else{
            contentView.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }
    }
     public interface OnPkItemClickListener{
        public void onItemClick(int position);
    }
    public void setOnItemClickListener(OnPkItemClickListener listener){
        this.onItemClickListener = listener;
    }

}
