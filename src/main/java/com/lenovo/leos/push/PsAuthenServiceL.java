/*
 * Gets service tickets for a service id and handles user login, reporting errors through shared
 * static state. Login state is read from PsPushUserData, and ticket and login requests go through
 * PsUserServerToolkitL. Any result string starting with "USS" counts as an error. Tickets can be
 * fetched synchronously, on a background thread, or after a login dialog built in code from the
 * push engine package's resources. Each outcome sets the static mErrorCode and, via
 * setErrorString, a localized mErrorString, and getLastError and getLastErrorString read these
 * back. Because the statics are shared by all calls and threads, they only describe the most
 * recently finished request.
 */
package com.lenovo.leos.push;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.InputStreamReader;

public class PsAuthenServiceL {

	/**
	 * onFinished runs on a new worker thread for ticket and login results, and on the calling or
	 * UI thread for cancel and missing-resource cases, so implementations cannot assume either
	 * thread.
	 */
	public interface OnAuthenListener {
		// onFinished
		// 参数1:是否成功
		// 参数2:成功时为string型的UserST，发生错误时为以“USS”开头的错误字符串
		// 如果用户选择的是取消，则返回：false, "cancel"
		public void onFinished(boolean result, String st);
	}

	/**
	 * Returned by getStatus when the stored logon flag is missing or 0.
	 */
	public static final int LENOVOUSER_OFFLINE = 1;
	public static final int LENOVOUSER_ONLINE = 2;

	private static final String TAG = "RK_PUSHSDK";
	/**
	 * Holds "" after success, "cancel" after the user dismisses a dialog, or the code cut from a
	 * "USS" result; package-private so other classes in this package can read or set it.
	 */
	static String mErrorCode = null;
	private static String mErrorString = null;

	public final static String ACCOUNT_EMAIL = "email";
	public final static String ACCOUNT_MSISDN = "msisdn";

	/**
	 * A null flag means offline, and so does a flag that parses to 0; any other integer, for
	 * example "1", means online.
	 */
	public static int getStatus(Context ctx) {
		String isLogon = PsPushUserData.getValue(ctx, "LenovoUser", "IsLogon");
		Log.i(TAG, "isLogon: " + isLogon);
		if (isLogon == null) {
			return LENOVOUSER_OFFLINE;
		} else if (Integer.valueOf(isLogon) == 0) {
			return LENOVOUSER_OFFLINE;
		}
		return LENOVOUSER_ONLINE;
	}

	public static String getType(Context ctx) {
		return PsPushUserData.getValue(ctx, "LenovoUser", "AccountType");
	}

	public static String getUserName(Context ctx) {
		return PsPushUserData.getValue(ctx, "LenovoUser", "UserName");
	}

	/**
	 * Returns the ticket, or null when the toolkit answered with a "USS" string; the code and
	 * message are then left in mErrorCode and mErrorString.
	 */
	public static String getStData(Context ctx, String sid) {
		String st = PsUserServerToolkitL.getStData(ctx, sid);
		// The first five characters are dropped, so only the text from index 5 on is kept as the
		// code that setErrorString looks up.
		if (st.substring(0, 3).equalsIgnoreCase("USS")) {
			mErrorCode = st.substring(5);
			setErrorString(ctx);
			st = null;
		} else {
			// An empty code matches no case in setErrorString, so its final branch still sets
			// mErrorString; after a success getLastErrorString is therefore not empty.
			mErrorCode = "";
			setErrorString(ctx);
		}
		return st;
	}

	/**
	 * Same as the two-argument form, except that keepTgt true fetches through newStData instead of
	 * getStData.
	 */
	public static String getStData(Context ctx, String sid, boolean keepTgt) {
		String st;
		if (!keepTgt) {
			st = PsUserServerToolkitL.getStData(ctx, sid);
		} else {
			st = PsUserServerToolkitL.newStData(ctx, sid);
		}
		if (st.substring(0, 3).equalsIgnoreCase("USS")) {
			mErrorCode = st.substring(5);
			setErrorString(ctx);
			st = null;
		} else {
			mErrorCode = "";
			setErrorString(ctx);
		}
		return st;
	}

