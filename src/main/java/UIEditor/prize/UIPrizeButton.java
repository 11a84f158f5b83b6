/*
 * Provides the home-screen panel that opens the online reward window and shows the time until the
 * next claim. The constructor reads the "pOnlinePrize" profile through refresh(), sizes the panel
 * to the button bitmap, and places the time label beside the button. On every tick, onLogic shows
 * the remaining time in red, or "可领取" once the timestamp has passed. refresh() re-reads the
 * profile and can dispose the panel.
 */
package UIEditor.prize;

import android.graphics.Bitmap;

import cn.belranex.common.util.StringUtils;

import gameEngine.EngineConstant;
import gameEngine.World;

import model.item.cn.x6game.business.player.Profile;

import tools.MathTools;

import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6Panel;

/**
 * 首页的领取按钮
 */
public final class UIPrizeButton extends X6Panel {
	/**
	 * Text size is 12 on small screens and 16 otherwise.
	 */
	private int textSize = EngineConstant.isSmall ? 12 : 16;
	private X6Button prizeBtn = new X6Button();// 领取按钮
	private X6Label timeLabel = null;// 时间提示
	private Profile prizeProfile = null;// 在线领取奖励的下次领取时间

	public UIPrizeButton() {
		super();
		setBackground(0);
		refresh();
		Bitmap b1 = BitmapManager.getBitmap("u6_zjm_liqu1.png");
		prizeBtn.setBitmaps(b1, BitmapManager.getBitmap("u6_zjm_liqu2.png"), b1);
		prizeBtn.setSize(b1.getWidth(), b1.getHeight());
		setSize(b1.getWidth(), b1.getHeight());
		addChild(prizeBtn);
		// The panel matches the button bitmap's size, so the button fills it exactly.
		prizeBtn.setLocation(this, 0, 0, 17);
		timeLabel = new X6Label(
				BitmapManager.getBitmap("u6_zjm_motiao1.png"),
				"00:00:00");
		addChild(timeLabel);
		if (EngineConstant.isSmall) {// 小屏情况下 改变控件的大小
			// Small screens scale the label by 480/800 in width and 320/480 in height. For
			// example, 200x60 becomes 120x40.
			timeLabel.setSize(timeLabel.getWidth() * 480 / 800,
					timeLabel.getHeight() * 320 / 480);
		}
		timeLabel.setTextSize(textSize);
		// The label is offset from the button by the width of the button's foreground bitmap.
		timeLabel.setLocation(prizeBtn, prizeBtn.getLabelForeground()
				.getWidth(), 0, 6);
		prizeBtn.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				// getInstance() must come first, because the static show() adds the TuiManager
				// that the UIOnlinePrize constructor creates.
				UIOnlinePrize.getInstance();
				UIOnlinePrize.show();
			}
		});
	}

	@Override
	public void onLogic() {
		super.onLogic();
		// Nothing is updated while the profile is null, so the label keeps its initial "00:00:00".
		if (prizeProfile != null) {
			if (prizeProfile.getTimestamp() > World.currentTimeMillis()) {
				timeLabel.setForeground(0xFFFF0000);
				timeLabel.setText(""
						+ MathTools
								.formatTimeFromLong(prizeProfile.getTimestamp()
										- World.currentTimeMillis()));

			} else {
				timeLabel.setTextType(2, 0xFF00FF00, 0,
						0xFF000000);
				timeLabel.setText("可领取");
			}
		}
	}

	public void refresh() {
		prizeProfile = World.getWorld().userProfileManager
				.getProfilesCollection("pOnlinePrize");
		// The button removes itself once no online prizes remain, but only when it is attached; a
		// null profile leaves it in place.
		if (prizeProfile != null
				&& StringUtils.isNullOrEmpty(prizeProfile.getLevel3())
				&& getParent() != null) {
			dispose();
		}
	}

}
