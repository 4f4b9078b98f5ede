/*
 * Renders the product's overview text in one WebView and holds showHtml, which the packaging and
 * parameter fragments also call. onCreateView binds the view. With a CommodityDetailsActivity host
 * it registers a listener that passes getProOverView() to showHtml. onDestroyView unbinds, and the
 * listener checks for the resulting null mWebView so a late callback is ignored.
 */
package com.ralrolin.safebird.b2b.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
 * 图文详情: the product's ProOverView (getGoodsInfo, fetched once by CommodityDetailsActivity).
 * Created with no arguments by GoodsInfoFragment and GoodsDetailFragment.
 */
public class GoodsIntroduceFragment extends XiaoFundBaseFragment {

    @BindView(R.id.web_view)
    WebView mWebView;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_introduce, container, false);
        unbinder = ButterKnife.bind(this, view);
        // With any other host nothing is requested and the WebView stays unloaded.
        if (getActivity() instanceof CommodityDetailsActivity) {
            ((CommodityDetailsActivity) getActivity()).getGoodsInfo(new CommodityDetailsActivity.GoodsInfoListener() {
                @Override
                public void onGoodsInfo(GoodsInfoDataBean info) {
                    if (mWebView != null) {
                        showHtml(mWebView, info.getProOverView());
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws when called twice, so the field is cleared right after it.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Shows server text in a WebView: HTML as it is, plain text with its line breaks kept, and
     * "暂无内容" when empty. Shared by the three detail pages.
     */
    static void showHtml(WebView webView, String text) {
        String body;
        // TextUtils.isEmpty treats null and "" as empty, so both get the grey centred placeholder.
        if (TextUtils.isEmpty(text)) {
            body = "<p style=\"color:#999999;text-align:center\">暂无内容</p>";
        } else if (text.contains("<")) {
            body = text;
        } else {
            // Escaping runs before the newline swap so the inserted tags stay intact. For example,
            // "5 > 3\nok" becomes "5 &gt; 3<br/>ok".
            body = TextUtils.htmlEncode(text).replace("\n", "<br/>");
        }
        // The viewport tag and the img rule shrink wide images to the screen width. word-wrap
        // breaks long unspaced strings instead of letting them scroll sideways.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/>"
                + "<style>img{max-width:100%;height:auto;}body{margin:8px;word-wrap:break-word;}</style>"
                + "</head><body>" + body + "</body></html>";
        // Declaring utf-8 lets the Chinese placeholder and the server text decode correctly.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
