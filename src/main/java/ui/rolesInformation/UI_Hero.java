/*
 * Builds and refreshes a singleton hero detail panel. The upper box (box1) shows the selected
 * hero's portrait, name, level, experience percentage, attributes and a dismiss button. The lower
 * box (box2) is rebuilt for the selected tab: equipment slots, strengthening or advancement.
 * onLogic compares tab.getSelectedId() with the static LAST_TAB_SELECT_INDEX and rebuilds box2
 * only when they differ, then refreshes the consumable counts of the strengthen and advance tabs
 * on each call. The public update methods rewrite capsule texts and the hero box after an action,
 * and they use widgets that the matching tab created, so that tab must have been built first.
 */
package ui.rolesInformation;

import android.view.MotionEvent;

import cn.belranex.common.hero.HeroConfig;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.util.Vector;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.item.PlayerItem;
import model.item.itemspec.cn.x6game.gamedesign.hero.Hero;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.item.itemspec.cn.x6game.gamedesign.pub.ExpSet;
import model.user.UserProfile;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.common.UI_CapsuleRadioButton;
import ui.common.UI_EquipButton;
import ui.common.UI_MsgDialog;
import ui.common.UI_NormalButton;
import ui.common.UI_PanelWithTitle;
import ui.common.UI_TabbedPane;
import ui.common.UI_TextsCapsule;
import ui.common.UI_TextsLabel;
import ui.common.UI_TitleLabel;
import ui.common.UI_YellowShineBox;

/**
 * Keeps one live instance in the static field instance, and the close button clears it; the
 * constructor passes 19 to the titled-panel superclass.
 */
public final class UI_Hero extends UI_PanelWithTitle {

    /**
     * Each size has a small-screen value and a large-screen value chosen by
     * EngineConstant.isSmall, the same switch that picks every coordinate pair in this class.
     */
    private static int Hero_Label_W = EngineConstant.isSmall ? 55 : 92;
    private static int Hero_Label_H = EngineConstant.isSmall ? 26 : 39;

    /**
     * Captions for equipment, strengthening and advancement, in the order of onLogic's cases 0, 1
     * and 2.
     */
    private static String[] HERO_TABBE = new String[] { "装备", "强化", "进阶" };
    /**
     * Read from World once when the class is initialised, so it holds whichever profile existed at
     * that moment.
     */
    private static UserProfile up = World.getWorld().userProfile;

    /**
     * Static, so it outlives the panel instance. Each new panel resets it to -1, so onLogic builds
     * box2 for the first selected tab.
     */
    private static int LAST_TAB_SELECT_INDEX = 0;

    /**
     * Set to null by the close button's listener, so the next getInstance call builds a new panel.
     */
    private static UI_Hero instance;

    /**
     * Creates the panel lazily; after a close the reference is null again, so a new panel is
     * returned and its constructor resets LAST_TAB_SELECT_INDEX to -1.
     */
    public static UI_Hero getInstance() {
        if (instance == null)
            instance = new UI_Hero();
        return instance;
    }

    // 面板
    private X6Panel panel = null;
    // 武将形象相关
    private X6Label[] labelHerosImg = null;

    // 选择的武将
    public PlayerHero playerHeroSelect;

    int Index = 0;

    private UI_YellowShineBox box1 = null;
    private UI_YellowShineBox boxDes;// 进阶描述
    private UI_YellowShineBox box2 = null;
    private UI_YellowShineBox box3 = null;
    private UI_TabbedPane tab;

    /**
     * Five equipment slot buttons for tab 0, replaced each time that tab is rebuilt.
     */
    private UI_EquipButton[] equipButs;

    // 管理器类
    UserProfileManager upm = World.getWorld().userProfileManager;
    /**
     * Holds the player's stacks of whichever consumable was looked up last; only element 0's count
     * is read, and an empty list shows as 0.
     */
    Vector<PlayerItem> itemBook;
    /**
     * Level cap taken from HeroConfig.HERO_UPGRADE_LEVELS for the hero's current upgrade count,
     * shown in boxDes.
     */
    int levelLimit;

