/*
 * Shows a ranking window with four tabs, each backed by a server ranking type; the hero tab adds a
 * strip of four sub-tabs. showPanel builds the widgets through init, opens the window and calls
 * switchBoxRankingList, which rebuilds the title row, list and scrollbar and requests the first
 * 100 entries. updateBoxRankingList later reads cached pages from UserProfileManager.rankArr and
 * turns each Ranking into a row. onLogic watches the tab control and re-runs the rebuild whenever
 * the selected tab changes. Paging state lives in static arrays shared by every instance and
 * indexed by ranking type.
 */
package ui.ranking;

import UIEditor.common.UIGreenButton;
import UIEditor.common.UIStyle;
import UIEditor.friend.UIPlayerCard;
import UIEditor.prize.UIRankingPrize;
import UIEditor.tui.TuiDefault;

import android.graphics.Rect;
import android.graphics.Region;
import android.view.MotionEvent;

import cn.belranex.common.pub.PubConfig;
import cn.belranex.common.util.StringUtils;
import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.Ranking;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import rank.RequestRankingAction;

import sdks.googleanalytics.GoogleAnalysis;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.Tools;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.VallaRel;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.X6RadioButton;
import ui.X6UI;
import ui.common.UI_PanelWithTitle;
import ui.common.UI_RankingButton;
import ui.common.UI_Scrollbar;
import ui.common.UI_TabbedPane;
import ui.common.UI_TextsLabel;
import ui.common.UI_TitleLabel;
import ui.common.UI_YellowShineBox;

public final class UI_Ranking extends UI_PanelWithTitle{
	private UI_TabbedPane tabbedRankingType;
	
	private X6Panel panel;
	private UI_YellowShineBox boxRankingList;
	//排行类型
	private String[] titleRankings = {"征战榜","君主榜","挑战榜","武将榜"};
	
	//列表可见行列数
	private int packetVisibleRow = 4;
	private int packetVisibleColumn = 1;
	private X6Packet packetRankingList;
	/**
	 * Row and spacing sizes come in two sets, one for small screens and one for large screens,
	 * chosen once when the class loads.
	 */
	private static int PACKET_W = EngineConstant.isSmall ? 364 : 608;
	private static int PACKET_H = EngineConstant.isSmall ? 24 : 37;
	private static int PACKET_OFFSET_X = 0;
	private static int PACKET_OFFSET_Y = EngineConstant.isSmall ? 6 : 10;
	/**
	 * Page index and "more pages available" flag per ranking type; switchBoxRankingList indexes
	 * them by tab id, and updateBoxRankingList indexes them by getRankingTypeInt.
	 */
	private static int[] PAGE_INDEX = {0,0,0,0,0,0,0,0};
	private static boolean[] RANKING_REFRESH_FLAG = {true,true,true,true,true,true,true,true};
	
	//详细标题
	private String[] detailedTitles[] = {{"君主","排名","战斗记录","胜率","奖励"},
										 {"君主","排名","级别","","选择"},
										 {"君主","排名","战斗记录","时间","选择"},
										 {"武将","排名","君主","数值","选择"}};
	/**
	 * X offsets of the five header columns, paired by position with each row of detailedTitles.
	 */
	private int[] titleOffsetX = {(EngineConstant.isSmall ? 87 : 142),(EngineConstant.isSmall ? 21 : 34),(EngineConstant.isSmall ? 157 : 263),(EngineConstant.isSmall ? 240 : 404),(EngineConstant.isSmall ? 315 : 535)};
	private UIGreenButton butBrowseCard;
	private UIGreenButton butMyRanking;
	private X6Label labelInstruct;
	private X6Packet warPacket;

	private static UI_Ranking instance;
	
	//武将排行索引
	int hero_index = 0;
	
	public static UI_Ranking getInstance() {
		return instance;
	}

