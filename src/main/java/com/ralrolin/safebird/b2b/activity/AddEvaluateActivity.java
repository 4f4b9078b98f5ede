/*
 * Lets a user review an order, identified by the "id" extra, and add text and photos to that
 * review. On start it fetches the order's existing comments, showing a type "1" entry's text and
 * images and a type "2" entry as an official reply; submitting posts the typed text with TypeId
 * "3". Photos come from the camera or gallery, appear in the grid at once, then are compressed and
 * uploaded in the background. Two lists stay in step: buildingUpdateImgs feeds the grid with local
 * paths plus a trailing null cell, and buildingImageStringList gets each photo's entry, swapped
 * for its server URL on upload.
 */
package com.ralrolin.safebird.b2b.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.library.views.MyGridView;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.b2b.adapter.AddCommentImgListGridAdapter;
import com.ralrolin.safebird.b2b.bean.AddEvaluateBean;
import com.ralrolin.safebird.b2b.views.UploadImageAdapter;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.UploadPhoto;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.ImageUtils;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddEvaluateActivity extends XiaoFundBaseActivity {
    @BindView(R.id.gv)
    MyGridView mGv;
    @BindView(R.id.pingjia)
    TextView mPingjia;
    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.picture)
    MyGridView mPicture;
    /**
     * Grid contents: local paths of chosen photos followed by one null, the cell whose click opens
     * the photo dialog; initGridView adds the null and new photos are inserted just before it, so
     * it stays last.
     */
    private LinkedList<String> buildingUpdateImgs = new LinkedList<>();
    private UploadImageAdapter mUpdateAdapter;
    /**
     * Absolute path the camera is told to write to; read back in onActivityResult when the result
     * Intent carries no Uri, and saved across recreation.
     */
    private String loaclImagePath;
    /**
     * Server URLs of uploaded photos, sent as ImgList, index for index with the photos of
     * buildingUpdateImgs: a photo's entry holds its local path until its upload succeeds.
     */
    private LinkedList<String> buildingImageStringList = new LinkedList<>();

    /**
     * Order id from the launching Intent, sent as OrderId in both the fetch and the submit
     * request.
     */
    private String mId;
    /**
     * Id of the last type "1" entry seen while loading; when set, publicComment sends it as
     * CommentId.
     */
    private String infoListBeanId;
    @BindView(R.id.reply)
    TextView reply;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        // The camera's output path, when the screen was recreated while the camera was open.
        if (savedInstanceState != null) {
            loaclImagePath = savedInstanceState.getString("loaclImagePath");
        }
        return R.layout.activity_add_evaluate;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that setContentView reads back, so a camera result delivered to a recreated
        // screen still finds its file.
        outState.putString("loaclImagePath", loaclImagePath);
    }

    @Override
    protected void initView() {
        super.initView();
        mId = getIntent().getStringExtra("id");
        initGridView();
        initEvaluate();
        // Registers this screen in the application's activity list, the same list publicComment
        // clears after a successful submit.
        MyApplication.getInstance().addActivity(this);
    }

    private void initEvaluate() {
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("OrderId", mId);
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        // A fresh service is built for every request, each with the default header; bindUntilEvent
        // drops the response if the screen is destroyed first.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.initEvaluate(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(AddEvaluateActivity.this, AddEvaluateActivity.this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        AddEvaluateBean result = (AddEvaluateBean) response.getResult();
                        List<AddEvaluateBean.InfoListBean> infoList = result.getInfoList();
                        // Entries are handled in list order; if several have type "1", the last
                        // one decides the text, the image grid and infoListBeanId.
                        if (infoList != null && infoList.size() > 0) {
                            for (int i = 0; i < infoList.size(); i++) {
                                AddEvaluateBean.InfoListBean infoListBean = infoList.get(i);
                                String typeId = infoListBean.getTypeId();
                                if (typeId.equals("1")) {
                                    String content = infoListBean.getContent();
                                    infoListBeanId = infoListBean.getId();
                                    if (!TextUtils.isEmpty(content)) {
                                        mPingjia.setVisibility(View.VISIBLE);
                                        mPingjia.setText(content);
                                    } else {
                                        mPingjia.setVisibility(View.GONE);
                                    }
                                    List<AddEvaluateBean.InfoListBean.CommentImgListBean> commentImgList = infoListBean.getCommentImgList();
                                    if (commentImgList != null && commentImgList.size() > 0) {
                                        mGv.setVisibility(View.VISIBLE);
                                        AddCommentImgListGridAdapter mCommentImgListGridAdapter = new AddCommentImgListGridAdapter(AddEvaluateActivity.this, commentImgList);
                                        mGv.setAdapter(mCommentImgListGridAdapter);
                                    } else {
                                        mGv.setVisibility(View.GONE);
                                    }
                                }
                                if (typeId.equals("2")) {
                                    String content = infoListBean.getContent();
                                    if (!TextUtils.isEmpty(content)) {
                                        reply.setVisibility(View.VISIBLE);
                                        reply.setText("官方回复：" + content);
                                    } else {
                                        reply.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                });

    }

    private void initGridView() {
        // The null is the add-photo cell: girdItemClick opens the picker only for a null item, and
        // girdItemLongClick ignores it.
        buildingUpdateImgs.addLast(null);
        mUpdateAdapter = new UploadImageAdapter(this, buildingUpdateImgs);
        mPicture.setAdapter(mUpdateAdapter);
    }

    @OnClick({R.id.toolbar_back, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                this.finish();
                break;
            case R.id.submit:
                publicComment();
                break;
        }
    }

    private void publicComment() {
        String content = mContent.getText().toString();
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("OrderId", mId);
        // Star ratings and level are always sent empty; only the text, photos and ids vary between
        // submissions.
        arrayMap.put("ProStar", "");
        arrayMap.put("ServiceStar", "");
        arrayMap.put("SpeedStar", "");
        arrayMap.put("LevelId", "");
        if (!TextUtils.isEmpty(infoListBeanId)) {
            arrayMap.put("CommentId", infoListBeanId);
        }
        if (TextUtils.isEmpty(content)) {
            arrayMap.put("Content", "");
        } else {
            arrayMap.put("Content", content);
        }
        // Only uploaded photos: the others still hold their local path. With no uploaded
        // photos, ImgList is sent as an empty string rather than an empty array.
        LinkedList<String> imgList = new LinkedList<>(buildingImageStringList);
        // Example: photos [a.jpg, b.jpg, null] with URL list [urlA, b.jpg], b still uploading,
        // leaves [urlA].
        imgList.removeAll(buildingUpdateImgs);
        if (imgList.size() > 0) {
            arrayMap.put("ImgList", imgList);
        } else {
            arrayMap.put("ImgList", "");
        }
        arrayMap.put("TypeId", "3");
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.publicComment(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(AddEvaluateActivity.this, AddEvaluateActivity.this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        SnackBarUtil.show(AddEvaluateActivity.this, "评价成功");
                        // On success every registered activity is cleared, then this screen
                        // finishes as well.
                        MyApplication.getInstance().clearAllActivity();
                        finish();
                    }
                });
    }

    @OnItemClick(R.id.picture)
    void girdItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the trailing null cell reacts to a plain click; tapping a photo does nothing.
        // Request code 300 travels through the picker to onActivityResult and on to the upload
        // callback.
        if (parent.getItemAtPosition(position) == null) {
            switch (parent.getId()) {
                case R.id.picture:
                    showPictureDailog(300);
                    break;
            }
        }
    }

    @OnItemLongClick(R.id.picture)
    boolean girdItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getItemAtPosition(position) != null) {
            switch (parent.getId()) {
                case R.id.picture:
                    // The URL list loses the entry at this position, then the grid list loses the
                    // photo's path by value; the null check above keeps the add cell from being
                    // removed, and both lists shrink at the same index while they were added to in
                    // step.
                    buildingImageStringList.remove(position);
                    buildingUpdateImgs.remove(parent.getItemAtPosition(position));
                    mUpdateAdapter.update(buildingUpdateImgs);
                    break;
            }
        }
        // Returning true consumes the long press, so no item click follows it, even on the add
        // cell.
        return true;
    }

    public void showPictureDailog(final int requestCode) {
        // Index 0 opens the camera and 1 the gallery; 2 falls into default, so only the dialog's
        // dismissal follows.
        final String[] items = {"拍摄照片", "选择照片", "取消"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int position) {
                switch (position) {
                    case 0:
                        takePhoto(requestCode);
                        break;
                    case 1:
                        pickPhoto(requestCode);
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    private void takePhoto(int requestCode) {

        // The camera writes into app-specific external storage, so it is only launched while that
        // storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            String filedir = dir.getAbsolutePath();

            // 用系统时间给图片命名
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            Date d = new Date();
            // Names are precise to the second; the leading slash is harmless because File resolves
            // the child name inside the directory.
            String filename = "/" + formatter.format(d) + ".jpg";

            // 用文件路径，名字构造一个文件.
            File file = new File(filedir, filename);
            // Stored before launching because with EXTRA_OUTPUT the camera may return no Uri, and
            // onActivityResult then falls back to this path.
            loaclImagePath = file.getAbsolutePath();
            Uri fileUri = Uri.fromFile(file);
            Intent open = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            open.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(open, requestCode);
        } else {
            SnackBarUtil.show(this, "内存卡不存在!");
        }
    }

    private void pickPhoto(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The gallery result carries a content Uri, which onActivityResult resolves to a file
        // path.
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery share request code 300, so the branch below tells them apart by
        // whether the result carries a Uri.
        if (RESULT_OK == resultCode && requestCode == 300) {
            String imagePath;
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                // The query only tests whether the resolver can answer for this Uri; a null cursor
                // switches to ImageUtils.getUri, and a real cursor is closed unread.
                Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null,
                        null);
                if (cursor == null) {
                    uri = ImageUtils.getUri(this, data);
                } else {
                    cursor.close();
                }
                imagePath = ImageUtils.getFilePathByFileUri(this, uri);
            } else {
                imagePath = loaclImagePath;
            }

            // Uploading starts before the grid list grows, so the URL entry is appended first;
            // both lists gain the photo at the same index, the count of photos before it.
            upLoadPhoto(new File(imagePath), requestCode);

            switch (requestCode) {
                case 300:
                    // Inserted before the trailing null so the add cell stays last.
                    buildingUpdateImgs.add(buildingUpdateImgs.size() - 1, imagePath);
                    mUpdateAdapter.update(buildingUpdateImgs);
                    break;
            }

        }
    }

    /**
     * Compresses the image with Luban, then uploads the compressed file as the multipart field
     * "HeadProfilePhoto". A compression error is only reported, so no URL is added for that
     * photo.
     */
    private void upLoadPhoto(File file, final int requestCode) {
        // The photo's entry in the URL list, added as the grid gets the photo.
        final String path = file.getPath();
        buildingImageStringList.add(path);
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file, not the original, goes into the request, sent as a
                        // form part under the compressed file's own name.
                        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("HeadProfilePhoto", file.getName(), requestBody);
                        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(AddEvaluateActivity.this).getRetrofit(getDefaultHeader()));
                        apiManagerService.uploadPhoto(body)
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new RalroLinObserverWrapper<Result<UploadPhoto>>(AddEvaluateActivity.this, AddEvaluateActivity.this, true, null) {
                                    @Override
                                    public void onSuccess(Result response) {
                                        UploadPhoto result = (UploadPhoto) response.getResult();
                                        switch (requestCode) {
                                            case 300:
                                                // -1: the photo was removed meanwhile.
                                                int index = buildingImageStringList.indexOf(path);
                                                if (index >= 0) {
                                                    // indexOf finds the first entry still equal to the
                                                    // local path; if the same file was picked twice, the
                                                    // first success fills the first entry and the second
                                                    // success fills the next.
                                                    buildingImageStringList.set(index, result.getPhotoPathUrl());
                                                }
                                                break;
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        SnackBarUtil.show(AddEvaluateActivity.this, "图片压缩失败");
                    }
                })
                .launch();
    }
}
