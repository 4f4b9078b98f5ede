/*
 * Feeds follow-up review entries to a list widget through the BaseAdapter contract. Each row shows
 * a days-after-purchase line, the review text and an image grid. getView inflates
 * add_itional_header only when it gets no recycled view, caches the three child views in a
 * ViewHolder stored as the view's tag, then fills them from the entry at that position. An empty
 * field hides its view instead of leaving blank space.
 */
package com.ralrolin.safebird.b2b.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolin.library.views.MyGridView;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.bean.EvaluateListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 追评的适配器
 */
public class EvaluateListViewAdapter extends BaseAdapter {
    ArrayList<EvaluateListBean.InfoListBean.CommentReplyListBean> commentReplyList;
    private Context context;

    public EvaluateListViewAdapter(Context context, ArrayList<EvaluateListBean.InfoListBean.CommentReplyListBean> commentReplyList) {
        this.context = context;
        this.commentReplyList = commentReplyList;
    }

    @Override
    public int getCount() {
        return commentReplyList.size();
    }

    @Override
    public Object getItem(int i) {
        return commentReplyList.get(i);
    }

    @Override

    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever entries are inserted or removed
        // before it.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflating with a null parent means the row root gets no layout parameters from the
            // list. The tag set below lets later calls reuse this view without calling
            // findViewById again.
            view = LayoutInflater.from(context).inflate(R.layout.add_itional_header, null);
            holder = new ViewHolder();
            holder.mBuyDays = view.findViewById(R.id.buy_days);
            holder.mContent = view.findViewById(R.id.content);
            holder.gv = view.findViewById(R.id.gv);
            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();
        }

        String replyData = commentReplyList.get(position).getReplyData();
        String content = commentReplyList.get(position).getContent();
        List<EvaluateListBean.InfoListBean.CommentReplyListBean.CommentImgListBeanX> commentImgList = commentReplyList.get(position).getCommentImgList();

        // Example: a replyData of "7" gives the text 购买7天后评价. A null or empty value hides the line
        // so no half-filled sentence appears.
        if (!TextUtils.isEmpty(replyData)) {
            holder.mBuyDays.setVisibility(View.VISIBLE);
            holder.mBuyDays.setText("购买" + replyData + "天后评价");
        } else {
            holder.mBuyDays.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            holder.mContent.setVisibility(View.VISIBLE);
            holder.mContent.setText(content);
        } else {
            holder.mContent.setVisibility(View.GONE);
        }
        // A fresh CommentImgListGridAdapter3 on each call stops a recycled row from showing
        // another entry's images. A null or empty list hides the grid.
        if (commentImgList != null && commentImgList.size() > 0) {
            holder.gv.setVisibility(View.VISIBLE);
            CommentImgListGridAdapter3 mCommentImgListGridAdapter = new CommentImgListGridAdapter3(context, commentImgList);
            holder.gv.setAdapter(mCommentImgListGridAdapter);
        } else {
            holder.gv.setVisibility(View.GONE);
        }

        return view;
    }

    public class ViewHolder {
        TextView mBuyDays, mContent;
        MyGridView gv;
    }


}
