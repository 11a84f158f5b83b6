package ui.farm;

import android.view.MotionEvent;

import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.ItemBase;
import com.dorrano.items.spec.ItemSpecManager;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.World;

import java.util.ArrayList;

import model.item.cn.x6game.business.crop.PlayerCrop;
import model.item.itemspec.cn.x6game.gamedesign.crop.Crop;

import socialAction.StealResourceAction;

import ui.ActionAdapter;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_BackgroundPanel;
import ui.common.UI_NormalButton;

import welvoLin.CropOutputAction;
import welvoLin.RemoveCropAction;

/**
 * 农场：自己的或好友的农田，由地块 LandUnit 组成，作为工具条加入界面。
 */
public final class FarmLand extends X6Panel {
	/** 当前显示的是否为自己的农场 */
	public static boolean isSelfFarm;
	/** 农场主人 */
	public static String targetUid;
	public static String targetName;
	public static String targetIcon;
	public static int targetLevel;
	/** 好友农场的作物，由 RequestWelvoLin 填入 */
	public static ItemsCollection<PlayerCrop> friendCrops;

	private static FarmLand instance;

	private static final int COLS = 4;
	private static final int ROWS = 3;

	private final LandUnit[] units = new LandUnit[COLS * ROWS];
	/** 地块上方的操作按钮 */
	private X6Panel unitButtons;

	private FarmLand() {
		setBackground(0xFF4E7A2E);
		int w = EngineConstant.isSmall ? 60 : 100;
		int h = EngineConstant.isSmall ? 40 : 66;
		int gap = EngineConstant.isSmall ? 6 : 10;
		setSize(COLS * (w + gap) + gap, ROWS * (h + gap) + gap);
		moveLocationToScreenCenter();
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				LandUnit unit = new LandUnit(this, col, row);
				unit.setSize(w, h);
				unit.setLocation(getX() + gap + col * (w + gap), getY() + gap + row * (h + gap));
				addChild(unit);
				units[row * COLS + col] = unit;
			}
		}
	}

	/** 取得农场，自己的农场时载入自己的作物 */
	public static FarmLand sharedFarmLand() {
		if (instance == null) {
			instance = new FarmLand();
		}
		if (isSelfFarm) {
			instance.loadFarm(World.getWorld().userProfile.getPlayerCrops());
		}
		return instance;
	}

	/** 当前农场，未打开时为 null */
	public static FarmLand getInstance() {
		return instance;
	}

	public static void disposeInstance() {
		instance = null;
	}

	/** 载入好友农场的作物 */
	public final void loadOPFarm() {
		loadFarm(friendCrops);
	}

	final void loadFarm(ItemsCollection crops) {
		for (LandUnit unit : units) {
			unit.load(findCrop(crops, unit.getXY()));
		}
	}

	final PlayerCrop findCrop(ItemsCollection crops, String xy) {
		if (crops != null) {
			for (int i = 0; i < crops.size(); i++) {
				PlayerCrop crop = (PlayerCrop) crops.getItemAt(i);
				if (xy.equals(crop.getXY())) {
					return crop;
				}
			}
		}
		return null;
	}

	/** 一键收获使用的地块 */
	final LandUnit getFirstUnit() {
		return units[0];
	}

	/** 移除地块上方的操作按钮 */
	public final void disLandUnitBut() {
		if (unitButtons != null) {
			unitButtons.dispose();
			unitButtons = null;
		}
	}

	/** 在地块上方显示可用的操作：自己的农场种植、收获、铲除，好友的农场偷取成熟的作物 */
	final void showLandUnitBut(final LandUnit unit) {
		disLandUnitBut();
		ArrayList<UI_NormalButton> buttons = new ArrayList<UI_NormalButton>();
		if (isSelfFarm) {
			if (unit.isEmpty()) {
				buttons.add(button("种植", new Runnable() {
					public void run() {
						showSowPanel(unit);
					}
				}));
			} else {
				if (unit.isRipe()) {
					buttons.add(button("收获", new Runnable() {
						public void run() {
							CropOutputAction.doCropOutputAction(unit.getCropUid(), unit);
						}
					}));
				}
				buttons.add(button("铲除", new Runnable() {
					public void run() {
						RemoveCropAction.doRemoveCropAction(unit.getCropUid(), unit);
					}
				}));
			}
		} else if (unit.isRipe()) {
			buttons.add(button("偷取", new Runnable() {
				public void run() {
					StealResourceAction.doStealResourceAction(targetUid, unit.getCropUid());
				}
			}));
		}
		if (buttons.isEmpty()) {
			return;
		}
		unitButtons = new X6Panel();
		unitButtons.setBackground(0);
		int width = 0;
		int height = 0;
		for (UI_NormalButton b : buttons) {
			width += b.getWidth();
			height = Math.max(height, b.getHeight());
		}
		unitButtons.setSize(width, height);
		unitButtons.setLocation(unit.getX() + (unit.getWidth() - width) / 2, unit.getY() + (unit.getHeight() - height) / 2);
		int x = unitButtons.getX();
		for (UI_NormalButton b : buttons) {
			b.setLocation(x, unitButtons.getY());
			unitButtons.addChild(b);
			x += b.getWidth();
		}
		addChild(unitButtons);
	}

	private UI_NormalButton button(String text, final Runnable job) {
		UI_NormalButton b = new UI_NormalButton(text);
		b.addListener(new ActionAdapter() {
			@Override
			protected final void onReleased(MotionEvent e) {
				disLandUnitBut();
				job.run();
			}
		});
		return b;
	}

	/** 选择要种的作物 */
	private void showSowPanel(final LandUnit unit) {
		final UI_BackgroundPanel panel = new UI_BackgroundPanel(-1, "选择作物");
		ArrayList<ItemBase> crops = ItemSpecManager.getInstance().getItemsInGroup(Crop.class.getSimpleName());
		if (crops.isEmpty()) {
			UI.postMsg("没有可种植的作物");
			return;
		}
		int top = EngineConstant.isSmall ? 30 : 50;
		for (ItemBase item : crops) {
			final Crop crop = (Crop) item;
			UI_NormalButton b = new UI_NormalButton(crop.getName() + " " + crop.getInterval() / 60 + "分钟");
			b.addListener(new ActionAdapter() {
				@Override
				protected final void onReleased(MotionEvent e) {
					panel.dispose();
					unit.sow(crop);
				}
			});
			b.setLocation(panel.getX() + (panel.getWidth() - b.getWidth()) / 2, panel.getY() + top);
			panel.addChild(b);
			top += b.getHeight() + 4;
		}
		X6UI.sharedUI().addWindow(panel, true);
	}
}
