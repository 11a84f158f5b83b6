/*
 * Builds an image from a layout element. When the element exactly covers its parent panel and both
 * flips are 1, the bitmap becomes the panel's background and null is returned. Otherwise an image
 * component is built. Flipped bitmaps are scaled through the shared cache under a key that joins
 * the path, size and flip values.
 */
package UIEditor.tui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.w3c.dom.Element;

import ui.BitmapManager;
import ui.X6Component;
import ui.X6Image;
import ui.X6Panel;

public final class TuiImage extends TuiNode
{

	public static X6Component create(Element el, X6Component panel)
	{
		TuiImage node = new TuiImage();
		X6Image img = null;
		node.newNode(el);
		node.e_img = el.getAttribute("image");
		if (node.e_img != null)
		{
			// A missing flip attribute reads as 0, which fails the == 1 test; in the scale factor
			// it counts as 1.
			float flipX = Dom.getFloat(el, "flipX");
			float flipY = Dom.getFloat(el, "flipY");

			if (panel != null && panel.getWidth() == node.e_width
					&& panel.getHeight() == node.e_height && flipX == 1
					&& flipY == 1)
			{
				Bitmap bmp = (BitmapManager.getBitmap(node.e_img));
				((X6Panel) panel).setBackground(bmp);
			} else
			{
				Matrix rate = new Matrix();
				// For example, e_scaleX 1, flipX -1 and a global scaleX of 1.5 give a horizontal
				// factor of -1.5, which mirrors and enlarges the bitmap.
				rate.postScale(node.e_scaleX * (flipX == 0 ? 1 : flipX) * TuiDefault.scaleX,
						node.e_scaleY * (flipY == 0 ? 1 : flipY) * TuiDefault.scaleY);

				boolean bFlip = flipX < 0 || flipY < 0;
				Bitmap bitmap = null;
				if (bFlip)
				{
					bitmap = ImageManager.shareImageManager().getBitmap(
							node.e_img + node.e_width + node.e_height + flipX
									+ flipY, node.e_img, rate);
				} else
				{
					bitmap = BitmapManager.getBitmap(node.e_img);
				}

				if (bitmap == null)
				{
					img = new X6Image();
				} else
				{
					img = new X6Image(bitmap);

					// 只有在宽或者高小于实际尺寸的情况下才重新压缩
					if ((bitmap.getWidth() < node.e_width - 1 && bitmap
							.getWidth() < node.e_width + 1)
							|| (bitmap.getHeight() < node.e_height - 1 && bitmap
									.getHeight() < node.e_height + 1))
					{

					} else
					{
						// This branch is taken only when neither dimension is more than one pixel
						// short of the element size.
						img.setScaleBackBitmap();
					}
				}

				img.setSize(node.e_width, node.e_height);

				img.setLocation(node.e_x, node.e_y);
			}
		}
		return img;
	}
}
