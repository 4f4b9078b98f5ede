/*
 * Binds DoorControl entries so that a connected entry shows a status text and any other entry
 * shows a connect button. Tapping connect clears the connected flag on every other door, matched
 * by name, and redraws. It then posts two broadcasts, one carrying the chosen device and one
 * asking for progress to be shown. The clicked door's own flag is not set here, so its row
 * switches to the status text only after something else marks it connected and the list is
 * redrawn.
 */
package com.ralrolin.safebird.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralrolin.library.adapter.ViewHolder;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.bean.DoorControl;
import com.ralrolin.safebird.service.DoorLockService;

import java.util.List;

/**
 * 调用门锁蓝牙的adapter
 * <p>
 * Lists door locks; connecting is requested by broadcast, and the service given to the
 * constructor is stored but not called here.
 */

public class DoorLockControlAdapter extends BaseAdapter {


    private Context context;
    /**
     * Bound to the looper of the constructing thread; posted runnables run there.
     */
    Handler handler = new Handler();
    private List<DoorControl> list;
    private DoorLockService doorLockService;

    public DoorLockControlAdapter(Context context, List<DoorControl> list,DoorLockService doorLockService) {
        this.context = context;
        this.list = list;
        this.doorLockService = doorLockService;
    }

    public List<DoorControl> getList() {
        return list;
    }

    public void setList(List<DoorControl> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.door_lock_control_item, null);
        }
        TextView name = ViewHolder.get(convertView, R.id.door_lock_control_name);
        Button connect = ViewHolder.get(convertView, R.id.door_lock_control_connect);
        TextView text = ViewHolder.get(convertView, R.id.door_lock_control_connect_text);

        final DoorControl doorControl = (DoorControl) getItem(position);
        name.setText(doorControl.getName());
        // Rows are recycled, so both views' visibility is set on every bind.
        if (doorControl.isConnected()) {
            text.setVisibility(View.VISIBLE);
            connect.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.GONE);
            connect.setVisibility(View.VISIBLE);
        }

        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < list.size(); i++) {
                    DoorControl door = list.get(i);
                    // Only other doors are cleared; doors sharing the clicked name keep whatever
                    // flag they had, and a null name on any entry throws.
                    if (!door.getName().equals(doorControl.getName())){
                        door.setConnected(false);
                    }
                }
                notifyDataSetChanged();
                // The broadcasts go out on a later pass of the handler's looper, after this click
                // handler has returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Carries only the device, with no command string, and uses action names
                        // different from the door control adapter's.
                        Intent deviceIntent = new Intent("com.ralrolin.safebird.door.connect");
                        deviceIntent.putExtra("device", doorControl.getDevice());
                        context.sendBroadcast(deviceIntent);
                        Intent intent = new Intent("com.ralrolin.safebird.door.showprogress");
                        context.sendBroadcast(intent);
                    }
                });

            }
        });


        return convertView;
    }


}
