/*
 * A progress Dialog whose content is a custom view. The view loops an animated GIF read out of a
 * packed asset file and draws the dialog's text beside it. The screen density, read once in the
 * constructor, chooses the dialog height, the GIF, the text size and the drawing offsets. The view
 * redraws itself continuously to animate, using start-time state kept on the dialog.
 */
package com.huawei.cloudplus.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import java.io.InputStream;

public class MyProgressDialog extends Dialog {

	Context context;
	String txt = "";
	Paint p = new Paint();
	int rote = 0;
	/**
	 * Set from the display density in the constructor. Every size and position branch compares
	 * against it.
	 */
	float scale = 1.0f;

	public MyProgressDialog(Context context, String txt) {
		super(context);
		this.context = context;
		this.txt = txt;
		scale = context.getResources().getDisplayMetrics().density;

	}

	/**
	 * The argument is ignored and replaced by a fixed height in pixels: 70 up to density 0.75, 80
	 * up to 1, 115 up to 1.5, otherwise 160. Only this overload installs the spinner view.
	 */
	public void setContentView(LayoutParams params) {
		params = null;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (scale <= 0.75) {
			params = new LayoutParams(LayoutParams.FILL_PARENT, 70);
		} else if (scale <= 1) {
			params = new LayoutParams(LayoutParams.FILL_PARENT, 80);

		} else if (scale <= 1.5) {
			params = new LayoutParams(LayoutParams.FILL_PARENT, 115);
		} else if (scale > 1.5) {
			params = new LayoutParams(LayoutParams.FILL_PARENT, 160);
		}

		super.setContentView(new CustomGifView(context), params);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	/**
	 * These belong to the dialog but are used by CustomGifView. mMovieStart stays 0 until the
	 * first draw.
	 */
	private Movie mMovie;
	private long mMovieStart;

	class CustomGifView extends View {
		int size;
		AssetManager am = context.getAssets();
		Bitmap bmp = null;
		Matrix matrix = new Matrix();
		int x;
		int y;
		InputStream inputstream = null;

		public CustomGifView(Context context) {
			super(context);
			setBackgroundColor(Color.BLACK);
			double cos = Math.cos(30);
			double sin = Math.sin(30);
			float sinValue = (float) Math.sin(Math.PI / 6);
			float cosValue = (float) Math.cos(Math.PI / 6);

			// The GIF for the density bucket is read from "image.bin" at the index Util gives for
			// its name. Every positive density reaches one of the branches.
			if (scale <= 0.75) {
				inputstream = new BinReader(context).readFileToIs("image.bin",
						Util.getImageIndexStringToLong("spinner_75_inner_holo.gif"));
				size = Util.dip2px(context, 16);
			} else if (scale > 0.75 && scale <= 1) {
				Log.i("this is text____", txt);
				inputstream = new BinReader(context).readFileToIs("image.bin",Util.getImageIndexStringToLong("spinner_100_inner_holo.gif"));
				size = Util.dip2px(context, 16);
			} else if ((1 < (scale)) && (scale <= 1.5)) {
				Log.i("this is text____", txt);
				inputstream = new BinReader(context).readFileToIs("image.bin",Util.getImageIndexStringToLong("spinner_150_inner_holo.gif"));
				size = Util.dip2px(context, 18);
			} else if (scale > 1.5) {
				Log.i("this is text____", txt);
				inputstream = new BinReader(context).readFileToIs("image.bin",Util.getImageIndexStringToLong("spinner_175_inner_holo.gif"));
				size = Util.dip2px(context, 18);
			}
			p.setAntiAlias(true);
			p.setTextSize(size);
			p.setColor(Color.BLACK);

			// If no stream was obtained, mMovie stays null and onDraw draws nothing.
			if (inputstream != null) {
				Log.i("image is not null", "image is not null");
				mMovie = Movie.decodeStream(inputstream);
			}

		}

		@Override
		public void onDraw(Canvas canvas) {

			long now = SystemClock.uptimeMillis();

			// The first draw fixes the animation's zero time.
			if (mMovieStart == 0) {

				mMovieStart = now;
			}

			if (mMovie != null) {

				int dur = mMovie.duration();

				// A duration of 0 is replaced by 1000 so the modulo below never divides by zero.
				if (dur == 0) {
					dur = 1000;
				}

				// Example: 2500 ms after the start with a 1000 ms duration gives relTime 500, so
				// the animation loops.
				int relTime = (int) ((now - mMovieStart) % dur);

				mMovie.setTime(relTime);
				// These tests use exact equality. A density such as 0.9 or 1.3 matches no branch
				// and draws neither movie nor text, although invalidate still runs.
				if (scale == 0.75) {
					mMovie.draw(canvas, 20, 15);
					canvas.drawText(txt, 80, 40, p);
				} else if (scale == 1) {
					mMovie.draw(canvas, 20, 15);
					canvas.drawText(txt, 100, 50, p);
				} else if (scale == 1.5) {
					mMovie.draw(canvas, 25, 20);
					canvas.drawText(txt, 140, 70, p);

				} else if (scale > 1.5) {
					mMovie.draw(canvas, 25, 35);
					canvas.drawText(txt, 140, 100, p);

				}
				// Requesting another draw each frame is what keeps the animation running while a
				// movie exists.
				invalidate();
			}

		}
	}

}
