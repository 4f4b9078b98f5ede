/*
 * Renders message rows with title, summary and creation date from a list the caller keeps filling.
 * getList hands out this same list instance, so pages appended through it appear once the caller
 * notifies the adapter; getView reads the list directly for every row.
 */
package com.ralrolin.safebird.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolin.library.adapter.ViewHolder;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.bean.Message;

import java.util.List;

/**
 * Message list rows: title, summary (Tip, or the push content when there is no tip) and date.
 */
public class MessageAdapter extends BaseAdapter {

    private Context context;
    private List<Message.InfoListBean> list;

    public MessageAdapter(Context context, List<Message.InfoListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The adapter's own list; callers append the next page to it and notify.
     */
    public List<Message.InfoListBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when messages are inserted ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows skip inflation; all three texts are overwritten, so nothing from an
        // earlier message remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_item, parent, false);
        }
        Message.InfoListBean item = list.get(position);
        TextView title = ViewHolder.get(convertView, R.id.title);
        TextView content = ViewHolder.get(convertView, R.id.content);
        TextView time = ViewHolder.get(convertView, R.id.time);
        title.setText(item.getTitle());
        // The tip wins unless it is null or empty: with tip "" and push content "Door opened", the
        // row shows "Door opened".
        content.setText(TextUtils.isEmpty(item.getTip()) ? item.getPushContent() : item.getTip());
        time.setText(item.getCreateDate());
        return convertView;
    }
}
