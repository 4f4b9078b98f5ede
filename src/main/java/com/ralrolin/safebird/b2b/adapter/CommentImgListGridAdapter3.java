package com.ralrolin.safebird.b2b.adapter;

import android.content.Context;

import com.ralrolin.safebird.b2b.bean.EvaluateListBean;

import java.util.List;

/**
 * Image grid of photos of a follow-up comment in the comment list. One picture per cell.
 */
public class CommentImgListGridAdapter3 extends ImageGridAdapter<EvaluateListBean.InfoListBean.CommentReplyListBean.CommentImgListBeanX> {

    public CommentImgListGridAdapter3(Context context, List<EvaluateListBean.InfoListBean.CommentReplyListBean.CommentImgListBeanX> list) {
        super(context, list);
    }

    @Override
    protected String getImgUrl(EvaluateListBean.InfoListBean.CommentReplyListBean.CommentImgListBeanX item) {
        return item.getImgUrl();
    }
}