	/**
	 * Unlike the synchronous form, the callback receives the raw result string, including the
	 * "USS" prefix on failure. When offline, this shows a dialog, so it must then be called on a
	 * thread that can show one.
	 */
	public static void getStData(final Context ctx, final String sid,
			final OnAuthenListener callback) {
		boolean loginType;
		String isLogon = PsPushUserData.getValue(ctx, "LenovoUser", "IsLogon");
		if (isLogon == null) {
			loginType = false;
		} else if (Integer.valueOf(isLogon) == 0) {
			loginType = false;
		} else
			loginType = true;

		if (loginType) {
			// The ticket request runs off the calling thread, and the callback is invoked from
			// this worker thread.
			Thread thread = new Thread() {
				@Override
				public void run() {
					String st = PsUserServerToolkitL.getStData(ctx, sid);
					if (st.substring(0, 3).equalsIgnoreCase("USS")) {
						mErrorCode = st.substring(5);
						setErrorString(ctx);
						callback.onFinished(false, st);
					} else {
						mErrorCode = "";
						setErrorString(ctx);
						callback.onFinished(true, st);
					}
				}
			};
			thread.start();
		} else {
			showLoginRegisterDialog(ctx, sid, callback);
		}
	}

	/**
	 * The keepTgt choice only applies when already logged in. The dialog path always fetches the
	 * ticket with getStData after login.
	 */
	public static void getStData(final Context ctx, final String sid,
			final OnAuthenListener callback, final boolean keepTgt) {
		boolean loginType;
		String isLogon = PsPushUserData.getValue(ctx, "LenovoUser", "IsLogon");
		if (isLogon == null) {
			loginType = false;
		} else if (Integer.valueOf(isLogon) == 0) {
			loginType = false;
		} else
			loginType = true;

		if (loginType) {

			Thread thread = new Thread() {
				@Override
				public void run() {
					String st;
					if (!keepTgt) {
						st = PsUserServerToolkitL.getStData(ctx, sid);
					} else {
						st = PsUserServerToolkitL.newStData(ctx, sid);
					}
					if (st.substring(0, 3).equalsIgnoreCase("USS")) {
						mErrorCode = st.substring(5);
						setErrorString(ctx);
						callback.onFinished(false, st);
					} else {
						mErrorCode = "";
						setErrorString(ctx);
						callback.onFinished(true, st);
					}
				}
			};
			thread.start();
		} else {
			showLoginRegisterDialog(ctx, sid, callback);
		}
	}

	/**
	 * Builds a scrolling form with a username field prefilled from the "DataCache" section, a
	 * password field, and forgot-password and register buttons. It shows the form in an
	 * AlertDialog whose login button logs in and then fetches the ticket for sid on a worker
	 * thread. Cancel, back, and the negative button all report false, "cancel". Every label comes
	 * from the engine package's resources, so the dialog cannot be built without them.
	 */
	private static void showLoginRegisterDialog(final Context ctx, final String sid,
			final OnAuthenListener callback) {
		Resources res;
		try {
			PackageManager pm = ctx.getPackageManager();
			res = pm.getResourcesForApplication("com.lenovo.leos.pushengine");
		} catch (Exception e) {
			e.printStackTrace();
			// Without the push engine app there is no login dialog; the waiting caller still gets its answer.
			callback.onFinished(false, "");
			return;
		}
		final Resources fres = res;

		// These equal the platform's MATCH_PARENT and WRAP_CONTENT layout constants.
		final int FILL_PARENT = -1;
		final int WRAP_CONTENT = -2;
		LinearLayout cv = new LinearLayout(ctx);
		cv.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FILL_PARENT,
				WRAP_CONTENT);
		params.leftMargin = 20;
		params.rightMargin = 20;
		params.topMargin = 20;
		
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(FILL_PARENT,
				WRAP_CONTENT);
		params1.leftMargin = 20;
		params1.rightMargin = 20;
		params1.topMargin = 15;
		
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(FILL_PARENT,
				WRAP_CONTENT);
		params2.leftMargin = 20;
		params2.rightMargin = 20;
		params2.topMargin = 8;
		params2.bottomMargin = 15;
		
