/*
 * Serves one record list to the sticky-header list in two ways: getView draws each record row,
 * getHeaderView draws the month header, and getHeaderId decides which adjacent rows share a
 * header. context is null until setData runs, so setData must be called before the list asks for
 * any view.
 */
package com.taltalio.healthlinyi.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.CardRecord;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Card-use records under month headers: rows of one yearMonth (yyyyMM) share a header, so the list
 * must be ordered by month. setData keeps the caller's list; notifyDataSetChanged shows its
 * changes.
 */
public class CardRecordAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context context;
    private List<CardRecord.Record> data = new ArrayList<>();

    public void setData(Context context, List<CardRecord.Record> data) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
        this.data = data == null ? new ArrayList<CardRecord.Record>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CardRecord.Record getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_card_record, parent, false);
        }
        CardRecord.Record record = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_card_record_hosp)).setText(StringUtils2.nullToEmpty(record.getHospName()));
        // Joins the use scene, department and terminal with " · ", skipping empty parts. For
        // example, "", "B" and "C" give "B · C", and three empty parts give an empty line.
        StringBuilder scene = new StringBuilder(StringUtils2.nullToEmpty(record.getUseScene()));
        if (!StringUtils2.isEmpty(record.getDepartName())) {
            scene.append(scene.length() > 0 ? " · " : "").append(record.getDepartName());
        }
        if (!StringUtils2.isEmpty(record.getTerminal())) {
            scene.append(scene.length() > 0 ? " · " : "").append(record.getTerminal());
        }
        ((TextView) convertView.findViewById(R.id.tv_card_record_scene)).setText(scene);
        ((TextView) convertView.findViewById(R.id.tv_card_record_time)).setText(DateUtils.formatTime(record.getUseTime()));
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_card_record_header, parent, false);
        }
        String yearMonth = getItem(position).getYearMonth();
        String text = StringUtils2.nullToEmpty(yearMonth);
        // Only a six-character month is reformatted: "yyyyMM" becomes "yyyy年MM月". Any other text,
        // including the empty string that stands in for null, is shown unchanged.
        if (text.length() == 6) {
            text = text.substring(0, 4) + "年" + text.substring(4) + "月";
        }
        ((TextView) convertView.findViewById(R.id.tv_card_record_month)).setText(text);
        return convertView;
    }

    /** Rows of one month share a header: the id is the month as a number (0 when unknown). */
    @Override
    public long getHeaderId(int position) {
        String yearMonth = getItem(position).getYearMonth();
        try {
            // Six digits parse to the same number, so equal months get equal ids. Null or
            // non-numeric text throws and falls back to 0, so adjacent rows of that kind share a
            // single header.
            return Long.parseLong(yearMonth);
        } catch (Exception e) {
            return 0;
        }
    }
}
