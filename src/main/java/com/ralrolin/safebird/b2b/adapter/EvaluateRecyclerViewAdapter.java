/*
 * Binds each top-level review entry to one row showing the member name, dates, text, colour name,
 * avatar, an image grid and two nested RecyclerViews. On every bind, the entry's reply list is
 * split by typeId into two groups. Each non-empty group gets a new nested adapter with a
 * LinearLayoutManager, and an empty group hides its RecyclerView. The two grouping lists are
 * adapter fields shared by every bind, so they are cleared first and copied before being handed
 * on. Replies with any other typeId are left out of both groups.
 */
package com.ralrolin.safebird.b2b.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolin.frame.utils.GlideUtil;
import com.ralrolin.library.views.MyGridView;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.bean.EvaluateListBean;

import java.util.ArrayList;
import java.util.List;

public class EvaluateRecyclerViewAdapter extends RecyclerView.Adapter<EvaluateRecyclerViewAdapter.ViewHolder> {

    /**
     * The backing list is held by reference. getList returns this same object, not a copy, so
     * edits made through it change what the adapter shows after a notify call.
     */
    private List<EvaluateListBean.InfoListBean> mList;

    public List<EvaluateListBean.InfoListBean> getList() {
        return mList;
    }

    /**
     * These are scratch buffers reused by every onBindViewHolder call. They hold only the replies
     * of the entry being bound at that moment.
     */
    private ArrayList<EvaluateListBean.InfoListBean.CommentReplyListBean> zhuiPingList = new ArrayList<>();
    private ArrayList<EvaluateListBean.InfoListBean.CommentReplyListBean> guanFangList = new ArrayList<>();

    private Context context;

    public EvaluateRecyclerViewAdapter(Context context, List<EvaluateListBean.InfoListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_evaluate_list_item, parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Clearing first keeps replies from the previously bound entry out of this row's groups.
        zhuiPingList.clear();
        guanFangList.clear();

        EvaluateListBean.InfoListBean infoListBean = mList.get(position);
        List<EvaluateListBean.InfoListBean.CommentImgListBean> commentImgList = infoListBean.getCommentImgList();
        holder.mName.setText(infoListBean.getMemberName());
        holder.mPingjiaTime.setText(infoListBean.getCreateDate());
        holder.mTvPingjiaContent.setText(infoListBean.getContent());
        holder.mColor.setText(infoListBean.getColorName());
        holder.mBuyTime.setText(infoListBean.getBuyDate());

        // A null or empty avatar URL falls back to the bundled head image. This also replaces any
        // picture left over from a recycled holder.
        String memberImg = infoListBean.getMemberImg();
        if (TextUtils.isEmpty(memberImg)) {
            holder.mAvatar.setImageResource(R.mipmap.head);
        } else {
            GlideUtil.getInstance().loadCircleImage(context, holder.mAvatar, memberImg);
        }

        // The grid is shown or hidden in both branches, so a recycled row never keeps a previous
        // entry's images.
        if (commentImgList != null && commentImgList.size() > 0) {
            CommentImgListGridAdapter2 mCommentImgListGridAdapter = new CommentImgListGridAdapter2(context, commentImgList);
            holder.mGv.setAdapter(mCommentImgListGridAdapter);
            holder.mGv.setVisibility(View.VISIBLE);
        } else {
            holder.mGv.setVisibility(View.GONE);
        }

        List<EvaluateListBean.InfoListBean.CommentReplyListBean> commentReplyList = infoListBean.getCommentReplyList();

        // typeId "3": follow-up review, "2": official reply
        if (commentReplyList != null && commentReplyList.size() > 0) {
            EvaluateListBean.InfoListBean.CommentReplyListBean commentReplyListBean;
            // Example: typeIds "3", "2", "3" leave two entries in zhuiPingList and one in
            // guanFangList, in their original order. getTypeId must return non-null here because
            // equals is called on its result.
            for (int j = 0; j < commentReplyList.size(); j++) {
                commentReplyListBean = commentReplyList.get(j);
                String typeId = commentReplyListBean.getTypeId();
                if (typeId.equals("3")) {
                    zhuiPingList.add(commentReplyListBean);
                } else if (typeId.equals("2")) {
                    guanFangList.add(commentReplyListBean);
                }
            }


        }

        if (zhuiPingList != null && zhuiPingList.size() > 0) {
            // Each RecyclerView gets its own new LayoutManager, because one manager instance
            // cannot serve two RecyclerViews at once.
            LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
            holder.mRecyclerView.setLayoutManager(layoutmanager);
            // The nested adapter gets its own copy. Clearing and refilling the shared buffer on
            // the next bind therefore cannot alter the follow-ups already handed to this row.
            EvaluateListRecyclerViewAdapter adapter = new EvaluateListRecyclerViewAdapter(context, new ArrayList<>(zhuiPingList));
            holder.mRecyclerView.setAdapter(adapter);
            holder.mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            holder.mRecyclerView.setVisibility(View.GONE);
        }

        if (guanFangList != null && guanFangList.size() > 0) {
            LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
            holder.mRecyclerView2.setLayoutManager(layoutmanager);
            // EvaluateListRecyclerViewAdapter2 stores the list it gets. Without this copy, its
            // rows would change under it when the buffer is cleared for the next entry.
            EvaluateListRecyclerViewAdapter2 adapter = new EvaluateListRecyclerViewAdapter2(context, new ArrayList<>(guanFangList));
            holder.mRecyclerView2.setAdapter(adapter);
            holder.mRecyclerView2.setVisibility(View.VISIBLE);
        } else {
            holder.mRecyclerView2.setVisibility(View.GONE);
        }


    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mAvatar;
        private final TextView mName;
        private final TextView mPingjiaTime;
        private final TextView mTvPingjiaContent;
        private final TextView mColor;
        private final TextView mBuyTime;
        private final RecyclerView mRecyclerView;
        private final RecyclerView mRecyclerView2;
        private final MyGridView mGv;

        public ViewHolder(View view) {
            super(view);
            // The avatar ImageView is looked up under the id tv.
            mAvatar = view.findViewById(R.id.tv);
            mName = view.findViewById(R.id.name);
            mPingjiaTime = view.findViewById(R.id.pingjia_time);
            mTvPingjiaContent = view.findViewById(R.id.tv_pingjia_content);
            mColor = view.findViewById(R.id.color);
            mBuyTime = view.findViewById(R.id.buy_time);
            mGv = view.findViewById(R.id.gv);
            mRecyclerView = view.findViewById(R.id.mRecyclerView);
            mRecyclerView2 = view.findViewById(R.id.mRecyclerView2);
        }
    }


}
