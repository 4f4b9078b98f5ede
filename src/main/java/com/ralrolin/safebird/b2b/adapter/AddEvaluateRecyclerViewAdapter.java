/*
 * Lists an evaluation's reply entries in a RecyclerView and picks a layout for each entry from its
 * typeId string. getItemViewType parses typeId, onCreateViewHolder chooses the holder class from
 * that number, and onBindViewHolder branches on the holder class to fill the row. Type 3 uses the
 * additional-review layout, which shows purchase-days text, content and images. Type 2 and every
 * other number use the merchant layout, which shows an official-reply line and images. Each bind
 * of a row that has images creates a fresh CommentImgListGridAdapter4 for its grid.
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
import com.ralrolin.safebird.b2b.bean.AddEvaluateBean;

import java.util.List;

public class AddEvaluateRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<AddEvaluateBean.InfoListBean.CommentReplyListBean>commentReplyList;
    private Context context;
    public AddEvaluateRecyclerViewAdapter(Context context, List<AddEvaluateBean.InfoListBean.CommentReplyListBean> commentReplyList) {
        this.commentReplyList=commentReplyList;
        this.context=context;
    }
    @Override
    public int getItemViewType(int position) {
        // typeId must be a numeric string. "3" gives 3, while null, empty or non-numeric text
        // makes Integer.parseInt throw NumberFormatException while the list lays out.
        return Integer.parseInt(commentReplyList.get(position).getTypeId());
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only 3 selects AdditionalHolder. A type of 1 or 5, for example, renders exactly like
        // type 2.
        if (viewType==2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_header, parent, false);
            holder = new MerchantHolder(view);
        }else if (viewType==3){
          View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_itional_header, parent, false);
          holder = new AdditionalHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_header, parent, false);
            holder = new MerchantHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The branch tests the holder class instead of the view type, which gives the same
            // split because the holder class follows directly from the type.
            if (holder instanceof MerchantHolder) {
                MerchantHolder headerHolder = (MerchantHolder) holder;
                String text = commentReplyList.get(position).getContent();
                List<AddEvaluateBean.InfoListBean.CommentReplyListBean.CommentImgListBeanX> commentImgList = commentReplyList.get(position).getCommentImgList();
                // Null or empty content hides the reply line, so the prefixed label never appears
                // with nothing after it.
                if (!TextUtils.isEmpty(text)){
                    headerHolder.mReply.setText("官方回复："+text);
                    headerHolder.mReply.setVisibility(View.VISIBLE);
                }else {
                    headerHolder.mReply.setVisibility(View.GONE);
                }
                // Without images the grid is hidden, so a recycled row shows no images of an
                // earlier item.
                if (commentImgList!=null&&commentImgList.size()>0){
                    headerHolder.gv.setVisibility(View.VISIBLE);
                    CommentImgListGridAdapter4 mCommentImgListGridAdapter=new CommentImgListGridAdapter4(context,commentImgList);
                    headerHolder.gv.setAdapter(mCommentImgListGridAdapter);
                }else {
                    headerHolder.gv.setVisibility(View.GONE);
                }

            } else if (holder instanceof AdditionalHolder) {
                AdditionalHolder headerHolder = (AdditionalHolder) holder;
                String replyData = commentReplyList.get(position).getReplyData();
                String content = commentReplyList.get(position).getContent();
                List<AddEvaluateBean.InfoListBean.CommentReplyListBean.CommentImgListBeanX> commentImgList = commentReplyList.get(position).getCommentImgList();
                // replyData is inserted as it is, so a value of "7" gives the sentence with 7
                // days. String concatenation turns a null value into the text "null".
                headerHolder.mBuyDays.setText("购买"+replyData+"天后评价");
                headerHolder.mContent.setText(content);
                if (commentImgList!=null&&commentImgList.size()>0){
                    headerHolder.gv.setVisibility(View.VISIBLE);
                    CommentImgListGridAdapter4 mCommentImgListGridAdapter=new CommentImgListGridAdapter4(context,commentImgList);
                    headerHolder.gv.setAdapter(mCommentImgListGridAdapter);
                }else {
                    headerHolder.gv.setVisibility(View.GONE);
                }
            }
    }


    @Override
    public int getItemCount() {
        // The list is kept by reference from the constructor, so changes the caller makes appear
        // after a notify call.
        return commentReplyList.size();
    }
    /**
     * Holds the reply text and image grid of the merchant_header layout, looked up once per
     * inflated row.
     */
    private class MerchantHolder extends RecyclerView.ViewHolder {

        private final TextView mReply;
        private final MyGridView gv;
        MerchantHolder(View itemView) {
            super(itemView);
            mReply = itemView.findViewById(R.id.reply);
            gv = itemView.findViewById(R.id.gv);
        }
    }

    /**
     * Holds the purchase-days text, content text and image grid of the add_itional_header layout.
     */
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
