/*
 * Runs in the background and tries to open a nearby door lock when the phone is shaken. A strong
 * accelerometer reading starts a Bluetooth scan. Lock names that start with "zwz" and appear in
 * the stored door list are collected for 300 ms, and the one with the strongest RSSI becomes
 * appManager.shakeBLEDevice. Once its services are found, the service turns on notifications and
 * writes the current time, and a reply containing UV0 sends an in/out history broadcast. The
 * canShake and shaken flags and the two parallel lists are shared by the sensor callback, both
 * discovery paths, the GATT callbacks and the timeout.
 */
package com.ralrolin.safebird.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.ralrolin.frame.application.FrameApplication;
import com.ralrolin.library.base.SharedPreference;
import com.ralrolin.safebird.application.AppManager;
import com.ralrolin.safebird.bean.DoorInfo;
import com.ralrolin.safebird.ble.ShakeBLEBaseDevice;
import com.ralrolin.safebird.ble.ShakeBLEDevice;
import com.ralrolin.safebird.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Gets callbacks from three sources: AppManager scan results, accelerometer readings and GATT
 * events forwarded by ShakeBLEBaseDevice.
 */
public class ShakeService extends Service implements AppManager.RFStarManageListener
        , SensorEventListener, ShakeBLEBaseDevice.RFStarBLEBroadcastReceiver
{

    private AppManager appManager;
    private SensorManager sensorManager;
    private Sensor sensor;
    private Handler handler;
    private Vibrator vibrator;   //手机振动

    /**
     * Parallel to rssiList: the entry at index i there is the RSSI of the device at index i here.
     * Both lists are filled and cleared together, and an empty list marks that no 300 ms
     * collection window is open.
     */
    private List<BluetoothDevice> searchBlueToothList;
    private List<Integer> rssiList;
    /**
     * Cleared on each accepted shake and set again only by the UV0 reply, a GATT disconnect or
     * timeoutRunnable, so one attempt runs at a time.
     */
    private boolean canShake = true;
    /**
     * The lock picked in the last window, kept so the UV0 handler can put its name into the
     * history broadcast.
     */
    private BluetoothDevice hightBluetoothDevice;
    /**
     * Compared with |x|+|y|+|z| in m/s², not with the vector length. Gravity alone adds about 9.8,
     * so a reading of x=20, y=15, z=9 sums to 44 and counts as a shake, while a phone lying still
     * never does.
     */
    private int shakeThreshold = 40;  //判定手机晃动程度（值越大，全面摇动才能开门）

    /**
     * Set by a reading that passes the threshold and cleared when shaking is re-armed. The
     * classic-discovery receiver only picks a device while this is true.
     */
    private boolean shaken = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("ShakeService onCreate");

        // Created in onCreate, which runs on the service's main thread, so every posted step below
        // runs on that thread in posting order.
        handler = new Handler();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {//加速度感应器,还有其他很多种感应器
                // If the phone has no accelerometer, no listener is registered and a shake can
                // never start an attempt.
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
        //铃声
        RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);
        //振动
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // appManager.shakeBLEDevice holds the current lock connection, and every close path below
        // reads it from here.
        appManager = new AppManager(this);
        //广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        // Only classic discovery results reach this receiver; BLE scan results come in through
        // RFstarBLEManageListener instead.
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Posted 10000 ms (10 s) after a shake. If no UV0 reply or disconnect has re-armed shaking by
     * then, it stops the scan, closes the device and re-arms it.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing if the UV0 reply or a disconnect has already re-armed shaking.
            if(!canShake){
                if(appManager != null && appManager.shakeBLEDevice != null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            appManager.shakeBLEDevice.closeDevice();
                        }
                    });
                }
                appManager.stopScanBluetoothDevice();
                canShake = true;
                shaken=false;
            }
        }
    };

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 当发现新设备时
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices without a name are skipped, because matching below is by name only.
                if (bluetoothDevice == null || bluetoothDevice.getName() == null)
                    return;
                short rssi1 = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                System.out.println(bluetoothDevice.getName() + " | " + bluetoothDevice.getAddress() + " | " + rssi1);
                String deviceName = bluetoothDevice.getName();
                // The name must start with "zwz" and also match exactly one of the stored lock
                // names, since hasDevice relies on List.contains.
                if(deviceName != null && (deviceName.startsWith("zwz")) && hasDevice(getCanOpenDeviceList(),deviceName)){
                    if (searchBlueToothList == null)
                        searchBlueToothList = new ArrayList<BluetoothDevice>();
                    if (rssiList == null)
                        rssiList = new ArrayList<Integer>();
                    // Later matches during an open window are only appended. Only the first match
                    // of a window schedules the 300 ms selection below.
                    if (searchBlueToothList.size() > 0) {
                        searchBlueToothList.add(bluetoothDevice);
                        rssiList.add((int) rssi1);
                    } else if (searchBlueToothList.size() == 0) {
                        searchBlueToothList.add(bluetoothDevice);
                        rssiList.add((int) rssi1);
                        // If no shake is pending, the first match is dropped right away, so the
                        // list stays empty and no connection is made.
                        if(shaken){
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    appManager.stopScanBluetoothDevice();
                                    if (searchBlueToothList != null && searchBlueToothList.size() > 0) {
                                        int position = 0;
                                        int hightRssi = 0;
                                        // Keeps the highest RSSI. The strict > keeps the earlier
                                        // device on a tie, so RSSIs of -70, -55 and -55 give
                                        // position 1. The start value comes from index 0 rather
                                        // than 0 because RSSI values are negative.
                                        for (int i = 0; i < searchBlueToothList.size(); i++) {
                                            System.out.println("已找到蓝牙设备 :" + searchBlueToothList.get(i).getName() + ":" + rssiList.get(i));
                                            if (i == 0) {
                                                hightRssi = rssiList.get(0);
                                                position = 0;
                                            } else {
                                                if (rssiList.get(i) > hightRssi) {
                                                    hightRssi = rssiList.get(i);
                                                    position = i;
                                                }
                                            }
                                        }
                                        hightBluetoothDevice = searchBlueToothList.get(position);
                                        // Replaces any earlier device object and makes this
                                        // service its delegate, so its GATT events come back to
                                        // onReceive.
                                        appManager.shakeBLEDevice = new ShakeBLEDevice(ShakeService.this, hightBluetoothDevice);
                                        appManager.shakeBLEDevice.setBLEBroadcastDelegate(ShakeService.this);
                                    }
                                    // Emptying both lists lets the next matching device open a new
                                    // window.
                                    searchBlueToothList.clear();
                                    rssiList.clear();
                                }
                            },300);
                        } else {
                            searchBlueToothList.clear();
                            rssiList.clear();
                        }
                    }
                }
            }
        }
    };


    /**
     * Maps the serialized door list stored under "doorList" to its Bluetooth names. It returns an
     * empty list when nothing is stored or getBean fails to read it.
     */
    private List<String> getCanOpenDeviceList() {
        List<DoorInfo.InfoListBean> infoListBeen = (List<DoorInfo.InfoListBean>) getBean(this, "doorList");
        List<String> result = new ArrayList<String>();
        if (infoListBeen == null) {
            return result;
        }
        for (int i = 0; i < infoListBeen.size(); i++) {
            result.add(infoListBeen.get(i).getBlueTooth());
        }
        return result;
    }



    /**
     * Starts an attempt only while the app is in the foreground, the login screen is not showing
     * and no attempt is running.
     */
    @Override
    public synchronized void onSensorChanged(SensorEvent sensorEvent) {
        int type = sensorEvent.sensor.getType();//得到传感器类型

        float[] r = sensorEvent.values;//值组，长度最少3，来判断三个轴的加速度 x,y,z

        float x = r[0];
        float y = r[1];
        float z = r[2];

        boolean isAppBackground = Utils.isApplicationBroughtToBackground(this);
        boolean isLoginActivityRunning = Utils.isForeground(this, "com.ralrolin.safebird.activity.login.LoginActivity");

        if (!isAppBackground && !isLoginActivityRunning && type == Sensor.TYPE_ACCELEROMETER && canShake) {
            if (Math.abs(x) + Math.abs(y) + Math.abs(z) >= shakeThreshold) {
                shaken = true;
                List<String> deviceNameList = getCanOpenDeviceList();
                // With no stored doors, shaken is set but canShake stays true, so no scan or
                // timeout starts and later readings can try again.
                if (deviceNameList.size() == 0) {

                } else {
                    // Cleared before the scan starts, so later readings are ignored until one of
                    // the re-arm paths runs.
                    canShake = false;
                    // Stops a leftover scan so that startScanBluetoothDevice begins a fresh one.
                    if(appManager.isScanning()){
                        appManager.stopScanBluetoothDevice();
                    }
                    vibrator.vibrate(1000);
                    System.out.println("#####可连接设备名称#####");
                    for (int i = 0; i < deviceNameList.size(); i++) {
                        System.out.println(deviceNameList.get(i));
                    }
                    System.out.println("#######################");
                    // Routes this scan's results to RFstarBLEManageListener.
                    appManager.setRFstarBLEManagerListener(this);
                    appManager.startScanBluetoothDevice();
                    // Timeout for this attempt. It is cancelled when the UV0 reply or a disconnect
                    // arrives.
                    handler.postDelayed(timeoutRunnable,10000);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void RFstarBLEManageStartScan() {

    }

    @Override
    public void RFstarBLEManageStopScan() {

    }

    /**
     * Scan callback from AppManager. It uses the same 300 ms window and strongest-RSSI choice as
     * the discovery receiver, but does not depend on shaken.
     */
    @Override
    public void RFstarBLEManageListener(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        // Uses the same name filter as the classic discovery receiver.
        String deviceName = bluetoothDevice.getName();
        System.out.println(deviceName + ":" + rssi);
        if(deviceName != null && (deviceName.startsWith("zwz")) && hasDevice(getCanOpenDeviceList(),deviceName)){
            if (searchBlueToothList == null) {
                searchBlueToothList = new ArrayList<BluetoothDevice>();
            }
            if (rssiList == null) {
                rssiList = new ArrayList<Integer>();
            }
            if (searchBlueToothList.size() > 0) {
                searchBlueToothList.add(bluetoothDevice);
                rssiList.add(rssi);
            } else if (searchBlueToothList.size() == 0) {
                searchBlueToothList.add(bluetoothDevice);
                rssiList.add(rssi);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (appManager != null) {
                            appManager.stopScanBluetoothDevice();
                        }
                        if (searchBlueToothList != null && searchBlueToothList.size() > 0) {
                            int position = 0;
                            int hightRssi = 0;
                            for (int i = 0; i < searchBlueToothList.size(); i++) {
                                System.out.println("已找到蓝牙设备 :" + searchBlueToothList.get(i).getName() + ":" + rssiList.get(i));
                                if (i == 0) {
                                    hightRssi = rssiList.get(0);
                                    position = 0;
                                } else {
                                    if (rssiList.get(i) > hightRssi) {
                                        hightRssi = rssiList.get(i);
                                        position = i;
                                    }
                                }
                            }
                            hightBluetoothDevice = searchBlueToothList.get(position);
                            appManager.shakeBLEDevice = new ShakeBLEDevice(ShakeService.this, hightBluetoothDevice);
                            appManager.shakeBLEDevice.setBLEBroadcastDelegate(ShakeService.this);
                        }
                        searchBlueToothList.clear();
                        rssiList.clear();
                    }
                },300);
            }
        }
    }

    /**
     * connectedOrDis runs first for every event, so a disconnect re-arms shaking before the
     * branches below run.
     */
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

                // Both steps are posted from the same moment, so the 200 ms step (read and turn on
                // notifications on ffe4) runs before this 600 ms time write.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String currentTime = getTime();
                        System.out.println("设置门锁时间：" + currentTime);
                        // Sends "UV", then a 12-digit local time (two digits each for year, month,
                        // day, hour, minute and second), then a newline, to characteristic ffe9 of
                        // service ffe5.
                        byte[] timeData = new String("UV" + currentTime + "\n").getBytes();
                        appManager.shakeBLEDevice.writeValue("ffe5", "ffe9", timeData);
                    }
                }, 600);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        appManager.shakeBLEDevice.readValue("ffe0", "ffe4");
                        appManager.shakeBLEDevice.setNotification("ffe0", "ffe4", true);
                    }
                }, 200);
            }
        } else if ("com.rfstar.kevin.service.ACTION_DATA_AVAILABLE".equals(action)) {
            //有数据流
            if (uuid.contains("ffe4")) {
                // Replies come from characteristic ffe4 and are decoded as GB2312; an unsupported
                // charset is only printed.
                String resultValue = "";
                byte[] byteArray = intent.getByteArrayExtra("com.rfstar.kevin.service.EXTRA_DATA");
                try {
                    resultValue = new String(byteArray, "GB2312");
                    System.out.println("resultValue : " + resultValue);
                    System.out.println("macData:" + macData);

                    // Any reply containing UV0 counts as success. Other replies are ignored, so
                    // the timeout or a disconnect re-arms shaking instead.
                    if (resultValue.contains("UV0")) {
                        //开门成功
                        handler.removeCallbacks(timeoutRunnable);
                        // Tells listeners of this action which lock was used, by its device name.
                        Intent bIntent = new Intent("com.ralrolin.safebird.inouthistory");
                        bIntent.putExtra("blueTooth",hightBluetoothDevice.getName());
                        sendBroadcast(bIntent);
                        //继续扫描
                        canShake = true;
                        shaken = false;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (appManager != null && appManager.shakeBLEDevice != null) {
                                    appManager.shakeBLEDevice.closeDevice();
                                }
                            }
                        });
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Formats the phone's current time in its local time zone as yyMMddHHmmss, the form written to
     * the lock.
     */
    String getTime() {
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * Handles only connect and disconnect. On a disconnect the attempt's timeout is cancelled, the
     * device is closed on the handler thread and shaking is re-armed.
     */
    protected void connectedOrDis(String action) {
        if ("com.rfstar.kevin.service.ACTION_GATT_CONNECTED".equals(action)) {
            System.out.println("连接完成");

        } else if ("com.rfstar.kevin.service.ACTION_GATT_DISCONNECTED".equals(action)) {
            System.out.println("连接断开");
            handler.removeCallbacks(timeoutRunnable);
            if (appManager != null && appManager.shakeBLEDevice != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        appManager.shakeBLEDevice.closeDevice();
                    }
                });
            }
            shaken=false;
            canShake = true;
        }
    }

    /**
     * Returns false for a null or empty list; otherwise it checks for an exact, case-sensitive
     * match.
     */
    private  boolean hasDevice(List<String> nameList , String deviceName){
        if(nameList != null && nameList.size() > 0){
            if(nameList.contains(deviceName)){
                return true;
            }
                return false;
        }
            return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the receiver and sensor registrations made in onCreate, and ends a running
        // attempt: its pending steps, its scan and its connection.
        unregisterReceiver(receiver);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        handler.removeCallbacksAndMessages(null);
        appManager.stopScanBluetoothDevice();
        if (appManager.shakeBLEDevice != null) {
            appManager.shakeBLEDevice.closeDevice();
        }
        System.out.println("ShakeService onDestory");
    }

    /**
     * Java-serializes obj, Base64-encodes it with the default flags and commits the text under key
     * in the app's shared preference file. Objects that are not Serializable throw
     * IllegalArgumentException instead.
     */
    protected void putBean(Context mCtx, String key, Object obj) {
        if (obj instanceof Serializable) {// obj必须实现Serializable接口，否则会出问题
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(obj);
                String string64 = new String(
                        Base64.encode(baos.toByteArray(), 0));

                SharedPreference setting = SharedPreference
                        .getInstance(this, FrameApplication
                                .getInstance().getSharePreferenceName());
                setting.putString(key, string64);
                setting.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            throw new IllegalArgumentException(
                    "the obj must implement Serializble");
        }
    }

    /**
     * Reverses putBean: a stored empty string gives null. Any read, decode or class error is
     * printed and also gives null, which callers such as getCanOpenDeviceList treat as no doors.
     */
    protected Object getBean(Context mCtx, String key) {
        Object obj = null;
        try {

            SharedPreference setting = SharedPreference
                    .getInstance(this, FrameApplication
                            .getInstance().getSharePreferenceName());
            String objBase64 = setting.getString(key);
            if (objBase64.equals("")) {
                obj = null;
            } else {
                byte[] base64Bytes = Base64
                        .decode(objBase64.getBytes(), Base64.NO_PADDING);
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        base64Bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                obj = ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Closes the current lock connection on the handler thread, then lets Context unbind as usual.
     */
    @Override
    public void unbindService(ServiceConnection conn) {
        if (appManager != null && appManager.shakeBLEDevice != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    appManager.shakeBLEDevice.closeDevice();
                }
            });
        }
        super.unbindService(conn);
    }
}
