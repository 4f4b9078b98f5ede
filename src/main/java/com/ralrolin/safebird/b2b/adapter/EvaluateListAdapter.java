/*
 * Fills a ListView with product evaluations. Each row shows the member's name, a star rating,
 * dates, content, color name, an image grid and a nested RecyclerView of replies. getView reuses
 * rows through a ViewHolder stored in the view's tag, then rebinds every field from the item at
 * that position. On every bind the images get a new CommentImgListGridAdapter2 and the replies get
 * a new EvaluateListRecyclerViewAdapter. getList returns the backing list itself, so callers can
 * change it in place.
 */
package com.ralrolin.safebird.b2b.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hedgehog.ratingbar.RatingBar;
import com.ralrolin.library.views.MyGridView;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.bean.EvaluateListBean;

import java.util.List;

public class EvaluateListAdapter extends BaseAdapter{
    private Context context;
    List<EvaluateListBean.InfoListBean>list;

    public EvaluateListAdapter(Context context, List<EvaluateListBean.InfoListBean> list) {
        this.context=context;
        this.list=list;
    }

    public List<EvaluateListBean.InfoListBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever items shift in the list.
        return i;
    }


    public class ViewHolder {
        public RecyclerView mRecyclerView;
        public TextView buy_time;
        public TextView color;
        public TextView tv_pingjia_content;
        public TextView pingjia_time;
        public RatingBar ratingBar;
        public TextView name;
        public ImageView avatar;
        public MyGridView gv;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // The first use of a row inflates the layout and looks up every child once. Later calls
        // with a recycled convertView read the holder back from the tag.
        if (convertView==null){
            // The row is inflated with a null parent, so the layout attributes of its root are not
            // applied against the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_evaluate_list_item,null);
            holder=new ViewHolder();
            holder.avatar=convertView.findViewById(R.id.tv);
            holder.name=convertView.findViewById(R.id.name);
            holder.ratingBar=convertView.findViewById(R.id.ratingBar);
            holder.pingjia_time=convertView.findViewById(R.id.pingjia_time);
            holder.tv_pingjia_content=convertView.findViewById(R.id.tv_pingjia_content);
            holder.color=convertView.findViewById(R.id.color);
            holder.buy_time=convertView.findViewById(R.id.buy_time);
            holder.gv=convertView.findViewById(R.id.gv);
            holder.mRecyclerView=convertView.findViewById(R.id.mRecyclerView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        EvaluateListBean.InfoListBean infoListBean = (EvaluateListBean.InfoListBean) getItem(position);
        List<EvaluateListBean.InfoListBean.CommentImgListBean> commentImgList = infoListBean.getCommentImgList();

        holder.name.setText(infoListBean.getMemberName());
        holder.ratingBar.setmClickable(false);
        // Null or empty proStar falls back to 1 star. Otherwise the string is parsed, so "4.5"
        // gives 4.5 stars while non-numeric text throws NumberFormatException.
        if (infoListBean.getProStar()!=null&&!"".equals(infoListBean.getProStar())){
            holder.ratingBar.setStar(Float.parseFloat(infoListBean.getProStar()));
        }else {
            holder.ratingBar.setStar(1);
        }

        // Every text field is set on every bind, so a recycled row never keeps text from the item
        // it showed before.
        holder.pingjia_time.setText(infoListBean.getCreateDate());
        holder.tv_pingjia_content.setText(infoListBean.getContent());
        holder.color.setText(infoListBean.getColorName());
        holder.buy_time.setText(infoListBean.getBuyDate());
        // With no images the grid is hidden, so a reused row shows no images of another item.
        if (commentImgList!=null&&commentImgList.size()>0){
            holder.gv.setVisibility(View.VISIBLE);
            CommentImgListGridAdapter2 mCommentImgListGridAdapter=new CommentImgListGridAdapter2(context,commentImgList);
            holder.gv.setAdapter(mCommentImgListGridAdapter);

        }else {
            holder.gv.setVisibility(View.GONE);
        }
        List<EvaluateListBean.InfoListBean.CommentReplyListBean> commentReplyList = infoListBean.getCommentReplyList();
        // With no replies the nested list is hidden, so a reused row shows no replies that
        // belong to another item.
        if (commentReplyList!=null&&commentReplyList.size()>0){
            holder.mRecyclerView.setVisibility(View.VISIBLE);
            // Each bind gives the nested list a new layout manager and a new adapter built from
            // this row's replies.
            LinearLayoutManager layoutmanager=new LinearLayoutManager(context);
            holder.mRecyclerView.setLayoutManager(layoutmanager);
            EvaluateListRecyclerViewAdapter  adapter=new EvaluateListRecyclerViewAdapter(context,commentReplyList);
            holder.mRecyclerView.setAdapter(adapter);
        }else {
            holder.mRecyclerView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