		TextView tv0 = new TextView(ctx);
		tv0.setText(res.getString(res.getIdentifier(
				"com.lenovo.leos.pushengine:string/psauthen_info", null, null)));
		tv0.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		cv.addView(tv0, params);

		TextView tv1 = new TextView(ctx);
		tv1.setText(res.getString(res.getIdentifier(
				"com.lenovo.leos.pushengine:string/psauthen_text1", null, null)));
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
		cv.addView(tv1, params);

		final EditText UsernameEdit = new EditText(ctx);
		UsernameEdit.setInputType(InputType.TYPE_CLASS_TEXT);

		final String name = PsPushUserData.getValue(ctx, "DataCache", "UserName");

		UsernameEdit.setText(name);
		cv.addView(UsernameEdit, params1);

		TextView tv2 = new TextView(ctx);
		tv2.setText(res.getString(res.getIdentifier(
				"com.lenovo.leos.pushengine:string/psauthen_text2", null, null)));
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
		cv.addView(tv2, params1);

		final EditText PasswdEdit = new EditText(ctx);
		PasswdEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		PasswdEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		cv.addView(PasswdEdit, params1);

		Button forget = new Button(ctx);
		forget.setText(res.getString(res.getIdentifier(
				"com.lenovo.leos.pushengine:string/psauthen_text6", null, null)));
		forget.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName("com.lenovo.leos.pushengine",
						"com.lenovo.leos.pushsetting.PsForgetPasswdActivity");
				// Prefixing "" guarantees a String extra even when the field is empty.
				intent.putExtra("username", "" + UsernameEdit.getText().toString());
				ctx.startActivity(intent);
			}
		});
		cv.addView(forget, params1);

		Button register = new Button(ctx);
		register.setText(res.getString(res.getIdentifier(
				"com.lenovo.leos.pushengine:string/psauthen_text4", null, null)));
		register.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Shows the registration text from the engine's asset "license1_" plus the device
				// language plus ".txt", read in 2048-char chunks. The builder exists before
				// anything that can throw, so on a read failure the dialog shows whatever was
				// read, possibly nothing. Accepting the text opens the engine's register activity.
				StringBuilder data = null;
				try {
					data = new StringBuilder(2048);
					char[] tmp = new char[2048];

					PackageManager pm = ctx.getPackageManager();
					Resources res = pm
							.getResourcesForApplication("com.lenovo.leos.pushengine");
					AssetManager am = res.getAssets();

					InputStreamReader inputReader = new InputStreamReader(
							am.open("license1_"
									+ PsDeviceInfo.getLanguage(ctx) + ".txt"));

					int numRead = 0;
					// read returns -1 at end of stream, which ends the loop; 0-length reads simply
					// append nothing.
					while ((numRead = inputReader.read(tmp)) >= 0) {
						data.append(tmp, 0, numRead);
					}
					if (inputReader != null) {
						inputReader.close();
					}
				} catch (Exception e) {
				}

				AlertDialog legalDialog = new AlertDialog.Builder(ctx)
						.setTitle(fres.getString(fres.getIdentifier(
								"com.lenovo.leos.pushengine:string/psauthen_registerlegalt",
								null, null))).setCancelable(true)
						.setMessage(data.toString())
						.setPositiveButton(fres.getString(fres.getIdentifier(
								"com.lenovo.leos.pushengine:string/psauthen_ok", null,
								null)), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Intent intent = new Intent();
								intent.setClassName("com.lenovo.leos.pushengine",
										"com.lenovo.leos.pushsetting.PsRegisterActivity");
								ctx.startActivity(intent);
							}
						})
						.setNegativeButton(fres.getString(fres.getIdentifier(
								"com.lenovo.leos.pushengine:string/psauthen_cancel",
								null, null)), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).create();
				legalDialog.show();
			}
		});
		cv.addView(register, params2);

		ScrollView sv = new ScrollView(ctx);
		sv.addView(cv);

		new AlertDialog.Builder(ctx)
				.setTitle(
						res.getString(res.getIdentifier(
								"com.lenovo.leos.pushengine:string/psauthen_text0",
								null, null)))
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					// "cancel" is not in setErrorString's table, so the message is set directly
					// here, and the same is done for the negative button.
					public void onCancel(DialogInterface dialog) {
						mErrorCode = "cancel";
						mErrorString = fres.getString(fres.getIdentifier(
								"com.lenovo.leos.pushengine:string/psauthen_error9",
								null, null));
						callback.onFinished(false, "cancel");
					}
				})
				.setView(sv)
				.setPositiveButton(
						res.getString(res.getIdentifier(
								"com.lenovo.leos.pushengine:string/psauthen_text3",
								null, null)),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// The progress dialog cannot be cancelled, so the user waits until
								// the worker thread has finished the login request.
								final ProgressDialog progress = new ProgressDialog(ctx);
								final String msg = fres.getString(fres.getIdentifier(
										"com.lenovo.leos.pushengine:string/psauthen_progress",
										null, null));
								progress.setMessage(msg);
								progress.setTitle("");
								progress.setIndeterminate(true);
								progress.setCancelable(false);
								progress.show();
								final String username = UsernameEdit.getText().toString();
								final String passwd = PasswdEdit.getText()
										.toString();

								Thread thread = new Thread() {
									@Override
									public void run() {
										// Two requests run in sequence. A failed login reports its
										// own "USS" string without asking for a ticket, and a
										// successful login is followed by a ticket request whose
										// result decides the callback.
										String tgt = PsUserServerToolkitL.loginUser(ctx,
												username, passwd);
										progress.dismiss();
										if (tgt.substring(0, 3).equalsIgnoreCase(
												"USS")) {
											mErrorCode = tgt.substring(5);
											setErrorString(ctx);
											callback.onFinished(false, tgt);
										} else {
											String st = PsUserServerToolkitL.getStData(
													ctx, sid);

											if (st.substring(0, 3).equalsIgnoreCase(
													"USS")) {
												mErrorCode = st.substring(5);
												setErrorString(ctx);
												callback.onFinished(false, st);
											} else {
												mErrorCode = "";
												setErrorString(ctx);
												callback.onFinished(true, st);
											}
										}
									}
								};
								thread.start();
							}
						})
				.setNegativeButton(
						res.getString(res.getIdentifier(
								"com.lenovo.leos.pushengine:string/psauthen_text5",
								null, null)),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								mErrorCode = "cancel";
								mErrorString = fres.getString(fres.getIdentifier(
										"com.lenovo.leos.pushengine:string/psauthen_error9",
										null, null));
								callback.onFinished(false, "cancel");
							}
						}).create().show();
	}

	/**
	 * Asks the stored user to retype their password and compares it locally with the stored
	 * "Password" value; no server request is made. It reports true, "" on a match, false, "" on a
	 * mismatch, and false, "cancel" on the negative button. mErrorCode is cleared, and
	 * mErrorString is left unchanged. The dialog is not cancelable, so one of the two buttons must
	 * be pressed.
	 */
	public static void verifyUserPasswd(final Context ctx,
			final OnAuthenListener callback) {
		Resources res;
		try {
			PackageManager pm = ctx.getPackageManager();
			res = pm.getResourcesForApplication("com.lenovo.leos.pushengine");
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFinished(false, "");
			return;
		}

		final int FILL_PARENT = -1;
		final int WRAP_CONTENT = -2;
		LinearLayout cv = new LinearLayout(ctx);
		cv.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FILL_PARENT,
				WRAP_CONTENT);
		params.leftMargin = 10;
		params.rightMargin = 10;
		params.topMargin = 5;

		TextView tv1 = new TextView(ctx);
		tv1.setText(res.getString(res.getIdentifier(
				"com.lenovo.leos.pushengine:string/psauthen_text11", null, null)));
		cv.addView(tv1, params);

		final String username = PsPushUserData.getValue(ctx, "LenovoUser", "UserName");
		TextView t = new TextView(ctx);
		t.setText(username);
		cv.addView(t, params);

		TextView tv2 = new TextView(ctx);
		tv2.setText(res.getString(res.getIdentifier(
				"com.lenovo.leos.pushengine:string/psauthen_text12", null, null)));
		cv.addView(tv2, params);

		final EditText PasswdEdit = new EditText(ctx);
		PasswdEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		PasswdEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		cv.addView(PasswdEdit, params);

		Button forget = new Button(ctx);
		forget.setText(res.getString(res.getIdentifier(
				"com.lenovo.leos.pushengine:string/psauthen_text6", null, null)));
		forget.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName("com.lenovo.leos.pushengine",
						"com.lenovo.leos.pushsetting.PsForgetPasswdActivity");
				// Uses the stored user name, not typed input, since this dialog has no username
				// field.
				intent.putExtra("username", "" + username);
				ctx.startActivity(intent);
			}
		});
		cv.addView(forget, params);

		new AlertDialog.Builder(ctx)
				.setTitle(
						res.getString(res.getIdentifier(
								"com.lenovo.leos.pushengine:string/psauthen_text10",
								null, null))).setCancelable(false).setView(cv)
				.setPositiveButton(
						res.getString(res.getIdentifier(
								"com.lenovo.leos.pushengine:string/psauthen_text13",
								null, null)),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								String passwd = PasswdEdit.getText().toString();
								String oldpasswd = PsPushUserData.getValue(ctx,
										"LenovoUser", "Password");
								if (oldpasswd.equals(passwd)) {
									mErrorCode = "";
									callback.onFinished(true, "");
								} else {
									mErrorCode = "";
									callback.onFinished(false, "");
								}
							}
						})
				.setNegativeButton(
						res.getString(res.getIdentifier(
								"com.lenovo.leos.pushengine:string/psauthen_text14",
								null, null)),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								mErrorCode = "";
								callback.onFinished(false, "cancel");
							}
						}).create().show();
	}

	/**
	 * Maps mErrorCode to an engine string resource. Several codes share a message (100, 103 and
	 * 135), and any unlisted code, including "", gets the same text as "200". If the engine
	 * package cannot be loaded, mErrorString keeps its previous value. mErrorCode must be non-null
	 * before the call.
	 */
	static void setErrorString(Context ctx) {
		Resources res;
		try {
			PackageManager pm = ctx.getPackageManager();
			res = pm.getResourcesForApplication("com.lenovo.leos.pushengine");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		int id;
		if (mErrorCode.equalsIgnoreCase("-1")) {
			id = res.getIdentifier(
					"com.lenovo.leos.pushengine:string/psauthen_error1", null, null);
			mErrorString = res.getString(id);
		} else if (mErrorCode.equalsIgnoreCase("101")) {
			id = res.getIdentifier("com.lenovo.leos.pushengine:string/psauthen_error4",
					null, null);
			mErrorString = res.getString(id);
		} else if (mErrorCode.equalsIgnoreCase("100")
				|| mErrorCode.equalsIgnoreCase("103")
				|| mErrorCode.equalsIgnoreCase("135")) {
			id = res.getIdentifier("com.lenovo.leos.pushengine:string/psauthen_error3",
					null, null);
			mErrorString = res.getString(id);
		} else if (mErrorCode.equalsIgnoreCase("105")) {
			id = res.getIdentifier("com.lenovo.leos.pushengine:string/psauthen_error5",
					null, null);
			mErrorString = res.getString(id);
		} else if (mErrorCode.equalsIgnoreCase("111")) {
			id = res.getIdentifier("com.lenovo.leos.pushengine:string/psauthen_error6",
					null, null);
			mErrorString = res.getString(id);
		} else if (mErrorCode.equalsIgnoreCase("151")) {
			id = res.getIdentifier("com.lenovo.leos.pushengine:string/psauthen_error7",
					null, null);
			mErrorString = res.getString(id);
		} else if (mErrorCode.equalsIgnoreCase("200")) {
			id = res.getIdentifier("com.lenovo.leos.pushengine:string/psauthen_error8",
					null, null);
			mErrorString = res.getString(id);
		} else if (mErrorCode.equalsIgnoreCase("202")) {
			id = res.getIdentifier("com.lenovo.leos.pushengine:string/psauthen_error2",
					null, null);
			mErrorString = res.getString(id);
		} else {
			id = res.getIdentifier("com.lenovo.leos.pushengine:string/psauthen_error8",
					null, null);
			mErrorString = res.getString(id);
		}
	}

	public static String getLastError() {
		return mErrorCode;
	}

	public static String getLastErrorString() {
		return mErrorString;
	}
}
