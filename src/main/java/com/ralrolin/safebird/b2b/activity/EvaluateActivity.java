/*
 * Lets the user rate an order on three star bars, choose a good, medium or bad level, write text,
 * attach photos and tick anonymity, then posts it all as one comment. Photos come from the camera
 * or gallery through onActivityResult, and each is compressed and uploaded on its own. The server
 * URL then replaces that photo's local path in buildingImageStringList, while buildingUpdateImgs
 * keeps the local paths the grid shows. publicComment sends only the entries already swapped for
 * URLs, and on success opens EvaluateSucceedActivity and finishes.
 */
package com.ralrolin.safebird.b2b.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.hedgehog.ratingbar.RatingBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.library.views.MyGridView;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.application.MyApplication;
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
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 评论发布页面
 */

public class EvaluateActivity extends XiaoFundBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.good)
    TextView mGood;
    @BindView(R.id.medium)
    TextView mMedium;
    @BindView(R.id.negative)
    TextView mNegative;
    @BindView(R.id.ratingBar)
    RatingBar mRatingBar;
    @BindView(R.id.ratingBar2)
    RatingBar mRatingBar2;
    @BindView(R.id.ratingBar3)
    RatingBar mRatingBar3;
    @BindView(R.id.content) EditText mContent;
    @BindView(R.id.all_checkBox)
    CheckBox mAllCheckBox;
    /**
     * Last value reported by each bar's listener; 0 means the bar was never rated, which getSubmit
     * rejects.
     */
    private float RatingCount = 0;
    private float RatingCount2 = 0;
    private float RatingCount3 = 0;
    @BindView(R.id.picture) MyGridView mPicture;
    /**
     * Absolute path the camera is told to write to; read back in onActivityResult when the result
     * carries no Uri.
     */
    private String loaclImagePath;
    private UploadImageAdapter mUpdateAdapter;
    private String levelId = "1"; // 1好评 2中评 3差评
    /**
     * Grid data: local paths of added photos followed by one trailing null that girdItemClick
     * treats as the add-photo cell.
     */
    private LinkedList<String> buildingUpdateImgs = new LinkedList<>();
    /**
     * Because the null sits only at the end of buildingUpdateImgs, index i here matches index i
     * there.
     */
    private LinkedList<String> buildingImageStringList = new LinkedList<>(); // 与buildingUpdateImgs逐项对应，上传成功前为本地路径
    private String mId ;
    private String IsPublic = "1"; //1公开 0匿名

    /**
     * Returns the layout for the base class to inflate.
     */
    @Override
    protected int setContentView(Bundle savedInstanceState) {
        // 相机打开时页面被重建：取回拍照的保存路径
        if (savedInstanceState != null) {
            loaclImagePath = savedInstanceState.getString("loaclImagePath");
        }
        return R.layout.activity_evaluate;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with setContentView so the pending camera output path survives recreation.
        outState.putString("loaclImagePath", loaclImagePath);
    }

    @Override
    protected void initView() {
        super.initView();
       // Order being rated; sent as OrderId.
       mId = getIntent().getStringExtra("id");
        mRatingBar.setmClickable(true);
        mRatingBar2.setmClickable(true);
        mRatingBar3.setmClickable(true);
        initRatingChangeListener();
        // Runs the good branch of onClick so the good button is highlighted from the start,
        // matching the default levelId of 1.
        mGood.performClick();
        initGridView();
        // Registers with MyApplication; EvaluateSucceedActivity calls clearAllActivity on the same
        // instance when it closes.
        MyApplication.getInstance().addActivity(this);
        mAllCheckBox.setOnCheckedChangeListener(this);

    }
    private void initGridView() {
        // The null must stay last: onActivityResult inserts before it at size() - 1, and
        // girdItemClick opens the picker only for a null item.
        buildingUpdateImgs.addLast(null);
        mUpdateAdapter = new UploadImageAdapter(this, buildingUpdateImgs);
        mPicture.setAdapter(mUpdateAdapter);
    }

    @OnClick({R.id.toolbar_back,R.id.good,R.id.medium,R.id.negative,R.id.submit})
    public void onClick(View view) {
        // Each level button restyles all three so only one shows the selected drawable and blue
        // text, then records its level as 1, 2 or 3.
        switch (view.getId()) {
            case R.id.toolbar_back: //返回
                finish();
                break;
            case R.id.submit: //提交
                getSubmit();
                break;
            case R.id.good://好评
                mGood.setBackgroundResource(R.drawable.shape_myorder_t);
                mGood.setTextColor(Color.parseColor("#1b82d2"));
                mMedium.setTextColor(Color.parseColor("#333333"));
                mNegative.setTextColor(Color.parseColor("#333333"));
                mMedium.setBackgroundResource(R.drawable.shape_myorder_f);
                mNegative.setBackgroundResource(R.drawable.shape_myorder_f);
                levelId = "1";
                break;
            case R.id.medium://中评
                mGood.setBackgroundResource(R.drawable.shape_myorder_f);
                mMedium.setBackgroundResource(R.drawable.shape_myorder_t);
                mNegative.setBackgroundResource(R.drawable.shape_myorder_f);
                mGood.setTextColor(Color.parseColor("#333333"));
                mMedium.setTextColor(Color.parseColor("#1b82d2"));
                mNegative.setTextColor(Color.parseColor("#333333"));
                levelId = "2";
                break;
            case R.id.negative://差评
                mGood.setBackgroundResource(R.drawable.shape_myorder_f);
                mMedium.setBackgroundResource(R.drawable.shape_myorder_f);
                mNegative.setBackgroundResource(R.drawable.shape_myorder_t);
                mGood.setTextColor(Color.parseColor("#333333"));
                mMedium.setTextColor(Color.parseColor("#333333"));
                mNegative.setTextColor(Color.parseColor("#1b82d2"));
                levelId = "3";
                break;
        }
    }

    @OnItemClick(R.id.picture)
    void girdItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the null add-cell opens the photo dialog; taps on existing photos do nothing. 300
        // is the request code onActivityResult checks.
        if (parent.getItemAtPosition(position)==null) {
            switch (parent.getId()){
                case R.id.picture:
                    showPictureDailog(300);
                    break;
            }
        }
    }

    @OnItemLongClick(R.id.picture)
    boolean girdItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Long-pressing a photo deletes it from both lists at the same position; the add-cell is
        // ignored.
        if (parent.getItemAtPosition(position) != null) {
            switch (parent.getId()){
                case R.id.picture:
                    // Once the local path is gone, an upload still in flight for this photo gets
                    // indexOf -1 and its URL is not stored.
                    buildingImageStringList.remove(position);
                    buildingUpdateImgs.remove(parent.getItemAtPosition(position));
                    mUpdateAdapter.update(buildingUpdateImgs);
                    break;
            }
        }

        // Returning true consumes the long press so it is not also handled as a normal click.
        return true;
    }

    /**
     * Shows a three-choice list; the request code is passed through to whichever picker starts,
     * and the third choice only closes the dialog.
     */
    public void showPictureDailog(final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 指定下拉列表的显示数据
        final String[] items = {"拍摄照片", "选择照片", "取消"};
        // 设置一个下拉的列表选择项
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        takePhoto(requestCode);
                        break;
                    case 1:
                        pickPhoto(requestCode);
                        break;
                    case 2:
                        break;
                }
            }
        });
        builder.create().show();
    }

    private void takePhoto(int requestCode) {
        // Needs mounted external storage because the photo goes under getExternalFilesDir;
        // otherwise a snackbar says so and no camera starts.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String imageFilePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            Date date = new Date(System.currentTimeMillis());
            // Names the file after the current time to the second in the yyyyMMddHHmmss pattern.
            String time = "/" + formatter.format(date) + ".jpg";
            File imageFile = new File(imageFilePath, time);
            // Stored before launching so onActivityResult can find the photo when the result
            // Intent has no Uri.
            loaclImagePath = imageFile.getAbsolutePath();
            // 指定存储路径，这样就可以保存原图了
            Uri imageFileUri = Uri.fromFile(imageFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
            startActivityForResult(intent, requestCode);
        } else {
            SnackBarUtil.show(this, "内存卡不存在!");
        }

    }

    private void pickPhoto(int requestCode) {
        // A gallery pick returns a Uri in the result Intent, handled by the first branch of
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    private void getSubmit() {
        // Checks run in order and stop at the first problem: description-match, service and
        // delivery-speed ratings, then non-blank content.
        String content = mContent.getText().toString().trim();
        // A float 0 prints as 0.0, so this holds only while the bar has never reported a non-zero
        // rating.
        if (String.valueOf(RatingCount).equals("0.0")){
            SnackBarUtil.show(this,"请对描述相符评分");
        }else if (String.valueOf(RatingCount2).equals("0.0")){
            SnackBarUtil.show(this,"请对服务态度评分");
        }else if (String.valueOf(RatingCount3).equals("0.0")){
            SnackBarUtil.show(this,"请对发货速度评分");
        }else if (TextUtils.isEmpty(content)){
            SnackBarUtil.show(this,"请填写评价内容");
        }else{
            publicComment();
        }
    }

    /**
     * 发布评论
     */
    private void publicComment() {
        // Content is sent untrimmed; getSubmit already required it to be non-blank after trimming.
        String content = mContent.getText().toString();
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("OrderId",mId);
        // Ratings go as float text, e.g. a 4-star rating is sent as 4.0.
        arrayMap.put("ProStar",""+RatingCount);
        arrayMap.put("ServiceStar",""+RatingCount2);
        arrayMap.put("SpeedStar",""+RatingCount3);
        arrayMap.put("LevelId",levelId);
        if (TextUtils.isEmpty(content)) {
            arrayMap.put("Content", "");
        } else {
            arrayMap.put("Content", content);
        }
        // 只提交已上传的图片
        LinkedList<String> imgList = new LinkedList<>(buildingImageStringList);
        // Drops each entry still equal to a local path in the grid, i.e. photos whose upload has
        // not finished or whose compression failed; e.g. grid [a, b, null] and stored [url1, b]
        // leave only url1.
        imgList.removeAll(buildingUpdateImgs);
        if (imgList.size() > 0) {

            arrayMap.put("ImgList", imgList);
        } else {
            // With no uploaded photos ImgList is an empty string rather than an empty list.
            arrayMap.put("ImgList", "");
        }
        arrayMap.put("TypeId","1");
        // 0 when the anonymous box is checked, 1 otherwise.
        arrayMap.put("IsPublic",IsPublic);
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap,this);
        // Each request builds a new service from RetrofitManager's Retrofit with the base class's
        // default headers.
        apiManagerService = new ApiManagerService(
                RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // The subscription is disposed when the activity is destroyed; the call runs on the io
        // scheduler and the callback on the main thread.
        apiManagerService.publicComment(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        // Only a success reply leaves this screen; failures are left to
                        // RalroLinObserverWrapper.
                        Intent intent=new Intent(EvaluateActivity.this,EvaluateSucceedActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * Each listener copies its bar's value into the matching field that getSubmit and
     * publicComment read.
     */
    private void initRatingChangeListener() {

        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                EvaluateActivity.this.RatingCount=RatingCount;
            }
        });
        mRatingBar2.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                EvaluateActivity.this.RatingCount2=RatingCount;
            }
        });
        mRatingBar3.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                EvaluateActivity.this.RatingCount3=RatingCount;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks add nothing.
        if (resultCode == Activity.RESULT_OK) {
            // 拍照或从相册选择的图片
            if (requestCode == 300) {
                String imagePath;
                // A Uri in the result means a gallery pick; otherwise the photo is the file the
                // camera wrote to loaclImagePath.
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    // The cursor is opened only to test whether the resolver can query this Uri;
                    // when it returns null, ImageUtils.getUri supplies another Uri from the
                    // Intent.
                    Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (cursor == null) {
                        uri = ImageUtils.getUri(this, data);
                    } else {
                        cursor.close();
                    }
                    imagePath = ImageUtils.getFilePathByFileUri(this, uri);
                } else {
                    imagePath = loaclImagePath;
                }
                // The upload appends to the stored list and the grid inserts before its null, so
                // both gain imagePath at the same index; e.g. stored [url_a] and grid [a, null]
                // become [url_a, b] and [a, b, null].
                upLoadPhoto(new File(imagePath),requestCode);
               if (requestCode==300){
                   buildingUpdateImgs.add(buildingUpdateImgs.size() - 1, imagePath);
                   mUpdateAdapter.update(buildingUpdateImgs);
               }
            }
        }
    }

    /**
     * Appends the local path as a placeholder, compresses the file with Luban, uploads the result
     * as the HeadProfilePhoto form part and then swaps the placeholder for the returned URL.
     */
    private void upLoadPhoto(File file,int requestCode) {
        final String path = file.getPath(); // 图片在buildingImageStringList中的占位
        buildingImageStringList.add(path);
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        MultipartBody.Part part = MultipartBody.Part.createFormData("HeadProfilePhoto", file.getName(), RequestBody.create(MultipartBody.FORM, file));
                        apiManagerService = new ApiManagerService(
                                RetrofitManager.getInstance(EvaluateActivity.this).getRetrofit(getDefaultHeader()));
                        apiManagerService.uploadPhoto(part)
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new RalroLinObserverWrapper<Result<UploadPhoto>>(EvaluateActivity.this, EvaluateActivity.this, true, null) {

                                    @Override
                                    public void onSuccess(Result response) {
                                        UploadPhoto result = (UploadPhoto) response.getResult();
                                        // indexOf finds the first equal entry, so if the same
                                        // local path was added twice the earliest placeholder is
                                        // replaced first.
                                        int index = buildingImageStringList.indexOf(path); // -1：图片已被删除
                                        if (requestCode==300 && index >= 0){
                                            buildingImageStringList.set(index, result.getPhotoPathUrl());
                                        }
                                    }
                                });
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The placeholder keeps its local path, so publicComment leaves this photo
                        // out even though the grid still shows it.
                        SnackBarUtil.show(EvaluateActivity.this, "图片压缩失败");
                    }
                }).launch();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b){
            IsPublic = "0";
        }else{
            IsPublic = "1";
        }

    }
}
