/*
 * Lists bank choices, each row showing the bank's icon and name, over a list the caller can reach
 * again through getList.
 */
package com.ralrolin.safebird.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolin.library.adapter.ViewHolder;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.bean.Bank;

import java.util.List;

/**
 * Bank choices: the bank's icon and name on each row.
 */
public class SelectBankAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared with the caller, not copied; getList returns this same instance.
     */
    private List<Bank> list;

    public SelectBankAdapter(Context context, List<Bank> list) {
        this.context = context;
        this.list = list;
    }

    public List<Bank> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // No rows for a null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when there is no row to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_bank_item, parent, false);
        }
        Bank bank = list.get(position);
        ImageView icon = ViewHolder.get(convertView, R.id.icon);
        TextView name = ViewHolder.get(convertView, R.id.name);
        // getSrc must return a drawable resource id, since it goes straight to setImageResource.
        icon.setImageResource(bank.getSrc());
        name.setText(bank.getName());
        return convertView;
    }
}
