/*
 * Shows a bottom-anchored menu where each MenuItem2 in items becomes a centered text row.
 * One-pixel lines split the rows, and a cancel view sits below them. A row click passes that row's
 * MenuItem2 to OnMenuItemClickListener.onItemSelected and then dismisses; the cancel view calls
 * onCancel and then dismisses. Rows are built once, in onCreate through populateMenu, so items
 * must be set before the dialog is created.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuDialog extends Dialog {

    LinearLayout container;
    TextView cancelView;
    OnMenuItemClickListener listener;
    /**
     * Never reassigned: setItems copies into this list, so later changes to the caller's list do
     * not reach the menu.
     */
    List<MenuItem2> items = new ArrayList<>();

    public BottomMenuDialog(Context context) {
        super(context, R.style.dialogFull);
    }

    /**
     * MenuItem2 is an inner, non-static class, so each instance needs an enclosing dialog; this
     * factory supplies it without outer-instance syntax.
     */
    public MenuItem2 createItem(int id, String title) {
        return new MenuItem2(title, id);
    }

    /**
     * A null argument simply leaves the menu empty.
     */
    public void setItems(List<MenuItem2> munes) {
        items.clear();
        if (munes != null)
            items.addAll(munes);
    }

    public void setListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void populateMenu() {
        if (null == items)
            return;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // params2 gives each divider a height of 1 pixel, not 1 dp. Both param objects are shared
        // by every row or divider of their kind.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < items.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, DensityUtils.dp2px(getContext(), 10f), 0, DensityUtils.dp2px(getContext(), 10f));
            textView.setText(items.get(i).getTitle());
            textView.setTextColor(getContext().getResources().getColor(R.color.text_common));
            textView.setTextSize(16);
            textView.setLayoutParams(params);
            // A final copy of the loop index lets each anonymous click handler keep its own row
            // number.
            final int index=i;
            textView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // items.get(index) is read at click time, so it sees the list as it is at that
                    // moment.
                    if (listener != null)
                        listener.onItemSelected(items.get(index));
                    dismiss();
                }
            });
            container.addView(textView);
            if (i < items.size() - 1) {
                View view = new View(getContext());
                view.setBackgroundColor(getContext().getResources().getColor(R.color.bg_line));
                view.setLayoutParams(params2);
                container.addView(view);
            }

        }

    }

    public class MenuItem2 {
        public int id;
        public String title;

        public MenuItem2(String title, int id) {
            this.id = id;
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_menu);
        getWindow().setGravity(Gravity.BOTTOM);
        container = findViewById(R.id.dialog_bottom_menu_layout);
        populateMenu();
        cancelView = findViewById(R.id.dialog_bottom_menu_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCancel();
                dismiss();
            }
        });
    }

    public
    interface OnMenuItemClickListener {

        public void onItemSelected(MenuItem2 item); // 点击子项

        public void onCancel(); // 取消


    }
}
