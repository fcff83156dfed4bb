/*
 * Downloads a bitmap from the URL passed to execute and, if one is decoded, shows it
 * circle-cropped in the activity's profile image view. When the URL is malformed, the read fails
 * or the data can't be decoded, the result is null and the view is left unchanged.
 */
package com.talvarex.cashonappsvn;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class ProfileImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    final EditProfileActivity activity;
    ProfileImageLoadTask(EditProfileActivity editProfileActivity) {
		activity = editProfileActivity;
	}
    
	/**
	 * Keeps its value if the read throws; on a fresh task that value is null.
	 */
	Bitmap image = null;

    protected Bitmap loadBitmap(String...strings) {
        URL imageUrl;

        try {
            imageUrl = new URL(strings[0]);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed URL returns null right away, without opening any connection.
            return null;
        }

        try {
            InputStream in = imageUrl.openConnection().getInputStream();
            // BitmapFactory returns null when the bytes are not a decodable image.
            image = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;

    }
    /**
     * Shows the downloaded image once the background work has completed.
     */
    
	protected void showImage(Bitmap image) {
        super.onPostExecute(image); 
        activity.profileImage.setImageBitmap(activity.circleCrop(image));
        activity.profileImage.setScaleType(ImageView.ScaleType.FIT_XY);
        activity.profileImage.setBackgroundResource(R.drawable.profile_pic_bg);
    }
     
    @Override
    protected Bitmap doInBackground(String... params) {
    return loadBitmap(params);
    }           
    
    
    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
}
    @Override
    protected void onPostExecute(Bitmap result) {
		// The null check means circleCrop never receives null from this task.
		if (result != null) {
			showImage(result);
		}
	}
   
}
