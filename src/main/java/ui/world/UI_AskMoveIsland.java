/*
 * Shows a confirmation window for moving the player's city, either to a random map spot that is
 * limited by a cooldown, or to given coordinates. One shared instance sits in a static field.
 * Either showPanel creates it lazily, switches its mode, resets its title, text and button
 * listeners, and then adds it to the UI as a window. In random mode the button's and label's logic
 * hooks check the cooldown again on every pass, so the panel switches to a countdown by itself.
 * dispose clears the shared instance, so the next show builds a new one.
 */
package ui.world;

import jaldeLio.WorldMapNoMosterIslandLogic;

import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import tools.MathTools;

import ui.ActionAdapter;
import ui.X6Label;
import ui.X6UI;
import ui.common.UI_AskAutoBuyItemPanel;
import ui.common.UI_BackgroundPanel;
import ui.common.UI_ColorPanel;
import ui.common.UI_NormalButton;

public final class UI_AskMoveIsland extends UI_BackgroundPanel {
	private static UI_AskMoveIsland instance;
	// random relocation is allowed again 24 hours after the last one
	long allowedTime = World.getWorld().userProfile.getRandomIslandTime() + 86400000;
	private X6Label askInfo;

	private UI_NormalButton btn;

	/**
	 * Picks the mode: true for random relocation with a cooldown, false for moving to fixed
	 * coordinates; both logic hooks read it.
	 */
	private boolean isRandom;

	/**
	 * The small-screen layout uses a 16-pixel top and bottom inset; the normal layout uses 25
	 * pixels.
	 */
	private UI_AskMoveIsland(boolean isRandom) {
		super(-1, "迁城");
		this.isRandom = isRandom;
		final UI_ColorPanel panel = new UI_ColorPanel(0xFF321D12,
				0xFF76623A);
		if(EngineConstant.isSmall){
		    this.setSize(256 + 20, 170 + 16);
		    panel.setSize(145 + 20, 112);
		    panel.setLocation( this, 0 ,16,UI.HCENTER | UI.TOP ); 
		    this.addChild(panel);
		}else{		    
		    panel.setSize(275, 168);
		    panel.setLocation( this, 0 ,25, UI.HCENTER | UI.TOP );
		    this.addChild(panel);
		}
		final UI_AskMoveIsland island = this;

		// While the random cooldown is still running, this keeps the button labelled "返回" on every
		// logic pass, even if the text was set otherwise.
		btn = new UI_NormalButton("迁城") {

			@Override
			public final void onLogic() {
				super.onLogic();

				if (island.isRandom && (island.allowedTime - World.currentTimeMillis()) > 0) {
					this.setText("返回");
				}
			}

		};
		btn.setBitmaps("u6_anniu24.png",
				"u6_anniu25.png"
				, "u6_anniu24.png");
		btn.pack();
		if(EngineConstant.isSmall)
		    btn.setLocation(this, 0, 16, UI.HCENTER | UI.BOTTOM ); 
		else
		    btn.setLocation(this, 0, 25, UI.HCENTER | UI.BOTTOM );
		addChild(btn);
		
		// In random mode the text is rebuilt on each pass, so the remaining time counts down live.
		// In fixed mode the coordinate text set by showPanel(x, y) is left as it is.
		askInfo = new X6Label() {

			@Override
			public final void onLogic() {
				super.onLogic();
				if (island.isRandom) {
					if ((island.allowedTime - World.currentTimeMillis()) > 0) {
						String tips = "每24小时只能进行一次随机迁城,距离下次迁城还有"
								+ MathTools
										.formatTimeFromLong(island.allowedTime
												- World.currentTimeMillis())
								+ "(剩余时间)";
						island.btn.setText("返回");
						island.askInfo.setText(tips);
					} else {
						island.askInfo
								.setText("是否将城池搬迁至大地图的随机位置？（迁城将消耗一个迁城令，并失去之前所拥有的资源点。每次使用随机迁城功能后，都会有24小时冷却时间。）");
					}
				}
			}

		};
		if(EngineConstant.isSmall)
		    askInfo.setSize(panel.getWidth()-18, panel.getHeight());
		else
		    askInfo.setSize(panel.getWidth() - 30, panel.getHeight());
		askInfo.setLocation(panel, 0, 0, UI.HCENTER | UI.VCENTER);
		askInfo.setTextType(2,
				-7776, 0, -16777216);
		this.addChild(askInfo);
	}

