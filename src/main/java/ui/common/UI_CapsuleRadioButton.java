/*
 * Builds a capsule-shaped radio button with the same layout as the check button but without
 * small-screen scaling. It has a capsule label across the full width and, unless nRight is -1, a
 * checkbox icon anchored at nRight. The selected state lives entirely in that icon: isSelected and
 * setSelected delegate to it, and setStatus drives it from the status value.
 */
package ui.common;

import android.graphics.Bitmap;

import ui.BitmapManager;
import ui.X6CapsuleLabel;
import ui.X6CheckboxButton;
import ui.X6Component;
import ui.VallaRel;
import ui.X6RadioButton;

public class UI_CapsuleRadioButton extends X6RadioButton {
	/**
	 * 标签
	 */
	private X6CapsuleLabel ItemLabel;
	/**
	 * 选项标签
	 */
	private X6CheckboxButton selectLabel = null;
	 /**
	  * Colour of the border drawn around the label while status is 1; it has package visibility,
	  * so a change takes effect on the next draw.
	  */
	 int borderColor = 0xff00ff00;
	/**
	 * 构造函数
	 * 
	 * @param nWidth
	 *            宽度
	 * @param nRight
	 *            选项图标的右坐标，若为-1则不设置选项图标
	 */
	public UI_CapsuleRadioButton(int nWidth, int nRight) {
		Bitmap bmp = BitmapManager.getBitmap("u6_kuang16.png");
		this.setSize(nWidth, bmp.getHeight());
		this.setBackground(0);
		final UI_CapsuleRadioButton owner = this;
		this.ItemLabel = new X6CapsuleLabel(bmp, 8) {
			@Override
			public final void onDraw(VallaRel g) {
				super.onDraw(g);

				if (owner.getStatus() == 1) {
					// The stroke width is set on g's paint before the rectangle, so the status
					// border is drawn two units wide.
					g.getPaint().setStrokeWidth(2.0F);
					g.drawRect(this.getRect(), owner.borderColor);

				}

			}
		};
		this.ItemLabel.setWidth(nWidth);
		this.ItemLabel.setLocation(this, 0, 0, 3);
		this.ItemLabel.setFlag(0);
		// The label copies the button's text, text size and foreground as they are when the
		// constructor runs.
		this.ItemLabel.setText(this.getText());
		this.ItemLabel.setTextSize(this.getTextSize());
		this.ItemLabel.setBackground(0);
		this.ItemLabel.setForeground(this.getForeground());
		this.addChild(ItemLabel);
		if (nRight != -1) {
			this.selectLabel = new X6CheckboxButton();
			this.selectLabel.setFlag(0);
			Bitmap selectOn = BitmapManager.getBitmap("u6_anniu05.png");
			Bitmap selectOff = BitmapManager.getBitmap("u6_anniu06_1.png");
			this.selectLabel.setBitmaps(selectOn, selectOff, selectOn);
			this.selectLabel.pack();
			this.selectLabel.setLocation(this, nRight, 0, 6);
			this.selectLabel.setFlag(0);
			this.addChild(selectLabel);
		} else {
			this.selectLabel = null;
		}
	}

	/**
	 * 添加子组件，并将其标志置为0
	 */
	@Override
	public void addChild(X6Component comp) {
		comp.setFlag(0);
		super.addChild(comp);
	}

	/**
	 * 获取选中状态标签
	 * 
	 * @return 标签
	 */
	public final X6CheckboxButton getSelectLabel() {
		return this.selectLabel;
	}

	@Override
	public boolean isSelected() {
		// Without a checkbox icon there is no selection state, so the button always reports false
		// and setSelected does nothing.
		if (this.selectLabel == null)
			return false;
		return this.selectLabel.isSelected();
	}

	@Override
	public void setSelected(boolean isSelected) {
		if (this.selectLabel != null)
			this.selectLabel.setSelected(isSelected);
	}

	@Override
	public void setStatus(int status) {
		super.setStatus(status);
		if (this.selectLabel != null) {
			// Setting the status overwrites any selection made through setSelected: 1 checks the
			// icon and anything else unchecks it.
			if (status == 1) {
				this.selectLabel.setSelected(true);
			} else {
				this.selectLabel.setSelected(false);
			}
		}
	}
}
