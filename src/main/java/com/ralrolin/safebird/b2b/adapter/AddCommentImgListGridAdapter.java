package com.ralrolin.safebird.b2b.adapter;

import android.content.Context;

import com.ralrolin.safebird.b2b.bean.AddEvaluateBean;

import java.util.List;

/**
 * Image grid of photos of the user's own comment on the add-evaluation screen. One picture per cell.
 */
public class AddCommentImgListGridAdapter extends ImageGridAdapter<AddEvaluateBean.InfoListBean.CommentImgListBean> {

    public AddCommentImgListGridAdapter(Context context, List<AddEvaluateBean.InfoListBean.CommentImgListBean> list) {
        super(context, list);
    }

    @Override
    protected String getImgUrl(AddEvaluateBean.InfoListBean.CommentImgListBean item) {
        return item.getImgUrl();
    }
}
