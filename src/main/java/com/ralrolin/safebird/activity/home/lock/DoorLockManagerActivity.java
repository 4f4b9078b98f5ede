/*
 * Shows the user's door locks as swipeable pages and runs the actions for the lock on screen.
 * getHouseLockList fetches the locks and builds one page per lock, a trailing add-lock page, a row
 * of indicator dots and a page listener that keeps infoListBean on the selected lock, or null on
 * the add page. Menu clicks read infoListBean and start other screens, several of them for a
 * result, and onActivityResult routes those results by request code to reloading, unbinding,
 * password creation or opening the door. Opening binds DoorLockService with the lock id and
 * password after Bluetooth and location checks. A broadcast receiver turns the service's
 * broadcasts into in/out history uploads or hides the progress dialog.
 */
package com.ralrolin.safebird.activity.home.lock;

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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.adapter.DoorLockPagerAdapter;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.HouseLock;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.service.DoorLockService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;

public class DoorLockManagerActivity extends XiaoFundBaseActivity {

    /**
     * Rebuilt on each successful list load and holds that load's page views.
     */
    DoorLockPagerAdapter doorLockPagerAdapter;
    private LayoutInflater inflater;
    @BindView(R.id.door_lock_manager_menu)
    LinearLayout menu;
    @BindView(R.id.door_lock_manager_unbind)
    TextView unbind;


    @OnClick(R.id.back)
    void back() {
        finish();
    }


    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.door_lock_manager;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void initView() {
        super.initView();

        // Set before getHouseLockList so that the page inflation in its callback has an inflater.
        inflater = getLayoutInflater();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // Starts the first load. Pages, dots and the selected lock stay empty until the response
        // arrives on the main thread.
        getHouseLockList();
        progressDialog.setCancelable(true);

        // The receiver is registered here and unregistered in onDestroy, so it listens for the
        // whole life of the activity.
        IntentFilter intentFilter =new IntentFilter();
        intentFilter.addAction("com.ralrolin.safebird.door.upload.inoutrecord");
        intentFilter.addAction("com.ralrolin.safebird.door.goneprogress");
        intentFilter.addAction("com.ralrolin.safebird.door.upload.inoutrecord.fail");
        registerReceiver(receiver,intentFilter);
    }


    @OnClick(R.id.door_lock_manager_to_record)
    void toRecord() {
        // Handlers that check infoListBean do nothing while the add-lock page is selected, because
        // onPageSelected sets the field to null there.
        if (infoListBean != null) {
            Intent intent = new Intent(this, DoorLockRecordActivity.class);
            // Passes the server record id (getId). The record, remark and user-manager screens
            // take this id, while unbind, open and time-password use getLockId.
            intent.putExtra("lockId", infoListBean.getId());
            startActivity(intent);
        }

    }


    @OnClick(R.id.door_lock_manager_create_password)
    void toCreatePassword() {
        if (infoListBean != null) {
            Intent intent = new Intent(this, InputOpenDoorPasswordActivity.class);
            intent.putExtra("openDoorWord", infoListBean.getOpenDoorWord());
            // Request code 5. On RESULT_OK, onActivityResult forwards the entered password to
            // CreateTimePasswordActivity.
            startActivityForResult(intent, 5);
        }
    }


    @BindView(R.id.door_lock_manager_remark)
    TextView remark;

    @OnClick(R.id.door_lock_manager_remark)
    void toRemark() {
        if (infoListBean != null) {
            Intent intent = new Intent(this, DoorLockRemarkActivity.class);
            intent.putExtra("lockId", infoListBean.getId());
            // Request code 3 is shared with the add-lock page, and an OK result from either one
            // reloads the whole list.
            startActivityForResult(intent, 3);
        }
    }

    @BindView(R.id.door_lock_manager_to_qr_code)
    TextView qrCode;


