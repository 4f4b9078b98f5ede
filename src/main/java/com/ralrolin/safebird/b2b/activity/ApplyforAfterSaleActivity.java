/*
 * Files an after-sale request for an order. On start it loads the order's total and product list
 * by OrderId and shows a photo grid whose last cell is an add slot. Photos come from the camera or
 * the gallery under request code 300. Each photo is added to the grid at once while Luban
 * compresses it and it is uploaded; on success its server URL replaces its local path in
 * buildingImageStringList. Submitting posts the order id, a TypeId of "1", the text and the
 * uploaded URLs, then opens the success screen with mTypeId and finishes. loaclImagePath is saved
 * across recreation so a camera result can still find its file.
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

public class ApplyforAfterSaleActivity extends XiaoFundBaseActivity {

    @BindView(R.id.mListView)
    MyListView listView;
    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.picture)
    MyGridView mPicture;
    @BindView(R.id.money)
    TextView mMoney;
    private ApplyforAfterSaleAdapter mAdapter;
    /**
     * Local paths shown in the grid, ending with a null that acts as the add cell; new paths go
     * just before it. For example, [a, null] plus b gives [a, b, null].
     */
    private LinkedList<String> buildingUpdateImgs = new LinkedList<>();
    private UploadImageAdapter mUpdateAdapter;
    /**
     * Camera output file, set before the camera starts and read back when the result carries no
     * data Uri.
     */
    private String loaclImagePath;
    private String mId;
    /**
     * Passed to the success screen, which shows the return text for "1" and the exchange text for
     * "2"; nothing here changes it from "1".
     */
    private String mTypeId = "1";
    /**
     * Server URLs of uploaded photos, index for index with the photos of buildingUpdateImgs; a
     * photo's entry holds its local path until its compression and upload succeed.
     */
    private LinkedList<String> buildingImageStringList = new LinkedList<>();

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        // The camera's output path, when the screen was recreated while the camera was open.
        if (savedInstanceState != null) {
            loaclImagePath = savedInstanceState.getString("loaclImagePath");
        }
        return R.layout.activity_applyfor_after_sale;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera path if the activity is recreated while the camera app is in
        // front.
        outState.putString("loaclImagePath", loaclImagePath);
    }

    @Override
    protected void initView() {
        super.initView();
        mId = getIntent().getStringExtra("id");
        initContent(mId);
        initGridView();
        MyApplication.getInstance().addActivity(this);
    }

    private void initGridView() {
        // This null is the add cell: a tap on a null item opens the picker, and a long press on it
        // does nothing.
        buildingUpdateImgs.addLast(null);
        mUpdateAdapter = new UploadImageAdapter(this, buildingUpdateImgs);
        mPicture.setAdapter(mUpdateAdapter);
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

    private void commit() {
        String content = mContent.getText().toString();
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("OrderId", mId);
        // TypeId is the literal "1", the same value mTypeId carries to the success screen.
        arrayMap.put("TypeId", "1");
        if (TextUtils.isEmpty(content)) {
            arrayMap.put("Content", "");
        } else {
            arrayMap.put("Content", content);
        }
        // Only uploaded photos: the others still hold their local path. An empty photo list is
        // sent as an empty string rather than an empty array.
        LinkedList<String> listImg = new LinkedList<>(buildingImageStringList);
        // Example: URLs [u1, /p/b.jpg] with grid [/p/a.jpg, /p/b.jpg, null] gives [u1], because b
        // is still uploading.
        listImg.removeAll(buildingUpdateImgs);
        if (listImg.size() <= 0) {
            arrayMap.put("ListImg", "");
        } else {
            arrayMap.put("ListImg", listImg);
        }
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.commit(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))// 请求与View周期同步
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        Intent intent = new Intent(ApplyforAfterSaleActivity.this, ApplyforAfterSaleSucceedActivity.class);
                        intent.putExtra("mTypeId", mTypeId);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    @OnItemClick(R.id.picture)
    void girdItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the add cell (null item) reacts to a tap; tapping a photo does nothing.
        if (parent.getItemAtPosition(position) == null)
            switch (parent.getId()) {
                case R.id.picture:
                    // 300 is the code that onActivityResult and the upload callback check for.
                    showPictureDailog(300);
                    break;
            }
    }

    @OnItemLongClick(R.id.picture)
    boolean girdItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // A long press on a photo removes it; true is returned on every long press, so the event
        // is consumed even on the add cell.
        if (parent.getItemAtPosition(position) != null)
            switch (parent.getId()) {
                case R.id.picture:
                    // Removes by the same position from the URL list, which holds an entry for
                    // each displayed photo, uploaded or not.
                    buildingImageStringList.remove(position);
                    // Removal by value takes the first equal path, so if one path was added twice,
                    // the earliest copy is the one removed.
                    buildingUpdateImgs.remove(parent.getItemAtPosition(position));
                    mUpdateAdapter.update(buildingUpdateImgs);
                    break;
            }
        return true;
    }

    /***
     * @params requestCode 请求码
     * @description 显示拍照或选择照片的提示窗口，以及点击事件监听
     */
    public void showPictureDailog(final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Index 0 is camera and 1 is gallery; "取消" (index 2) matches no case, and the dialog
        // simply closes.
        String[] items = {"拍摄照片", "选择照片", "取消"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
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

    /***
     * @params requestCede 请求码
     * @description 拍照
     */
    private void takePhoto(int requestCede) {
        // Without mounted external storage no file can be made for the camera, so a snackbar is
        // shown instead.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String filePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            // The file name is the current time to the second, under the app's own pictures
            // directory.
            String timestamp = "/" + formatter.format(new Date()) + ".jpg";
            File filespec = new File(filePath, timestamp);
            // Stored before launch because the camera writes to EXTRA_OUTPUT and the result may
            // carry no Uri to read the path from.
            loaclImagePath = filespec.getAbsolutePath();
            Uri imageUri = Uri.fromFile(filespec);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, requestCede);
        } else {
            SnackBarUtil.show(this, "内存卡不存在!");
        }
    }

    /***
     * @params requestCede 请求码
     * @description 相册
     */
    private void pickPhoto(int requestCede) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestCede);
    }

    /**
     * Loads the order's summary; the product list gets an adapter only when it is non-empty,
     * otherwise it stays blank.
     */
    private void initContent(String id) {
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("OrderId", id);
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.initContent(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))// 请求与View周期同步
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<OnLinePayBean>>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result<OnLinePayBean> response) {
                        OnLinePayBean result = response.getResult();
                        // Prefixes the total with the yen sign.
                        mMoney.setText("\u00a5" + result.getTotalMoney());
                        List<OnLinePayBean.ProInfoListBean> proInfoList = result.getProInfoList();
                        if (proInfoList != null && proInfoList.size() > 0) {
                            mAdapter = new ApplyforAfterSaleAdapter(ApplyforAfterSaleActivity.this, proInfoList);
                            listView.setAdapter(mAdapter);
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or shots return without RESULT_OK and change nothing.
        if (resultCode == RESULT_OK && (requestCode == 300)) {
            String path;
            //表示从相册选择照片返回的数据
            if (data != null && data.getData() != null) {
                Uri imageUri = data.getData();
                // The cursor only probes whether the Uri can be queried for a file path; if it
                // cannot, ImageUtils.getUri supplies another Uri, and an open cursor is closed at
                // once.
                Cursor cursor = getContentResolver().query(imageUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor == null) {
                    imageUri = ImageUtils.getUri(this, data);
                } else {
                    cursor.close();
                }
                path = ImageUtils.getFilePathByFileUri(this, imageUri);
            } else {
                //表示返回的是拍照返回的数据
                path = loaclImagePath;
            }
            File file = new File(path);
            // upLoadPhoto appends to the URL list in the same call that inserts into the grid
            // before its null, so index i in both lists is the same photo. Example: grid [a, null]
            // and URLs [u1] become [a, b, null] and [u1, b].
            upLoadPhoto(file, requestCode);
            if (requestCode == 300) {
                buildingUpdateImgs.add(buildingUpdateImgs.size() - 1, path);
                mUpdateAdapter.update(buildingUpdateImgs);
            }
        }
    }

    /**
     * Registers the photo's entry, then compresses the file with Luban and uploads the compressed
     * copy; the entry is swapped for the server URL only after both steps succeed.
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
                        // The compressed file is sent as a multipart form field named
                        // "HeadProfilePhoto".
                        MultipartBody.Part photo = MultipartBody.Part.createFormData("HeadProfilePhoto", file.getName(), RequestBody.create(MultipartBody.FORM, file));
                        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(ApplyforAfterSaleActivity.this).getRetrofit(getDefaultHeader()));
                        apiManagerService.uploadPhoto(photo)
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new RalroLinObserverWrapper<Result<UploadPhoto>>(ApplyforAfterSaleActivity.this, ApplyforAfterSaleActivity.this, true, null) {
                                    @Override
                                    public void onSuccess(Result<UploadPhoto> response) {
                                        UploadPhoto result = response.getResult();
                                        // -1: the photo was removed meanwhile.
                                        int index = buildingImageStringList.indexOf(path);
                                        if (requestCode == 300 && index >= 0) {
                                            // Found by path, so if a path was added twice, the
                                            // first matching entry is replaced.
                                            buildingImageStringList.set(index, result.getPhotoPathUrl());
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The photo stays in the grid, but its entry keeps the local path, so
                        // commit leaves it out of ListImg.
                        SnackBarUtil.show(ApplyforAfterSaleActivity.this, "图片压缩失败");
                    }
                }).launch();
    }
}
