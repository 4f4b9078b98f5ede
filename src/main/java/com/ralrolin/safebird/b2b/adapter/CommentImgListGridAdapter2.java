package com.ralrolin.safebird.b2b.adapter;

import android.content.Context;

import com.ralrolin.safebird.b2b.bean.EvaluateListBean;

import java.util.List;

/**
 * Image grid of photos of a comment in the comment list. One picture per cell.
 */
public class CommentImgListGridAdapter2 extends ImageGridAdapter<EvaluateListBean.InfoListBean.CommentImgListBean> {

    public CommentImgListGridAdapter2(Context context, List<EvaluateListBean.InfoListBean.CommentImgListBean> list) {
        super(context, list);
    }

    @Override
    protected String getImgUrl(EvaluateListBean.InfoListBean.CommentImgListBean item) {
        return item.getImgUrl();
    }
}
