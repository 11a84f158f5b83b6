/*
 * Alliance chamber window whose tabs depend on the viewer's alliance position. Each tab change
 * swaps in a new list panel: member list, approvals or member management. A count label shows
 * members over capacity. A listener registered with the TuiManager refreshes that label on each
 * update and closes the window once the user has no alliance id.
 */
package UIEditor.union;

import UIEditor.tui.TuiListener;
import UIEditor.tui.TuiManager;

import cn.belranex.common.alliance.AlliancePosition;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.World;

import ui.X6Component;
import ui.X6Label;
import ui.common.UI_TabbedPane;

public final class UIUnionChamber extends UIBase{
	private X6Label mLab_count;
	public UIUnionChamber() {
		final UIUnionChamber chamber = this;
		onCreate("Tui/lm_yishiting.xml");
		super.init(TuiUnionChamber.root_yishiting, -1);
		UI_TabbedPane tabbedPane = new UI_TabbedPane() {
			@Override
			public void setSelectedId(int coordinate) {
				super.setSelectedId(coordinate);
				changePanel(coordinate);
			}
		};
		tabbedPane.setComName("列表_");
		String[] tabText = null;
		// With no alliance member loaded, tabText stays null and neither tabs nor a panel are
		// created.
		if(UI.selfAllianceMember != null) {
			int selfPosition = UI.selfAllianceMember.getPosition();
			// Tab indices line up with the cases in changePanel, so a Dujun gets tabs 0–1 and
			// other positions only tab 0.
			if(AlliancePosition.Tuanzhang.ordinal() == selfPosition) {
				tabText = new String[] { "成员列表", "审批", "成员管理" };
			}else if(AlliancePosition.Futuanzhang.ordinal() == selfPosition) {
				tabText = new String[] { "成员列表", "审批", "成员管理" };
			}else if(AlliancePosition.Dujun.ordinal() == selfPosition) {
				tabText = new String[] { "成员列表", "审批" };
			}else {
				tabText = new String[] { "成员列表",  };
			}
		}
		if(tabText != null) {
			for (int i = 0; i < tabText.length; i++) {
				tabbedPane.addTag(tabText[i]);
			}
			// Separate coordinates for small and normal screen layouts.
			if(EngineConstant.isSmall) {
				tabbedPane.setLocation(mTui, 51, 73, 20);
			}else {
				tabbedPane.setLocation(mTui, 77, 116, 20);
			}
			mTui.addChild(tabbedPane);
			changePanel(0);
		}
		// The label must be looked up before updataLab, which writes to it.
		mLab_count = (X6Label) mTui.findComponent(TuiUnionChamber.yishiting_lab_renshu);
		updataLab();
		getTuiManager().RegisterListener(new TuiListener() {
			@Override
			public void update() {
				chamber.updataLab();
				//判断是否已加入联盟
				String id = World.getWorld().userProfile.getAllianceUid();
				// A null or empty alliance id means the user has left the alliance, so the window
				// closes.
				if(id == null || id.length() == 0) {
					chamber.close();
				}
			}
		});
	}

	private void updataLab() {
		DataUnionCard.getInstance();
		DataUnionCard.getInstance();
		if (DataUnionCard.hasInfo()) {
			mLab_count.setText(DataUnionCard.getMemberCount() + "/"
					+ DataUnionCard.getAllianceMemberCount());
		} else {
			// Shown when the alliance card has no data yet.
			mLab_count.setText("0/0");
		}
	}

	protected void changePanel(int damage) {
		TuiManager tuiManager = getTuiManager();
		// The panel is found by a fixed name, so at most one is kept; the new root gets the same
		// name below, and the next switch can remove it.
		X6Component olderRoot = tuiManager.findComponent("议事厅_list");
		if(olderRoot != null) {
			tuiManager.removeChild(olderRoot);
		}
		X6Component root = null;
		switch (damage) {
		case 0:
			root = new UIUnionMember(tuiManager).getRoot();
			break;
		case 1:
			root = new UIUnionApprove(tuiManager).getRoot();
			break;
		case 2:
			root = new UIUinionManage(tuiManager).getRoot();
			break;
		}
		// An index outside 0–2 leaves root null: the old panel is still removed, but nothing
		// replaces it.
		if(root != null) {
			root.setName("议事厅_list");
		}
	}
}
