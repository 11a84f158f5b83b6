/*
 * Caches bitmaps by path through a singleton built on X6ResManager, which is created on first use;
 * getBitmap returns what the manager's get yields for a path. create loads one bitmap for a path.
 * Names that start with "u6_" are searched for across several asset folders, from one named after
 * the screen size down to common fallbacks. Any other path is loaded straight from an asset file.
 * removeCorverBitmap recycles a fixed set of cover and login images and drops them from the cache.
 */
package ui;

import android.graphics.Bitmap;

import gameEngine.EngineConstant;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import tools.DataTools;
import tools.ImageTools;

public final class BitmapManager extends X6ResManager
{
    private static BitmapManager manager = null;
    private Vector<String> vectorUnload = new Vector<String>();

    private BitmapManager()
    {
    }

    /**
     * The singleton is made on the first call; the cast assumes the cache holds only Bitmaps.
     */
    public static Bitmap getBitmap(String path)
    {
        if (manager == null)
            manager = new BitmapManager();
        return (Bitmap)manager.get(path);
    }

    private void removeAndRec(String path)
    {
        // Only cached entries are affected; each bitmap is recycled before removal, so any code
        // still holding that Bitmap must not draw it afterwards.
        if (hashManager.containsKey(path))
        {
            ((Bitmap)hashManager.get(path)).recycle();
            new StringBuilder("删除").append(path).toString();
            hashManager.remove(path);
        }
    }

    /**
     * Expects getBitmap to have run at least once, because manager is used here without a null
     * check.
     */
    public static void removeCorverBitmap()
    {
        manager.removeAndRec("u6_fengmian.png");
        manager.removeAndRec("u6_gonggao0.png");
        ImageTools.removeSceneImage("anim/a6_fengmiandonghua.png");
        manager.removeAndRec("u6_dengluqi1.png");
        manager.removeAndRec("u6_dengluqi2.png");
        manager.removeAndRec("u6_dengluqi3.png");
        manager.removeAndRec("u6_denglubian3.png");
        manager.removeAndRec("u6_denglubian2.png");
        manager.removeAndRec("u6_denglubian1.png");
        manager.removeAndRec("u6_ditu.png");
    }

    // "u6_" images are looked up by screen size first, then in the fallback folders
    protected final Object create(String path)
    {
        Bitmap bitmap = null;
        // Search order for a "u6_" name, e.g. "u6_ditu.png" on a 1280x720 screen:
        // "1280x720/u6_ditu.png", then "WVGA/", "800x480/", "COMMON/" and "icon/" before the same
        // name; the first stream that opens is used.
        if (path.startsWith("u6_"))
        {
            int width = EngineConstant.SCREEN_WIDTH;
            int height = EngineConstant.SCREEN_HEIGHT;
            StringBuffer buffer = new StringBuffer();
            buffer.append(width);
            buffer.append('x');
            buffer.append(height);
            buffer.append('/');
            buffer.append(path);
            InputStream stream = DataTools.open(buffer.toString());
            if (stream == null)
            {
                buffer.delete(0, buffer.length());
                buffer.append("WVGA/");
                buffer.append(path);
                stream = DataTools.open(buffer.toString());
                if (stream == null)
                {
                    buffer.delete(0, buffer.length());
                    buffer.append("800x480/");
                    buffer.append(path);
                    stream = DataTools.open(buffer.toString());
                }
            }
            if (stream == null)
            {
                buffer.delete(0, buffer.length());
                buffer.append("COMMON/");
                buffer.append(path);
                stream = DataTools.open(buffer.toString());
            }
            if (stream == null)
            {
                buffer.delete(0, buffer.length());
                buffer.append("icon/").append(path);
                stream = DataTools.open(buffer.toString());
            }
            if (stream != null)
            {
                bitmap = ImageTools.getImageFromInputStream(stream);
            }
            else
            {
                // When no folder has the file, a warning is issued and null is returned.
                Tools.warn(new IOException(new StringBuilder("createUIBitmap Not Exist ").append(path).toString()));
            }
        }else{
            bitmap = ImageTools.getImageFromAssetFile(path);
        }
            return bitmap;
    }
}
