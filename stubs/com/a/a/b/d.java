// Stand-in for Universal Image Loader's DisplayImageOptions (obfuscated com.a.a.b.d), for running under
// Robolectric: the default options (no placeholder images).
package com.a.a.b;

public class d {
}
