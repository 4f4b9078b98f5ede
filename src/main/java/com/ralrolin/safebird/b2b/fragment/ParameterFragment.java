/*
 * Shows the product's parameter text in a WebView. onCreateView binds the layout. If the host is a
 * CommodityDetailsActivity, it registers a listener that hands getProParameter() to
 * GoodsIntroduceFragment.showHtml, which handles empty, HTML and plain text. onDestroyView
 * unbinds, and unbinding nulls mWebView, which the listener checks before drawing.
 */
package com.ralrolin.safebird.b2b.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.activity.CommodityDetailsActivity;
import com.ralrolin.safebird.b2b.bean.GoodsInfoDataBean;
import com.ralrolin.safebird.base.XiaoFundBaseFragment;

/**
 * 参数: the product's ProParameter (getGoodsInfo, fetched once by CommodityDetailsActivity).
 * Created with no arguments by GoodsInfoFragment and GoodsDetailFragment.
 */
public class ParameterFragment extends XiaoFundBaseFragment {

    @BindView(R.id.web_view)
    WebView mWebView;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parameter, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Without that host no listener is registered and the page stays blank.
        if (getActivity() instanceof CommodityDetailsActivity) {
            ((CommodityDetailsActivity) getActivity()).getGoodsInfo(new CommodityDetailsActivity.GoodsInfoListener() {
                @Override
                public void onGoodsInfo(GoodsInfoDataBean info) {
                    // Skips drawing when the callback arrives after unbind has reset the field.
                    if (mWebView != null) {
                        GoodsIntroduceFragment.showHtml(mWebView, info.getProParameter());
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field after unbind keeps a repeated onDestroyView from calling it twice,
        // which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
