/*
 * Brokers payment requests from the hosting app to two bound AIDL services: the one held through
 * mOldConnection creates and queries orders, and the one held through mNewConnection takes
 * payments. Callers open both bindings first, optionally with an observer that is told once both
 * interfaces are set. Each public operation then checks its binding and the token from getST; if
 * there is no token it starts an interactive login, and on success login posts a message to
 * handler that replays the same operation. Order and query calls run on a worker thread behind a
 * progress dialog, with parameters rewritten by getParamString. All state is static and shared, so
 * the last caller's context, parameters and observer win.
 */
package com.lenovo.leos.pay;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.lenovo.leos.push.PsAuthenServiceL;
import com.lenovo.leos.push.PsDeviceInfo;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class ServiceConnectionUtil {
	private static final String TAG = "PK_PAYMENT";
	private static final String RID = "appstore.lps.lenovo.com";
	/**
	 * Overwritten by every public operation and read by every helper, dialog and handler; getST
	 * returns null until one of those operations has set it.
	 */
	private static Context mContext;
	/**
	 * This and resultInfo hold a pending request between a successful login and its replay by
	 * handler; only login writes them.
	 */
	private static String paramString;
	private static IPayObserver resultInfo;
	/**
	 * Holds only the latest dialog, and mHandler dismisses whatever is stored here, so a second
	 * request started before the first finishes replaces the reference.
	 */
	private static ProgressDialog mProgressDialog;

	/**
	 * Every public operation reads a null result as "log in first".
	 */
	private static String getST() {
		return mContext == null ? null : PsAuthenServiceL.getStData(
				mContext, RID, false);
	}
	/**
	 * Builds a ClientInfo XML document from device fields plus a fixed OsName; any serializer
	 * failure is logged and yields null rather than partial XML.
	 */
	private static String clientInfoXML(){
		StringWriter sw = new StringWriter();
		XmlSerializer xs;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);

			xs = factory.newSerializer();
			xs.setOutput(sw);

			xs.startDocument("UTF-8", false);
			xs.startTag(null, "ClientInfo");
			
			xs.startTag(null, "DeviceVendor");
			xs.text(PsDeviceInfo.getDeviceVendor(mContext));
			xs.endTag(null, "DeviceVendor");
			
			xs.startTag(null, "DeviceFamily");
			xs.text(PsDeviceInfo.getDeviceFamily(mContext));
			xs.endTag(null, "DeviceFamily");
			
			xs.startTag(null, "DeviceModel");
			xs.text(PsDeviceInfo.getDeviceModel(mContext));
			xs.endTag(null, "DeviceModel");
			
			xs.startTag(null, "DeviceIdType");
			xs.text(PsDeviceInfo.getDeviceCategory(mContext));
			xs.endTag(null, "DeviceIdType");
			
			xs.startTag(null, "DeviceId");
			xs.text(PsDeviceInfo.getDeviceId(mContext));
			xs.endTag(null, "DeviceId");
			
			xs.startTag(null, "OsName");
			xs.text("Leos");
			xs.endTag(null, "OsName");
			
			xs.startTag(null, "OsApiLevel");
			xs.text(PsDeviceInfo.getLeosApiLevel(mContext));
			xs.endTag(null, "OsApiLevel");
			
			xs.startTag(null, "ClientVersion");
			xs.text(PsDeviceInfo.getAppstoreVersion(mContext));
			xs.endTag(null, "ClientVersion");
			
			xs.startTag(null, "Lang");
			xs.text(PsDeviceInfo.getLanguage(mContext));
			xs.endTag(null, "Lang");
			
			xs.endTag(null, "ClientInfo");
			xs.endDocument();
			xs.flush();
			
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			return null;
		}
		return sw.toString();
	}
	/**
	 * Produces a 14-character, year-first timestamp from the current local time; getParamString
	 * appends it to every request.
	 */
	private static String getDate(){
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddhhmmss");
		return f.format(new Date());
	}
	/**
	 * Scans '&'-separated key=value pairs for the exact, case-sensitive key AppProductDesc; for
	 * example "PayAmount=5&AppProductDesc=Gem" gives "Gem", and a missing key gives null.
	 */
	private static String getShopName(String paramString){
		String[] paramArray = paramString.split("&");
		for (String paramstring : paramArray) {
			String[] properties = paramstring.split("=");
			if(properties[0].equals("AppProductDesc")){
				return properties[1];
			}
		}
		return null;
		
	}
	/**
	 * Same scan for the PayAmount key; for example "AppProductDesc=Gem&PayAmount=5" gives "5".
	 */
	private static String getShopPrice(String paramString){
		String[] paramArray = paramString.split("&");
		for (String paramstring : paramArray) {
			String[] properties = paramstring.split("=");
			if(properties[0].equals("PayAmount")){
				return properties[1];
			}
		}
		return null;
		
	}
	/**
	 * Starts the interactive sign-in and, depending on its outcome, reports SCU-0001 to the
	 * observer or queues a replay of the operation named by methodName.
	 */
	private static void login(final String methodName,final String paramString,final IPayObserver resultInfo){
		PsAuthenServiceL.getStData(mContext, RID, new PsAuthenServiceL.OnAuthenListener() {
			public void onFinished(boolean result, String message) {
				// A failure other than "cancel" or "register" first posts message 1 so handler
				// shows the auth service's last error, then reports SCU-0001.
				if(!result && !message.equals("cancel")&& !message.equals("register")){
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
					callback(resultInfo, "SCU-0001");
				}else if(message.equals("cancel")|| message.equals("register")){
					callback(resultInfo, "SCU-0001");
				}else if(result){
					// The request is stored in the static fields before posting because handler
					// reads them later on its own thread; "queryPayInfo" maps to message 3,
					// "createOrder" to 2, and any other name to 4, which is pay.
					if(methodName.equals("queryPayInfo")){
						Log.i(TAG, "login-->queryPayInfo");
						ServiceConnectionUtil.paramString = paramString;
						ServiceConnectionUtil.resultInfo = resultInfo;
						Message msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);
					}else if(methodName.equals("createOrder")){
						ServiceConnectionUtil.paramString = paramString;
						ServiceConnectionUtil.resultInfo = resultInfo;
						Log.i(TAG, "login-->createOrder");
						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
					}else{
						Log.i(TAG, "login-->pay");
						ServiceConnectionUtil.paramString = paramString;
						ServiceConnectionUtil.resultInfo = resultInfo;
						Message msg = new Message();
						msg.what = 4;
						handler.sendMessage(msg);
					}
					
				}
			}
		}, true);
	}
	
	/**
	 * Looks up the app-info content provider row whose pkgname equals this package and reads appid
	 * from the first row; returns null when the context is unset, no row matches, or the query
	 * throws.
	 */
	private static String getAppId(){
		String AppId = null;
		if (mContext != null) {
			String where = "(" + "pkgname" + "=\""+ mContext.getPackageName() +"\")";
			try {
				ContentResolver resolver = mContext.getContentResolver();
				Cursor cursor = resolver.query(Uri.parse("content://com.lenovo.provider.appstore.appinfo/apps"), null, where, null, null);
				Log.i(TAG, "cursor="+cursor);
				if (cursor !=null&&cursor.getCount()>0) {
					cursor.moveToFirst();
					AppId = cursor.getString(cursor.getColumnIndex("appid"));
					Log.i(TAG, "cursor.getColumnIndex="+cursor.getColumnIndex("appid"));
					Log.i(TAG, "AppId="+AppId);
				}
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}
		return AppId;
		
	}
	private static String getPackagename(){
		return mContext != null ?  mContext.getPackageName() : null;
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that first loads this class.
	 * Messages 2 to 4 re-enter the public operations with the stored fields, and those operations
	 * check the binding and token again.
	 */
	private static Handler handler = new Handler(){
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				// The 0 duration is Toast.LENGTH_SHORT.
				Toast.makeText(mContext,
				PsAuthenServiceL.getLastErrorString(), 0).show();
				break;
			case 2:
				createOrder(mContext, paramString, resultInfo);
				break;
			case 3:
				queryPayInfo(mContext, paramString, resultInfo);
				break;
			case 4:
				pay(mContext, paramString, resultInfo);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};
	/**
	 * Rebuilds the query with lower-cased keys and unchanged values, drops any pair that does not
	 * split into exactly two parts, then removes the trailing '&'; for example
	 * "PayAmount=5&AppProductDesc=Gem" becomes "payamount=5&appproductdesc=Gem".
	 */
	private static String toLowerCase(String paramString){
		StringBuilder sb = new StringBuilder();
		try {
		String[] paramArray = paramString.split("&");
		for (String paramstring : paramArray) {
			String[] properties = paramstring.split("=");
			if(properties.length == 2){
				sb.append(properties[0].toLowerCase()).append("=").append(properties[1]).append("&");
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return sb.deleteCharAt(sb.length()-1).toString();
	}
	/**
	 * With an app id, "PayAmount=5" becomes "PayAmount=5&AppId=<id>&Timestamp=<14 digits>", with
	 * the caller's keys left as they are.
	 */
	private static String getParamString(String paramString){
		StringBuilder sb = new StringBuilder();
		if(getAppId() != null)
		{
			sb.append(paramString);
			sb.append("&AppId=").append(getAppId());
			sb.append("&Timestamp=").append(getDate());
		}
		else
		{
			// Without an app id, keys are lower-cased and the package name is sent instead
			sb.append(toLowerCase(paramString));
			sb.append("&packagename=").append(getPackagename());
			sb.append("&timestamp=").append(getDate());
		}
		return sb.toString();
	}
	
	/**
	 * Worker threads post message 1 here so the dialog is dismissed on this handler's thread
	 * rather than on the worker.
	 */
	private static Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mProgressDialog.dismiss();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};
	/**
	 * The dialog ends up non-cancelable, so the user cannot dismiss it; only message 1 on mHandler
	 * does.
	 */
	private static void showProgressDialog(String message){
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setMessage(message);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
		mProgressDialog.setCancelable(false);
	}
	
	/**
	 * Steps run in order: store the context, load the other package's resources, check the
	 * order-side binding (SCU-0002), check the token (login), then start the call. If the resource
	 * lookup throws, it returns without notifying the observer.
	 */
	public static void createOrder(final Context context, final String paramString,final IPayObserver resultInfo) {
		ServiceConnectionUtil.mContext = context;
		final Resources r;
		try {
			r = context.getPackageManager().getResourcesForApplication(
					"com.lenovo.leos.pushengine");
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
		if (mOldConnection == null || mInternalPayService == null) {
			Log.i(TAG, "createOrder --> ServiceConnection is no Connection");
			callback(resultInfo, "SCU-0002");
			return;
		} else {
			if (getST() == null) {
				login("createOrder",paramString, resultInfo);
				return;
			}
			try {

				// The wait text is looked up by a fully qualified resource name in the other
				// package's resources, not in this app's.
				showProgressDialog(r
						.getString(r
								.getIdentifier(
										"com.lenovo.leos.pushengine:string/pay_wait",
										null, null)));

				new Thread() {
					public void run() {
						// Locking on mContext serializes service calls from worker threads that
						// share the same context object.
						synchronized (mContext) {
							try {
								// The dialog is dismissed after the service call returns or
								// throws; a failure also reports SCU-0003.
								mInternalPayService.createOrder(
										getParamString(paramString),
										resultInfo);
								Message msg = new Message();
								msg.what = 1;
								mHandler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
								mHandler.sendEmptyMessage(1);
								callback(resultInfo, "SCU-0003");
							}
						}

					}
				}.start();

			} catch (Exception e) {
				Log.e(TAG, e.toString());
				callback(resultInfo, "SCU-0003");
			}
		}

	}

	/**
	 * Follows the same sequence as createOrder but shows the verifypay_wait text and calls
	 * queryPayInfo on the order-side service.
	 */
	public static void queryPayInfo(final Context context, final String paramString,final IPayObserver resultInfo) {

		ServiceConnectionUtil.mContext = context;
		
		final Resources r;
		try {
			r = context.getPackageManager().getResourcesForApplication(
					"com.lenovo.leos.pushengine");
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
		
		if (mOldConnection == null || mInternalPayService == null) {
			Log.i(TAG, "queryPayInfo --> ServiceConnection is no Connection");
			callback(resultInfo, "SCU-0002");
			return;
		} else {
			
			if (getST() == null) {
				login("queryPayInfo",paramString, resultInfo);
				return;
			}
			
			try {
				showProgressDialog(r
						.getString(r
								.getIdentifier(
										"com.lenovo.leos.pushengine:string/verifypay_wait",
										null, null)));
				new Thread() {
					public void run() {
						synchronized (mContext) {
							try {
								mInternalPayService.queryPayInfo(
										getParamString(paramString),
										resultInfo);
								Message msg = new Message();
								msg.what = 1;
								mHandler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
								mHandler.sendEmptyMessage(1);
								callback(resultInfo, "SCU-0003");
							}
						}

					}
				}.start();

			} catch (Exception e) {
				Log.e(TAG, e.toString());
				 callback(resultInfo, "SCU-0003");
			}
		}

	}
	/**
	 * Delivers the code on a new thread so the caller never blocks on the observer's remote call;
	 * a RemoteException is logged and dropped.
	 */
	private static void callback(final IPayObserver resultInfo,final String code){
		new Thread(){

			@Override
			public void run() {
				try {
					resultInfo.payResult(code);
				} catch (RemoteException e) {
					Log.e(TAG, e.toString());
				}
			}
			
		}.start();
		
	}
	/**
	 * Unlike the other two operations, this checks the pay-side binding, shows no dialog, passes
	 * paramString unchanged, and calls the service on the caller's thread.
	 */
	public static void pay(final Context context, final String paramString,final IPayObserver resultInfo) {

		ServiceConnectionUtil.mContext = context;
		
		if (mNewConnection == null || mPayService == null) {
			Log.i(TAG, "pay --> ServiceConnection is no Connection");
			callback(resultInfo, "SCU-0002");
			return;
		} else {
			
			if (getST() == null) {
				login("pay",paramString, resultInfo);
				return;
			}
			
			try {
				mPayService.pay(paramString, resultInfo);
				
				
			} catch (RemoteException e) {
				Log.e(TAG, e.toString());
				callback(resultInfo, "SCU-0003");
			}
			
		}

	}
	
	private static IInternalPayService mInternalPayService = null;
	private static IPayService mPayService = null;

	/**
	 * True only while both service interfaces are set.
	 */
	public static boolean isOpenConnection() {
		boolean temp = false;

		if (mPayService != null && mInternalPayService != null)
			temp = true;
		else
			temp = false;

		return temp;

	}
	/**
	 * The open observer fires only once both interfaces are set, and it is cleared afterwards so
	 * it fires at most once.
	 */
	private static ServiceConnection mOldConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			Log.i(TAG, "start order ServiceConnection");
			mInternalPayService = IInternalPayService.Stub.asInterface(service);
			if(mPayService != null && mInternalPayService != null){
				if (mOpenObserver != null) {
					mOpenObserver.onFinished();
				}
				mOpenObserver = null;
			}
			
		}

		// The close observer fires only after both interfaces are null.
		public void onServiceDisconnected(ComponentName className) {
			mInternalPayService = null;
			if(mPayService == null && mInternalPayService == null){
				if (mCloseObserver != null) {
					mCloseObserver.onFinished();
				}
				mCloseObserver = null;
			}
			
		}
	};
	
	/**
	 * Mirrors mOldConnection for the pay-side interface, with the same both-set and both-null
	 * rules.
	 */
	private static ServiceConnection mNewConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			Log.i(TAG, "start pay ServiceConnection");
			mPayService = IPayService.Stub.asInterface(service);
			if(mPayService != null && mInternalPayService != null){
				if (mOpenObserver != null) {
					mOpenObserver.onFinished();
				}
				mOpenObserver = null;
			}
			
		}

		public void onServiceDisconnected(ComponentName className) {
			mPayService = null;
			if(mPayService == null && mInternalPayService == null){
				if (mCloseObserver != null) {
					mCloseObserver.onFinished();
				}
				mCloseObserver = null;
			}
			
		}
	};
	/**
	 * One pending observer per direction; a later open or close call replaces an observer that has
	 * not fired yet.
	 */
	private static IConnectionObserver mOpenObserver = null;
	private static IConnectionObserver mCloseObserver = null;
			
	/**
	 * Binds each service whose interface is still null, using the interface class name as the
	 * intent action; it leaves mOpenObserver untouched.
	 */
	public static synchronized void openServiceConnection(Context context) {

		if (context != null && mInternalPayService == null) {
			Intent serviceIntentOld = new Intent(IInternalPayService.class.getName());
			context.bindService(serviceIntentOld, mOldConnection,
					Context.BIND_AUTO_CREATE);
		}
		if (context != null && mPayService == null) {
			Intent serviceIntentNew = new Intent(IPayService.class.getName());
			context.bindService(serviceIntentNew, mNewConnection,
					Context.BIND_AUTO_CREATE);
		}

	}
	/*
	 * 开启Service连接
	 * @param context
	 */
	public static synchronized void openServiceConnection(Context context,IConnectionObserver observer) {
		if(mPayService != null && mInternalPayService != null){//如果Service已经连上，直接回调结果
			if (observer != null) {
				observer.onFinished();
			}
		}else{//如果Service未连上，开启连接并等待回调
			// The observer is stored before binding so the connection callbacks can find it;
			// passing null clears an earlier pending observer.
			mOpenObserver = observer;
			if (context != null && mInternalPayService == null) {
				Intent serviceIntentOld = new Intent(IInternalPayService.class.getName());
				context.bindService(serviceIntentOld, mOldConnection,
						Context.BIND_AUTO_CREATE);
			}
			if (context != null && mPayService == null) {
				Intent serviceIntentNew = new Intent(IPayService.class.getName());
				context.bindService(serviceIntentNew, mNewConnection,
						Context.BIND_AUTO_CREATE);
			}
		}

	}
	/**
	 * Android does not call onServiceDisconnected on unbind, so it is called directly with a null
	 * component to clear the field and run the close-observer check.
	 */
	public static synchronized void closeServiceConnection(Context context) {

		if (context != null && mInternalPayService != null) {
			context.unbindService(mOldConnection);
			mOldConnection.onServiceDisconnected(null);
		}
		if (context != null && mPayService != null) {
			context.unbindService(mNewConnection);
			mNewConnection.onServiceDisconnected(null);
		}

	}
	/*
	 * 关闭Service连接
	 * @param context
	 */
	public static synchronized void closeServiceConnection(Context context,IConnectionObserver observer) {
		if(mPayService == null && mInternalPayService == null){//如果Service已经关闭，直接回调结果
			if (observer != null) {
				observer.onFinished();
			}
		}else{//如果Service未关闭，关闭连接并等待回调
			// The observer is stored before the manual disconnect calls; once the second call
			// leaves both fields null, it fires.
			mCloseObserver = observer;
			if (context != null && mInternalPayService != null) {
				context.unbindService(mOldConnection);
				mOldConnection.onServiceDisconnected(null);
			}
			if (context != null && mPayService != null) {
				context.unbindService(mNewConnection);
				mNewConnection.onServiceDisconnected(null);
			}
		}

	}
	/*
	 * Service连接操作回调
	 */
	public interface IConnectionObserver{
		/**
		 * Called at most once per registration, either directly from the open or close call or
		 * from a connection callback.
		 */
		void onFinished();
	}
}
