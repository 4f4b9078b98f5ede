package com.ralrolin.safebird.b2b.adapter;

import android.content.Context;

import com.ralrolin.safebird.b2b.bean.OnLinePayBean;

import java.util.List;

/**
 * Products on the to-ship / shipped order details screens; getItem returns the product bean: the same rows as OrderSucceedDetailsAdapter.
 */
public class OrderWaitDetailsAdapter extends OrderSucceedDetailsAdapter {

    /**
     * Inherits everything from OrderSucceedDetailsAdapter; only the class name differs.
     */
    public OrderWaitDetailsAdapter(Context context, List<OnLinePayBean.ProInfoListBean> list) {
        super(context, list);
    }
}