	/**
	 * One server ranking type per tab; only the hero tab has several, picked by hero_index in the
	 * order of the sub-tab buttons.
	 */
	private String[][] typeArr = { { PubConfig.RANKING_TYPE_PVP_WIN }, { PubConfig.RANKING_TYPE_PLAYER_LEVEL },
			{ PubConfig.RANKING_TYPE_TOWER_LEVEL },
			{ PubConfig.RANKING_TYPE_HERO_LEVEL_ATK, PubConfig.RANKING_TYPE_HERO_LEVEL_DEF,
					PubConfig.RANKING_TYPE_HERO_LEVEL_FORCE, PubConfig.RANKING_TYPE_HERO_LEVEL_AGILE } };
	
	/**
	 * Indexed by a ranking's order from 1 to 10; slot 0 is never read because updateBoxRankingList
	 * requires order > 0.
	 */
	private String[] prizeBtnNames = {"","冠军奖励","亚军奖励","季军奖励" ,"第四名奖励","第五名奖励","第六名奖励","第七名奖励","第八名奖励","第九名奖励","第十名奖励"};

	/**
	 * Tabs other than 3 always use their single type. For example, tab 3 with hero_index 2 yields
	 * RANKING_TYPE_HERO_LEVEL_FORCE.
	 */
	private String getRankingType() {
		String rankingType = tabbedRankingType.getSelectedId() != 3 ? typeArr[tabbedRankingType
				.getSelectedId()][0] : typeArr[tabbedRankingType.getSelectedId()][hero_index];
		return rankingType;
	}

	/**
	 * Tabs 0 to 3 map to themselves, tab 4 maps to 8, and any other id maps to 0; the starting
	 * value of 3 is always overwritten.
	 */
	private int getRankingTypeInt() {
		int type = 3;
		if (tabbedRankingType.getSelectedId() < 3) {
			type = tabbedRankingType.getSelectedId();
		} else if (tabbedRankingType.getSelectedId() == 3) {
			type = 3;
		} else if (tabbedRankingType.getSelectedId() == 4) {
			type = 8;
		} else {
			type = 0;
		}
		return type;
	}

