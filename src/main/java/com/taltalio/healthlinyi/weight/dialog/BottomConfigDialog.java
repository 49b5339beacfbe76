/*
 * Shows a bottom-anchored dialog that lists one centered text row per string in items, with a
 * cancel view that dismisses it. Divider views between the rows take their look from a style
 * resource. Items come from the constructor or setItems and become views only in onCreate through
 * populateItems, so a setItems call after creation does not change what is shown.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.ylz.ehui.utils.DensityUtils;

import java.util.List;

public class BottomConfigDialog extends Dialog {

    LinearLayout container;
    TextView cancelView;
    OnItemSelectListener listener;
    List<String> items;

    public BottomConfigDialog(Context context) {
        // Both constructors use the dialogFull style; this one leaves items null until setItems is
        // called.
        super(context,R.style.dialogFull);
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Precondition: container must already be found, which onCreate does before calling this. Rows
     * are appended without clearing container first, and null or empty items add nothing.
     */
    public void populateItems() {
        if(null==items||items.size()==0)
            return;
        for (int i = 0; i < items.size(); i++) {
        String title=items.get(i);
            TextView textView=new TextView(getContext());
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0,DensityUtils.dp2px(getContext(),10f),0,DensityUtils.dp2px(getContext(),10f));
            textView.setText(title);
            textView.setTextColor(getContext().getResources().getColor(R.color.text_common));
            textView.setTextSize(16);
            textView.setLayoutParams(params);
            container.addView(textView);
            // A divider goes only between rows: for 3 items one follows index 0 and one follows
            // index 1, but none follows index 2.
            if(i<items.size()-1){
                View view=new View(getContext());
                // Attribute ids in ascending order: background, layout_width, layout_height.
                TypedArray divider=getContext().obtainStyledAttributes(R.style.line_divider_horizontal,
                        new int[]{android.R.attr.background,android.R.attr.layout_width,android.R.attr.layout_height});
                // Indexes 0, 1 and 2 follow the attribute array; a missing width or height falls
                // back to MATCH_PARENT or WRAP_CONTENT.
                view.setBackgroundDrawable(divider.getDrawable(0));
                view.setLayoutParams(new LinearLayout.LayoutParams(
                        divider.getLayoutDimension(1,ViewGroup.LayoutParams.MATCH_PARENT),
                        divider.getLayoutDimension(2,ViewGroup.LayoutParams.WRAP_CONTENT)));
                // Each divider obtains its own TypedArray, so each one is recycled here before the
                // next loop pass.
                divider.recycle();
                container.addView(view);
            }

        }

    }

    public void setItems(List<String> menu) {
        items = menu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_config);
        getWindow().setGravity(Gravity.BOTTOM);
        container = findViewById(R.id.bottom_config_layout);
        cancelView = findViewById(R.id.bottom_config_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs last because populateItems writes into container, which the findViewById call above
        // has just set.
        populateItems();

    }

    public BottomConfigDialog(Context context, List<String> menu) {
        super(context, R.style.dialogFull);
        items = menu;
    }

    public interface OnItemSelectListener{
        public void onSelect(int position);
    }
}