    @OnClick(R.id.door_lock_manager_to_qr_code)
    void toQRCode() {
        if (infoListBean != null) {
            Intent intent = new Intent(this, DoorLockQRCodeActivity.class);
            intent.putExtra("id", infoListBean.getId());
            // Uses the lock id as the title when the name is null or empty. The pages use the same
            // rule.
            intent.putExtra("lockName", TextUtils.isEmpty(infoListBean.getLockName()) ? infoListBean.getLockId() : infoListBean.getLockName());
            startActivity(intent);
        }
    }


    @BindView(R.id.door_lock_manager_to_user_manager)
    TextView userManager;


    @OnClick(R.id.door_lock_manager_to_user_manager)
    void toUserManager() {
        if (infoListBean != null) {
            Intent intent = new Intent(this, DoorLockUserManagerActivity.class);
            intent.putExtra("id", infoListBean.getId());
            startActivity(intent);
        }

    }


    @BindView(R.id.door_lock_manager_dot_layout)
    LinearLayout dotLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * The lock on the selected page, or null on the add-lock page. It is written by onSuccess
     * (first lock) and onPageSelected, and read by the menu actions, onActivityResult and the
     * broadcast receiver.
     */
    private HouseLock.InfoListBean infoListBean;

    @OnClick(R.id.door_lock_manager_unbind)
    void unbind() {
        Intent intent = new Intent(this, LockUnbundDialogActivity.class);
        // Sends the device lock id. The dialog returns an id extra under request code 6, which
        // unBundLock posts as LockId.
        intent.putExtra("id",infoListBean.getLockId());
        startActivityForResult(intent,6);
    }

    @BindView(R.id.door_lock_manager_to_user_manager_line)
            View userManagerLine;
    @BindView(R.id.door_lock_manager_to_qr_code_line)
    View qrCodeLine;

    @BindView(R.id.door_lock_manager_remark_line)
     View remarkLine;

