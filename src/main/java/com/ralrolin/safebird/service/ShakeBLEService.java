/*
 * Runs a bound Android service that owns Bluetooth LE GATT connections and turns their callbacks
 * into app-wide broadcasts. A client binds, gets the service through LocalBinder, then calls
 * connect with a device. The connection is opened on the handler created in onBind and stored both
 * in gatt and in the static list arrayGatts. Later reads, writes, notification setup and service
 * queries find the connection in that list by device address. Results arrive in bleGattCallback,
 * which sends intents using the ACTION_ constants and attaches characteristic bytes and UUID under
 * EXTRA_DATA and RFSTAR_CHARACTERISTIC_ID.
 */
package com.ralrolin.safebird.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.ralrolin.safebird.ble.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressLint("NewApi")
public final class ShakeBLEService extends Service {
    public final static String TAG = "bleservice";
    /**
     * Receivers must register for these exact action strings; the two extra keys below are filled
     * only by the characteristic form of broadcastUpdate.
     */
    public final static String ACTION_GATT_CONNECTED = "com.rfstar.kevin.service.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.rfstar.kevin.service.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_CONNECTING = "com.rfstar.kevin.service.ACTION_GATT_CONNECTING";
    public final static String ACTION_GAT_RSSI = "com.rfstar.kevin.service.RSSI";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.rfstar.kevin.service.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.rfstar.kevin.service.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA = "com.rfstar.kevin.service.EXTRA_DATA";
    public final static String RFSTAR_CHARACTERISTIC_ID = "com.rfstar.kevin.service.characteristic";

