/*
 * Builds the alliance main screen and keeps it current. The constructor loads the layout, requests
 * the alliance's info and styles six buttons, and each button opens its own sub-screen. Alliance
 * details reach the labels through initLabel, which runs right after the request is sent, again on
 * request success, and on every global update. The two edit buttons start hidden and disabled. The
 * update listener shows them when the player's position is Tuanzhang or Futuanzhang, and it closes
 * the screen once the player's alliance uid is null or empty.
 */
package UIEditor.union;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiListener;

import VelnoLia.NewRequestListener;
import VelnoLia.RequestAllianceInfoAction;
import VelnoLia.UpdateAllianceDescAction;
import VelnoLia.UpdateDeclarationAction;

import android.view.MotionEvent;

import cn.belranex.common.alliance.AlliancePosition;

import gameEngine.UI;
import gameEngine.World;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Label;

/**
 * 联盟主UI
 */
public final class UIUnionMainUI extends UIBase {
	// 共享对象
	X6Label mLabGongGao = null;
	X6Button btn_XiuGaiGongGao;
	X6Button btn_XiuGaiJianJie;
	
	 /**
	  * Stays null until the alliance-info request succeeds. initLabel uses it as a gate, so the
	  * labels stay blank before that response even if DataUnionCard already holds info.
	  */
	 private DataUnionCard mUnionCard=null;

	public UIUnionMainUI() {
		onCreate("Tui/lm_lm.xml");
		super.init(TuiUnionMainUi.root_lianmeng,
				43);
		// Captured so the anonymous request callback can set the card field and refill labels on
		// this instance.
		final UIUnionMainUI ui=this;
		NewRequestListener request=new NewRequestListener() {
			
			@Override
			public void requestSccess() {
				ui.mUnionCard=DataUnionCard.getInstance();
				ui.initLabel();
			}
			
			@Override
			public void requestFail() {
				
			}
		};
		
		// Asks for the current user's alliance by uid. A failed request leaves the labels as they
		// are.
		RequestAllianceInfoAction.doRequestAllianceInfoAction(
				World.getWorld().userProfile.getAllianceUid(), request);
		
		// Unless the success callback has already run, mUnionCard is still null here, so this call
		// blanks all six labels.
		initLabel();

		X6Button btn_yishiting = (X6Button) mTui
				.findComponent(TuiUnionMainUi.btn_yishiting);
		X6Button btn_juanxian = (X6Button) mTui
				.findComponent(TuiUnionMainUi.btn_juanxian);
		X6Button btn_zhuangbeiqianghua = (X6Button) mTui
				.findComponent(TuiUnionMainUi.btn_zhuangbeiqianghua);
		X6Button btn_dongtai = (X6Button) mTui
				.findComponent(TuiUnionMainUi.btn_dongtai);
		btn_XiuGaiGongGao = (X6Button) mTui
				.findComponent(TuiUnionMainUi.btn_xiugaigonggao);
		btn_XiuGaiJianJie = (X6Button) mTui
				.findComponent(TuiUnionMainUi.btn_xiugaijianjie);

		if (btn_yishiting != null) {
			UIStyle.setButtonStyle(btn_yishiting, "议事厅", 30);
		}

		if (btn_juanxian != null) {
			UIStyle.setButtonStyle(btn_juanxian, "捐献", 30);
		}

		if (btn_zhuangbeiqianghua != null) {
			UIStyle
					.setButtonStyle(btn_zhuangbeiqianghua, "装备强化",
							30);
		}

		if (btn_dongtai != null) {
			UIStyle.setButtonStyle(btn_dongtai, "动态", 30);
		}
		if (btn_XiuGaiGongGao != null) {
			UIStyle.setButtonStyle(btn_XiuGaiGongGao, "修改公告", 30);
		}
		if (btn_XiuGaiJianJie != null) {
			UIStyle.setButtonStyle(btn_XiuGaiJianJie, "修改简介", 30);
		}

		// 修改按钮仅对团长和副团长显示
		btn_XiuGaiGongGao.setEnable(false);
		btn_XiuGaiGongGao.setVisible(false);
		btn_XiuGaiJianJie.setEnable(false);
		btn_XiuGaiJianJie.setVisible(false);
		
		btn_yishiting.addListener(new ActionAdapter() {

			/**
			 * 按钮响应操作
			 * 
			 * @param e
			 *            触屏键
			 */
			@Override
			protected void onReleased(MotionEvent e) {
				super.onReleased(e);
				new UIUnionChamber().show();
			}
		});

		btn_juanxian.addListener(new ActionAdapter() {

			/**
			 * 按钮响应操作
			 * 
			 * @param e
			 *            触屏键
			 */
			@Override
			protected void onReleased(MotionEvent e) {
				super.onReleased(e);
				new UIUnionDonation().show();
			}
		});

		btn_zhuangbeiqianghua.addListener(new ActionAdapter() {

			/**
			 * 按钮响应操作
			 * 
			 * @param e
			 *            触屏键
			 */
			@Override
			protected void onReleased(MotionEvent e) {
				super.onReleased(e);
				UIEquipStrengthen.getInstance();
				UIEquipStrengthen.show();
			}
		});

		btn_dongtai.addListener(new ActionAdapter() {

			/**
			 * 按钮响应操作
			 * 
			 * @param e
			 *            触屏键
			 */
			@Override
			protected void onReleased(MotionEvent e) {
				super.onReleased(e);
				new UIUnionNews().show();
			}
		});

		btn_XiuGaiGongGao.addListener(new ActionAdapter() {

			/**
			 * 按钮响应操作
			 * 
			 * @param e
			 *            触屏键
			 */
			@Override
			protected void onReleased(MotionEvent e) {
				super.onReleased(e);
				// Finishing the editor writes the new text into the notice label straight away and
				// sends it to the server. The label therefore changes even before any server
				// reply.
				UIUnionNotice uiNotice = new UIUnionNotice(
						new InputFinishListener() {
							@Override
							public void inputFinishCB(String strContent) {
								mLabGongGao.setText(strContent);
								UpdateDeclarationAction
										.doUpdateDeclarationAction(strContent);
							}
						});

				uiNotice.show();
				uiNotice.setTile("修改公告");
				uiNotice.setShuoMingText("对内公告，联盟内所有成员可查看");
				// The current notice is prefilled only when card data exists; otherwise the editor
				// opens with no preset text.
				if (DataUnionCard.hasInfo()) {
					uiNotice.setNoticeText(mLabGongGao.getText());
				}

			}
		});

		btn_XiuGaiJianJie.addListener(new ActionAdapter() {

			/**
			 * 按钮响应操作
			 * 
			 * @param e
			 *            触屏键
			 */
			@Override
			protected void onReleased(MotionEvent e) {
				super.onReleased(e);
				// Unlike the notice editor, finishing here only sends the new description. This
				// screen has no label showing the description, so nothing local is updated.
				UIUnionNotice uiNotice = new UIUnionNotice(
						new InputFinishListener() {
							@Override
							public void inputFinishCB(String strContent) {
								UpdateAllianceDescAction
										.doUpdateAllianceDescAction(strContent);
							}
						});

				uiNotice.show();
				uiNotice.setTile("修改简介");
				uiNotice.setShuoMingText("对外公告，所有玩家均可在联盟列表中查看");
				if (DataUnionCard.hasInfo()) {
					// The prefill comes from DataUnionCard's description, not from a label on this
					// screen.
					uiNotice.setNoticeText(DataUnionCard
							.getDescription());
				}

			}
		});

		// Runs on each global refresh through the TuiManager. It refreshes the labels, updates
		// edit permissions and watches for the player leaving the alliance.
		getTuiManager().RegisterListener(new TuiListener() {

			/**
			 * 全局监听刷新
			 */
			public void update() {

				initLabel();

				// Stays 0 when no self member record exists. The buttons are then shown only if
				// ordinal 0 is one of the two leader positions. Positions are compared as enum
				// ordinals.
				int uiPosition = 0;
				if (UI.selfAllianceMember != null)
					uiPosition = UI.selfAllianceMember.getPosition();

				 
				// Only shows and enables the buttons; nothing in this listener hides them again.
				if (AlliancePosition.Tuanzhang.ordinal() == uiPosition
						|| AlliancePosition.Futuanzhang.ordinal() == uiPosition) {
					btn_XiuGaiGongGao.setEnable(true);
					btn_XiuGaiGongGao.setVisible(true);
					btn_XiuGaiJianJie.setEnable(true);
					btn_XiuGaiJianJie.setVisible(true);
					
				}
				
				String strAllianceUid=World.getWorld().userProfile.getAllianceUid();
				// A null or zero-length uid counts as "no alliance". For example, an empty string
				// makes bHasAlliance false and close() runs.
				boolean bHasAlliance=(strAllianceUid != null && strAllianceUid.length()!=0);
				if(!bHasAlliance)//玩家退出联盟，则关闭页面
				{
					close();
				}
				

			}
		});

	}

