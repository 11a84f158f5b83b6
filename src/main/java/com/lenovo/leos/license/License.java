/*
 * Checks whether this device is licensed for an app by decrypting a stored license with an RSA
 * public key and looking for the device IMEI in the result. When the per-package license file is
 * missing, it asks NetworkUtils.checkInstallPermissionP for one. On success it saves the license
 * field of the returned JSON and runs the check again without dialogs. A static handler and
 * progress dialog are shared across calls, and results reach the caller through VerifyCallback.
 * findId separately looks up an app id for a package in a content provider.
 */
package com.lenovo.leos.license;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class License {

	public static final String TAG = "LIC";
	/**
	 * Created only by handler message 4, then shown or dismissed by messages 1 to 3; the null
	 * checks cover messages that arrive before it exists.
	 */
	public static ProgressDialog progress;
	public static Handler mHandler;

	/**
	 * 
	 * @param context context used for the dialogs and the license file
	 * @param publicKey Base64-encoded RSA public key
	 * @param pkgName package name
	 * @param versionCode version code
	 * @param isShow true means show process dialog while verifying
	 * @param callback VerifyCallback
	 */
	public static void verifyLicense(final Context context, final String publicKey,
			final String pkgName, final int versionCode, final boolean isShow,
			final VerifyCallback callback) {
		// Builds a language-country tag such as zh-CN. Only an exact zh-CN match picks the Chinese
		// dialog texts; every other locale gets English.
		final String language = String.format("%s-%s", Locale.getDefault().getLanguage() , Locale.getDefault().getCountry());
		if (isShow) {
			// The handler binds to the calling thread's looper, so dialogs are built and shown on
			// that thread. Codes: 4 builds the progress dialog, 1 shows it, and 2 and 3 dismiss it
			// and show a failure or success alert.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						if (progress != null) {
							progress.show();
						}
						break;
					case 2:
						if (progress != null) {
							progress.dismiss();
						}
						new AlertDialog.Builder(context)
								.setTitle(("zh-CN".equals(language) ? "验证结果"
														: "Verification Results"))
								.setMessage(("zh-CN".equals(language) ? "验证失败"
														: "Error!"))
								.setPositiveButton(("zh-CN".equals(language) ? "确定"
														: "OK"),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										}).create().show();
						break;
					case 3:
						if (progress != null) {
							progress.dismiss();
						}
						new AlertDialog.Builder(context)
								.setTitle(("zh-CN".equals(language) ? "验证结果"
														: "Verification Results"))
								.setMessage(("zh-CN".equals(language) ? "验证成功"
														: "Success!"))
								.setPositiveButton(("zh-CN".equals(language) ? "确定"
														: "OK"),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										}).create().show();
						break;
					case 4:
						// Indeterminate and not cancelable, so the user cannot close it while the
						// check runs.
						progress = new ProgressDialog(context);
						String message = "zh-CN".equals(language) ? "正在验证包安装信息......"
								: "Validation package installation information......";
						progress.setMessage(message);
						progress.setTitle("");
						progress.setIndeterminate(true);
						progress.setCancelable(false);
						break;
					default:
						break;
					}
				}
			};
			// Queued before any other message, so the progress dialog exists by the time a later
			// message 1 tries to show it.
			mHandler.sendEmptyMessage(4);
		}
		Log.i(TAG, publicKey);
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Uppercased before matching, so the decrypted license must contain the IMEI in upper case
		// to pass.
		final String szImei = tm.getDeviceId().toUpperCase();
		Log.i(TAG, context.getPackageName() + "----imei=" + szImei);
		if (context.getPackageName() == null) {
			mHandler.sendEmptyMessage(2);
			callback.onResult(false, "");
		}
		// The path is the app files directory plus the package name with dots turned into
		// underscores, so a.b.c maps to files/a_b_c.lic. The download branch writes the same name.
		final File licFile = new File(context.getFilesDir().getAbsolutePath()
				+ "/" + context.getPackageName().replace(".", "_") + ".lic");
		Log.i(TAG, "There have *.lic = " + licFile.exists());
		// Lines are joined without separators, so a Base64 body wrapped over several lines decodes
		// as one block.
		StringBuffer sb = new StringBuffer();
		if (licFile.exists()) {
			Log.i(TAG, "in");
			if (isShow) {
				mHandler.sendEmptyMessage(1);
			}
			try {
				BufferedReader br = new BufferedReader(new FileReader(licFile));
				String str = null;
				while ((str = br.readLine()) != null) {
					sb.append(str);
				}
				byte[] out_put = decryptByPublicKey(
						Base64.decode(sb.toString().getBytes(), Base64.DEFAULT),
						publicKey);
				String result = new String(out_put, 0, out_put.length);
				Log.i(TAG, "license-----phone------->" + result);
				// A substring test: the license passes if the decrypted text contains the IMEI
				// anywhere. The result alert is posted one second later.
				if (result.contains(szImei)) {
					mHandler.sendEmptyMessageDelayed(3,1000);
					callback.onResult(true, "");
				} else {
					mHandler.sendEmptyMessageDelayed(2 ,1000);
					callback.onResult(false, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
				callback.onResult(false, "");
			}
		} else {
			// No local license exists, so one is requested for this package and version, with
			// fixed extra arguments 0 and 2.
			NetworkUtils.checkInstallPermissionP(context, pkgName,
					String.valueOf(versionCode), "0", "2",
					new NetworkUtils.INetworkResult() {

						@Override
						public void onError(String data) {
							mHandler.sendEmptyMessageDelayed(2 , 1000);

						}

						@Override
						public void onSuccess(String data) {
							mHandler.sendEmptyMessage(1);
							String licence = "";
							try {
								JSONObject obj = new JSONObject(data);
								// The response must be a JSON object with a license string. That
								// string is stored unchanged, so it must be the Base64 text that
								// the local branch decodes and decrypts.
								licence = obj.getString("license");
							} catch (JSONException e1) {
								mHandler.sendEmptyMessage(2);
								e1.printStackTrace();
							}
							try {
								String path = context.getFilesDir()
										.getAbsolutePath() + "/";
								File licenseFile = new File(
										path
												+ context
														.getPackageName()
														.replace(".", "_")
												+ ".lic");
								// Creates the files directory first if needed, so createNewFile
								// does not fail on a missing parent.
								if (!licenseFile.exists()) {
									File patch = new File(path);
									patch.mkdirs();
									licenseFile = new File(
											path
													+ context
															.getPackageName()
															.replace(".",
																	"_")
													+ ".lic");
									licenseFile.createNewFile();
								}
								// FileOutputStream truncates, so an existing license file is
								// overwritten rather than appended to.
								FileOutputStream fos = new FileOutputStream(
										licenseFile);
								fos.write(licence.getBytes());
								fos.flush();
								fos.close();
								// Runs verification again with isShow false. The file now exists,
								// so this call takes the decrypt branch and builds no new handler.
								verifyLicense(context, publicKey, pkgName,
										versionCode, false, callback);
							} catch (Exception e) {
								mHandler.sendEmptyMessage(2);
								e.printStackTrace();
							}
						}
					});
		}
		callback.onResult(false, "");
	}

	/**
	 * Returns the appid column of the first provider row whose pkgname equals the argument. It
	 * returns null when there is no row or the query throws.
	 */
	public static String findId(Context context, String pkgname) {
		Log.i(TAG, "findid-------pkgName" + pkgname);
		String license = null;
		String where = "(pkgname=?)";
		try {
			ContentResolver cv = context.getContentResolver();
			Uri contentUri = Uri
					.parse("content://com.lenovo.provider.appstore.appinfo1/lcainfo");
			Cursor cursor = cv.query(contentUri, null, where, new String[] { pkgname }, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				int column = cursor.getColumnIndex("appid");
				license = cursor.getString(column);
			}
			if (cursor != null) {
				cursor.close();
			}
			Log.i(TAG, "license----" + license);
		} catch (Exception e) {
			Log.i(TAG, "error");
			license = null;
		}
		return license;
	}

	/**
	 * Decodes the Base64 X.509 public key, builds an RSA key and decrypts data with it. The cipher
	 * uses the provider's default RSA mode and padding, so data must have been encrypted with the
	 * matching private key in that format.
	 */
	public static byte[] decryptByPublicKey(byte[] data, String key) throws Exception {
		byte[] keyBytes = Base64.decode(key.getBytes(), Base64.DEFAULT);
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		Key publicKey = keyFactory.generatePublic(x509KeySpec);
		Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
		cipher.init(Cipher.DECRYPT_MODE, publicKey);
		return cipher.doFinal(data);
	}

	public static final String KEY_ALGORITHM = "RSA";

	public interface VerifyCallback {
		/**
		 * Reports the verification result.
		 */
		void onResult(boolean result, String msg);
	}

}
