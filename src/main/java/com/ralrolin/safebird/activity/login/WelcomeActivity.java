/*
 * Runs the splash sequence: the welcome image plays welcome_alpha, and when the animation ends
 * getVersion queries the server version. If no update is reported, or no version is listed,
 * IntroActivity opens when SHOW_INTRO is true or unset; otherwise getAdvert fetches an advert. An
 * advert with an image is shown with a skippable countdown of about 3.5 seconds, and tapping it
 * stores its title and push content in shared preferences. Every other outcome goes straight to
 * MainActivity through toNextPage, which cancels the timer before launching MainActivity and
 * finishing.
 */
package com.ralrolin.safebird.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.GlideUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.Advert;
import com.ralrolin.safebird.bean.Update;
import com.ralrolin.safebird.bean.UpdateContent;
import com.ralrolin.safebird.bean.UpdateManager;
import com.ralrolin.safebird.bean.Version;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class WelcomeActivity extends XiaoFundBaseActivity{

    private ImageView welcomeImg;
    private Animation animation;
    private TextView countDown;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.welcome;
    }

    @Override
    protected void initView() {
        super.initView();
        welcomeImg = (ImageView) findViewById(R.id.welcome);
        animation = AnimationUtils.loadAnimation(this, R.anim.welcome_alpha);
        countDown = (TextView)findViewById(R.id.welcome_count_down);
        // The listener is attached just after the animation starts; its end callback calls
        // getVersion, so the network call waits until the fade completes.
        welcomeImg.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getVersion();
            }
        });
    }

    public void getVersion(){
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this)
                .getRetrofit(getDefaultHeader()));
        apiManagerService.getVersion()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<Version>>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result<Version> response) {
                        Version version = response.getResult();
                        // Only the first listed version is used. Its relative path has each
                        // backslash turned into a slash, e.g. a\b\c.apk becomes a/b/c.apk, and it
                        // is packed into a single UpdateContent with FORCEFLAG "1" and VERCODE 1
                        // for UpdateManager.
                        List<Version.InfoListBean> list = version.getInfoList();
                        if(list != null && list.size() > 0){
                            Version.InfoListBean bean = list.get(0);
                            String downloadPath = bean.getRelativePath().replace("\\","/");
                            System.out.println("downloadPath:" + downloadPath);
                            List<UpdateContent> updateContents = new ArrayList<>();
                            UpdateContent updateContent = new UpdateContent();
                            updateContent.setFORCEFLAG("1");
                            updateContent.setVERCODE(1);
                            updateContent.setVER(bean.getVersionNo());
                            updateContent.setURL(downloadPath);
                            updateContent.setREMARK(bean.getDescription());
                            updateContents.add(updateContent);
                            Update update = new Update();
                            update.setContents(updateContents);
                            UpdateManager updateManager = new UpdateManager(WelcomeActivity.this);
                            // When isUpdate returns true, this callback opens no further screen.
                            // When it returns false, the same intro-or-advert choice is made as in
                            // the empty-list branch below.
                            if(!updateManager.isUpdate(update)){
                                // SHOW_INTRO defaults to true, so with no stored value
                                // IntroActivity opens and this screen finishes.
                                boolean showIntro = sharedPreference.getBoolean("SHOW_INTRO", true);
                                if (showIntro) {
                                    Intent intent = new Intent(WelcomeActivity.this,
                                            IntroActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    getAdvert();
                                }
                            }
                        } else{
                            boolean showIntro = sharedPreference.getBoolean("SHOW_INTRO", true);
                            if (showIntro) {
                                Intent intent = new Intent(WelcomeActivity.this,
                                        IntroActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                getAdvert();
                            }
                        }
                    }
                });
    }

    private void getAdvert(){
        HashMap<String, Object> map = new HashMap<>();
        // Requests page index 1 with PageSize 10 and TypeId 5; only the first returned item is
        // used.
        map.put("PageSize", "10");
        map.put("PageIndex", "1");
        map.put("TypeId", "5");
        RequestBody requestBody = RequestBodyUtil.getRequest(map, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this)
                .getRetrofit(getDefaultHeader(false)));
        apiManagerService.getAdvert(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<Advert>>(this, this, false, null) {
                    @Override
                    public void onSuccess(Result<Advert> response) {
                        Advert advert = response.getResult();
                        List<Advert.InfoListBean> list = advert.getInfoList();
                        if(list != null && list.size() > 0) {
                            Advert.InfoListBean bean = list.get(0);
                            String imgUrlStr = bean.getImgUrl();
                            final String contentStr = bean.getPushContent();
                            // An advert with no image URL skips the countdown and leaves at once.
                            if (!TextUtils.isEmpty(imgUrlStr)) {
                                countDown.setVisibility(View.VISIBLE);
                                GlideUtil.getInstance().loadImage(WelcomeActivity.this,
                                        welcomeImg, bean.getImgUrl(), true);
                                welcomeImg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A tap on the image leaves only when the advert has push
                                        // content, and it then carries the title and content
                                        // along. Otherwise the tap does nothing.
                                        if (!TextUtils.isEmpty(contentStr)) {
                                            toNextPage(bean.getTitle(), contentStr);
                                        }
                                    }
                                });
                                // The countdown label acts as the skip control and leaves without
                                // storing the advert.
                                countDown.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        toNextPage();
                                    }
                                });
                                // The timer starts only after the image load is requested and both
                                // listeners are set, so the advert and skip label respond for the
                                // whole countdown.
                                countDownTimer.start();
                            } else {
                                toNextPage();
                            }
                        } else {
                            toNextPage();
                        }
                    }

                    // Without this, a failed advert request would leave the splash showing with
                    // nothing scheduled to move on.
                    @Override
                    public void onFail(Result result) {
                        toNextPage();
                    }
                });
    }

    /**
     * Runs 3500 ms with 1000 ms ticks; each tick shows whole seconds left by integer division,
     * e.g. 3500 ms shows (3s) and 2500 ms shows (2s). onFinish leaves through toNextPage.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(3500, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            countDown.setText("跳过" + "(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            toNextPage();
        }
    };

    private void toNextPage(){
        // Cancelling first stops a pending onFinish from calling toNextPage again after a skip or
        // tap, which would start MainActivity a second time.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void toNextPage(String title, String content){
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        Intent intent = new Intent(this, MainActivity.class);
        // Both values are written before startActivity, so they are already stored when
        // MainActivity is created.
        sharedPreference.putString("ADVERT_CONTENT", content);
        sharedPreference.putString("ADVERT_TITLE", title);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from updating countDown, and onFinish from launching
        // MainActivity, once the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
