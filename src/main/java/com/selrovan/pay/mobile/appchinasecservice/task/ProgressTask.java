package com.selrovan.pay.mobile.appchinasecservice.task;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.selrovan.pay.mobile.appchinasecservice.PaySessionManager;
import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.ui.DialogUtil;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p>下载新版本安装包：显示下载进度，下载完成后打开安装界面；无论成败，最后都通知会话回调。
 */
public final class ProgressTask extends AsyncTask<Void, Integer, File> {

	private final PayActivity activity;
	private final String url;
	private PaySessionManager.SessionCallback callback;
	private ProgressDialog progressDialog;

	public ProgressTask(PayActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public final void setCallback(PaySessionManager.SessionCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setMax(100);
		progressDialog.show();
	}

	@Override
	protected File doInBackground(Void... params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			int total = conn.getContentLength();
			File file = new File(activity.getCacheDir(), "selrovan_pay_update.apk");
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int done = 0;
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					done += n;
					if (total > 0) {
						publishProgress(Integer.valueOf(done * 100 / total));
					}
				}
			} finally {
				out.close();
				in.close();
			}
			return file;
		} catch (Exception e) {
			Logger.log("ProgressTask", "doInBackground()", e.toString());
			return null;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		progressDialog.setProgress(values[0].intValue());
	}

	@Override
	protected void onPostExecute(File file) {
		progressDialog.dismiss();
		if (file != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} else {
			DialogUtil.showToast(activity, "下载失败");
		}
		if (callback != null) {
			callback.onFinish();
		}
	}
}
