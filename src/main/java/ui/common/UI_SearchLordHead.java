/*
 * A player head tile on the u6_kuang14.png frame that stacks child labels: an optional portrait, a
 * flag label showing the country (or a level text in the second constructor), and a name strip at
 * the bottom. On release, a touch deselects every UI_SearchLordHead sharing its parent, then marks
 * itself selected so onDraw outlines it in green, and stores its strArrs in the static
 * SELECTED_ARR. SELECTED_ARR is shared across all parents and stays set until setSELECTED_ARR
 * clears it, which leaves the isSelect flags unchanged.
 */
package ui.common;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import gameEngine.EngineConstant;

import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Component;
import ui.VallaRel;
import ui.X6Label;

/**
 * 玩家头像 include：城市旗帜和级别。
 * 
 */
public final class UI_SearchLordHead extends X6Label {

	private String[] strArrs;
	private String lordName;
	private boolean isSelect = false;
	private Bitmap imgHead;
	private String lordCountry;
	/**
	 * Shared by every instance; holds the strArrs of the last released head, or null.
	 */
	private static String[] SELECTED_ARR = null;

	/**
	 * 玩家头像类UI_SearchLordHead
	 * 
	 * @param lordName
	 *            玩家名称
	 * @param headBitmapName
	 *            玩家头像BitmapName
	 * @param country
	 *            玩家城市
	 * @param strArrs
	 *            玩家所选信息
	 */
	public UI_SearchLordHead(String lordName, String headBitmapName,
			String country, String strArrs[]) {
		super(BitmapManager.getBitmap("u6_kuang14.png"));
		this.lordName = lordName;
		this.lordCountry = country;
		this.strArrs = strArrs;
		// A null bitmap name skips the portrait, and the other children go straight onto the
		// frame.
		if (headBitmapName != null) {
			imgHead = BitmapManager.getBitmap(headBitmapName);
			X6Label imgHeadLabel = new X6Label(imgHead);
			this.addChild(imgHeadLabel);
			imgHeadLabel.setLocation(this, 0, 0, 20);
			imgHeadLabel.setFlag(0);
		}

		// The label uses the country's flag bitmap as its image and shows the country name in
		// white on top.
		if (this.lordCountry != null) {
			X6Label labLordCountryBG = new X6Label(UIConfig.getCountryFlag(this.lordCountry));
			labLordCountryBG.setText(this.lordCountry);
			labLordCountryBG.setAnchor(3);
			if (EngineConstant.isSmall) {
				labLordCountryBG.setTextSize(12.0F);
			} else {
				labLordCountryBG.setTextSize(20.0F);
			}
			labLordCountryBG.setTextType(UIConfig.TEXT_BORDER_PARAMS);
			labLordCountryBG.setForeground(0xffffffff);
			addChild(labLordCountryBG);
			labLordCountryBG.setLocation(this, 0, 0, 20);
			labLordCountryBG.setFlag(0);
		}

		// 上方玩家名
		if (this.lordName != null) {
			int labW = this.getWidth();
			int labH = EngineConstant.isSmall ? 17 : 26;

			X6Label labLordNameBG = new X6Label(lordName, 16.0F) {
				// Alpha 102 of 255 lays a translucent black band over the label's area after the
				// label's own drawing; resetting alpha to 255 keeps whatever the canvas draws next
				// opaque.
				public void onDraw(VallaRel g) {
					super.onDraw(g);
					g.setColor(0xff000000);
					g.setAlpha(102);
					g.fillRect(getLeft(), getTop(), getWidth(), getHeight());
					g.setAlpha(255);
				}
			};
			if (EngineConstant.isSmall) {
				labLordNameBG.setTextSize(11.0F);
			}
			labLordNameBG.setAnchor(3);
			labLordNameBG.setBackground(0);
			labLordNameBG.setTextType(UIConfig.TEXT_BORDER_PARAMS);
			labLordNameBG.setForeground(0xffffe1a0);
			this.addChild(labLordNameBG);
			labLordNameBG.setSize(labW, labH);
			// The value passed is the frame's bottom minus the strip height: with y 0, a height of
			// 100 and a 17-pixel strip, it is 83.
			labLordNameBG.moveToCenter(getY() + getHeight()
					- labLordNameBG.getHeight());
			labLordNameBG.setFlag(0);
		}
	}

