/*
 * Adapts a list of image paths for a grid of square thumbnails whose size is derived from the
 * screen width, drawing null entries as an add placeholder. update replaces the list and uses
 * isAddData to remove or restore the trailing null slot, mutating the list it is given so that no
 * more than 50 images show beside the slot. getView loads paths starting with "http" through Glide
 * and decodes other paths as local thumbnails through ImageUtils.
 */
package com.ralrolin.safebird.b2b.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralrolin.library.utils.DensityUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.util.ImageUtils;

import java.util.LinkedList;

/**
 * 上传照片选取的Adapter
 */
public class UploadImageAdapter extends BaseAdapter {

    /**
     * 最多显示多少的图片,我们默认设定为50张
     */
    private int maxUploadNumber = 50;
    /**
     * True while the list is expected to end with the null add slot; update flips it when it
     * removes or re-appends that slot.
     */
    private boolean isAddData = true;
    private Context context;
    private LinkedList<String> imagePathList;
    /**
     * 根据屏幕的宽度来设定展示图片的宽度和高度，屏幕的宽度除以6再减5
     */
    private int defaultWidth;
    private int defaultHeight;

    public UploadImageAdapter(Context context, LinkedList<String> imagePathList) {
        this.context = context;
        this.imagePathList = imagePathList;
        // For example, a 1080 px wide window gives 1080 / 6 − 5 = 175 px, and the height copies it
        // to keep cells square.
        defaultWidth = DensityUtil.getInstance(context).getWindowWidth() / 6 - 5;
        defaultHeight = defaultWidth;
    }



    /**
     * 更新数据
     */
    public void update(LinkedList<String> imagePathList) {
        this.imagePathList = imagePathList;
        if(isAddData){
            // At 51 entries (50 images plus the add slot), the slot is removed and adding stops.
            // The next update appends the null slot again once an image has gone.
            if (imagePathList.size() == maxUploadNumber + 1) {
                imagePathList.removeLast();
                isAddData = false;
            }
        }else if (imagePathList.size() < maxUploadNumber) {
            imagePathList.addLast(null);
            isAddData = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid rather than an exception.
        return imagePathList == null ? 0 : imagePathList.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePathList == null ? null : imagePathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // New cells are created only as ImageViews, which is why the recycled convertView can be
        // cast back to ImageView.
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(defaultWidth, defaultHeight));
            convertView = imageView;
        } else {
            imageView = (ImageView) convertView;
        }
        // A null entry is the add slot and shows the placeholder resource instead of a photo.
        if (getItem(position) == null) {
            imageView.setImageResource(R.mipmap.img);
        } else {
            String imgPath = (String) getItem(position);
            // The "http" prefix also matches https URLs, so both kinds load through Glide; any
            // other string is treated as a local file path.
            if(imgPath.startsWith("http")){
                Glide.with(context).load(imgPath).into(imageView);
            }else{
                // Local files are decoded at cell size every time the cell is bound, because no
                // bitmap is cached in this adapter.
                Bitmap bitmap = ImageUtils.getImageThumbnail(imgPath, defaultWidth, defaultHeight);
                imageView.setImageBitmap(bitmap);
            }

        }
        return convertView;
    }


}