    void getHouseLockList() {


        // The list request carries no parameters of its own; RequestBodyUtil wraps the empty map
        // into the body.
        Map<String, Object> params = new HashMap<>();
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        // A fresh service wrapper is built on each call with the current default headers.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // The call is disposed when the activity is destroyed and runs on the IO scheduler. It
        // delivers onSuccess on the main thread, which this callback needs because it edits views.
        apiManagerService.houseLockList(requestBody).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        final List<View> viewList = new ArrayList<>();
                        // Clears the dots from a previous load, so reloads after add, remark or
                        // unbind don't stack indicators.
                        dotLayout.removeAllViews();
                        HouseLock houseLock = (HouseLock) response.getResult();
                        List<HouseLock.InfoListBean> items = houseLock.getInfoList();
                        // One page per lock, so page index i equals list index i. onPageSelected
                        // relies on this when it maps a position back into items.
                        for (int i = 0; i < items.size(); i++) {
                            View _view = inflater.inflate(R.layout.door_lock_item, null);
                            TextView addTime = (TextView) _view.findViewById(R.id.door_lock_item_add_time);
                            TextView member = (TextView) _view.findViewById(R.id.door_lock_item_member_count);
                            TextView name = (TextView) _view.findViewById(R.id.door_lock_item_name);
                            TextView openDoor = (TextView) _view.findViewById(R.id.door_lock_item_open_door);
                            final HouseLock.InfoListBean itemBean = items.get(i);
                            openDoor.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(DoorLockManagerActivity.this, InputOpenDoorPasswordActivity.class);
                                    // Reads the open-door word from infoListBean, the selected
                                    // lock, rather than from itemBean. Request code 4 brings the
                                    // entered password back to onActivityResult.
                                    intent.putExtra("openDoorWord", infoListBean.getOpenDoorWord());
                                    startActivityForResult(intent, 4);
                                }
                            });
                            addTime.setText("添加时间：" + itemBean.getCreateDate());
                            name.setText(TextUtils.isEmpty(itemBean.getLockName()) ? itemBean.getLockId() : itemBean.getLockName());
                            member.setText(itemBean.getMemberCount());
                            viewList.add(_view);
                        }
                        // The add-lock page is appended last. With n locks there are n+1 pages,
                        // and index n is the add page.
                        View _view = inflater.inflate(R.layout.add_door_layout, null);
                        LinearLayout doorLockManagerAdd = (LinearLayout) _view.findViewById(R.id.door_lock_manager_add);
                        doorLockManagerAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Any bound door service is released before the user leaves to add
                                // a lock.
                                if (isBindService) {
                                    unbindService(serviceConnection);
                                    isBindService = false;
                                }
                                Intent intent = new Intent(DoorLockManagerActivity.this, AddDoorLockManagerActivity.class);
                                // Sends the current lock list as goneDevice. The cast needs the
                                // list object returned by getInfoList to be Serializable at
                                // runtime; otherwise it throws ClassCastException.
                                intent.putExtra("goneDevice", (Serializable) items);
                                startActivityForResult(intent, 3);
                            }
                        });
                        viewList.add(_view);

                        // One dot per page, the add page included. The first dot is blue because
                        // page 0 is shown after setAdapter. Example: 2 locks give 3 dots, blue
                        // then grey then grey, each 6 dp square, with the second and third set 5
                        // dp from their left neighbour.
                        for (int i = 0; i < viewList.size(); i++) {
                            ImageView dotImageView = new ImageView(DoorLockManagerActivity.this);
                            if (i == 0) {
                                dotImageView.setImageResource(R.drawable.bule_dot);
                            } else {
                                dotImageView.setImageResource(R.drawable.grey_dot);
                            }
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(6), DensityUtil.dp2px(6));
                            if (i >= 1) {
                                layoutParams.leftMargin = com.ralrolin.library.utils.DensityUtil.dipToPixels(DoorLockManagerActivity.this, 5);
                            }
                            dotLayout.addView(dotImageView, layoutParams);
                        }
                        // With no locks only the add page exists, so its single dot is hidden.
                        // INVISIBLE keeps the row's space in the layout.
                        if (dotLayout.getChildCount() == 1) {
                            dotLayout.setVisibility(View.INVISIBLE);
                        } else {
                            dotLayout.setVisibility(View.VISIBLE);
                        }
                        // Selects the first lock to match page 0; onPageSelected takes over after
                        // this.
                        if (items != null && items.size() > 0) {
                            infoListBean = items.get(0);
                        }
                        doorLockPagerAdapter = new DoorLockPagerAdapter(viewList);
                        viewPager.setAdapter(doorLockPagerAdapter);
                        // A single page means there are no locks, so the lock menu and the unbind
                        // button are hidden.
                        if (viewList.size() == 1) {
                            menu.setVisibility(View.GONE);
                            unbind.setVisibility(View.GONE);
                        }
                        // Removes the listener from a previous load, which holds the older
                        // viewList and items.
                        viewPager.clearOnPageChangeListeners();
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                if (position == viewList.size() - 1) {
                                    menu.setVisibility(View.GONE);
                                    unbind.setVisibility(View.GONE);
                                } else {
                                    if (infoListBean != null) {
                                        menu.setVisibility(View.VISIBLE);
                                        // TypeId "1" shows every action. "2" hides QR code and
                                        // user management with their divider lines but keeps
                                        // remark and unbind. Any other type id leaves the earlier
                                        // visibilities unchanged.
                                        if ("1".equals(infoListBean.getTypeId())) {
                                            qrCode.setVisibility(View.VISIBLE);
                                            userManager.setVisibility(View.VISIBLE);
                                            remark.setVisibility(View.VISIBLE);
                                            unbind.setVisibility(View.VISIBLE);
                                            qrCodeLine.setVisibility(View.VISIBLE);
                                            userManagerLine.setVisibility(View.VISIBLE);
                                            remarkLine.setVisibility(View.VISIBLE);
                                        } else if ("2".equals(infoListBean.getTypeId())) {
                                            qrCode.setVisibility(View.GONE);
                                            userManager.setVisibility(View.GONE);
                                            remark.setVisibility(View.VISIBLE);
                                            unbind.setVisibility(View.VISIBLE);
                                            qrCodeLine.setVisibility(View.GONE);
                                            userManagerLine.setVisibility(View.GONE);
                                            remarkLine.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Example with 2 locks: positions 0 and 1 select items 0 and 1,
                                // and position 2 is the add page, which clears the selection.
                                if (position < viewList.size() - 1) {
                                    infoListBean = items.get(position);
                                } else {
                                    infoListBean = null;
                                }
                                // Recolours every dot so that only the one at the selected
                                // position is blue.
                                for (int i = 0; i < dotLayout.getChildCount(); i++) {
                                    if (i == position) {
                                        ImageView imageView = (ImageView) dotLayout.getChildAt(i);
                                        imageView.setImageResource(R.drawable.bule_dot);
                                    } else {
                                        ImageView imageView = (ImageView) dotLayout.getChildAt(i);
                                        imageView.setImageResource(R.drawable.grey_dot);
                                    }
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                });
    }


    private DoorLockService doorLockService;

    private DoorLockService.LocalBinder myBinder;

    boolean isBindService;

    boolean flag;

    private Intent intent;

    /**
     * Expects openDevice and openDoorPassword to be set first. For request code 4,
     * onActivityResult sets them before calling here.
     */
    private void connectDoorLockControlService() {
        // Without Bluetooth LE support, only a toast is shown and nothing is bound.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {//判断设器是否支持BTE
            Toast.makeText(DoorLockManagerActivity.this, "不支持BLE", Toast.LENGTH_SHORT).show();
        } else {
            if (isBluetoothEnable()) {
                intent = new Intent(DoorLockManagerActivity.this, DoorLockService.class);
                intent.putExtra("openDevice", openDevice);
                intent.putExtra("openDoorPassword", openDoorPassword);
                // isBindService records whether the bind was accepted, and later code unbinds only
                // when it is true.
                isBindService = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                // With Bluetooth off, the progress dialog is hidden and the system enable prompt
                // is shown. Its result returns as REQUEST_ENABLE_BT, where the location check and
                // the bind continue.
                progressGone();
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            }
        }
    }

    /**
     * Only stores the binder and the service reference. On disconnection it only logs, and both
     * fields stay set.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            myBinder = (DoorLockService.LocalBinder) iBinder;
            doorLockService = myBinder.getService();
            System.out.println("DoorLockService onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

            System.out.println("DoorLockService onServiceDisconnected");
        }
    };


    /**
     * Returns false when the device has no Bluetooth adapter or the adapter is switched off.
     */
    private boolean isBluetoothEnable() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        return (bluetoothAdapter != null && bluetoothAdapter.isEnabled());
    }

    /**
     * 检查GPS是否打开
     */
    public static final boolean isGpsEnable(Context context) {
        LocationManager lm = ((LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE));
        // Location counts as on if either the GPS provider or the network provider is enabled.
        boolean isOpenGps = lm.isProviderEnabled(GPS_PROVIDER);
        boolean isOpenNetWork = lm.isProviderEnabled(NETWORK_PROVIDER);
        return isOpenGps || isOpenNetWork;
    }


    /**
     * Request code for the system Bluetooth prompt. Codes 3 to 6 are written as literals for the
     * app's own screens.
     */
    int REQUEST_ENABLE_BT = 1;

    int REQUEST_LOCATION_BT = 2;

    private String openDevice;

    private String openDoorPassword;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 3 comes from the remark and add-lock pages. A successful result reloads the locks
        // and rebuilds every page.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            getHouseLockList();
        }

        // Runs whatever the user chose in the Bluetooth prompt. If location is off, it reopens
        // location settings under the same code, so each return re-enters this branch until a
        // provider is on. It then binds with the stored device and password.
        if (requestCode == REQUEST_ENABLE_BT) {//开启蓝牙返回结果
            if (!isGpsEnable(this)) {//检测GPS是否打开 没有则打开GPS
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, requestCode);
            } else {//已经打开GPS
                intent = new Intent(this, DoorLockService.class);
                intent.putExtra("openDevice", openDevice);
                intent.putExtra("openDoorPassword", openDoorPassword);
                isBindService = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
        if (requestCode == REQUEST_LOCATION_BT) {//打开GPS返回的结果
            if (!isGpsEnable(this)) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, requestCode);
            } else {
                intent = new Intent(this, DoorLockService.class);
                intent.putExtra("openDevice", openDevice);
                intent.putExtra("openDoorPassword", openDoorPassword);
                isBindService = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
        // Code 4 is the password entry from a lock page's open-door button. The old binding is
        // dropped so the new bind carries this lock id and password. Progress stays visible until
        // a goneprogress broadcast arrives or the Bluetooth prompt path hides it.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            progressVisible();
            if (isBindService) {
                unbindService(serviceConnection);
                isBindService = false;
            }
            openDevice = infoListBean.getLockId();
            openDoorPassword = data.getStringExtra("openPassword");
            connectDoorLockControlService();
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, CreateTimePasswordActivity.class);
            intent.putExtra("device", infoListBean.getLockId());
            intent.putExtra("openPassword", data.getStringExtra("openPassword"));
            startActivity(intent);
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            // Only a non-empty id returned by the unbind dialog triggers the server call.
            String id = data.getStringExtra("id");
            if (!TextUtils.isEmpty(id)) {
                unBundLock(id);
            }
        } else if (requestCode == 4 && resultCode == 0) {
            addLockInOutHistory(infoListBean.getId(), "2");
        }


    }


    /**
     * Posts the id as LockId. On success it shows a snackbar and reloads, which rebuilds the pages
     * and resets the selection to the first lock.
     */
    void unBundLock(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("LockId", id);
        RequestBody requestBody = RequestBodyUtil.getRequest(params, DoorLockManagerActivity.this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.unBundLock(requestBody).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        SnackBarUtil.show(DoorLockManagerActivity.this, "解绑成功");
                        getHouseLockList();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the service binding before unregistering the receiver; both were set up for the
        // activity's whole life.
        if (isBindService) {
            unbindService(serviceConnection);
            isBindService = false;
        }
        unregisterReceiver(receiver);
    }

    /**
     * "LockId":"string",  设备Id
     * "StatusId":"string",  1：成功   2:失败
     */
    void addLockInOutHistory(String lockId, String statusId) {
        // TypeId is fixed at "3". Callers pass "1" from the success broadcast, and "2" from the
        // failure broadcast or a cancelled password entry. The server response is ignored.
        Map<String, Object> params = new HashMap<>();
        params.put("LockId", lockId);
        params.put("TypeId", "3");
        params.put("StatusId", statusId);
        RequestBody requestBody = RequestBodyUtil.getRequest(params, DoorLockManagerActivity.this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.addLockInOutHistory(requestBody).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {

                    }
                });

    }


    /**
     * upload.inoutrecord logs a success and upload.inoutrecord.fail a failure for the selected
     * lock; both are skipped while the add page is selected. goneprogress hides the progress
     * dialog.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.ralrolin.safebird.door.upload.inoutrecord")) {
                if (infoListBean != null) {
                    addLockInOutHistory(infoListBean.getId(), "1");
                }
            } else if (intent.getAction().equals("com.ralrolin.safebird.door.goneprogress")) {
                progressGone();
            }else if(intent.getAction().equals("com.ralrolin.safebird.door.upload.inoutrecord.fail")){
                if (infoListBean != null) {
                    addLockInOutHistory(infoListBean.getId(), "2");
                }
            }
        }
    };

}
