/*
 * Fragment that shows the user's redeem history in a staggered grid under a header of stored
 * credit totals. onCreateView inflates the layout, looks up every view that RedeemHistoryTask
 * later writes to, and reads the credits and user id saved in myPrefs. It starts the history task
 * only when NetworkChecker reports the device online, and otherwise shows a no-network dialog.
 * Listeners handle the redeem button and the redeem wall area, and showMessageDialog builds the
 * message dialog used here and by the task.
 */
package com.talvarex.cashonappsvn;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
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

public class RedeemListFragment extends Fragment {

	
	
	RelativeLayout contentLayout;
	RedeemHistoryAdapter adapter;

	StaggeredGridView gridView;
	ArrayList redeemHistory;
	ProgressDialog progressDialog;
	String androidId;
	View rootView;
	private Button redeemButton;
	private String credits;
	private TextView creditTitle;
	ProgressBar progressBar;
	TextView emptyMessage;
	TextView totalCreditText;
	String earnedCredits;
	RelativeLayout topCreditLayout;
	private RelativeLayout redeemWallLayout;
	private TextView dialogTitle;
	private TextView dialogMessage;
	private Button dialogButton;
	private Dialog messageDialog;
	
	String apiUrl = "https://rewards.example/index.php/Api";
	
	
	@Override
	public void onDetach() {
		super.onDetach();

		// Reset the support library's child fragment manager when detached
		try {
			// The lookup depends on the private field name in the support Fragment class; if that
			// name is absent, the NoSuchFieldException is rethrown unchecked and detaching
			// crashes.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
				
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.redeemlistv,
				container, false);
		
		progressDialog = new ProgressDialog(getActivity());
		gridView = (StaggeredGridView)rootView.findViewById(R.id.staggeredGridView1);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLayout1);
		totalCreditText	=(TextView)rootView.findViewById(R.id.usertotalcredit);
		progressBar=(ProgressBar) rootView.findViewById(R.id.progress);
        // androidId must be assigned before the task starts, because the background request reads
        // it from this fragment to build the encrypted device id.
        androidId = Settings.Secure.getString(getActivity().getContentResolver(),  Settings.Secure.ANDROID_ID);
        contentLayout.setVisibility(View.INVISIBLE);
        emptyMessage=(TextView) rootView.findViewById(R.id.textView1);
        topCreditLayout=(RelativeLayout)rootView.findViewById(R.id.topcredit);
        topCreditLayout.setVisibility(View.GONE);
        redeemHistory=new ArrayList();
        
        // Missing keys read as the empty string, so a user with no stored UserID still sends a
        // request with an empty user_id.
        SharedPreferences myPrefs = getActivity().getSharedPreferences("myPrefs", getActivity().MODE_PRIVATE);
        
	    credits=myPrefs.getString("UserCredit", "");
	    earnedCredits=myPrefs.getString("UserEarnedCredits", "");
	    String userId=myPrefs.getString("UserID", "");
        NetworkChecker networkChecker=new NetworkChecker();
 		
 		if(networkChecker.isOnline(getActivity()))
 		{	System.out.println("RedeemHistoryDetail");
		RedeemHistoryTask redeemHistoryTask=new RedeemHistoryTask(this);

		// The user id is wrapped in a String[] because RedeemHistoryTask.doInBackground casts its
		// params to that array type.
		redeemHistoryTask.execute(new String[]{userId});
 		}
 		else 
			showMessageDialog("Credit Rewards", R.string.no_network_connection);
        
        creditTitle=(TextView) rootView.findViewById(R.id.Credittitle);
        // Shows the stored credit string, e.g. a saved "250" displays as "250 Credits"; RedeemTask
        // rewrites UserCredit after a redeem.
        creditTitle.setText(credits+" Credits");
        redeemButton=(Button) rootView.findViewById(R.id.redeemBt);
        redeemButton.setOnClickListener(new RedeemButtonClickListener(this));

        redeemWallLayout=(RelativeLayout) rootView.findViewById(R.id.RedeemWall);
        
        redeemWallLayout.setOnClickListener(new RedeemWallClickListener(this));
        return rootView;

	}
	private boolean resumed;
	@Override
	public void onPause() {
		super.onPause();
		System.out.println("onpause");
		resumed=false;
	}
	@Override
	public void onResume() {
		 super.onResume();
		 System.out.println("onresume");
		  resumed=true;
		 
	}
	
public void showMessageDialog(String titlt, int message){
		
		messageDialog=new Dialog(getActivity());
		// A new dialog is built on each call, with the window title bar removed and the background
		// made transparent, so only the custom_dialog_green layout is visible.
		messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		messageDialog.setContentView(R.layout.custom_dialog_green);
		messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogMessage=(TextView) messageDialog.findViewById(R.id.textView1);
		dialogTitle=(TextView) messageDialog.findViewById(R.id.textView2);
		dialogTitle.setTypeface(null, Typeface.BOLD);
		dialogMessage.setTypeface(null, Typeface.BOLD);
		dialogButton=(Button) messageDialog.findViewById(R.id.button2);
		dialogTitle.setText(titlt);
		// message is a string resource id, so setText looks the text up in resources rather than
		// showing the number.
		dialogMessage.setText(message);
		dialogButton.setOnClickListener(new DialogCloseListener(this));
		// Touches outside the dialog do not dismiss it; the on-screen way out is the button with
		// its DialogCloseListener.
		messageDialog.setCanceledOnTouchOutside(false);
		messageDialog.show();
	}

}
