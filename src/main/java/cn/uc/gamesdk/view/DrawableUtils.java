/*
 * Builds the SDK's drawables in code: flat and rounded shapes, pressed, checked and focused state
 * lists, the back-style button from BackButtonDrawable, and images loaded from assets, including
 * 180-degree rotations and nine-patch decoding. Sizes given in dp go through dipToPx, which reads
 * the display density from AppContextHolder's context. The asset loaders take Resources from
 * GlobalContext.appContext, so both contexts must be set before these helpers run. rotateDrawable
 * reuses toBitmap, and the state-list builders get their entries from createRoundRectDrawable and
 * createBackButtonDrawable.
 */
package cn.uc.gamesdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.DisplayMetrics;

import cn.uc.gamesdk.app.AppContextHolder;
import cn.uc.gamesdk.app.GlobalContext;
import cn.uc.gamesdk.data.local.AssetOpener;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.util.IoUtils;
import cn.uc.gamesdk.util.ResourceLoader;
import cn.uc.gamesdk.view.drawable.BackButtonDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 生成Drawable的工具类
 */
public class DrawableUtils {
	
	/**
	 * 将Drawable转化为Bitmap
	 *
	 * @param drawble 要转化的Drawable
	 */
	public static Bitmap toBitmap(Drawable drawble) {
		// The drawable must report a positive intrinsic width and height, since these become the
		// bitmap size; shapes or colors without an intrinsic size report -1, which createBitmap
		// rejects.
		int width = drawble.getIntrinsicWidth();
		int height = drawble.getIntrinsicHeight();
		// Any drawable that is not fully opaque gets ARGB_8888 so its transparency survives;
		// opaque ones use the smaller RGB_565, which has no alpha channel.
		Bitmap bitmap = Bitmap
				.createBitmap(
						width,
						height,
						drawble.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// Bounds are set to the whole bitmap so the drawable fills the canvas exactly; with its
		// earlier bounds it could be clipped or offset.
		drawble.setBounds(0, 0, width, height);
		drawble.draw(canvas);
		return bitmap;
	}

    /**
     * 生成Checkbox的Drawable
     *
     * @return 创建好的Drawable
     */
    public static StateListDrawable createCheckBoxDrawable() {
        //在未选中状态下，复选框的背景
        GradientDrawable approveUnSelected = new GradientDrawable();
        // The unchecked box is a white square with a 1-pixel gray border, 20 dp each way; the
        // checked state reuses this same object as its bottom layer.
        approveUnSelected.setStroke(1, Color.GRAY);
        approveUnSelected.setColor(Color.WHITE);
        approveUnSelected.setCornerRadius(0.5f);
        approveUnSelected.setSize(dipToPx(20), dipToPx(20));
        approveUnSelected.setBounds(0, 0, 0, 0);

        //在选中状态下，复选框的背景
        Bitmap approveTick = ResourceLoader.loadBitmap(
                AppContextHolder.getContext(),
                "ucgamesdk/images/uc_agreetick.png");
        // The checked look stacks the tick bitmap over the unchecked box, so the tick is drawn on
        // top of the white fill and border.
        LayerDrawable approveDrawable =
                new LayerDrawable(
                        new Drawable[]{approveUnSelected,
                                ResourceLoader.toDrawable(approveTick)
                        });

        StateListDrawable slCheckBoxDrawable = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches, so checked views get the layered
        // tick and all others fall to the plain box.
        slCheckBoxDrawable.addState(new int[]{android.R.attr.state_checked}, approveDrawable);
        slCheckBoxDrawable.addState(new int[]{-android.R.attr.state_checked}, approveUnSelected);
        return slCheckBoxDrawable;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     *
     * @param dipValue dp值
     * @return px(像素)值
     */
    public static int dipToPx(int dipValue) {
        DisplayMetrics displayMetrics = AppContextHolder.getContext().getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3 dp at density
        // 1.5 is 4.5, plus 0.5 gives 5.0 and returns 5, where plain truncation would give 4.
        return (int) (dipValue * displayMetrics.density + 0.5f);
    }

    /**
     * 生成对按压比较敏感一个单一属性的Drawable，即前后只有一个属性不同
     *
     * @param colorEnabled Button Up时的颜色
     * @param colorPressed Button Down时的颜色
     * @param borderColor  Button的边框颜色
     */
    public static Drawable createPressStateDrawable(int colorEnabled, int colorPressed, int borderColor) {
        Drawable sdEnabled = createRoundRectDrawable(colorEnabled, borderColor);
        Drawable sdPressed = createRoundRectDrawable(colorPressed, borderColor);
        StateListDrawable stld = new StateListDrawable();
        // The first entry matches whenever the view is not pressed. A pressed view falls to
        // the second entry.
        stld.addState(new int[]{-android.R.attr.state_pressed}, sdEnabled);//enabled
        stld.addState(new int[]{android.R.attr.state_pressed}, sdPressed);//pressed
        return stld;
    }
    
    /**
     * 根据状态生成StateListDrawable
     *
     * @param enabled  正常状态
     * @param pressed  按下状态
     */
    public static Drawable createStateDrawable(Drawable enabled, Drawable pressed) {
        // Entries are checked in order, so every state that is not pressed takes enabled and only
        // pressed views reach the second entry.
        StateListDrawable stld = new StateListDrawable();
        stld.addState(new int[]{-android.R.attr.state_pressed}, enabled);//enabled
        stld.addState(new int[]{android.R.attr.state_pressed}, pressed);//pressed
        return stld;
    }

    /**
     * 生成带描边的圆角矩形Drawable
     *
     * @param color       圆角矩形的背景色
     * @param borderColor 圆角矩形的描边颜色
     */
    public static Drawable createRoundRectDrawable(int color, int borderColor) {
        // Both gradient stops share one color, so the result is a flat fill and the orientation
        // has no visible effect; the corner radius 8 and stroke width 1 are raw pixels, not dp.
        GradientDrawable gDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{
                        color, color
                });
        gDrawable.setCornerRadius(8);
        gDrawable.setStroke(1, borderColor);// 最后一个参数描边的颜色
        return gDrawable;
    }
    
    /**
     * 生成返回按钮的Drawable
     *
     * @param width      UIButton的宽度
     * @param height     UIButton的高度
     * @param bgColor    UIButton背景色
     * @param borderColor 描边色
     */
    public static Drawable createBackButtonDrawable(int width, int height, int bgColor, int borderColor) {
        BackButtonDrawable ucBackBtnDrawable = new BackButtonDrawable(width, height, bgColor, borderColor);
        return ucBackBtnDrawable.build();

    }

    /**
     * 生成一般默认UIButton的Drawable，该Drawable可处理状态
     *
     * @param colorEnabled Button Up时的颜色
     * @param colorPressed Button Down时的颜色
     * @param borderColor  Button的边框颜色
     * @param height       Button的高度
     */
    public static Drawable createButtonDrawable(int colorEnabled, int colorPressed, int borderColor, int height) {
        // The width is fixed at one and a half times the height; for example, height 40 gives
        // width 60.
        Drawable sdEnabled = createBackButtonDrawable((int) (height * 1.5), height, colorEnabled, borderColor);
        // Below API 17 the enabled and pressed shapes are wrapped in a pressed-state list. From
        // API 17 on, the method returns the enabled shape alone, so colorPressed has no effect
        // there.
        if (Build.VERSION.SDK_INT < 17) {
            Drawable sdPressed = createBackButtonDrawable((int) (height * 1.5), height, colorPressed, borderColor);
            StateListDrawable stld = new StateListDrawable();
            stld.addState(new int[]{-android.R.attr.state_pressed}, sdEnabled);//enabled
            stld.addState(new int[]{android.R.attr.state_pressed}, sdPressed);//pressed
            sdEnabled = stld;
        }
        return sdEnabled;
    }
    
    /**
     * 加载Assets根目录下的drawable
     *
     * @param fileName 图片资源文件名
     * @return 如果图片获取成功，则返回填充了此图片的Drawable，否则返回为null
     */
    public static Drawable loadAssetDrawable(String fileName) {
        Drawable d = null;
        Context context = GlobalContext.appContext;
        InputStream isf = null;
        // On an IOException the error is logged and null is returned; the finally block closes the
        // stream whether or not decoding succeeded.
        try {
            isf = AssetOpener.open(fileName);
            d = new BitmapDrawable(context.getResources(), isf);
        } catch (IOException e) {
            Logger.error("getDrawableByFileName",
                    "getAssetDrawable", e.getMessage());
        } finally {
            IoUtils.close(isf);
        }
        return d;
    }
    
    /**
     * 得到状态获得焦点Drawable
     *
     * @param nomalDrawable     正常状态下的Drawable
     * @param PressedDrawable   状态Pressed下的Drawable
     */
    public static Drawable createFocusStateDrawable(Drawable nomalDrawable,Drawable PressedDrawable){
    	  StateListDrawable drawable = new StateListDrawable();
        // The first match wins: focused or pressed views show PressedDrawable, other enabled views
        // show nomalDrawable, and a view that is disabled, unfocused and unpressed matches no
        // entry.
        drawable.addState(new int[]{android.R.attr.state_focused}, PressedDrawable);
        drawable.addState(new int[]{android.R.attr.state_pressed}, PressedDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled}, nomalDrawable);
    	return drawable;
    }

