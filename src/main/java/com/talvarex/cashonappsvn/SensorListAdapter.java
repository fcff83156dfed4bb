/*
 * List adapter that shows the device's sensors, one name per row, using a list fetched once from
 * the SensorManager when the adapter is built.
 */
package com.talvarex.cashonappsvn;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class SensorListAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Raw list, filled once in the constructor with sensors of every type and never refreshed
     * afterwards.
     */
    List sensors;

    public SensorListAdapter(Activity activity) {
        this.activity = activity;
        SensorManager sensorManager = (SensorManager) this.activity.getSystemService(Context.SENSOR_SERVICE);
        sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
    }

    @Override
    public int getCount() {
        return sensors.size();
    }

    @Override
    public Object getItem(int position) {
        return sensors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, which stay stable because the list does not change
        // after construction.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new TextView is built on every call, and the recycled view passed in is not reused.
        TextView textView = new TextView(this.activity);
        textView.setText(((Sensor) sensors.get(position)).getName());
        textView.setTextSize(22);
        // Horizontal padding is DisplayUtils.scaleWidth of 5 and vertical padding is scaleHeight
        // of 2, both for this activity.
        textView.setPadding(DisplayUtils.scaleWidth(activity, 5), DisplayUtils.scaleHeight(activity, 2),DisplayUtils.scaleWidth(activity, 5),DisplayUtils.scaleHeight(activity, 2)) ;
        return textView;
    }


}
