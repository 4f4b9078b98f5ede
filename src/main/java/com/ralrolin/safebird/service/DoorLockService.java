/*
 * A bound Android service that finds Bluetooth door locks whose names start with "a-", connects to
 * one, runs a handshake, and then either sends an open-door command or starts password setup and
 * reports the binding result by broadcast. onBind reads the target lock name, open password and
 * excluded-lock list, registers the receiver and starts a scan through AppManager. Scan results
 * reach RFstarBLEManageListener, which stores k0/k1 from the advertisement and creates the device
 * object. GATT events return through onReceive(Context, Intent, String, String), which writes the
 * handshake and decrypts replies with k0, k1 and the device name. Fields such as bluetoothDevice,
 * k0, k1 and operationSuccess are shared by all these callbacks, so a scan must set k0/k1 before
 * any handshake is built or parsed.
 */
package com.ralrolin.safebird.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ralrolin.frame.application.FrameApplication;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.library.base.SharedPreference;
import com.ralrolin.safebird.Manifest;
import com.ralrolin.safebird.activity.home.lock.SetOpenDoorPasswordActivity;
import com.ralrolin.safebird.application.AppManager;
import com.ralrolin.safebird.bean.HouseLock;
import com.ralrolin.safebird.ble.DoorLockBLEBaseDevice;
import com.ralrolin.safebird.ble.DoorLockBLEDevice;
import com.ralrolin.safebird.ble.ScanRecordUtil;
import com.ralrolin.safebird.util.lock.DynamicToken;
import com.ralrolin.safebird.util.lock.HLSTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 开锁服务
 */
public class DoorLockService extends Service implements AppManager.RFStarManageListener, DoorLockBLEBaseDevice.DoorLockBLEBroadcastReceiver {
    /**
     * Action that carries "openPassword" and triggers the admin authentication write to the
     * connected lock.
     */
    public static final String SET_OPEN_DOOR_PASSWORD = "com.ralrolin.safebird.door.password";
    private final IBinder iBinder = new LocalBinder();
    private Handler handler;

