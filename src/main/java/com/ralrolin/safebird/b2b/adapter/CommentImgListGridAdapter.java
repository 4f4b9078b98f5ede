package com.ralrolin.safebird.b2b.adapter;

import android.content.Context;

import com.ralrolin.safebird.b2b.bean.GoodsInfoDataBean;

import java.util.List;

/**
 * Image grid of photos of the product page's first comment. One picture per cell.
 */
public class CommentImgListGridAdapter extends ImageGridAdapter<GoodsInfoDataBean.CommentListBean.CommentImgListBean> {

    public CommentImgListGridAdapter(Context context, List<GoodsInfoDataBean.CommentListBean.CommentImgListBean> list) {
        super(context, list);
    }

    @Override
    protected String getImgUrl(GoodsInfoDataBean.CommentListBean.CommentImgListBean item) {
        return item.getImgUrl();
    }
}
