/*
 * Shows a singleton "名将谱" hero-catalogue window that lists heroes in a scrollable grid, grouped
 * under four country tabs. showPanel rebuilds the inner panel, the grid, the scrollbar and the
 * buttons on every call. On the first call it also fills the static hero cache from the HeroName
 * item specs. It then selects the player's own country tab. Every tab selection runs changePanel,
 * which filters the cache by country into list and refills the grid with UI_SearchLordHead cells.
 */
package UIEditor.uihero;

import UIEditor.common.UIGreenButton;

import com.dorrano.items.spec.ItemBase;

import gameEngine.EngineConstant;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.util.ArrayList;

import model.item.itemspec.cn.x6game.gamedesign.hero.HeroName;

import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Component;
import ui.X6Image;
import ui.X6Packet;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_PanelWithTitle;
import ui.common.UI_Scrollbar;
import ui.common.UI_SearchLordHead;
import ui.common.UI_TabbedPane;
import ui.common.UI_YellowShineBox;

/**
 * 名将谱
 */
public final class UIHeroBook extends UI_PanelWithTitle {
	/**
	 * Created on the first showPanel call and reused afterwards, so the window keeps its state
	 * between openings.
	 */
	private static UIHeroBook instance = null;
	private UI_Scrollbar scroll;
	X6Packet packetSearchResult;
	private X6Panel panel;
	private UI_TabbedPane tab;
	/**
	 * Tab order matches the ids 0 to 3 that changePanel maps to 魏, 蜀, 吴 and 群.
	 */
	private String[] TABS = new String[] { "魏国", "蜀国", "吴国", "群雄" };
	/**
	 * Both lists are static and shared by every instance: listHeroes caches all listed heroes, and
	 * list holds only the current tab's subset, cleared on each changePanel.
	 */
	private static ArrayList<String[]> list;
	private static ArrayList<String[]> listHeroes;

	public UIHeroBook() {
		super(-1);
		if (listHeroes == null) {
			listHeroes = new ArrayList<String[]>();
		}
		if (list == null) {
			list = new ArrayList<String[]>();
		}
		// Cell size is read here so showPanel and changePanel can size the grid before any cell is
		// drawn.
		packetCellW = BitmapManager.getBitmap("u6_kuang14.png").getWidth();
		packetCellH = BitmapManager.getBitmap("u6_kuang14.png").getHeight();
	}

