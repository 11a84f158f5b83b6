/*
 * Builds the screen where a player picks a gender, a head icon and a nickname before choosing a
 * country. The gender buttons and arrow labels change maleSelected, femaleSelected and iconIndex,
 * and iconIndex picks the ICON_NAME bitmap shown in headLabel. Entering a nickname starts a remote
 * name check, and onLogic reads UI.isCheckingPlayerName and UI.isPlayerNameCanUse every frame to
 * colour and prefix the shown name. Confirm then fetches country reward data through
 * CountryInfoService and, on success, opens UI_CountrySelector with the chosen values and disposes
 * this screen.
 */
package ui.loginnew.component;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;

import gameEngine.EngineConstant;
import gameEngine.InputInterface;
import gameEngine.Server;
import gameEngine.UI;
import gameEngine.World;

import services.CountryInfoService;

import tools.InputTools;
import tools.ServerTools;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.VallaRel;
import ui.X6Label;
import ui.X6RadioButton;
import ui.X6UI;
import ui.loginnew.LoginNewUtil;
import ui.loginnew.PlayerNameValidateServiceNew;

public final class UI_RoleAccountRename extends X6Component {

	/**
	 * The arrow handlers keep indices 0 and 1 for the male icons and 2 and 3 for the female icons.
	 */
	public static final String[] ICON_NAME = new String[] { "u6_zhugong1.png", "u6_zhugong4.png", "u6_zhugong2.png", "u6_zhugong3.png" };
	public static final String[] ICON_NAMEXIAO = new String[] { "u6_zhugong1xiao.png", "u6_zhugong4xiao.png", "u6_zhugong2xiao.png", "u6_zhugong3xiao.png" };
	public static final String[] ICON_NAMEXIAOZ = new String[] { "u6_zhugong1xiaoz.png", "u6_zhugong4xiaoz.png", "u6_zhugong2xiaoz.png", "u6_zhugong3xiaoz.png" };

	private UI_SmallBackgroundPanel back;
	/**
	 * The handlers always set this and femaleSelected together, so after construction exactly one
	 * of them is true.
	 */
	boolean maleSelected;
	boolean femaleSelected;
	private X6Button maleButton;
	private X6Button femaleButton;
	X6Label headLabel;
	/**
	 * An empty string means no accepted name; input shorter than 2 characters is reset to it.
	 */
	String userName = "";
	/**
	 * Kept in 0–1 while male and 2–3 while female, so it always indexes ICON_NAME safely.
	 */
	int iconIndex;

	/**
	 * Assigned at the end of the constructor, where a local of the same name shadows it; onLogic
	 * uses this field.
	 */
	private UI_CoverInputLabel nameLabel;

