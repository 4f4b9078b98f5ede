/*
 * Lists express companies in a ListView, one adapter_select_express_company row per company, with
 * getCompanyName shown in the name view. A recycled row is reused and only its text is rewritten.
 * getItemId returns the position, so ids change if the list is reordered; a null list gives zero
 * rows.
 */
package com.ralrolin.safebird.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolin.library.adapter.ViewHolder;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.bean.SelectExpressCompanyBean;

import java.util.List;

/**
 * Express companies to choose from, one name per row; getItem returns the company bean.
 */
public class SelectExpressCompanyAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's list, not a copy; after changing it, call notifyDataSetChanged to
     * refresh the rows.
     */
    private List<SelectExpressCompanyBean.InfoListBean> list;

    public SelectExpressCompanyAdapter(Context context, List<SelectExpressCompanyBean.InfoListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_select_express_company, parent, false);
        }
        TextView name = ViewHolder.get(convertView, R.id.name);
        // A null company name leaves the row blank, because TextView shows null text as empty.
        name.setText(list.get(position).getCompanyName());
        return convertView;
    }
}