	/**
	 * Disposing any earlier panel first lets showPanel call this again without stacking duplicate
	 * widget trees.
	 */
	private void init() {
		if (panel != null) {
			panel.dispose();
			panel = null;
		}
		panel = new X6Panel();
		panel.setBackground(0);
		panel.setSize(getWidth(), getHeight());
		this.addChild(panel);
		panel.setLocation(this, 0, 0, 20);
    	panel.setFlag(0);
    	
    	tabbedRankingType = new UI_TabbedPane();
    	panel.addChild(tabbedRankingType);
    	
    	if (EngineConstant.isSmall) {
    		tabbedRankingType.setLocation(panel, 24, 35, 20);
		} else {
			tabbedRankingType.setLocation(panel, 40, 53, 20);
		}
    	for (int i = 0; i < titleRankings.length; i++) {
    		tabbedRankingType.addTag(titleRankings[i]);
		}
    	
    	int boxW = 660;
    	int boxH = 234;
    	if(EngineConstant.isSmall){
    		boxW = 396;
    		boxH = 156;
    	}
		boxRankingList = new UI_YellowShineBox();
		panel.addChild(boxRankingList);
		boxRankingList.setSize(boxW, boxH);
		boxRankingList.setBackground(UIConfig.newBackgroundBmp);
		if (EngineConstant.isSmall) {
			boxRankingList.moveToCenter(36);
		} else {
			boxRankingList.moveToCenter(54);
		}
		
		butBrowseCard = new UIGreenButton("查看名片",
				BitmapManager.getBitmap("u6_anniu1_3.png"),
				BitmapManager.getBitmap("u6_anniu1_3_1.png"),
				BitmapManager.getBitmap("u6_anniu1_3.png"));
		
		butMyRanking = new UIGreenButton("我的名片",
				BitmapManager.getBitmap("u6_anniu1_3.png"),
				BitmapManager.getBitmap("u6_anniu1_3_1.png"),
				BitmapManager.getBitmap("u6_anniu1_3.png"));
		
		// The own-card button starts hidden and disabled; onLogic reveals it only for tabs 1 and
		// 2.
		butMyRanking.setVisible(false);
		butMyRanking.setEnable(false);
		panel.addChild(butBrowseCard);
		if (EngineConstant.isSmall) {
			butBrowseCard.setLocation(panel, 27, 193, 20);
			panel.addChild(butMyRanking);
			// Both card buttons share the same point but use different anchor values, so each tab
			// shows one or both at that spot.
			butMyRanking.setLocation(panel, 27, 193, 24);
		} else {
			butBrowseCard.setLocation(panel, 46, 290, 20);
			panel.addChild(butMyRanking);
			butMyRanking.setLocation(panel, 46, 290, 24);
		}
		butBrowseCard.addListener(new ActionAdapter() {
			
			@Override
			protected void onReleased(MotionEvent event) {
				
				if (UI_RankingButton.SELECT_RANKING != null) {
					GoogleAnalysis.trackEventFunBtn("排行榜", "查看名片");
					UIPlayerCard.getInstance().initPlayerInfosAndShow(UI_RankingButton.SELECT_RANKING.getUserUid());
				}else {
					UI.postMsg("请选中角色", 2);
				}
				
			}
		});
		butMyRanking.addListener(new ActionAdapter() {
			
			@Override
			protected void onReleased(MotionEvent event) {
				GoogleAnalysis.trackEventFunBtn("排行榜", "我的名片");
				UIPlayerCard.getInstance().initPlayerInfosAndShow(World.getWorld().userProfile.getUid());
			}
		});
		labelInstruct = new X6Label("排行榜每日刷新",20.0F);
		if (EngineConstant.isSmall) {
			labelInstruct.setTextSize(10.0F);
			panel.addChild(labelInstruct);
			// On small screens the hint is centred 13 px above the bottom edge and then nudged 20
			// px to the right.
			labelInstruct.moveToCenter(panel.getHeight() - 13 - labelInstruct.getHeight());
			labelInstruct.setLocation(labelInstruct.getLeft() + 20, labelInstruct.getTop());
		} else {
			panel.addChild(labelInstruct);
			labelInstruct.moveToCenter(panel.getHeight() - 20 - labelInstruct.getHeight());
		}
		labelInstruct.setVisible(false);

		int w = (int)(260 * TuiDefault.scaleX);
		int h = (int)(50 * TuiDefault.scaleY);
		int textSize = 16;
		if(EngineConstant.isSmall){
			textSize = 9;
		}
		// The war-intro box clips to its own bounds and draws its rect in translucent black (alpha
		// 0x99) behind the label children it holds.
		warPacket = new X6Packet(1, 1, 1, w, textSize + 5, 10, 0) {
			@Override
			public void onDraw(VallaRel g) {
				g.saveClip();
				Rect clip = getRect();
				g.canvas.clipRect(clip, Region.Op.INTERSECT);
				g.setColor(0X99000000);
				g.drawRect(getRect());
			}
		};

		panel.addChild(warPacket);
		// Placed 60 scaled pixels left of the hint label and level with the own-card button; its
		// height is set afterwards from the scaled 50.
		warPacket.moveLocation(labelInstruct.getX() - (int)(60 * TuiDefault.scaleX), butMyRanking.getY());
		warPacket.setHeight(h);

		String rankingIntro = Sys.warRankingIntro;
		if(!StringUtils.isNullOrEmpty(rankingIntro)){
			// The intro text is wrapped into lines that fit width w at textSize, and each line
			// becomes its own label in the box.
			List<String> strList = Tools.splitString(rankingIntro, textSize, w);
			for (int i = 0; i < strList.size(); i++) {
				X6Label label = new X6Label(strList.get(i), textSize);
				warPacket.addChild(label);
			}
		}
	}
	
	public UI_Ranking(){
		super(27);
		setTitle("排名");
	}
	
	/**
	 * Creates and initialises the singleton only once; unlike showPanel, it neither opens the
	 * window nor requests data.
	 */
	public static UI_Ranking sharedUI_Ranking(){
		if(instance == null){
			instance = new UI_Ranking();
			instance.init();
		}
		return instance;
	}
	