    /**
     * Created when tab 1 or tab 2 is built and null until then; the update methods call setTexts
     * on them without a null check.
     */
    private UI_TextsCapsule strengthenCapsule, advancedCapsule;
    /**
     * Three entries each: item name, required amount, owned amount, in the column order of the
     * header labels above the capsules.
     */
    private String[] textsStreng, textsAdvanced;
    /**
     * Name of the ExpendItem-3 spec, stored by updateTextStreng and reused as the first column by
     * updateGrowItem and updateStrengthItem.
     */
    private String strengthen;

    private X6Packet heroPackets = null;

    /**
     * Storing -1 makes the first onLogic call differ from any selected id, so box2 is built for
     * the tab that starts selected.
     */
    public UI_Hero() {

        super(19);
        LAST_TAB_SELECT_INDEX = -1;

        getCloseBtn().setName("武将面板_关闭");
        // Releasing the close button only drops the singleton reference; a later getInstance
        // builds a fresh panel.
        getCloseBtn().addListener(new ActionAdapter() {
            protected void onReleased(MotionEvent event) {
                instance = null;
            }
        });
    };

    /**
     * 显示武将的信息
     * 
     * @param playerHero
     */
    private void updateHeroInforBox(final PlayerHero playerHero) {

        // Fills box1 with the hero's portrait, texts and dismiss button, so box1 must already
        // exist; each call creates new labels and capsules and adds them to box1.
        final Hero hero = UserProfileManager.getHeroFromPlayerHero(playerHero);

        // 武将头像相关
        if (labelHerosImg == null) {
            // 武将框 武将形象
            labelHerosImg = new X6Label[3];
        }

        // Index 0 is the frame, index 1 the portrait, and index 2 the career icon; the portrait
        // file name uses the hero's icon number, so icon 7 gives u6_touxiang7.png.
        labelHerosImg[0] = new X6Label(BitmapManager.getBitmap("u6_kuang54.png"));
        labelHerosImg[1] = new X6Label(BitmapManager.getBitmap("u6_touxiang" + playerHero.getIcon() + ".png")); // 武将头像
        labelHerosImg[2] = new X6Label(BitmapManager.getBitmap(HeroConfig.getCareerIconStr(hero.getCareerId())));

        for (int i = 0; i < labelHerosImg.length; i++) {
            if (i == 0) {
                box1.addChild(labelHerosImg[i]);
                if (EngineConstant.isSmall) {
                    labelHerosImg[i].setLocation(box1, 9, 5, 20);
                } else {
                    labelHerosImg[i].setLocation(box1, 15, 8, 20);
                }

            } else if (i == 1) {
                // The portrait is a child of the frame rather than of box1, so moveToCenter
                // centres it inside the frame.
                labelHerosImg[0].addChild(labelHerosImg[i]); // 把武将添加到武将框容器中
                labelHerosImg[i].moveToCenter();
            } else if (i == 2) {
                box1.addChild(labelHerosImg[i]);
                if (EngineConstant.isSmall) {
                    labelHerosImg[2].setLocation(box1, 73, 59, 20);
                } else {
                    labelHerosImg[2].setLocation(box1, 123, 89, 20);
                }

            }
        }
        // Column offsets for each row: row 0 holds one text (the name), and rows 1 and 2 hold a
        // label and a value; the small-screen values replace the whole table.
        int[][] xs3 = { { 80 }, { 52, 106 }, { 52, 106 } };
        if (EngineConstant.isSmall) {
            xs3 = new int[][] { { 48 }, { 31, 63 }, { 31, 63 } };
        }

        // The experience spec key is built from the level, so level 12 looks up "ExpSet-2-12"; its
        // getExp is the divisor for the percentage.
        ExpSet expSet = (ExpSet) UserProfileManager.getItemSpec("ExpSet-2-" + playerHero.getLevel());
        // Integer percentage with the multiplication first: 150 exp of 600 gives 15000/600 = 25%,
        // whereas dividing first would truncate to 0.
        String[][] textsCapsule3 = { { playerHero.getName() }, { "等级", "" + playerHero.getLevel() },
                { "经验", "" + playerHero.getExp() * 100 / expSet.getExp() + "%" } };
        for (int i = 0; i < 3; i++) {
            UI_TextsCapsule textsCapsule;
            if (EngineConstant.isSmall) {
                textsCapsule = new UI_TextsCapsule(96, 8,
                        BitmapManager.getBitmap("u6_kuang16.png"), xs3[i], textsCapsule3[i]);
            } else {
                textsCapsule = new UI_TextsCapsule(160, 8,
                        BitmapManager.getBitmap("u6_kuang16.png"), xs3[i], textsCapsule3[i]);
            }
            box1.addChild(textsCapsule);
            if (EngineConstant.isSmall) {
                // Rows are stacked by capsule height times the row index, with a top margin of 2
                // (small) or 3 (large) pixels.
                textsCapsule.setLocation(box1, 90, textsCapsule.getHeight() * i + 2, 20);
            } else {
                textsCapsule.setLocation(box1, 150, textsCapsule.getHeight() * i + 3, 20);

            }
            textsCapsule.setTextType(UIConfig.TEXT_BORDER_PARAMS);
            textsCapsule.setForeground(0xffffe1a0);
            textsCapsule.setFlag(0);

        }
        // Four column offsets for label, value, label, value.
        int[] xs4 = { 26, 88, 172, 234 };
        if (EngineConstant.isSmall) {
            xs4 = new int[] { 15, 52, 103, 140 };
        }

        // Row 0 holds base values and row 1 extra values, shown as "base(+extra)"; by the labels
        // below, index 0 is attack, 1 intelligence, 2 defence and 3 stamina, so base 120 with
        // extra 15 shows "120(+15)".
        int[][] bsattr = UserProfileManager.getHeroBaseAndExtraAttr(playerHero);
        String[][] textsCapsule4 = { { "攻击",
                bsattr[0][0] + "(+" + bsattr[1][0] + ")", "防御",
                bsattr[0][2] + "(+" + bsattr[1][2] + ")" }, {
                "智力", bsattr[0][1] + "(+" + bsattr[1][1] + ")", "体力",
                bsattr[0][3] + "(+" + bsattr[1][3] + ")" }, {
                "成长", playerHero.getGrowth() + "", "健康", playerHero.getHealth() + "" } };
        for (int i = 0; i < 3; i++) {
            UI_TextsCapsule textsCapsule;
            if (EngineConstant.isSmall) {
                textsCapsule = new UI_TextsCapsule(180, 8,
                        BitmapManager.getBitmap("u6_kuang16.png"), xs4, textsCapsule4[i]);
            } else {
                textsCapsule = new UI_TextsCapsule(300, 8,
                        BitmapManager.getBitmap("u6_kuang16.png"), xs4, textsCapsule4[i]);
            }
            box1.addChild(textsCapsule);
            if (EngineConstant.isSmall) {
                // These rows start at y 77 (small) or 116 (large), below the portrait and name
                // rows, and are centred horizontally in box1.
                textsCapsule.moveToCenter(textsCapsule.getHeight() * i + 77);
                textsCapsule.setTextType(UIConfig.TEXT_BORDER_PARAMS);
                textsCapsule.setTextSize(9);
            } else {
                textsCapsule.moveToCenter(textsCapsule.getHeight() * i + 116);
                textsCapsule.setTextType(UIConfig.TEXT_BORDER_PARAMS);
                textsCapsule.setTextSize(16);
            }
            textsCapsule.setForeground(0xffffe1a0);
            textsCapsule.setFlag(0);

        }

        UI_NormalButton dismiss = new UI_NormalButton("解雇");
        // The checks run in order and stop at the first one that blocks, posting its message; the
        // equipment check is reached only when no status check applied, and the confirmation
        // dialog appears only when no check blocks.
        dismiss.addListener(new ActionAdapter() {
            protected void onReleased(MotionEvent event) {
                boolean dismissHero = false;
                int heroStatus = playerHero.getStatus();
                UserProfileManager upm = World.getWorld().userProfileManager;

                // Status 5 posts the training message; status 3, or isHeroInWar returning true,
                // posts the battle message; status 6 posts the challenge message.
                if (heroStatus == 5) {
                    // 修炼的武将不能被解雇
                    UI.postMsg("不能解雇处于修炼状态的武将");
                } else if (heroStatus == 3 || UserProfileManager.isHeroInWar(playerHero)) {
                    // 处于战斗状态的武将不能被解雇
                    UI.postMsg("不能解雇处于战斗状态的武将");
                } else if (heroStatus == 6 || UserProfileManager.isHeroInWar(playerHero)) { // 处于挑战状态的武将不能被解雇
                    UI.postMsg("不能解雇处于挑战状态的武将");
                } else if (upm.isHeroHaveEquipments(playerHero)) {
                    // 武将身上有装备的不能被解雇
                    UI.postMsg("解雇之前请先卸载武将身上的装备");
                } else {
                    // 只有在非修炼和非出征状态下且武将身上没有装备的情况才能被解雇
                    dismissHero = true;
                }

                if (dismissHero == true) {
                    // 二次确定
                    String message = "解雇后,武将将从武将列表中删除,确定要将" + playerHero.getName() + "删除吗?";
                    // Releasing the confirmation button disposes its parent, which is the dialog
                    // that showPanel builds around it.
                    final UI_NormalButton btnDismiss = new UI_NormalButton("解雇武将");

                    btnDismiss.addListener(new ActionAdapter() {
                        protected void onReleased(MotionEvent event) {
                            btnDismiss.getParent().dispose();
                        }
                    });
                    // The dialog gets a title, a message that names the hero, and btnDismiss as
                    // its action button.
                    UI_MsgDialog.showPanel("解雇武将", message, btnDismiss);
                }
            }
        });
        box1.addChild(dismiss);
        if (EngineConstant.isSmall) {
            dismiss.setLocation(box1, 120, 153, 20);
        } else {
            dismiss.setLocation(box1, 200, 230, 20);
        }
    }

