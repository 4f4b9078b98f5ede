package com.ralrolin.safebird.b2b.adapter;

import android.content.Context;

import com.ralrolin.safebird.b2b.bean.OnLinePayBean;

import java.util.List;

/**
 * Products of the order on the refund / after-sale screens: the same rows as OrderSucceedDetailsAdapter.
 */
public class ApplyforAfterSaleAdapter extends OrderSucceedDetailsAdapter {

    /**
     * Adds nothing: rows, layout and getItem all come from OrderSucceedDetailsAdapter.
     */
    public ApplyforAfterSaleAdapter(Context context, List<OnLinePayBean.ProInfoListBean> list) {
        super(context, list);
    }
}
