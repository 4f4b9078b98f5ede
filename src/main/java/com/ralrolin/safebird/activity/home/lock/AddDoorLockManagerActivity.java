/*
 * Finds nearby BLE door locks through DoorLockService and registers a chosen lock with the server.
 * initView checks for BLE support and an enabled adapter, asking the user to turn on Bluetooth and
 * then location services if needed, and then binds the service. Any goneDevice list from the
 * launching intent is passed on to the service. bluetoothReceiver reacts to broadcasts with the
 * actions in makeGattUpdateIntentFilter: it adds each discovered device once by name, updates each
 * row's connected flag, shows or hides the progress dialog with a 15-second timeout, and posts
 * lock registrations. A successful registration cancels the timeout, returns RESULT_OK and closes
 * the screen. onDestroy unbinds the service, unregisters the receiver and removes any pending
 * timeout.
 */
package com.ralrolin.safebird.activity.home.lock;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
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
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.adapter.DoorLockControlAdapter;
import com.ralrolin.safebird.application.AppManager;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.DoorControl;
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

public class AddDoorLockManagerActivity extends XiaoFundBaseActivity {

    @BindView(R.id.listView)
    ListView listView;

    /**
     * Created lazily when the first device is found. Until then the GATT connect and disconnect
     * branches skip their updates.
     */
    private DoorLockControlAdapter adapter;

    /**
     * Always read through getDoorControls, which creates the list on first use.
     */
    private List<DoorControl> doorControls;

    /**
     * Holds the service intent used for binding. onActivityResult declares local Intent variables
     * for the settings screen that shadow this field.
     */
    private Intent intent;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Request codes for startActivityForResult, checked in onActivityResult. REQUEST_ENABLE_BT is
     * reused when the flow continues to location settings, so that screen's result comes back
     * through the same branch.
     */
    int REQUEST_ENABLE_BT = 1;
    int REQUEST_LOCATION_BT = 2;

    /**
     * Created when the field is set up, on the activity's thread. Runs failConnectRunnable after
     * the progress timeout.
     */
    private Handler handler = new Handler();

    /**
     * Read by failConnectRunnable to close the current BLE lock device on timeout.
     */
    private AppManager appManager;

    /**
     * Creates the list lazily so the receiver can add devices without a null check.
     */
    public List<DoorControl> getDoorControls() {
        if (doorControls == null) {
            doorControls = new ArrayList<>();
        }
        return doorControls;
    }

    /**
     * True only when bindService returned true. onDestroy unbinds only in that case, because
     * unbindService throws IllegalArgumentException for a connection that was never registered.
     */
    private boolean isBindService;

