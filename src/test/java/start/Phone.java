package start;

import static org.robolectric.Shadows.shadowOf;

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
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import gameEngine.GameActivity;
import gameEngine.GameView;
import standin.dorrevik.DorrevikServer;
import standin.sdk.SdkServer;
import standin.selrovan.SelrovanServer;
import standin.server.GameServer;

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
			if (next != null && next.getComponent() != null)
				current = startActivity(next);
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	public void tap(float x, float y) throws Exception {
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

	/** Types into the game's text field and ends input with Enter, as the soft keyboard does. */
	public void text(String words) throws Exception {
		waitMs(200);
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
			synchronized (GameView.class) {
				img = GameView.bufferImg.copy(Bitmap.Config.ARGB_8888, false);
			}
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

	/**
	 * The phone's browser for a web page an SDK shows (Robolectric's WebView loads nothing): fills the page's form with
	 * the words, submits it, and hands the address the answer leads to (meta refresh) to the page's WebViewClient.
	 */
	static void submit(WebView web, String words) throws Exception {
		URL url = new URL(shadowOf(web).getLastLoadedUrl());
		String page = read(url);
		Matcher form = Pattern.compile("<form action=\"([^\"]*)\"").matcher(page);
		form.find();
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
