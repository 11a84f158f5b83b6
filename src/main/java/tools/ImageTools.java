/*
 * Loads bitmaps through DataTools.open, caches them by path and applies simple scale, mirror and
 * rotate transforms. getImageFromAssetFile decodes ARGB_8888 bitmaps and returns null on failure.
 * getMenuImage and getSceneImage keep their results in separate Hashtables and add an estimated 2
 * bytes per pixel to running totals. Cached bitmaps are shared with callers, so clearUIImage and
 * removeSceneImage recycle bitmaps that callers may still hold.
 */
package tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import ui.Tools;

public final class ImageTools {

	/**
	 * 
	    UI 图片缓存
	 */
	private static Hashtable<String, Bitmap> uiImageManager = new Hashtable<String, Bitmap>();
	
	/**
	 * 
	    场景图片缓存
	 */
	private static Hashtable<String, Bitmap> sceneImageManager = new Hashtable<String, Bitmap>();
	
	/**
	 * 
	    战斗图片缓存
	 */
	private static Hashtable<String, Bitmap> battleImageManager = new Hashtable<String, Bitmap>();

	/** 系统UI图片文件总大小 */
	private static int menuUIBitmapSize = 0;
	/** 场景文件总大小 */
	private static int sceneBitmapSize = 0;

	/**
	    清理系统UI图片
	 */
	public static void clearUIImage() {
		// Every cached UI bitmap is recycled before the map is cleared; bitmaps that are already
		// recycled are skipped.
		for (String key : uiImageManager.keySet()) {
			Bitmap imge= uiImageManager.get(key);
			if(!imge.isRecycled()){
				imge.recycle();
				String msg = "recycled 一张图片"+key;
			}
		}
		uiImageManager.clear();		
	}

	public static Bitmap getImageFromAssetFile(String fileName) {
		Bitmap image = null;
		InputStream is = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// These options ask the decoder to let the system purge the pixel data and share the
			// input when decoding again.
			options.inPurgeable=true;
			options.inInputShareable=true;
			is = DataTools.open(fileName);
			image = BitmapFactory.decodeStream(is, null, options);
		} catch (Exception e) {
			String msg = "file(" + fileName + ") not found. ";
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return image;
	}

	public static Bitmap getImageFromInputStream(InputStream is) {
		// The caller's stream is closed after decoding, so the caller must not read from it again.
		Bitmap image = BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
			Tools.warn(e);
		}
		return image;
	}

	public static Bitmap getMenuImage(String path) {
		Bitmap image = null;
		if (uiImageManager.containsKey(path)) {
			image = uiImageManager.get(path);
		} else {
			image =  getImageFromAssetFile(path);
	
			// Only successful decodes are cached, so a missing file is tried again on every call.
			// For example, a 100x50 image adds 100 * 50 * 2 = 10000 to the total.
			if (image != null) {
				menuUIBitmapSize = menuUIBitmapSize + image.getWidth()
						* image.getHeight() * 2;
				uiImageManager.put(path, image);
			}
		}
		return image;
	}

	public static Bitmap getSceneImage(String path) {
		Bitmap image = null;

		if (sceneImageManager.containsKey(path)) {
			image = sceneImageManager.get(path);
		} else {
			image  =  getImageFromAssetFile(path);
		
			if (image != null) {
				sceneImageManager.put(path, image);
				// Uses the same 2-bytes-per-pixel estimate as the menu cache, recorded only when
				// the decode succeeds.
				sceneBitmapSize = sceneBitmapSize
						+ image.getWidth() * image.getHeight() * 2;
			}
		}

		return image;
	}



	/**
	 * 缩放图片
	 * 
	 * @param bitmap
	 *            源位图
	 * @param sx
	 *            横向缩放倍数
	 * @param sy
	 *            纵向缩放倍数
	 */
	public static Bitmap imgZoom(Bitmap bitmap, float sx, float sy) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy); // 长和宽放大缩小的比例
		// The whole source is scaled with filtering; for example, 200x100 at sx 0.5 and sy 2 gives
		// about 100x200.
		Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return resizeBitmap;
	}

	/**
	 * 删除场景图片缓存
	 */
	public static void removeSceneImage(String path) {
		if(path==null){
			return;
		}else{
			// The bitmap is recycled before it is removed, so anyone still holding it has a
			// recycled bitmap.
			if (sceneImageManager.containsKey(path)) {
				Bitmap image = sceneImageManager.get(path);
				image.recycle();
				String msg = "删除"+path;
				sceneImageManager.remove(path);
			}
		}
	}
	
	/** 图像变形 mode 0：保持原状   1：左右镜像  2：上下镜像   3：旋转180度  5：顺时针旋转90度  6：顺时针旋转270度*/
	public static Bitmap transFormImage(Bitmap src, int mode) {
		 Matrix matrix = new Matrix();
		// Mode 0, mode 4 or any unlisted value keeps the identity matrix, so the image is not
		// transformed.
		switch (mode) {
		
		case 1:
			//左右镜像时，将x坐标取反
			
			float mirrorY[] = {
					-1, 0, 0,
					0, 1, 0,
					0, 0, 1};
			// A negative x scale mirrors around x = 0; createBitmap shifts the mapped bounds back
			// to the origin, so no translation is needed.
			matrix.setValues(mirrorY);
			break;
		case 2:
			// 上下镜像是将y坐标取反
			float mirrorX[] = {
					1, 0, 0,
					0, -1, 0,
					0, 0, 1};
			matrix.setValues(mirrorX);
			break;
		case 3:
			matrix.postRotate(180);
			break;
		case 5:
			// Quarter turns swap width and height; for example, a 40x20 source gives 20x40.
			matrix.postRotate(90);
			break;
		case 6:
			matrix.postRotate(270);
			break;
		}
		
		/*進行圖像翻轉*/
		return  Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}
}
