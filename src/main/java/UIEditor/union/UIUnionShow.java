/*
 * Entry panel for alliances. It shows fixed description and requirement text, and when the user
 * has an alliance uid it requests the user's member info. The rank button opens UIUnionRankList
 * and closes this panel. The second button reads the uid again when pressed. With an alliance it
 * opens the main alliance UI; without one it checks level and then yuanbao, shows a UIUnionMesBox
 * with the FailType text when a check fails, and otherwise opens UIUnionCreate.
 */
package UIEditor.union;

import UIEditor.common.UIStyle;

import VelnoLia.RequestSelfMemberInfoAction;

import android.view.MotionEvent;

import gameEngine.World;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Label;

/** 加入联盟LOGO */
public final class UIUnionShow extends UIBase {
	/**
	 * Each constant overrides toString to return the message shown in the failure box.
	 */
	public enum FailType {
		lessLevel {
			public String toString() {
				return "创建联盟需要君主等级达到30级";
			}
		},
		lessGold {
			public String toString() {
				return "创建联盟需要50黄金";
			}
		};
	}

	public UIUnionShow() {
		onCreate("Tui/lm_chuangjianlianmeng1.xml");
		super.init(TuiUnionShow.root_chuangjianlianmeng1, 43);
		// 请求成员信息
		if (World.getWorld().userProfile.getAllianceUid() != null
				&& World.getWorld().userProfile.getAllianceUid().length() != 0) {
			RequestSelfMemberInfoAction.doRequestSelfMemberInfoAction();
		}
		X6Label lab_shuoming = (X6Label) mTui
				.findComponent(TuiUnionShow.lab_shuoming);
		lab_shuoming.setText("联盟—三国时代\n实力的保证");

		X6Label lab_tiaojian = (X6Label) mTui
				.findComponent(TuiUnionShow.lab_tiaojian);
		String str = "创建联盟需求君级达30级\n创建联盟需要50金";
		lab_tiaojian.setText(str);

		X6Button btn_lianmengliebiao = (X6Button) mTui
				.findComponent(TuiUnionShow.btn_lianmengliebiao);
		X6Button btn_chuangjianlianmeng = (X6Button) mTui
				.findComponent(TuiUnionShow.btn_chuangjianlianmeng);
		if (btn_lianmengliebiao != null) {
			// 联盟排行
			UIStyle.setButtonStyle(btn_lianmengliebiao, "联盟排行", 30);
		}

		String name;
		String allianceUid = World.getWorld().userProfile.getAllianceUid();
		// 如果加入联盟
		if (allianceUid != null && allianceUid.length() != 0) {
			name = "我的联盟";
			RequestSelfMemberInfoAction.doRequestSelfMemberInfoAction();
		} else {
			name = "创建联盟";
		}
		if (btn_chuangjianlianmeng != null) {
			UIStyle.setButtonStyle(btn_chuangjianlianmeng, name, 30);
		}

		final UIUnionShow self = this;
		btn_lianmengliebiao.addListener(new ActionAdapter() {
			//联盟排行
			protected void onReleased(MotionEvent event) {
				super.onReleased(event);
				new UIUnionRankList().show();
				self.close();
			}
		});
		btn_chuangjianlianmeng.addListener(new ActionAdapter() {
			protected void onReleased(MotionEvent event) {
				super.onReleased(event);

				String allianceUid = World.getWorld().userProfile
						.getAllianceUid();
				// 如果加入联盟
				if (allianceUid != null && allianceUid.length() != 0) {
					UIUnionMainUI ui = new UIUnionMainUI();
					ui.show();
					self.close();
				} else {
					// Level is checked before gold: level 25 with 100 gold shows only the level
					// message and returns, while exactly 30 passes.
					if (30 > World.getWorld().userProfile
							.getLevel()) {
						final String notice = FailType.lessLevel.toString();
						new UIUnionMesBox() {

							@Override
							public String getNotice() {
								return notice;
							}

							@Override
							public String getTitle() {
								return "条件不足";
							}
						}.show();
						return;
					}

					// A yuanbao value of 49 shows the gold message; 50 or more passes.
					if (50 > World.getWorld().userProfile
							.getYuanbao()) {
						final String notice = FailType.lessGold.toString();
						new UIUnionMesBox() {

							@Override
							public String getNotice() {
								return notice;
							}

							@Override
							public String getTitle() {
								return "条件不足";
							}
						}.show();
						return;
					}
					// This is reached only when both checks pass, and it replaces this panel with
					// the create dialog.
					UIUnionCreate ui = new UIUnionCreate();
					ui.show();
					self.close();
				}

			}
		});
	}

}
