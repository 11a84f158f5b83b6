package ui.farm;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.World;

import model.user.UserProfile;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Panel;
import ui.VallaRel;
import ui.common.UI_NormalButton;
import ui.friends.UI_Friends;
import ui.loginnew.component.UI_RoleAccountRename;

import welvoLin.CropOutputAllAction;

/**
 * 农场工具条：农场主人的头像、名字和等级；自己的农场有一键收获。
 */
public final class FarmLandTools extends X6Panel {
	private static FarmLandTools instance;

	/** 农场主人头像 */
	private Bitmap imgLorderIcon;
	private String ownerText;

	private FarmLandTools() {
	}

	/** 取得工具条，并按当前农场（自己或好友的）重建 */
	public static FarmLandTools sharedFarmLand() {
		if (instance == null) {
			instance = new FarmLandTools();
		}
		instance.init();
		return instance;
	}

	public static FarmLandTools getInstance() {
		return instance;
	}

	public static void destructor() {
		instance = null;
	}

	public final void setImgLorderIcon(Bitmap icon) {
		this.imgLorderIcon = icon;
	}

	private void init() {
		removeAllChildren();
		setBackground(0xC0241408);
		setSize(EngineConstant.isSmall ? 200 : 330, EngineConstant.isSmall ? 36 : 60);
		moveToCenter(0);
		// 按钮从右向左排列
		int right = getRight();
		if (FarmLand.isSelfFarm) {
			UserProfile profile = World.getWorld().userProfile;
			ownerText = profile.getName() + " Lv" + profile.getLevel();
			imgLorderIcon = BitmapManager.getBitmap(UI_RoleAccountRename.ICON_NAMEXIAO[profile.getIcon()]);
			UI_NormalButton harvestAll = new UI_NormalButton("一键收获");
			harvestAll.addListener(new ActionAdapter() {
				@Override
				protected final void onReleased(MotionEvent e) {
					FarmLand farm = FarmLand.getInstance();
					if (farm != null) {
						farm.disLandUnitBut();
						CropOutputAllAction.doCropOutputAllAction(farm.getFirstUnit());
					}
				}
			});
			right -= harvestAll.getWidth();
			harvestAll.setLocation(right, getY() + (getHeight() - harvestAll.getHeight()) / 2);
			addChild(harvestAll);
		} else {
			ownerText = FarmLand.targetName + " Lv" + FarmLand.targetLevel;
			imgLorderIcon = null;
		}
		// 没有好友栏的农场按钮可以返回时，由工具条关闭农场
		if (UI_Friends.getInstance() == null || !UI_Friends.getInstance().isFarm()) {
			UI_NormalButton leave = new UI_NormalButton("离开");
			leave.addListener(new ActionAdapter() {
				@Override
				protected final void onReleased(MotionEvent e) {
					if (FarmLand.getInstance() != null) {
						FarmLand.getInstance().dispose();
						FarmLand.disposeInstance();
					}
					dispose();
					destructor();
				}
			});
			right -= leave.getWidth();
			leave.setLocation(right, getY() + (getHeight() - leave.getHeight()) / 2);
			addChild(leave);
		}
	}

	@Override
	public final void onDraw(VallaRel g) {
		super.onDraw(g);
		int x = getX() + 4;
		if (imgLorderIcon != null) {
			g.drawImage(imgLorderIcon, x, getY() + getHeight() / 2, 6);
			x += imgLorderIcon.getWidth() + 4;
		}
		g.setTextSize(EngineConstant.isSmall ? 11 : 18);
		g.setColor(0xFFFFE1A0);
		g.drawString(ownerText, x, getY() + getHeight() / 2, 6);
	}
}
