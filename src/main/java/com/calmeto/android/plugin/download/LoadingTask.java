/*
 * AsyncTask base class that shows a loading dialog (a spinning image above a message) in
 * onPreExecute. It then runs the subclass's runTask on the background thread. onPostExecute
 * dismisses the dialog and passes the result to onTaskResult on the UI thread. Cancelling the
 * dialog, when allowed, cancels the task and calls onUserCancel. setMessage changes the dialog
 * text from the background thread through publishProgress and onProgressUpdate. setCancelable and
 * setShowLoading change the dialog only if called before execute.
 */
package com.calmeto.android.plugin.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.android.plugin.ResourceProvider;
import com.calmeto.android.plugin.e.layout.ViewFactory;

public abstract class LoadingTask extends AsyncTask implements DialogInterface.OnCancelListener {
	
	protected Activity activity;
	private String message;
	
	private Dialog loadingDialog;
	private boolean cancelable = true;
	private boolean showLoading = true;

  /**
   * Fixed ids given to the spinner image and the message view.
   */
  private final int imageViewId = 2401;
  private final int textViewId = 2400;
  
  private TextView messageView;
  

	public LoadingTask(Activity activity, String message) {
	  this.activity = activity;
		this.message = message;
	}

	// 创建不可取消的任务
	public LoadingTask(Activity activity, String message, byte flag) {
	  this.activity = activity;
    this.message = message;
    this.cancelable = false;
  }
	
	protected abstract Object runTask(Object... params);
	
	protected abstract String onTaskResult(Object object);
	
	protected void onUserCancel() {
	}
	
	/**
	 * Does nothing unless the dialog exists and is showing. Clearing the field afterwards makes a
	 * second call harmless.
	 */
	private void dismissDialog() {
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	/**
	 * Meant to be called from runTask. publishProgress hands off to onProgressUpdate, which reads
	 * the message field on the UI thread.
	 */
	public final void setMessage(String message) {
		this.message = message;
		publishProgress(new Integer[]{0});
	}

	public final void setCancelable(boolean flag) {
		cancelable = flag;
	}

	/** Whether the loading dialog is shown while the task runs (shown unless set false). */
	public final void setShowLoading(boolean show) {
		showLoading = show;
	}

	public final boolean isRunning() {
		return getStatus() == Status.RUNNING;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return runTask(params);
	}

	/**
	 * When cancelable is false, a cancel event is ignored. cancel(true) interrupts the background
	 * thread. Because the task is cancelled, AsyncTask skips onPostExecute, so onTaskResult is not
	 * delivered for this run.
	 */
	public void onCancel(DialogInterface dialog) {
		if(cancelable) {
			dismissDialog();
			cancel(true);
			onUserCancel();
		}
	}

	@Override
	protected void onPostExecute(Object object) {
		// The dialog is dismissed before the subclass sees the result.
		dismissDialog();
		onTaskResult(object);
	}

	@Override
	protected void onPreExecute() {
    // With loading turned off, no dialog is built and messageView stays null, so later setMessage
    // calls change no view.
    if (!showLoading) {
      return;
    }
    loadingDialog = new Dialog(activity);
    loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    
    LinearLayout frameView = new LinearLayout(activity);
    frameView.setOrientation(LinearLayout.VERTICAL);
    
    frameView.setLayoutParams(new LinearLayout.LayoutParams((LayoutParams.WRAP_CONTENT), (LayoutParams.WRAP_CONTENT)));
    frameView.setBackgroundDrawable(ResourceProvider.getInstance().getRemoteDrawable(28));

    
    
    // A 60 by 60 spinner, sized through ViewFactory scaling, centred with a 10-unit top margin.
    LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ViewFactory.getInstance().scale(60), ViewFactory.getInstance().scale(60));
    progressParams.gravity = Gravity.CENTER;
    progressParams.topMargin = ViewFactory.getInstance().scale(10);
    
    // Turns the image about its own centre once every 2400 ms at constant speed, repeating without
    // end.
    Animation progressAnimation = new RotateAnimation( 0.0f, 360.0f ,
      Animation.RELATIVE_TO_SELF, 0.5f ,
      Animation.RELATIVE_TO_SELF, 0.5f );
    progressAnimation.setRepeatCount(Animation.INFINITE);
    progressAnimation.setInterpolator( new LinearInterpolator());
    progressAnimation.setDuration( 2400 );
    progressAnimation.setRepeatCount(Animation.INFINITE);

    ImageView progressView = new ImageView(activity);
    progressView.setId(imageViewId);
    progressView.setImageBitmap(ResourceProvider.getInstance().getBitmap(27));
    progressView.setLayoutParams(progressParams);
    progressView.startAnimation(progressAnimation);
    
    
    LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams((LayoutParams.WRAP_CONTENT), (LayoutParams.WRAP_CONTENT));
    messageParams.gravity = Gravity.CENTER_HORIZONTAL;
    messageParams.topMargin = ViewFactory.getInstance().scale(10);
    messageParams.leftMargin = ViewFactory.getInstance().scale(10);
    messageParams.rightMargin = ViewFactory.getInstance().scale(10);
    messageParams.bottomMargin = ViewFactory.getInstance().scale(5);
    
        
    messageView = ViewFactory.getInstance().createTextView(textViewId);
    messageView.setGravity(Gravity.CENTER_HORIZONTAL);
    // An empty or null message falls back to a default "please wait" text.
    if(TextUtils.isEmpty(message)){
      messageView.setText("正在联网，请稍候...");
    }else{
      messageView.setText(message);
    }
    messageView.setSingleLine(true);
    messageView.setTextColor(Color.WHITE);
	messageView.setLayoutParams(messageParams);
    
    frameView.addView(progressView);
    frameView.addView(messageView);
    loadingDialog.setContentView(frameView);
    
    // Lets the back key cancel the dialog when cancelable is true. The cancel is then routed to
    // onCancel above.
    loadingDialog.setCancelable(cancelable);
    loadingDialog.setOnCancelListener(this);
    loadingDialog.show();
    
  }
	
	@Override
  protected void onProgressUpdate(Object... progress) {
	  // Null when no dialog was shown.
	  if (messageView != null) {
	    this.messageView.setText(message);
	  }
  }
	
}
