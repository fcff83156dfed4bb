package com.talvarex.cashonappsvn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the web service stand-in once per JVM and lets tests wait for the app's background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void startService() {
		rewards.RewardsServer.start();
		// a device always has an id; the app's requests encrypt it
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
		com.facebook.Session.clearAccount();
		com.google.android.gms.plus.Plus.clearAccount();
	}

	/** Each test's application initializes Parse again: forget the last one's. */
	@After
	public void forgetParseAfter() throws Exception {
		forgetParse();
	}

	@BeforeClass
	public static void forgetParse() throws Exception {
		Method reset = Class.forName("com.parse.ParsePlugins").getDeclaredMethod("reset");
		reset.setAccessible(true);
		reset.invoke(null);
	}

	/** A request to the web service stand-in, made as the app's tasks make it. */
	static JSONObject post(String endpoint, String ws) throws Exception {
		HttpPost post = new HttpPost("https://api.rewards.example/index.php/Api/" + endpoint + "/");
		post.addHeader("WSH", Encryptor.encrypt("user_email:u|user_password:p"));
		post.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("WS", Encryptor.encrypt(ws)))));
		return new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity()));
	}

	/** Runs the main looper until the condition holds (background tasks post their results to it). */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting for the app");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
