/*
 * Declares the two error callbacks that a Facebook dialog listener must handle: dialog errors and
 * SDK errors.
 */
package com.dorrano.social.provider;

import com.facebook.social.android.DialogError;
import com.facebook.social.android.FacebookError;

public interface BaseDialogListener {

    public void onError(DialogError e);

    public void onFacebookError(FacebookError e);
}
