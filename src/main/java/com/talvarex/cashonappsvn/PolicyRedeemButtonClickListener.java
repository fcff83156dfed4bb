/*
 * When the privacy policy fragment's redeem button is clicked, opens AppRewardActivity as a new
 * task. It then plays the pull-in slide animations on the fragment's activity.
 */
package com.talvarex.cashonappsvn;

import android.content.Intent;
import android.view.View;

class PolicyRedeemButtonClickListener implements View.OnClickListener {
    final PrivacyPolicyFragment fragment;
    PolicyRedeemButtonClickListener(PrivacyPolicyFragment policyFragment){
        fragment=policyFragment;
    }
    @Override
    public void onClick(View v) {
        Intent next = new Intent(fragment.getActivity(), AppRewardActivity.class);
        next.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(next);
        // overridePendingTransition applies to the transition just started, so it must follow
        // startActivity.
        fragment.getActivity().overridePendingTransition(R.anim.pull_in_left, R.anim.pull_in_right);
    }
}
