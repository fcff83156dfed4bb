// Stand-in for commons-codec's Base64 (obfuscated b.a.a.a.a.a_2), for running under Robolectric.
package b.a.a.a.a;

import java.util.Base64;

public class a_2 {

	// encodeBase64: no line breaks
	public static byte[] a(byte[] data) {
		return Base64.getEncoder().encode(data);
	}
}
