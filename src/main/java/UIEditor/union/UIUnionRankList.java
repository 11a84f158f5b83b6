/*
 * Shows a paged list of alliances with a selectable row. The constructor sets up the page label,
 * the two action buttons and the paging buttons, empties the list, then requests page 1 through
 * ListAlliancesAction. Each request sets isConn, and AllianceListRequestListener clears it and
 * calls updateListItem, which rebuilds one row per mData entry with radio-style selection.
 * updateLabel keeps mPageNum within 1..UI.allianceTotalPage. The action buttons either open the
 * selected alliance, the search dialog or the main alliance UI, depending on whether the user has
 * an alliance uid.
 */
package UIEditor.union;

import UIEditor.common.UIStyle;

import VelnoLia.ListAlliancesAction;
import VelnoLia.NewRequestListener;
import VelnoLia.SearchElveDor;

import galdaVan.Alliance;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.InputNumberInterface;
import gameEngine.UI;
import gameEngine.World;

import java.util.ArrayList;

import ui.ActionAdapter;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6Packet;
import ui.X6RadioButton;

public final class UIUnionRankList extends UIBase {
	/**
	 * Row source for updateListItem and enterUIUnionInfo; package-visible so
	 * AllianceListRequestListener can sort it.
	 */
	protected DataUnionRank mData;
	/**
	 * 1-based page number sent with each list request and shown in mLabPage.
	 */
	private int mPageNum;
	private X6Label mLabPage;
	private ArrayList<X6RadioButton> mRadioButtons = null;
	/**
	 * Index into mData of the chosen row; every rebuild resets it to 0.
	 */
	private int mSelectedItemIndex;
	private X6Packet mList;

