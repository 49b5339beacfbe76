/*
 * Shows a full-width search panel with a text field, hot-search and history labels and a cancel
 * button, and turns each user action into a callback while closing the panel. Three listeners are
 * held: SearchClickListener for typed searches and cancel, SearchItemClickListener for taps on
 * either label group, and DeleteHistorySearchListener for the delete icon. Each handler that acts
 * hides the soft keyboard first. initViews runs from createContentView, so setSearchLists and
 * setSearchContent need the views it looks up. searchListener must be set before cancel or an
 * editor action, since those handlers call it without the null check the other two listeners get.
 */
package com.module.appointment.widget.filter;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.donkingliang.labels.LabelsView;
import com.module.appointment.R;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import popup.base.BasePopup;

public class SearchPopup extends BasePopup {

    private View conentView;

    private ClearEditText searchEditText;
    private TextView cancelButton;
    private LabelsView hotSearchLabels;
    private LinearLayout historyLayout;
    private ImageView deleteIcon;
    private LabelsView historySearchLabels;
    private List<String> hotSearchList = new ArrayList<>();
    private List<String> historySearchList = new ArrayList<>();

    /**
     * The Search listener.
     */
    private SearchClickListener searchListener;
    /**
     * The Item click listener.
     */
    private SearchItemClickListener itemClickListener;
    /**
     * The Delete listener.
     */
    private DeleteHistorySearchListener deleteListener;

    /**
     * Instantiates a new Search popup.
     *
     * @param context the context
     */
    public SearchPopup(Context context) {
        super(context);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ScreenUtils.getScreenWidth());
    }

    private void initViews() {
        searchEditText = (ClearEditText) conentView.findViewById(R.id.et_search_content);
        cancelButton = (TextView) conentView.findViewById(R.id.tv_cancel);
        hotSearchLabels = (LabelsView) conentView.findViewById(R.id.lv_hot_search);
        historyLayout = (LinearLayout) conentView.findViewById(R.id.llyt_history_search);
        deleteIcon = (ImageView) conentView.findViewById(R.id.iv_delete);
        historySearchLabels = (LabelsView) conentView.findViewById(R.id.lv_history_search);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the panel before reporting, and it reports an empty keyword
                // through the same callback a typed search uses.
                KeyboardUtils.hideSoftInput(searchEditText);
                dismiss();
                searchListener.onSearchClick(view, "");
            }
        });
        // The field is focused and the soft keyboard requested 300 ms after the views are built,
        // not at once. requestFocus comes first so that showSoftInput has a focused field to
        // target.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEditText.requestFocus();
                KeyboardUtils.showSoftInput(searchEditText);
            }
        }, 300);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action hides the keyboard and closes the panel, but only the search
                // action reports the text and consumes the event. For example, "  clinic " is
                // reported as "clinic"; other actions return false and report nothing.
                KeyboardUtils.hideSoftInput(searchEditText);
                dismiss();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchListener.onSearchClick(v, searchEditText.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        // Hot and history labels behave the same way. With an item listener set, the label's
        // String data from setSearchLists is reported and the panel closes; with none set, taps do
        // nothing and the panel stays open.
        hotSearchLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if (itemClickListener != null) {
                    KeyboardUtils.hideSoftInput(searchEditText);
                    itemClickListener.onItemClick(label, (String) data);
                    dismiss();
                }
            }
        });
        historySearchLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if (itemClickListener != null) {
                    KeyboardUtils.hideSoftInput(searchEditText);
                    itemClickListener.onItemClick(label, (String) data);
                    dismiss();
                }
            }
        });
        // The popup only reports the delete tap and closes; it does not itself clear
        // historySearchList or the history labels.
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    KeyboardUtils.hideSoftInput(searchEditText);
                    deleteListener.onDeleteHistorySearchClick(view);
                    dismiss();
                }
            }
        });
    }

    /**
     * Sets search lists.
     *
     * @param hotSearchHospitalList the hot search hospital list
     * @param historySearchList     the history search list
     */
    public void setSearchLists(List<String> hotSearchHospitalList, List<String> historySearchList) {
        // Both label groups take their text from these lists. Call this after createContentView,
        // since the label views are looked up there.
        this.hotSearchList = hotSearchHospitalList;
        this.historySearchList = historySearchList;
        hotSearchLabels.setLabels(this.hotSearchList);
        historySearchLabels.setLabels(this.historySearchList);
    }

    /**
     * Sets on delete history search click listener.
     *
     * @param mOnDeleteHistorySearchClickListener the m on delete history search click listener
     */
    public void setOnDeleteHistorySearchClickListener(DeleteHistorySearchListener mOnDeleteHistorySearchClickListener) {
        this.deleteListener = mOnDeleteHistorySearchClickListener;
    }

    /**
     * Sets on search item click listener.
     *
     * @param mOnItemClickListener the m on item click listener
     */
    public void setOnSearchItemClickListener(SearchItemClickListener mOnItemClickListener) {
        this.itemClickListener = mOnItemClickListener;
    }

    /**
     * Sets on search click listener.
     *
     * @param onSearchClickListener the on search click listener
     */
    public void setOnSearchClickListener(SearchClickListener onSearchClickListener) {
        this.searchListener = onSearchClickListener;
    }

    /**
     * Sets search keyword.
     *
     * @param searchKeyWord the search key word
     */
    public void setSearchContent(String searchKeyWord) {
        searchEditText.setText(searchKeyWord);
        // For a non-empty keyword such as "abc", the cursor moves to index 3, the end of the text;
        // null or empty text skips setSelection.
        if (!StringUtils.isEmpty(searchKeyWord)) {
            searchEditText.setSelection(searchKeyWord.length());
        }
    }


    @Override
    public View createContentView() {
        conentView = createView(R.layout.appointment_popup_window_search);
        initViews();
        return conentView;
    }

    /**
     * 搜索
     */
    public interface SearchClickListener {
        /**
         * On search click.
         *
         * @param view        the view
         * @param searchWords the search words
         */
        void onSearchClick(View view, String searchWords);
    }

    /**
     * 点击搜索条目，回调内容
     */
    public interface SearchItemClickListener {
        /**
         * On item click.
         *
         * @param view    the view
         * @param content the content
         */
        void onItemClick(View view, String content);
    }

    /**
     * 删除历史搜索记录
     */
    public interface DeleteHistorySearchListener {
        /**
         * On delete history search click.
         *
         * @param view the view
         */
        void onDeleteHistorySearchClick(View view);
    }

}