    /**
     * 从输入流解码图片并旋转180度
     */
    public static Drawable decodeRotatedStream(InputStream inputStream) {
        Matrix matrix = new Matrix();
        // The matrix turns the image upside down; createBitmap applies it with filtering, and a
        // 180-degree turn keeps the same width and height.
        matrix.setRotate(180);
        // The stream must hold a decodable image, because decodeStream returns null otherwise and
        // the next line reads its width.
        Bitmap bmp = BitmapFactory.decodeStream(inputStream);
        Bitmap newitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp
                .getHeight(), matrix, true);
        BitmapDrawable newBitmapDrawable = new BitmapDrawable(newitmap);
        return newBitmapDrawable;
    }

    /**
     * 将Drawable旋转180度
     */
    public static Drawable rotateDrawable(Drawable d) {
        Matrix matrix = new Matrix();
        matrix.setRotate(180);
        // Going through toBitmap means the drawable needs a positive intrinsic size, and the
        // result is a plain bitmap with no states or nine-patch stretching.
        Bitmap bmp = toBitmap(d);
        Bitmap newitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp
                .getHeight(), matrix, true);
        BitmapDrawable newBitmapDrawable = new BitmapDrawable(newitmap);
        return newBitmapDrawable;
    }

	/**
	 * 加载图片，带有.9信息时生成NinePatchDrawable
	 */
	public static Drawable loadNinePatchDrawable(String fileName) {
		 Drawable d = null;
		     try {
		         InputStream is = AssetOpener.open(fileName);
		         Rect temp = new Rect();
		         // When the file carries nine-patch data, the Rect is filled with its padding,
		         // which is then passed on as the NinePatchDrawable's padding.
		         Bitmap bit = BitmapFactory.decodeStream(is, temp, null);
		         byte[] chunk = bit.getNinePatchChunk();
		         // A null chunk means the PNG holds no compiled nine-patch data, so it becomes a
		         // plain BitmapDrawable; otherwise the chunk defines the stretchable regions.
		         if (chunk == null) {
		             d = new BitmapDrawable(bit);
		         } else {
		             d = new NinePatchDrawable(GlobalContext.appContext.getResources(), bit,
		                     chunk, temp, null);
		         }
		     } catch (IOException e1) {
		         // On an IOException the stack trace is printed and d stays null, so callers get
		         // null back.
		         e1.printStackTrace();
		     }
		     return d;
	  }

   
}
