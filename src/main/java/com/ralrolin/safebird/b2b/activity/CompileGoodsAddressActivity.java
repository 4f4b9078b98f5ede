package com.ralrolin.safebird.b2b.activity;

import android.content.Intent;

import com.ralrolin.safebird.activity.mine.AddAndEditAddressActivity;
import com.ralrolin.safebird.b2b.bean.GoodsAddressListBean;

/**
 * 编辑收货地址 from ChooseTakeAddressAdapter: the address form of AddAndEditAddressActivity in edit
 * mode, fed from the extras id, name, tel, province, city, district, detail, isDefault
 * (compileGoodsAddress). The list screen reloads in onResume, so no result data is needed.
 */
public class CompileGoodsAddressActivity extends AddAndEditAddressActivity {

    @Override
    protected void initView() {
        // The activity's own intent is filled in before super.initView runs.
        Intent intent = getIntent();
        // A caller that passes "bean" skips this step, and its bean is used as given.
        if (intent.getSerializableExtra("bean") == null) {
            GoodsAddressListBean.InfoListBean bean = new GoodsAddressListBean.InfoListBean();
            bean.setId(intent.getStringExtra("id"));
            bean.setRecipients(intent.getStringExtra("name"));
            bean.setTel(intent.getStringExtra("tel"));
            // Province, city and district become empty strings when missing; the other extras may
            // stay null.
            bean.setProvince(emptyIfNull(intent.getStringExtra("province")));
            bean.setCity(emptyIfNull(intent.getStringExtra("city")));
            bean.setDistrict(emptyIfNull(intent.getStringExtra("district")));
            bean.setAddr(intent.getStringExtra("detail"));
            bean.setIsDefault(intent.getStringExtra("isDefault"));
            intent.putExtra("bean", bean);
        }
        // A caller-supplied title wins over the default.
        if (intent.getStringExtra("title") == null) {
            intent.putExtra("title", "编辑收货地址");
        }
        super.initView();
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }
}
