package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import gameEngine.GameActivity;
import gameEngine.GameView;
import gameEngine.Page;
import gameEngine.UI;
import standin.dorrevik.DorrevikServer;
import standin.sdk.SdkServer;
import standin.selrovan.SelrovanServer;
import standin.server.GameServer;
import tools.InputTools;

/**
 * The start: does the phone's part and no more. It starts the manifest's launcher activity, follows each activity
 * the app starts, lets the game's World thread run while it idles the main looper, and feeds player input from the
 * script named by -Dscript (one line each: tap X Y, text WORDS, key BACK, wait MS, shot NAME). Screens are saved as
 * target/screens/NAME.png. The stand-in game server runs on 127.0.0.1 and the setting a6.server points the game at it.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
	static final List<String> DEFAULT_SCRIPT = Arrays.asList("wait 1500", "shot splash", "wait 500", "tap 400 240",
			"wait 1000", "tap 400 240", "wait 1000", "tap 400 240", "wait 8000", "shot game");

	public static GameServer server;
	public static SdkServer sdkServer;
	public static DorrevikServer dorrevikServer;
	public Activity current;
	float[] lastTap = new float[2];
	/** Activities waiting for a result: the caller, the intent it started, the activity started. */
	final Deque<Object[]> callers = new ArrayDeque<Object[]>();

	@Test
	public void run() throws Exception {
		String script = System.getProperty("script");
		List<String> lines = script == null || script.isEmpty() ? DEFAULT_SCRIPT
				: Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8);
		start();
		for (String line : lines) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			System.out.println("phone> " + line);
			play(line);
		}
	}

	/** Starts the stand-in server and the launcher activity. */
	public void start() throws Exception {
		if (server == null) {
			server = new GameServer();
			System.setProperty("a6.server", server.start());
			System.setProperty("selrovan.server", SelrovanServer.start(0).address());
		}
		if (sdkServer == null) {
			sdkServer = SdkServer.start(0);
			for (String key : new String[] { "huawei.server", "wandoujia.server", "qq.plugin.server", "dramenia.server" })
				System.setProperty(key, sdkServer.address());
			dorrevikServer = DorrevikServer.start(0);
			System.setProperty("dorrevik.server", dorrevikServer.address());
		}
		// The phone's media player knows each sound the game plays (its assets under sound/): a track of a second,
		// ready at once, which the game loops. At the track's end Robolectric's own event restarts a looping track and
		// its handler then schedules the next event once more, so the pending events doubled at every loop; this end
		// event drops them before the track starts again.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				ShadowMediaPlayer.MediaInfo track = new ShadowMediaPlayer.MediaInfo(1000, 0);
				track.events.clear();
				track.scheduleEventAtOffset(1000, (player, shadow) -> {
					shadow.doStop();
					if (!player.isLooping()) {
						shadow.invokeCompletionListener();
						return;
					}
					shadow.setCurrentPosition(0);
					shadow.doStart();
				});
				return track;
			}
		});
		// Granted at install, as a phone does for the manifest's normal permissions.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		current = startActivity(launch);
	}

	public void play(String line) throws Exception {
		String[] w = line.split("\\s+", 2);
		String arg = w.length > 1 ? w[1] : "";
		switch (w[0]) {
		case "tap": {
			String[] xy = arg.split("\\s+");
			tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			break;
		}
		case "text":
			text(arg);
			break;
		case "key":
			key(arg);
			break;
		case "wait":
			waitMs(Long.parseLong(arg));
			break;
		case "shot":
			shot(arg);
			break;
		default:
			throw new IllegalArgumentException("unknown script line: " + line);
		}
	}

	Activity startActivity(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Runs the main looper for ms of clock time, following each activity the app starts. */
	public void waitMs(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next == null && current != null)
				next = shadowOf(current).getNextStartedActivity();
			if (next != null) {
				boolean forResult = shadowOf(current).getNextStartedActivityForResult().requestCode >= 0;
				if (next.getComponent() != null && !next.getComponent().getPackageName().equals(current.getPackageName()))
					// another app's activity (the browser an address opens in) is the phone's to open
					System.out.println("phone> opens " + next.getComponent().flattenToShortString() + " " + next.getDataString());
				else if (next.getComponent() != null) {
					Activity caller = current;
					current = startActivity(next);
					callers.push(new Object[] { caller, forResult ? next : null, current });
				}
			} else if (!callers.isEmpty() && callers.peek()[2] == current && current.isFinishing()) {
				// a finished activity's result goes back to the activity that asked for it, as on a phone;
				// without one, the phone shows the activity below again
				Object[] c = callers.pop();
				if (c[1] != null)
					shadowOf((Activity) c[0]).receiveResult((Intent) c[1], shadowOf(current).getResultCode(),
							shadowOf(current).getResultIntent());
				current = (Activity) c[0];
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	public void tap(float x, float y) throws Exception {
		lastTap = new float[] { x, y };
		long t = SystemClock.uptimeMillis();
		touch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		waitMs(100);
		touch(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
		waitMs(200);
	}

	void touch(MotionEvent e) {
		Dialog d = dialog();
		if (d != null) {
			int[] at = dialogAt(d, GameView.bufferImg);
			e.offsetLocation(-at[0], -at[1]);
			d.dispatchTouchEvent(e);
		} else if (current instanceof GameActivity && GameActivity.gameView != null)
			GameActivity.gameView.onTouchEvent(e);
		else
			current.dispatchTouchEvent(e);
	}

	/**
	 * Types into the game's text field and ends input with Enter, as the soft keyboard does; over an SDK screen (a
	 * dialog, or another activity) it types into that screen's text field. It waits (at most 30 s) for the game to
	 * open its field after the tap that asks for it.
	 */
	public void text(String words) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		do
			waitMs(100);
		while (dialog() == null && current instanceof GameActivity && !(InputTools.isInputing && GameActivity.editText != null)
				&& System.currentTimeMillis() < end);
		Dialog d = dialog();
		if (d != null) {
			WebView web = find(d.getWindow().getDecorView(), WebView.class);
			if (web != null)
				submit(web, words);
			else
				find(d.getWindow().getDecorView(), EditText.class).setText(words);
			waitMs(200);
			return;
		}
		if (!(current instanceof GameActivity)) {
			fieldAt(current.getWindow().getDecorView(), lastTap[0], lastTap[1]).setText(words);
			waitMs(200);
			return;
		}
		GameActivity.editText.setText(words);
		GameActivity.editText.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitMs(200);
	}

	public void key(String name) throws Exception {
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
		Dialog d = dialog();
		if (d != null) {
			d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		} else {
			current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		}
		waitMs(200);
	}

	/** Saves the game's screen buffer, or the current activity's view before the game runs. */
	public File shot(String name) throws Exception {
		Bitmap img;
		if (current instanceof GameActivity && GameView.bufferImg != null) {
			img = frame();
			// the screen shows the game's post message over the buffer (GameView.draw)
			if (UI.postMsg != null && (UI.isDrawOneFrame || System.currentTimeMillis() <= UI.postMsgFinishTime))
				Page.drawPostInfo(new Canvas(img), UI.postMsg);
		} else {
			View v = current.getWindow().getDecorView();
			img = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
			v.draw(new Canvas(img));
		}
		Dialog d = dialog();
		if (d != null) {
			img = img.copy(Bitmap.Config.ARGB_8888, true);
			int[] at = dialogAt(d, img);
			Canvas c = new Canvas(img);
			c.translate(at[0], at[1]);
			d.getWindow().getDecorView().draw(c);
		}
		File f = new File("target/screens/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			img.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("phone> saved " + f);
		return f;
	}

	/**
	 * A copy of the game's buffer between two frames: holding GameView.draw's lock, it waits until a thread (the
	 * World) stands at draw() with its frame drawn, blocked on that lock, and copies then (at most 3 s of waiting).
	 */
	static Bitmap frame() throws InterruptedException {
		int lock = System.identityHashCode(GameView.class);
		synchronized (GameView.class) {
			long end = System.currentTimeMillis() + 3000;
			while (!waitsToDraw(lock) && System.currentTimeMillis() < end)
				Thread.sleep(5);
			return GameView.bufferImg.copy(Bitmap.Config.ARGB_8888, true);
		}
	}

	static boolean waitsToDraw(int lock) {
		for (ThreadInfo t : ManagementFactory.getThreadMXBean().dumpAllThreads(false, false))
			if (t.getThreadState() == Thread.State.BLOCKED && t.getLockInfo() != null
					&& t.getLockInfo().getIdentityHashCode() == lock)
				return true;
		return false;
	}

	/** The dialog showing over the game (an SDK screen), or null. */
	static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Where a dialog sits on the screen: centred, as Android places it. */
	static int[] dialogAt(Dialog d, Bitmap screen) {
		View v = d.getWindow().getDecorView();
		return screen == null ? new int[2]
				: new int[] { (screen.getWidth() - v.getWidth()) / 2, (screen.getHeight() - v.getHeight()) / 2 };
	}

	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The text field under a point of an activity's window (the field the last tap focused). */
	static EditText fieldAt(View v, float x, float y) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		if (v instanceof EditText && x >= at[0] && x < at[0] + v.getWidth() && y >= at[1] && y < at[1] + v.getHeight())
			return (EditText) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			EditText found = fieldAt(((ViewGroup) v).getChildAt(i), x, y);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * The phone's browser for a web page an SDK shows (Robolectric's WebView loads nothing): fills the page's form with
	 * the words, submits it, and hands the address the answer leads to (meta refresh) to the page's WebViewClient; on a
	 * page without a form it follows the link labelled with the words.
	 */
	static void submit(WebView web, String words) throws Exception {
		URL url = new URL(shadowOf(web).getLastLoadedUrl());
		String page = read(url);
		Matcher form = Pattern.compile("<form action=\"([^\"]*)\"").matcher(page);
		if (!form.find()) {
			Matcher link = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(words) + "</a>").matcher(page);
			link.find();
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, unescape(link.group(1)));
			return;
		}
		StringBuilder query = new StringBuilder();
		Matcher input = Pattern.compile("<input ([^>]*)/>").matcher(page);
		while (input.find()) {
			String name = attr(input.group(1), "name");
			if (name != null)
				query.append(query.length() == 0 ? "?" : "&").append(name).append('=').append(URLEncoder.encode(
						"hidden".equals(attr(input.group(1), "type")) ? attr(input.group(1), "value") : words, "UTF-8"));
		}
		String answer = read(new URL(url, form.group(1) + query));
		Matcher refresh = Pattern.compile("url=([^\"]*)\"").matcher(answer);
		refresh.find();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, unescape(refresh.group(1)));
	}

	static String attr(String tag, String name) {
		Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(tag);
		return m.find() ? unescape(m.group(1)) : null;
	}

	static String unescape(String html) {
		return html.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	static String read(URL url) throws Exception {
		try (java.io.InputStream in = url.openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
