// Stand-in for the screens the platform SDKs (UC, 91, Anzhi, Alipay secure pay) show over the game: a sign-in
// dialog where the player types the account to sign in with, and a notice dialog for the pay and community
// screens. Shared by the SDK stand-ins under stubs/cn/uc, stubs/com/nd, stubs/com/anzhi, stubs/com/alipay.
package standin.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

public final class SdkScreens {

	/** Outcome of a sign-in dialog; exactly one method is called once. */
	public interface SignIn {
		void signedIn(String player);

		void cancelled();
	}

	private SdkScreens() {
	}

	/**
	 * Shows a sign-in dialog on the main thread. 登录 with a name signs that player in; 取消, the back key
	 * or an empty name report a cancel.
	 */
	public static void signIn(final Context context, final String title, final SignIn result) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				final EditText name = new EditText(context);
				name.setSingleLine(true);
				name.setHint("帐号");
				final boolean[] done = { false };
				new AlertDialog.Builder(context).setTitle(title).setView(name)
						.setPositiveButton("登录", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								done[0] = true;
								String player = name.getText().toString().trim();
								if (player.length() == 0) {
									result.cancelled();
								} else {
									result.signedIn(player);
								}
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								done[0] = true;
								result.cancelled();
							}
						}).setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								if (!done[0]) {
									done[0] = true;
									result.cancelled();
								}
							}
						}).show();
			}
		});
	}

	/** Shows a notice on the main thread; onClose (may be null) runs once when it is closed in any way. */
	public static void notice(final Context context, final String title, final String text, final Runnable onClose) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				final boolean[] done = { false };
				AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(text)
						.setPositiveButton("关闭", null).create();
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface d) {
						if (!done[0] && onClose != null) {
							done[0] = true;
							onClose.run();
						}
					}
				});
				dialog.show();
			}
		});
	}
}
