// Stand-in for cn.uc.gamesdk.util.ResourceLoader (UC game SDK internals, not served by any registry); members the floater views in cn/uc/gamesdk/view call only.
package cn.uc.gamesdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import cn.uc.gamesdk.app.GlobalContext;

public class ResourceLoader {
	/** Decodes an image of the application's assets; null when it is missing or not an image. */
	public static Bitmap loadBitmap(Context context, String assetPath) {
		InputStream in = null;
		try {
			in = context.getAssets().open(assetPath);
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		} finally {
			IoUtils.close(in);
		}
	}

	/** Wraps the bitmap in a drawable; a null bitmap gives an empty one. */
	public static Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(GlobalContext.appContext.getResources(), bitmap);
	}
}
