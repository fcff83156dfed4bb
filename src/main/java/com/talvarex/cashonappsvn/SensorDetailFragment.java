/*
 * Shows one sensor's details as lines of text built from the SensorData passed in the fragment's
 * arguments: name, vendor, type, version, power in mA and maximum range.
 */
package com.talvarex.cashonappsvn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SensorDetailFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.sensor_detail, container, false);
		// The creator must set arguments holding "sensor_data"; without them the lookup or the
		// field reads below throw NullPointerException.
		SensorData data = (SensorData) getArguments().getSerializable("sensor_data");
		TextView detailText = (TextView) rootView.findViewById(R.id.sensorDetailText);
		detailText.setText("Name: " + data.name
				+ "\nVendor: " + data.vendor
				+ "\nType: " + data.type
				+ "\nVersion: " + data.version
				+ "\nPower: " + data.power + " mA"
				+ "\nMaximum range: " + data.maxRange);
		return rootView;
	}
}
