/*
 * Binds reply entries to RecyclerView rows, one row per entry, each made of a reply text view and
 * an image grid. onCreateViewHolder inflates merchant_header into a MerchantHolder, and
 * onBindViewHolder fills it from the entry at the same position, hiding any part that has no data.
 * The list is held by reference, so its current size drives getItemCount.
 */
package com.ralrolin.safebird.b2b.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrolin.library.views.MyGridView;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.bean.EvaluateListBean;

import java.util.List;

/**
 * 商家回复
 */
public class EvaluateListRecyclerViewAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries shown one per row. The constructor stores the caller's list itself, not a copy, so
     * edits the caller makes appear after a notify call.
     */
    private List<EvaluateListBean.InfoListBean.CommentReplyListBean> commentReplyList;

    private Context context;


    public EvaluateListRecyclerViewAdapter2(Context context, List<EvaluateListBean.InfoListBean.CommentReplyListBean> commentReplyList) {
        this.commentReplyList = commentReplyList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_header, parent, false);

        return new MerchantHolder(view);

    }


    /**
     * Each field sets visibility in both branches because holders are recycled. Without that, a
     * row that once showed text or images would keep them when bound to an entry that has none.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MerchantHolder headerHolder = (MerchantHolder) holder;
        String text = commentReplyList.get(position).getContent();
        List<EvaluateListBean.InfoListBean.CommentReplyListBean.CommentImgListBeanX> commentImgList = commentReplyList.get(position).getCommentImgList();
        if (!TextUtils.isEmpty(text)) {
            headerHolder.mReply.setText("官方回复：" + text);
            headerHolder.mReply.setVisibility(View.VISIBLE);
        } else {
            headerHolder.mReply.setVisibility(View.GONE);
        }
        if (commentImgList != null && commentImgList.size() > 0) {
            headerHolder.gv.setVisibility(View.VISIBLE);
            // A new grid adapter is built on every bind, so the grid shows this entry's images and
            // not those of the holder's previous entry.
            CommentImgListGridAdapter3 mCommentImgListGridAdapter = new CommentImgListGridAdapter3(context, commentImgList);
            headerHolder.gv.setAdapter(mCommentImgListGridAdapter);
        } else {
            headerHolder.gv.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return commentReplyList.size();
    }

    private class MerchantHolder extends RecyclerView.ViewHolder {

        private final TextView mReply;
        private final MyGridView gv;

        MerchantHolder(View itemView) {
            super(itemView);
            mReply = itemView.findViewById(R.id.reply);
            gv = itemView.findViewById(R.id.gv);
        }
    }


}
