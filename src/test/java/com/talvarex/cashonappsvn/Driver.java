/*
 * Runs the app inside a single Robolectric test and lets a person or a script operate it one stdin
 * line at a time, printing what happens to the console while the app's own output goes to
 * target/app.log. session sets up the accounts, the device id and a crop activity, opens
 * Splashscreen, then passes each line to command and follows it with settle. Driver keeps its own
 * stack of Entry records: settle runs the looper and any started services, pushes the activities
 * the app starts, keeps outside ones that await a result in pending, and pops finished ones,
 * handing their results to whoever started them. show lists the visible views and saves a
 * screenshot, while find, pick, swipe and back act on the top dialog or activity.
 */
package com.talvarex.cashonappsvn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.*;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The typed-command start (README "Start", run by ./start): the app under Robolectric, operated by lines on stdin. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class Driver {

	/**
	 * Runs session through JUnit so the Robolectric runner builds the Android environment;
	 * failures print their traces, and System.exit ends the JVM even while other threads are still
	 * running.
	 */
	public static void main(String[] args) {
		for (Failure f : JUnitCore.runClasses(Driver.class).getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(0);
	}

	/** An activity on the stack, or an outside activity awaiting a result (c null), with who started it for which code. */
	static class Entry {
		/**
		 * Set by push right after construction; it stays null for outside activities kept in
		 * pending.
		 */
		ActivityController<Activity> c;
		final Activity requester;
		final Intent request;
		/**
		 * The request code: -1 means the activity was started without one, and its result is then
		 * not delivered.
		 */
		final int code;

		Entry(Activity requester, Intent request, int code) {
			this.requester = requester;
			this.request = request;
			this.code = code;
		}
	}

	/**
	 * Activities in start order; the last entry is the one current returns and the only one left
	 * resumed, since push stops the previous top.
	 */
	final List<Entry> stack = new ArrayList<>();
	/**
	 * Outside activities awaiting a result, keyed by request code; a second start with the same
	 * code replaces the first entry.
	 */
	final Map<Integer, Entry> pending = new HashMap<>();
	final String pkg = "com.talvarex.cashonappsvn";
	/**
	 * Identity sets, so each notification object is printed once and each web view is told once
	 * that its page finished, even when two such objects are equal.
	 */
	final Set<Object> notes = Collections.newSetFromMap(new IdentityHashMap<>());
	final Set<View> loaded = Collections.newSetFromMap(new IdentityHashMap<>());
	Toast toast;
	/**
	 * Counts screenshots so their files are named 001.png, 002.png and so on.
	 */
	int shots;
	/**
	 * Captured before session redirects System.out, so command output still reaches the console.
	 */
	static PrintStream out = System.out;

	@Test
	public void session() throws Exception {
		// From here on, System.out and System.err go to the log file, and only out reaches the
		// user.
		PrintStream log = new PrintStream(new FileOutputStream("target/app.log"), true);
		System.setOut(log);
		System.setErr(log);
		rewards.RewardsServer.start();
		String[] fb = account("driver.facebook"), g = account("driver.google");
		if (fb != null) com.facebook.Session.setAccount(fb[0], fb[1], fb[2], fb[3]);
		if (g != null) com.google.android.gms.plus.Plus.setAccount(g[0], "1" + g[1], g[2], g[3]);
		Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6071");
		ResolveInfo crop = new ResolveInfo(); // the device's crop app
		crop.activityInfo = new ActivityInfo();
		crop.activityInfo.packageName = "com.android.camera";
		crop.activityInfo.name = "com.android.camera.CropImage";
		// Registers the activity so a query for the crop action on images resolves to it.
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setType("image/*"), crop);
		// Requester null and code -1: the first activity has no one to send a result to.
		push(Splashscreen.class, null, null, -1);
		settle();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			// Splits into at most three parts, the command, its first argument and the rest kept
			// whole with its spaces, so type can enter text containing spaces.
			String[] a = line.trim().split("\\s+", 3);
			// Blank lines and # comments are skipped without being echoed.
			if (a[0].isEmpty() || a[0].startsWith("#")) continue;
			out.println("> " + line.trim());
			if (a[0].equals("quit")) break;
			try {
				command(a);
				settle();
			} catch (Throwable e) {
				error(e);
			}
		}
		out.println("bye");
	}

	/** "name,email[,picture]": {name, id made from the e-mail, email, picture}. */
	static String[] account(String property) {
		String v = System.getProperty(property);
		if (v == null || v.isEmpty()) return null;
		String[] p = Arrays.copyOf(v.split(",", 3), 3);
		String email = p[1] == null || p[1].isBlank() ? null : p[1].trim();
		// The hash is widened to long before abs, so Integer.MIN_VALUE gives 2147483648 instead of
		// staying negative; with no e-mail, the name is hashed instead.
		String id = String.valueOf(Math.abs((long) (email != null ? email : p[0]).hashCode()));
		return new String[] { p[0].trim(), id, email, p[2] == null ? null : p[2].trim() };
	}

	void command(String[] a) throws Exception {
		// arg and rest default to empty so short commands still run; for example, swipe with no
		// direction swipes right.
		String arg = a.length > 1 ? a[1] : "", rest = a.length > 2 ? a[2] : "";
		switch (a[0]) {
		case "show": show(); break;
		case "tap": find(arg).performClick(); break;
		case "type": ((TextView) find(arg)).setText(rest); break;
		case "pick": pick(find(arg), Integer.parseInt(rest)); break;
		case "swipe": swipe(find(arg), rest); break;
		case "back": back(); break;
		case "wait": waitIdle(); break;
		case "install": install(arg); break;
		case "push":
			// startService only queues the RECEIVE intent; settle then creates the app's
			// GCMIntentService and runs it with the message extra.
			app().startService(new Intent("com.google.android.c2dm.intent.RECEIVE")
					.setClassName(pkg, pkg + ".GCMIntentService").putExtra("message", (arg + " " + rest).trim()));
			break;
		case "result": result(Integer.parseInt(arg), rest); break;
		case "launch": launch(arg, rest); break;
		case "end": rewards.RewardsServer.start().endCampaign(arg); break;
		// Any argument other than down brings the service back up.
		case "service": rewards.RewardsServer.start().down = arg.equals("down"); break;
		default:
			out.println("error: unknown command (show tap type pick swipe back wait install push result launch end service quit)");
		}
	}

	static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static ShadowLooper looper() {
		return shadowOf(Looper.getMainLooper());
	}

	Activity current() {
		if (stack.isEmpty()) throw new IllegalStateException("the app is closed (launch opens it)");
		return stack.get(stack.size() - 1).c.get();
	}

	@SuppressWarnings("unchecked")
	void push(Class<?> cls, Intent intent, Activity requester, int code) {
		// The previous top is paused and stopped before the new activity is created, as Android
		// does when one activity starts another.
		if (!stack.isEmpty()) stack.get(stack.size() - 1).c.pause().stop();
		Entry e = new Entry(requester, intent, code);
		e.c = Robolectric.buildActivity((Class<Activity>) cls, intent);
		stack.add(e);
		e.c.setup().visible();
		out.println("activity: " + cls.getSimpleName());
	}

	/** Runs the main looper, the services the app started, and follows started and finished activities. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	void settle() throws Exception {
		// Repeats until a pass changes nothing, because a started service or activity can itself
		// start or finish others; it also stops once the stack is empty.
		for (boolean changed = true; changed && !stack.isEmpty(); ) {
			looper().idle();
			changed = false;
			for (Intent s; (s = shadowOf(app()).getNextStartedService()) != null; changed = true) {
				if (s.getComponent() == null || !s.getComponent().getPackageName().equals(pkg)) {
					out.println("service outside the app: " + s);
				} else {
					// Each start builds a new service instance and runs onCreate, then
					// onStartCommand with start id 1; nothing here destroys it.
					Robolectric.buildService((Class) Class.forName(s.getComponent().getClassName()), s).create().startCommand(0, 1);
				}
			}
			List<IntentForResult> started = new ArrayList<>();
			// All requests are collected before any push, because push changes what current
			// returns; the plain started-activity record of the same start is popped too so that
			// queue does not grow.
			for (IntentForResult r; (r = shadowOf(current()).getNextStartedActivityForResult()) != null; ) {
				started.add(0, r);
				shadowOf(current()).getNextStartedActivity();
			}
			for (IntentForResult r : started) {
				changed = true;
				ComponentName cn = r.intent.getComponent();
				// Only intents naming a class in the app's package go on the stack, after clearTop
				// has marked any older instance and the activities above it as finishing.
				if (cn != null && cn.getPackageName().equals(pkg)) {
					clearTop(r.intent);
					push(Class.forName(cn.getClassName()), r.intent, current(), r.requestCode);
				} else {
					out.println("started outside the app: " + r.intent);
					// Only codes of 0 or more wait for a result command; -1 is a plain
					// startActivity.
					if (r.requestCode >= 0) {
						pending.put(r.requestCode, new Entry(current(), r.intent, r.requestCode));
						out.println("awaiting: result " + r.requestCode + " ok|cancel ...");
					}
				}
			}
			// Walks from the top down, so removing an entry by index leaves the indexes still to
			// be visited valid.
			for (int i = stack.size() - 1; i >= 0; i--) {
				Entry e = stack.get(i);
				if (!e.c.get().isFinishing()) continue;
				changed = true;
				boolean top = i == stack.size() - 1;
				stack.remove(i);
				// Only the top was still resumed; the lower entries were already paused and
				// stopped by push.
				if (top) e.c.pause().stop();
				e.c.destroy();
				// A finished activity that was started for a result hands its result code and
				// intent to the requester.
				if (e.requester != null && e.code >= 0) {
					shadowOf(e.requester).receiveResult(e.request, shadowOf(e.c.get()).getResultCode(),
							shadowOf(e.c.get()).getResultIntent());
				}
				if (stack.isEmpty()) {
					out.println("the app closed");
				} else if (top) {
					// The new top goes through restart and resume, as it would after the activity
					// above it finishes.
					stack.get(stack.size() - 1).c.restart().resume();
					out.println("activity: " + current().getClass().getSimpleName());
				}
			}
		}
		// the host renders no web page: tell each web view's client that its page has loaded
		List<View> shown = new ArrayList<>();
		if (!stack.isEmpty()) views(current().getWindow().getDecorView(), shown);
		for (View v : shown) {
			// loaded.add is false the second time, so each web view's client hears onPageFinished
			// only once.
			if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null && loaded.add(v)) {
				shadowOf((WebView) v).getWebViewClient().onPageFinished((WebView) v, shadowOf((WebView) v).getLastLoadedUrl());
			}
		}
		// "notification" is the NotificationManager service name; notes makes sure each
		// notification is printed once across settles.
		for (Notification n : shadowOf((NotificationManager) app().getSystemService("notification")).getAllNotifications()) {
			if (notes.add(n)) out.println("notification: " + n.tickerText);
		}
		Toast t = ShadowToast.getLatestToast();
		// A toast is printed only when a new Toast object has become the latest.
		if (t != null && t != toast) out.println("toast: " + ShadowToast.getTextOfLatestToast());
		toast = t;
	}

	/** FLAG_ACTIVITY_CLEAR_TOP: the last instance of the started activity and those above it finish (it is made anew). */
	void clearTop(Intent intent) {
		// For example, with the stack Splashscreen, Login, AppDetailFragment, starting Login with
		// CLEAR_TOP finishes that Login and AppDetailFragment; settle's finish loop removes them,
		// and a new Login is pushed.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) return;
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).c.get().getClass().getName().equals(intent.getComponent().getClassName())) {
				for (Entry e : stack.subList(i, stack.size())) e.c.get().finish();
				return;
			}
		}
	}

	/** Runs the looper until no background work shows for a while, advancing its clock (at most 10 s) to delayed work. */
	void waitIdle() throws Exception {
		// clock caps the looper time advanced at 10 s in total; end caps real time at 30 s.
		long clock = 10000, end = System.currentTimeMillis() + 30000;
		// Stops after five quiet rounds in a row, each sleeping 50 ms, so nothing may run or fall
		// due for at least 250 ms.
		for (int quiet = 0; quiet < 5 && !stack.isEmpty() && System.currentTimeMillis() < end; ) {
			settle();
			// next is the uptime of the next queued task, 0 when none is queued; step is how far
			// ahead it lies, at least 1 ms, e.g. uptime 1000 and next 1600 give a step of 600.
			long next = looper().getNextScheduledTaskTime().toMillis();
			long step = Math.max(1, next - SystemClock.uptimeMillis());
			// A busy thread resets the quiet count, because its result may still be posted.
			if (busy()) {
				quiet = 0;
				Thread.sleep(50);
			} else if (next > 0 && step <= clock) {
				// Advances the looper clock just far enough to run the next delayed task and takes
				// that time from clock, e.g. 10000 minus 600 leaves 9400.
				looper().idleFor(Duration.ofMillis(step));
				clock -= step;
				quiet = 0;
			} else {
				quiet++;
				Thread.sleep(50);
			}
		}
	}

	/** A thread other than this one is running the app's (or a stand-in's) code. */
	static boolean busy() {
		// A thread counts as busy if any frame of its stack is in the app's package (classes
		// starting with Driver excepted) or in com.facebook or com.google.android; the calling
		// thread is skipped.
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			if (e.getKey() == Thread.currentThread()) continue;
			for (StackTraceElement f : e.getValue()) {
				if (f.getClassName().matches("(com\\.talvarex\\.cashonappsvn\\.(?!Driver)|com\\.facebook\\.|com\\.google\\.android\\.).*")) return true;
			}
		}
		return false;
	}

	/**
	 * Returns the most recently shown dialog that is still showing, as long as it belongs to the
	 * current activity or to no activity at all.
	 */
	Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			Context c = d.getContext();
			while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
			if (d.isShowing() && (!(c instanceof Activity) || c == current())) return d;
		}
		return null;
	}

	/**
	 * Collects views depth-first, parents before children; a view that is not VISIBLE is skipped
	 * along with all its children.
	 */
	static void views(View v, List<View> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
		}
	}

	/**
	 * getResourceName throws for ids with no resource name, such as NO_ID, and those print as "-".
	 */
	static String name(int id) {
		try {
			return app().getResources().getResourceName(id);
		} catch (Exception e) {
			return "-";
		}
	}

	/** The shown view with that id name, in the open dialog first, then in the activity's window. */
	View find(String idName) {
		// Looks the name up in the app's ids, then in android's, so a name like button1 also finds
		// the android id.
		int id = app().getResources().getIdentifier(idName, "id", pkg);
		if (id == 0) id = app().getResources().getIdentifier(idName, "id", "android");
		List<View> all = new ArrayList<>();
		// The dialog's views come first, so its button wins over an activity view with the same
		// id.
		if (dialog() != null) views(dialog().getWindow().getDecorView(), all);
		views(current().getWindow().getDecorView(), all);
		for (View v : all) {
			// An id of 0 never matches, so an unknown name ends in the exception below.
			if (id != 0 && v.getId() == id) return v;
		}
		throw new IllegalArgumentException("no view shown with id " + idName);
	}

	void show() throws Exception {
		Activity act = current();
		Dialog d = dialog();
		out.println("activity: " + act.getClass().getSimpleName() + (d == null ? "" : "   dialog: " + d.getClass().getSimpleName()));
		View root = d == null ? act.getWindow().getDecorView() : d.getWindow().getDecorView();
		List<View> all = new ArrayList<>();
		views(root, all);
		for (View v : all) {
			// Drops the "package:id/" prefix, so only the bare id name is printed.
			String id = name(v.getId()).replaceFirst(".*:id/", ""), text = "";
			boolean android = name(v.getId()).startsWith("android:");
			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				// An empty text view shows its hint in parentheses; otherwise its text is printed
				// in quotes.
				text = tv.getText().length() == 0 && tv.getHint() != null ? "(" + tv.getHint() + ")" : "\"" + tv.getText() + "\"";
			} else if (v instanceof AdapterView) {
				AdapterView<?> av = (AdapterView<?>) v;
				text = "[" + av.getCount() + " items" + (v instanceof Spinner ? ", selected " + av.getSelectedItemPosition() : "") + "]";
			} else if (v instanceof android.support.v4.view.ViewPager) {
				text = "[page " + ((android.support.v4.view.ViewPager) v).getCurrentItem() + "]";
			} else if (id.equals("-") || android && v instanceof ViewGroup) {
				continue;
			}
			out.println("  " + id + "  " + v.getClass().getSimpleName() + "  " + text.replace("\n", "\\n"));
		}
		View decor = act.getWindow().getDecorView();
		// The bitmap is at least 1x1, because createBitmap rejects a size of 0, which an activity
		// not yet laid out would give.
		Bitmap shot = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		decor.draw(canvas);
		if (d != null) {
			// Dims the activity with translucent black, then draws the dialog's window centred on
			// top.
			canvas.drawColor(0x99000000);
			canvas.translate((shot.getWidth() - root.getWidth()) / 2f, (shot.getHeight() - root.getHeight()) / 2f);
			root.draw(canvas);
		}
		File file = new File(String.format("target/screens/%03d.png", ++shots));
		file.getParentFile().mkdirs();
		try (FileOutputStream f = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, f);
		}
		out.println("screen: " + file.getPath());
	}

	@SuppressWarnings("unchecked")
	static void pick(View v, int n) throws Exception {
		if (v instanceof Spinner) {
			((Spinner) v).setSelection(n);
		} else if (v instanceof AdapterView) {
			AdapterView<?> av = (AdapterView<?>) v;
			// The child index is n minus the first visible position; for example, item 7 with item
			// 5 first visible is child 2.
			av.performItemClick(av.getChildAt(n - av.getFirstVisiblePosition()), n, av.getItemIdAtPosition(n));
		} else {
			// Any other view must declare a List of views named itemViews in its own class, and
			// the nth one is clicked.
			Field items = v.getClass().getDeclaredField("itemViews");
			items.setAccessible(true);
			((List<View>) items.get(v)).get(n).performClick();
		}
	}

	/** A finger drawn across the middle of the view: to the left, right (default), up or down. */
	static void swipe(View v, String to) {
		boolean vertical = to.equals("up") || to.equals("down");
		// For "up" on an 800 px tall view: direction is -1, from is 400 + 300 = 700, and the
		// finger moves through 700, 550, 400, 250 and 100, three quarters of the height around the
		// middle.
		int direction = to.equals("left") || to.equals("up") ? -1 : 1, size = vertical ? v.getHeight() : v.getWidth();
		float across = (vertical ? v.getWidth() : v.getHeight()) / 2f, from = size / 2f - direction * size * 3 / 8f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 4; i++) {
			// Five events 20 ms apart: DOWN, three MOVEs, then UP.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			float along = from + direction * i * size * 3 / 16f;
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, vertical ? across : along, vertical ? along : across, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** The launcher activity as the app's icon opens it, or the named activity by intent with string extras. */
	void launch(String activity, String extras) throws Exception {
		// An empty name opens Splashscreen as the launcher icon does; a leading dot is dropped, so
		// .Login and Login name the same class.
		String cls = pkg + "." + (activity.isEmpty() ? "Splashscreen" : activity.replaceFirst("^\\.", ""));
		Intent intent = activity.isEmpty() ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER) : new Intent();
		intent.setClassName(pkg, cls);
		// Splits only at spaces followed by key=, so "a=1 b=two words c.d=2" gives the extras a, b
		// and c.d, with b being "two words"; every value is a string.
		for (String kv : extras.isEmpty() ? new String[0] : extras.split("\\s+(?=[\\w.]+=)")) {
			intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
		}
		push(Class.forName(cls), intent, null, -1);
	}

	void back() {
		// A showing dialog takes the back press before the activity does.
		if (dialog() != null) {
			dialog().onBackPressed();
		} else {
			current().onBackPressed();
		}
	}

	/** Installs the package and hands PACKAGE_ADDED to the receivers of that action (as the tests do: Robolectric
	 * registers manifest receivers by action only, so sendBroadcast would not match the package: data). */
	static void install(String name) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		shadowOf(app().getPackageManager()).installPackage(info);
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + name));
		for (ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers()) {
			// Matching receivers are called directly on this thread, with the application as their
			// context.
			if (w.getIntentFilter().hasAction(added.getAction())) w.getBroadcastReceiver().onReceive(app(), added);
		}
	}

	/** Answers the outside activity started for that request code; photo=FILE gives the camera's "data" bitmap. */
	void result(int code, String rest) {
		// Removing the entry means each request can be answered only once.
		Entry e = pending.remove(code);
		if (e == null) throw new IllegalArgumentException("no activity awaits a result for " + code + "; awaiting " + pending.keySet());
		String[] a = rest.split("\\s+");
		Intent data = new Intent();
		for (int i = 1; i < a.length; i++) {
			String[] kv = a[i].split("=", 2);
			String v = kv.length > 1 ? kv[1] : "";
			if (kv[0].equals("data")) {
				data.setData(Uri.parse(v));
			} else if (kv[0].equals("imagesURL")) {
				// imagesURL becomes a string list split at commas.
				data.putStringArrayListExtra(kv[0], new ArrayList<>(Arrays.asList(v.split(","))));
			} else if (kv[0].equals("photo")) {
				data.putExtra("data", BitmapFactory.decodeFile(v));
			} else {
				data.putExtra(kv[0], v);
			}
		}
		shadowOf(e.requester).receiveResult(e.request, a[0].equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
	}

	static void error(Throwable e) {
		String at = "";
		for (StackTraceElement f : e.getStackTrace()) {
			// Names the first frame from the app's package whose class name does not end in
			// Driver, so the error points into app code.
			if (at.isEmpty() && f.getClassName().matches("com\\.talvarex.*(?<!Driver)")) at = " at " + f;
		}
		out.println("error: " + e + at);
	}
}