	public static UIHeroBook showPanel() {
		if (instance == null) {
			instance = new UIHeroBook();
		}
		UIHeroBook panel = instance;
		// Disposing the previous inner panel drops the old grid, buttons and tabs before new ones
		// are built, so repeated openings do not stack components.
		if (panel.panel != null) {
			panel.panel.dispose();
			panel.panel = null;
		}
		panel.panel = new X6Panel();
		panel.panel.setBackground(0);
		panel.panel.setFlag(0);
		panel.panel.setSize(panel.getWidth(), panel.getHeight());
		panel.addChild(panel.panel);
		panel.panel.setLocation(panel, 0, 0, 20);
		panel.setTitle("名将谱");
		{
			UI_YellowShineBox box = new UI_YellowShineBox();
			box.setBackground(UIConfig.newBackgroundBmp);
			if (EngineConstant.isSmall) {
				box.setSize(393, 133);
				panel.panel.addChild(box);
				box.moveToCenter(44);
			} else {

				box.setSize(656, 233);
				panel.panel.addChild(box);
				box.moveToCenter(55);
			}
			X6Image image = new X6Image(UIConfig.newBackgroundFigure1);
			box.addChild(image);
			image.setLocation(box, 0, 0, 3);
			image.setScaleOfImage(1.5f);

			if (EngineConstant.isSmall) {
				// Small screens pass 4 and 8 as the last two arguments and large screens pass 8
				// and 12; changePanel repeats the same arguments when it has to create the grid
				// itself.
				panel.packetSearchResult = new X6Packet(1, 2, 5, panel.packetCellW, panel.packetCellH, 4, 8);
				box.addChild(panel.packetSearchResult);
				panel.packetSearchResult.setLocation(box, 18, 9, 20);
			} else {
				panel.packetSearchResult = new X6Packet(1, 2, 5, panel.packetCellW, panel.packetCellH, 8, 12);
				box.addChild(panel.packetSearchResult);
				panel.packetSearchResult.setLocation(box, 30, 14, 20);
			}
			panel.scroll = new UI_Scrollbar();
			box.addChild(panel.scroll);
			if (EngineConstant.isSmall) {
				panel.scroll.setLocation(box, panel.packetSearchResult.getWidth() + 21, 9, 20);
				panel.packetSearchResult.setSlider(panel.scroll);
				panel.scroll.setHeight(panel.packetCellH * 2);
			} else {

				panel.scroll.setLocation(box, panel.packetSearchResult.getWidth() + 55, 14, 20);
				panel.packetSearchResult.setSlider(panel.scroll);
				panel.scroll.setHeight(panel.packetCellH * 2 + 12);
			}

			int x = 50;
			int y = 292;
			if (EngineConstant.isSmall) {
				x = 30;
				y = 181;
			}
			int selectColor = -7776;
			UIGreenButton button = new UIGreenButton("查看", BitmapManager.getBitmap("u6_anniu1_3.png"),
					BitmapManager.getBitmap("u6_anniu1_3_1.png"), BitmapManager.getBitmap("u6_anniu1_3.png"));
			panel.panel.addChild(button);
			button.setLocation(panel.panel, x, y, 20);
			if (EngineConstant.isSmall) {
				button.setTextSize(16);
			} else {
				button.setTextSize(30);
			}
			button.setForeground(selectColor);
			button.setOnClickListener(new X6Component.OnClickListener() {
				@Override
				public final void onClick() {
					// Scans every grid cell, and each selected head that has a lord name passes
					// its full hero array to UIHeroInfo and shows it.
					X6Component[] lordHeads = panel.packetSearchResult.getAllComponents();
					for (int i = 0; i < lordHeads.length; i++) {
						if (lordHeads[i] instanceof UI_SearchLordHead) {
							UI_SearchLordHead temp = (UI_SearchLordHead) lordHeads[i];
							if (temp.isSelect() && temp.getLordName() != null) {
								UIHeroInfo.getInstance().setHeroInfos(temp.getStrArrs());
								UIHeroInfo.show();
							}
						}
					}
				}
			});
			UIGreenButton button1 = new UIGreenButton("返回", BitmapManager.getBitmap("u6_anniu1_3.png"),
					BitmapManager.getBitmap("u6_anniu1_3_1.png"), BitmapManager.getBitmap("u6_anniu1_3.png"));
			panel.panel.addChild(button1);
			if (EngineConstant.isSmall) {
				button1.setLocation(panel.panel, x + 271, y, 20);
			} else {

				button1.setLocation(panel.panel, x + 453, y, 20);
			}
			// The back button reuses the close button's first listener, so it runs the same action
			// as closing the window.
			button1.addListener(panel.getCloseBtn().getListeners().get(0));

			// Runs only while the static cache is empty, so the spec list is scanned once and
			// later openings reuse the result.
			if (listHeroes.isEmpty()) {
				ArrayList<ItemBase> heros = UserProfileManager.getItemSpecList("HeroName");
				int size = heros.size();
				for (int i = 0; i < size; i++) {
					HeroName heroSpec = (HeroName) heros.get(i);
					// Skips specs whose famous value is from 1 to 99. Specs with 0, 100 or more,
					// or a negative value stay in the list.
					if (heroSpec.getIsFamous() > 0 && heroSpec.getIsFamous() < 100) {
						continue;
					}
					int countryId = 1;
					try {
						// The country is read from the digit at index 9 of the id. For example,
						// '3' gives 吴, and any other digit gives 群. A short or non-numeric id
						// throws here and leaves the default of 1, which gives 魏.
						countryId = Integer.parseInt(heroSpec.getId().substring(9, 10));
					} catch (Exception e) {
					}
					String country = "";
					switch (countryId) {
						case 1:
							country = "魏";
							break;
						case 2:
							country = "蜀";
							break;
						case 3:
							country = "吴";
							break;
						default:
							country = "群";
							break;
					}
					String description = heroSpec.getDescription();
					String career = heroSpec.getCareerId() + "";
					String growth = heroSpec.getGrowth() + "";
					String id = heroSpec.getId();
					// 武将名，头像，所属阵营，武将描述，武将职业，武将成长，武将ID
					String[] hero = new String[] { heroSpec.getName(), "u6_touxiang" + heroSpec.getIcon() + ".png", country, description,
							career, growth, id };
					listHeroes.add(hero);
				}
			}
			int country = World.getWorld().userProfile.getCountry();
			// Overriding setSelectedId makes every tab switch, whether clicked or set in code,
			// rebuild the grid.
			panel.tab = new UI_TabbedPane() {
				@Override
				public final void setSelectedId(int id) {
					super.setSelectedId(id);
					panel.changePanel(id);
				}
			};
			for (int i = 0; i < panel.TABS.length; i++) {
				panel.tab.addTag(panel.TABS[i]);
			}
			if (EngineConstant.isSmall) {
				panel.tab.setLocation(panel.panel, 30, 33, 0);
			} else {

				panel.tab.setLocation(panel.panel, 30, 50, 0);
			}
			panel.panel.addChild(panel.tab);
			// Country numbers start at 1 and tab ids start at 0, so country 2 selects tab 1 (蜀).
			// The override has already called changePanel, and the explicit call after it clears
			// and refills the grid again, which leaves the same contents.
			panel.tab.setSelectedId(country - 1);
			panel.changePanel(country - 1);
		}
		X6UI.sharedUI().addWindow(instance, true);
		return instance;
	}

