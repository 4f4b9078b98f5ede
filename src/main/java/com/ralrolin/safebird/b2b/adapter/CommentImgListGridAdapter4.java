package com.ralrolin.safebird.b2b.adapter;

import android.content.Context;

import com.ralrolin.safebird.b2b.bean.AddEvaluateBean;

import java.util.List;

/**
 * Image grid of photos of a reply on the add-evaluation screen. One picture per cell.
 */
public class CommentImgListGridAdapter4 extends ImageGridAdapter<AddEvaluateBean.InfoListBean.CommentReplyListBean.CommentImgListBeanX> {

    public CommentImgListGridAdapter4(Context context, List<AddEvaluateBean.InfoListBean.CommentReplyListBean.CommentImgListBeanX> list) {
        super(context, list);
    }

    @Override
    protected String getImgUrl(AddEvaluateBean.InfoListBean.CommentReplyListBean.CommentImgListBeanX item) {
        return item.getImgUrl();
    }
}
