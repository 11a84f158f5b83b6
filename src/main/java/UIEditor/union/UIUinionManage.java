/*
 * Backs the kick and appoint buttons of the alliance member list, reusing the selection and member
 * data of UIUnionMemberList. The left button checks rank rules, then opens a confirmation dialog
 * whose confirm action sends a removal request and refreshes the list on success. The right button
 * checks rank rules and opens UIUnionAppoint for the selected member, handing it a listener that
 * refreshes the list after a successful appointment.
 */
package UIEditor.union;

import UIEditor.tui.TuiManager;

import VelnoLia.NewRequestListener;
import VelnoLia.RemoveMemberAction;

import galdaVan.AllianceMember;

import cn.belranex.common.alliance.AlliancePosition;

import gameEngine.UI;

public final class UIUinionManage extends UIUnionMemberList{
	public UIUinionManage(TuiManager tuiManager) {
		super(tuiManager);
	}

	@Override
	public final String getBtnLeftName() {
		return "开除";
	}

	@Override
	public final String getBtnRightName() {
		return "任命";
	}

	@Override
	public final void BtnCB_Left() {
		final String selectedItemUid = getSelectedItemUid();
		final String selectedItemName = getSelectedItemName();
		final int selectedItemPosition = getSelectedItemPosition();
		int selfPosition = UI.selfAllianceMember.getPosition();
		// Refused when the viewer is the only member, holds neither of the two top positions, or
		// has selected themselves. A null selected uid is reported first as no member selected.
		if(selectedItemUid == null) {
			UI.postMsg("请先选择玩家", 3);
		}else if(mDataMembers.size() == 1 || (selfPosition != AlliancePosition.Tuanzhang.ordinal() && selfPosition != AlliancePosition.Futuanzhang.ordinal()) || selectedItemUid.equals(UI.selfAllianceMember.getUid())) {
			UI.postMsg("您无权开除此人", 2);
		}else if(selectedItemPosition <= selfPosition) {
			UI.postMsg("您无权开除此人", 2);
		} else {
			 String temp = null;
			if(selectedItemUid != null) {
				temp = "您是否要从联盟踢出" + selectedItemName;
			}
				// Copied into a final local so the anonymous dialog can read it in getContext().
				final String notice = temp;
				new UIUnionLeave() {

					@Override
					public final void BtnCB_Left() {
						// The dialog closes right after sending, without waiting for the reply;
						// the list is refreshed only in requestSccess, and a failure leaves it
						// unchanged.
						RemoveMemberAction.doRemoveMemberAction(selectedItemUid, new NewRequestListener() {
							@Override
							public void requestSccess() {
								updateListItem();	
							}
							
							@Override
							public void requestFail() {
							}
						});
						close();
					}

					@Override
					public final void BtnCB_Right() {
						close();
					}

					@Override
					public final String getContext() {
						return notice;
					}

					@Override
					public final String getTitle() {
						return "开除";
					}
				}.show();
		}
	}
	@Override
	public final void BtnCB_Right() {
		final String selectedItemUid = getSelectedItemUid();
		final int selectedItemPosition = getSelectedItemPosition();
		int selfPosition = UI.selfAllianceMember.getPosition();
		// Unlike kicking, this branch does not require the viewer to hold one of the two top
		// positions; only the rank comparison, a single-member list and self-selection refuse it.
		if(mDataMembers.size() == 1 || selectedItemPosition <= selfPosition || selectedItemUid.equals(UI.selfAllianceMember.getUid())) {
			UI.postMsg("您无权任命此人", 2);
		} else {
			AllianceMember selectedItem = getSelectedItem();
			if(selectedItem != null) {
				// The member list is passed so the dialog can count how many members already hold
				// each position.
				new UIUnionAppoint(selectedItem, mDataMembers, new NewRequestListener() {
					@Override
					public void requestSccess() {
						updateListItem();
					}
					
					@Override
					public void requestFail() {
					}
				}).show();
			} else {
				UI.postMsg("请先选择玩家", 3);
			}
		}
	}
}
