/*
 * Shows an evaluation's replies inside one row of the evaluation list, using the additional-review
 * layout for every entry. Each entry hides whatever part it lacks: the purchase-days line, the
 * content or the images. Because of this, a recycled holder never keeps the text or images of an
 * earlier entry. Images get a new CommentImgListGridAdapter3 on each bind.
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

public class EvaluateListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
private Context context;
private List<EvaluateListBean.InfoListBean.CommentReplyListBean> commentReplyList;

    public EvaluateListRecyclerViewAdapter(Context context,List<EvaluateListBean.InfoListBean.CommentReplyListBean> commentReplyList) {
        this.commentReplyList=commentReplyList;
        this.context=context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder class, so the cast in onBindViewHolder always
        // succeeds.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_itional_header, parent, false);
        return new AdditionalHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdditionalHolder headerHolder = (AdditionalHolder) holder;
        String replyData = commentReplyList.get(position).getReplyData();
        String content = commentReplyList.get(position).getContent();
        List<EvaluateListBean.InfoListBean.CommentReplyListBean.CommentImgListBeanX> commentImgList = commentReplyList.get(position).getCommentImgList();
        // A replyData of "7" shows the sentence with 7 days. Null or empty hides the line instead
        // of showing a sentence with no number.
        if (!TextUtils.isEmpty(replyData)){
            headerHolder.mBuyDays.setVisibility(View.VISIBLE);
            headerHolder.mBuyDays.setText("购买"+replyData+"天后评价");
        }else {
            headerHolder.mBuyDays.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)){
            headerHolder.mContent.setVisibility(View.VISIBLE);
            headerHolder.mContent.setText(content);
        }else {
            headerHolder.mContent.setVisibility(View.GONE);
        }
        // A row with no images hides its grid rather than keeping the grid adapter from an earlier
        // entry.
        if (commentImgList!=null&&commentImgList.size()>0){
            headerHolder.gv.setVisibility(View.VISIBLE);
            CommentImgListGridAdapter3 mCommentImgListGridAdapter=new CommentImgListGridAdapter3(context,commentImgList);
            headerHolder.gv.setAdapter(mCommentImgListGridAdapter);

        }else {
            headerHolder.gv.setVisibility(View.GONE);
        }

    }
    @Override
    public int getItemCount () {
        // The list passed to the constructor is used by reference and must be non-null, because
        // its size is read directly here.
        return commentReplyList.size();
    }
    private class AdditionalHolder extends RecyclerView.ViewHolder {
        private final TextView mBuyDays;
        private final TextView mContent;
        private final MyGridView gv;

        AdditionalHolder(View itemView) {
            super(itemView);
            mBuyDays = itemView.findViewById(R.id.buy_days);
            mContent = itemView.findViewById(R.id.content);
            gv = itemView.findViewById(R.id.gv);
        }

    }
}
