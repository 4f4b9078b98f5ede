/*
 * Backs a list view with one row per help topic, inflating guide_to_use_item and showing only the
 * topic's title.
 */
package com.ralrolin.safebird.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolin.library.adapter.ViewHolder;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.bean.GuideUse;

import java.util.List;

/**
 * Help topics, one title per row; the content opens on the detail screen.
 */
public class GuideToUseAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up after a
     * data-set-changed notification.
     */
    private List<GuideUse.InfoListBean> list;

    public GuideToUseAdapter(Context context, List<GuideUse.InfoListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when no recycled row is offered; a recycled row just gets its title
        // replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.guide_to_use_item, parent, false);
        }
        TextView title = ViewHolder.get(convertView, R.id.title);
        title.setText(list.get(position).getTitle());
        return convertView;
    }
}
