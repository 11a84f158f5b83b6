/*
 * Runs a payment flow from an activity through static state and one shared handler. The
 * constructor stores the activity, its base context and the launching intent, and every static
 * method and mHandler reads these without checks, so it must run first. huawiPayDialog or the
 * online button of payWithHuawei shows a progress dialog and posts message 9. Message 9 reads the
 * order extras and starts a developUserThread that replies with 5 or 6, and message 12 starts a
 * paySignThread that replies with 7 or 8. Replies dismiss the progress dialog and then either open
 * the next dialog or step, or show an error dialog that finishes the activity.
 */
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.calmeto.android.plugin.App;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseHelper {
	public static final String TAG = "BaseHelper";
	/**
	 * Set by the constructor and read by the static dialog methods and by mHandler.
	 */
	public static Activity ac = null;
	public static Context con = null;
	public static Intent intent = null;
	public boolean isLoginAccount = false;
	public static String customerNumber = "";
	public static String sign = "";
	public static String orderID = "";
	public static String amountG = "";
	public static String productNameG = "";
	public static String userNameG = "";
	public static String productDescG = "";
	public static String requestIDG = "";
	public static String environmentG = "";
	public static String account = "";
	public static String userId = "";
	public static String url;
	/**
	 * The single tracked progress dialog; closeD dismisses it and clears it, and each new
	 * showProgress result replaces it.
	 */
	static Dialog huaweipayPd = null;
	static String paySigSign = null;
	/**
	 * Timestamp chosen in message 12 and sent again in message 1, so the time passed on matches
	 * the one used for the pay sign request.
	 */
	static String yeepayTime = "";
	/**
	 * Cleared by showProgress and set when the user cancels a progress dialog.
	 */
	public static boolean isCancel = false;
	/**
	 * Replaced in message 5 by the result of Util.getPayTypeData and passed to PayDialog.
	 */
	public static List<String> paytype = new ArrayList<String>(5);
	private static String subject;
	private static String body;
	private static String price;
	private static int singleSelectedId;
	/**
	 * Taken from the message 5 reply and later passed to paySignThread.
	 */
	public static String huaweiSDKKey = "";
	public static CloudClientUser cu;
	/**
	 * Overwritten in message 9 from the extras, where Bundle.getInt gives 0 if the key is absent.
	 */
	public static int sdkChannel = 1;
	public static int Dialog_Width = 60;
	public static int Dialog_Height = 60;

	/**
	 * The base context goes into con, which getDialogView uses for dp conversion and resource
	 * lookup.
	 */
	public BaseHelper(Activity _ac, Intent _intent) {
		con = _ac.getBaseContext();
		ac = _ac;
		intent = _intent;
	}

	/**
	 * The dialog is always cancelable with the back key, but not by touching outside. Cancelling
	 * sets isCancel and finishes the static activity, not mActivity.
	 */
	public static Dialog showProgressDia_yeepay(Context mActivity,
			CharSequence title, String message, boolean indeterminate,
			boolean cancelable) {
		final Dialog pd = new Dialog(mActivity);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window so that only the layout's own background drawable shows.
		pd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		pd.setContentView(getDialogView(mActivity,message));
		pd.setCancelable(true);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				isCancel = true;
				ac.finish();
			}
		});
		pd.show();
		return pd;
	}
	/**
	 * Views are created with mActivity, but sizes and the background id come from the static con,
	 * so the constructor must have run.
	 */
	public static LinearLayout getDialogView(Context mActivity,String message){
		LinearLayout layout = new LinearLayout(mActivity);
		layout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lpLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(lpLayout);

		// The drawable id is looked up by name at run time, not through a generated R constant.
		layout.setBackgroundResource(ResourceLoader.loadResourceId(con,"drawable","huaweipay_loading"));

		// A 60 dp square spinner image, centred, 10 dp below the top.
		LayoutParams lpImageView = new LayoutParams(Util.dip2px(con,60),Util.dip2px(con,60));
		lpImageView.gravity = Gravity.CENTER;
		lpImageView.topMargin = Util.dip2px(con,10);

		// Pivots at half the view's width and height so the image spins about its own centre.
		// Linear timing and 2400 ms per turn give a steady speed, and a repeat count of -1 repeats
		// without end.
		RotateAnimation rotation = new RotateAnimation(0.0F, 360.0F,RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);

		rotation.setRepeatCount(-1);
		rotation.setInterpolator(new LinearInterpolator());  
		rotation.setDuration(2400);  
		rotation.setRepeatCount(-1);
		ImageView ivLoading = new ImageView(mActivity);
		// getBitmap returns null when the asset can't be read, and then the image view shows
		// nothing.
		ivLoading.setImageBitmap(getBitmap());
		ivLoading.setLayoutParams(lpImageView);
		ivLoading.startAnimation(rotation);

		LayoutParams lpTextView = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lpTextView.gravity = Gravity.CENTER_HORIZONTAL;
		lpTextView.topMargin = Util.dip2px(con,10);
		lpTextView.leftMargin = Util.dip2px(con,10);
		lpTextView.rightMargin = Util.dip2px(con,10);
		lpTextView.bottomMargin = Util.dip2px(con,5);

		TextView tvMessage = new TextView(mActivity);
		tvMessage.setText(message);
		tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		tvMessage.setSingleLine(false);
		tvMessage.setTextColor(Color.WHITE);
		tvMessage.setLayoutParams(lpTextView);
		tvMessage.setGravity(Gravity.CENTER);

		layout.addView(ivLoading);
		layout.addView(tvMessage);

		return layout;
	}
	/**
	 * Reads loading.png from the static activity's assets. An IOException is printed and null is
	 * returned.
	 */
	public static Bitmap getBitmap(){
		AssetManager am = ac.getAssets();
		Bitmap bmap = null;
		try {
			InputStream in = am.open("loading.png");
			bmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmap;
	}
	/**
	 * Resets isCancel before showing, then sets the same cancel behaviour on the returned dialog
	 * again: cancelling finishes the activity.
	 */
	public static Dialog showProgress(Context context, CharSequence title, String message,
			boolean indeterminate, boolean cancelable) {
		isCancel = false;
		Dialog md = showProgressDia_yeepay(context, title,message, indeterminate, cancelable);
		md.show();
		md.setCancelable(true);
		md.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				isCancel = true;
				ac.finish();
			}
		});
		return md;
	}
	/**
	 * The positive button has a null listener, so a click only dismisses the dialog.
	 */
	public static void showDialog(Activity context,String strTitle,String strText,Drawable icon){
		AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
		tDialog.setIcon(icon);
		tDialog.setTitle(strTitle);
		tDialog.setMessage(strText);
		tDialog.setPositiveButton("Ensure", null);
		tDialog.show();
	}
	public static void showDialogByInt(Activity context,String strTitle,String strText,int icon){
		AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
		tDialog.setIcon(icon);
		tDialog.setTitle(strTitle);
		tDialog.setMessage(strText);
		tDialog.setPositiveButton("Ensure", null);
		tDialog.show();
	}

	/**
	 * Unlike the handler's version, this dialog stays cancelable, so the back key dismisses it
	 * without finishing the activity.
	 */
	public void checkerrorDialog(String mess) {
		AlertDialog.Builder tDialog = new AlertDialog.Builder(ac);
		tDialog.setIcon(Util.getDrawableFromAssetFile(ac,Util.getImageIndexStringToLong("icon_fail.png")));
		tDialog.setTitle("华为钱包");
		tDialog.setMessage(mess);
		tDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ac.finish();
			}
		});
		tDialog.show();
	}

	/**
	 * cu is built with mHandler so that account-check replies come back into the same handler.
	 * Message 9 then starts the flow while the progress dialog is showing.
	 */
	public void huawiPayDialog() {
		cu = new CloudClientUser(ac, mHandler);
		Log.e("huawiPayDialog", "getAndroidSDKVersion= "
				+ Util.getAndroidSDKVersion());
		Integer.parseInt(Util.getAndroidSDKVersion());
		huaweipayPd = showProgress(ac, "手机钱包", "正在启用安全支付服务..", false,
				false);
		Message me = mHandler.obtainMessage(9);
		mHandler.sendMessage(me);

	}

	/**
	 * Index 0 starts the bank flow in YeePayBaseHelp, and any other index starts the
	 * AlipayBaseHelper sign request. Both use the static ac and intent, not the context argument.
	 * The dialog can't be cancelled, so only an item or the cancel button closes it.
	 */
	public static void payWithoutHuawei(final String[] items,
			final Activity context, String strTitle, Drawable icon) {
		AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
		tDialog.setTitle(strTitle);
		tDialog.setCancelable(false);
		tDialog.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					new YeePayBaseHelp(ac, intent, sdkChannel).yeePayDialog("CH_BANK");
				} else {
					new AlipayBaseHelper(ac, intent, sdkChannel).aliPayDevelopUserSign();
				}
			}
		});
		tDialog.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						context.finish();
					}
				});
		tDialog.show();
	}

	/**
	 * The dialog is built on the static ac. Its views are looked up after show(), so content set
	 * up while the dialog is created is already there.
	 */
	public static void payWithHuawei(final String[] items,
			final Activity context, String strTitle) {
		final MyDialog ss = new MyDialog(ac);
		ss.setCancelable(true);
		ss.show();
		TextView online = (TextView) ss.findViewById(Constant.ONLINEPAYD);
		online.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ss.dismiss();

				// Does the same as huawiPayDialog except creating cu, so cu must already exist
				// before the account check in message 7.
				huaweipayPd = showProgress(ac, "手机钱包","正在启用安全支付服务..", (false), (false));
				Message me = mHandler.obtainMessage(9);
				mHandler.sendMessage(me);
			}
		});
		// This button only closes the chooser and leaves the activity running.
		TextView other = (TextView) ss.findViewById(Constant.OTHERPAYD);
		other.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ss.dismiss();
			}
		});
		ss.setOnCancelListener(new OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
				ss.dismiss();
				context.finish();

			}
		});
		TextView cancel = (TextView) ss.findViewById(Constant.CALCELD);
		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				ss.dismiss();

				context.finish();

			}
		});
	}

	/**
	 * PayDialog receives mHandler and sdkChannel so that its choices are handled by the same
	 * handler.
	 */
	public static void payWithOther(final List<String> payType,
			final Activity context, String strTitle) {
		final PayDialog ot = new PayDialog(ac, payType, mHandler, sdkChannel);
		ot.setCancelable(true);
		ot.show();
		ot.setOnCancelListener(new OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
				ot.dismiss();
				context.finish();

			}
		});
	}
	
	/**
	 * Splits str with the regex split, takes the text before the first '=' as the key, and takes
	 * everything after that first '=' as the value. For example, "a=1&b=x=y" split on "&" gives
	 * {"a":"1","b":"x=y"}. A piece without '=' throws inside the loop, so the pairs added so far
	 * are returned, and a null str returns an empty object.
	 */
	public static JSONObject string2JSON(String str, String split) {
		JSONObject json = new JSONObject();
		try {
			String[] arrStr = str.split(split);
			for (int i = 0; i < arrStr.length; i++) {
				String[] arrKeyValue = arrStr[i].split("=");
				json.put(arrKeyValue[0], arrStr[i].substring(arrKeyValue[0]
						.length() + 1));
			}
			return json;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Turns a dialog cancel into a back key press on the given activity.
	 */
	static class AlixOnCancelListener implements OnCancelListener {
		Activity mcontext;

		AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		public void onCancel(DialogInterface dialog) {
			// mimicking the back button
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

	/**
	 * Created without a looper, so it posts to the looper of the thread that first loads this
	 * class. Every reply from the worker threads and dialogs is handled here in sequence.
	 */
	protected static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1: {
				// account info ready: start the YeePay plugin
				Bundle data = msg.getData();
				// Account data arrives in the message Bundle; the order fields come from the
				// launching intent.
				account = data.getString("userName");
				userId = data.getString("userId");
				closeD();
				Bundle paramsa = intent.getExtras();
				String amount = paramsa.getString("amount");
				String productName = paramsa.getString("productName");
				String productDesc = paramsa.getString("productDesc");
				Log.e(TAG, "account= " + account);
				Log.e(TAG, "amount= " + amount);
				Log.e(TAG, "productName= " + productName);
				Log.e(TAG, "productDesc= " + productDesc);
				Log.e(TAG, "customerNumber= " + customerNumber);
				Log.e(TAG, "requestId= " + orderID);
				Log.e(TAG, "time= " + yeepayTime);
				Log.e(TAG, "appId= " + ac.getPackageName());
				Log.e(TAG, "support= "+ "");
				// This local Intent hides the static intent for the rest of this case.
				Intent intent = new Intent(con, App.class);
				intent.putExtra("customerNumber", customerNumber);
				intent.putExtra("requestId", orderID);
				intent.putExtra("amount", amount);
				intent.putExtra("productName", productName);
				intent.putExtra("time", yeepayTime);
				intent.putExtra("account", account);
				intent.putExtra("appId", ac.getPackageName());
				intent.putExtra("hmac", paySigSign);
				intent.putExtra("productDesc", productDesc);
				intent.putExtra("support", "");
				// Any value other than exactly ENV_TEST, including the empty string that message 9
				// sets for a missing value, selects ENV_LIVE.
				if (environmentG.equals("ENV_TEST")) {
					Log.e(TAG, "environment= ENV_TEST");
					intent.putExtra("environment", "ENV_TEST");
				} else {
					Log.e(TAG, "environment= ENV_LIVE");
					intent.putExtra("environment", "ENV_LIVE");
				}
				// Request code 100 is what the activity's onActivityResult will receive.
				ac.startActivityForResult(intent, 100);
				break;
			}
			case 2:
				closeD();
				// msg.obj must not be null. Text that contains "Exception" shows the connection
				// failure message, and any other text shows the verification failure message.
				if (msg.obj.toString().indexOf("Exception") != -1) {
					checkerrorDialog("连接失败！");
				} else {
					checkerrorDialog("安全服务验证失败！");
				}
				Log.e(TAG, "Util.ERROR= " + msg.obj.toString());
				break;
			case 3:
				closeD();
				// Reopens the pay type chooser with the current paytype list.
				payWithOther(paytype, ac, "华为钱包");
				Log.e(TAG, "Util.Canceled= " + msg.obj.toString());
				break;
			case 4:
				closeD();
				Log.e(TAG, "Util.ProCanceled= " + msg.obj.toString());
				break;
			case 5:
				// developer user sign result: build the list of pay types
				closeD();
				String returnCode = null;
				Map<String, String> paramSigna = new HashMap<String, String>();
				String payTypeList;
				try {
					JSONObject developUser = new JSONObject(msg.obj.toString());
					returnCode = developUser.getString("returnCode");
					developUser.getString("returnDesc");
					huaweiSDKKey = developUser.getString("huaweiSDKKey");
					payTypeList = developUser.getString("payTypeList");
					// The list counts as absent if the field is the text "null" (what org.json's
					// getString gives for a JSON null) or is empty. Display orders 2 to 5 are then
					// each mapped to the pay type with the same number.
					if (payTypeList.equals("null") || payTypeList == null
							|| payTypeList.equals("")) {
						paramSigna.put("2", "2");
						paramSigna.put("3", "3");
						paramSigna.put("4", "4");
						paramSigna.put("5", "5");
					} else {
						// The reply is parsed again so the field can be read as an array. Pay type
						// "1" is skipped, and entries are keyed by displayOrder, so a repeated
						// order keeps only the last entry. For example, [{payType "1", order "1"},
						// {payType "3", order "2"}] gives {"2":"3"}.
						JSONObject jsonObjs = new JSONObject(msg.obj.toString());
						JSONArray jsonObj = jsonObjs
								.getJSONArray("payTypeList");
						for (int i = 0; i <= jsonObj.length() - 1; i++) {
							String payType = ((JSONObject) jsonObj.opt(i))
									.getString("payType");
							String displayOrder = ((JSONObject) jsonObj.opt(i))
									.getString("displayOrder");
							if (!payType.equals("1")) {
								paramSigna.put(displayOrder, payType);
							}
						}
					}
					paytype = Util.getPayTypeData(paramSigna);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// returnCode stays null if parsing failed before it was read, which leads to the
				// error dialog.
				if ("0".equals(returnCode)) {
					payWithOther(paytype, ac, "华为钱包");
				} else {
					closeD();
					checkerrorDialog("安全服务验证失败!");
				}
				break;
			case 6:
				closeD();
				if (msg.obj.toString().indexOf("Exception") != -1) {
					checkerrorDialog("连接失败！");
				} else {
					checkerrorDialog("安全服务验证失败！");
				}
				break;
			case 7:
				// pay sign result: check the account on success
				String paySigreturnCode = null;
				try {
					JSONObject paySign = new JSONObject(msg.obj.toString());
					paySigreturnCode = paySign.getString("returnCode");
					paySign.getString("returnDesc");
					paySigSign = paySign.getString("sign");
					sign = paySigSign;
					orderID = paySign.getString("orderID");
					customerNumber = paySign.getString("customerNumber");
				} catch (JSONException e) {
					e.printStackTrace();
					closeD();
					checkerrorDialog("安全服务验证失败!");
					break;
				}
				// paySigreturnCode can't be null here, because a parse failure has already left
				// the switch.
				if (paySigreturnCode.equals("0")) {
					// This local account hides the static field. The check sends the device id,
					// the device id followed by the current time, and the device type.
					String account = Util.getDeviceID(ac);
					String io = account + Util.creatTime();
					String uservaltype = Util.getDeviceType(ac);
					cu.checkAccountInfo(account, io, uservaltype);
				} else {
					closeD();
					checkerrorDialog("安全服务验证失败!");
					break;
				}
				break;
			case 8:
				closeD();
				if (msg.obj.toString().indexOf("Exception") != -1) {
					checkerrorDialog("连接失败！");
				} else {
					checkerrorDialog("安全服务验证失败！");
				}
				break;
			case 10:
				closeD();
				huaweipayPd = showProgress(ac, "手机钱包","正在启用安全支付服务..", (false), (false));
				Log.e("BaseHelper", "Util.afterLogin= " + msg.obj.toString());
				break;
			case 11:
				closeD();
				checkerrorDialog("安全服务验证失败!");
				break;
			case 12:
				// request the pay sign
				Bundle paramsP = intent.getExtras();
				String amountP = paramsP.getString("amount");
				String productNameP = paramsP.getString("productName");
				String userNameP = paramsP.getString("userName");
				String productDescP = paramsP.getString("productDesc");
				String time = Util.creatTime();
				yeepayTime = time;
				new paySignThread(userNameP, Util.getDeviceID(ac), "YeePay",
						Util.getDeviceID(ac)
								+ time + "_"+requestIDG, amountP, productNameP,
						time, productDescP, ac.getPackageName(), huaweiSDKKey,
						mHandler, 7, 8, sdkChannel, url)
						.start();
				break;
			case 9:
				// read the order from the intent and request the developer user sign
				Bundle params = intent.getExtras();
				String amountCK = params.getString("amount");
				String productNameCK = params.getString("productName");
				String userNameCK = params.getString("userName");
				String productDescCK = params.getString("productDesc");
				String sign = params.getString("sign");
				String requestID = params.getString("requestId");
				String environment = params.getString("environment");
				url = params.getString("url");
				sdkChannel =params.getInt("sdkChannel");
				amountG = amountCK;
				productNameG = productNameCK;
				userNameG = userNameCK;
				productDescG = productDescCK;
				requestIDG = requestID;
				environmentG = environment;
				Log.e("mHandler", "environment== " + environmentG);
				if (environmentG == null ) {
					environmentG = "";
				}
				if (url == null) {
					url = "";
				}
				if (sign == null) {
					closeD();
					checkerrorDialog("安全服务验证失败!");
					break;
				}
				new developUserThread(userNameCK, amountCK, productNameCK,
						productDescCK, requestID, sign, ac.getPackageName(),
						this, 5,
						6).start();
				break;
			default:
				break;
			}
			// Runs after every case, including the ones that leave the switch early.
			super.handleMessage(msg);
		}

		// Clearing the field makes repeated calls harmless, which matters because several cases
		// call this more than once.
		private void closeD() {
			if (huaweipayPd != null) {
				huaweipayPd.dismiss();
				huaweipayPd = null;
			}
		}

		// Can't be cancelled, so the only way out is the button, which finishes the activity.
		private void checkerrorDialog(String mess) {
			AlertDialog.Builder tDialog = new AlertDialog.Builder(ac);
			tDialog.setIcon(Util.getDrawableFromAssetFile(ac,Util.getImageIndexStringToLong("icon_fail.png")));
			tDialog.setTitle("华为钱包");
			tDialog.setMessage(mess);
			tDialog.setCancelable(false);
			tDialog.setNegativeButton(android.R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							ac.finish();
						}
					});
			tDialog.show();
		}
	};

}