	/**
	 * Always re-runs init, even on an existing instance, so every call starts from freshly built
	 * widgets and a new request.
	 */
	public static UI_Ranking showPanel(){
		
		if(instance == null){
			instance = new UI_Ranking();
		}
		
		instance.init();
		
		X6UI.sharedUI().addWindow(instance, true);
		instance.switchBoxRankingList();
		return instance;
	}
	
	@Override
	public void onLogic() {
		
		// Visibility rules: the hero tab hides both card buttons and the war intro and shows the
		// hint; tab 0 shows the browse button and the war intro; every other tab shows both card
		// buttons and the hint.
		if (tabbedRankingType.isChanged()) {
			// 切换类别
			if (tabbedRankingType.getSelectedId() == 3) {
				butBrowseCard.setVisible(false);
				butMyRanking.setVisible(false);
				butMyRanking.setEnable(false);
				butBrowseCard.setEnable(false);
				labelInstruct.setVisible(true);
				warPacket.setVisible(false);
				warPacket.setEnable(false);
			}else if(tabbedRankingType.getSelectedId() == 0){
				butBrowseCard.setVisible(true);
				butBrowseCard.setEnable(true);
				butMyRanking.setVisible(false);
				butMyRanking.setEnable(false);
				labelInstruct.setVisible(false);
				warPacket.setVisible(true);
				warPacket.setEnable(true);
			} else {
				butBrowseCard.setVisible(true);
				butMyRanking.setVisible(true);
				butMyRanking.setEnable(true);
				butBrowseCard.setEnable(true);
				labelInstruct.setVisible(true);
				warPacket.setVisible(false);
				warPacket.setEnable(false);
			}
			// The box is cleared before the rebuild because switchBoxRankingList only adds
			// children and removes nothing except the old list and its scrollbar.
			boxRankingList.removeAllChildren();
			switchBoxRankingList();
		}
	}
	
