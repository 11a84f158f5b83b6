/*
 * Shows game notices one at a time in a translucent box. When none is current, onLogic takes the
 * next one from NoticeManager, formats it with a coloured type tag, picks a highlight effect from
 * keywords, shows the box and records the open time. Once CLOSE_TIME_SET has passed, the notice is
 * handed back to NoticeManager and cleared, so the next tick fetches another. If no notice is
 * pending, the box and its effect are hidden.
 */
package ui.mainui;

import UIEditor.tui.TuiDefault;

import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.Notice;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.itemspec.cn.x6game.gamedesign.pub.ExpSet;

import ui.VallaRel;
import ui.common.UI_AlphaLabel;

/**
 * 游戏公告
 */
public final class UI_GameNotice extends UI_AlphaLabel {

	/**
	 * 默认关闭时间
	 */
	private static long CLOSE_TIME_SET = 10 * 1000L;

	/**
	 * 默认打开时间
	 */
	private static long OPEN_TIME_SET = 300 * 1000L;

	/**
	 * 公告上的特效
	 */
	private UI_NoticeEffect effect;

	/**
	 * 特效类型，0 为无特效
	 */
	private int effectType;

	/**
	 * 默认的颜色
	 */
	private int defaultColor;

	/**
	 * 当前颜色
	 */
	private int currentColor;

	/**
	 * 关键词库
	 */
	private String[] KEY_WORD;

	/**
	 * 公告管理器
	 */
	private NoticeManager noticeManager = new NoticeManager();

	/**
	 * 当前公告
	 */
	private Notice curNotice = null;

	/**
	 * 公告打开时刻
	 */
	private long openTime = 0L;

	/**
	 * 透明度
	 */
	private int alpha;
	
	private LabelWithEmoticons noticeLabel ;

	/**
	 * 构造函数
	 * @param effect 公告特效
	 */
	public UI_GameNotice(UI_NoticeEffect effect) {
		super(55);
		KEY_WORD = new String[] { "[上线公告]", "联盟之楷模", "夺下龙脉", "控制龙脉" };
		alpha = 55;
		this.effect = null;
		defaultColor = 0xff000000;
		currentColor = 0xff000000;
		this.effect = effect;
		setTextType(0, -1, -1, -1);
		setAnchor(20);
		if (EngineConstant.isSmall) {
			setLocation(this, 87, getHeight() / 6 + 30, 20);
			setSize(318, 50);
		} else {
			setLocation(this, 145, getHeight() / 6, 20);
			setSize(530, 75);
		}
		if(EngineConstant.isSmall){
		    noticeLabel = new LabelWithEmoticons("", 10.0f);
		    noticeLabel.setWidth(285);
		    noticeLabel.setLocation(this, 3,0, 6);
		}else{
		    noticeLabel = new LabelWithEmoticons("", 18.0f);
		    // After setSize(530, 75), getWidth() is 530, so the label is 490 wide.
		    noticeLabel.setWidth(getWidth() - 2 * 20);
		    noticeLabel.setLocation(this, 5, 0, 6);
		}
		noticeLabel.messageType=4;
		noticeLabel.setVisible(true);
		noticeLabel.setFlag(0);
		addChild(noticeLabel);
		NoticeManager.handleNotice(curNotice);
		if (this.effect != null)
			this.effect.removeAllEffect();
		setVisible(false);
		setFlag(0);
	}

	/**
	 * 获取公告文字
	 * 
	 * @param notice
	 * @return String
	 */
	public static String getNoticeColorString(Notice notice) {
		// The result is a colour code, a bracketed tag chosen by type id, a second colour code,
		// then the content. For example, type 4 with content "X" gives
		// "#FFFFDE02[活动公告]#FFFFE1A0X". Type ids not listed get no tag.
		StringBuffer sb = new StringBuffer();
		switch (notice.getTypeId()) {
		case 2:
		case 3:
		case 10:
		case 11:
		case 12:
		case 13:
		case 15:
		case 16:
		case 17:
		case 20:
		sb.append("#FFFFDE02");sb.append("[公告]");break;
		case 4:
		sb.append("#FFFFDE02");sb.append("[活动公告]");break;
		case 5:
		sb.append("#FFFFDE02");sb.append("[名将公告]");break;
		case 6:
		case 7:
		sb.append("#FFFFDE02");sb.append("[国战公告]");break;
		case 9:
		sb.append("#FFFFDE02");sb.append("[停机公告]");break;
		case 18:
		case 19:
		// Type ids 18 and 19 produce the tag that onLogic checks against KEY_WORD[0].
		sb.append("#FFFFDE02");sb.append("[上线公告]");break;
		default:
		sb.append("#FFFFDE02");break;
		}
		sb.append("#FFFFE1A0");
		sb.append(notice.getContent());
		return sb.toString();
	}

