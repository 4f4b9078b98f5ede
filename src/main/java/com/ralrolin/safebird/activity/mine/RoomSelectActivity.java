/*
 * Lists the entries of a BelongItem passed in the Intent and hands the tapped one back to the
 * caller. initView reads the "belongItem" and "name" extras and builds the adapter. A tap looks up
 * the same list by position and returns the entry under "item" with RESULT_OK.
 */
package com.ralrolin.safebird.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.adapter.RoomSelectAdapter;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.BelongItem;

public class RoomSelectActivity extends XiaoFundBaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    private RoomSelectAdapter adapter;
    private BelongItem belongItem;
    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.room_select;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // The "belongItem" extra must be present. Without it, getInfoList on the next lines
        // throws.
        belongItem = (BelongItem) getIntent().getSerializableExtra("belongItem");
        String name = getIntent().getStringExtra("name");
        adapter = new RoomSelectAdapter(this, belongItem.getInfoList(), name);
        listView.setAdapter(adapter);
    }

    @OnItemClick(R.id.listView)
    void onItemClick(int position){
        // The position indexes the same getInfoList() that was given to the adapter, so the list
        // must not change while it is shown.
        BelongItem.InfoListBean item = belongItem.getInfoList().get(position);
        Intent intent = new Intent();
        intent.putExtra("item",item);
        setResult(RESULT_OK,intent);
        finish();
    }

}