	public UI_RoleAccountRename() {
		// Lets the anonymous listeners reach the screen's fields and dispose it.
		final UI_RoleAccountRename owner = this;

		Bitmap bgBmp = BitmapManager.getBitmap("u6_fengmian.png");
		X6Label bgLabel = new X6Label(bgBmp);
		bgLabel.setSize(EngineConstant.SCREEN_WIDTH, EngineConstant.SCREEN_HEIGHT);
		this.addChild(bgLabel);
		// Adds the shared sound toggle and version label.
		UI_Util.setMuiscBtnVersion(this);

		back = new UI_SmallBackgroundPanel();
		this.addChild(back);

		UI_CoverCommon.Button okBtn = new UI_CoverCommon.Button("确认");

		UI_CoverCommon.Button backBtn = new UI_CoverCommon.Button("返回");
		// Small screens use a 3 px side margin and a 10 px bottom gap, others 5 and 15; both
		// buttons take their y from okBtn's height so they line up.
		if (EngineConstant.isSmall) {

			okBtn.setLocation(back, 3, back.getHeight() - 10 - okBtn.getHeight(), 20);
			backBtn.setLocation(back, back.getWidth() - 3 - backBtn.getWidth(), back.getHeight() - 10 - okBtn.getHeight(), 20);
		} else {
			okBtn.setLocation(back, 5, back.getHeight() - 15 - okBtn.getHeight(), 20);
			backBtn.setLocation(back, back.getWidth() - 5 - backBtn.getWidth(), back.getHeight() - 15 - okBtn.getHeight(), 20);
		}
		this.addChild(okBtn);
		this.addChild(backBtn);

		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick() {
				UINewLoading.unNameBack();
				owner.dispose();
			}

		});

		okBtn.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent event) {
				// The checks run in this order: gender chosen, name non-empty, no check pending,
				// name usable; the first to fail posts its message and nothing is sent.
				if (maleSelected || femaleSelected) {
					if (StringUtils.isNullOrEmpty(owner.userName)) {
						UI.postMsg("昵称为空");
					} else if (UI.isCheckingPlayerName) {
						UI.postMsg("正在检测昵称");
					} else if (!UI.isPlayerNameCanUse) {
						UI.postMsg("昵称已被使用");
					} else {

						LoginNewUtil.setGateway(false);

						// Both callbacks dispose this overlay, so it closes whether the request
						// succeeds or fails.
						final UI_Waiting wait = new UI_Waiting("登陆中...");

						IEventListener performOnBegin = new IEventListener() {

							@Override
							public void prePerformEvent(DorraNoEvent e) {
							}

							@Override
							public void performEvent(DorraNoEvent e) {
								wait.dispose();
								Remoting dr = (Remoting) e.getTarget();
								AsObject obj = (AsObject) dr.response.getData();
								// The response properties keyed "2", "1" and "3" hold numeric
								// strings for Shu, Wei and Wu; a non-numeric value makes
								// Integer.parseInt throw after the overlay is already gone.
								CountryInfoService.rewardShu = Integer.parseInt((String) obj.getProperty(String.valueOf(2)));
								CountryInfoService.rewardWei = Integer.parseInt((String) obj.getProperty(String.valueOf(1)));
								CountryInfoService.rewardWu = Integer.parseInt((String) obj.getProperty(String.valueOf(3)));
								// maleSelected stands for the gender here, so a female choice
								// passes false.
								UI_CountrySelector.showPanel(maleSelected, userName, iconIndex);
								owner.dispose();
							}

							@Override
							public void postPerformEvent(DorraNoEvent e) {
							}
						};
						IEventListener performOnFailed = new IEventListener() {

							@Override
							public void prePerformEvent(DorraNoEvent e) {
							}

							@Override
							public void performEvent(DorraNoEvent e) {
								wait.dispose();
								// The screen stays open, so the player can press confirm again to
								// retry.
								UI.postMsg("获取国家信息失败，请重试");
							}

							@Override
							public void postPerformEvent(DorraNoEvent e) {
							}
						};

						CountryInfoService s = new CountryInfoService(performOnBegin, performOnFailed);
						s.getExecutor().execute();

						X6UI.sharedUI().addWindow(wait, true);
					}
				} else {
					UI.postMsg("点击头像选择性别");
				}
			}

		});

		// These defaults match the first head bitmap, ICON_NAME[0], and the male button that
		// starts in status 1.
		maleSelected = true;
		femaleSelected = false;
		iconIndex = 0;

		if(EngineConstant.isSmall){
			maleButton = createGenderButton("男", back, 105, 117);
		}else{
			maleButton = createGenderButton("男", back, 175, 176);
		}
		maleButton.setStatus(1);
		maleButton.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent event) {
				// Acts only when switching from female, so tapping male again keeps the current
				// male icon; a switch always resets to the first icon of the pair.
				if (femaleSelected) {
					maleSelected = true;
					femaleSelected = false;
					iconIndex = 0;
					headLabel.setBitmap(getHeadBitmap());
				}
			}

		});
		if(EngineConstant.isSmall){
			femaleButton = createGenderButton("女", back, 154, 117);
		}else{
			femaleButton = createGenderButton("女", back, 258, 176);
		}
		femaleButton.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent event) {
				if (maleSelected) {
					maleSelected = false;
					femaleSelected = true;
					iconIndex = 2;
					headLabel.setBitmap(getHeadBitmap());
				}
			}

		});

		/** 小箭头 */
		bgBmp = BitmapManager.getBitmap("u6_anniu14.png");
		X6Label leftLabel = new X6Label(bgBmp);
		if(EngineConstant.isSmall){
			// Each label is centred on a point by subtracting half its size. The box and head
			// share one centre, (148, 80) on small screens or (247, 120), so the head sits inside
			// the frame between the arrows.
			leftLabel.setLocation(back, 81 - leftLabel.getWidth() / 2, 80 - leftLabel.getHeight() / 2, 20);
		}else{
			leftLabel.setLocation(back, 136 - leftLabel.getWidth() / 2, 120 - leftLabel.getHeight() / 2, 20);
		}
		back.addChild(leftLabel);
		leftLabel.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent event) {
				// The left arrow wraps within the current pair: for male 0 becomes -1 and wraps to
				// 1; for female 2 becomes 1 and wraps to 3.
				iconIndex--;
				if (maleSelected) {
					if (iconIndex < 0) {
						iconIndex = 1;
					}
				} else {
					if (iconIndex < 2) {
						iconIndex = 3;
					}
				}
				headLabel.setBitmap(getHeadBitmap());
			}

		});

		bgBmp = BitmapManager.getBitmap("u6_anniu26.png");
		X6Label rightLabel = new X6Label(bgBmp);
		if(EngineConstant.isSmall){
			rightLabel.setLocation(back, 220 - rightLabel.getWidth() / 2, 80 - rightLabel.getHeight() / 2, 20);
		}else{
			rightLabel.setLocation(back, 368 - rightLabel.getWidth() / 2, 120 - rightLabel.getHeight() / 2, 20);
		}
		
		back.addChild(rightLabel);
		rightLabel.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent event) {
				// The right arrow wraps the other way: for male 1 becomes 2 and wraps to 0; for
				// female 3 becomes 4 and wraps to 2.
				iconIndex++;
				if (maleSelected) {
					if (iconIndex > 1) {
						iconIndex = 0;
					}
				} else {
					if (iconIndex > 3) {
						iconIndex = 2;
					}
				}
				headLabel.setBitmap(getHeadBitmap());
			}

		});

		bgBmp = BitmapManager.getBitmap("u6_kuang14.png");
		X6Label boxLabel = new X6Label(bgBmp);
		if(EngineConstant.isSmall){
			boxLabel.setLocation(back, 148 - boxLabel.getWidth() / 2, 80 - boxLabel.getHeight() / 2, 20);
		}else{
			boxLabel.setLocation(back, 247 - boxLabel.getWidth() / 2, 120 - boxLabel.getHeight() / 2, 20);
		}
		back.addChild(boxLabel);

		bgBmp = BitmapManager.getBitmap(ICON_NAME[iconIndex]);
		headLabel = new X6Label(bgBmp);
		if(EngineConstant.isSmall){
			headLabel.setLocation(back, 148 - headLabel.getWidth() / 2, 80 - headLabel.getHeight() / 2, 20);
		}else{
			headLabel.setLocation(back, 247 - headLabel.getWidth() / 2, 120 - headLabel.getHeight() / 2, 20);
		}
		back.addChild(headLabel);

		UI_CoverCommon.Label label = new UI_CoverCommon.Label("昵称");
		if(EngineConstant.isSmall){
			label.setLocation(back, 107, 141, 20);
		}else{
			label.setLocation(back, 179, 212, 20);
		}
		label.setAnchor(3);
		back.addChild(label);

		// Final so the keyboard callback can set its text.
		final UI_CoverInputLabel nameLabel = new UI_CoverInputLabel();
		if(EngineConstant.isSmall){
			nameLabel.setTextSize(11);
			nameLabel.setLocation(back, 70, 160, 20);
			nameLabel.setSize(162, 18);
		}else{
			nameLabel.setLocation(back, 118, 241, 20);
			nameLabel.setSize(251, 27);
		}
		
		nameLabel.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent event) {
				// The keyboard opens prefilled with the current name.
				InputTools.showMyKeyborad(owner.userName, 6, 3, "输入昵称，2-6字符", new InputInterface() {

					@Override
					public void onFinished(String inputStr) {
						owner.userName = inputStr;
						// Only a name of 2 or more characters starts the server check. Its result
						// arrives through the UI flags that onLogic and confirm read.
						if (StringUtils.isNullOrEmpty(owner.userName) || owner.userName.length() < 2) {
							owner.userName = "";
							UI.postMsg("昵称不能为空或长度过短");
						} else {
							LoginNewUtil.setGateway(true);
							PlayerNameValidateServiceNew.doPlayerNameValidateService(owner.userName);
						}
						// onLogic replaces this text every frame with the prefixed, coloured form.
						nameLabel.setText(owner.userName);

					}
				});
			}
		});

		back.addChild(nameLabel);
		this.nameLabel = nameLabel;

		// The current World.serverId selects the server entry whose full name is shown.
		Server server = ServerTools.serverList.get(World.serverId);

		X6Label serverLabel = new X6Label("  当前服务器：" + server.getFullName(), 12) {
			@Override
			public void onDraw(VallaRel g) {
				super.onDraw(g);

				// Draws a border around the label after its normal drawing.
				g.drawRect(getRect(), 0xFF6D5A35);
			}
		};
		serverLabel.setBackground(0xFF2D2010);
		if(EngineConstant.isSmall){
			serverLabel.setTextSize(11);
		}
		if(EngineConstant.isSmall){
			serverLabel.setLocation(back, 70, 180, 20);
			serverLabel.setSize(162, 18);
		}else{
			serverLabel.setLocation(back, 118, 271, 20);
			serverLabel.setSize(251, 27);
		}
		
		serverLabel.setFlag(0);
		serverLabel.setTextType(2, 0xFFC9A953, 0, 0xFF000000);
		back.addChild(serverLabel);
	}

	/**
	 * Makes a gender radio button with normal and pressed bitmaps, sizes it to them, places it at
	 * (x, y) in the parent and adds it there.
	 */
	private static X6RadioButton createGenderButton(String text, X6Component parent, int x, int y) {
		X6RadioButton btn = new X6RadioButton();
		btn.setText(text);
		Bitmap bmp1 = BitmapManager.getBitmap("u6_newdenglu9.png");
		Bitmap bmp2 = BitmapManager.getBitmap("u6_newdenglu17.png");
		Bitmap bmp3 = null;
		btn.setBitmaps(bmp1, bmp2, bmp3);
		btn.pack();
		btn.setForeground(0xFFFFFFFF);
		btn.setLocation(parent, x, y, 20);
		btn.setTextSize(12.0f);
		parent.addChild(btn);
		return btn;
	}

	/**
	 * Reads ICON_NAME at iconIndex, so it depends on iconIndex staying in 0–3.
	 */
	public Bitmap getHeadBitmap() {
		return BitmapManager.getBitmap(ICON_NAME[iconIndex]);
	}

	@Override
	public void onDraw(VallaRel g) {
	}

	/**
	 * Example: with no check pending and the name usable, the label shows "(可用)" plus the name in
	 * green; if unusable, "(不可用)" in red; while checking, "(正在验证)" in white. An empty name shows
	 * as empty text in white.
	 */
	@Override
	public void onLogic() {
		super.onLogic();

		String name = userName;
		int strColor = 0xFFFFFFFF;
		if (!UI.isCheckingPlayerName && !StringUtils.isNullOrEmpty(userName)) {
			if (UI.isPlayerNameCanUse) {
				name = "(可用)" + userName;
				strColor = 0xFF00FF00;
			} else {
				name = "(不可用)" + userName;
				strColor = 0xFFFF0000;
			}
		} else if (UI.isCheckingPlayerName && !StringUtils.isNullOrEmpty(userName)) {
			name = "(正在验证)" + userName;
		}

		nameLabel.setForeground(strColor);
		nameLabel.setText(name);

	}

	@Override
	public void onTouch(MotionEvent event) {
	}

}
