/*
 * A colored panel holding one text label that shows an item description. When the wrapped text is
 * taller than the panel, the label scrolls up 2 pixels per logic tick after a short delay and
 * restarts below the panel. setDescribe resets width, text, position and the delay counter, so
 * each new text starts again at the top.
 */
package ui.item;

import android.graphics.Rect;
import android.graphics.Region;

import gameEngine.EngineConstant;

import ui.UIConfig;
import ui.VallaRel;
import ui.X6Label;
import ui.common.UI_ColorPanel;

/**
 * 界面下方 简单的 物品描述面板， 与 UI_itemPanel 配合使用
 * 
 *
 */
public final class UI_ItemDescribe extends UI_ColorPanel {
	private X6Label		itemDesc;
	/**
	 * Static, so once one small-screen panel is built, later instances also use 9.
	 */
	private static int textSize = 18;
	/**
	 * Logic ticks since the last setDescribe; scrolling starts only after it passes 10.
	 */
	int time = 0;
	public UI_ItemDescribe(int w, int h) {
		super(0xff2e160a, 0xff5c471f);
		setSize(w, h);
		if(EngineConstant.isSmall){
			textSize = 9;
		}
		itemDesc = new X6Label("", textSize) {
			private boolean isMove = true;
			public final void onDraw(VallaRel g) {
				// 在 描述文字被裁剪时，可以不透明卷动
				Rect currentClip = this.getParent().getRect();
				// Clips to the panel so scrolled text outside it is hidden, then restores a
				// full-canvas clip for later drawing.
				g.canvas.clipRect(currentClip, Region.Op.INTERSECT);
				super.onDraw(g);
				int cX = g.canvas.getWidth();
				int cY = g.canvas.getHeight();
				g.canvas.clipRect(0, 0, cX+0, cY+0,Region.Op.REPLACE);
			}

			public final void onLogic() {
				time++;
				// Scrolls only when the label is more than 10 pixels short of fitting; once its
				// bottom is above the panel top it jumps to the panel bottom.
				if (isMove && this.getHeight() + 10 > getParent().getHeight()) {
					if(time>10){
						if(this.getBottom()<=getParent().getY()){
							// 设置 当前 坐标值 为 父组建的下方 继续 卷动
							setLocation(getX(), this.getParent().getBottom());
						}
						moveLocation(0,-2);
					}
				}
			}
		};
		itemDesc.setTextType(UIConfig.TEXT_BORDER_PARAMS);
		
		itemDesc.setAnchor(20);
		if(EngineConstant.isSmall){
			itemDesc.setLocation(this, 6, 6, 20);
		}else{
			itemDesc.setLocation(this, 10, 10, 20);
		}
		this.addChild(itemDesc);
	}

	/**
	 * 往描述物品面板添加物品描述
	 * 
	 * @param str
	 */
	public final void setDescribe(String str) {
		if(EngineConstant.isSmall){
			itemDesc.setWidth(getWidth() - 12);
		}else{
			itemDesc.setWidth(getWidth() - 20);
		}
		itemDesc.setText(str);
		itemDesc.packWithText();
		if(EngineConstant.isSmall){
			itemDesc.setLocation(this, 6, 6, 20);
		}else{
			itemDesc.setLocation(this, 10, 10, 20);
		}
		time = 0;
	}

	public final void setSize(int w, int h) {
		super.setSize(w, h);
		if (itemDesc != null) {
			if(EngineConstant.isSmall){
				itemDesc.setLocation(this, 6, 6, 20);
			}else{
				itemDesc.setLocation(this, 10, 10, 20);
			}
		}
	}
}
