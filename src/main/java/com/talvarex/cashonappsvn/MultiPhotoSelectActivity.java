/*
 * Lists the file paths of the images in external media storage, newest first, in a grid where the
 * user picks photos. The done button returns the picked paths to the caller as a string list and
 * finishes.
 */
package com.talvarex.cashonappsvn;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MultiPhotoSelectActivity extends Activity implements View.OnClickListener {

	static ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	ArrayList<String> imagePaths;
	PhotoGridAdapter adapter;
	GridView photoGrid;
	Button doneButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiphoto_activity);
		displayOptions = DisplayImageOptions.createSimple();

		imagePaths = new ArrayList<String>();
		// Sorting by DATE_ADDED descending puts the newest images first; the DATA column holds
		// each image's file path.
		Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the list empty, and the grid then shows nothing.
		if (cursor != null) {
			int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			while (cursor.moveToNext()) {
				imagePaths.add(cursor.getString(dataColumn));
			}
			cursor.close();
		}

		photoGrid = (GridView) findViewById(R.id.photoGrid);
		adapter = new PhotoGridAdapter(this, this, imagePaths);
		photoGrid.setAdapter(adapter);
		doneButton = (Button) findViewById(R.id.photoDone);
		doneButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		// The caller reads the list under the imagesURL key in onActivityResult.
		data.putStringArrayListExtra("imagesURL", adapter.getSelectedItems());
		setResult(RESULT_OK, data);
		finish();
	}
}
