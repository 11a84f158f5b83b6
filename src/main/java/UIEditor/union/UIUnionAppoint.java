/*
 * Dialog for appointing one alliance member to a new position, built from a layout file. Three
 * radio buttons pick the target position, and the confirm button runs AppointMember, which checks
 * the position's quota before opening a confirmation dialog. Only after the user confirms is a
 * change-position request sent, reporting to the listener supplied by the caller.
 */
package UIEditor.union;

import UIEditor.common.UIStyle;

import VelnoLia.ChangePositionAction;
import VelnoLia.NewRequestListener;

import galdaVan.AllianceMember;

import android.view.MotionEvent;

import cn.belranex.common.alliance.AlliancePosition;

import gameEngine.UI;

import java.util.ArrayList;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6Label;
import ui.X6Panel;
import ui.X6RadioButton;
import ui.loginnew.component.UI_RoleAccountRename;

public final class UIUnionAppoint extends UIBase{
	private AllianceMember mMember = null;
	private DataUnionMembers mMembers = null;
	private NewRequestListener mListener = null;
	/**
	 * Index 0–2 of the chosen radio button, turned into a position ordinal by adding the
	 * Futuanzhang ordinal.
	 */
	private int mSelectedIndex;
	public UIUnionAppoint(AllianceMember allianceMember,DataUnionMembers members,NewRequestListener listener) {
		mMember = allianceMember;
		mMembers = members;
		mListener = listener;
		// Must run before init and the findComponent calls, which read the component tree loaded
		// from this layout.
		onCreate("Tui/lm_renming.xml");
		super.init(TuiUnionAppoint.root_renming, -1);
		
		X6Label lab_junzhumingzi = (X6Label) mTui.findComponent(TuiUnionAppoint.lab_junzhumingzi);
		X6Panel ing_junzhutouxiang = (X6Panel) mTui.findComponent(TuiUnionAppoint.ing_junzhutouxiang);
		if(mMember != null) {
			lab_junzhumingzi.setText(mMember.getName());
			// The member's icon value is used directly as an index into the role icon name table.
			X6Label label = new X6Label(BitmapManager.getBitmap(UI_RoleAccountRename.ICON_NAME[mMember.getIcon()]));
			ing_junzhutouxiang.addChild(label);
			label.setLocation(ing_junzhutouxiang, 0, 0, 3);
		}
		mSelectedIndex = 0;
		final ArrayList<X6RadioButton> buttons = new ArrayList<X6RadioButton>();
		for(int index = 0 ; index < 3; index ++) {
			final int i = index;
			// Buttons are looked up by the names renming_btn_anniu1 to renming_btn_anniu3.
			final X6RadioButton rb = (X6RadioButton) mTui.findComponent("renming_btn_anniu" + (index + 1));
			buttons.add(rb);
			rb.addListener(new ActionAdapter() {
				@Deprecated
				@Override
				protected void onReleased(MotionEvent event) {
					// Exclusive selection is kept by hand: every button is cleared, then only the
					// released one is selected.
					for (int j = 0; j < buttons.size(); j++) {
						buttons.get(j).setSelected(false);
					}
					rb.setSelected(true);
					mSelectedIndex = i;
				}
			});
		}
		if(buttons.size() > 0) {
			// Matches the initial mSelectedIndex of 0, so the first button is the default choice.
			buttons.get(0).setSelected(true);
		}
		
		X6Button btn_queding = (X6Button) mTui.findComponent(TuiUnionAppoint.btn_queding);
		if(btn_queding != null) {
			UIStyle.setButtonStyle(btn_queding, "确定", 30);
		}
		btn_queding.addListener(new ActionAdapter() {
			@Deprecated
			@Override
			protected void onReleased(MotionEvent event) {
				UIUnionAppoint.this.AppointMember();
			}
		});
		
	}

	public void AppointMember() {
		if(mMembers != null) {
			// With the switch below, index 0 maps to ordinal 2 (Futuanzhang), 1 to 3 (Dujun), 2 to
			// 4 (Junshi).
			int selectedPosition = mSelectedIndex + AlliancePosition.Futuanzhang.ordinal();
			// The +1 counts the member being appointed: if two members hold a position whose
			// maxNum is 2, currentNum becomes 3 and the appointment is refused.
			int currentNum = mMembers.getPostionNumber(selectedPosition) + 1;

			int maxNum = 0;
			switch (selectedPosition) {
			case 0: maxNum = AlliancePosition.undefined.maxNum();break;
			case 1: maxNum = AlliancePosition.Tuanzhang.maxNum();break;
			case 2: maxNum = AlliancePosition.Futuanzhang.maxNum();break;
			case 3: maxNum = AlliancePosition.Dujun.maxNum();break;
			case 4: maxNum = AlliancePosition.Junshi.maxNum();break;
			// An unknown ordinal gets a quota of 0, so it is refused whenever the current count is
			// not negative.
			default:maxNum = 0;break;
			}
			
			if(currentNum > maxNum ) {
				UI.postMsg("该职位名额已满，请调整该职位人员，再行任命。", 3);
				return;
			}
			final int position = selectedPosition;
			AlliancePosition[] values = AlliancePosition.values();
			// The position name comes from the enum constant's toString(), indexed by the same ordinal.
			final String notice = "您是否要任命"+ mMember.getName() + "为"+values[selectedPosition]+"职位";
			final String uid = mMember.getUid();
			new UIUnionLeave() {

				@Override
				public final void BtnCB_Left() {
					// Runs only when the user confirms in the dialog; the cancel button just
					// closes it.
					UIUnionAppoint.this.requestAppoint(uid, position);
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
					return "任命";
				}
			}.show();
		}
	}

	public void requestAppoint(final String uid,final int position) {
		ChangePositionAction.doChangePositionAction(uid, position,mListener);
	}
}