    /**
     * Devices handed over by the caller. They are only forwarded to DoorLockService as an intent
     * extra.
     */
    private List<HouseLock.InfoListBean> goneDevice;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.add_door_lock;
    }

    @Override
    protected void initView() {
        super.initView();

        appManager = new AppManager(this);

        // Null when the caller sent no extra. Every use checks for both null and empty.
        goneDevice = (List<HouseLock.InfoListBean>) getIntent().getSerializableExtra("goneDevice");

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        initDoorLockControlService();
        // Lets the user dismiss the progress dialog. The 15-second timeout still fires if it was
        // posted.
        progressDialog.setCancelable(true);

        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(bluetoothReceiver, makeGattUpdateIntentFilter());
    }

    /**
     * Static and free of activity state. The filter covers only these six actions.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralrolin.safebird.door.lock");
        intentFilter.addAction("com.ralrolin.safebird.register.house.lock");
        intentFilter.addAction("com.ralrolin.safebird.door.showprogress");
        intentFilter.addAction("com.ralrolin.safebird.door.goneprogress");
        intentFilter.addAction("com.ralrolin.safebird.service.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.ralrolin.safebird.service.ACTION_GATT_DISCONNECTED");

        return intentFilter;
    }

    private void initDoorLockControlService() {
        // Without BLE the user only sees a toast. No service is bound and the list stays empty.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "不支持BLE", Toast.LENGTH_SHORT).show();
        } else {
            //判断蓝牙是否打开
            if (isBluetoothEnable()) {

                intent = new Intent(this, DoorLockService.class);
                // The extra is set only for a non-empty list, so the service sees no extra in both
                // the null and the empty case.
                if (goneDevice != null && goneDevice.size() > 0) {
                    intent.putExtra("goneDevice", (Serializable) goneDevice);
                }
                // BIND_AUTO_CREATE starts the service if it is not running. doorLockService is
                // filled in later by onServiceConnected and stays null until then.
                isBindService = bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
            } else {
                // The result comes back to onActivityResult with REQUEST_ENABLE_BT.
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            }
        }
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast requires DoorLockService to return its LocalBinder from onBind. Otherwise
            // it throws ClassCastException.
            myBinder = (DoorLockService.LocalBinder) iBinder;
            doorLockService = myBinder.getService();
            System.out.println("DoorLockService onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // doorLockService and myBinder are not cleared here, so the adapter keeps its existing
            // reference.
            System.out.println("DoorLockService onServiceDisconnected");
        }
    };

    private DoorLockService.LocalBinder myBinder;

    private DoorLockService doorLockService;

    /**
     * Returns false when the device has no Bluetooth adapter, because getAdapter then returns
     * null.
     */
    private boolean isBluetoothEnable() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Either the GPS provider or the network provider being on counts as location enabled.
     */
    public static final boolean isGpsEnable(final Context context) {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        final boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so this runs whether or not the user agreed to enable
        // Bluetooth. If location is off, settings is reopened with the same code, so the branch
        // repeats until location is on. Example: Bluetooth is enabled, location is off, settings
        // opens; the user returns with location on and the service is bound.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (!isGpsEnable(this)) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, requestCode);
            } else {

                intent = new Intent(this, DoorLockService.class);
                if (goneDevice != null && goneDevice.size() > 0) {
                    intent.putExtra("goneDevice", (Serializable) goneDevice);
                }
                isBindService = bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
            }
        }
        // Same check as above, but this branch binds without adding the goneDevice extra.
        if (requestCode == REQUEST_LOCATION_BT) {
            if (!isGpsEnable(this)) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, requestCode);
            } else {
                intent = new Intent(this, DoorLockService.class);
                isBindService = bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
            }
        }
    }

    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (intent.getAction().equals("com.ralrolin.safebird.door.lock")) {
                // The receiver expects the found BluetoothDevice under the "device" extra.
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra("device");
                final String name = bluetoothDevice.getName();
                final String address = bluetoothDevice.getAddress();

                List<DoorControl> list = getDoorControls();

                // Devices are de-duplicated by name only. A second device with the same name but a
                // different address is dropped.
                for (DoorControl d : list) {
                    if (d.getName().equals(name)) {
                        return;
                    }
                }

                DoorControl doorControl = new DoorControl();
                doorControl.setName(name);
                doorControl.setAddress(address);
                doorControl.setDevice(bluetoothDevice);

                list.add(doorControl);

                // The adapter is given whatever doorLockService holds at this moment, which may
                // still be null if the service has not connected yet.
                if (adapter == null) {
                    adapter = new DoorLockControlAdapter(AddDoorLockManagerActivity.this, list, doorLockService);
                    listView.setAdapter(adapter);
                } else {
                    // Passes the same list instance back to the adapter and redraws it.
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                //搜索结束，不做处理

            } else if ("com.ralrolin.safebird.service.ACTION_GATT_CONNECTED".equals(action)) {

                String deviceName = intent.getStringExtra("deviceName");
                System.out.println("设备" + deviceName + "连接成功");

                if (adapter != null) {

                    List<DoorControl> list = adapter.getList();

                    // Leaves exactly the rows named deviceName marked connected. Example: rows A
                    // and B, connect broadcast for B, gives A=false and B=true.
                    for (int i = 0; i < list.size(); i++) {
                        DoorControl doorControl = list.get(i);
                        if (!doorControl.getName().equals(deviceName)) {
                            doorControl.setConnected(false);
                        } else {
                            doorControl.setConnected(true);
                        }
                    }
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
            } else if ("com.ralrolin.safebird.service.ACTION_GATT_DISCONNECTED".equals(action)) {
                String deviceName = intent.getStringExtra("deviceName");

                if (adapter != null) {
                    List<DoorControl> list = adapter.getList();

                    // Only rows whose name matches are cleared. Other rows keep their flags.
                    for (int i = 0; i < list.size(); i++) {
                        DoorControl doorControl = list.get(i);
                        if (doorControl.getName().equals(deviceName)) {
                            doorControl.setConnected(false);
                        }
                    }
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }

                System.out.println("BroadcastReceiver :device disconnected");
            } else if ("com.ralrolin.safebird.register.house.lock".equals(intent.getAction())) {
                String openPassword = intent.getStringExtra("openPassword");
                String lockId = intent.getStringExtra("lockId");

                Map<String, Object> params = new HashMap<>();
                // These map keys are the field names sent to the server in the request body.
                params.put("LockId", lockId);
                params.put("OpenDoorWord", openPassword);

                regeistHouseLock(params);
            } else if ("com.ralrolin.safebird.door.showprogress".equals(intent.getAction())) {
                progressVisible();

                // Each show broadcast posts another timeout. The goneprogress broadcast does not
                // cancel it. Only a successful registration or onDestroy removes pending timeouts.
                handler.postDelayed(failConnectRunnable, 15000);
            } else if (intent.getAction().equals("com.ralrolin.safebird.door.goneprogress")) {
                progressGone();
            }
        }
    };

    /**
     * Runs 15000 ms after a show-progress broadcast. It hides the dialog and closes the current
     * BLE device if AppManager holds one.
     */
    Runnable failConnectRunnable = new Runnable() {
        @Override
        public void run() {
            progressGone();
            if (appManager != null && appManager.doorLockBLEDevice != null) {
                appManager.doorLockBLEDevice.closeDevice();
            }
        }
    };

    /**
     * Sends the lock id and password to the server. On success it ends the screen. Failures are
     * handled by RalroLinObserverWrapper.
     */
    void regeistHouseLock(Map<String, Object> params) {
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);

        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.regeistHouseLock(requestBody)
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        // Cancels every pending timeout so the device is not closed after a
                        // successful registration.
                        handler.removeCallbacks(failConnectRunnable);
                        SnackBarUtil.show(AddDoorLockManagerActivity.this, "绑定成功");
                        // Tells the calling screen that a lock was registered before this screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The service is unbound, the receiver unregistered and the timeouts removed before
        // super.onDestroy, so no callback reaches a destroyed activity.
        if (isBindService) {
            unbindService(serviceConnection);
        }
        unregisterReceiver(bluetoothReceiver);
        handler.removeCallbacks(failConnectRunnable);
        super.onDestroy();
    }
}
