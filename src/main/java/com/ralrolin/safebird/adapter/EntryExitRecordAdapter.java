/*
 * Lists entry and exit records: who passed, their phone, in or out, where, and when. Rows whose
 * tel equals the given userName show "我" (me) with no phone. Types 1 and 2 mark in and out at a
 * door and show the door remark. Type 3 also reads as in, but shows the building and unit remarks
 * instead.
 */
package com.ralrolin.safebird.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolin.library.adapter.ViewHolder;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.bean.InOutHistory;

import java.util.List;

public class EntryExitRecordAdapter extends BaseAdapter {

    private Context context;
    private List<InOutHistory.InfoListBean> list;
    /**
     * Compared with each record's tel, so it must be a phone number to match any row.
     */
    private String userName;

    public List<InOutHistory.InfoListBean> getList() {
        return list;
    }

    public EntryExitRecordAdapter(Context context, List<InOutHistory.InfoListBean> list,String userName) {
        this.context = context;
        this.list = list;
        this.userName = userName;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.entry_exit_record_item, null);
        }

        InOutHistory.InfoListBean infoListBean = (InOutHistory.InfoListBean) getItem(position);

        TextView name = ViewHolder.get(convertView, R.id.entry_exit_record_item_name);
        TextView phone = ViewHolder.get(convertView, R.id.entry_exit_record_item_phone);
        TextView state = ViewHolder.get(convertView, R.id.entry_exit_record_item_state);
        TextView date = ViewHolder.get(convertView, R.id.entry_exit_record_item_date);
        TextView door = ViewHolder.get(convertView, R.id.entry_exit_record_item_door);

        // Throws if a record's tel is null; a null userName just never matches.
        if (infoListBean.getTel().equals(userName)){
            name.setText("我");
            phone.setText("");
        }else {
            name.setText(infoListBean.getUserName());
            phone.setText(infoListBean.getTel());
        }



        // Literal-first comparisons mean a null type matches no branch instead of throwing; such a
        // row sets neither state nor door text here.
        if ("1".equals(infoListBean.getTypeId())){
            state.setText("进");
            door.setText(infoListBean.getDoorNumRemark());
            state.setTextColor(Color.parseColor("#1b82d2"));
        }else if ("2".equals(infoListBean.getTypeId())){
            state.setText("出");
            state.setTextColor(Color.parseColor("#29ab91"));
            door.setText(infoListBean.getDoorNumRemark());
        }else if ("3".equals(infoListBean.getTypeId())){
            state.setText("进");
            state.setTextColor(Color.parseColor("#1b82d2"));
            // Remarks are joined with no separator; e.g. building "B1" and unit "U2" show as
            // "B1U2".
            door.setText(infoListBean.getBuildingRemark()+infoListBean.getUnitRemark());
        }



        // Shown as stored in the bean, without any formatting.
        date.setText(infoListBean.getCreateDate());



        return convertView;
    }
}
