/*
 * Shows a list of sensors from SensorListAdapter and opens SensorDetailFragment for the sensor
 * that is tapped. The click copies name, power, maximum range, type, vendor and version into a
 * SensorData, which is passed as the serializable argument sensor_data. The detail fragment then
 * replaces this fragment in its container and goes on the back stack, so Back returns to the list.
 */
package com.talvarex.cashonappsvn;

import android.hardware.Sensor;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class SensorListFragment extends ListFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sensor_list, null);
    }

    @Override
    public void onListItemClick(final ListView list, View view, int position, long id) {
        super.onListItemClick(list, view, position, id);
        // Every adapter item must be a Sensor; any other type fails this cast.
        Sensor sensor = (Sensor) list.getAdapter().getItem(position);
        SensorData data = new SensorData();
        data.name = sensor.getName();
        data.power = sensor.getPower();
        data.maxRange = sensor.getMaximumRange();
        data.type = sensor.getType();
        data.vendor = sensor.getVendor();
        data.version = sensor.getVersion();
        final Bundle args = new Bundle();
        args.putSerializable("sensor_data", data);
        FragmentTransaction transaction = ((android.support.v4.app.FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction();
        SensorDetailFragment newFragment = new SensorDetailFragment();
        newFragment.setArguments(args);
        // getId() is the id of the container this fragment sits in, so the detail fragment takes
        // its place there.
        transaction.replace(getId(), newFragment);
        transaction.addToBackStack("backstack");
        transaction.commit();


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SensorListAdapter adapter = new SensorListAdapter(getActivity());
        setListAdapter(adapter);
    }
}