    /**
     * Re-reads upm from World, looks up the ExpendItem-3 stacks and spec, and saves the spec name
     * in strengthen; the owned count comes from the first stack or is 0. The capsule is updated
     * only if it exists, so a call before tab 1 is built just prepares textsStreng for the
     * capsule's constructor.
     */
    private void updateTextStreng(PlayerHero playerHeroSelect) {
        upm = World.getWorld().userProfileManager;
        itemBook = upm.getPlayerItemByItemId("ExpendItem-3");
        Item item = (Item) UserProfileManager.getItemSpec("ExpendItem-3");
        strengthen = item.getName();
        int itemNum;
        if (itemBook.size() > 0) {
            itemNum = itemBook.get(0).getNumber();
        } else {
            itemNum = 0;
        }
        textsStreng = new String[] { strengthen, UI.getGrowthNum(playerHeroSelect) + "", itemNum + "" };
        if (strengthenCapsule != null) {
            strengthenCapsule.setTexts(textsStreng);
        }
    }

    /**
     * Rebuilds box2 for a newly selected tab, then refreshes the counts for tab 1 or 2; it relies
     * on tab, box2 and playerHeroSelect being set.
     */
    public void onLogic() {
        // A rebuild happens only when the selection changes; because the constructor stores -1,
        // the first call always rebuilds.
        if (LAST_TAB_SELECT_INDEX != tab.getSelectedId()) {
            LAST_TAB_SELECT_INDEX = tab.getSelectedId();
            int tabId = tab.getSelectedId();
            PlayerHero playerHero = playerHeroSelect;
            switch (tabId) {
            // 装备页面
            case 0: {
                // Clearing box2 first lets a tab switch replace the previous tab's widgets instead
                // of adding to them.
                box2.removeAllChildren();

                // 添加装备按钮
                PlayerItem[] playerItems = upm.getEquipments(playerHero);
                // 新按钮
                equipButs = new UI_EquipButton[5];
                // Slot i shows playerItems[i] when the hero has that many entries, and null (an
                // empty slot) otherwise; for example, 3 entries leave slots 3 and 4 empty.
                for (int i = 0; i < equipButs.length; i++) {
                    PlayerItem zbItem = null;

                    // 存在装备时，提取装备信息
                    if (i < playerItems.length) {
                        zbItem = playerItems[i];
                    }

                    if (equipButs[i] == null) {
                        equipButs[i] = new UIHeroClosure6(this, zbItem, i, playerHero, i);
                        if (i == 1) {
                            equipButs[i].setName("武将面板_装备_武器");
                        }
                        box2.addChild(equipButs[i]);
                    } else {
                        equipButs[i].setPlayerItem(zbItem);
                    }
                    // Slot 0 is centred at the top, and slots 1 to 4 sit in two columns below it.
                    if (i == 0) {
                        if (EngineConstant.isSmall) {
                            equipButs[i].moveToCenter(2);
                        } else {
                            equipButs[i].moveToCenter(3);
                        }
                    } else {

                        if (EngineConstant.isSmall) {
                            // The 93-pixel column step is scaled by 480/800 in integer math from
                            // left to right: even i gives -93*480 = -44640, /800 = -55, so x = 61,
                            // and odd i gives x = 6. Rows use 76*320/480 = 50, so y is 52 for
                            // slots 1 and 2 and 102 for slots 3 and 4.
                            equipButs[i].setLocation(box2,
                                    6 - ((i % 2) - 1) * 93 * 480 / 800,
                                    (i / 3) * 76 * 320 / 480 + 52,
                                    20);
                        } else {
                            // Odd slots go to x 10 and even slots to x 10 + 93 = 103; slots 1 and
                            // 2 sit at y 78, and slots 3 and 4 at y 154 because i/3 is 1.
                            equipButs[i].setLocation(box2, 10 - (((i % 2) - 1) * 93), (i / 3) * 76 + 78,
                                    20);
                        }

                    }

                }

                UI_NormalButton unloadBtn = new UI_NormalButton("卸下");
                box2.addChild(unloadBtn);
                if (EngineConstant.isSmall) {
                    unloadBtn.moveToCenter(154);
                } else {
                    unloadBtn.moveToCenter(232);

                }
                // 点击事件
                unloadBtn.addListener(new UIHeroClosure7(this, playerHero));
            }
                break;
            // 强化页面
            case 1: {
                box2.removeAllChildren();

                // 强化的标题
                UI_TitleLabel titleStreng = new UI_TitleLabel("", 180);
                if (EngineConstant.isSmall) {
                    titleStreng.setWidth(108);
                    box2.addChild(titleStreng);
                    titleStreng.moveToCenter(3);
                } else {
                    box2.addChild(titleStreng);
                    titleStreng.moveToCenter(5);
                }

                UI_TextsLabel texts = null;
                if (EngineConstant.isSmall) {
                    texts = new UI_TextsLabel(new String[] { "需要物品", "数量", "现有" },
                            new int[] { 5, 58, 80 });
                } else {
                    texts = new UI_TextsLabel(new String[] { "需要物品", "数量", "现有" },
                            new int[] { 9, 93, 134 });
                }
                // Sizing the header to the title lets moveToCenter(0) lay it over the title, and
                // its offsets roughly match the capsule columns below.
                texts.setSize(titleStreng.getWidth(), titleStreng.getHeight());
                titleStreng.addChild(texts);
                texts.moveToCenter(0);
                if (EngineConstant.isSmall) {
                    texts.setTextSize(9);
                } else {
                    texts.setTextSize(18);

                }
                texts.setForeground(0xffffe1a0);
                // This must run before the capsule is constructed, because the capsule is built
                // from the textsStreng array this call fills.
                updateTextStreng(playerHero);
                if (EngineConstant.isSmall) {
                    strengthenCapsule = new UI_TextsCapsule(108, 8,
                            BitmapManager.getBitmap("u6_kuang16.png"), new int[] { 33, 69, 91 }, textsStreng);
                } else {
                    strengthenCapsule = new UI_TextsCapsule(180, 8,
                            BitmapManager.getBitmap("u6_kuang16.png"), new int[] { 50, 110, 153 }, textsStreng);
                }
                box2.addChild(strengthenCapsule);
                if (EngineConstant.isSmall) {
                    strengthenCapsule.moveToCenter(30);
                    strengthenCapsule.setTextSize(8);
                } else {
                    strengthenCapsule.moveToCenter(46);
                    strengthenCapsule.setTextSize(14);
                }
                strengthenCapsule.setTextType(UIConfig.TEXT_BORDER_PARAMS);

                // 武将属性单选按钮
                final UI_CapsuleRadioButton HeroAttRadioBtn;
                HeroAttRadioBtn = new UI_CapsuleRadioButton(
                        EngineConstant.isSmall ? 79 : 132, EngineConstant.isSmall ? -22
                                : -34);
                UI_CapsuleRadioButton HeroGrowRadioBtn = new UI_CapsuleRadioButton(
                        EngineConstant.isSmall ? 79 : 132, EngineConstant.isSmall ? -22
                                : -34);

                // 单选按钮的文本
                X6Label HeroAttLabel = new X6Label("强化属性", EngineConstant.isSmall ? 9.0F : 18.0F);
                HeroAttLabel.setSize(HeroAttRadioBtn.getWidth(), HeroAttRadioBtn.getHeight());
                HeroAttLabel.setForeground(0xffffe1a0);
                HeroAttLabel.setFlag(0);
                HeroAttRadioBtn.addChild(HeroAttLabel);
                HeroAttLabel.setAnchor(3);
                HeroAttLabel.moveToCenter();

                // 单选按钮的文本
                X6Label HeroGrowthLabel = new X6Label("强化成长",
                        EngineConstant.isSmall ? 9.0F
                                : 18.0F);
                HeroGrowthLabel.setFlag(0);
                HeroGrowthLabel.setSize(HeroGrowRadioBtn.getWidth(), HeroGrowRadioBtn.getHeight());
                HeroGrowthLabel.setForeground(0xffffe1a0);
                HeroGrowRadioBtn.addChild(HeroGrowthLabel);
                HeroGrowthLabel.setAnchor(3);
                HeroGrowthLabel.moveToCenter();

                // Only the growth button is placed in box2, and it starts selected.
                box2.addChild(HeroGrowRadioBtn);
                if (EngineConstant.isSmall) {
                    HeroGrowRadioBtn.setLocation(box2, 25, 58, 20);
                } else {
                    HeroGrowRadioBtn.setLocation(box2, 42, 126, 20);
                }
                HeroGrowRadioBtn.setSelected(true);

                UI_NormalButton enhanceBtn = new UI_NormalButton("强化");
                box2.addChild(enhanceBtn);
                if (EngineConstant.isSmall) {
                    enhanceBtn.moveToCenter(153);
                } else {
                    enhanceBtn.moveToCenter(230);
                }
                // 点击事件
                enhanceBtn.addListener(new UIHeroClosure5(this, playerHero, HeroGrowRadioBtn));
            }
                break;
            // 进阶页面
            case 2: {
                box2.removeAllChildren();

                // 进阶的标题
                UI_TitleLabel titleAdvanced;
                if (EngineConstant.isSmall) {
                    titleAdvanced = new UI_TitleLabel("", 108);
                } else {
                    titleAdvanced = new UI_TitleLabel("", 180);
                }
                box2.addChild(titleAdvanced);
                if (EngineConstant.isSmall) {
                    titleAdvanced.moveToCenter(3);
                } else {
                    titleAdvanced.moveToCenter(5);
                }
                UI_TextsLabel texts = null;
                if (EngineConstant.isSmall) {
                    texts = new UI_TextsLabel(new String[] { "需要物品", "数量", "现有" },
                            new int[] { 5, 55, 80 });
                } else {
                    texts = new UI_TextsLabel(new String[] { "需要物品", "数量", "现有" },
                            new int[] { 9, 93, 134 });

                }
                texts.setSize(titleAdvanced.getWidth(), titleAdvanced.getHeight());
                titleAdvanced.addChild(texts);
                texts.moveToCenter(0);
                if (EngineConstant.isSmall) {
                    texts.setTextSize(9);
                } else {
                    texts.setTextSize(18);
                }
                texts.setForeground(0xffffe1a0);
                // Same rule as the strengthen tab: the first stack's count of ExpendItem-2, or 0
                // when the player has none.
                itemBook = upm.getPlayerItemByItemId("ExpendItem-2");
                Item itemAd = (Item) UserProfileManager.getItemSpec("ExpendItem-2");
                // 显示物品数量默认0
                int itemNum;
                if (itemBook.size() > 0) {
                    itemNum = itemBook.get(0).getNumber();
                } else {
                    itemNum = 0;
                }

                // The advance capsule shows the spec name, the amount from UI.getUpgradeNum and
                // the owned count.
                textsAdvanced = new String[] { itemAd.getName(),
                        UI.getUpgradeNum(playerHero) + "", itemNum + "" };
                if (EngineConstant.isSmall) {
                    advancedCapsule = new UI_TextsCapsule(108, 8,
                            BitmapManager.getBitmap("u6_kuang16.png"), new int[] { 34, 66, 91 }, textsAdvanced);
                } else {
                    advancedCapsule = new UI_TextsCapsule(180, 8,
                            BitmapManager.getBitmap("u6_kuang16.png"), new int[] { 58, 110, 153 },
                            textsAdvanced);
                }
                box2.addChild(advancedCapsule);

                if (EngineConstant.isSmall) {
                    advancedCapsule.moveToCenter(30);
                    advancedCapsule.setTextSize(9);
                } else {
                    advancedCapsule.moveToCenter(46);
                    advancedCapsule.setTextSize(14);
                }
                advancedCapsule.setTextType(UIConfig.TEXT_BORDER_PARAMS);

                // 进阶详细说明
                boxDes = new UI_YellowShineBox();
                boxDes.setBackground(0xff1f120b);
                if (EngineConstant.isSmall) {
                    boxDes.setSize(box2.getWidth(), 73);
                    box2.addChild(boxDes);
                    boxDes.moveToCenter(60);
                } else {
                    boxDes.setSize(box2.getWidth(), 110);
                    box2.addChild(boxDes);
                    boxDes.moveToCenter(90);
                }

                // Below 3 upgrades the text shows HERO_UPGRADE_LEVELS[count], so 0 upgrades reads
                // entry 0; at 3 or more it shows the level-100 message, so the index read stays
                // within 0 to 2.
                if (playerHero.getUpgradeTimes() < 3) {
                    levelLimit = HeroConfig.HERO_UPGRADE_LEVELS[playerHero.getUpgradeTimes()];
                    boxDes.setText("消耗进阶卷轴，武将突破" + levelLimit + "级限制",
                            UIConfig.TEXT_BORDER_PARAMS);
                } else {
                    boxDes.setText("武将等级上限100，无需进阶。", UIConfig.TEXT_BORDER_PARAMS);
                }

                UI_NormalButton advanceBtn = new UI_NormalButton("进阶");
                box2.addChild(advanceBtn);
                if (EngineConstant.isSmall) {
                    advanceBtn.moveToCenter(153);
                } else {
                    advanceBtn.moveToCenter(230);
                }
                // 点击事件
                advanceBtn.addListener(new UIHeroClosure4(this));
            }
                break;
            }
        }
        // Runs on each call, not only after a rebuild, so the strengthen and advance counts follow
        // inventory changes; tab 0 gets no refresh here.
        if (1 == tab.getSelectedId()) {
            updateTextStreng(playerHeroSelect);
        } else if (2 == tab.getSelectedId()) {
            // 更新进阶物品

            // 消耗品
            PlayerHero playerHero = playerHeroSelect;
            upm = World.getWorld().userProfileManager;
            itemBook = upm.getPlayerItemByItemId("ExpendItem-2");
            Item itemAd = (Item) UserProfileManager.getItemSpec("ExpendItem-2");
            // 显示物品数量默认0
            int itemNumLevel;
            if (itemBook.size() > 0) {
                itemNumLevel = itemBook.get(0).getNumber();
            } else {
                itemNumLevel = 0;
            }
            // 提取消耗品信息

            textsAdvanced = new String[] { itemAd.getName(), UI.getUpgradeNum(playerHero) + "",
                    itemNumLevel + "" };
            if (advancedCapsule != null) {

                advancedCapsule.setTexts(textsAdvanced);
            }
        }
    }
    /**
     * Recounts the ExpendItem-3 stacks, rebuilds textsStreng with UI.getGrowthNum, redraws the
     * hero box so the new growth value appears, and then sets the capsule texts. It requires tab 1
     * to have been built, because strengthenCapsule is dereferenced directly and strengthen comes
     * from updateTextStreng.
     */
    public void updateGrowItem() {
        // 消耗品
        upm = World.getWorld().userProfileManager;
        itemBook = upm.getPlayerItemByItemId("ExpendItem-3");

        int itemNumLevel;
        if (itemBook.size() > 0) {
            itemNumLevel = itemBook.get(0).getNumber();
        } else {
            itemNumLevel = 0;
        }

        // 提取消耗品信息
        textsStreng = new String[] { strengthen, UI.getGrowthNum(playerHeroSelect) + "", itemNumLevel + "" };

        // 更新武将成长

        updateHeroInforBox(playerHeroSelect);

        // 更新文本
        strengthenCapsule.setTexts(textsStreng);

    }