	/**
	 * 玩家头像类UI_SearchLordHead
	 * 
	 * @param lordName
	 *            玩家名称
	 * @param headBitmapName
	 *            玩家头像BitmapName
	 * @param lordLv
	 *            玩家等级
	 * @param strArrs
	 *            玩家所选信息
	 */
	public UI_SearchLordHead(String lordName, String headBitmapName,
			int lordLv, String strArrs[]) {
		super(BitmapManager.getBitmap("u6_kuang14.png"));
		this.lordName = lordName;
		this.strArrs = strArrs;
		if (headBitmapName != null) {
			imgHead = BitmapManager.getBitmap(headBitmapName);
			X6Label imgHeadLabel = new X6Label(imgHead);
			this.addChild(imgHeadLabel);
			imgHeadLabel.setLocation(this, 0, 0, 20);
			imgHeadLabel.setFlag(0);
		}

		X6Label labLordLevelBG = new X6Label(UIConfig.getCountryFlag(""));
		// The label text is LV followed by the level, so level 12 shows LV12.
		labLordLevelBG.setText("LV" + lordLv);
		labLordLevelBG.setAnchor(3);
		if (EngineConstant.isSmall) {
			labLordLevelBG.setTextSize(9.0F);
		} else {
			labLordLevelBG.setTextSize(12.0F);
		}
		labLordLevelBG.setTextType(UIConfig.TEXT_BORDER_PARAMS);
		labLordLevelBG.setForeground(0xffffe1a0);
		addChild(labLordLevelBG);
		labLordLevelBG.setLocation(this, 0, 0, 20);
		labLordLevelBG.setFlag(0);

		// 上方玩家名
		if (this.lordName != null) {
			int labW = this.getWidth();
			int labH = EngineConstant.isSmall ? 17 : 26;

			// Same strip as in the first constructor but with a smaller font: 14, or 9 on small
			// screens.
			X6Label labLordNameBG = new X6Label(lordName, 14.0F) {
				public void onDraw(VallaRel g) {
					super.onDraw(g);
					g.setColor(0xff000000);
					g.setAlpha(102);
					g.fillRect(getLeft(), getTop(), getWidth(), getHeight());
					g.setAlpha(255);
				}
			};
			if (EngineConstant.isSmall) {
				labLordNameBG.setTextSize(9.0F);
			}
			labLordNameBG.setAnchor(3);
			labLordNameBG.setBackground(0);
			labLordNameBG.setTextType(UIConfig.TEXT_BORDER_PARAMS);
			labLordNameBG.setForeground(0xffffe1a0);
			this.addChild(labLordNameBG);
			labLordNameBG.setSize(labW, labH);
			labLordNameBG.moveToCenter(getY() + getHeight()
					- labLordNameBG.getHeight());
			labLordNameBG.setFlag(0);
		}
	}

	/**
	 * @return the sELECTED_ARR
	 */
	public static String[] getSELECTED_ARR() {
		return SELECTED_ARR;
	}

	/**
	 * 清空已选信息
	 */
	public static void setSELECTED_ARR() {
		SELECTED_ARR = null;
	}

	public final String getLordName() {
		return lordName;
	}

	public final String[] getStrArrs() {
		return strArrs;
	}

	public final boolean isSelect() {
		return isSelect;
	}

	public final void onDraw(VallaRel g) {
		super.onDraw(g);
		// The outline uses the full component rect and is drawn after super.onDraw.
		if (isSelect) {
			g.setColor(0xff00ff00);
			g.setStrokeWidth();
			g.drawRect(getRect());
		}
	}

	/**
	 * 点击事件保存参数
	 */
	public final void onTouch(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_UP:
			X6Component parent = this.getParent();
			X6Component[] to = parent.getAllComponents(); 
			// The loop also clears this head's own flag, which is set again just after it.
			for (int i = 0; i < to.length; i++) {
				if( to[i] instanceof UI_SearchLordHead ) {
					((UI_SearchLordHead)to[i]).isSelect=false;
				}
			}
			isSelect = true;
			SELECTED_ARR = strArrs;
			break;
		}
	}

}
