/*
 * Lists door passwords per house, one row each, and lets the user share one. Tapping a row's share
 * text opens ShareListActivity with the bean under "bean" and a ready-made message under
 * "content". The message always gives the password and the community gate and says it is valid
 * today. The position id decides whether a building and a unit are added.
 */
package com.ralrolin.safebird.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolin.library.adapter.ViewHolder;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.share.ShareListActivity;
import com.ralrolin.safebird.bean.OpenDoor;

import java.util.List;

public class OpenDoorAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; changes made by the owner show only after notifyDataSetChanged.
     */
    private List<OpenDoor.InfoListBean> list;


    public OpenDoorAdapter(Context context, List<OpenDoor.InfoListBean> list) {
        this.context = context;
        this.list = list;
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
            convertView = inflater.inflate(R.layout.open_door_item, null);
        }

        TextView info = ViewHolder.get(convertView, R.id.open_door_item_info);
        TextView password = ViewHolder.get(convertView, R.id.open_door_item_password);
        TextView share = ViewHolder.get(convertView, R.id.open_door_item_share);
        // Final so the share listener captures this position's bean when the row is bound.
        final OpenDoor.InfoListBean infoListBean = (OpenDoor.InfoListBean) getItem(position);
        info.setText(infoListBean.getHouseInfo());
        password.setText(infoListBean.getPassWord());
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShareListActivity.class);
                intent.putExtra("bean", infoListBean);
                //职位ID为1或2时只分享小区大门的密码
                if ("1".equals(infoListBean.getPositionId())||"2".equals(infoListBean.getPositionId())){
                     // Gate-only text; building and unit are left out even when the bean has them,
                     // and a null position id falls to the other branch.
                     intent.putExtra("content", "开门密码：" +
                             infoListBean.getPassWord() + "," +
                             "用于开启" +
                             infoListBean.getComName() + "小区的大门,"+
                            "今天有效。来自安全鸟平台。");
                }else {
                    // Each optional part is added only when non-empty; e.g. building "5" and unit
                    // "2" add "和5栋" then "2单元门", while an empty building with unit "2" adds only
                    // "2单元门", without the joining "和".
                    intent.putExtra("content", "开门密码：" +
                            infoListBean.getPassWord() + "," +
                            "用于开启" +
                            infoListBean.getComName() + "小区的大门" +
                            (TextUtils.isEmpty(infoListBean.getBuilding())?"":"和"+infoListBean.getBuilding() + "栋") +
                            (TextUtils.isEmpty(infoListBean.getUnit())?"":infoListBean.getUnit() + "单元门") +
                            ","+
                            "今天有效。来自安全鸟平台。");
                }
                // Started from the adapter's context; the row neither waits for nor reads any
                // result from the share screen.
                context.startActivity(intent);
            }
        });

        return convertView;
    }

}
