/*
 * Shows the list of game servers, lets the player tap one, and on confirm stores the chosen server
 * in World and opens the next login screen. The constructor builds the list by creating one
 * ServerPanel per entry of ServerTools.serverList and positioning each in the layout's list
 * packet. Tapping a panel updates the shared fields selServer and selectPanel. The confirm handler
 * reads selServer and calls finish() and close(). A selected ServerPanel shows its selection
 * through a BorderPanel whose image alternates on each draw.
 */
package UIEditor.login;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.union.UIBase;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import gameEngine.Server;
import gameEngine.UI;
import gameEngine.World;

import tools.ServerTools;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.VallaRel;
import ui.X6Label;
import ui.X6Packet;
import ui.common.UI_MsgDialog;
import ui.common.UI_NormalButton;
import ui.common.UI_Scrollbar;
import ui.loginnew.component.UI_Util;

public final class UILoginServerList extends UIBase {
	/**
	 * Defaults to the first server, so serverList must hold at least one entry when this screen is
	 * built; List.get(0) throws IndexOutOfBoundsException on an empty list.
	 */
	Server selServer = ServerTools.serverList.get(0);
	/**
	 * Null until the first tap, so the default server starts with no highlighted panel.
	 */
	ServerPanel selectPanel = null;
	private X6Packet mList;

