/*
 * Pops up an action menu over a building, reusing one static panel that showPanel clears and
 * refills on each call. The building's status picks which BUTTON_TEXT entries appear. Each picked
 * button takes the next slot in BUTTON_POS, and on release it closes the menu before passing its
 * BUTTON_TEXT index to logic.doOperate. A BuildingIntroBar for the same logic is added after the
 * buttons.
 */
package ui.building;

import jaldeLio.PlayerBuildingLogic;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.UserProfileManager;

import java.util.ArrayList;
import java.util.List;

import model.item.itemspec.cn.x6game.gamedesign.item.BuildingInlay;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.VallaRel;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;

public final class BuildingOperateButtons extends X6Panel {

	// 建筑效果弹出窗
	private static BuildingOperateButtons instance;

	/**
	 * An index into this array is the value passed to doOperate: 0 inlay, 1 enter, 2 demolish, 3
	 * upgrade, 4 speed up, 5 cancel.
	 */
	private static String[] BUTTON_TEXT = { "镶嵌", "进入", "拆除", "升级", "加速","取消" };

	/**
	 * This field and BUTTON_IMAGE_H are read when the class first loads, so the button bitmap must
	 * be loadable by then.
	 */
	private static int BUTTON_IMAGE_W = BitmapManager.getBitmap("u6_kuang18.png")
			.getWidth();

	private static int BUTTON_IMAGE_H = BitmapManager.getBitmap("u6_kuang18.png")
			.getHeight();

	/**
	 * Four slots in display order: three in a row and the fourth under the second. On large
	 * screens, with a 7-pixel gap and a button image W by H, slot 1 sits at x 14 + W and slot 3 at
	 * y H + 21.
	 */
	private static int[][] BUTTON_POS = new int[][] {
			{ EngineConstant.isSmall ? 2 : (0 + 7), EngineConstant.isSmall ? 2
					: (0 + 7) },// 第一个按钮位置
			{
					EngineConstant.isSmall ? (0 + 43)
							: ((0 + 7) * 2 + (0 + BUTTON_IMAGE_W)),
					EngineConstant.isSmall ? 2 : (0 + 7) },
			{
					EngineConstant.isSmall ? (0 + 84)
							: ((0 + BUTTON_IMAGE_W) * 2 + (0 + 7) * 3),
					EngineConstant.isSmall ? 2 : (0 + 7) },
			{ EngineConstant.isSmall ? (0 + 43)
							: ((0 + 7) * 2 + (0 + BUTTON_IMAGE_W)),
					EngineConstant.isSmall ? 36
							: ((0 + BUTTON_IMAGE_H)+(0 + 7) * 3) } };

	// 建筑详细信息
	public static void showPanel(final PlayerBuildingLogic logic, int posx,
			int posy) {
		if (instance == null) {
			instance = new BuildingOperateButtons();
			instance.setBackground(0);
		}

		BuildingOperateButtons panel = instance;
		panel.removeAllChildren();

		List<Integer> buttonToShow = new ArrayList<Integer>();
		// Status 1 gives inlay, enter, demolish and upgrade, leaving out demolish for building
		// types 3 to 8. Status 2 gives inlay, enter, cancel and speed up. Any other status shows
		// no buttons.
		switch (logic.playerBuilding.getStatus()) {
		case 1:
			
			buttonToShow.add(0);
			buttonToShow.add(1);
			if (!(logic.getBuilding().getBuildingTypeId() == 3 ||logic.getBuilding().getBuildingTypeId() ==4 ||logic.getBuilding().getBuildingTypeId() ==5 ||logic.getBuilding().getBuildingTypeId() ==6||
					logic.getBuilding().getBuildingTypeId() ==7 ||logic.getBuilding().getBuildingTypeId() ==8  	)){
				buttonToShow.add(2);
			}
			buttonToShow.add(3);
			break;
		case 2:
			buttonToShow.add(0);
			buttonToShow.add(1);
			buttonToShow.add(5);
			buttonToShow.add(4);
			break;
		}

		Bitmap bar1 = BitmapManager.getBitmap("u6_kuang17.png");
		Bitmap bar2 = BitmapManager.getBitmap("u6_kuang20.png");

		X6Label bgpanel1 = new X6Label(bar1);
		X6Label bgpanel2 = new X6Label(bar2);

		panel.addChild(bgpanel1);
		// The second bar appears only when there is a fourth button, the one in the lower row, yet
		// the panel height always includes both bars.
		if (buttonToShow.size() > 3) {
			panel.addChild(bgpanel2);
		}
		
		panel.setSize(bar1.getWidth(), bar1.getHeight() + bar2.getHeight());
		bgpanel1.setLocation(panel, 0, 0, 0);
		bgpanel2.setLocation(panel,(bgpanel1.getWidth()-bgpanel2.getWidth())/2 , bgpanel1.getHeight(),
				0);

		final Bitmap buttonImage = BitmapManager.getBitmap("u6_kuang18.png");
		final Bitmap buttonImage1 = BitmapManager.getBitmap("u6_kuang19.png");

		for (int i = 0; i < buttonToShow.size(); i++) {
			final int intValue = buttonToShow.get(i);
			// 建筑按钮
			X6Button buttonView = new X6Button(buttonImage, buttonImage1,buttonImage1){
			
				protected void afterDraw(VallaRel g) {
					super.afterDraw(g);
					BuildingInlay bi =UserProfileManager.getBuildingInlay(logic.playerBuilding);
					// The inlay button overlays the inlaid item's icon, named from its text up to
					// the first dot plus "-1.png", so "gem.png" becomes "gem-1.png".
					if (intValue==0&&bi!=null) {
						String pa=bi.getIcon();
	     					g.drawImageInRect(BitmapManager.getBitmap(pa.substring(0, pa.indexOf("."))+"-1.png"), getRect(), false);
			
					}
				}
			};
			
			buttonView.setText(BUTTON_TEXT[intValue]);
			buttonView.setName("主界面_建筑操作_"+BUTTON_TEXT[intValue]);
			buttonView.getLabelForeground().setTextType(2,0xFFFFFFFF, 0, 0xFF000000);
			// Slots are indexed by display position i, not by operation index, so a menu of three
			// leaves no gap.
			buttonView.setLocation(panel, BUTTON_POS[i][0], BUTTON_POS[i][1],
					0);
			buttonView.addListener(new ActionAdapter() {
				protected final void onReleased(MotionEvent e) {
					// 操作之前先关闭本窗口
					instance.dispose();

					logic.doOperate(intValue);
				}
			});
			panel.addChild(buttonView);
		}

		BuildingIntroBar buildingIntroBar = new BuildingIntroBar(logic);
		panel.addChild(buildingIntroBar);

		// Centres the menu on the given point, using the size set above.
		instance.setLocation(
				posx - instance.getWidth() / 2,
				posy
						- instance.getHeight()
						/ 2);
		// 不动画
		X6UI.sharedUI().addWindow(instance, false);
	}

}
