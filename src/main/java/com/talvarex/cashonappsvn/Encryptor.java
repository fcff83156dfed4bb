package com.talvarex.cashonappsvn;

import android.util.Base64;

import java.nio.charset.Charset;

/** Encodes web-service parameters: Base64 of the UTF-8 text, on one line. */
public class Encryptor {

	public static String encrypt(String text) {
		return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}
}
