/*
 * Member-list screen whose left button leaves the alliance and whose right button opens the
 * selected member's card. The leave button first shows a confirmation whose text depends on the
 * player's role. If the player is Tuanzhang and the only member, it warns that the alliance will
 * be dissolved. If others remain, it names the first other member in list order as successor.
 * Everyone else gets a plain prompt.
 */
package UIEditor.union;

import UIEditor.friend.UIPlayerCard;
import UIEditor.tui.TuiManager;

import VelnoLia.LeaveElveDor;
import VelnoLia.NewRequestListener;

import galdaVan.AllianceMember;

import cn.belranex.common.alliance.AlliancePosition;

import gameEngine.UI;

/**
 * 联盟-成员
 */
public final class UIUnionMember extends UIUnionMemberList {

	public UIUnionMember(TuiManager tui) {
		super(tui);
	}

	@Override
	public void BtnCB_Left() {

		String strHint = null;

		AllianceMember myInfo = UI.selfAllianceMember;
		// UI.selfAllianceMember is dereferenced without a check, so it must be set before this
		// button is pressed.
		if (AlliancePosition.Tuanzhang.ordinal() == myInfo.getPosition()) {

			if (mDataMembers.size() == 1) {
				strHint = "您是否要退出联盟\n您的联盟将被解散。";

			} else {

				// 查找第一个不是自己的成员作为联盟接任者
				for (int i = 0; i < mDataMembers.size(); ++i) {

					// 获取每个成员的信息AllianceMember
					AllianceMember member = mDataMembers.get(i);

					if (!member.getUid().equals(myInfo.getUid())) {

						strHint = "您是否要退出联盟\n您的联盟会自动转让给"
								+ member.getName();
						break;
					}
				}
			}

		} else {
			strHint = "您是否要退出联盟";
		}
		
		final String s=strHint;
		
		new UIUnionLeave(){

			@Override
			public String getContext() {
				return s;
			}

			@Override
			public String getTitle() {
				return "退出";
			}

			@Override
			public void BtnCB_Left() {
				NewRequestListener request = new NewRequestListener() {

					@Override
					public void requestSccess() {
						UIUnionMember.this.close();
					}

					@Override
					public void requestFail() {

					}
				};

				// Sends the leave request with the player's own uid. Only success closes the
				// member screen.
				LeaveElveDor.doLeaveElveDor(UI.selfAllianceMember
						.getUid(), request);
				
				// Closes the confirmation dialog at once, whatever the request's outcome.
				close();


			}

			@Override
			public void BtnCB_Right() {
				close();
			}
			
		}.show();

	}

	@Override
	public void BtnCB_Right() {
		// 成员名片
		String sName=getSelectedItemUid();
		// A null uid from the current selection posts a prompt to choose a player instead of
		// opening a card.
		if(sName != null){
			UIPlayerCard.getInstance().
			initPlayerInfosAndShow(sName);
		}else{
			UI.postMsg("请先选择玩家",3);
		}
	}

	@Override
	public String getBtnLeftName() {
		return "退出联盟";
	}

	@Override
	public String getBtnRightName() {
		return "成员名片";
	}

}
