/*
 * Shows services with a check box, with at most one row checked, tracked by selectedPosition
 * rather than by the items. convert checks the box only on the row whose position matches. Clicks
 * on the box and on the name go to two separate listener methods, each with that position. The
 * adapter never changes the selection itself; the caller sets it through setSelectedPosition,
 * which redraws every row.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;

import java.util.List;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

public class ServiceCheckAdapter extends RecyclerBaseAdapter<DoctorInfoEntity.ServiceParam> {

    ServiceCheckAdapter.OnServiceClickListener onServiceClickListener;
    /**
     * -1 means no row is checked. The field is public, and writing it directly skips the redraw
     * that setSelectedPosition performs.
     */
    public int selectedPosition = -1;

    public ServiceCheckAdapter(Context context, int layoutResId, List<DoctorInfoEntity.ServiceParam> list) {
        super(context, layoutResId, list);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, DoctorInfoEntity.ServiceParam item, int position) {
        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cb_service_pk_check);
        viewHolder.setText(R.id.tv_service_pk_name, item.getServeName());

        // Both states are set explicitly so a recycled view does not keep an old check.
        if(selectedPosition==position){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }

        final int index = position;

        // A tap on the box reports onCheckChanged and a tap on the name reports onItemClick, so
        // the caller can treat the two differently.
        viewHolder.setOnClickListener(R.id.cb_service_pk_check, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onServiceClickListener!=null){
                    onServiceClickListener.onCheckChanged(index);
                }
            }
        });
        viewHolder.setOnClickListener(R.id.tv_service_pk_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onServiceClickListener!=null){
                    onServiceClickListener.onItemClick(index);
                }
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public interface OnServiceClickListener{
        public void onCheckChanged(int position);

        public void onItemClick(int position);
    }
    public void setOnServiceClickListener(OnServiceClickListener onServiceClickListener){
        this.onServiceClickListener = onServiceClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh both clears the previously checked row and checks the new one.
        notifyDataSetChanged();
    }

}
