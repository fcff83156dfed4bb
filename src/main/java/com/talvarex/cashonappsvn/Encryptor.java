package com.talvarex.cashonappsvn;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Encodes web-service parameters: Base64 of the UTF-8 text, on one line. */
public class Encryptor {

	public static String encrypt(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}
}
