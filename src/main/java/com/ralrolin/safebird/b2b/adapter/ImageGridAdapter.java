/*
 * Shows a list of items as picture cells in a grid or list view. Each cell inflates
 * adapter_comment_img_grid, and getView asks the subclass's getImgUrl for the item's address and
 * passes it to GlideUtil to load into the cell's img view. The list is the caller's own, not a
 * copy, so changes appear after notifyDataSetChanged; a null list counts as empty.
 */
package com.ralrolin.safebird.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralrolin.frame.utils.GlideUtil;
import com.ralrolin.library.adapter.ViewHolder;
import com.ralrolin.safebird.R;

import java.util.List;

/**
 * Image grid of photos, one picture per cell; subclasses say where an item's picture is.
 */
public abstract class ImageGridAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list;

    public ImageGridAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract String getImgUrl(T item);

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a position below getCount; a position out of range makes the list throw.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_comment_img_grid, parent, false);
        }
        ImageView img = ViewHolder.get(convertView, R.id.img);
        GlideUtil.getInstance().loadImage(context, img, getImgUrl(list.get(position)), true);
        return convertView;
    }
}
