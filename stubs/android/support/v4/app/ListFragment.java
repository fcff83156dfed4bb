// Stand-in for the Android support library v4 ListFragment, for running under Robolectric.
package android.support.v4.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListFragment extends Fragment {

	private ListAdapter adapter;
	private ListView list;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		list = (ListView) view.findViewById(android.R.id.list);
		// Here a view without android.R.id.list is left without a list; the support library's
		// ListFragment throws a RuntimeException instead.
		if (list == null) {
			return;
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				onListItemClick((ListView) parent, v, position, id);
			}
		});
		if (adapter != null) {
			list.setAdapter(adapter);
		}
	}

	public void setListAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		if (list != null) {
			list.setAdapter(adapter);
		}
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
	}
}
