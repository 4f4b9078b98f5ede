/*
 * Files a refund request for one order, whose id arrives as the "id" intent extra. On start it
 * loads the order's total and product list. The photo grid, which ends in an add slot, lets the
 * user take or pick pictures, and each picture is compressed with Luban and uploaded straight
 * away. Two lists track the photos: buildingUpdateImgs holds local paths for the grid, and
 * buildingImageStringList holds, at the same index, that path or its server URL once uploaded.
 * Submitting posts the description with only the uploaded URLs, then opens the success screen and
 * closes this one.
 */
package com.ralrolin.safebird.b2b.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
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
import com.ralrolin.safebird.b2b.adapter.ApplyforAfterSaleAdapter;
import com.ralrolin.safebird.b2b.bean.OnLinePayBean;
import com.ralrolin.safebird.b2b.views.MyListView;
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

public class ApplyforRefundActivity extends XiaoFundBaseActivity{
    @BindView(R.id.mListView)
    MyListView mMListView;
    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.picture)
    MyGridView mPicture;
    @BindView(R.id.money)
    TextView mMoney;
    private ApplyforAfterSaleAdapter mAdapter;
    /**
     * Local paths of the photos in grid order. The null added in initGridView stays the last
     * element because new photos are always inserted in front of it.
     */
    private LinkedList<String> buildingUpdateImgs = new LinkedList<>();
    private UploadImageAdapter mUpdateAdapter;
    /**
     * Path the camera is told to write to. It is set before the capture intent starts and read
     * back in onActivityResult when the result carries no data Uri.
     */
    private String loaclImagePath;
    /**
     * Server URLs of uploaded photos, sent as ListImg, index for index with the photos of
     * buildingUpdateImgs: a photo's entry holds its local path until its upload succeeds.
     */
    private LinkedList<String> buildingImageStringList=new LinkedList<>();
    /**
     * Order id from the launching intent, sent as OrderId both when loading the order and when
     * submitting.
     */
    private String mId;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        // The camera's output path, when the screen was recreated while the camera was open.
        if (savedInstanceState != null) {
            loaclImagePath = savedInstanceState.getString("loaclImagePath");
        }
        return R.layout.activity_applyfor_refund;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output path across recreation, and setContentView restores it. Without
        // this, a photo taken after the screen is rebuilt would have no path to read.
        outState.putString("loaclImagePath", loaclImagePath);
    }

    @Override
    protected void initView() {
        super.initView();
        // Must be read before initContent, which sends it as OrderId.
        mId = getIntent().getStringExtra("id");
        initContent(mId);
        initGridView();
        // Registered with MyApplication, whose clearAllActivity the success screen calls when it
        // closes.
        MyApplication.getInstance().addActivity(this);

    }
    private void initGridView() {
        // trailing null entry is the "add picture" slot
        buildingUpdateImgs.addLast(null);
        mUpdateAdapter = new UploadImageAdapter(this, buildingUpdateImgs);
        mPicture.setAdapter(mUpdateAdapter);

    }
    private void initContent(String id) {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("OrderId", id);
        RequestBody request = RequestBodyUtil.getRequest(stringObjectHashMap,this);
        // The service is rebuilt before every request in this class, each time with the current
        // default headers.
        apiManagerService=new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // Bound to DESTROY, so a reply that arrives after the screen is gone is dropped instead of
        // touching its views. The request runs on the io scheduler and the callback runs on the
        // main thread.
        apiManagerService.initContent(request)
                .compose(this.<Result<OnLinePayBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<OnLinePayBean>>(this,this,true,null) {
            @Override
            public void onSuccess(@NonNull Result<OnLinePayBean> response) {
                OnLinePayBean result = response.getResult();
                // The total is shown with a leading yen sign, so a TotalMoney of 128.5 reads as
                // ¥128.5.
                mMoney.setText("\u00A5"+result.getTotalMoney());
                List<OnLinePayBean.ProInfoListBean> proInfoList = result.getProInfoList();
                // With no products the list gets no adapter and stays empty.
                if (proInfoList != null && proInfoList.size() > 0){
                    mAdapter = new ApplyforAfterSaleAdapter(ApplyforRefundActivity.this,proInfoList);
                    mMListView.setAdapter(mAdapter);
                }
            }
        });
    }

    @OnClick({R.id.toolbar_back, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.submit:
                commit();
                break;
        }
    }

    /**
     * Requires a non-empty description. Without one it only shows a prompt and sends nothing.
     */
    private void commit() {
        String content = mContent.getText().toString();
        if (TextUtils.isEmpty(content)){
            SnackBarUtil.show(this,"请填写您的问题描述");
        }else {
            HashMap<String, Object> stringObjectHashMap = new HashMap<>();
            stringObjectHashMap.put("OrderId", mId);
            // TypeId is the constant "1" on this screen.
            stringObjectHashMap.put("TypeId", "1");
            if (TextUtils.isEmpty(content)) {
                stringObjectHashMap.put("Content", "");
            } else {
                stringObjectHashMap.put("Content", content);
            }
            // Only uploaded photos: the others still hold their local path. With no uploaded
            // photos, ListImg is sent as an empty string rather than an empty list.
            LinkedList<String> listImg = new LinkedList<>(buildingImageStringList);
            // removeAll drops every entry that still equals a grid path. For a grid [a.jpg, b.jpg,
            // null] and a URL list [url1, b.jpg], listImg becomes [url1].
            listImg.removeAll(buildingUpdateImgs);
            if (listImg.size()>0) {
                stringObjectHashMap.put("ListImg", listImg);
            } else {
                stringObjectHashMap.put("ListImg", "");
            }
            RequestBody request = RequestBodyUtil.getRequest(stringObjectHashMap, ApplyforRefundActivity.this);
            apiManagerService = new ApiManagerService(RetrofitManager.getInstance(ApplyforRefundActivity.this).getRetrofit(getDefaultHeader()));
            apiManagerService.commit(request)
                    .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RalroLinObserverWrapper<Result>(this,this,true,null) {
                        @Override
                        public void onSuccess(@NonNull Result response) {
                            // The confirmation screen opens and this one finishes, so Back does
                            // not return to the filled form.
                            SnackBarUtil.show(ApplyforRefundActivity.this,"申请成功");
                            Intent intent = new Intent(ApplyforRefundActivity.this,ApplyforRefundSucceedActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
        }

    }

    @OnItemClick(R.id.picture)
    void girdItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the null add slot reacts to a tap, and tapping a photo does nothing. 300 is the
        // request code that onActivityResult checks for.
        if (parent.getItemAtPosition(position) == null) {
            switch (parent.getId()) {
                case R.id.picture:
                    showPictureDailog(300);
                    break;
            }
        }
    }

    @OnItemLongClick(R.id.picture)
    boolean girdItemLongClick(AdapterView<?> parent, View view, int position,
                              long id) {
        // A long press on a photo removes it, while the add slot is ignored. Returning true
        // consumes the press, so no item click follows it.
        if (parent.getItemAtPosition(position) != null) {
            switch (parent.getId()) {
                case R.id.picture:
                    // Removal by position: the URL list holds an entry for each shown photo, in
                    // the same order, uploaded or not.
                    buildingImageStringList.remove(position);
                    // Removed by value, which takes out the first grid entry equal to the pressed
                    // path. The adapter is then refreshed with the list.
                    buildingUpdateImgs.remove(parent.getItemAtPosition(position));
                    mUpdateAdapter.update(buildingUpdateImgs);
                    break;
                default:
                    break;
            }
        }
        return true;
    }
    /**
     * Offers three items: index 0 takes a photo and index 1 picks one. The cancel item, index 2,
     * matches no case, so the dialog just closes. requestCode is passed through to the started
     * activity.
     */
    public void showPictureDailog(final int requestCode) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"拍摄照片", "选择照片", "取消"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        takePhoto(requestCode);
                        break;

                    case 1:
                        pickPhoto(requestCode);
                        break;
                }
            }
        });
        builder.create().show();
    }
    private void takePhoto(int requestCode) {
        // Needs mounted external storage, because the file goes in the app's external Pictures
        // directory. Otherwise a message is shown and no camera starts.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String savePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            // Each capture gets a file named by the current time to the second, in yyyyMMddHHmmss
            // form, plus .jpg.
            String filename = "/" + sdf.format(new Date()) + ".jpg";
            File f = new File(savePath, filename);
            // Stored before launching because with EXTRA_OUTPUT the camera writes into this file.
            // The result's path is then taken from this field.
            loaclImagePath = f.getAbsolutePath();
            Uri u = Uri.fromFile(f);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
            startActivityForResult(intent, requestCode);
        } else {
            SnackBarUtil.show(this, "内存卡不存在!");
        }

    }

    private void pickPhoto(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Gallery picker limited to image types. Its result carries the chosen item's Uri in
        // getData.
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String imagePath = null;
        // A cancelled or failed result changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 300 ) {
                // A data Uri means the gallery was used. Without one, the result comes from the
                // camera, whose file is at loaclImagePath.
                if (data != null && data.getData() != null) {

                    Uri uri = data.getData();
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};

                    // The cursor only tests whether the resolver can query the Uri. If it is null,
                    // ImageUtils derives another Uri from the intent; otherwise the cursor is
                    // closed unread and the original Uri is kept.
                    Cursor c = getContentResolver().query(uri, filePathColumns, null, null, null);
                    if (c == null) {
                        uri = ImageUtils.getUri(this, data);
                    } else {
                        c.close();
                    }
                    imagePath = ImageUtils.getFilePathByFileUri(this, uri);

                } else {
                    imagePath = loaclImagePath;
                }
                File file = new File(imagePath);

                // upLoadPhoto appends this path to the URL list synchronously, and the grid insert
                // below adds it at the same index. This keeps both lists aligned.
                upLoadPhoto(file, requestCode);

                if (requestCode == 300 ) {
                    // Inserted before the trailing add slot, so [a.jpg, null] becomes [a.jpg,
                    // new.jpg, null].
                    buildingUpdateImgs.add(buildingUpdateImgs.size() - 1, imagePath);
                    mUpdateAdapter.update(buildingUpdateImgs);
                }

            }
        }
    }

    /**
     * Compresses the file with Luban asynchronously, then uploads the compressed copy as a single
     * multipart part. The URL-list entry is added here before compression starts, so it exists
     * even if compression or upload never finishes.
     */
    private void upLoadPhoto(final File file, final int requestCode) {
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
                        // The form field is named HeadProfilePhoto and carries the compressed
                        // file's own name.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("HeadProfilePhoto", file.getName(), RequestBody.create(MultipartBody.FORM, file));
                        apiManagerService=new ApiManagerService(RetrofitManager.getInstance(ApplyforRefundActivity.this).getRetrofit(getDefaultHeader()));
                        apiManagerService.uploadPhoto(body)
                                .compose(ApplyforRefundActivity.this.<Result<UploadPhoto>>bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new RalroLinObserverWrapper<Result<UploadPhoto>>(ApplyforRefundActivity.this,ApplyforRefundActivity.this,true,null) {
                                    @Override
                                    public void onSuccess(@NonNull Result<UploadPhoto> response) {
                                        UploadPhoto result = response.getResult();
                                        // A failed upload leaves the photo's local path in its
                                        // entry; -1: the photo was removed meanwhile.
                                        int index = buildingImageStringList.indexOf(path);
                                        if (requestCode == 300 && index >= 0) {
                                            // The entry is found by the original file's path held
                                            // in path, because the compressed file has a different
                                            // name.
                                            buildingImageStringList.set(index, result.getPhotoPathUrl());
                                        }
                                    }
                                });

                    }

                    @Override
                    public void onError(Throwable e) {
                        // After a compression failure nothing is uploaded and the entry keeps its
                        // local path, so commit leaves it out of ListImg.
                        SnackBarUtil.show(ApplyforRefundActivity.this, "图片压缩失败");
                    }
                }).launch();

    }
}
