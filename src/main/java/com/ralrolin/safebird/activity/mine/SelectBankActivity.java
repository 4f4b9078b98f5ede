/*
 * Lets the user pick a bank from a fixed list of 17 names with icons, then returns the picked name
 * to the caller. The list is built in code in getData and handed to the adapter in initView. A row
 * tap reads the Bank at that position, puts its name into the result Intent as "bankName" with
 * RESULT_OK, and closes the screen. Leaving through the back button sets no result.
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
import com.ralrolin.safebird.adapter.SelectBankAdapter;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.Bank;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 选择银行
 */

public class SelectBankActivity extends XiaoFundBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * It holds the same list that getData built, so a row position indexes straight into it.
     */
    private SelectBankAdapter adapter;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.select_bank;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // The data is local and fixed, so there is no network call, no paging and no empty state.
        adapter = new SelectBankAdapter(this, getData());
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @OnItemClick(R.id.listView)
    void onItemClick(int position) {
        // The position from the click is used as an index into the adapter's list, so the list
        // order must match the rows on screen.
        List<Bank> list = adapter.getList();
        Bank bank = list.get(position);
        String bankStr = bank.getName();
        Intent intent = new Intent();
        intent.putExtra("bankName", bankStr);
        // A caller started for result reads the name under "bankName". Only the name is returned;
        // the icon resource stays here.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Banks are added in display order, each with a name and an icon resource from mipmap. To add
     * a bank, create one more Bank, set both values and add it to the list before the return.
     */
    private List<Bank> getData(){
        List<Bank> banks = new ArrayList<>();
        Bank bank = new Bank();
        bank.setName("中国银行");
        bank.setSrc(R.mipmap.zg_bank);
        banks.add(bank);
        Bank bank2 = new Bank();
        bank2.setName("中国建设银行");
        bank2.setSrc(R.mipmap.js_bank);
        banks.add(bank2);
        Bank bank3 = new Bank();
        bank3.setName("中国工商银行");
        bank3.setSrc(R.mipmap.gs_bank);
        banks.add(bank3);
        Bank bank4 = new Bank();
        bank4.setName("中国农业银行");
        bank4.setSrc(R.mipmap.ny_bank);
        banks.add(bank4);
        Bank bank5 = new Bank();
        bank5.setName("招商银行");
        bank5.setSrc(R.mipmap.zs_bank);
        banks.add(bank5);
        Bank bank6 = new Bank();
        bank6.setName("交通银行");
        bank6.setSrc(R.mipmap.jt_bank);
        banks.add(bank6);
        Bank bank7 = new Bank();
        bank7.setName("浦发银行");
        bank7.setSrc(R.mipmap.pf_bank);
        banks.add(bank7);
        Bank bank8 = new Bank();
        bank8.setName("兴业银行");
        bank8.setSrc(R.mipmap.xy_bank);
        banks.add(bank8);
        Bank bank9 = new Bank();
        bank9.setName("广发银行");
        bank9.setSrc(R.mipmap.gf_bank);
        banks.add(bank9);
        Bank bank10 = new Bank();
        bank10.setName("中信银行");
        bank10.setSrc(R.mipmap.zx_bank);
        banks.add(bank10);
        Bank bank11 = new Bank();
        bank11.setName("平安银行");
        bank11.setSrc(R.mipmap.pa_bank);
        banks.add(bank11);
        Bank bank12 = new Bank();
        bank12.setName("中国邮政储蓄银行");
        bank12.setSrc(R.mipmap.yz_bank);
        banks.add(bank12);
        Bank bank13 = new Bank();
        bank13.setName("中国光大银行");
        bank13.setSrc(R.mipmap.gd_bank);
        banks.add(bank13);
        Bank bank14 = new Bank();
        bank14.setName("中国民生银行");
        bank14.setSrc(R.mipmap.ms_bank);
        banks.add(bank14);
        Bank bank15 = new Bank();
        bank15.setName("华夏银行");
        bank15.setSrc(R.mipmap.hx_bank);
        banks.add(bank15);
        Bank bank16 = new Bank();
        bank16.setName("武汉农村商业银行");
        bank16.setSrc(R.mipmap.nc_bank);
        banks.add(bank16);
        Bank bank17 = new Bank();
        bank17.setName("汉口银行");
        bank17.setSrc(R.mipmap.hk_bank_card);
        banks.add(bank17);
        return banks;
    }
}
