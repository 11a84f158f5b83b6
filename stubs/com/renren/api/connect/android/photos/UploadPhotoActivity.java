// Stand-in for com.renren.api.connect.android.photos.UploadPhotoActivity (Renren Connect Android SDK, not served by
// any registry); only its nested result interface is used by the social module, and this stand-in never starts
// the activity.
package com.renren.api.connect.android.photos;

import android.app.Activity;

public class UploadPhotoActivity extends Activity {

	/** Result of a photo upload. */
	public interface XActivityListener {
		void onComplete(Object response);

		void onCancel();

		void onException(Exception e);
	}
}
