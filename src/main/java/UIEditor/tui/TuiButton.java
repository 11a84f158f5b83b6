/*
 * Builds a button from a layout element whose images attribute lists comma-separated file names.
 * The first name is the pressed image; a non-empty third name gives the normal image, and
 * otherwise the pressed image is reused. A grey disabled image is derived from the pressed one and
 * zoomed by the global scale. When the pressed image is smaller than the element, the shown and
 * normal images are rescaled to the element size through the shared cache.
 */
package UIEditor.tui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import cn.belranex.common.util.StringUtils;

import org.w3c.dom.Element;

import tools.ImageTools;

import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;

public final class TuiButton extends TuiNode
{

	public static X6Component create(Element el)
	{
		TuiButton node = new TuiButton();
		node.newNode(el);

		node.e_img = el.getAttribute("images");
		X6Button button = null;
		if (node.e_img != null)
		{

			String[] fileNames = node.e_img.split(",");

			Bitmap bmpPress = null;
			if (fileNames[0] != null)
			{
				bmpPress = BitmapManager.getBitmap(fileNames[0]);
			}
			if (bmpPress == null)
			{
				// If the first image cannot be loaded, no button is built and null is returned.
				return button;
			}

			Bitmap bmpNormal = bmpPress;

			if (fileNames.length > 2)
			{
				String name = fileNames[2];
				if (StringUtils.isNullOrEmpty(name))
				{

				} else
				{
					bmpNormal = BitmapManager.getBitmap(fileNames[2]);
				}
			}

			// 置灰
			Bitmap bmpDis = ImageManager.shareImageManager().getGrayBitmap(
					fileNames[0] + "_dis", bmpPress);
			Bitmap newbmpDis = ImageTools.imgZoom(bmpDis, TuiDefault.scaleX,
					TuiDefault.scaleY);

			// This matrix scales to the element's size: a 50x20 image in a 100x40 element gets
			// factors of 2 and 2.
			Matrix rate = new Matrix();
			rate.postScale((float) node.e_width / bmpPress.getWidth(),
					(float) node.e_height / bmpPress.getHeight());

			Bitmap bmpShow = bmpPress;

			// 只有在宽或者高小于实际尺寸的情况下才重新压缩
			if ((bmpPress.getWidth() < node.e_width - 1
					&& bmpPress.getWidth() < node.e_width + 1)
					|| (bmpPress.getHeight() < node.e_height - 1
							&& bmpPress.getHeight() < node.e_height + 1))
			{

				bmpShow = ImageManager.shareImageManager().getBitmap(
						fileNames[0] + "_" + node.e_width + "x" + node.e_height,
						fileNames[0], rate);

				// When no separate normal image was given, the scaled pressed image is reused
				// instead of creating a second cache entry.
				if (bmpNormal == bmpPress)
				{
					bmpNormal = bmpShow;
				} else
				{
					bmpNormal = ImageManager.shareImageManager().getBitmap(
							fileNames[2] + "_" + node.e_width + "x" + node.e_height,
							fileNames[2], rate);
				}

				// 置灰
				bmpDis = ImageManager.shareImageManager().getGrayBitmap(
						fileNames[0] + "_dis", bmpPress);
				newbmpDis = ImageTools.imgZoom(bmpDis, TuiDefault.scaleX,
						TuiDefault.scaleY);
			}

			button = new X6Button(bmpShow, bmpNormal, newbmpDis);
			button.setName(node.getKey());
			button.setLocation(node.e_x, node.e_y);
			button.setSize(node.e_width, node.e_height);

		}

		return button;
	}
}