	public final void hide() {
		// curNotice is not cleared here, so onLogic keeps timing the same notice instead of
		// fetching a new one.
		NoticeManager.handleNotice(curNotice);
		if (effect != null)
			effect.removeAllEffect();
		setVisible(false);
		setFlag(0);
	}

	@Override
	public final void onDraw(VallaRel g) {
		g.setColor(currentColor);
		// alpha is a percentage mapped to 0–255, so 55 gives 55*255/100 = 140. Alpha returns to
		// 255 before the text is drawn, so only the box is translucent.
		g.setAlpha(alpha * 255 / 100);
		g.fillRect(getX(), getY(), getWidth(), getHeight());
		g.setAlpha(255);
		drawText(g);
	}

	@Override
	public final void onLogic() {
		if (curNotice == null) {
			curNotice = NoticeManager.getNextNotice();
			if (curNotice != null) {
				String s = getNoticeColorString(curNotice);
				noticeLabel.setText(s);
				// The effect choice and the colour change only run when an effect object was
				// passed to the constructor.
				if (effect != null) {
					effectType = 0;
					boolean flag = false;
					if (s != null)
						if (s.contains(KEY_WORD[0])) {
							// Login notices are matched against ExpSet names looked up under
							// "ExpSet-5-i". Levels from 20 down to just above Sys.loginNoticePosi2
							// give effect 1. The second loop covers posi2 down to just above
							// loginNoticePosi1 and gives effect 2. For example, with posi2 15 and
							// posi1 10, levels 20–16 give 1 and 15–11 give 2.
							for (int i = 20; i > Sys.loginNoticePosi2; i--) {
								ExpSet expSet = (ExpSet) UserProfileManager
										.getItemSpec((new StringBuilder())
												.append("ExpSet").append("-")
												.append(5).append("-")
												.append(i).toString());
								if (expSet != null
										&& s.contains(expSet.getName())) {
									effectType = 1;
									flag = true;
									break;
								}
							}

							// 已在上一段等级中命中时不再检查
							for (int i = Sys.loginNoticePosi2; !flag && i > Sys.loginNoticePosi1; i--) {
								ExpSet expSet = (ExpSet) UserProfileManager
										.getItemSpec((new StringBuilder())
												.append("ExpSet").append("-")
												.append(5).append("-")
												.append(i).toString());
								if (expSet != null
										&& s.contains(expSet.getName())) {
									effectType = 2;
									flag = true;
									break;
								}
							}

						} else if (s.contains(KEY_WORD[1])
								|| s.contains(KEY_WORD[2])) {
							effectType = 1;
							flag = true;
						} else if (s.contains(KEY_WORD[3])) {
							effectType = 2;
							flag = true;
						}
					if (flag) {
						effect.setEffectType(effectType);
						effect.setAlwaysOnTop(true);
						effect.setLocation(getX(), getY());
						effect.setSize(getWidth(), getHeight());
					} else if (effect != null)
						effect.removeAllEffect();
					// On small screens the effect is moved down by 11 scaled pixels, even when it
					// was just removed.
					if (EngineConstant.isSmall) {
						effect.setLocation(getX(), getY()
								+ (int) (11 * TuiDefault.scaleY));

					}
					// Effect 1 turns the box red. Effects 0 and 2 keep the default black.
					if (effectType == 1) {
						currentColor = 0xffff0000;
					} else {
						currentColor = defaultColor;
					}
				}
				setVisible(true);
				setFlag(-1);
				openTime = World.currentTimeMillis();
			} else {
				NoticeManager.handleNotice(curNotice);
				if (effect != null)
					effect.removeAllEffect();
				setVisible(false);
				setFlag(0);
			}
		} else if(World.currentTimeMillis() > openTime + CLOSE_TIME_SET){
			NoticeManager.handleNotice(curNotice);
			curNotice = null;
		}
	}
}