	/**
	 * Looks up all six labels on every call. It also stores the notice label in mLabGongGao, which
	 * the edit-notice handlers read and write. The labels are filled only when the card field is
	 * set and DataUnionCard.hasInfo() is true; otherwise every label is set to the empty string.
	 */
	private void initLabel() {
		X6Label lab_country = (X6Label) mTui
				.findComponent(TuiUnionMainUi.lab_guojia);
		X6Label lab_name = (X6Label) mTui
				.findComponent(TuiUnionMainUi.lab_mingcheng);
		X6Label lab_gonggao = (X6Label) mTui
				.findComponent(TuiUnionMainUi.lab_gonggao);
		X6Label lab_jingyan = (X6Label) mTui
				.findComponent(TuiUnionMainUi.lab_jingyan);
		X6Label lab_dengji = (X6Label) mTui
				.findComponent(TuiUnionMainUi.lab_dengji);
		X6Label lab_renshu = (X6Label) mTui
				.findComponent(TuiUnionMainUi.lab_renshu);

		mLabGongGao = lab_gonggao;

		if(this.mUnionCard!=null && DataUnionCard.hasInfo()){
			lab_country.setText(DataUnionCard.getCountry());
			lab_name.setText(DataUnionCard.getName());
			lab_gonggao.setText(DataUnionCard.getDeclaration());
			// Experience shows as current over level total; for example, 120 and 500 give
			// "120/500".
			lab_jingyan.setText(DataUnionCard
					.getCurrentExp()
					+ "/" + DataUnionCard.getLevelExp());
			lab_dengji.setText(DataUnionCard.getLevel() + "");
			// The empty-string concatenation turns the int into text. For example, 12 members of
			// 30 show as "12/30".
			lab_renshu.setText(DataUnionCard
					.getMemberCount()
					+ "" + "/" + DataUnionCard.getAllianceMemberCount());
		}else{
			lab_country.setText("");
			lab_name.setText("");
			lab_gonggao.setText("");
			lab_jingyan.setText("");
			lab_dengji.setText("");
			lab_renshu.setText("");
		}

	}

}
