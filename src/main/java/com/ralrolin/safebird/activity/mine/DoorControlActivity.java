/*
 * Lists nearby Bluetooth door devices whose names appear in a cached door list. On startup it
 * checks for BLE support and an enabled adapter, binds DoorControlService, and registers a
 * receiver for permission-guarded broadcasts. Those broadcasts report found devices and ask to
 * show or hide the progress dialog. Each reported device is matched against the Bluetooth names
 * cached under "doorControlList", and matches go into one shared list that backs the list view's
 * adapter. onDestroy unbinds the service only if binding succeeded, and it always unregisters the
 * receiver.
 */
package com.ralrolin.safebird.activity.mine;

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
import android.os.IBinder;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.safebird.Manifest;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.adapter.DoorControlAdapter;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.DoorControl;
import com.ralrolin.safebird.bean.DoorInfo;
import com.ralrolin.safebird.service.DoorControlService;

import java.util.ArrayList;
import java.util.List;

/**
 * 门禁控制页
 */
public class DoorControlActivity extends XiaoFundBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listView)
    ListView listView;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    /**
     * True once bindService has been accepted, and reset when the service disconnects. onDestroy
     * unbinds only while it is true.
     */
    private boolean isBindService;
    private String instructions;
    /**
     * Both service references are set only when the connection arrives, so they stay null before
     * that or when binding never happened.
     */
    private DoorControlService.LocalBinder myBinder;
    private DoorControlService doorControlService;
    /**
     * Created lazily by getDoorControls. The same instance is handed to the adapter, so adding to
     * it and notifying refreshes the list view.
     */
    private List<DoorControl> doorControls;//该集合存储蓝牙信息
    private DoorControlAdapter adapter;
    private Intent intent;

    /**
     * Creating the list on first use means the receiver never sees null. Nothing here clears it,
     * so found devices pile up for the activity's lifetime.
     */
    public List<DoorControl> getDoorControls() {
        if (doorControls == null)
            doorControls = new ArrayList<>();
        return doorControls;
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.door_control;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // Lets the user dismiss the progress dialog that the show-progress broadcast brings up.
        progressDialog.setCancelable(true);
        initDoorControlService();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralrolin.safebird.door.control.showprogress");
        intentFilter.addAction("com.ralrolin.safebird.door.control.goneprogress");
        intentFilter.addAction("com.ralrolin.safebird.device");
        // Only senders holding the JPUSH_MESSAGE permission can reach this receiver. It stays
        // registered until onDestroy removes it.
        registerReceiver(bluetoothReceiver, intentFilter, Manifest.permission.JPUSH_MESSAGE, null);
    }

    /**
     * 从缓存中获取
     */
    private List<String> getCanOpenDeviceList() {
        // If nothing is cached under "doorControlList", the result is an empty list, and then no
        // discovered device is accepted.
        List<DoorInfo.InfoListBean> list = (List<DoorInfo.InfoListBean>) getBean(this, "doorControlList");

        List<String> canOpenDeviceList = new ArrayList<>();
        if (list != null) {
            for (int j = 0; j < list.size(); j++) {
                canOpenDeviceList.add(list.get(j).getBlueTooth());
            }
        }
        return canOpenDeviceList;
    }

    /**
     * 初始化蓝牙信息
     */
    private void initDoorControlService() {
        // Without BLE only a toast is shown. With BLE but the adapter switched off, nothing is
        // shown, and neither the service nor the device list starts.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "不支持BLE", Toast.LENGTH_SHORT).show();
        } else if (isBluetoothEnable()) {
            intent = new Intent(this, DoorControlService.class);
            intent.putExtra("startWithStr", "zwz");
            // BIND_AUTO_CREATE creates the service if it is not already running. The return value
            // records whether the bind request was accepted.
            isBindService = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    // 判断蓝牙是否开启
    private boolean isBluetoothEnable() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        // A null adapter means the device has no Bluetooth, which counts the same as Bluetooth
        // being off.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            return false;
        } else {
            return true;
        }
    }

    // 判断GPS是否开启
    public static final boolean isGpsEnable(Context context) {
        LocationManager locationManager = ((LocationManager) context.getSystemService(context.LOCATION_SERVICE));
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast needs the service to hand back its LocalBinder, which works only when it
            // runs in this process.
            myBinder = (DoorControlService.LocalBinder) iBinder;
            doorControlService = myBinder.getService();

            System.out.println("DoorControlService onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            isBindService = false;
            System.out.println("DoorControlService onServiceDisconnected");
        }
    };

    /**
     * 广播接收器，接收门禁服务发现的设备及进度框的显示状态
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Device broadcasts carry the name, the address and the BluetoothDevice itself as
            // extras.
            if (intent.getAction().equals("com.ralrolin.safebird.device")) {
                String name = intent.getStringExtra("deviceName");
                String address = intent.getStringExtra("deviceAddress");
                BluetoothDevice device = intent.getParcelableExtra("device");

                boolean listed=false;
                List<DoorControl> doors=getDoorControls();
                // Duplicates are found by name only, so a device already listed under the same
                // name is skipped even if its address differs.
                for (DoorControl info:doors){
                    if (info.getName().equals(name)){
                        listed=true;
                        break;
                    }
                }

                // 已在列表中的设备不再处理
                if (listed==false){
                    List<String> canOpen = getCanOpenDeviceList();
                    // A device is accepted when its name occurs inside a cached Bluetooth entry;
                    // for example, name "D01" matches the cached entry "D01-A".
                    for (String str : canOpen) {
                        if (str.contains(name)) {
                            DoorControl door = new DoorControl();
                            door.setName(name);
                            door.setAddress(address);
                            door.setDevice(device);
                            doors.add(door);
                        }
                    }
                    // The adapter is created on the first broadcast that passes the duplicate
                    // check, even if nothing matched, and that is when the list view gets
                    // attached. Later broadcasts pass the same list again and refresh the view.
                    if (adapter == null) {
                        adapter= new DoorControlAdapter(DoorControlActivity.this,doors);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setList(doors);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (intent.getAction().equals("com.ralrolin.safebird.door.control.showprogress")) {
                progressVisible();
            } else if (intent.getAction().equals("com.ralrolin.safebird.door.control.goneprogress")) {
                progressGone();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding a service that was never bound would throw, so the flag guards this call.
        if (isBindService) {
            unbindService(serviceConnection);
            System.out.println("serviceConnection onDestory");
        }
        // The receiver was registered in initView, so removing it here balances that registration
        // when the activity ends.
        unregisterReceiver(bluetoothReceiver);
    }
}