    /**
     * Action asking the service to drop the current link and rescan for the lock passed in the
     * "device" extra.
     */
    public static final String SET_OPEN_DOOR_OPEN = "com.ralrolin.safebird.door.open";
    private String openDeviceName;//要开锁的蓝牙锁名称
    /**
     * Two hex characters from the first manufacturer-data byte of the latest scanned "a-" device;
     * every HLSTool call parses it base 16.
     */
    private String k0;
    private String k1;
    private String openDoorPassword;//开门密码，仅开门的时候用
    private AppManager appManager;
    private BluetoothDevice bluetoothDevice;
    /**
     * Password from the SET_OPEN_DOOR_PASSWORD broadcast, sent back in the binding-success
     * broadcast.
     */
    private String openPassword;
    /**
     * Set true by an open-success reply; on disconnect a false value sends the failure broadcast,
     * then it is reset.
     */
    private boolean operationSuccess;
    /**
     * Scan results are matched against this name only while openDeviceName is empty, because the
     * listener checks openDeviceName first.
     */
    private String readyConnectDeviceName;//准备去连接的设备名
    /**
     * Lock ids compared with scanned device names; a match sends no lock broadcast.
     */
    private List<HouseLock.InfoListBean> goneDevice;
    //成功开门/绑定后，已开锁列表里面包含有这里面的数据，不再让其连接

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Classic discovery results for "a-" devices become a connect broadcast when the name
            // equals openDeviceName, otherwise a lock broadcast; the connect broadcast is handled
            // by this same receiver below.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                if (device != null && device.getName() != null) {
                    // RSSI is only logged here.
                    int rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                    System.out.println(device.getName() + " | " + device.getAddress() + " | " + rssi);
                    String name = device.getName();
                    if (name != null) {
                        if (name.startsWith("a-")) {
                            if (!TextUtils.isEmpty(openDeviceName) && openDeviceName.equals(name)) {//连接开锁
                                Intent intent1 = new Intent("com.ralrolin.safebird.door.connect");
                                intent1.putExtra("device", device);
                                sendBroadcast(intent1);
                            } else {//连接绑定锁
                                Intent intent1 = new Intent("com.ralrolin.safebird.door.lock");
                                intent1.putExtra("device", device);
                                sendBroadcast(intent1);
                            }
                        }
                    }
                }
            } else if ("com.ralrolin.safebird.door.connect".equals(action)) {
                // Drops any existing link before a new lock is chosen.
                if (appManager != null && appManager.doorLockBLEDevice != null) {
                    appManager.doorLockBLEDevice.disconnectedDevice(false);
                }
                // Requires a "device" extra; its name becomes the target that the next scan
                // connects to.
                bluetoothDevice = intent.getParcelableExtra("device");
                readyConnectDeviceName = bluetoothDevice.getName();

                //准备去连接对应的锁
                if (appManager != null && appManager.doorLockBLEDevice != null) {
                    // Stopping first makes the following start a fresh scan instead of a call on
                    // one already running.
                    if (appManager.isScanning()) {
                        appManager.stopScanBluetoothDevice();
                    }
                    appManager.setRFstarBLEManagerListener(DoorLockService.this);
                    appManager.startScanBluetoothDevice();
                }

            } else if (SET_OPEN_DOOR_PASSWORD.equals(action)) {//握手成功，去设置门锁密码
                openPassword = intent.getStringExtra("openPassword");
                // Needs bluetoothDevice and k0/k1 already set by an earlier scan; getK0() being
                // null would make parseInt throw.
                final byte[] adminAuthenticationCode = HLSTool.adminAuthentication(bluetoothDevice.getName(), openPassword, Integer.parseInt(getK0(), 16), Integer.parseInt(getK1(), 16));
                // The write runs 500 ms later on the handler created in onBind.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        appManager.doorLockBLEDevice.writeValue("ffe7", "fec7", adminAuthenticationCode);
                    }
                }, 500);

            } else if (SET_OPEN_DOOR_OPEN.equals(action)) {//去开门

                // Same steps as the connect action, except the scan is restarted whenever
                // appManager exists, even with no device object yet.
                if (appManager != null && appManager.doorLockBLEDevice != null) {
                    appManager.doorLockBLEDevice.disconnectedDevice(false);
                }
                bluetoothDevice = intent.getParcelableExtra("device");
                readyConnectDeviceName = bluetoothDevice.getName();

                //准备去连接对应的锁
                if (appManager != null) {
                    if (appManager.isScanning()) {
                        appManager.stopScanBluetoothDevice();
                    }
                    appManager.setRFstarBLEManagerListener(DoorLockService.this);
                    appManager.startScanBluetoothDevice();
                }
            }
        }
    };


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // An empty or missing "openDevice" extra puts the service in binding mode, where scanned
        // locks are offered for binding.
        openDeviceName = intent.getStringExtra("openDevice");
        openDoorPassword = intent.getStringExtra("openDoorPassword");
        goneDevice = (List<HouseLock.InfoListBean>) intent.getSerializableExtra("goneDevice");
        handler = new Handler();
        appManager = new AppManager(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralrolin.safebird.door.connect");
        intentFilter.addAction(SET_OPEN_DOOR_OPEN);
        intentFilter.addAction(SET_OPEN_DOOR_PASSWORD);
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        // Only senders holding this permission can deliver to the receiver.
        registerReceiver(receiver, intentFilter, Manifest.permission.JPUSH_MESSAGE, null);
        System.out.println(openDeviceName + "######################################");
        // The listener is registered and the scan started only when no scan is running.
        if (!appManager.isScanning()) {
            appManager.setRFstarBLEManagerListener(this);
            appManager.startScanBluetoothDevice();
        }
        return iBinder;
    }

    @Override
    public void RFstarBLEManageListener(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String deviceName = device.getName();
        System.out.println(deviceName + ":" + rssi);
        if (deviceName != null) {
            if (deviceName.startsWith("a-")) {
                ScanRecordUtil scanRecordUtil = ScanRecordUtil.parseFromBytes(scanRecord);
                SparseArray<byte[]> byteArray = scanRecordUtil.getManufacturerSpecificData();
                // Each manufacturer entry overwrites k0/k1, so the last entry wins; data shorter
                // than two bytes makes substring throw. Example: bytes 3A 0F 11 give hex "3A0F11",
                // so k0 = "3A" and k1 = "0F".
                for (int i = 0; i < byteArray.size(); i++) {
                    // 获取厂商的Bytes
                    byte[] manufacturerDataBytes = byteArray.valueAt(i);
                    String manufacturerDataHex = bytesToHex(manufacturerDataBytes);
                    // Any "a-" device updates k0/k1, not only the one connected; before
                    // connecting, the matched device's own values were just stored.
                    k0 = manufacturerDataHex.substring(0, 2);
                    k1 = manufacturerDataHex.substring(2, 4);
                    System.out.println("k0:" + k0 + ",k1:" + k1);
                }


                // In open mode only the named lock connects; any other device is ignored without a
                // broadcast.
                if (!TextUtils.isEmpty(openDeviceName)) {
                    if (openDeviceName.equals(deviceName)) {
                        // Cleared so a previous attempt's success cannot hide a failure on this
                        // connection.
                        operationSuccess = false;
                        appManager.stopScanBluetoothDevice();
                        bluetoothDevice = device;
                        // Replaces appManager.doorLockBLEDevice with an object for this lock and
                        // routes its events to onReceive below.
                        appManager.doorLockBLEDevice = new DoorLockBLEDevice(DoorLockService.this, device);
                        appManager.doorLockBLEDevice.setBLEBroadcastDelegate(DoorLockService.this);
                    }

                } else if (!TextUtils.isEmpty(readyConnectDeviceName) && readyConnectDeviceName.equals(deviceName)) {
                    appManager.stopScanBluetoothDevice();
                    bluetoothDevice = device;
                    appManager.doorLockBLEDevice = new DoorLockBLEDevice(DoorLockService.this, device);
                    appManager.doorLockBLEDevice.setBLEBroadcastDelegate(DoorLockService.this);

                } else {
                    // Binding mode: an excluded name returns early; both remaining paths send the
                    // same lock broadcast.
                    if (goneDevice != null && goneDevice.size() > 0) {
                        for (int i = 0; i < goneDevice.size(); i++) {
                            if (device.getName().equals(goneDevice.get(i).getLockId())) {
                                return;
                            }
                        }
                        Intent intent1 = new Intent("com.ralrolin.safebird.door.lock");
                        intent1.putExtra("device", device);
                        sendBroadcast(intent1);
                        return;
                    }

                    Intent intent1 = new Intent("com.ralrolin.safebird.door.lock");
                    intent1.putExtra("device", device);
                    sendBroadcast(intent1);
                }

            }
        }
    }


    @Override
    public void RFstarBLEManageStartScan() {

    }

    @Override
    public void RFstarBLEManageStopScan() {

    }

    /**
     * Receives the GATT events of the lock object created in RFstarBLEManageListener.
     */
    @Override
    public void onReceive(Context context, Intent intent, String name, String uuid) {
        String action = intent.getAction();
        // Connect and disconnect side effects are handled first, before the action-specific
        // branches.
        connectedOrDis(action);
        if ("com.ralrolin.safebird.service.ACTION_GATT_CONNECTED".equals(action)) {

        } else if ("com.ralrolin.safebird.service.ACTION_GATT_DISCONNECTED".equals(action)) {

        } else if ("com.ralrolin.safebird.service.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            if (appManager != null && appManager.doorLockBLEDevice != null) {
                System.out.println("豪力士门锁参数");
                System.out.println("设备名：" + bluetoothDevice.getName());
                System.out.println("时间戳：" + System.currentTimeMillis() / 1000);
                System.out.println("k0:" + Integer.parseInt(getK0(), 16));
                System.out.println("k1:" + Integer.parseInt(getK1(), 16));
                //获取时间戳
                final byte[] shakeHandCode = HLSTool.getShakeHandCode(bluetoothDevice.getName(), System.currentTimeMillis() / 1000, Integer.parseInt(getK0(), 16), Integer.parseInt(getK1(), 16));
                System.out.println("握手指令：" + DynamicToken.bytesToHex(shakeHandCode));

                // Order matters: at 200 ms notifications on fec8 are enabled and fec9 is read, and
                // at 500 ms the handshake is written to fec7, so the reply can arrive through the
                // notification.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //注册通知
                        appManager.doorLockBLEDevice.setNotification("ffe7", "fec8", true);
                        //读公钥
                        appManager.doorLockBLEDevice.readValue("ffe7", "fec9");
                    }
                }, 200);
                // 握手
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        appManager.doorLockBLEDevice.writeValue("ffe7", "fec7", shakeHandCode);
                    }
                }, 500);
            }
        } else if ("com.ralrolin.safebird.service.ACTION_DATA_AVAILABLE".equals(action)) {
            // Only fec8 notifications carry lock replies.
            if (uuid.contains("fec8")) {
                byte[] data = intent.getByteArrayExtra("com.ralrolin.safebird.service.EXTRA_DATA");
                String result = DynamicToken.bytesToHex(data);
                System.out.println("握手应答返回指令 : " + DynamicToken.bytesToHex(data));
                // Frames wrapped in AA...55 are decrypted; frames wrapped in BB...66 are handled
                // further below as an open success.
                if (result.startsWith("AA") && result.endsWith("55")) {
                    final String resultStr = HLSTool.decrypt(data, Integer.parseInt(getK0(), 16), Integer.parseInt(getK1(), 16), bluetoothDevice.getName());
                    if (!TextUtils.isEmpty(resultStr)) {
                        // The decrypted text holds a command code in its first two characters and
                        // a status in the next two; "01"+"E0" is a successful handshake, and the
                        // text must be at least four characters long.
                        if ("01".equals(resultStr.substring(0, 2))) {
                            if ("E0".equals(resultStr.substring(2, 4))) {
                                System.out.println("握手成功");

                                // With the connected lock equal to openDeviceName, the open
                                // command is written; otherwise the password screen is started.
                                if (!TextUtils.isEmpty(openDeviceName) && openDeviceName.equals(bluetoothDevice.getName())) {//开门
                                    final byte[] openDoorCode = HLSTool.openDoor(bluetoothDevice.getName(), openDoorPassword, Integer.parseInt(getK0(), 16), Integer.parseInt(getK1(), 16));
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (appManager != null && appManager.doorLockBLEDevice != null) {
                                                appManager.doorLockBLEDevice.writeValue("ffe7", "fec7", openDoorCode);
                                            }
                                        }
                                    }, 500);

                                } else {//设置开门密码，绑定
                                    Intent vIntent = new Intent(DoorLockService.this, SetOpenDoorPasswordActivity.class);
                                    // Needed because the activity is started from a Service
                                    // context, which has no task of its own.
                                    vIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(vIntent);
                                }
                            }
                        }

                        // "02"+"E0" reports a successful binding; lockId and openPassword go out
                        // only to holders of the permission.
                        if ("02".equals(resultStr.substring(0, 2))) {
                            if ("E0".equals(resultStr.substring(2, 4))) {
                                System.out.println("绑定成功");
                                Intent vIntent = new Intent("com.ralrolin.safebird.register.house.lock");
                                vIntent.putExtra("openPassword", openPassword);
                                vIntent.putExtra("lockId", bluetoothDevice.getName());
                                sendBroadcast(vIntent, Manifest.permission.JPUSH_MESSAGE);
                            }
                        }
                    }
                }
                if (result.startsWith("BB") && result.endsWith("66")) {
                    SnackBarUtil.show(this, "开门成功");
                    // Set before the disconnect below so that its disconnect event does not send
                    // the failure broadcast.
                    operationSuccess = true;

                    Intent vIntent = new Intent("com.ralrolin.safebird.door.upload.inoutrecord");
                    sendBroadcast(vIntent);

                    Intent intent1 = new Intent("com.ralrolin.safebird.door.goneprogress");
                    sendBroadcast(intent1);

                    if (appManager != null && appManager.doorLockBLEDevice != null) {
                        appManager.doorLockBLEDevice.disconnectedDevice();
                    }


                }
            }
        }
    }

    //返回整数型byte[4]数组
    public static byte[] intToByteArray(int a) {
        // Big-endian: 0x01020304 gives {1, 2, 3, 4}, and 258 gives {0, 0, 1, 2}.
        return new byte[]{
                (byte) ((a >> 24) & 0xFF),
                (byte) ((a >> 16) & 0xFF),
                (byte) ((a >> 8) & 0xFF),
                (byte) (a & 0xFF)
        };
    }


    static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Uppercase, two characters per byte; masking with 0xFF stops sign extension, so (byte) -1
     * gives v = 255 and "FF".
     */
    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }


    /**
     * Gives 12 digits in the device's local time zone.
     */
    String getTime() {
        Date curDate = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
        return formatter.format(curDate);
    }


    /**
     * On disconnect the progress UI is hidden, the device is closed, a failure is reported unless
     * an open succeeded, and the flag is reset for the next attempt.
     */
    protected void connectedOrDis(String action) {
        if ("com.ralrolin.safebird.service.ACTION_GATT_CONNECTED".equals(action)) {
            System.out.println("连接完成");
        } else if ("com.ralrolin.safebird.service.ACTION_GATT_DISCONNECTED".equals(action)) {
            System.out.println("连接断开");
            Intent vIntent = new Intent("com.ralrolin.safebird.door.goneprogress");
            sendBroadcast(vIntent);

            if (appManager != null && appManager.doorLockBLEDevice != null) {
                appManager.doorLockBLEDevice.closeDevice();
            }

            if (!operationSuccess) {
                Intent vIntent1 = new Intent("com.ralrolin.safebird.door.upload.inoutrecord.fail");
                sendBroadcast(vIntent1);
            }
            operationSuccess = false;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appManager != null && appManager.doorLockBLEDevice != null) {
            appManager.doorLockBLEDevice.closeDevice();
        }
        unregisterReceiver(receiver);
    }

    /**
     * Lets in-process clients reach this service instance directly.
     */
    public class LocalBinder extends Binder {
        public DoorLockService getService() {
            return DoorLockService.this;
        }
    }

    /**
     * Null until a scan has seen an "a-" device with manufacturer data; callers parse it base 16.
     */
    public String getK0() {
        return k0;
    }

    public String getK1() {
        return k1;
    }

    /**
     * Authorization is added only for a non-empty stored token; systemType is always "11".
     */
    protected HashMap<String, String> getDefaultHeader() {

        SharedPreference sharePreference = SharedPreference.getInstance(this, FrameApplication.getInstance().getSharePreferenceName());
        HashMap<String, String> headers = new HashMap<>();
        String token = sharePreference.getString("TOKEN");
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", token);
        }
        headers.put("systemType", "11");
        return headers;
    }
}
