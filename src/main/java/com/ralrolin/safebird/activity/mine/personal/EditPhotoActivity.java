/*
 * Lets the user replace their profile photo: it shows the current one when a URL is passed, opens
 * a gallery pick, and turns the chosen image into a saved profile photo through a chain of
 * asynchronous steps. The picked Uri is copied to a cache file, compressed with Luban, uploaded as
 * a multipart part, and the path the server returns is then sent in a second request; only when
 * that second call succeeds does the activity return RESULT_OK and close. Each request builds a
 * fresh service into the shared apiManagerService field and is tied to the activity's lifecycle,
 * so destroying the screen drops a pending step. Read errors, compression errors and an upload
 * without a path show a snackbar and leave the screen open.
 */
package com.ralrolin.safebird.activity.mine.personal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.GlideUtil;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.UploadPhoto;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 修改头像 (from PersonalDataActivity, extra "photoUrl" = current photo). Picks an image, compresses
 * it with Luban, uploads it (uploadPhoto, part "HeadProfilePhoto") and saves the returned
 * PhotoPathUrl with profilePhoto {ProfilePhoto}; then answers RESULT_OK so the profile reloads.
 */
public class EditPhotoActivity extends XiaoFundBaseActivity {

    /**
     * Request code matched in onActivityResult; results for any other code are ignored here.
     */
    private static final int REQUEST_PICK = 1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_photo_img)
    ImageView photo;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.edit_photo;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        // Blanks the action bar's title text.
        getSupportActionBar().setTitle("");
        String photoUrl = getIntent().getStringExtra("photoUrl");
        // With no current photo URL nothing is loaded and the image view keeps its layout default.
        if (!TextUtils.isEmpty(photoUrl)) {
            GlideUtil.getInstance().loadCircleImage(this, photo, photoUrl);
        }
    }

    @OnClick(R.id.edit_photo_pick)
    void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a Uri fall through with no
        // message.
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            // A null file means the Uri could not be opened or read; the user sees an error and
            // may pick again.
            File file = copyToCache(data.getData());
            if (file == null) {
                SnackBarUtil.show(this, "无法读取该图片");
            } else {
                compressAndUpload(file);
            }
        }
    }

    /**
     * Copies the picked image into the cache dir, so Luban gets a plain file whatever the Uri is.
     */
    private File copyToCache(Uri uri) {
        // The timestamp suffix gives each pick its own file name, so a later pick does not
        // overwrite an earlier copy.
        File file = new File(getCacheDir(), "edit_photo_" + System.currentTimeMillis());
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            // openInputStream can return null; that is treated like an unreadable image.
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                // Copies in 8192-byte chunks; read returns -1 at end of stream, and only the n
                // bytes actually read are written, so a short last chunk is copied exactly.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return file;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void compressAndUpload(File file) {
        // Luban writes a compressed copy and hands it to onSuccess; the file uploaded is that
        // copy, not the cache file.
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Here file is the compressed output, shadowing the method parameter.
                        uploadPhoto(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error stops the chain, so nothing is uploaded.
                        SnackBarUtil.show(EditPhotoActivity.this, "图片处理失败");
                    }
                }).launch();
    }

    void uploadPhoto(File file) {
        // The part is sent under form name HeadProfilePhoto, with the file's own name as filename
        // and the multipart form type as its content type.
        MultipartBody.Part part = MultipartBody.Part.createFormData("HeadProfilePhoto", file.getName(),
                RequestBody.create(MultipartBody.FORM, file));
        // A new service is built for this request from the current default header, replacing
        // whatever the shared field held.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // The call runs on an IO thread and reports on the main thread; bindUntilEvent(DESTROY)
        // disposes it if the activity is destroyed first, so no callback reaches a dead screen.
        apiManagerService.uploadPhoto(part)
                .compose(this.<Result<UploadPhoto>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<UploadPhoto>>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result<UploadPhoto> response) {
                        UploadPhoto uploadPhoto = response.getResult();
                        // A response without a path counts as a failed upload, so saveProfilePhoto
                        // never receives a null or empty value.
                        if (uploadPhoto == null || TextUtils.isEmpty(uploadPhoto.getPhotoPathUrl())) {
                            SnackBarUtil.show(EditPhotoActivity.this, "上传失败");
                        } else {
                            saveProfilePhoto(uploadPhoto.getPhotoPathUrl());
                        }
                    }
                });
    }

    void saveProfilePhoto(String photoPathUrl) {
        // The profile update carries only the new path under ProfilePhoto; RequestBodyUtil turns
        // the map into the request body.
        Map<String, Object> params = new HashMap<>();
        params.put("ProfilePhoto", photoPathUrl);
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.profilePhoto(requestBody)
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        // RESULT_OK is set only after the server has stored the path, so the
                        // caller reloads only on a completed change.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }
}