	public final static UI_AskMoveIsland sharedAskMoveIsland() {
		// Returns null when no panel is currently open.
		return instance != null ? instance : null;
	}

	/**
	 * The first listener closes the panel on release. Once the cooldown is over, a second listener
	 * is also attached, so a release both closes the panel and tries the move. Example: if the
	 * last random move was at T, then at T+3,600,000 ms the remaining 82,800,000 ms (23 hours) are
	 * shown.
	 */
	public final static void showPanel() {
		if (instance == null) {
			instance = new UI_AskMoveIsland(true);
		}
		instance.isRandom = true;
		// This local copy shadows the static field, so each listener holds this exact panel.
		final UI_AskMoveIsland instance = UI_AskMoveIsland.instance;
		instance.btn.removeAllListener();
		instance.btn.addListener(new ActionAdapter() {
			@Override
			protected final void onReleased(MotionEvent event) {
				instance.dispose();
			}
		});
		instance.setTitle("随机迁城");
		if ((instance.allowedTime - World.currentTimeMillis()) > 0) {
			String tips = "每24小时只能进行一次随机迁城,距离下次迁城还有"
					+ MathTools.formatTimeFromLong(instance.allowedTime
							- World.currentTimeMillis()) + "(剩余时间)";
			instance.btn.setText("返回");
			instance.askInfo.setText(tips);
		} else {
			instance.btn.setText("迁城");
			instance.askInfo
					.setText("是否将城池搬迁至大地图的随机位置？（迁城将消耗一个迁城令，并失去之前所拥有的资源点。每次使用随机迁城功能后，都会有24小时冷却时间。）");
			instance.btn.addListener(new ActionAdapter() {

				@Override
				protected final void onReleased(MotionEvent event) {
					// The checks run in order: a running resource-point battle blocks the move;
					// then a missing "ExpendItem-15" opens a purchase prompt instead; only then is
					// the random move requested.
					if (UserProfileManager.hasResFight()) {
						UI.postMsg("资源点战斗中不能使用本功能", 3);
						return;
					}

					if (UserProfileManager.getInstance().getPlayerItemNum("ExpendItem-15") <= 0) {
						UI_AskAutoBuyItemPanel.showPanel("迁城令不足，无法完成此次迁城，是否购买？", EngineConstant.SCREEN_WIDTH/3,
								(Item) UserProfileManager
										.getItemSpec("ExpendItem-15"));
						return;
					}

					if (World.worldMapScene != null) {
						World.worldMapScene.MoveIslandRandom();
					}

				}
			});
		}

		UI_AskMoveIsland.instance.setLocation(
				X6UI.sharedUI().getRootRect(), 0, 0,
				UI.HCENTER | UI.VCENTER);
		X6UI.sharedUI()
				.addWindow(UI_AskMoveIsland.instance, true);
	}

	/**
	 * Listeners are cleared before the move listener is added, so repeated calls never stack
	 * moves; the x and y values are captured per call.
	 */
	public final static void showPanel(final int x, final int y) {
		if (instance == null) {
			instance = new UI_AskMoveIsland(false);
		}
		instance.isRandom = false;
		final UI_AskMoveIsland instance = UI_AskMoveIsland.instance;
		instance.btn.removeAllListener();
		instance.btn.addListener(new ActionAdapter() {
			@Override
			protected final void onReleased(MotionEvent event) {

			}
		});
		instance.setTitle("定点迁城");
		String tips = "城池坐标\n X:" + x + "  Y:" + y
				+ "\n是否将城池迁到此处？\n（迁城将消耗一个高级迁城令，并失去之前所拥有的资源点。）";
		instance.btn.setText("迁城");
		instance.askInfo.setText(tips);
		instance.btn.addListener(new ActionAdapter() {

			@Override
			protected final void onReleased(MotionEvent event) {
				if (WorldMapNoMosterIslandLogic.isLandLogic != null) {
					WorldMapNoMosterIslandLogic.isLandLogic.MoveIsLand(x, y);
				}
			}
		});

		UI_AskMoveIsland.instance.setLocation(
				X6UI.sharedUI().getRootRect(), 0, 0,
				UI.HCENTER | UI.VCENTER);
		X6UI.sharedUI().addWindow(UI_AskMoveIsland.instance, true);
	}

	/**
	 * Clearing the static field makes the next showPanel build a new panel, which recomputes
	 * allowedTime from the profile.
	 */
	@Override
	public final void dispose() {
		super.dispose();
		instance = null;
	}
}