	public UIUnionRankList() {
		mPageNum = 1;
		onCreate("Tui/lm_lianmengliebiao2.xml");
		super.init(TuiUnionRankList.root_lianmengliebiao, 43);
		mData = new DataUnionRank();
		mLabPage = (X6Label) mTui
				.findComponent(TuiUnionRankList.lianmengliebiao_lab_fanye);
		mLabPage.setText("1");
		mLabPage.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent event) {
				super.onReleased(event);
				// The box opens on the current page and accepts values from 1 up to
				// UI.allianceTotalPage.
				final int currentSelected = mPageNum;
				int maxPage = UI.allianceTotalPage;
				int width = EngineConstant.SCREEN_HEIGHT;
				mLabPage.getX();
				int px = width / 2 - mLabPage.getHeight();
				InputNumberBox.addInputBox(currentSelected,
						1, maxPage, px, new InputNumberInterface() {

							@Override
							public void onFinished(int page) {
								// This callback only updates the label; fetching happens only
								// through the finish listener below.
								mPageNum = page;
								updateLabel();
							}
						})
						// 跳转输入
						.setFinishListener(new InputFinishListener() {

					@Override
					public void inputFinishCB(String text) {
						// The typed text is parsed as the page, then clamped by updateLabel, e.g.
						// 12 with 10 total pages becomes 10, and that page is requested.
						int page = Integer.valueOf(text);
						mPageNum = page;
						updateLabel();
						requestData();
					}
				});

			}
		});

		X6Button lianmengliebiao_btn_chazhao = (X6Button) mTui
				.findComponent(TuiUnionRankList.lianmengliebiao_btn_chazhao);
		X6Button lianmengliebiao_btn_shenqingjiaru = (X6Button) mTui
				.findComponent(TuiUnionRankList.lianmengliebiao_btn_shenqingjiaru);

		// Existing listeners are cleared first, so each button ends up with only the handler added
		// below.
		lianmengliebiao_btn_chazhao.removeAllListener();
		lianmengliebiao_btn_shenqingjiaru.removeAllListener();
		String allianceUid = World.getWorld().userProfile.getAllianceUid();
		// 如果加入联盟
		String btnText = "";
		// A null or empty uid counts as no alliance, as in BtnCB_Left and BtnCB_Right.
		if (allianceUid != null && allianceUid.length() != 0) {
			btnText = "查看联盟";
		} else {
			btnText = "查找联盟";
		}
		if (lianmengliebiao_btn_chazhao != null) {
			UIStyle.setButtonStyle(lianmengliebiao_btn_chazhao, btnText, 30);
		}

		btnText = "";
		if (allianceUid != null && allianceUid.length() != 0) {
			btnText = "我的联盟";
		} else {
			btnText = "申请加入";
		}

		if (lianmengliebiao_btn_shenqingjiaru != null) {
			UIStyle.setButtonStyle(lianmengliebiao_btn_shenqingjiaru, btnText,
					30);
		}
		final UIUnionRankList self = this;
		lianmengliebiao_btn_chazhao.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent event) {
				super.onReleased(event);
				self.BtnCB_Left();
			}
		});
		lianmengliebiao_btn_shenqingjiaru.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent event) {
				super.onReleased(event);
				self.BtnCB_Right();
			}
		});

		X6Button lianmengliebiao_btn_fanye_1 = (X6Button) mTui
				.findComponent(TuiUnionRankList.lianmengliebiao_btn_fanye_1);

		X6Button lianmengliebiao_btn_fanye_2 = (X6Button) mTui
				.findComponent(TuiUnionRankList.lianmengliebiao_btn_fanye_2);

		lianmengliebiao_btn_fanye_1.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent event) {
				super.onReleased(event);
				self.BtnCB_LastPage();
			}
		});
		lianmengliebiao_btn_fanye_2.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent event) {
				super.onReleased(event);
				self.BtnCB_NextPage();
			}
		});
		mList = (X6Packet) mTui
				.findComponent(TuiUnionRankList.lianmengliebiao_list_liebiao);
		// The list starts empty; rows appear only when updateListItem runs after a reply.
		mList.removeAllListener();
		mList.removeAllChildren();
		// The field starts as null and is created here, because updateListItem adds to it.
		if (mRadioButtons == null) {
			mRadioButtons = new ArrayList<X6RadioButton>();
		}

		// A request is sent only when none is outstanding; the listener resets the flag on success
		// or failure.
		if (isConn == false) {
			isConn = true;
			ListAlliancesAction.doListApplicantsAction(mPageNum,
					new AllianceListRequestListener(this));
		}
	}

	/**
	 * Opens the info panel for the selected row; with an empty mData nothing opens. When that
	 * panel reports success, the rows are rebuilt.
	 */
	private void enterUIUnionInfo() {
		Alliance data = null;
		if (mData.size() != 0) {
			data = mData.get(mSelectedItemIndex);
		}
		if (data != null) {
			final UIUnionRankList self = this;
			new UIUnionInfo(data, new NewRequestListener() {
				@Override
				public void requestSccess() {
					self.updateListItem();
				}

				@Override
				public void requestFail() {
				}
			}).show();
		}
	}

	/**
	 * 上一页按钮回调函数
	 */
	public final void BtnCB_LastPage() {
		final UIUnionRankList self =  this;
		if (isConn == false) {
			// The page is decremented before clamping, so on page 1 it goes to 0, back to 1, and
			// page 1 is requested again.
			-- mPageNum;
			updateLabel();
            if (isConn == false) {
                isConn = true;
			    ListAlliancesAction.doListApplicantsAction(mPageNum, new AllianceListRequestListener(self));
            }
		}
	}

	/**
	 * 左键按钮回调函数
	 */
	public final void BtnCB_Left() {
		// With an alliance, the left button shows the selected alliance; without one, it opens the
		// search dialog.
		String allianceUid = World.getWorld().userProfile.getAllianceUid();
		if (allianceUid != null && allianceUid.length() != 0) {
			enterUIUnionInfo();
		} else {
			// 查找联盟
			new UIUnionSearch(new InputFinishListener() {
				@Override
				public void inputFinishCB(String inputText) {
					// Empty input is reported as not found without sending a search.
					if (inputText == null || inputText.length() == 0) {
						UI.postMsg("未找到此联盟", 2);
						return;
					}

					SearchElveDor.doSearchElveDor(inputText,
							new NewRequestListener() {

								@Override
								public void requestSccess() {
									// A zero from mData.findAlliance() counts as no match;
									// otherwise the rows are rebuilt from mData.
									if (mData == null
											|| mData.findAlliance() == 0) {
										UI.postMsg("未找到此联盟", 2);
									} else {
										updateListItem();
									}
								}

								@Override
								public void requestFail() {
									UI.postMsg("未找到此联盟", 2);
								}
							});
				}
			}).show();
		}
	}

	/**
	 * 下一页按钮回调函数
	 */
	public final void BtnCB_NextPage() {
		final UIUnionRankList self = this;
		if (isConn == false) {
			// On page 5 of 5, the increment gives 6, updateLabel clamps it back to 5, and page 5
			// is requested again.
			++mPageNum;
			updateLabel();
            if (isConn == false) {
                isConn = true;
			    ListAlliancesAction.doListApplicantsAction(mPageNum, new AllianceListRequestListener(self));
            }

		}

	}

	/**
	 * 右键按钮回调函数
	 */
	public final void BtnCB_Right() {
		String allianceUid = World.getWorld().userProfile.getAllianceUid();
		// With an alliance, this switches to the main alliance UI and closes the list; without
		// one, it opens the selected alliance's info.
		if (allianceUid != null && allianceUid.length() != 0) {
			// 有联盟， 我的联盟
			UIUnionMainUI ui = new UIUnionMainUI();
			ui.show();
			close();
		} else {
			enterUIUnionInfo();
		}
	}

	/**
	 * Shared with AllianceListRequestListener; it is true while a list request is outstanding, and
	 * every request path checks it.
	 */
	boolean isConn = false;

	/**
	 * Fetches mPageNum under the same isConn guard as the paging buttons.
	 */
	protected final void  requestData() {
		if (isConn == false) {
			isConn = true;
			ListAlliancesAction.doListApplicantsAction(mPageNum,
					new AllianceListRequestListener(this));
		}
	}

	/**
	 * 更新Label
	 */
	public final void updateLabel() {
		// The lower bound is applied first and the upper bound second, so if UI.allianceTotalPage
		// is 0 the page ends up as 0, e.g. 1 stays 1 and then becomes 0.
		mPageNum = mPageNum <= 0 ? 1 : mPageNum;
		mPageNum = mPageNum > UI.allianceTotalPage ? UI.allianceTotalPage
				: mPageNum;
		mLabPage.setText(Integer.toString(mPageNum));
	}

	/**
	 * 更新联盟列表显示
	 */
	protected final void updateListItem() {
		// Old rows and their radio buttons are dropped before rebuilding, so the selection
		// handlers only loop over the current buttons.
		if (mList != null) {
			mList.removeAllChildren();
		}
		if (mRadioButtons != null) {
			mRadioButtons.clear();
		}

		// The selection resets to the first row, matching the radio button preselected at the end.
		mSelectedItemIndex = 0;
		if (mData == null || mData.size() == 0) {
			return;
		}
		for (int i = 0; i < mData.size(); i++) {
			final int index = i;
			final X6Component lb1 = super.getReusableTui(TuiUnionRankList.root_lb1);
			Alliance data = mData.get(i);
			if (lb1 != null && data != null) {
				X6Label lb1_lab_guojia = (X6Label) lb1
						.findComponent(TuiUnionRankList.lb1_lab_guojia);
				lb1_lab_guojia.setAnchor(3);
				// The country value serves both for the flag bitmap and as the index into
				// UIConfig.PLAYER_COUNTRY.
				int country = data.getCountry();
				Bitmap flag = UIConfig.getCountryFlag(country);
				if (flag != null) {
					lb1_lab_guojia.setBitmap(flag);
					lb1_lab_guojia.packWithBitmap();
				}
				lb1_lab_guojia.setText(UIConfig.PLAYER_COUNTRY[country]);
				X6Label lb1_lab_lianmengming = (X6Label) lb1
						.findComponent(TuiUnionRankList.lb1_lab_lianmengming);
				lb1_lab_lianmengming.setText(data.getName());

				X6Label lb1_lab_zhugongming = (X6Label) lb1
						.findComponent(TuiUnionRankList.lb1_lab_zhugongming);
				lb1_lab_zhugongming.setText(data.getLeaderName());

				X6Label lb1_lab_dengji = (X6Label) lb1
						.findComponent(TuiUnionRankList.lb1_lab_dengji);
				lb1_lab_dengji.setText(Integer.toString(data.getLevel()));

				X6Label lb1_lab_renshu = (X6Label) lb1
						.findComponent(TuiUnionRankList.lb1_lab_renshu);
				lb1_lab_renshu.setText((Integer.toString(data.getMemberCount())));

				X6Label lb1_lab_shenqing = (X6Label) lb1
						.findComponent(TuiUnionRankList.lb1_lab_shenqing);
				lb1_lab_shenqing.setText("");

				// "最近申请联盟UID"
				String[] selfApplyUid = UI.selfApplyAlliancesUid;
				// A row is marked "已申请" when its uid appears among the user's recent applications;
				// the loop stops at the first match, so earlier blank assignments don't undo it.
				if (selfApplyUid != null && selfApplyUid.length != 0) {
					for (String uid : selfApplyUid) {
						if (data.getUid().equals(uid)) {
							lb1_lab_shenqing.setText("已申请");
							break;
						} else {
							lb1_lab_shenqing.setText("");
						}
					}

				}

			}
			mList.addChild(lb1);
			final X6RadioButton btn = (X6RadioButton) lb1
					.findComponent(TuiUnionRankList.lb1_btn_anniu2);
			mRadioButtons.add(btn);
			final UIUnionRankList self = this;
			// The radio button and the whole row share the same press logic: clear every button,
			// select this one, and store the row's captured index.
			btn.addListener(new ActionAdapter() {
				@Override
				protected void onPressed(MotionEvent event) {
					for (int j = 0; j < self.mRadioButtons.size(); j++) {
						self.mRadioButtons.get(j).setSelected(false);
					}
					btn.setSelected(true);
					self.mSelectedItemIndex = index;
				}
			});
			lb1.addListener(new ActionAdapter() {
				protected void onPressed(MotionEvent event) {
					for (int j = 0; j < self.mRadioButtons.size(); j++) {
						self.mRadioButtons.get(j).setSelected(false);
					}
					btn.setSelected(true);
					self.mSelectedItemIndex = index;
				}
			});
		}
		// The first row is preselected so that the visible state agrees with mSelectedItemIndex =
		// 0.
		if (mRadioButtons != null && mRadioButtons.size() > 0) {
			mRadioButtons.get(0).setSelected(true);
		}
	}

}
