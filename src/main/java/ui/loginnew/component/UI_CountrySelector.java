/*
 * Builds a single shared country-selection panel, shows three tappable country regions with a
 * highlight and an intro dialog, and on confirm sends a character-creation request. showPanel
 * builds the panel and its children on the first call, picks a random starting country, and on
 * later calls only refreshes name, gender and icon. A tap on a region calls selectCountry and then
 * changeIntro, which also stores the country's reward count in the static rewardCount that the
 * confirm handler sends. The confirm handler tears the panel down, sends a RegisterServiceNew
 * request and shows a waiting toolbar kept in wait, which both result listeners dispose.
 */
package ui.loginnew.component;

import UIEditor.common.UIGreenButton;
import UIEditor.common.UIStyle;
import UIEditor.login.UIRegPlayer;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.dorrano.core.DorraNo;
import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;

import gameEngine.EngineConstant;
import gameEngine.Server;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import services.CountryInfoService;

import tools.MathTools;
import tools.ServerTools;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.VallaRel;
import ui.X6Label;
import ui.X6UI;
import ui.common.UI_CountrySelectDialog;
import ui.loginnew.IEventListenerFilter;
import ui.loginnew.LoginNewUtil;
import ui.loginnew.RegisterServiceNew;
import ui.loginnew.XUserProfile;

public final class UI_CountrySelector extends X6Component {

	/**
	 * Guards the in-place scaling of the static layout tables, which are written once per process
	 * from 800x480 design units; scaling them again would apply the screen ratio twice.
	 */
	private static boolean isInit = false;
	String userName = "";
	boolean maleSelected;
	int iconIndex;

	private X6Label[] countryLabels;
	private X6Label[] countryImageLabels;
	private X6Label[] countryButtons;
	/**
	 * Index 0 to 2 of the shown country, or -1 before the first selection; the request sends it as
	 * countryIndex + 1.
	 */
	int countryIndex;
	UI_Waiting wait;

	/**
	 * Design coordinates for an 800x480 screen, rescaled in place by showPanel; for example 206 on
	 * a 1600-wide screen becomes 412. Row i of every table here belongs to the same country.
	 */
	private static int[][] countryPos = { { 206, 20 }, { 35, 167 }, { 135, 170 } };
	private static int[][] countrySize = { { 457, 193 }, { 384, 217 }, { 480, 288 }, };

	/**
	 * The first row's y depends on isSmall, and that choice is fixed when the class is loaded.
	 */
	private static int[][] countryNamePos = { { 434, EngineConstant.isSmall ? 83 : 125 }, { 211, 276 },
			{ 450, 291 }, };

	private static String[] countryImageName = { "u6_dengluqi1.png", "u6_dengluqi3.png",
			"u6_dengluqi2.png" };

	private static final String[] countryMapName = { "u6_denglubian3.png", "u6_denglubian1.png",
			"u6_denglubian2.png" }; // 国家 地图图标
	private static final String[] countryName = { "u6_denglu2.png", "u6_denglu1.png",
			"u6_denglu3.png" }; // 国家 地图名字
	// 0-2: 国家简介, 3: 无奖励时的说明, 4: 有奖励时的说明
	private static final String[] intros = { "#ffffff00魏国，地处中原地带，", "#ffffff00蜀国，地处蜀川高地，",
			"#ffffff00吴国，依据长江天险，", "目前军马充足，暂无加入阵营优惠政策。", "正招兵买马，加入阵营可获【锦绣礼盒】*" };
	private UI_CountrySelectDialog dialog;

	/**
	 * Set by changeIntro for the selected country and sent as "rewardCount" when the character is
	 * created.
	 */
	static int rewardCount = 0;

	/**
	 * Runs when creation succeeds: it marks registration done, closes the waiting toolbar, the
	 * loading screen and this panel, then flags that loading came from country selection. wait is
	 * assigned before the request runs, so it is set by then.
	 */
	IEventListener onLoginSuccess = new IEventListenerFilter() {
		public void performEvent(DorraNoEvent evt) {
			UINewLoading.isRegSuccess = true;
			loginSuccess = true;
			isLogining = false;
			wait.dispose();
			UINewLoading.quit();
			dispose();
			UINewLoading.isFromCountrySel = true;
		}
	};
	/**
	 * Same teardown as success, but it marks failure and asks the player to log in again.
	 */
	IEventListener onLoginFailed = new IEventListenerFilter() {
		public void performEvent(DorraNoEvent evt) {
			UINewLoading.isRegSuccess = false;
			loginSuccess = false;
			isLogining = false;
			wait.dispose();
			UINewLoading.quit();
			dispose();
			UI.postMsg("设置昵称失败，请重新登陆");
		}
	};

