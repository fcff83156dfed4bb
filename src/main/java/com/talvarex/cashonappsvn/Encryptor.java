package com.talvarex.cashonappsvn;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/** Encodes web-service parameters: Base64 of the UTF-8 text, on one line. */
public class Encryptor {

	public static String encrypt(String text) {
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e); // every Java runtime has UTF-8
		}
	}
}
