/*
 * Callbacks the login WebView client fires on success (onComplete), on an error code
 * (onDorrevikError), on a load failure (onError) or on cancellation (onCannel).
 */
package com.dorrevik.net;

import android.os.Bundle;

import com.dorrevik.error.DialogError;
import com.dorrevik.error.DorrevikError;

/**
 * 浮动窗口监听器,接收从Dialog返回的Bundle。
 *
 */
public interface DialogListener {

	public void onComplete(Bundle values);

	public void onDorrevikError(DorrevikError error);

	public void onError(DialogError e);

	public void onCannel();

}
