package UIEditor.union;

import UIEditor.common.UIStyle;
import UIEditor.friend.UIPlayerCard;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import VelnoLia.AllowApplicantsAction;
import VelnoLia.ListApplicantsAction;
import VelnoLia.NewRequestListener;
import VelnoLia.RefuseApplicantsAction;

import galdaVan.AllianceApplicant;

import android.view.MotionEvent;

import gameEngine.UI;

import java.util.ArrayList;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6Packet;
import ui.X6RadioButton;
import ui.common.UI_Scrollbar;

/**
 * Approval tab: lists pending applicants with multi-select, and lets the user refuse, accept, or
 * open one applicant's player card.
 */
public final class UIUnionApprove extends UIBase{
	
	DataUnionApplication mData;
	X6Packet mList;
	
	ArrayList<X6RadioButton> mRadioButtons = null;
	ArrayList<X6RadioButton> mSelected;
	
	public UIUnionApprove(TuiManager tuiManager) {
		onCreate(tuiManager);
		super.init(TuiUnionChamber.root_yishitingneirong2);
		X6Component fatherRoot = getTuiManager().getChild(0);
		// Centered horizontally on the parent, with the vertical offset scaled for the screen.
		mTui.setLocation(fatherRoot, fatherRoot.getWidth() / 2 - mTui.getWidth() / 2, (int)(118 * TuiDefault.scaleY), 20);
		final UIUnionApprove approve = this;
		mData = new DataUnionApplication();
		
		X6Button btn_jujue = (X6Button) mTui.findComponent(TuiUnionChamber.yishitingneirong2_btn_jujue);
		X6Button btn_tongyi = (X6Button) mTui.findComponent(TuiUnionChamber.yishitingneirong2_btn_tongyi);
		X6Button btn_wanjiamingpian = (X6Button) mTui.findComponent(TuiUnionChamber.yishitingneirong2_btn_wanjiamingpian);
		
		if(btn_jujue != null) {
			UIStyle.setButtonStyle(btn_jujue, "拒绝", 30);
		}
		
		if(btn_tongyi != null) {
			UIStyle.setButtonStyle(btn_tongyi, "同意", 30);
		}
		
		if(btn_wanjiamingpian != null) {
			UIStyle.setButtonStyle(btn_wanjiamingpian, "玩家名片", 30);
		}
		
		// On success the list is rebuilt from UI.cardApplications, which is read after the
		// request; the same rebuild is repeated in each success handler below.
		btn_jujue.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent event) {
				super.onReleased(event);;
				// A null result means nothing selected, the capacity check failed, or the list was
				// out of sync, so no request is sent.
				final String selectedMembers = approve.getSelectedMembers();
				if(selectedMembers != null) {
					RefuseApplicantsAction.doRefuseApplicantsAction(selectedMembers, new NewRequestListener() {
						
						@Override
						public void requestSccess() {
							if(mList != null) {
								mList.removeAllChildren();
							}
							if(mRadioButtons != null) {
								mRadioButtons.clear();
							}
							if(mSelected != null) {
								mSelected.clear();
							}
							if(mData != null) {
								// Rows are rebuilt in list order, so row i, radio button i and
								// applicant i must stay aligned; other handlers rely on that index
								// match.
								int size = UI.cardApplications == null ? 0 : UI.cardApplications.size();
								for(int i = 0;i < size ;i ++) {
									X6Component reusableTui = getReusableTui(TuiUnionChamber.root_item_shenpi);
									AllianceApplicant itemData = UI.cardApplications == null?null:UI.cardApplications.get(i);
									if(reusableTui != null && itemData != null) {
										X6Label lab_mingcheng = (X6Label) reusableTui.findComponent(TuiUnionChamber.item_shenpi_lab_mingcheng);
										lab_mingcheng.setText(itemData.getName());
										X6Label lab_dengji1 = (X6Label) reusableTui.findComponent(TuiUnionChamber.item_shenpi_lab_dengji1);
										lab_dengji1.setText(Integer.toString(itemData.getLevel()));
										X6Label lab_zhanli = (X6Label) reusableTui.findComponent(TuiUnionChamber.item_shenpi_lab_zhanli);
										lab_zhanli.setText(Integer.toString(itemData.getBattlePower()));
									}
									// The row is added even when its data was null, in which case
									// its labels keep whatever the reused component held.
									mList.addChild(reusableTui);
									final X6RadioButton btn_anniu1 = (X6RadioButton) reusableTui.findComponent(TuiUnionChamber.item_shenpi_btn_anniu1);
									mRadioButtons.add(btn_anniu1);
									btn_anniu1.addListener(new ActionAdapter() {
										@Override
										protected void onReleased(MotionEvent event) {
											// Compares by reference, so it only matches the button
											// object created for this row.
											boolean isExsits = false;
											for(X6RadioButton rb : mSelected) {
												if(rb == btn_anniu1) {
													isExsits = true;
												}
											}
											if(isExsits) {
												btn_anniu1.setSelected(false);
												mSelected.remove(btn_anniu1);
											}else {
												btn_anniu1.setSelected(true);
												mSelected.add(btn_anniu1);
											}
											X6Button btn_wanjiamingpian = (X6Button) mTui.findComponent(TuiUnionChamber.yishitingneirong2_btn_wanjiamingpian);
											// The player card shows one applicant, so that button
											// is disabled and grayed whenever more than one row is
											// selected.
											if(mSelected.size() > 1) {
												btn_wanjiamingpian.setEnable(false);
												btn_wanjiamingpian.setGray(true);
											} else {
												btn_wanjiamingpian.setEnable(true);
												btn_wanjiamingpian.setGray(false);
											}
										}
									});
									// Tapping anywhere on the row toggles the same selection as
									// tapping its radio button.
									reusableTui.addListener(new ActionAdapter() {
										@Override
										protected void onReleased(MotionEvent event) {
											boolean isExsits = false;
											for(X6RadioButton rb : mSelected) {
												if(rb == btn_anniu1) {
													isExsits = true;
												}
											}
											if(isExsits) {
												btn_anniu1.setSelected(false);
												mSelected.remove(btn_anniu1);
											}else {
												btn_anniu1.setSelected(true);
												mSelected.add(btn_anniu1);
											}
											X6Button btn_wanjiamingpian = (X6Button) mTui.findComponent(TuiUnionChamber.yishitingneirong2_btn_wanjiamingpian);
											if(mSelected.size() > 1) {
												btn_wanjiamingpian.setEnable(false);
												btn_wanjiamingpian.setGray(true);
											} else {
												btn_wanjiamingpian.setEnable(true);
												btn_wanjiamingpian.setGray(false);
											}
										}
									});
								}
							}
						}
						
						@Override
						public void requestFail() {
						}
					});
				}
			}
		});
		
		// Accepting mirrors refusing: the selected uids go to the server and the list is rebuilt
		// from the refreshed applications on success.
		btn_tongyi.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent event) {
				super.onReleased(event);;
				final String selectedMembers = approve.getSelectedMembers();
				if(selectedMembers != null) {
					AllowApplicantsAction.doAllowApplicantsAction(selectedMembers, new NewRequestListener() {
						@Override
						public void requestSccess() {
							if(mList != null) {
								mList.removeAllChildren();
							}
							if(mRadioButtons != null) {
								mRadioButtons.clear();
							}
							if(mSelected != null) {
								mSelected.clear();
							}
							if(mData != null) {
								int size = UI.cardApplications == null ? 0 : UI.cardApplications.size();
								for(int i = 0;i < size ;i ++) {
									X6Component reusableTui = getReusableTui(TuiUnionChamber.root_item_shenpi);
									AllianceApplicant itemData = UI.cardApplications == null?null:UI.cardApplications.get(i);
									if(reusableTui != null && itemData != null) {
										X6Label lab_mingcheng = (X6Label) reusableTui.findComponent(TuiUnionChamber.item_shenpi_lab_mingcheng);
										lab_mingcheng.setText(itemData.getName());
										X6Label lab_dengji1 = (X6Label) reusableTui.findComponent(TuiUnionChamber.item_shenpi_lab_dengji1);
										lab_dengji1.setText(Integer.toString(itemData.getLevel()));
										X6Label lab_zhanli = (X6Label) reusableTui.findComponent(TuiUnionChamber.item_shenpi_lab_zhanli);
										lab_zhanli.setText(Integer.toString(itemData.getBattlePower()));
									}
									mList.addChild(reusableTui);
									final X6RadioButton btn_anniu1 = (X6RadioButton) reusableTui.findComponent(TuiUnionChamber.item_shenpi_btn_anniu1);
									mRadioButtons.add(btn_anniu1);
									btn_anniu1.addListener(new ActionAdapter() {
										@Override
										protected void onReleased(MotionEvent event) {
											boolean isExsits = false;
											for(X6RadioButton rb : mSelected) {
												if(rb == btn_anniu1) {
													isExsits = true;
												}
											}
											if(isExsits) {
												btn_anniu1.setSelected(false);
												mSelected.remove(btn_anniu1);
											}else {
												btn_anniu1.setSelected(true);
												mSelected.add(btn_anniu1);
											}
											X6Button btn_wanjiamingpian = (X6Button) mTui.findComponent(TuiUnionChamber.yishitingneirong2_btn_wanjiamingpian);
											if(mSelected.size() > 1) {
												btn_wanjiamingpian.setEnable(false);
												btn_wanjiamingpian.setGray(true);
											} else {
												btn_wanjiamingpian.setEnable(true);
												btn_wanjiamingpian.setGray(false);
											}
										}
									});
									reusableTui.addListener(new ActionAdapter() {
										@Override
										protected void onReleased(MotionEvent event) {
											boolean isExsits = false;
											for(X6RadioButton rb : mSelected) {
												if(rb == btn_anniu1) {
													isExsits = true;
												}
											}
											if(isExsits) {
												btn_anniu1.setSelected(false);
												mSelected.remove(btn_anniu1);
											}else {
												btn_anniu1.setSelected(true);
												mSelected.add(btn_anniu1);
											}
											X6Button btn_wanjiamingpian = (X6Button) mTui.findComponent(TuiUnionChamber.yishitingneirong2_btn_wanjiamingpian);
											if(mSelected.size() > 1) {
												btn_wanjiamingpian.setEnable(false);
												btn_wanjiamingpian.setGray(true);
											} else {
												btn_wanjiamingpian.setEnable(true);
												btn_wanjiamingpian.setGray(false);
											}
										}
									});
								}
							}
						}
						@Override
						public void requestFail() {
						}
					});
				}
			}
		});
		
		btn_wanjiamingpian.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent event) {
				super.onReleased(event);;
				// Starts at -1 so that after the loop it holds the index of the first selected
				// button; with several selected only the first counts.
				int selectedIndex = -1;
				boolean isContains = false;
				for(X6RadioButton rb : mRadioButtons) {
					selectedIndex ++;
					if(rb.isSelected()) {
						isContains = true;
						break;
					}
				}
				String select_uid = null;
				if(isContains) {
					int roleCount = UI.cardApplications == null ? 0 : UI.cardApplications.size();
					// Guards against the buttons and the application list being out of step.
					if(selectedIndex >= 0 && selectedIndex < roleCount) {
							AllianceApplicant applicant = UI.cardApplications == null ? null : UI.cardApplications.get(selectedIndex);
							select_uid = applicant == null ? null : applicant.getPlayerUid();
					}
				}
				if(select_uid == null || select_uid.length() == 0) {
					UI.postMsg("请先选择玩家", 2);
				} else {
					UIPlayerCard.getInstance().initPlayerInfosAndShow(select_uid);
				}
			}
		});
		
		// The old scrollbar from the layout is swapped for a new UI_Scrollbar that takes its
		// height, position and name, so later lookups by that name find the new one.
		UI_Scrollbar oldScrollBar = (UI_Scrollbar) mTui.findComponent(TuiUnionChamber.yishitingneirong2_silder);
		UI_Scrollbar scrollBar = new UI_Scrollbar();
		mTui.removeChild(oldScrollBar);
		mTui.addChild(scrollBar);
		scrollBar.setHeight(oldScrollBar.getHeight());
		scrollBar.setLocation(oldScrollBar.getX(), oldScrollBar.getY());
		scrollBar.setName(TuiUnionChamber.yishitingneirong2_silder);
		mList = (X6Packet) mTui.findComponent(TuiUnionChamber.yishitingneirong2_shenpiliebiao);
		mList.setSlider(scrollBar);
		mList.removeAllChildren();
		// Both lists must exist before the first request returns, because the success handler adds
		// to them.
		if(mRadioButtons == null) {
			mRadioButtons = new ArrayList<X6RadioButton>();
		}
		if(mSelected == null) {
			mSelected = new ArrayList<X6RadioButton>();
		}
		ListApplicantsAction.doListApplicantsAction(new NewRequestListener() {
			@Override
			public void requestSccess() {
				if(mList != null) {
					mList.removeAllChildren();
				}
				if(mRadioButtons != null) {
					mRadioButtons.clear();
				}
				if(mSelected != null) {
					mSelected.clear();
				}
				if(mData != null) {
					int size = UI.cardApplications == null ? 0 : UI.cardApplications.size();
					for(int i = 0;i < size ;i ++) {
						X6Component reusableTui = getReusableTui(TuiUnionChamber.root_item_shenpi);
						AllianceApplicant itemData = UI.cardApplications == null?null:UI.cardApplications.get(i);
						if(reusableTui != null && itemData != null) {
							X6Label lab_mingcheng = (X6Label) reusableTui.findComponent(TuiUnionChamber.item_shenpi_lab_mingcheng);
							lab_mingcheng.setText(itemData.getName());
							X6Label lab_dengji1 = (X6Label) reusableTui.findComponent(TuiUnionChamber.item_shenpi_lab_dengji1);
							lab_dengji1.setText(Integer.toString(itemData.getLevel()));
							X6Label lab_zhanli = (X6Label) reusableTui.findComponent(TuiUnionChamber.item_shenpi_lab_zhanli);
							lab_zhanli.setText(Integer.toString(itemData.getBattlePower()));
						}
						mList.addChild(reusableTui);
						final X6RadioButton btn_anniu1 = (X6RadioButton) reusableTui.findComponent(TuiUnionChamber.item_shenpi_btn_anniu1);
						mRadioButtons.add(btn_anniu1);
						btn_anniu1.addListener(new ActionAdapter() {
							@Override
							protected void onReleased(MotionEvent event) {
								boolean isExsits = false;
								for(X6RadioButton rb : mSelected) {
									if(rb == btn_anniu1) {
										isExsits = true;
									}
								}
								if(isExsits) {
									btn_anniu1.setSelected(false);
									mSelected.remove(btn_anniu1);
								}else {
									btn_anniu1.setSelected(true);
									mSelected.add(btn_anniu1);
								}
								X6Button btn_wanjiamingpian = (X6Button) mTui.findComponent(TuiUnionChamber.yishitingneirong2_btn_wanjiamingpian);
								if(mSelected.size() > 1) {
									btn_wanjiamingpian.setEnable(false);
									btn_wanjiamingpian.setGray(true);
								} else {
									btn_wanjiamingpian.setEnable(true);
									btn_wanjiamingpian.setGray(false);
								}
							}
						});
						reusableTui.addListener(new ActionAdapter() {
							@Override
							protected void onReleased(MotionEvent event) {
								boolean isExsits = false;
								for(X6RadioButton rb : mSelected) {
									if(rb == btn_anniu1) {
										isExsits = true;
									}
								}
								if(isExsits) {
									btn_anniu1.setSelected(false);
									mSelected.remove(btn_anniu1);
								}else {
									btn_anniu1.setSelected(true);
									mSelected.add(btn_anniu1);
								}
								X6Button btn_wanjiamingpian = (X6Button) mTui.findComponent(TuiUnionChamber.yishitingneirong2_btn_wanjiamingpian);
								if(mSelected.size() > 1) {
									btn_wanjiamingpian.setEnable(false);
									btn_wanjiamingpian.setGray(true);
								} else {
									btn_wanjiamingpian.setEnable(true);
									btn_wanjiamingpian.setGray(false);
								}
							}
						});
					}
				}
			}
			@Override
			public void requestFail() {
			}
		});
	}
	
	/**
	 * Returns the selected applicants' uids joined with '@', or null when there is no selection or
	 * accepting them would exceed the alliance capacity.
	 */
	private String getSelectedMembers() {
		String result = null;
		int size = UI.cardApplications == null ? 0 : UI.cardApplications.size();
		// When the row count differs from the application count, a reload is started; it is
		// asynchronous, so this call still reads the current buttons.
		if(size != mRadioButtons.size()) {
			ListApplicantsAction.doListApplicantsAction(new NewRequestListener() {
				@Override
				public void requestSccess() {
					if(mList != null) {
						mList.removeAllChildren();
					}
					if(mRadioButtons != null) {
						mRadioButtons.clear();
					}
					if(mSelected != null) {
						mSelected.clear();
					}
					if(mData != null) {
						int size = UI.cardApplications == null ? 0 : UI.cardApplications.size();
						for(int i = 0;i < size ;i ++) {
							X6Component reusableTui = getReusableTui(TuiUnionChamber.root_item_shenpi);
							AllianceApplicant itemData = UI.cardApplications == null?null:UI.cardApplications.get(i);
							if(reusableTui != null && itemData != null) {
								X6Label lab_mingcheng = (X6Label) reusableTui.findComponent(TuiUnionChamber.item_shenpi_lab_mingcheng);
								lab_mingcheng.setText(itemData.getName());
								X6Label lab_dengji1 = (X6Label) reusableTui.findComponent(TuiUnionChamber.item_shenpi_lab_dengji1);
								lab_dengji1.setText(Integer.toString(itemData.getLevel()));
								X6Label lab_zhanli = (X6Label) reusableTui.findComponent(TuiUnionChamber.item_shenpi_lab_zhanli);
								lab_zhanli.setText(Integer.toString(itemData.getBattlePower()));
							}
							mList.addChild(reusableTui);
							final X6RadioButton btn_anniu1 = (X6RadioButton) reusableTui.findComponent(TuiUnionChamber.item_shenpi_btn_anniu1);
							mRadioButtons.add(btn_anniu1);
							btn_anniu1.addListener(new ActionAdapter() {
								@Override
								protected void onReleased(MotionEvent event) {
									boolean isExsits = false;
									for(X6RadioButton rb : mSelected) {
										if(rb == btn_anniu1) {
											isExsits = true;
										}
									}
									if(isExsits) {
										btn_anniu1.setSelected(false);
										mSelected.remove(btn_anniu1);
									}else {
										btn_anniu1.setSelected(true);
										mSelected.add(btn_anniu1);
									}
									X6Button btn_wanjiamingpian = (X6Button) mTui.findComponent(TuiUnionChamber.yishitingneirong2_btn_wanjiamingpian);
									if(mSelected.size() > 1) {
										btn_wanjiamingpian.setEnable(false);
										btn_wanjiamingpian.setGray(true);
									} else {
										btn_wanjiamingpian.setEnable(true);
										btn_wanjiamingpian.setGray(false);
									}
								}
							});
							reusableTui.addListener(new ActionAdapter() {
								@Override
								protected void onReleased(MotionEvent event) {
									boolean isExsits = false;
									for(X6RadioButton rb : mSelected) {
										if(rb == btn_anniu1) {
											isExsits = true;
										}
									}
									if(isExsits) {
										btn_anniu1.setSelected(false);
										mSelected.remove(btn_anniu1);
									}else {
										btn_anniu1.setSelected(true);
										mSelected.add(btn_anniu1);
									}
									X6Button btn_wanjiamingpian = (X6Button) mTui.findComponent(TuiUnionChamber.yishitingneirong2_btn_wanjiamingpian);
									if(mSelected.size() > 1) {
										btn_wanjiamingpian.setEnable(false);
										btn_wanjiamingpian.setGray(true);
									} else {
										btn_wanjiamingpian.setEnable(true);
										btn_wanjiamingpian.setGray(false);
									}
								}
							});
						}
					}
				}
				
				@Override
				public void requestFail() {
				}
			});
		}
		if((UI.cardApplications == null ? 0 : UI.cardApplications.size()) != 0 && mRadioButtons != null) {
			String temp = "";
			int selectedSize = 0;
			int index = -1;
			for(X6RadioButton rb : mRadioButtons) {
				index ++;
				if(rb.isSelected()) {
					selectedSize ++;
					// Applicant found by the button's position; this assumes the list still has at
					// least as many entries as there are buttons.
					AllianceApplicant applicant = UI.cardApplications == null ? null : UI.cardApplications.get(index);
					temp += applicant.getUid() + "@";
				}
			}
			// Free slots are capacity minus current members; for example 50 - 48 = 2, so three
			// selected applicants are rejected. The check also applies when refusing.
			if(selectedSize > DataUnionCard.getAllianceMemberCount() - DataUnionCard.getMemberCount()) {
				UI.postMsg("联盟人数将超过上限，请重新选择", 2);
			}else {
				if(temp != null && temp.length() > 0) {
					// Drops the trailing '@' from the last uid.
					result = temp.substring(0, temp.length() - 1);
				}
			}
		}
		return result;
	}
}