	/**
	 * Any id outside 0 to 3 falls back to 魏.
	 */
	protected final void changePanel(int id) {
		String country = "";
		switch (id) {
			case 0:
				country = "魏";
				break;
			case 1:
				country = "蜀";
				break;
			case 2:
				country = "吴";
				break;
			case 3:
				country = "群";
				break;
			default:
				country = "魏";
				break;
		}
		// Clearing list and the grid first keeps cells from earlier tabs from piling up.
		list.clear();
		if (packetSearchResult != null) {
			packetSearchResult.removeAllChildren();
		}
		for (int i = 0; i < listHeroes.size(); i++) {
			// Matches by contains on the single-character country label stored at index 2.
			if (listHeroes.get(i)[2].contains(country)) {
				list.add(listHeroes.get(i));
			}
		}
		// Creates the grid if it is missing, using the same size arguments as showPanel and
		// linking it to the scrollbar.
		if (this.packetSearchResult == null) {
			if (EngineConstant.isSmall) {
				this.packetSearchResult = new X6Packet(1, 2, 5, this.packetCellW, this.packetCellH, 4, 8);
			} else {
				this.packetSearchResult = new X6Packet(1, 2, 5, this.packetCellW, this.packetCellH, 8, 12);
			}
			this.packetSearchResult.setSlider(scroll);
		}
		int size = list.size();
		for (int i = 0; i < size; i++) {
			UI_SearchLordHead lordHead;
			if (i < list.size()) {
				String[] hero = list.get(i);
				lordHead = new UI_SearchLordHead(hero[0], hero[1], hero[2], hero);
			} else {
				lordHead = new UI_SearchLordHead(null, null, null, null);
			}

			this.packetSearchResult.addChild(lordHead);

		}
		// Resizes the scrollbar to the refilled grid height.
		this.scroll.setHeight(this.packetSearchResult.getHeight());
	}

	/** 格子的宽度 */
	private int packetCellW;

	/** 格子的高度 */
	private int packetCellH;

	@Override
	public final void onLogic() {

	}

}
