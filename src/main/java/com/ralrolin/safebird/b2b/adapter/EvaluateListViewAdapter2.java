/*
 * Adapts official reply entries for a list widget through the BaseAdapter contract. Each row comes
 * from merchant_header and shows the reply text after a fixed official-reply prefix, plus an image
 * grid. getView reuses a passed-in view through the ViewHolder kept in its tag and inflates only
 * when none is given. It then sets both children from the entry at that position.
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
 * 官方的适配器
 */
public class EvaluateListViewAdapter2 extends BaseAdapter {
    ArrayList<EvaluateListBean.InfoListBean.CommentReplyListBean> commentReplyList;
    private Context context;

    public EvaluateListViewAdapter2(Context context, ArrayList<EvaluateListBean.InfoListBean.CommentReplyListBean> commentReplyList) {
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
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.merchant_header, null);
            holder = new ViewHolder();
            holder.mReply = view.findViewById(R.id.reply);
            holder.gv = view.findViewById(R.id.gv);
            view.setTag(holder);

        } else {

            // A recycled view arrives still showing another entry, so every field below is set or
            // hidden in both branches.
            holder = (ViewHolder) view.getTag();
        }

        String text = commentReplyList.get(position).getContent();
        List<EvaluateListBean.InfoListBean.CommentReplyListBean.CommentImgListBeanX> commentImgList = commentReplyList.get(position).getCommentImgList();
        // Example: the content "ok" shows the prefix followed by "ok". Null or empty content hides
        // the view, so the prefix never appears on its own.
        if (!TextUtils.isEmpty(text)) {
            holder.mReply.setText("官方回复：" + text);
            holder.mReply.setVisibility(View.VISIBLE);
        } else {
            holder.mReply.setVisibility(View.GONE);
        }
        // A null or empty image list hides the grid. Otherwise a new CommentImgListGridAdapter3
        // replaces whatever adapter the recycled grid had.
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
        TextView mReply;
        MyGridView gv;

    }


}
