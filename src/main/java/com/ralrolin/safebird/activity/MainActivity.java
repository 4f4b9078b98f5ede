/*
 * Hosts three pages (home, news, mine) in a ViewPager kept in step with a bottom navigation bar.
 * On start it reads the saved login, opens a pending advert page once, and registers a
 * permission-guarded receiver for three actions: reporting a door's in/out history, starting
 * ShakeService once BLE, Bluetooth and location checks pass, and uploading the push registration
 * ID. Bluetooth and location prompts return through onActivityResult, which starts the service
 * when both are on, while barcode scan results go to the home fragment. Back returns to the first
 * page, and a second press within two seconds kills the process.
 */
package com.ralrolin.safebird.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnPageChange;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.Manifest;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.login.WebActivity;
import com.ralrolin.safebird.adapter.SectionsPagerAdapter;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.DoorInfo;
import com.ralrolin.safebird.bean.Login;
import com.ralrolin.safebird.fragment.HomeFragment;
import com.ralrolin.safebird.fragment.MineFragment;
import com.ralrolin.safebird.fragment.NewsFragment;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.service.ShakeService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MainActivity extends XiaoFundBaseActivity implements
    BottomNavigationBar.OnTabSelectedListener {

  int REQUEST_ENABLE_BT = 1; // 打开蓝牙返回数据
  int REQUEST_LOCATION_BT = 2; // 打开定位返回数据
  BottomNavigationBar bottomNavigationBar;
  @BindView(R.id.view_pager)
  ViewPager viewPager;
  private List<Fragment> fragments;
  private HomeFragment homeFragment;
  private Intent intent;
  private BluetoothAdapter bluetoothAdapter;
  private Login login;
  /**
   * Starts at 0, so the first back press on the home page always shows the exit hint.
   */
  private long exitTime = 0; // 点击后退记录点击事件

  @Override
  protected int setContentView(Bundle savedInstanceState) {
    return R.layout.main;
  }

  @Override
  protected void initView() {
    super.initView();

    bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);

    // login stays null when nothing is saved under loginResult; each later use checks for that.
    login = (Login) getBean(this, "loginResult");

    initViewPager();
    initBottomNavigationBar();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.ralrolin.safebird.startservice");
    intentFilter.addAction("com.ralrolin.safebird.inouthistory");
    intentFilter.addAction("com.ralrolin.safebird.upload.pushid");
    // Only senders holding JPUSH_MESSAGE can deliver these actions; onDestroy unregisters this
    // receiver.
    registerReceiver(receiver, intentFilter, Manifest.permission.JPUSH_MESSAGE, null);
    // 判断是否要跳转广告详情
    whetherToAdvertDetail();
    // 如果是已经登录了的，需要传递服务器regeistId
    if (login != null && !TextUtils.isEmpty(login.getMemberId())) {
      // Uploads the push ID only for a logged-in member; the upload.pushid broadcast repeats this
      // later.
      getMemberCode(login.getMemberId());
    }
  }

  private void whetherToAdvertDetail() {
    // An empty or missing advert skips the page entirely.
    String advert = sharedPreference.getString("ADVERT_CONTENT");
    if (!TextUtils.isEmpty(advert)) {
      Intent intent = new Intent(this, WebActivity.class);
      intent.putExtra("title", sharedPreference.getString("ADVERT_TITLE"));
      intent.putExtra("localHtml", advert);
      startActivity(intent);
      // Clearing both keys makes the advert open only on the first start after it was saved.
      sharedPreference.putString("ADVERT_CONTENT", "");
      sharedPreference.putString("ADVERT_TITLE", "");
    }
  }

  /**
   * 跳转消息界面
   */
  public void toNewsFragment() {

    // Index 1 is the news tab, matching the order of fragments in initViewPager.
    bottomNavigationBar.selectTab(1);
  }

  private void initViewPager() {
    viewPager = (ViewPager) findViewById(R.id.view_pager);

    // The add order fixes the page indices 0, 1, 2, which must match the order of the bottom bar
    // items.
    fragments = new ArrayList<>();
    homeFragment = new HomeFragment();
    fragments.add(homeFragment);
    fragments.add(new NewsFragment());
    fragments.add(new MineFragment());

    viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), fragments));
    viewPager.setCurrentItem(0);
  }

  private void initBottomNavigationBar() {
    bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
    bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
    bottomNavigationBar.setBarBackgroundColor(R.color.white);

    bottomNavigationBar.setInActiveColor("#999999");

    // Items are added in the same order as the fragments, and position 0 matches the pager's
    // starting page.
    bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.icon_home_select, "首页")
        .setActiveColor("#196dad")
        .setInactiveIconResource(R.mipmap.icon_home))
        .addItem(
            new BottomNavigationItem(R.mipmap.icon_news_select, "消息").setActiveColor("#196dad")
                .setInactiveIconResource(R.mipmap.icon_news))
        .addItem(
            new BottomNavigationItem(R.mipmap.icon_my_select, "我的").setActiveColor("#196dad")
                .setInactiveIconResource(R.mipmap.icon_my))
        .setFirstSelectedPosition(0) // 默认选中的fragment
        .initialise();

    bottomNavigationBar.setTabSelectedListener(this);
  }


  // ViewPager的页改变，修改tab的选中项，颜色，文字
  @OnPageChange(R.id.view_pager)
  void onPageSelected(int position) {
    // Moves the bar's selection when the user swipes between pages.
    bottomNavigationBar.selectTab(position);
  }

  @Override
  public void onTabSelected(int position) {
    // Passing false switches pages without the scroll animation.
    viewPager.setCurrentItem(position, false);
  }

  @Override
  public void onTabUnselected(int position) {

  }

  @Override
  public void onTabReselected(int position) {

  }

  BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A missing or empty blueTooth extra is ignored, so no request is sent.
      if ("com.ralrolin.safebird.inouthistory".equals(intent.getAction())) {
        String blueTooth = intent.getStringExtra("blueTooth");
        if (!TextUtils.isEmpty(blueTooth)) {
          inOutHistory(blueTooth);
        }
      } else if ("com.ralrolin.safebird.startservice".equals(intent.getAction())) {
        // Reads the saved door list before starting the shake service checks.
        List<DoorInfo.InfoListBean> doorInfoBeanList = (List<DoorInfo.InfoListBean>) getBean(
            MainActivity.this, "doorList");
        initShakeService(doorInfoBeanList);
      } else if ("com.ralrolin.safebird.upload.pushid".equals(intent.getAction())) {
        // Reloads the login instead of using the field from initView, so a login saved after start
        // is picked up.
        login = (Login) getBean(MainActivity.this, "loginResult");
        if (login != null && !TextUtils.isEmpty(login.getMemberId())) {
          getMemberCode(login.getMemberId());
        }
      }
    }
  };

  ServiceConnection serviceConnection = new ServiceConnection() {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      System.out.println("onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      System.out.println("onServiceDisconnected");
    }
  };

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
    // On return from the Bluetooth prompt: if Bluetooth is now on, location is checked next and
    // the settings screen is opened when it is off, otherwise ShakeService starts.
    if (requestCode == REQUEST_ENABLE_BT) {
      // bluetoothAdapter is set only by isBluetoothEnable, which always runs before this dialog is
      // requested.
      if (bluetoothAdapter.isEnabled()) {
        if (!isGpsEnable(MainActivity.this)) {
          // The settings screen is started with the Bluetooth request code, so its return runs
          // this branch again and re-checks location.
          startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
        } else {
          intent = new Intent(MainActivity.this, ShakeService.class);
          startService(intent);
        }
      } else {
        // Declining stores false, so initShakeService stops showing the Bluetooth prompt.
        sharedPreference.putBoolean("showBluetoothDialog", false);
      }

    }

    if (requestCode == REQUEST_LOCATION_BT) {
      if (!isGpsEnable(MainActivity.this)) {
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
      } else {
        intent = new Intent(MainActivity.this, ShakeService.class);
        startService(intent);
      }
    }
    // IntentIntegrator returns null for request codes other than its scan code, so only scan
    // results reach the home fragment.
    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
    // 扫码完成,交给首页处理
    if (result != null) {
      homeFragment.onActivityResult(requestCode, resultCode, data);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Checks in order: BLE support, then whether Bluetooth is on, then whether the prompt is still
   * allowed.
   */
  private void initShakeService(List<DoorInfo.InfoListBean> doorInfoBeanList) {
    // Use this check to determine whether BLE is supported on the device. Then you can
    // selectively disable BLE-related features.
    if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
      Toast.makeText(this, "不支持BLE", Toast.LENGTH_SHORT).show();
    } else {
      if (isBluetoothEnable()) {
        intent = new Intent(MainActivity.this, ShakeService.class);
        startService(intent);

      } else {
        // Defaults to true, so the prompt is shown until the user declines it once.
        if (sharedPreference.getBoolean("showBluetoothDialog", true)) {
          Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
          startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

      }
    }
  }


  /**
   * Also stores the adapter in bluetoothAdapter, which onActivityResult reads; a device without an
   * adapter yields false.
   */
  private boolean isBluetoothEnable() {
    final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(
        Context.BLUETOOTH_SERVICE);
    bluetoothAdapter = bluetoothManager.getAdapter();
    return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
  }

  /**
   * 获取手机定位是否打开
   */
  public static final boolean isGpsEnable(Context context) {
    // Location counts as on when either the GPS or the network provider is enabled.
    LocationManager lm = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    return gps || network;
  }

  /**
   * Posts a body built from {"BlueTooth": id}; the subscription ends when the activity is
   * destroyed, the request runs on an io thread with results on the main thread, and a successful
   * reply is ignored.
   */
  void inOutHistory(String blueTooth) {
    Map<String, Object> map = new HashMap<>();
    map.put("BlueTooth", blueTooth);

    RequestBody requestBody = RequestBodyUtil.getRequest(map, this);
    // A new service is built on each call with the default headers.
    apiManagerService = new ApiManagerService(
        RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
    Observable<Result> observable = apiManagerService.inOutHistory(requestBody);

    observable.compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RalroLinObserverWrapper<Result>(this, this, false, null) {
          @Override
          public void onSuccess(Result response) {

          }
        });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // intent holds only the service's intent; the location settings are started without it.
    if (intent != null) {
      // Stops ShakeService if this activity started it.
      stopService(intent);
    }
    System.out.println("serviceConnection onDestory");
    // Pairs with the registerReceiver call in initView.
    unregisterReceiver(receiver);
  }

  // 点击返回键退出时要杀掉整个进程，不能只是finish当前页面
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // On any page but the first, back only returns to page 0. On page 0, a press at 10000 ms with
    // exitTime 0 shows the hint and stores 10000; a press at 11500 (1500 ms later) exits, while
    // one at 13000 (3000 ms later) shows the hint again.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (viewPager.getCurrentItem() != 0) {
        viewPager.setCurrentItem(0);
        return true;
      }
      if ((System.currentTimeMillis() - exitTime) > 2000) {
        SnackBarUtil.show(this, "再按一次退出程序");
        exitTime = System.currentTimeMillis();
        return true;
      } else {
        // Brings up the home screen before the process is killed.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        return true;
      }
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  public void getMemberCode(String memberId) {
    String code = MyApplication.getInstance().getRegistrationID();
    // With no registration ID yet, nothing is sent; the upload.pushid broadcast calls this again.
    if (!TextUtils.isEmpty(code)) {
      Map<String, String> dataMap = new HashMap<>();
      // The body holds four fields: the registration ID, device type Android, source 1 and the
      // member ID.
      dataMap.put("RegeistId", MyApplication.getInstance().getRegistrationID());
      dataMap.put("DeciveType", "Android");
      dataMap.put("SourceId", "1");
      dataMap.put("MemberID", memberId);
      RequestBody requestBody = RequestBodyUtil.getRequest(dataMap, this);
      apiManagerService = new ApiManagerService(
          RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
      Observable<Result> observable = apiManagerService.getMemberCode(requestBody);

      observable.compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new RalroLinObserverWrapper<Result>(this, this, false, null) {
            @Override
            public void onSuccess(Result response) {

              System.out.println("回传RegeistId：" + MyApplication.getInstance().getRegistrationID());
            }
          });
    }
  }

}