	//切换左边tag面板时对应切换右边排行榜面板
	public void switchBoxRankingList(){
		
		// y is the height of the hero sub-tab strip; on the hero tab the title and list are pushed
		// down by it.
		int y;
		if(EngineConstant.isSmall){
			y = 29;
		}else {
			y = 44;
		}
		
		//标题
		UI_TitleLabel titleLabel;
		
		if(EngineConstant.isSmall){
			titleLabel = new UI_TitleLabel("", boxRankingList.getWidth() - 12);
		} else {
			titleLabel = new UI_TitleLabel("", boxRankingList.getWidth() - 20);
		}
		
		UI_TextsLabel labelTitle = new UI_TextsLabel(detailedTitles[tabbedRankingType.getSelectedId()],titleOffsetX);
		if (EngineConstant.isSmall) {
			labelTitle.setTextSize(12.0F);
		} else {
			labelTitle.setTextSize(20.0F);
		}
		labelTitle.setForeground(0XFFFFE160);
		if(EngineConstant.isSmall){
			labelTitle.setSize(titleLabel.getWidth(), titleLabel.getHeight() - 2);
		}else{
			labelTitle.setSize(titleLabel.getWidth(), titleLabel.getHeight() - 4);
		}
		
		titleLabel.addChild(labelTitle);
		labelTitle.moveToCenter();
		boxRankingList.addChild(titleLabel);
		if (tabbedRankingType.getSelectedId() == 3) {
			titleLabel.moveToCenter(y + 3);
		} else {
			titleLabel.moveToCenter(3);
		}
		
		// The old list is disposed, and the first scrollbar found in the box is removed by its
		// child index so that a new one can be attached to the new list.
		if (packetRankingList != null) {
			packetRankingList.dispose();
			packetRankingList = null;
			X6Component[] allComponents = boxRankingList.getAllComponents();
			for (int i = 0; i < allComponents.length; i++) {
				if (allComponents[i] instanceof UI_Scrollbar) {
					boxRankingList.removeChild(i);
					break;
				}
			}
		}
		
		int row = packetVisibleRow;
		// The hero tab shows one fewer visible row (3 instead of 4) to make room for the sub-tab
		// strip.
		if (tabbedRankingType.getSelectedId() == 3) {
			row = packetVisibleRow - 1;
		}
		packetRankingList = new X6Packet(1, row, packetVisibleColumn, PACKET_W, PACKET_H, PACKET_OFFSET_X, PACKET_OFFSET_Y);
		boxRankingList.addChild(packetRankingList);
		if (tabbedRankingType.getSelectedId() == 3) {
			if (EngineConstant.isSmall) {
				packetRankingList.setLocation(boxRankingList, 3, y + 28, 20);
			} else {
				packetRankingList.setLocation(boxRankingList, 5, y + 42, 20);
			}
		} else {
			if (EngineConstant.isSmall) {
				packetRankingList.setLocation(boxRankingList, 3, 28, 20);
			} else {
				packetRankingList.setLocation(boxRankingList, 5, 42, 20);
			}
		}
		
		// The sub-tab strip is built only while the tab control reports a change.
		if (tabbedRankingType.getSelectedId() == 3 && tabbedRankingType.isChanged()) {
			UI_YellowShineBox pane = new UI_YellowShineBox();
			pane.setSize(boxRankingList.getWidth(), y);
			boxRankingList.addChild(pane);
			pane.moveToCenter(0);
			
			String[] btnStr = { "攻击榜", "防御榜", "体力榜", "智力榜" };

			X6RadioButton[] hotJokeButtons = new X6RadioButton[btnStr.length];
			for (int i = 0; i < hotJokeButtons.length; i++) {
				hotJokeButtons[i] = new X6RadioButton();
				pane.addChild(hotJokeButtons[i]);
			}
			for (int i = 0; i < hotJokeButtons.length; i++) {
				int mx = 66;
				int space = 54;
				if (EngineConstant.isSmall) {
					mx = 39;
					space = 36;
					hotJokeButtons[i].setText(btnStr[i]);
					hotJokeButtons[i].setTextSize(9.0F);
				} else {
					hotJokeButtons[i].setText(btnStr[i]);
					hotJokeButtons[i].setTextSize(16.0F);
				}
				// 设置按钮背景图
				hotJokeButtons[i].setBitmaps(BitmapManager.getBitmap("u6_anniu15-1.png"),
						BitmapManager.getBitmap("u6_anniu16-1.png"),
						BitmapManager.getBitmap("u6_anniu15-1.png"));
				// 将Button的宽高都设置为背景图的宽高
				hotJokeButtons[i].pack();
				if (i == 0) {
					hotJokeButtons[i].setSelected(true);
				}
				// 添加响应
				final int hero_index = i;
				hotJokeButtons[i].addListener(new ActionAdapter() {
					@Override
					protected void onReleased(MotionEvent event) {
						switch (hero_index) {
						case 0:
							GoogleAnalysis.trackEventFunBtn("排行榜", "武将榜/攻击榜");
							break;
						case 1:
							GoogleAnalysis.trackEventFunBtn("排行榜", "武将榜/防御榜");
							break;
						case 2:
							GoogleAnalysis.trackEventFunBtn("排行榜", "武将榜/体力榜");
							break;
						case 3:
							GoogleAnalysis.trackEventFunBtn("排行榜", "武将榜/智力榜");
							break;
						default:
							break;
						}

						UI_Ranking.this.hero_index = hero_index;
						
						switchBoxRankingList();
					}
				});
				
				// 将按钮定位到指定位置
				hotJokeButtons[i].setLocation(pane, (hotJokeButtons[i].getWidth() + space) * i + mx, 0, 6);
			}
		}
		
		UI_Scrollbar vScrollbar = new UI_Scrollbar();
		boxRankingList.addChild(vScrollbar);
		vScrollbar.setHeight(packetRankingList.getHeight());
		// The scrollbar sits 15 px right of the list, matches its height and is bound to it so
		// scrolling the list moves the slider.
		vScrollbar.setLocation(packetRankingList.getRight() + 15, packetRankingList.getY());
		packetRankingList.setSlider(vScrollbar);
		
		// Every switch restarts the type at page 0 with more pages assumed, clears the selected
		// row (which the browse-card button reads), and requests entries 0 to 100.
		RANKING_REFRESH_FLAG[tabbedRankingType.getSelectedId()] = true;
		PAGE_INDEX[tabbedRankingType.getSelectedId()] = 0;
		UI_RankingButton.SELECT_RANKING = null;
		RequestRankingAction.doRequestRankingAction(getRankingType(), 0, 100, true);
	}
	
