/*
 * Lists saved accounts so the player can pick one for login or delete it. The constructor decodes
 * the stored account string into accountList, styles the confirm and back buttons, and builds one
 * row per account through initList(). Selecting a row goes through buttonClicked(), which keeps a
 * single selected cell. Confirm copies the chosen name and its stored password into World and
 * opens UILogin. Deleting an account rewrites the stored string and rebuilds the screen as a new
 * instance.
 */
package UIEditor.login;

import UIEditor.common.UIStyle;
import UIEditor.union.UIBase;

import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;

import gameEngine.World;

import java.util.HashMap;

import tools.SaveDataTools;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6Packet;
import ui.X6UI;
import ui.common.UI_MsgDialog;
import ui.common.UI_NormalButton;
import ui.common.UI_Scrollbar;
import ui.loginnew.component.UI_Util;

public final class UILoginPlayerList extends UIBase {
	private X6Packet mList;

	/**
	 * UIPlayerList 登录用户列表
	 */

	private ListCell selectPanel = null;

	public UILoginPlayerList() {
		onCreate("Tui/dl_yonghuliebiao.xml");
		init(TuiPlayerList.root_yonghuliebiao);

		String ds = SaveDataTools.getString("ACCOUNT_LIST", "");
		accountList = new HashMap<String, String>(); // 读取账号列表
		if (!StringUtils.isNullOrEmpty(ds)) {
			// The stored form alternates name and password, separated by backticks: "a`p1`b`p2"
			// gives {a=p1, b=p2}. The limit -1 keeps empty fields, the loop condition drops an
			// unpaired last field, and a repeated name keeps its last password.
			String[] words = ds.split("`", -1);
			for (int i = 0; i + 1 < words.length; i = i + 2) {
				accountList.put(words[i], words[i + 1]);
			}
		}

		final X6Button btn_queding = (X6Button) mTui.findComponent(TuiPlayerList.yonghuliebiao_btn_queding);
		final X6Button btn_fanhui = (X6Button) mTui.findComponent(TuiPlayerList.yonghuliebiao_btn_fanhui);

		if (btn_queding != null) {
			UIStyle.setButtonStyle(btn_queding, "确  认", 30);
		}
		if (btn_fanhui != null) {
			UIStyle.setButtonStyle(btn_fanhui, "返  回", 30);
		}
		final UILoginPlayerList login = this;

		btn_queding.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent e) {
				super.onReleased(e);
				// With nothing selected the tap does nothing.
				if (selectPanel != null) {
					String name = selectPanel.getText();
					String password = login.accountList.get(name);
					World.loginName = name;
					World.loginPassword = password;
					new UILogin().show();
					login.close();
				}

			}
		});

		btn_fanhui.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent e) {
				super.onReleased(e);

				final UILoginPlayerList rlogin = login;
				final UILogin new_login = new UILogin();
				new_login.show();
				rlogin.close();
			}

		});
		initList();
		UI_Util.setMuiscBtnVersion(getTuiManager());
	}

	private HashMap<String, String> accountList;

	private void initList() {
		X6Component scrollPanel = mTui.findComponent(TuiPlayerList.yonghuliebiao_scrollbar);
		UI_Scrollbar scrollbar = new UI_Scrollbar();
		// The layout's placeholder is swapped for a UI_Scrollbar at the same place and height. It
		// gets the same name, so lookups by that name still find it.
		mTui.removeChild(scrollPanel);
		mTui.addChild(scrollbar);
		scrollbar.setHeight(scrollPanel.getHeight());
		scrollbar.setLocation(scrollPanel.getX(), scrollPanel.getY());
		scrollbar.setName(TuiPlayerList.yonghuliebiao_scrollbar);
		mList = (X6Packet) mTui.findComponent(TuiPlayerList.yonghuliebiao_list);
		mList.setSlider(scrollbar);
		mList.removeAllChildren();
		// Rows follow HashMap key order, not the order in which accounts were stored.
		for (String key : accountList.keySet()) {
			final ListCell cell = new ListCell();
			final ListCellDelBtn celldelbtn = new ListCellDelBtn();
			final X6Label panel = new X6Label();
			panel.setSize(mList.getCellW(), mList.getCellH());
			panel.addChild(celldelbtn);
			panel.addChild(cell);
			cell.setLocation(panel, 0, 0, 20);
			// Each row is a label holding the delete button and the name cell; both listeners
			// select the same cell.
			celldelbtn.setLocation(panel, 0, 0, 24);

			cell.setText(key);
			mList.addChild(panel);

			cell.addListener(new ActionAdapter() {
				@Override
				protected void onReleased(MotionEvent e) {
					buttonClicked(cell);
				}
			});
			celldelbtn.addListener(new ActionAdapter() {

				@Override
				protected void onReleased(MotionEvent e) {
					buttonClicked(cell);

					// Each dialog button closes the dialog by disposing the pressed button's
					// parent.
					UI_NormalButton confirm = new UI_NormalButton("确定");
					confirm.addListener(new ActionAdapter() {

						@Override
						protected void onReleased(MotionEvent e) {
							celldelbtnClicked(celldelbtn, cell);
							confirm.getParent().dispose();
						}
					});
					UI_NormalButton cancel = new UI_NormalButton("取消");
					cancel.addListener(new ActionAdapter() {

						@Override
						protected void onReleased(MotionEvent e) {
							cancel.getParent().dispose();
						}
					});
					UI_MsgDialog.showPanel("提示", "是否确认删除?", confirm, cancel);
				}
			});

		}
	}

	public void buttonClicked(ListCell selectPanel) {
		// Reselecting the current cell changes nothing. Otherwise the old cell's flag is cleared
		// before the new one is set, so at most one cell is marked.
		if (this.selectPanel != selectPanel) {
			if (this.selectPanel != null)
				this.selectPanel.isSelected = false;
			this.selectPanel = selectPanel;
			if (this.selectPanel != null)
				this.selectPanel.isSelected = true;

		}

	}

	public void celldelbtnClicked(ListCellDelBtn celldelbtn, ListCell cell) {
		celldelbtn.dispose();
		cell.dispose();

		String account = cell.getText();
		// Deleting the account currently in World also clears World's credentials and the saved
		// default id and saved-password flag.
		if (World.loginName.equals(account)) {
			World.loginName = "";
			World.loginPassword = "";
			SaveDataTools.saveString("default_id", "");
			SaveDataTools.saveString("IS_SAVED_PASSWORD", "");
		}

		accountList.remove(cell.getText());

		// Each pair is written with a trailing backtick, and the last one is cut off below, so
		// {a=p1} gives "a`p1". An empty map saves "".
		StringBuilder sb = new StringBuilder();
		for (String key : accountList.keySet()) {
			String value = accountList.get(key);
			sb.append(key);
			sb.append("`");
			sb.append(value);
			sb.append("`");

		}
		if (!StringUtils.isNullOrEmpty(sb.toString())) {
			String ds = sb.toString().substring(0, sb.length() - 1);
			SaveDataTools.saveString("ACCOUNT_LIST", ds);
		} else {
			SaveDataTools.saveString("ACCOUNT_LIST", "");
		}
		// The new instance reads the string just saved, so the list shown matches storage. This
		// instance is closed afterwards.
		final UILoginPlayerList rerender = new UILoginPlayerList();

		X6UI.sharedUI().addToolbar(rerender.getTuiManager());

		this.close();

	}

	@Override
	public void show() {
		X6UI.sharedUI().addToolbar(this.getTuiManager());

	}
}
