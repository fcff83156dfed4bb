/*
 * Checks SensorListFragment inside a bare FragmentActivity: a light sensor and a named gyroscope
 * are added to the shadow SensorManager, the list must show two rows, the gyroscope row shows its
 * name, and tapping that row shows a detail text that starts with the name and includes the sensor
 * type.
 */
package com.talvarex.cashonappsvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSensor;

public class SensorsTest extends AppTestBase {

	@Test
	public void sensorListShowsTheDeviceSensorsAndATapShowsTheDetail() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
		shadowOf(gyro).setName("Gyro One");
		shadowOf(host.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
		shadowOf(host.getSystemService(SensorManager.class)).addSensor(gyro);
		host.getFragmentManager().beginTransaction().add(android.R.id.content, new SensorListFragment()).commit();
		waitFor(() -> ((ListView) host.findViewById(android.R.id.list)).getChildCount() == 2);
		ListView list = host.findViewById(android.R.id.list);
		// Row order comes from the adapter's sensors list, so the test looks up the gyroscope's
		// index instead of assuming a position.
		int row = ((SensorListAdapter) list.getAdapter()).sensors.indexOf(gyro);
		assertEquals("Gyro One", ((TextView) list.getChildAt(row)).getText().toString());
		list.performItemClick(list.getChildAt(row), row, row);
		// The detail view may appear only after the tap is processed, so the test polls for it
		// before reading it.
		waitFor(() -> host.findViewById(R.id.sensorDetailText) != null);
		String detail = ((TextView) host.findViewById(R.id.sensorDetailText)).getText().toString();
		assertTrue(detail, detail.startsWith("Name: Gyro One") && detail.contains("Type: " + Sensor.TYPE_GYROSCOPE));
	}
}
