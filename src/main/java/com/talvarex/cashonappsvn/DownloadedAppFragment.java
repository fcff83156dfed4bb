/*
 * Shows the apps a user has downloaded, plus a credit header with a redeem button and a redeem
 * wall. When the view is created, it reads the stored user id and credit strings from the
 * "myPrefs" preferences. If NetworkChecker reports a connection, it starts DownloadListTask with
 * the user id; otherwise it shows a dialog. The task and the listeners each receive this fragment,
 * and most fields have package access so those same-package classes can reach them.
 */
package com.talvarex.cashonappsvn;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;


import java.lang.reflect.Field;
import java.util.ArrayList;

/**Fragment to show Apps that are downloaded**/

public class DownloadedAppFragment extends Fragment{

	/**
	 * deviceId, userCredit and earnedCredits are filled in onCreateView from the device's
	 * ANDROID_ID and the stored preference strings.
	 */
	String apiUrl="https://rewards.example/index.php/Api",deviceId,userCredit,earnedCredits;
	private String creditBalance;
	ArrayList downloadedApps;
	RelativeLayout  topCreditLayout,contentLayout;
	private RelativeLayout redeemWallLayout;
	TextView totalCreditView,titleView;
	private TextView dialogTitleView,dialogMessageView, creditTitleView;
	ProgressBar progressBar;
	RedeemHistoryAdapter adapter;
	StaggeredGridView gridView;
	ProgressDialog loadingDialog;
	private Button dialogButton, redeemButton;
	private Dialog dialog;
	/**
	 * True between onResume and onPause, false otherwise.
	 */
	private boolean isResumed;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		super.onCreateView(inflater, container, savedInstance);
		 View view = inflater.inflate(R.layout.listv, container, false);
		 
		 loadingDialog=new ProgressDialog(getActivity());
		 
		 gridView=(StaggeredGridView)view.findViewById(R.id.staggeredGridView1);
		 contentLayout=(RelativeLayout)view.findViewById(R.id.relativeLayout1);
		 progressBar=(ProgressBar)view.findViewById(R.id.progress);
		
		 titleView=(TextView)view.findViewById(R.id.textView1);
		 
		 topCreditLayout=(RelativeLayout)view.findViewById(R.id.topcredit);
		 totalCreditView=(TextView)view.findViewById(R.id.usertotalcredit);
		 
		 // The grid area starts invisible and the credit header starts gone, and nothing in this
		 // class makes them visible again.
		 contentLayout.setVisibility(View.INVISIBLE);
		 topCreditLayout.setVisibility(View.GONE);
		
		 deviceId=Settings.Secure.getString(getActivity().getContentResolver(),Settings.Secure.ANDROID_ID);
		 
		 downloadedApps=new ArrayList();
		 
		 // Each getString falls back to an empty string, so a missing UserID is still passed to
		 // the task and a missing balance shows as " Credits".
		 SharedPreferences preferences=getActivity().getSharedPreferences("myPrefs", getActivity().MODE_PRIVATE);
		 userCredit=preferences.getString("UserCredit", "");
		 earnedCredits=preferences.getString("UserEarnedCredits", "");
		 String userid=preferences.getString("UserID", "");
		 
		 if(new NetworkChecker().isNetworkAvailable(getActivity())){
			 // The task gets this fragment and the user id, which may be empty.
			 new DownloadListTask(this).execute(userid);
		 }else{
			 showCustomDialog("App Rewards", R.string.no_network_connection);
		 }
		 
		  // Reads the same key as userCredit, so creditBalance and userCredit hold the same value.
		  creditBalance=preferences.getString("UserCredit", "");
			 
		  creditTitleView=(TextView)view.findViewById(R.id.Credittitle);
		  creditTitleView.setText(creditBalance+" Credits");
		     
		  redeemButton=(Button)view.findViewById(R.id.redeemBt);
		  // The button and the redeem wall get different listener classes, and each listener
		  // receives this fragment.
		  redeemButton.setOnClickListener(new DownloadedAppOpenRewardListener(this));
		  
		  redeemWallLayout=(RelativeLayout)view.findViewById(R.id.RedeemWall);
		  redeemWallLayout.setOnClickListener(new DownloadedAppRewardListener(this));
		 
		 return view;
	}
	
	@Override
	public void onDetach() {
	    super.onDetach();
	    // Clear the support library's private child fragment manager field via reflection
	    try {
	        // If the support library has no field with this name, the wrapped exception is thrown
	        // out of onDetach.
	        Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
	        childFragmentManager.setAccessible(true);
	        childFragmentManager.set(this, null);

	    } catch (NoSuchFieldException e) {
	        throw new RuntimeException(e);
	    } catch (IllegalAccessException e) {
	        throw new RuntimeException(e);
	    }
	}
	
	public void showCustomDialog(String titleText,int message){
		// A new dialog is built on each call and replaces the one held in the dialog field.
		dialog=new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_green);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
	    dialogTitleView=(TextView)dialog.findViewById(R.id.textView2);
		dialogMessageView=(TextView)dialog.findViewById(R.id.textView1);
		dialogMessageView.setTypeface(null,Typeface.BOLD);
		dialogTitleView.setTypeface(null,Typeface.BOLD);
		dialogButton=(Button)dialog.findViewById(R.id.button2);
		dialogTitleView.setText(titleText);
		// The message is a string resource id, so setText(int) looks up the text.
		dialogMessageView.setText(message);
		dialogButton.setOnClickListener(new DownloadedAppCloseListener(this));
		// Taps outside the dialog do not close it, so the button is the way to close it from
		// inside the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
	    System.out.println("onpause");
	    isResumed = false;
	}

	@Override
	public void onResume() {
	    super.onResume();
		System.out.println("onresume");
	    isResumed = true;
	}
}
