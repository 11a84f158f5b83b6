/*
 * Shows one shared, always-on-top dialog with a portrait, a framed message and a close button,
 * plus an optional action button chosen by the type passed to showPanel. Each showPanel call
 * rebuilds the children of the static instance. It places the dialog either centered or at layout
 * coordinates shifted to the real screen, then registers it with X6UI. Type 8 sets windowType to
 * 1. onLogic then finds the fight with type id 10 and turns its remaining cooldown into countDown,
 * which onDraw paints above the text. When the cooldown reaches zero, the dialog closes and
 * SpecialBuildingLogic.lvbuStatue is reset.
 */
package ui.world;

import jaldeLio.SpecialBuildingLogic;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import battleaction.BattlePrizeAction;

import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.battlefield.FightPVE;

import sdks.googleanalytics.GoogleAnalysis;

import tools.MathTools;

import UIEditor.common.UIExpedition;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.VallaRel;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_NormalButton;

//吕布对话框开始
public final class UI_LvbuDialog extends X6Panel {
	/**
	 * Only the value 1 is acted on: it turns on the cooldown refresh in onLogic and the countdown
	 * line in onDraw. It is set back to -1 by the close button, the type-8 action button and the
	 * end of the cooldown.
	 */
	int windowType = -1;// 1使用道具挑战

	/**
	 * Built once in the constructor with a font size for the screen class, and re-added by every
	 * showPanel call because removeAllChildren detaches it.
	 */
	private X6Label lblText;

	/**
	 * Created lazily by showPanel; the button listeners dispose the dialog through this field,
	 * which refers to the same object as the enclosing dialog.
	 */
	static UI_LvbuDialog instance;

	/**
	 * Size is fixed per screen class (small 381x80, otherwise 635x120); the label text stays empty
	 * until showPanel sets it.
	 */
	public UI_LvbuDialog() {
		if (EngineConstant.isSmall) {
			setSize(381, 80);
			moveToCenter();
			lblText = new X6Label("", 12.0F);
		} else {
			setSize(635, 120);
			moveToCenter();
			lblText = new X6Label("", 20.0F);
		}
	}