    private final IBinder kBinder = new LocalBinder();
    /**
     * Most recently opened connection; close and onUnbind act only on this one, while the
     * per-device methods search arrayGatts instead.
     */
    private BluetoothGatt gatt;
    /**
     * Static, so the list is shared by every instance of the service and outlives any one of them.
     */
    private static ArrayList<BluetoothGatt> arrayGatts = new ArrayList<BluetoothGatt>();
    /**
     * Created in onBind, so initBluetoothDevice must not run before the service is bound, or
     * handler is still null.
     */
    private Handler handler;
    private final BluetoothGattCallback bleGattCallback = new BluetoothGattCallback()
    {


        public void onConnectionStateChange(BluetoothGatt gatt, int status,int newState)
        {
            String action="";
            // Connecting is followed at once by service discovery, whose result comes back in
            // onServicesDiscovered; a disconnect closes the GATT but does not remove it from
            // arrayGatts, which only close and disconnect do.
            if (newState  == BluetoothGatt.STATE_CONNECTED)
            {
                action = ACTION_GATT_CONNECTED;
                gatt.discoverServices();	//发现服务
            }
            else if(newState  == BluetoothGatt.STATE_DISCONNECTED)
            {
                action = ACTION_GATT_DISCONNECTED;
                gatt.close();
            }

            if(action != null && !action.equals(""))		//其他状态不发送广播
                broadcastUpdate(action);	//发送状态广播
        }

        public void onServicesDiscovered(BluetoothGatt gatt,int status)
        {
            Log.w(TAG, "eeeeeeee  onServicesDiscovered received: " + status);
            // getSupportedGattServices gives a useful list only after this broadcast, because
            // getServices stays empty until discovery has finished.
            if (BluetoothGatt.GATT_SUCCESS == status)
            {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            } else
            {
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        public void onCharacteristicRead(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic,int status)
        {
            if (BluetoothGatt.GATT_SUCCESS == status)
                broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
            else
                Log.d(TAG, "onCharacteristicRead received: " + status);

        }

        public void onCharacteristicWrite(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic,int status)
        {
            System.out.println("back write " + Tools.byte2Hex(characteristic.getValue()));
            // Any other status prints nothing.
            if(BluetoothGatt.GATT_SUCCESS == status)
                System.out.println("back write success");
            else if (BluetoothGatt.GATT_FAILURE == status)
                System.out.println("back write failure");
        }

        // Notifications reuse ACTION_DATA_AVAILABLE, so a receiver sees pushed values and read
        // results under the same action.
        public void onCharacteristicChanged(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic)
        {
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
            System.out.println("notification " + Tools.byte2Hex(characteristic.getValue()));
        }

        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status)
        {
            // The broadcast carries no RSSI value, which is only logged, and it is sent only when
            // connect() on this GATT returns true.
            if(gatt.connect())
            {
                broadcastUpdate(ACTION_GAT_RSSI);
                Log.d(TAG, "11111111111111111 onReadRemoteRssi  : " + rssi);
            }

        }
    };

    @Override
    public IBinder onBind(Intent intent)
    {
        // Handler() binds to the looper of the thread running onBind, which Android calls on the
        // main thread, so connectGatt later runs there.
        this.handler = new Handler();
        return this.kBinder;
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        // Only the latest connection is closed here; other entries in arrayGatts stay open.
        if (this.gatt != null)
            this.gatt.close();
        return super.onUnbind(intent);
    }

    /**
     * Returns true as soon as the connection task is queued, not when it succeeds; success shows
     * up later as ACTION_GATT_CONNECTED. The list is emptied before the posted task adds the new
     * GATT, so lookups by address find nothing in between.
     */
    public boolean initBluetoothDevice(final BluetoothDevice device)
    {
        System.out.println(device.getName() + ": 蓝牙设备正准备连接");
        // 把当前的链接清空

        if (arrayGatts != null && arrayGatts.size() > 0) {
            for (int i=0; i<arrayGatts.size(); i++) {
                BluetoothGatt tkBluetoothGatt = arrayGatts.get(i);
                if (tkBluetoothGatt != null) {
                    tkBluetoothGatt.close();
                }
            }
            arrayGatts.clear();
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("已连接设备数：" + arrayGatts.size());
                // autoConnect is false, so Android makes a direct connection attempt instead of
                // waiting for the device to come into range.
                gatt = device.connectGatt(ShakeBLEService.this, false,bleGattCallback);
                arrayGatts.add(gatt);
            }
        });
        return true;
    }

    public void close()
    {
        if (gatt != null) {
            gatt.close();
            // Removed from the list so later lookups by address no longer return the closed
            // object.
            arrayGatts.remove(gatt);
            gatt = null;
        }
    }

    public void disconnect(BluetoothDevice device)
    {
        BluetoothGatt localGatt=getBluetoothGatt(device);	//获取Gatt对象

        if (localGatt == null)
        {
            Log.w(TAG, "kBluetoothGatt 不能断开连接");
            return;
        }
        // Only requests the disconnect; the GATT is closed later in onConnectionStateChange when
        // STATE_DISCONNECTED arrives, by which time it has already left the list.
        localGatt.disconnect();		//断开连接并从列表中移除
        arrayGatts.remove(localGatt);
    }

    public boolean connect(BluetoothDevice device){
        return initBluetoothDevice(device);
    }

    // 发送广播，主要是ACTION
    private void broadcastUpdate(String action)
    {
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    //发送带特征值数据的广播
    private void broadcastUpdate(String action,
                                 BluetoothGattCharacteristic characteristic)
    {
        Intent intent = new Intent(action);


        byte[] data = characteristic.getValue();

        // For a null or empty value the intent goes out with no extras, so receivers must allow
        // EXTRA_DATA and the UUID key to be missing.
        if (data != null && data.length > 0)
        {
            intent.putExtra(EXTRA_DATA, characteristic.getValue());
            intent.putExtra(RFSTAR_CHARACTERISTIC_ID, characteristic.getUuid().toString());
        }


        sendBroadcast(intent);
    }

    public void readValue(BluetoothDevice device , BluetoothGattCharacteristic characteristic)
    {
        BluetoothGatt localGatt=getBluetoothGatt(device);	//获取Gatt对象
        if(localGatt == null)
            Log.w("", "kBluetoothGatt 为没有初始化，所以不能读取数据");
        else
            localGatt.readCharacteristic(characteristic);
    }

    public void writeValue(BluetoothDevice device,BluetoothGattCharacteristic characteristic)
    {
        BluetoothGatt localGatt=getBluetoothGatt(device);	//获取Gatt对象
        if (localGatt == null)
            Log.w(TAG, "kBluetoothGatt 为没有初始化，所以不能写入数据");
        else
        {
            localGatt.writeCharacteristic(characteristic);
            Log.d(TAG, "55 connect :  连接上  数量： " + arrayGatts.size());
        }
    }

    public void setCharacteristicNotification(BluetoothDevice device, BluetoothGattCharacteristic characteristic, boolean enabled)
    {
        BluetoothGatt localGatt=getBluetoothGatt(device);	//获取Gatt对象
        if (localGatt == null)
            Log.w(TAG, "kBluetoothGatt 为没有初始化，所以不能发送使能数据");
        else
        {
            // Writing the enable or disable value to this descriptor on the device is what
            // switches its notifications; setCharacteristicNotification alone only routes local
            // callbacks to onCharacteristicChanged.
            UUID localUUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(localUUID);
            if (enabled)
            {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            else
            {
                descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            }
            localGatt.setCharacteristicNotification(characteristic, enabled);
            localGatt.writeDescriptor(descriptor);
        }
    }

    public List<BluetoothGattService> getSupportedGattServices(BluetoothDevice device)
    {
        List<BluetoothGattService> services;
        BluetoothGatt localGatt=getBluetoothGatt(device);	//获取Gatt对象
        if (localGatt == null)
        {
            // Null rather than an empty list when the device has no stored connection, so callers
            // must check for it.
            services = null;
            Log.w(TAG, "111111111111  services is null ");
        }
        else
        {
            services = localGatt.getServices();
        }
        return services;
    }

    /**
     * 按设备地址从已保存的连接中查找对应的Gatt对象
     */
    private BluetoothGatt getBluetoothGatt(BluetoothDevice device)
    {
        BluetoothGatt localGatt = null;
        // The loop always runs to the end, so if two entries share one address the later one is
        // returned.
        for (BluetoothGatt tmpGatt : arrayGatts)
        {
            if( tmpGatt.getDevice().getAddress().equals(device.getAddress()))
            {
                localGatt = tmpGatt;
            }
        }
        return localGatt;
    }

    /**
     * Gives clients in the same process a direct reference to the running service.
     */
    public class LocalBinder extends Binder
    {
        public ShakeBLEService getService(){
            return ShakeBLEService.this;
        }
    }
    @Override
    public void onDestroy()
    {
        this.close();
        System.out.println("ShakeBLEService close");
        super.onDestroy();
    }
}
