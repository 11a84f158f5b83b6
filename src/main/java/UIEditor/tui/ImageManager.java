/*
 * Process-wide bitmap cache keyed by caller-chosen strings and created lazily by
 * shareImageManager. getBitmap loads a file once, scales it by the given matrix and stores the
 * result under the key. Later calls with the same key return the stored bitmap whatever path or
 * matrix they pass. getGrayBitmap rebuilds a desaturated copy on every call and replaces any entry
 * under its key.
 */
package UIEditor.tui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.HashMap;

import ui.BitmapManager;

public final class ImageManager
{

	private static ImageManager mMgr = null;
	private HashMap<String, Bitmap> hashManager;


	private ImageManager()
	{

	}

	/**
	 * The first call also creates the map that every later call shares.
	 */
	public static ImageManager shareImageManager()
	{
		if (mMgr == null)
		{
			mMgr = new ImageManager();
			mMgr.hashManager = new HashMap<String, Bitmap>();
		}
		return mMgr;
	}

	public final Bitmap getBitmap(String key, String path, Matrix rate)
	{
		Bitmap bitmap = null;
		if (key == null || path == null)
		{
			return bitmap;
		}

		if (hashManager.containsKey(key))
		{
			Object value = hashManager.get(key);

			if (value != null)
			{
				return (Bitmap) value;
			} else return bitmap;
		}

		bitmap = BitmapManager.getBitmap(path);

		if (bitmap == null)
		{
			String debugInfo = "X6ResManager.get contains " + path
					+ " but value is null~~";
			return null;
		}

		// The final true turns on filtering while scaling. For example, a 100x50 image with a 0.5
		// scale matrix becomes 50x25.
		Bitmap zoomBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), rate, true);

		if (zoomBmp == null)
		{
			String debugInfo = "createBitmap error " + path;
			return null;
		}

		hashManager.put(key, zoomBmp);

		return zoomBmp;
	}

	//根据原图生成同尺寸的置灰图并缓存（已有的会被替换）
	public final Bitmap getGrayBitmap(String key, Bitmap bitmap)
	{
		Bitmap bitmap2 = null;
		if (key == null || bitmap == null)
		{
			return bitmap2;
		}

		if (hashManager.containsKey(key))
		{
			hashManager.remove(key);
		}

		int width = bitmap.getHeight();
		int height = bitmap.getWidth();

		Bitmap temp = Bitmap.createBitmap(bitmap);

		bitmap2 = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap2);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		// A saturation of 0 turns every colour grey and leaves alpha unchanged.
		cm.setSaturation(0.0f);
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		canvas.drawBitmap(temp, 0, 0, paint);

		if (bitmap2 != null)
		{
			hashManager.put(key, bitmap2);
		}

		return bitmap2;
	}
}