    /**
     * Uses the same branch as the tab 2 build to rewrite the level-cap text; it requires boxDes,
     * which only tab 2 creates.
     */
    public void updateHeroUpgrade() {

        if (playerHeroSelect.getUpgradeTimes() < 3) {
            levelLimit = HeroConfig.HERO_UPGRADE_LEVELS[playerHeroSelect.getUpgradeTimes()];
            boxDes.setText("消耗进阶卷轴，武将突破" + levelLimit + "级限制", UIConfig.TEXT_BORDER_PARAMS);
        } else {
            boxDes.setText("武将等级上限100，无需进阶。", UIConfig.TEXT_BORDER_PARAMS);
        }
    }

    /**
     * Counts the ExpendItem-4 stacks and pairs them with UI.getStrengthNum, keeping the name saved
     * in strengthen by the last updateTextStreng call. It redraws the hero box so that changed
     * attributes show, and it requires strengthenCapsule.
     */
    public void updateStrengthItem() {
        // 武将属性强化
        upm = World.getWorld().userProfileManager;
        itemBook = upm.getPlayerItemByItemId("ExpendItem-4");
        int itemNum;
        if (itemBook.size() > 0) {
            itemNum = itemBook.get(0).getNumber();
        } else {
            itemNum = 0;
        }

        textsStreng = new String[] { strengthen, UI.getStrengthNum(playerHeroSelect) + "", itemNum + "" };

        // 更新武将信息
        updateHeroInforBox(playerHeroSelect);
        // 更新文本
        strengthenCapsule.setTexts(textsStreng);

    }

    /**
     * Uses upm as last assigned instead of re-reading it from World, and requires advancedCapsule
     * from tab 2; it uses the same first-stack-or-zero counting rule as the other refreshes.
     */
    public void updateUpGradeItem() {
        itemBook = upm.getPlayerItemByItemId("ExpendItem-2");
        Item itemAd = (Item) UserProfileManager.getItemSpec("ExpendItem-2");
        // 显示物品数量默认0
        int itemNumLevel2;
        if (itemBook.size() > 0) {
            itemNumLevel2 = itemBook.get(0).getNumber();
        } else {
            itemNumLevel2 = 0;
        }
        // 提取消耗品信息

        textsAdvanced = new String[] { itemAd.getName(),
                UI.getUpgradeNum(playerHeroSelect) + "", itemNumLevel2 + "" };

        advancedCapsule.setTexts(textsAdvanced);

    }

}
