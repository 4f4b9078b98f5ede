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

import com.ralrolin.frame.base.RxBaseActivity;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.Manifest;
import com.ralrolin.safebird.application.AppManager;
import com.ralrolin.safebird.bean.DoorInfo;
import com.ralrolin.safebird.ble.ShakeBLEBaseDevice;
import com.ralrolin.safebird.ble.ShakeBLEDevice;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 门禁控制服务（物业管理员常开/关闭门禁）
 * <p>
 * Bound by DoorControlActivity. While bound it scans for gates whose Bluetooth name starts with
 * the bind extra "startWithStr" ("zwz") and is one of the names stored under "doorControlList",
 * and reports each one once with the broadcast {@link #ACTION_DEVICE}. A
 * {@link #ACTION_CONNECT} broadcast ({@code device}, {@code action} "UQ0\n" open / "UR0\n" close)
 * connects that gate, enables notify on ffe0/ffe4, writes the command to ffe5/ffe9 and waits for
 * the gate's GB2312 reply on ffe4. The reply, a timeout or a disconnect ends the command with
 * {@link #ACTION_GONE_PROGRESS}.
 */
public class DoorControlService extends Service implements AppManager.RFStarManageListener
        , ShakeBLEBaseDevice.RFStarBLEBroadcastReceiver {

    /** Sent for each gate found: extras deviceName, deviceAddress, device. */
    public static final String ACTION_DEVICE = "com.ralrolin.safebird.device";
    /** Received: extras device (BluetoothDevice) and action (the command string). */
    public static final String ACTION_CONNECT = "com.ralrolin.safebird.door.control.connect";
    /** Sent when a command has ended, however it ended. */
    public static final String ACTION_GONE_PROGRESS = "com.ralrolin.safebird.door.control.goneprogress";

    /** 开门 */
    public static final String COMMAND_OPEN = "UQ0\n";
    /** 关门 */
    public static final String COMMAND_CLOSE = "UR0\n";

    /** How long a command may wait for the gate's reply. */
    private static final long COMMAND_TIMEOUT = 10000;

    private final IBinder iBinder = new LocalBinder();
    private Handler handler;
    private AppManager appManager;
    private boolean receiverRegistered;

    /** Prefix of the gate names, from the bind intent; "zwz" when absent. */
    private String startWithStr = "zwz";
    /** MAC addresses already reported with ACTION_DEVICE. */
    private final Set<String> reportedAddresses = new HashSet<>();

    /** The gate connected now (or being connected), or null. */
    private BluetoothDevice connectDevice;
    /** Set when the current handle reports ACTION_GATT_CONNECTED. */
    private boolean gattConnected;
    /** Set once services are discovered and notify on ffe4 is enabled. */
    private boolean deviceReady;
    /** The command to write next, or being answered now ("UQ0\n" / "UR0\n"). */
    private String command;
    /** Set when the command has been written; only then does an ffe4 value count as its reply. */
    private boolean waitingReply;
    /** Set while a command runs, so its end sends goneprogress exactly once. */
    private boolean commandRunning;

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_CONNECT.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra("device");
                String doorAction = intent.getStringExtra("action");
                startCommand(device, doorAction);
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        String prefix = intent.getStringExtra("startWithStr");
        if (!TextUtils.isEmpty(prefix)) {
            startWithStr = prefix;
        }
        // The handler is created here, and the receiver that leads to startCommand is registered
        // only after it, so startCommand always has a handler.
        handler = new Handler();
        appManager = new AppManager(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CONNECT);
        // Only broadcasts from senders holding this permission reach the receiver, so a sender of
        // ACTION_CONNECT needs it.
        registerReceiver(receiver, intentFilter, Manifest.permission.JPUSH_MESSAGE, null);
        receiverRegistered = true;
        startScan();
        System.out.println("DoorControlService onBind " + startWithStr);
        return iBinder;
    }

    private void startScan() {
        if (appManager == null) {
            return;
        }
        // A running scan is stopped before the listener is set again, so the restarted scan
        // reports to this service.
        if (appManager.isScanning()) {
            appManager.stopScanBluetoothDevice();
        }
        appManager.setRFstarBLEManagerListener(this);
        appManager.startScanBluetoothDevice();
    }

    /**
     * Bluetooth names of the gates stored under "doorControlList"; empty when nothing is stored.
     */
    private List<String> getCanOpenDeviceList() {
        List<String> result = new ArrayList<String>();
        List<DoorInfo.InfoListBean> infoListBeen =
                (List<DoorInfo.InfoListBean>) RxBaseActivity.getBean(this, "doorControlList");
        if (infoListBeen == null) {
            return result;
        }
        for (int i = 0; i < infoListBeen.size(); i++) {
            String blueTooth = infoListBeen.get(i).getBlueTooth();
            if (blueTooth != null) {
                result.add(blueTooth);
            }
        }
        return result;
    }

    @Override
    public void RFstarBLEManageListener(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        String deviceName = bluetoothDevice.getName();
        if (deviceName == null || !deviceName.startsWith(startWithStr)) {
            return;
        }
        String address = bluetoothDevice.getAddress();
        // reportedAddresses is never cleared while the service lives. A gate is reported once, and
        // a rescan after a command reports only gates not seen before.
        if (reportedAddresses.contains(address)) {
            return;
        }
        // Exact, case-sensitive name match, as ShakeService does.
        if (!getCanOpenDeviceList().contains(deviceName)) {
            return;
        }
        System.out.println("门禁设备 :" + deviceName + " | " + address + " | " + rssi);
        reportedAddresses.add(address);
        Intent intent = new Intent(ACTION_DEVICE);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("deviceAddress", address);
        intent.putExtra("device", bluetoothDevice);
        sendBroadcast(intent);
    }

    @Override
    public void RFstarBLEManageStartScan() {

    }

    @Override
    public void RFstarBLEManageStopScan() {

    }

    /**
     * Runs one open/close command on device. The same gate, still connected and ready, gets the
     * command written at once; any other gate is connected first (the previous one is closed).
     */
    private void startCommand(BluetoothDevice device, String doorAction) {
        if (device == null || TextUtils.isEmpty(doorAction)) {
            sendBroadcast(new Intent(ACTION_GONE_PROGRESS));
            return;
        }
        // The earlier command's timeout is dropped first. Otherwise it could end this command
        // early.
        handler.removeCallbacks(timeoutRunnable);
        command = doorAction;
        waitingReply = false;
        commandRunning = true;
        // The 10000 ms start covers connecting, service discovery, the notify setup and the reply.
        // A connection that never comes up ends here.
        handler.postDelayed(timeoutRunnable, COMMAND_TIMEOUT);

        // A gate that is still ready skips reconnecting. finishCommand keeps the connection open
        // for this.
        if (appManager.shakeBLEDevice != null && deviceReady && connectDevice != null
                && connectDevice.getAddress().equals(device.getAddress())) {
            writeCommand();
            return;
        }

        // The scan is stopped before connecting to the new gate, and closeDevice resets every
        // connection flag.
        if (appManager.isScanning()) {
            appManager.stopScanBluetoothDevice();
        }
        closeDevice();
        connectDevice = device;
        System.out.println("连接门禁：" + device.getName());
        appManager.shakeBLEDevice = new ShakeBLEDevice(DoorControlService.this, device);
        appManager.shakeBLEDevice.setBLEBroadcastDelegate(DoorControlService.this);
    }

    private void writeCommand() {
        if (appManager == null || appManager.shakeBLEDevice == null || command == null) {
            return;
        }
        System.out.println("门禁指令：" + command.trim());
        // The commands are plain ASCII, so the default charset gives the same bytes.
        byte[] data = command.getBytes();
        // Set before the write, so a reply that arrives straight away still counts.
        waitingReply = true;
        appManager.shakeBLEDevice.writeValue("ffe5", "ffe9", data);
    }

    /**
     * No reply in time: the gate is dropped and the command reported as failed.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (commandRunning) {
                System.out.println("门禁指令超时");
                closeDevice();
                finishCommand(false);
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent, String macData, String uuid) {
        String action = intent.getAction();
        connectedOrDis(action);
        if ("com.rfstar.kevin.service.ACTION_GATT_CONNECTED".equals(action)) {
            //连接完成
        } else if ("com.rfstar.kevin.service.ACTION_GATT_DISCONNECTED".equals(action)) {
            //连接断开
        } else if ("com.rfstar.kevin.service.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            //发现服务
            if (appManager != null && appManager.shakeBLEDevice != null) {
                // The steps below act only if this handle is still the current one.
                final ShakeBLEDevice device = appManager.shakeBLEDevice;
                // Both steps run only if the captured handle is still current. A close or new
                // connection in the meantime makes them do nothing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (appManager != null && appManager.shakeBLEDevice == device) {
                            appManager.shakeBLEDevice.setNotification("ffe0", "ffe4", true);
                        }
                    }
                }, 200);

                // After the notify descriptor write, so the gate's reply is delivered.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (appManager != null && appManager.shakeBLEDevice == device) {
                            deviceReady = true;
                            if (commandRunning) {
                                writeCommand();
                            }
                        }
                    }
                }, 600);
            }
        } else if ("com.rfstar.kevin.service.ACTION_DATA_AVAILABLE".equals(action)) {
            //有数据流
            if (uuid.contains("ffe4") && waitingReply && command != null) {
                byte[] byteArray = intent.getByteArrayExtra("com.rfstar.kevin.service.EXTRA_DATA");
                if (byteArray == null) {
                    return;
                }
                try {
                    String resultValue = new String(byteArray, "GB2312");
                    System.out.println("resultValue : " + resultValue);
                    System.out.println("macData:" + macData);
                    // "UQ0\n" is answered with "UQ0", "UR0\n" with "UR0"; any other reply is a
                    // failure.
                    finishCommand(resultValue.contains(command.trim()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Ends the running command: hides the screen's progress and tells the outcome.
     */
    private void finishCommand(boolean success) {
        // These are cleared even when no command runs. The commandRunning check makes a second
        // end, such as a disconnect after the reply, send nothing.
        handler.removeCallbacks(timeoutRunnable);
        waitingReply = false;
        if (!commandRunning) {
            return;
        }
        commandRunning = false;
        // Looks for further gates again until the next command.
        startScan();
        // command is not cleared here, so it still names the command that just ended.
        boolean open = COMMAND_OPEN.equals(command);
        sendBroadcast(new Intent(ACTION_GONE_PROGRESS));
        if (success) {
            SnackBarUtil.show(this, open ? "开门成功" : "关门成功");
        } else {
            SnackBarUtil.show(this, open ? "开门失败" : "关门失败");
        }
    }

    protected void connectedOrDis(String action) {
        if ("com.rfstar.kevin.service.ACTION_GATT_CONNECTED".equals(action)) {
            System.out.println("连接完成");
            gattConnected = true;
        } else if ("com.rfstar.kevin.service.ACTION_GATT_DISCONNECTED".equals(action)) {
            // ShakeBLEService's broadcasts name no device: a disconnect before this handle's
            // connect is the previous gate's late one. A connection that fails outright is
            // ended by timeoutRunnable instead.
            if (!gattConnected) {
                return;
            }
            System.out.println("连接断开");
            closeDevice();
            finishCommand(false);
        }
    }

    /**
     * Drops the current gate connection, if any.
     */
    private void closeDevice() {
        // The flags are reset before closing, so callbacks from the old handle find nothing ready
        // and no reply awaited.
        gattConnected = false;
        deviceReady = false;
        waitingReply = false;
        if (appManager != null && appManager.shakeBLEDevice != null) {
            appManager.shakeBLEDevice.closeDevice();
            appManager.shakeBLEDevice = null;
        }
        // With no current gate, the next command always connects again.
        connectDevice = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // This drops the timeout and any pending notify/write steps, so none runs after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }
        if (appManager != null) {
            appManager.stopScanBluetoothDevice();
        }
        closeDevice();
        // The flag keeps unregisterReceiver from running without a registration, which would
        // throw.
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(receiver);
        }
        System.out.println("DoorControlService onDestroy");
    }

    public class LocalBinder extends Binder {
        public DoorControlService getService() {
            return DoorControlService.this;
        }
    }
}