	public void updateBoxRankingList(){
		
		switch (tabbedRankingType.getSelectedId()) {
		case 4: //军团排名
			UI.postMsg("军团排名暂未开启", 2);
			break;
			
		default:
			// Pages are cached per ranking type, with hero_index + 1 as the sub-type key, and
			// mapped by page number; if the current page has not arrived yet, the method does
			// nothing.
			HashMap<Integer, Ranking[]> map = UI.getMap(UserProfileManager.rankArr, getRankingTypeInt(), hero_index + 1);
			
			int page = PAGE_INDEX[getRankingTypeInt()];
			Ranking[] rankings = map.get(page);
			if (rankings == null) {
				return;
			}
			
			int lengths = rankings.length;
			
			// Further pages stop once a page holds fewer than 100 entries or the pages loaded
			// reach Sys.rankingRowNum. For example, with rankingRowNum 300 on page 2, (2+1)*100 =
			// 300 clears the flag.
			if (lengths < 100 || (PAGE_INDEX[getRankingTypeInt()] + 1) * 100 == Sys.rankingRowNum) {
				RANKING_REFRESH_FLAG[getRankingTypeInt()] = false;
			}
			
			// Default column positions; tabs 0 and 2 replace them with their own positions inside
			// the loop.
			int[] columnWidth = {52,165,284,427};
			if (EngineConstant.isSmall) {
				columnWidth = new int[]{31, 99, 170, 256};
			}
			for (int i = 0; i < lengths; i++) {
				int width = 608;
				int height = 540;
				if (EngineConstant.isSmall) {
					width = 364;
					height = 324;
				}
				Ranking ranking = rankings[i];
				
				SimpleDateFormat dateFormat;
				Calendar calendar;
				String temp;
				UI_RankingButton rankingCom;
				switch (tabbedRankingType.getSelectedId()) {
				case 0: //征战榜
					if (EngineConstant.isSmall) {
						columnWidth = new int[]{31,99,191, 256};
						
					} else {
						columnWidth = new int[]{52,165,319, 427};
					}

					X6Label panel = new X6Label();
					panel.setBackground(0);

					final Ranking rk = ranking;

					// The rank shown is page*100+1+i, so page 1 with i = 4 shows 105. The record
					// reads val wins and other-val losses, and the rate uses integer division with
					// other treated as 1 when it is zero. For example, val 30 and other 40 give
					// wins 30, losses 10, and 75%.
					final UI_RankingButton com = new UI_RankingButton(width, height ,ranking, columnWidth, new String[]{"" + (page * 100 + 1 + i),ranking.getName(),"胜利" + ranking.getVal() + "失败" + (ranking.getOther() - ranking.getVal()), ranking.getVal() * 100 / (ranking.getOther() > 0 ? ranking.getOther():1) + "%" }){
						
						@Override
						public void onTouch(MotionEvent event) {
							super.onTouch(event);
							// After the row handles the touch itself, the event is passed two
							// levels up so the enclosing container also receives it.
							getParent().getParent().onTouch(event);
						}

						@Override
						public void setStatus(int status) {
							// Each row button is wrapped in its own label, so selecting one
							// searches the grandchildren of the component two levels up and
							// deselects the first other selected radio button it finds, keeping a
							// single selection across rows.
							if (status == 1) {
								X6Component[] components = getParent().getParent()
										.getAllComponents();
								boolean find = false;
								for (int i = 0; i != components.length; ++i) {
									X6Component[] cs = components[i].getAllComponents();
									for (int j = 0; j != cs.length; ++j) {
										X6Component c = cs[j];
										if (c != this && c instanceof X6RadioButton) {
											if (((X6RadioButton) c).getStatus() == 1) {
												((X6RadioButton) c).setStatus(0);
												find = true;
												break;
											}
										}
									}
									if (find) {
										break;
									}
								}
							}
							super.setStatus(status);
						};
						
					};
					
					panel.setSize(com.getWidth(), com.getHeight());
					com.getSelectLabel().setVisible(false);
					panel.addChild(com);
					com.setLocation(panel, 0, 0, 20);
					
					// Ranks 1 to 10 get a prize button over the row; clicking it selects the row
					// and opens the prize view for that rank.
					if (ranking.getOrder() > 0 && ranking.getOrder() < prizeBtnNames.length) {
						String prizeName = prizeBtnNames[ranking.getOrder()];
						X6Button prizeButton = new X6Button(BitmapManager.getBitmap("u6_anniu16_1.png"), BitmapManager.getBitmap("u6_anniu16_2.png"), BitmapManager.getBitmap("u6_anniu16_1.png"));
						UIStyle.setButtonStyle(prizeButton, prizeName, EngineConstant.isSmall ? 12 : 20);
						prizeButton.setSize(BitmapManager.getBitmap("u6_anniu16_1.png").getWidth(), BitmapManager.getBitmap("u6_anniu16_1.png").getHeight());
						prizeButton.setLocation(panel, 0, 0, 24);
						panel.addChild(prizeButton);
						prizeButton.setOnClickListener(new X6Component.OnClickListener() {
							
							@Override
							public void onClick() {
								com.setStatus(1);
								UIRankingPrize.getInstance().show(rk.getOrder());
							}
						});
					}

					com.setForeground(0XFFFFE160);
					packetRankingList.addChild(panel);
					break;
				case 1: //君主榜
					rankingCom = new UI_RankingButton(width, height ,ranking, columnWidth, new String[]{"" + (page * 100 + 1 + i),ranking.getName(),ranking.getVal() + "",(("") + "") });
					rankingCom.setForeground(0XFFFFE160);
					packetRankingList.addChild(rankingCom);
					break;
				case 2: //挑战榜
					if (EngineConstant.isSmall) {
						columnWidth = new int[]{31, 99, 185, 256};
					} else {
						columnWidth = new int[]{52, 165, 309, 427};
					}
					dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					calendar = Calendar.getInstance();
					// Here other holds a timestamp in milliseconds, shown as a date in the
					// device's default time zone.
					calendar.setTimeInMillis(ranking.getOther());
					temp = dateFormat.format(calendar.getTime());
					rankingCom = new UI_RankingButton(width, height ,ranking, columnWidth, new String[]{"" + (page * 100 + 1 + i),ranking.getName(),ranking.getVal() + "层", temp });
					rankingCom.setForeground(0XFFFFE160);
					packetRankingList.addChild(rankingCom);
					break;
				case 3: //武将榜
					int temp2 = 0;
					
					// The value column shows the stat matching the selected sub-tab: attack,
					// defence, force or agility, in that order; any other index leaves it at 0.
					switch (hero_index) {
					case 0:
						temp2 = ranking.getAtk();
						break;
					case 1:
						temp2 = ranking.getDef();
						break;
					case 2:
						temp2 = ranking.getForce();
						break;
					case 3:
						temp2 = ranking.getAgile();
						break;
					}
					
					String string = "index = " + i + " page= " + page + " getRankingTypeInt()" + getRankingTypeInt() + " getRankingType()" + getRankingType();
					rankingCom = new UI_RankingButton(width, height ,ranking, columnWidth, new String[]{"" + (page * 100 + 1 + i), ranking.getHeroName(), ranking.getName(), temp2 + "" });
					rankingCom.setForeground(0XFFFFE160);
					packetRankingList.addChild(rankingCom);
					break;
				case 4:// 军团排名
					rankingCom = new UI_RankingButton(width, height ,ranking, columnWidth, new String[]{"" + (page * 100 + 1 + i),ranking.getName(),ranking.getVal() + "",ranking.getOther() + "" });
					rankingCom.setForeground(0XFFFFE160);
					packetRankingList.addChild(rankingCom);
					break;
				default:
					break;
				}
			}
			break;
		}
	}
}
