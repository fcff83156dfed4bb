/*
 * Backs a grid of checkable photo thumbnails for MultiPhotoSelectActivity. The row count and image
 * paths come from the owner's imagePaths, but getSelectedItems reads the separate items list, so
 * both lists must hold the same paths in the same order. Check states are kept in checkedStates,
 * keyed by position, and each checkbox carries its position as a tag for the shared
 * PhotoCheckListener. Each thumbnail loads through the owner's static image loader and fades in
 * through PhotoLoadListener.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	CompoundButton.OnCheckedChangeListener checkListener;
	SparseBooleanArray checkedStates;
	ArrayList<String> items;
	final MultiPhotoSelectActivity owner;

	public PhotoGridAdapter(final MultiPhotoSelectActivity owner, Context context, ArrayList<String> items) {
		this.owner = owner;
		this.checkListener = new PhotoCheckListener(this);
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.checkedStates = new SparseBooleanArray();
		// The empty list is replaced at once by the caller's list, which the adapter keeps itself,
		// so later changes to it show up in getSelectedItems.
		this.items = new ArrayList<String>();
		this.items = items;
	}

	public ArrayList<String> getSelectedItems() {
		ArrayList<String> list = new ArrayList<String>();
		for(int i = 0; i < this.items.size(); i++) {
			// SparseBooleanArray.get returns false for positions never set, so rows count as
			// unchecked by default. For example, with three items and only position 1 checked, the
			// result is a one-element list.
			if(this.checkedStates.get(i)) {
				list.add(this.items.get(i));
			}
		}
		return list;
	}

	@Override
	public int getCount() {
		return this.owner.imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			// A new row is inflated only when no recycled view is offered. A recycled row keeps
			// its old image and check state, which is why both are reset below.
			convertView = inflater.inflate(R.layout.row_multiphoto_item, null);
		}
		CheckBox chkImage = (CheckBox) convertView.findViewById(R.id.checkBox1);
		ImageView imgThumb = (ImageView) convertView.findViewById(R.id.imageView1);

		MultiPhotoSelectActivity.imageLoader.init(ImageLoaderConfiguration.createDefault(owner.getApplicationContext()));
		
		MultiPhotoSelectActivity.imageLoader.displayImage("file://"+this.owner.imagePaths.get(position),imgThumb,this.owner.displayOptions, new PhotoLoadListener(this, imgThumb));

		// The tag is set before setChecked, so any callback fired by a listener still attached to
		// a recycled checkbox refers to this row's position.
		chkImage.setTag(Integer.valueOf(position));
		chkImage.setChecked(this.checkedStates.get(position));
		chkImage.setOnCheckedChangeListener(this.checkListener);
		return convertView;
	}
}