	public UI_CountrySelector() {
	}

	@Override
	public void onDraw(VallaRel g) {
	}

	@Override
	public void onTouch(MotionEvent event) {
	}

	public boolean loginSuccess;
	public boolean isLogining;

	/**
	 * Places the dialog next to the chosen region in 800x480 design units. In case 0, on an
	 * 800-wide screen with a 180-wide dialog, x = 800*(180-180+40)/800 = 40.
	 */
	void changeIntro(int countryIndex) {
		switch (countryIndex) {
		case 0:
			dialog.setLocation(EngineConstant.SCREEN_WIDTH * (dialog.getWidth() * EngineConstant.SCREEN_WIDTH
					/ 800 - dialog.getWidth() + 40) / 800,
					EngineConstant.SCREEN_HEIGHT * 90 / 480);
			break;
		case 1:
			dialog.setLocation(EngineConstant.SCREEN_WIDTH * 20 / 800,
					EngineConstant.SCREEN_HEIGHT * 300 / 480);
			break;
		case 2:
			dialog.setLocation(EngineConstant.SCREEN_WIDTH * 580 / 800,
					EngineConstant.SCREEN_HEIGHT * 270 / 480);
			break;
		}

		String text = intros[countryIndex];
		int count = -1;
		// Maps 0, 1, 2 to the Wei, Shu and Wu reward counts, which is the same 1-to-3 numbering
		// sent as "country".
		switch (countryIndex + 1) {
		case 1:
			count = CountryInfoService.rewardWei;
			break;
		case 2:
			count = CountryInfoService.rewardShu;
			break;
		case 3:
			count = CountryInfoService.rewardWu;
			break;
		default:
			break;
		}
		rewardCount = count;
		// A nonzero count appends the reward sentence and the number, so a count of 2 gives the
		// intro, the reward text, "2" and "。"; a zero count appends the no-reward sentence
		// instead.
		if (count != 0) {
			text += intros[4] + rewardCount + "。";
		} else {
			text += intros[3];
		}

		dialog.changeText(text);
	}

	/**
	 * Tapping the country that is already selected does nothing; with -1 there is no earlier
	 * highlight to hide.
	 */
	void selectCountry(int index) {
		if (index == countryIndex) {
			return;
		}
		if (countryIndex >= 0) {
			countryLabels[countryIndex].setVisible(false);
			countryImageLabels[countryIndex].setVisible(false);
		}
		countryIndex = index;
		countryLabels[countryIndex].setVisible(true);
		countryImageLabels[countryIndex].setVisible(true);
	}

	private static UI_CountrySelector instance;

