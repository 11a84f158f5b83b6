/*
 * Loads images from the bundled res/drawable/data.bin file and wraps them as Android drawables.
 * Each call reopens the file and scans it from the start, because no decoded image is cached. The
 * drawable methods treat index -1 as "no image" and return null.
 */
package com.calmeto.android.plugin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.DataInputStream;

public final class ResourceProvider
{
  private static ResourceProvider instance = null;

  public static ResourceProvider getInstance()
  {
    if (instance == null)
    {
      instance = new ResourceProvider();
    }
    return instance;
  }

  // data.bin: a leading int, then length-prefixed image entries; skips to the requested entry.
  public final Bitmap getBitmap(int paramInt) { try { DataInputStream localDataInputStream = new DataInputStream(getClass().getResourceAsStream("res/drawable/data.bin"));

      // The leading value read here is overwritten before it is used.
      int i = localDataInputStream.readInt();

      // Index n skips n entries; for index 2, two length-and-bytes pairs are read and dropped, and
      // the third entry is decoded.
      for (int j = 0; j < paramInt; j++) {
        i = localDataInputStream.readInt();

        localDataInputStream.readFully(new byte[i]);
      }
      // Reading past the last entry throws EOFException, which is caught below, so an out-of-range
      // index returns null.
      i = localDataInputStream.readInt();

      byte[] arrayOfByte = new byte[i];
      localDataInputStream.readFully(arrayOfByte);
      localDataInputStream.close();

      // decodeByteArray also returns null when the bytes are not a decodable image.
      return BitmapFactory.decodeByteArray(arrayOfByte, 0, arrayOfByte.length); } catch (Exception localException) {
      localException.printStackTrace(); }
    return null;
  }

  /**
   * Passing the context's Resources lets BitmapDrawable scale the image for the screen density.
   */
  public final Drawable getLocalDrawable(Context paramContext, int paramInt)
  {
    Resources localResources;
    Drawable localDrawable;
    if (paramInt == -1) {
      localDrawable = null;
    }
    else {
      localResources = paramContext.getResources();

      localDrawable = new BitmapDrawable(localResources, getBitmap(paramInt));
    }

    return localDrawable;
  }

  /**
   * The same image without a context's resources (no density scaling); -1 means no image.
   */
  public final Drawable getRemoteDrawable(int paramInt)
  {
    return paramInt == -1 ? null : new BitmapDrawable(getBitmap(paramInt));
  }

  public final NinePatchDrawable getNinePatchDrawable(int paramInt)
  {
    NinePatchDrawable localNinePatchDrawable = null;

    if (paramInt != -1)
    {
      Bitmap localBitmap = getBitmap(paramInt);

      // The chunk is taken from the decoded bitmap, so the stored image must carry nine-patch
      // data.
      byte[] arrayOfByte = localBitmap.getNinePatchChunk();

      boolean bool = NinePatch.isNinePatchChunk(arrayOfByte);
      // An empty Rect gives no padding, and null is the source name.
      localNinePatchDrawable = new NinePatchDrawable(localBitmap, arrayOfByte, new Rect(), null);
    }

    return localNinePatchDrawable;
  }
}
