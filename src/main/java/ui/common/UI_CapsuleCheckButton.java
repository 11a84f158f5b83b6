/*
 * Builds a capsule-shaped check button from a fixed background bitmap, with an optional small
 * checkbox icon on its right. The constructor scales sizes for small screens and passes them to
 * init. init creates the capsule label child and, unless nRight is -1, the checkbox child.
 * setStatus keeps the checkbox icon in step with the button's own status, and the label's draw
 * hook reads that same status to add a highlight border.
 */
package ui.common;

import android.graphics.Bitmap;

import gameEngine.EngineConstant;

import ui.BitmapManager;
import ui.X6CapsuleLabel;
import ui.X6CheckboxButton;
import ui.X6Component;
import ui.VallaRel;

/**
 * 胶囊标签，带选择项的CheckButton
 */
public class UI_CapsuleCheckButton extends X6CheckboxButton {
	/**
	 * 标签
	 */
	private X6CapsuleLabel ItemLabel;
	/**
	 * 选项标签
	 */
	private X6CheckboxButton selectLabel;

	/**
	 * 构造函数
	 * @param nWidth 宽度
	 * @param nRight 选项图标的右坐标，若为-1则不设置选项图标
	 */
	public UI_CapsuleCheckButton(int nWidth, int nRight) {
		Bitmap bmp = BitmapManager.getBitmap("u6_kuang16.png");
		if (EngineConstant.isSmall) {
			// On small screens the width is scaled by 480/800, multiplying first so integer
			// division does not give 0; for example nWidth 200 gives 200*480/800 = 120, then minus
			// 1 = 119.
			init(bmp, nWidth * 480 / 800 - 1, nRight);
			// This runs after init because init sets the height from the bitmap, so the small
			// layout ends up one pixel taller than the bitmap.
			this.setHeight(this.getHeight() + 1);
		} else {
			init(bmp, nWidth, nRight);
		}
		
	}

	/**
	 * 自定义初始化函数
	 * @param bmp 底层背景图片
	 * @param nWidth 标签宽度
	 * @param nRight 选择标签的右坐标，若为-1则表示不添加选择标签
	 */
	private void init(Bitmap bmp, int nWidth, int nRight) {
		setSize(nWidth, bmp.getHeight());
		setBackground(0);
		// owner lets the anonymous label read the button's status, since inside it this refers to
		// the label; the highlight border is drawn only while status is 1.
		final UI_CapsuleCheckButton owner = this;
		this.ItemLabel = new X6CapsuleLabel(bmp, 8) {
			@Override
			public final void onDraw(VallaRel g) {
				super.onDraw(g);
				if (owner.getStatus()==1)
					g.drawRect(this.getRect(), 0xffffe789);
			}
		};
		this.ItemLabel.setWidth(nWidth);
		this.ItemLabel.setLocation(this, 0, 0, 3);
		this.ItemLabel.setFlag(0);
		this.addChild(ItemLabel);
		if (nRight != -1) {
			this.selectLabel = new X6CheckboxButton();
			this.selectLabel.setFlag(0);
			Bitmap selectOn = BitmapManager.getBitmap("u6_anniu05.png");
			Bitmap selectOff = BitmapManager.getBitmap("u6_anniu06_1.png");
			this.selectLabel.setBitmaps(selectOn, selectOff, selectOn);
			this.selectLabel.pack();
			// nRight gets the same 480/800 scaling as the width, so 300 becomes 180, but without
			// the minus 1.
			if(EngineConstant.isSmall){
				this.selectLabel.setLocation(this, (nRight * 480 / 800),
						0, 6);
			}else{
				this.selectLabel.setLocation(this, nRight, 0, 6);
			}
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
		// Every child, including the ones init adds, gets flag 0 before it is attached.
		comp.setFlag(0);
		super.addChild(comp);
	}

	@Override
	public void setStatus(int status) {
		super.setStatus(status);
		if (this.selectLabel != null) {
			// Status 1 checks the icon and any other status unchecks it; with no icon (nRight was
			// -1) only the base status changes.
			if (status == 1) {
				this.selectLabel.setSelected(true);
			} else {
				this.selectLabel.setSelected(false);
			}
		}
	}
}
