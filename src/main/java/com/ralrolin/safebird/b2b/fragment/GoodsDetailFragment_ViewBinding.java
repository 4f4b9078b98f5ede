/*
 * Connects GoodsDetailFragment to its layout: the constructor finds the three tab labels in the
 * given view and stores them in the fragment's fields. unbind sets those fields to null and
 * forgets the fragment.
 */
package com.ralrolin.safebird.b2b.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;

public class GoodsDetailFragment_ViewBinding implements Unbinder {
    private GoodsDetailFragment target;

    @UiThread
    public GoodsDetailFragment_ViewBinding(GoodsDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an id is missing from the layout or has a type other
        // than TextView; the quoted text names the field in that error.
        target.mGoodsIntroduce = Utils.findRequiredViewAsType(source, R.id.goods_introduce, "field 'mGoodsIntroduce'", TextView.class);
        target.mParameter = Utils.findRequiredViewAsType(source, R.id.parameter, "field 'mParameter'", TextView.class);
        target.mAfterSale = Utils.findRequiredViewAsType(source, R.id.after_sale, "field 'mAfterSale'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailFragment target = this.target;
        // A second unbind throws here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGoodsIntroduce = null;
        target.mParameter = null;
        target.mAfterSale = null;
    }
}
