/*
 * Fills its rectangle with a three-colour array, a built-in one unless setBoxColors gave another,
 * and then draws any background image on top. Text goes into one child label, which is created on
 * the first setText call and inset 5 pixels on small screens and 10 otherwise.
 */
package ui.common;

import gameEngine.EngineConstant;

import ui.Tools;
import ui.VallaRel;
import ui.X6Label;
import ui.X6Panel;

public final class UI_YellowShineBox extends X6Panel {
	private X6Label lblText;
	private int[] boxColors;

	public UI_YellowShineBox() {
		if(EngineConstant.isSmall){
			super.setSize(222, 66);
			if(lblText!=null){
				lblText.setRect(Tools.getOffsetRect(getRect(), 10));
			}
		}else{
			super.setSize(370, 100);
			if(lblText!=null){
				lblText.setRect(Tools.getOffsetRect(getRect(), 10));
			}
		}
		
	}

	public X6Label getLblText() {
		return lblText;
	}

	public void onDraw(VallaRel g) {
		// 画背景框
		if (boxColors == null) {
			g.fillRect(this.getRect(), new int[] { 0xFF867333, 0xFF422D18,
					0xFF321D12 });
		} else {
			g.fillRect(this.getRect(), boxColors);
		}// 否则按照指定颜色填充
		// 画背景图片
		if (this.getBackgroundImg() != null) {
			g.drawImage(this.getBackgroundImg(), null, this.getRect());
		}
	}

	public void setBoxColors(int[] boxColors) {
		this.boxColors = boxColors;
	}

	/**
	 * After a resize the label is set again with a 10-pixel inset, on either screen size.
	 */
	public void setSize(int w, int h) {
		super.setSize(w, h);
		if(lblText!=null){
			lblText.setRect(Tools.getOffsetRect(getRect(), 10));
		}
	}
	public void setText(String text, int[] types) {
		if (lblText == null) {
			lblText = new X6Label();
			if(EngineConstant.isSmall){
				lblText.setRect(Tools.getOffsetRect(getRect(), 5));
			}else{
				lblText.setRect(Tools.getOffsetRect(getRect(), 10));
			}
			
			addChild(lblText);
		}
		lblText.setText(text);
		lblText.setTextType(types);
	}
}
