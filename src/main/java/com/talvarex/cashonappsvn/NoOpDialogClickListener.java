/*
 * Click handler that does nothing, so the pressed dialog button simply dismisses it.
 */
package com.talvarex.cashonappsvn;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// NoOp - dialog just closes
	}
}