	public UILoginServerList() {
		onCreate("Tui/dl_xuanzefuwuqi.xml");
		super.init(TuiServerList.root_xuanzefuwuqi);
		final UILoginServerList owner = this;

		// 确认按钮
		X6Button btnConfirm = (X6Button) mTui
				.findComponent(TuiServerList.xuanzefuwuqi_btn_queding);
		// 返回按钮
		X6Button btnBack = (X6Button) mTui
				.findComponent(TuiServerList.xuanzefuwuqi_btn_fanhui);
		// 个人中心

		X6Button btnPerson = (X6Button) mTui
				.findComponent(TuiServerList.xuanzefuwuqi_btn_gerenzhongxin);

		// 屏蔽个人中心按钮并且锁死
		btnPerson.setVisible(false);
		btnPerson.setEnable(false);

		if (btnConfirm != null) {

			UIStyle.setButtonStyle(btnConfirm, "确  认", 30);
		}

		if (btnBack != null) {
			UIStyle.setButtonStyle(btnBack, "返  回", 30);
		}

		// 确认按钮监听
		btnConfirm.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent event) {
				super.onReleased(event);
				if (selServer != null) {
					final int indexOf = ServerTools.serverList
							.indexOf(selServer);

					World.loginNotic = null;
					// World.imeiId is reset to the current time in milliseconds as a decimal
					// string on every confirm with a selected server.
					World.imeiId = System.currentTimeMillis() + "";
					if (indexOf != -1) {
						// A lastServerID of -1 means no earlier choice is recorded; only a
						// recorded and different index triggers the confirmation dialog.
						if (ServerTools.lastServerID != -1
								&& ServerTools.lastServerID != indexOf) {

							final UI_NormalButton btnYes = new UI_NormalButton("确定");
							btnYes.addListener(new ActionAdapter() {
								@Override
								protected void onReleased(MotionEvent event) {
									// The dialog is reached through the button's parent, and
									// disposing it before finish() removes it before the next
									// screen opens.
									btnYes.getParent().dispose();
									World.serverId = indexOf;
									owner.finish();
									owner.close();

								}
							});

							final UI_NormalButton btnNo = new UI_NormalButton("取消");
							btnNo.addListener(new ActionAdapter() {
								@Override
								protected void onReleased(MotionEvent event) {
									btnNo.getParent().dispose();

								}
							});
							UI_MsgDialog.showPanel("提示", "与上一次选择的服务器不一致,是否继续?",
									btnYes, btnNo);
						} else {
							// Same server as last time, or none recorded: proceed without asking.
							World.serverId = indexOf;
							owner.finish();
							owner.close();
						}

					}
				} else {
					UI.postMsg("未选择服务器");

				}

			}

		});
		// 返回按钮监听
		btnBack.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent event) {
				super.onReleased(event);
				// Mode 19 returns to the channel login screen and any other mode to the standard
				// login, the same choice finish() makes.
				if (World.getWorld().currentMode == 19) {
					new UILoginChannel().show();
				} else {
					new UILogin().show();
				}
				owner.close();
			}
		});
		// 滚动条
		X6Component cpt = mTui.findComponent(TuiServerList.xuanzefuwuqi_scrollbar);

		// The placeholder from the layout is swapped for a working scrollbar with the same height
		// and position, and it keeps the placeholder's name so later lookups by name find the new
		// one.
		UI_Scrollbar ct = new UI_Scrollbar();
		mTui.removeChild(cpt);
		mTui.addChild(ct);
		ct.setHeight(cpt.getHeight());
		ct.setLocation(cpt.getX(), cpt.getY());
		ct.setName(TuiServerList.xuanzefuwuqi_scrollbar);

		mList = (X6Packet) mTui.findComponent(TuiServerList.xuanzefuwuqi_list);
		mList.setSlider(ct);
		mList.removeAllChildren();
		if (mList != null) {
			mList.removeAllChildren();
		}
		int numberItems = ServerTools.serverList.size();
		final int cellWidth = mList.getCellW();
		int cellHeight = mList.getCellH();
		// A gap of 0 in the layout is replaced by 10 so that rows never touch.
		int gap = mList.getGapH() == 0 ? 10 : mList.getGapH();
		for (int index = 0; index < numberItems; index++) {
			final Server curServer = ServerTools.serverList.get(index);
			final ServerPanel panel = new ServerPanel(curServer, cellWidth,
					cellHeight);
			panel.addListener(new ActionAdapter() {

				@Override
				protected void onReleased(MotionEvent event) {
					// Single selection: the previous panel is cleared before the new one is
					// marked, and tapping the same panel again changes nothing but selServer.
					if (selectPanel != panel) {
						if (selectPanel != null) {
							selectPanel.setSelect(false);
						}
						selectPanel = panel;
						if (selectPanel != null) {
							selectPanel.setSelect(true);
						}
					}
					selServer = curServer;
				}
			});
			mList.addChild(panel);
			// Rows are stacked with a leading gap; with cellHeight 80 and gap 10 the tops are at
			// 10, 100, 190 and so on.
			panel.setLocation(mList, 0, (cellHeight + gap) * index + gap,
					20);
			// setup() must run before any tap, because setSelect() uses the borderPanel that
			// setup() creates.
			panel.setup();

		}
		UI_Util.setMuiscBtnVersion(getTuiManager());
	}

	/**
	 * 值传递
	 */
	public void finish() {
		// The index is looked up again from selServer, and the server and area ids are copied for
		// later login steps.
		World.serverId = ServerTools.serverList.indexOf(selServer);
		World.serverType = selServer.getServerId();
		World.serverAreaID = selServer.getAreaId();
		if (World.getWorld().currentMode == 19) {
			new UILoginChannel().show();
		} else {
			new UILogin().show();
		}

	}

	private final class BorderPanel extends X6Label {

		private int tick;
		boolean isDraw;

		@Override
		public void onDraw(VallaRel g) {
			if (getBackground() != 0) {
				g.setColor(getBackground());
				g.fillRect(getRect());
			}
			// tick values 0–2 of every 6 draw the first image and values 3–5 draw the second, so
			// the highlight alternates every three frames.
			boolean flag = (tick % 6) < 3;
			if (isDraw) {
				g.drawImage(
						flag ? BitmapManager.getBitmap("u6_newdenglu13.png")
								: BitmapManager.getBitmap("u6_newdenglu14.png"),
						getX() + getWidth() / 2, getY() + getHeight() / 2,
						3);
			}

			// tick advances even when nothing is drawn, so the blink phase keeps running while the
			// panel is unselected.
			tick++;
		}
	}

	private final class ServerPanel extends X6Label {


		/**
		 * Base text size 34, multiplied by the layout's text scale factor.
		 */
		private int textSize = (int) (34 * TuiDefault.scaleText);

		private Server server;
		private boolean isSelect;
		/**
		 * colors[0] is the status square's border and colors[1] its fill, chosen by server status.
		 */
		private int[] colors;
		private X6Label labelName;
		private BorderPanel borderPanel;
		private String statusStr;

		public ServerPanel(Server server, int width, int height) {
			this.server = server;
			isSelect = false;
			colors = new int[2];
			colors[0] = 0xFFFFFFFF;
			String status = "";
			switch (this.server.getStatus()) {
			case 0:
				status = "维护";
				colors[1] = 0xFFB3B3B3;
				break;
			case 1:
				status = "畅通";
				colors[1] = 0xFF00FF00;
				break;
			case 2:
				status = "拥挤";
				colors[1] = 0xFFF06B24;
				break;
			case 3:
				status = "火爆";
				colors[1] = 0xFFFF0000;
				break;
			case 4:
				status = "爆满";
				colors[1] = 0xFFFF0000;
				break;
			case 5:
				status = "新服";
				colors[1] = 0xFF0000FF;
				break;
			case 6:
				status = "推荐";
				colors[1] = 0xFF888888;
				break;
			// Status codes outside 0–6 are shown like code 4.
			default:
				status = "爆满";
				colors[1] = 0xFFFF0000;
				break;
			}
			statusStr = status;
			setSize(width, height);
		}

		/**
		 * Only a real change updates borderPanel; the highlight is shown or hidden by its isDraw
		 * flag.
		 */
		public void setSelect(boolean select) {
			if (isSelect != select) {
				isSelect = select;
				if (isSelect) {
					borderPanel.isDraw = true;
				} else {
					borderPanel.isDraw = false;
				}
			}
		}

		public void setup() {
			String name = server.getFullName();

			X6Label labBG;
			
			// The border panel fills the whole cell with a transparent background, so it draws
			// only the blinking highlight.
			borderPanel = new BorderPanel();
			borderPanel.setBackground(0x00000000);
			borderPanel.setFlag(0);
			borderPanel.setLocation(this, 0, 0, 20);
			borderPanel.setSize(getWidth(), getHeight());

			labBG = new X6Label(BitmapManager.getBitmap("u6_dl_ban1.png"));	
			labBG.setWidth(mList.getCellW());
			labBG.setHeight(mList.getCellH());
			labBG.setLocation(this, 0, 0, 20);
			labBG.setFlag(0);
			addChild(labBG);

			labelName = new X6Label(name, textSize);

			labelName
					.setSize((int) (290 * TuiDefault.scaleX), labBG.getHeight());
			labelName.setLocation(this, 0, 0, 20);
			labelName.setAnchor(3);
			labelName.setTextType(2, 0xFFC9A953, 0, 0xFF000000);
			labelName.setFlag(0);

			addChild(labelName);

			X6Label labPinZhi = new X6Label(statusStr, textSize);
			labPinZhi
					.setSize((int) (80 * TuiDefault.scaleX), labBG.getHeight());
			labPinZhi.setLocation(this, (int) (390 * TuiDefault.scaleX), 0,
					20);
			labPinZhi.setAnchor(3);
			labPinZhi.setTextType(2, 0xFFC9A953, 0, 0xFF000000);
			labPinZhi.setFlag(0);
			addChild(labPinZhi);
			BorderPanel timePanel = new BorderPanel();
			timePanel.setSize((int) (37 * TuiDefault.scaleX),
					(int) (37 * TuiDefault.scaleX));
			// The square is about 37 scaled pixels tall, so subtracting 18 roughly centres it;
			// with a cell height of 80 and scale 1 it spans y 22 to 59.
			timePanel.setLocation(
					this,
					(int) (320 * TuiDefault.scaleX),
					(int) (labBG.getHeight() / 2 - 18 * TuiDefault.scaleX),
					20);
			timePanel.setFlag(0);

			timePanel.setBorderColor(colors[0]);
			timePanel.setBackground(colors[1]);

			addChild(timePanel);

			borderPanel.setBorderColor(0xFF78643B);
			addChild(borderPanel);

			Bitmap imgTag = null;
			// A new server gets the first tag image; otherwise a server that is not pushed and has
			// status 3 gets the second; all others get no tag.
			if (server.getIsnew()) {
				imgTag = BitmapManager.getBitmap("u6_newdenglu18.png");
			} else if (!server.getPush() && server.getStatus() == 3) {
				imgTag = BitmapManager.getBitmap("u6_newdenglu19.png");
			}
			if (imgTag != null) {
				X6Label heat = new X6Label(imgTag);
				heat.setLocation(this, 0, labBG.getHeight() / 2
						- imgTag.getHeight() / 2, 20);
				heat.setFlag(0);
				addChild(heat);
			}
			this.removeFlag(4);
		}
	}

}
