/*
 * Binds a list of DoorControl entries, and each row's connected flag picks which of its buttons
 * are visible. Tapping connect rewrites the flags across the whole list and redraws. Open and
 * close talk to no device here. On each tap they send two broadcasts: first one carrying the
 * device and a command string under "action", then one with no extras asking for progress to be
 * shown.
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

import java.util.List;

/**
 * 调用门禁蓝牙的adapter
 * <p>
 * Lists doors found over Bluetooth; only the row the user connected shows the open and close
 * buttons.
 */

public class DoorControlAdapter extends BaseAdapter {


    private Context context;
    /**
     * Bound to the looper of the thread that builds the adapter, so the adapter must be created on
     * the UI thread for the posted view changes to run there.
     */
    Handler handler = new Handler();
    /**
     * Replaced wholesale by setList; getList hands out this live reference.
     */
    private List<DoorControl> list;

    public DoorControlAdapter(Context context, List<DoorControl> list) {
        this.context = context;
        this.list = list;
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
        // Ids are positions, so they shift when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows are fully rebound: visibility and all three listeners are set on every
        // call, so nothing from the previous door is left.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.door_control_item, null);
        }
        TextView name = ViewHolder.get(convertView, R.id.door_control_name);
        Button connect = ViewHolder.get(convertView, R.id.door_control_connect);
        Button close = ViewHolder.get(convertView, R.id.door_control_item_close);
        Button open = ViewHolder.get(convertView, R.id.door_control_item_open);


        final DoorControl doorControl = (DoorControl) getItem(position);
        name.setText(doorControl.getName());
        // e.g. after connect on door "A", row A shows open and close and every other row shows
        // only connect.
        if (doorControl.isConnected()) {
            close.setVisibility(View.VISIBLE);
            open.setVisibility(View.VISIBLE);
            connect.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.GONE);
            open.setVisibility(View.GONE);
            connect.setVisibility(View.VISIBLE);
        }

        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows are matched by name, so two doors with the same name both count as
                // connected; every other door is marked not connected.
                for (int i = 0; i < list.size(); i++) {
                    DoorControl door = list.get(i);
                    // A null name on any entry throws here and stops the loop part way.
                    door.setConnected(door.getName().equals(doorControl.getName()));
                }
                // Redraws every row from the marks above; the post then shows the buttons on the
                // clicked row's captured views as well.
                notifyDataSetChanged();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        close.setVisibility(View.VISIBLE);
                        open.setVisibility(View.VISIBLE);
                        connect.setVisibility(View.GONE);

                    }
                });

            }
        });

        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter opens no connection itself; a receiver registered for this action
                // gets the device and the command.
                Intent intent = new Intent("com.ralrolin.safebird.door.control.connect");
                intent.putExtra("device", doorControl.getDevice());
                // Open and close differ only in this command string; both strings end with a
                // newline.
                intent.putExtra("action", "UQ0\n");
                context.sendBroadcast(intent);

                // Sent after the command broadcast on each tap and carries no extras.
                Intent intent2 = new Intent("com.ralrolin.safebird.door.control.showprogress");
                context.sendBroadcast(intent2);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("com.ralrolin.safebird.door.control.connect");
                intent.putExtra("device", doorControl.getDevice());
                intent.putExtra("action", "UR0\n");
                context.sendBroadcast(intent);

                Intent intent2 = new Intent("com.ralrolin.safebird.door.control.showprogress");
                context.sendBroadcast(intent2);
            }
        });

        return convertView;
    }


}
