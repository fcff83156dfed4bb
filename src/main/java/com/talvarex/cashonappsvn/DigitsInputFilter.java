/*
 * Input filter that accepts an edit only when every inserted character is a digit from 0 to 9.
 */
package com.talvarex.cashonappsvn;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

class DigitsInputFilter implements InputFilter{
	final RedeemActivity activity;
	DigitsInputFilter(RedeemActivity redeemActivity) {
		this.activity=redeemActivity;
	}

	@Override
	public CharSequence filter(CharSequence src, int start,int end, Spanned dst, int dstart, int dend) {

		for (int i = start; i < end; i++) {
			if (!Pattern.compile("[1234567890]*").matcher(String.valueOf(src.charAt(i))).matches()) {
				// Returning an empty string drops the whole inserted range from start to end, not
				// just the bad character.
				return "";
			}
		}

		// Returning null keeps the source text unchanged.
		return null;
	}

}
