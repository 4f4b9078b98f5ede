/*
 * Gives fragments the screens' settings file, opened when the fragment attaches, and forwards
 * their bean storage to RxBaseActivity's static store.
 */
package com.ralrolin.frame.base;

import android.content.Context;

import com.ralrolin.frame.application.FrameApplication;
import com.ralrolin.library.base.SharedPreference;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of every fragment: the same settings file and bean store as the screens.
 */
public class RxBaseFragment extends RxFragment {

    protected SharedPreference sharedPreference;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assigned in onAttach, so sharedPreference is null until the fragment has a context.
        sharedPreference = SharedPreference.getInstance(context, FrameApplication.getInstance().getSharePreferenceName());
    }

    protected void putBean(Context context, String key, Object obj) {
        // Delegates to the static store, so a bean written by a fragment can be read by a screen
        // under the same key.
        RxBaseActivity.putBean(context, key, obj);
    }

    protected Object getBean(Context context, String key) {
        return RxBaseActivity.getBean(context, key);
    }
}
