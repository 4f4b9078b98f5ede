/*
 * Sets up every screen and stores objects in the settings file. onCreate opens the settings file
 * named by the application, builds the one loading dialog, inflates the layout id the subclass
 * returns and only then calls initView, so views from that layout already exist when initView
 * runs. progressVisible and progressGone toggle that dialog, and onDestroy dismisses it. The
 * static putBean and getBean turn a Serializable object into Java-serialized bytes and then into
 * Base64 text stored under a key, and back again; fragments reach the same store through these
 * methods.
 */
package com.ralrolin.frame.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.ralrolin.frame.application.FrameApplication;
import com.ralrolin.frame.utils.ProgressDialogUtil;
import com.ralrolin.library.base.SharedPreference;
import com.ralrolin.safebird.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Base of every screen: the subclass gives its layout through setContentView(Bundle), then
 * initView() runs. Holds the settings file, the loading dialog and the bean store.
 */
public abstract class RxBaseActivity extends RxAppCompatActivity {

    protected SharedPreference sharedPreference;
    protected Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The file name comes from the application subclass, so screens, fragments and the bean
        // store all share one file.
        sharedPreference = SharedPreference.getInstance(this, FrameApplication.getInstance().getSharePreferenceName());
        progressDialog = ProgressDialogUtil.getProgressDialog(this, R.layout.progress_dialog, R.style.progress_dialog);
        // The inner call is the subclass's abstract overload that returns a layout id; the outer
        // one is the framework's setContentView(int) that inflates it.
        setContentView(setContentView(savedInstanceState));
        initView();
    }

    protected abstract int setContentView(Bundle savedInstanceState);

    protected void initView() {
    }

    public void progressVisible() {
        // Skips showing while the activity is finishing or when the dialog is already up, so
        // calling this repeatedly is harmless.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void progressGone() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the screen's window.
        progressGone();
        super.onDestroy();
    }

    /**
     * Stores obj as Base64 of its Java serialization in the settings file under key.
     */
    public static void putBean(Context context, String key, Object obj) {
        // Checked first so a non-serializable object fails loudly with IllegalArgumentException,
        // instead of a NotSerializableException that the IOException catch below would only print.
        if (!(obj instanceof Serializable)) {
            throw new IllegalArgumentException("the obj must implement Serializable");
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // Closing flushes the object stream into baos before its bytes are read.
            oos.close();
            SharedPreference setting = SharedPreference.getInstance(context,
                    FrameApplication.getInstance().getSharePreferenceName());
            // Base64 turns the binary serialization into text a string preference can hold;
            // getBean decodes it with the same DEFAULT flag.
            setting.putString(key, Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
            setting.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverse of putBean; null when nothing is stored or it can't be read.
     */
    public static Object getBean(Context context, String key) {
        String objBase64 = SharedPreference.getInstance(context,
                FrameApplication.getInstance().getSharePreferenceName()).getString(key);
        // SharedPreference.getString returns "" for a missing key, so an absent entry ends here
        // rather than in the decoder.
        if (objBase64.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(objBase64, Base64.DEFAULT)));
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
