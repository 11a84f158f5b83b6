// Stand-in for cn.uc.gamesdk.view.drawable.BackButtonDrawable (UC game SDK internals, not served by any registry); members the floater views in cn/uc/gamesdk/view call only.
// A back button of the given size: a left-pointing arrow shape filled with the background colour and outlined
// with the border colour.
package cn.uc.gamesdk.view.drawable;

import android.graphics.Path;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.shapes.PathShape;

public class BackButtonDrawable {
	private final int width;
	private final int height;
	private final int bgColor;
	private final int borderColor;

	public BackButtonDrawable(int width, int height, int bgColor, int borderColor) {
		this.width = width;
		this.height = height;
		this.bgColor = bgColor;
		this.borderColor = borderColor;
	}

	public Drawable build() {
		ShapeDrawable fill = shape(bgColor, Paint.Style.FILL);
		ShapeDrawable border = shape(borderColor, Paint.Style.STROKE);
		return new LayerDrawable(new Drawable[] { fill, border });
	}

	private ShapeDrawable shape(int color, Paint.Style style) {
		Path path = new Path();
		float tip = height / 2f;
		path.moveTo(0, tip);
		path.lineTo(tip, 0);
		path.lineTo(width, 0);
		path.lineTo(width, height);
		path.lineTo(tip, height);
		path.close();
		ShapeDrawable d = new ShapeDrawable(new PathShape(path, width, height));
		d.setIntrinsicWidth(width);
		d.setIntrinsicHeight(height);
		d.getPaint().setColor(color);
		d.getPaint().setStyle(style);
		d.getPaint().setAntiAlias(true);
		return d;
	}
}