	/**
	 * Returns the shared panel after adding it to the toolbar. The full build runs only when no
	 * instance exists; otherwise only the player fields are replaced.
	 */
	public static UI_CountrySelector showPanel(boolean male, String name, int iconIdx) {
		if (instance == null) {
			instance = new UI_CountrySelector();
			// Integer scaling truncates: a y of 167 on a 720-high screen becomes 167*720/480 =
			// 250.
			if (!isInit) {
				for (int i = 0; i < countryPos.length; i++) {
					countryPos[i][0] = countryPos[i][0] * EngineConstant.SCREEN_WIDTH / 800;
					countryPos[i][1] = countryPos[i][1] * EngineConstant.SCREEN_HEIGHT / 480;
				}
				for (int i = 0; i < countrySize.length; i++) {
					countrySize[i][0] = countrySize[i][0] * EngineConstant.SCREEN_WIDTH / 800;
					countrySize[i][1] = countrySize[i][1] * EngineConstant.SCREEN_HEIGHT / 480;
				}
				for (int i = 0; i < countryNamePos.length; i++) {
					countryNamePos[i][0] = countryNamePos[i][0] * EngineConstant.SCREEN_WIDTH / 800;
					countryNamePos[i][1] = countryNamePos[i][1] * EngineConstant.SCREEN_HEIGHT / 480;
				}
				isInit = true;
			}
			instance.userName = name;
			instance.maleSelected = male;
			instance.iconIndex = iconIdx;
			// A final alias so the anonymous listeners below can capture the panel.
			final UI_CountrySelector panel = instance;

			Bitmap bg = BitmapManager.getBitmap("u6_ditu.png");

			X6Label bgLabel = new X6Label(bg);
			bgLabel.setSize(EngineConstant.SCREEN_WIDTH, EngineConstant.SCREEN_HEIGHT);
			panel.addChild(bgLabel);

			X6Label zuoshang = new X6Label(BitmapManager.getBitmap("u6_denglu.png"));
			zuoshang.packWithBitmap();
			zuoshang.setText("请选择国家");
			zuoshang.setAnchor(3);
			zuoshang.setTextType(2, 0xFFEACC94, 0, 0xFF000000);
			int titleX = 28;
			int titleY = 30;
			if (EngineConstant.isSmall) {
				titleX = 16;
				titleY = 20;
			}
			zuoshang.setLocation(titleX, titleY);
			panel.addChild(zuoshang);

			// Starts with no selection so the first selectCountry call hides nothing.
			panel.countryIndex = -1;

			panel.countryLabels = new X6Label[countryMapName.length];
			panel.countryImageLabels = new X6Label[countryMapName.length];
			panel.countryButtons = new X6Label[countryMapName.length];

			// For each country it adds a hidden map highlight scaled from its bitmap, a hidden
			// side image at the top right, a name label and a hit-area label sized from
			// countrySize.
			for (int i = 0; i < panel.countryLabels.length; i++) {
				final int index = i;
				panel.countryLabels[index] = new X6Label();
				Bitmap image = BitmapManager.getBitmap(countryMapName[i]);
				int w = image.getWidth() * EngineConstant.SCREEN_WIDTH / 800;
				int h = image.getHeight() * EngineConstant.SCREEN_HEIGHT / 480;
				panel.countryLabels[index].setSize(w, h);
				panel.countryLabels[index].setBitmap(image);
				panel.countryLabels[index].setLocation(countryPos[i][0], countryPos[i][1]);
				panel.countryLabels[index].setVisible(false);
				panel.addChild(panel.countryLabels[index]);

				panel.countryImageLabels[index] = new X6Label(BitmapManager.getBitmap(countryImageName[i]));
				panel.countryImageLabels[index].setLocation(EngineConstant.SCREEN_WIDTH - 116, 0);
				panel.countryImageLabels[index].setVisible(false);
				panel.addChild(panel.countryImageLabels[index]);

				X6Label nameLabel = new X6Label(BitmapManager.getBitmap(countryName[i]));
				nameLabel.setLocation(countryNamePos[i][0], countryNamePos[i][1]);
				panel.addChild(nameLabel);

				panel.countryButtons[index] = new X6Label();
				panel.countryButtons[index].setLocation(countryPos[i][0], countryPos[i][1]);
				panel.countryButtons[index].setSize(countrySize[i][0], countrySize[i][1]);
				panel.countryButtons[index].addListener(new ActionAdapter() {
					protected void onReleased(MotionEvent e) {
						panel.selectCountry(index);
						panel.changeIntro(index);
					}
				});

			}

			for (int i = panel.countryButtons.length - 1; i >= 0; i--) {
				panel.addChild(panel.countryButtons[i]);
			}
			// The random starting country sets the highlight; its intro is filled in at the end,
			// once the dialog exists.
			int randomIndex = MathTools.random(0, 2);
			panel.selectCountry(randomIndex);

			X6Button btn3 = new UIGreenButton("", BitmapManager.getBitmap("u6_denglu_anniu1.png"),
					BitmapManager.getBitmap("u6_denglu_anniu2.png"),
					BitmapManager.getBitmap("u6_denglu_anniu1.png"));
			UIStyle.setButtonStyle(btn3, "确  定", 30);
			panel.addChild(btn3);
			int ww0 = 5;
			btn3.setLocation(bgLabel, ww0, bgLabel.getHeight() - ww0 - btn3.getHeight(), 20);
			btn3.addListener(new ActionAdapter() {
				protected void onReleased(MotionEvent e) {
					// Removes the panel and clears instance first, so its fields are copied into
					// locals before the request is built.
					panel.removeAllChildren();
					panel.removeAllListener();
					panel.dispose();
					instance = null;

					String userName = panel.userName;
					boolean male = panel.maleSelected;
					int countryIndex = panel.countryIndex;
					int iconIdx = panel.iconIndex;

					panel.isLogining = true;
					panel.loginSuccess = false;

					XUserProfile userProfile = UserProfileManager.instance.x_userProfile;
					Server server = ServerTools.serverList.get(World.serverId);
					AsObject ao = new AsObject();
					// The login name joins the platform uid and the area id, for example "abc" and
					// 3 give "abc_3".
					ao.setProperty("username", userProfile.getUid() + "_" + server.getAreaId());
					ao.setProperty("password", "x6game");

					// Auto-login and auto item loading are switched off while the service is
					// created and executed, then restored once execute() returns.
					boolean autoLogin = DorraNo.autoLogin;
					boolean autoLoadItems = DorraNo.autoLoadItems;
					DorraNo.autoLogin = false;
					DorraNo.autoLoadItems = false;
					LoginNewUtil.setGateway(false);

					RegisterServiceNew service = new RegisterServiceNew(ao, panel.onLoginSuccess,
							panel.onLoginFailed);

					// Fills the request's data object: country is sent as 1 to 3, and icon,
					// serverId and areaId are sent as strings. "qqhall" is true only when
					// CURRENT_PLATEFORM equals 3.
					AsObject data = (AsObject) service.getParams().getProperty("data");
					data.setProperty("name", userName);
					data.setProperty("gender", male);
					data.setProperty("country", countryIndex + 1);
					data.setProperty("rewardCount", rewardCount);
					data.setProperty("icon", "" + iconIdx);
					data.setProperty("serverId", "" + server.getServerId());
					data.setProperty("areaId", "" + server.getAreaId());
					data.setProperty("puid", userProfile.getPlatformUid());
					data.setProperty("psid", userProfile.getPlatformSid());
					data.setProperty("qqhall", (EngineConstant.CURRENT_PLATEFORM == 3));

					data.setProperty("sid", userProfile.getPlatformSid());

					// wait must be assigned before execute() because both result listeners dispose
					// it.
					panel.wait = new UI_Waiting("创建角色中...");
					X6UI.sharedUI().addToolbar(panel.wait);
					service.getExecutor().execute();

					DorraNo.autoLogin = autoLogin;
					DorraNo.autoLoadItems = autoLoadItems;
				}
			});

			X6Button btn4 = new UIGreenButton("", BitmapManager.getBitmap("u6_denglu_anniu1.png"),
					BitmapManager.getBitmap("u6_denglu_anniu2.png"),
					BitmapManager.getBitmap("u6_denglu_anniu1.png"));
			UIStyle.setButtonStyle(btn4, "返  回", 30);
			panel.addChild(btn4);
			int ww1 = 5;
			int hh1 = 5;
			btn4.setLocation(bgLabel, bgLabel.getWidth() - ww1 - btn4.getWidth(), bgLabel.getHeight() - hh1
					- btn4.getHeight(), 20);
			// Back reopens the player registration screen and clears instance, so the next
			// showPanel builds a new panel.
			btn4.addListener(new ActionAdapter() {
				protected void onReleased(MotionEvent e) {
					new UIRegPlayer().show();
					panel.dispose();
					instance = null;
				}
			});

			// The dialog starts with the plain intro text and an isSmall-dependent size.
			// changeIntro then positions it and adds the reward sentence.
			panel.dialog = new UI_CountrySelectDialog(intros[panel.countryIndex],
					EngineConstant.isSmall ? 108 : 180, EngineConstant.isSmall ? 66 : 100);

			panel.addChild(panel.dialog);

			panel.changeIntro(panel.countryIndex);

		} else {
			// A panel that already exists keeps its children and selection and takes only the new
			// player data.
			instance.userName = name;
			instance.maleSelected = male;
			instance.iconIndex = iconIdx;
		}
		X6UI.sharedUI().addToolbar(instance);
		return instance;
	}
}