	/**
	 * Each showPanel case calls this once, after removeAllChildren, so close buttons don't pile up
	 * across calls. The position is measured from getRight() and getTop(), which are fixed by the
	 * time it runs because the dialog is placed before the switch.
	 */
	private void setCloseBtn() {
		UI_NormalButton closeBtn = new UI_NormalButton("关闭");
		closeBtn.setFocused(true);
		addChild(closeBtn);
		if (EngineConstant.isSmall) {
			// getWidth() is read before setSize, so the offset uses the width the button had on
			// creation; the button is then resized to 33x22 (55x33 on large screens).
			closeBtn.setLocation(getRight() - closeBtn.getWidth() + 28,
					getTop());
			closeBtn.setSize(33, 22);
		} else {
			closeBtn.setLocation(getRight() - closeBtn.getWidth() + 48,
					getTop());
			closeBtn.setSize(55, 33);
		}
		closeBtn.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent arg0) {
				instance.disposeWindow();
				// Clearing windowType stops onLogic from refreshing the cooldown for the closed
				// dialog.
				UI_LvbuDialog.this.windowType = -1;
			}
		});
	}

	/**
	 * A null or empty text keeps the previous label text. With x and y both -1 the dialog is
	 * centered; a -1 on one axis takes the dialog's current position on that axis. Any type other
	 * than 1, 2, 4 or 8 shows the message with no buttons.
	 */
	public static UI_LvbuDialog showPanel(String text, int x, int y, int type) {
		GoogleAnalysis.trackEvent("NPC功能", "吕布", "吕布显示", 1L);
		
		
		// One instance serves every call, so anything not rebuilt below, such as windowType,
		// carries over from the previous call.
		if (instance == null) {
			instance = new UI_LvbuDialog();
			instance.setAlwaysOnTop(true);
		}

		UI_LvbuDialog dlg = instance;
		// Drops the label and buttons of the previous call before the new ones are added.
		dlg.removeAllChildren();
		dlg.setBackground(0);
		if (text != null && text.length() > 0) {
			dlg.lblText.setText(text);
		}
		// The label is wrapped to a fixed width (210 or 350), sized to its text, and placed right
		// of the portrait area at x 150 or 250.
		if (EngineConstant.isSmall) {
			dlg.lblText.setWidth(210);
			dlg.lblText.packWithText();
			dlg.addChild(dlg.lblText);
			dlg.lblText.setLocation(dlg, 150, 24, 0);
		} else {
			dlg.lblText.setWidth(350);
			dlg.lblText.packWithText();
			dlg.addChild(dlg.lblText);
			dlg.lblText.setLocation(dlg, 250, 37, 0);
		}
		if (x == -1 && y == -1) {
			dlg.moveToCenter();
		} else {
			if (x == -1) {
				x = dlg.getX();
			}
			if (y == -1) {
				y = dlg.getY();
			}
			// Example: a 960-wide screen with a UI layout width of 800 and x of 100 gives 80 + 100
			// = 180, so the layout stays centered on the wider screen.
			dlg.setLocation((EngineConstant.SCREEN_WIDTH - UIConfig.screenWidth) / 2 + x, (EngineConstant.SCREEN_HEIGHT - UIConfig.screenHeight) / 2 + y);
		}

		// Types 2, 4 and 8 each add one action button that uses a single image for all three
		// states and is anchored to the dialog's bottom-right corner.
		switch (type) {
		case 1:
			dlg.setCloseBtn();
			break;
		case 2:// 领取
		{
			dlg.setCloseBtn();
			
			Bitmap btnBitmap = BitmapManager.getBitmap("u6_lvbulingqu.png");
			int btnWidth = btnBitmap.getWidth();
			int btnHeight = btnBitmap.getHeight();
			X6Button btn = new X6Button();
			btn.setSize(btnWidth, btnHeight);
			btn.setBitmaps(btnBitmap, btnBitmap, btnBitmap);
			btn.setFocused(true);
			dlg.addChild(btn);
			if (EngineConstant.isSmall) {
				btn.setLocation(dlg.getRight() - btn.getWidth()
						+ 4, dlg.getBottom() - btn.getHeight() + 4);
			} else {
				btn.setLocation(dlg.getRight() - btn.getWidth()
						+ 5 + 2, dlg.getBottom() - btn.getHeight() + 7);
			}
			btn.addListener(new ActionAdapter() {

				@Override
				protected void onReleased(MotionEvent arg0) {
					GoogleAnalysis.trackEvent("NPC功能", "吕布", "领奖按钮", 1L);
					
					
					instance.disposeWindow();
					BattlePrizeAction.doBattlePrizeAction(10);

				}
			});
		}
			break;
		case 4:// 挑战
		{
			dlg.setCloseBtn();
			
			Bitmap btnBitmap = BitmapManager.getBitmap("u6_anniutiaozhan.png");
			int btnWidth = btnBitmap.getWidth();
			int btnHeight = btnBitmap.getHeight();
			X6Button btn = new X6Button();
			btn.setSize(btnWidth, btnHeight);
			btn.setBitmaps(btnBitmap, btnBitmap, btnBitmap);
			btn.setFocused(true);
			dlg.addChild(btn);
			if (EngineConstant.isSmall) {
				btn.setLocation(dlg.getRight() - btn.getWidth()
						+ 4, dlg.getBottom() - btn.getHeight() + 4);
			} else {
				btn.setLocation(dlg.getRight() - btn.getWidth()
						+ 5 + 2, dlg.getBottom() - btn.getHeight() + 7);
			}
			btn.addListener(new ActionAdapter() {

				@Override
				protected void onReleased(MotionEvent arg0) {
					GoogleAnalysis.trackEvent("NPC功能", "吕布", "挑战按钮", 1L);
					
					
					instance.disposeWindow();
					UIExpedition.getInstance().setInfo(null, null, null, 8,null);
					UIExpedition.getInstance().show();

				}
			});
		}
			break;
		case 8:// 挑战
			// Turns on the cooldown display; from now on onLogic expects the profile to hold a
			// fight with type id 10.
			dlg.windowType = 1;
			dlg.setCloseBtn();

			Bitmap btnBitmap = BitmapManager.getBitmap("u6_anniutiaozhan.png");
			int btnWidth = btnBitmap.getWidth();
			int btnHeight = btnBitmap.getHeight();
			X6Button btn = new X6Button();
			btn.setSize(btnWidth, btnHeight);
			btn.setBitmaps(btnBitmap, btnBitmap, btnBitmap);
			btn.setFocused(true);
			dlg.addChild(btn);
			if (EngineConstant.isSmall) {
				btn.setLocation(dlg.getRight() - btn.getWidth()
						+ 4, dlg.getBottom() - btn.getHeight() + 4);
			} else {
				btn.setLocation(dlg.getRight() - btn.getWidth() + 5 + 2,
						dlg.getBottom() - btn.getHeight() + 7);
			}
			btn.addListener(new ActionAdapter() {

				@Override
				protected void onReleased(MotionEvent arg0) {
					GoogleAnalysis.trackEvent("NPC功能", "吕布", "使用道具挑战", 1L);
					
					
					instance.disposeWindow();
					instance.windowType = -1;
					UIExpedition.getInstance()
							.setInfo(null, null, null, 9,null);
					UIExpedition.getInstance().show();

				}
			});

			break;
		default:
			break;
		}
		// The same instance is added and returned on every call, so callers can adjust it further.
		X6UI.sharedUI().addWindow(instance, true);
		return instance;
	}

	/** draw it */
	public void onDraw(VallaRel g) {
		super.onDraw(g);
		// After translateMe, drawing uses coordinates relative to the dialog; restoreTranslate at
		// the end of each branch undoes this.
		translateMe(g);
		if (EngineConstant.isSmall) {
			g.setColor(0x99000000);
			// Fills the text area right of the portrait with a translucent black box (alpha 0x99),
			// starting at x 99 (165 on large screens).
			g.fillRect(99.0F, 0.0F, getWidth() - 110, getHeight());
			Bitmap faceImage = BitmapManager.getBitmap("u6_lvbutouxiang.png");
			Bitmap kuangImage = BitmapManager.getBitmap("u6_zhidao03.png");
			Bitmap yuanImage = BitmapManager.getBitmap("u6_zhidao04.png");
			Bitmap saijiao = BitmapManager.getBitmap("u6_zhidao01.png");
			Bitmap dz = BitmapManager.getBitmap("u6_zhidao02.png");
			Bitmap qubao = BitmapManager.getBitmap("u6_zhidao10.png");
			
			// kuangImage_h is the frame thickness, used to lengthen and offset every strip and
			// corner below.
			int kuangImage_h = kuangImage.getHeight();
			//上边框
			{
				// 上边框长度
				int border_h = getWidth() - 118 - qubao.getWidth() + kuangImage_h;
				// The top strip starts at x 106, past the portrait, and stops short of the
				// top-right corner image.
				g.fillImageBox(kuangImage, 0, 106, 0, border_h, kuangImage_h);
			}
			//下边框
			{
				int screen_h = getHeight() - kuangImage_h;
				int border_h = getWidth() - dz.getWidth() + kuangImage_h;
				g.fillImageBox(kuangImage, 0, 0, screen_h, border_h,kuangImage_h);
			}
			//右边的框
			{
				int border_h = getHeight() - qubao.getHeight() + kuangImage_h * 2 - dz.getHeight();
				
				g.fillImageBox(yuanImage, 0, getWidth() - yuanImage.getWidth(), qubao.getHeight() - kuangImage_h, yuanImage.getWidth(), border_h);
			}
			//右下角
			 {
				g.drawImage(dz, getWidth() + kuangImage_h, getHeight()
							+ kuangImage_h, 40);
			}
			 //右上角
			{
					g.drawImage(qubao, getWidth() + kuangImage_h,
							0 - kuangImage_h + 10, 24);
			}

			// Repainted every frame from countDown, which onLogic updates; the label is pushed
			// down to make room (y 24 to 30 on small screens).
			if (windowType == 1) {
				g.setColor(0xFFFF0000);
				g.setTextSize(12.0F);
				g.drawString("冷却时间:" + countDown, 150, 6, 20);
				lblText.setLocation(this, 150, 30, 0);
			}

			g.drawImage(faceImage, -2, getHeight() - kuangImage_h, 36);
			g.drawImage(saijiao, 0, getHeight(), 36);
			restoreTranslate(g);
		} else {
			g.setColor(0x99000000);
			g.fillRect(165.0F, 0.0F, getWidth() - 165, getHeight());
			Bitmap faceImage = BitmapManager.getBitmap("u6_lvbutouxiang.png");
			Bitmap kuangImage = BitmapManager.getBitmap("u6_zhidao03.png");
			Bitmap yuanImage = BitmapManager.getBitmap("u6_zhidao04.png");
			Bitmap saijiao = BitmapManager.getBitmap("u6_zhidao01.png");
			Bitmap dz = BitmapManager.getBitmap("u6_zhidao02.png");
			Bitmap qubao = BitmapManager.getBitmap("u6_zhidao10.png");
			
			int kuangImage_h = kuangImage.getHeight();
			//上边框
			{
				// 上边框长度
				int border_h = getWidth() - 178 - qubao.getWidth() + kuangImage_h;
				g.fillImageBox(kuangImage, 0, 178, 0, border_h, kuangImage_h);
			}
			//下边框
			{
				int screen_h = getHeight() - kuangImage_h;
				int border_h = getWidth() - dz.getWidth() + kuangImage_h;
				g.fillImageBox(kuangImage, 0, 0, screen_h, border_h,kuangImage_h);
			}
			//右边的框
			{
				int border_h = getHeight() - qubao.getHeight() + kuangImage_h * 2 - dz.getHeight();
				
				g.fillImageBox(yuanImage, 0, getWidth() - yuanImage.getWidth(), qubao.getHeight() - kuangImage_h, yuanImage.getWidth(), border_h);
			}
			//右下角
			 {
				g.drawImage(dz, getWidth() + kuangImage_h, getHeight()
							+ kuangImage_h, 40);
			}
			 //右上角
			{
					g.drawImage(qubao, getWidth() + kuangImage_h,
							0 - kuangImage_h + 10, 24);
			}

			// Same countdown as the small-screen branch, at larger size; the label moves from y 37
			// to 45.
			if (windowType == 1) {
				g.setColor(0xFFFF0000);
				g.setTextSize(20.0F);
				g.drawString("冷却时间:" + countDown, 250, 10, 20);
				lblText.setLocation(this, 250, 45, 0);
			}

			g.drawImage(faceImage, -2, getHeight() - kuangImage_h, 36);
			g.drawImage(saijiao, 0, getHeight(), 36);
			restoreTranslate(g);

		}

	}

	/**
	 * The formatted remaining cooldown, written by onLogic and read by onDraw; empty until the
	 * first refresh.
	 */
	private String countDown = "";

	/** update UI */
	public void onLogic() {
		super.onLogic();
		// The loop below runs on each logic tick, but only while windowType is 1.
		if (windowType == 1) {
			FightPVE[] fights = UserProfileManager.getInstance().getFightPVEs();
			FightPVE fight = null;
			// Takes the first fight whose type id is 10.
			for (int i = 0; i < fights.length; i++) {
				if (fights[i].getTypeId() == 10) {
					fight = fights[i];
					break;
				}
			}
			int coolingTime = Sys.challengeTheGeneralCoolingTime;
			// Seconds since that fight ended. Example: with a cooldown of 300 and an end 120500 ms
			// ago, timer is 120 and temp is 180, so countDown is formatted from 180000 ms.
			long timer = (World.currentTimeMillis() - fight.getEnd()) / 1000L;
			if (timer <= coolingTime) {
				long temp = coolingTime - timer;
				countDown = MathTools.formatTimeFromLong(temp * 1000L);
				// While cooling down, the label text is replaced with a fixed line on every tick.
				instance.lblText.setText("哼，当你选择挑战我的时候你已经败了，回去练练再来吧杂鱼。");
			}

			// When the remaining seconds are exactly zero, the statue flag is cleared and the
			// dialog is disposed.
			if (coolingTime - timer == 0L) {
				SpecialBuildingLogic.lvbuStatue = 0;
				windowType = -1;
				instance.dispose();
			}
		}
	}
}
//吕布对话框结束
