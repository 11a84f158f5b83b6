/*
 * Shows a pop-up list of the bag's equipment that fits one slot of the hero held in
 * UIHeroEqu.playerHeroSelect, compares the picked piece with what that hero wears there, and
 * equips it on confirm. getInstance builds the layout once from an asset XML and wires the
 * buttons. show(equType) then filters and sorts the bag, fills the item array, opens the window
 * and builds the cells through initUI. Each cell release reads the selection through getSelectItem
 * and redraws the left-hand stat deltas and projected power in updateUI. Closing clears the static
 * instance, so the next getInstance rebuilds the layout.
 */
package UIEditor.uihero;

import UIEditor.common.ArmyManager;
import UIEditor.common.HeroManager;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiListener;
import UIEditor.tui.TuiManager;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import heroAction.EquipItemAction;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import model.item.cn.x6game.business.item.PlayerItem;
import model.item.itemspec.cn.x6game.gamedesign.hero.Hero;
import model.item.itemspec.cn.x6game.gamedesign.item.Equipment;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.user.UserProfile;

import tools.MathTools;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.Tools;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_Scrollbar;
import ui.item.UI_ItemButton;

public final class UIHeroEquPackage implements TuiListener {

    /**
     * Captured once when the class loads, so these refer to whatever World held at that moment.
     */
    private static UserProfileManager upm = World.getWorld().userProfileManager;
    private static UserProfile up = World.getWorld().userProfile;
    /**
     * Singleton held until close() or the close or cancel button sets it back to null.
     */
    private static UIHeroEquPackage instance;
    private Vector<PlayerItem> itemArr;// 背包中可供选择的装备
    /**
     * Item specs parallel to itemArr after sorting: items[i] is the spec of itemArr.elementAt(i),
     * used to fill and label the cells.
     */
    private Item[] items;
    private X6Component mTui = null;
    /**
     * Index of the highlighted cell; rewritten on every getPackageIdx call, and 0 when no cell is
     * selected.
     */
    private int selectedIdx = 0;
    /**
     * Port id of the slot being filled, set by show; updateUI indexes the hero's equipment array
     * with it, and it is sent with the equip action.
     */
    private int equType = -1;// 装备类型

    private X6Button mBtnClose = null;
    private X6Button mBtnHelp = null;
    // 右栏
    private X6Button mBtnOK = null;
    private X6Button mBtnCancel = null;
    // 底栏 +列表+滚动条

    private X6Panel m_pEquList = null;// 列表容器
    private X6Panel m_pEquListSlider = null;// 滚动条容器

    private X6Packet mEquList = null;// 列表
    private UI_Scrollbar mSlider = null;// 滚动条

    /**
     * Normal and selected frames for each cell; initUI passes them as normal, selected, normal.
     */
    private Bitmap bkImg = null;
    private Bitmap bkImg_s = null;

    /**
     * One cell per item, padded with empty cells up to at least 12; indexes match itemArr, so
     * cells past its size select nothing.
     */
    private UI_ItemButton[] itemCells = null;

    // 左栏
    private X6Label mLheroName;
    private X6Label mLEquInfo;// 装备名称 等级
    /**
     * Stat labels show only the size of the change; the arrow panels next to them carry its sign.
     */
    private X6Label mLatk;
    private X6Label mLdef;
    private X6Label mLint;
    private X6Label mLcon;
    private X6Label mLheroPower;
    /**
     * Projected power after the swap, written by updateUI.
     */
    private X6Label mLAddAtk;
    private X6Panel mLatkArrow;
    private X6Panel mLdefArrow;
    private X6Panel mLintArrow;
    private X6Panel mLconArrow;

    /**
     * Detaches the listener and closes the layout, then drops the singleton so the next
     * getInstance builds a fresh one. Uses the static TuiManager, so it works only after a
     * constructor has run.
     */
    public static void close() {
        mTuiMgr.removeListener();
        mTuiMgr.closeTui(TuiHeroEquPackage.root_jianglinzhuangbei);
        instance = null;
    }

    /**
     * Fetches player items through getPlayerItems with code 1 and keeps those whose equipment port
     * id is found in types, where MathTools.getIndexFromArray gives an index of 0 or more. Each
     * entry is cast to Equipment, so every item from that call must be one. The order of the
     * source list is kept.
     */
    private static Vector<PlayerItem> getEquipmentsByType(int[] types) {
        Vector<PlayerItem> equipments = upm
                .getPlayerItems(new int[] { 1 });
        Vector<PlayerItem> filterEquipments = new Vector<PlayerItem>();
        for (PlayerItem playerItem : equipments) {
            Equipment e = (Equipment) UserProfileManager
                    .getItemByPlayItem(playerItem);
            if (MathTools.getIndexFromArray(types, e.getPortId()) >= 0) {
                filterEquipments.add(playerItem);
            }
        }
        return filterEquipments;
    }

    /**
     * Lazily builds the screen; the constructor reads UIHeroEqu.playerHeroSelect, so a hero must
     * be chosen before the first call after each close.
     */
    public static UIHeroEquPackage getInstance() {
        if (instance == null) {
            instance = new UIHeroEquPackage();
        }
        return instance;
    }

    /**
     * Static so close() can reach it; each constructor replaces it with a new manager.
     */
    private static TuiManager mTuiMgr = null;

    private UIHeroEquPackage() {
        mTuiMgr = new TuiManager();
        // On a failed asset read the error is printed and construction goes on; the lookups below
        // then depend on whatever the manager holds.
        try {
            final InputStream in = GameActivity.instance.getAssets().open(
                    "Tui/jl_zhuangbei1.xml");
            mTuiMgr.loadTuiXml(in);
            in.close();
        } catch (final IOException ex) {
            ex.printStackTrace();
            System.out.println("没能初始化成功");
        }
        // showTui returns the root component; every findComponent lookup below searches under it.
        mTui = mTuiMgr.showTui(TuiHeroEquPackage.root_jianglinzhuangbei);
        bkImg = BitmapManager.getBitmap("u6_kuang_zhuangbei01.png");
        bkImg_s = BitmapManager.getBitmap("u6_kuang_zhuangbei01_1.png");
        m_pEquList = (X6Panel) mTui
                .findComponent(TuiHeroEquPackage.zhuangbeikuang);
        m_pEquListSlider = (X6Panel) mTui.findComponent(TuiHeroEquPackage.silder);
        // Grid sizes are design units scaled to the screen by the TuiDefault factors; for example
        // a 90-unit cell at scaleX 1.5 becomes 135 pixels wide.
        mEquList = new X6Packet(1, 2, 6, (int) (90 * TuiDefault.scaleX),
                (int) (90 * TuiDefault.scaleY), (int) (15 * TuiDefault.scaleX),
                (int) (10 * TuiDefault.scaleY));
        mSlider = new UI_Scrollbar();

        // Children loaded from the XML are removed so only the grid and the scrollbar live in
        // these two containers.
        m_pEquList.removeAllChildren();
        m_pEquListSlider.removeAllChildren();
        m_pEquList.setHeight((int) (140 * TuiDefault.scaleY));
        mEquList.setSize(m_pEquList.getWidth(), m_pEquList.getHeight());
        m_pEquList.addChild(mEquList);
        mEquList.setLocation(m_pEquList, 0, 0, 20);
        m_pEquListSlider.addChild(mSlider);// 加载滚动条到dui
        mSlider.setHeight(m_pEquListSlider.getHeight());
        mSlider.setLocation(m_pEquListSlider, 0, 0, 20);
        // Binds the scrollbar to the grid so the two move together.
        mEquList.setSlider(mSlider);

        // left
        mLheroName = (X6Label) mTui.findComponent(TuiHeroEquPackage.lab_wujiangmingcheng);
        mLEquInfo = (X6Label) mTui.findComponent(TuiHeroEquPackage.lab_zhuangbeixinxi);
        mLatk = (X6Label) mTui.findComponent(TuiHeroEquPackage.lab_gongjishuzhi);
        mLdef = (X6Label) mTui.findComponent(TuiHeroEquPackage.lab_fangyushuzhi);
        mLint = (X6Label) mTui.findComponent(TuiHeroEquPackage.lab_zhilishuzhi);
        mLcon = (X6Label) mTui.findComponent(TuiHeroEquPackage.lab_tilishuzhi);
        mLheroPower = (X6Label) mTui.findComponent(TuiHeroEquPackage.lab_wujiangzhanli);
        mLAddAtk = (X6Label) mTui.findComponent(TuiHeroEquPackage.lab_jiazhanli);
        mLAddAtk.setWidth(400);
        mLatkArrow = (X6Panel) mTui.findComponent(TuiHeroEquPackage.jiantou1);
        mLdefArrow = (X6Panel) mTui.findComponent(TuiHeroEquPackage.jiantou2);
        mLintArrow = (X6Panel) mTui.findComponent(TuiHeroEquPackage.jiantou3);
        mLconArrow = (X6Panel) mTui.findComponent(TuiHeroEquPackage.jiantou4);
        // Start with no arrows and zero deltas until a cell is picked.
        mLatkArrow.setBackground(null);
        mLdefArrow.setBackground(null);
        mLconArrow.setBackground(null);
        mLintArrow.setBackground(null);
        mLEquInfo.setText("");
        mLatk.setText("0");
        mLdef.setText("0");
        mLint.setText("0");
        mLcon.setText("0");
        // Header shows the hero's name and its current power.
        mLheroName.setText(UIHeroEqu.playerHeroSelect.getName());
        mLheroPower
                .setText(ArmyManager.getHeroPower(UIHeroEqu.playerHeroSelect,
                        true) + "");

        // 右栏
        mBtnClose = (X6Button) mTui.findComponent(TuiHeroEquPackage.btn_guanbi);
        // Same steps as close().
        mBtnClose.setOnClickListener(new X6Component.OnClickListener() {
            @Override
            public void onClick() {
                mTuiMgr.removeListener();
                mTuiMgr.closeTui(TuiHeroEquPackage.root_jianglinzhuangbei);
                instance = null;
            }
        });
        // 确认按钮
        mBtnOK = (X6Button) mTui.findComponent(TuiHeroEquPackage.btn_fanhui);
        mBtnOK.setName("武将_装备选择_确定");
        if (mBtnOK != null) {
            UIStyle.setButtonStyle(mBtnOK, "确认", 30);
        }
        // Checks in order: a selection exists, the equipment level does not exceed the hero level,
        // and for port id 1 the equipment career is 0 or the hero's career. Any failure posts a
        // message and keeps the window open; otherwise the equip action gets the item uid, the
        // slot stored by show and the hero uid, and the window closes.
        mBtnOK.setOnClickListener(new X6Component.OnClickListener() {
            @Override
            public void onClick() {
                if (getSelectItem() == null) {
                    UI.postMsg("请选择装备", 4);
                    return;
                }
                Equipment equipment = (Equipment) getSelectItem().getItemSpec();
                if (equipment.getLevel() > UIHeroEqu.playerHeroSelect
                        .getLevel()) {
                    UI.postMsg("武将等级不够", 4);
                    return;
                }
                if (equipment.getPortId() == 1) {// 1=武器
                    Hero hero = (Hero) UserProfileManager
                            .getItemSpec(UIHeroEqu.playerHeroSelect
                                    .getItemId());
                    if (equipment.getCareerId() != hero.getCareerId()
                            && equipment.getCareerId() != 0) {
                        UI.postMsg("武器类型与武将职业不符，无法装备",4);
                        return;
                    }
                    EquipItemAction.doEquipItemAction(getSelectItem().getUid(),
                            equType, UIHeroEqu.playerHeroSelect.getUid());
                    close();
                } else {
                    EquipItemAction.doEquipItemAction(getSelectItem().getUid(),
                            equType, UIHeroEqu.playerHeroSelect.getUid());
                    close();
                }

            }
        });
        // 取消按钮
        mBtnCancel = (X6Button) mTui.findComponent(TuiHeroEquPackage.btn_queding);
        if (mBtnCancel != null) {
            UIStyle.setButtonStyle(mBtnCancel, "返回", 30);
        }
        // Closes the layout and drops the singleton.
        mBtnCancel.setOnClickListener(new X6Component.OnClickListener() {
            @Override
            public void onClick() {
                mTuiMgr.closeTui(TuiHeroEquPackage.root_jianglinzhuangbei);
                instance = null;
            }
        });
    }

    /**
     * Listener callback with no per-update work.
     */
    @Override
    public void update() {
    }

    /**
     * Scans every cell and keeps the last selected index; if none is selected it returns 0, so the
     * first cell counts as chosen.
     */
    private int getPackageIdx() {
        selectedIdx = 0;
        for (int i = 0; i < itemCells.length; i++) {
            if (itemCells[i].isSelected()) {
                selectedIdx = i;
            }
        }
        return selectedIdx;
    }

    /**
     * Returns null for padding cells, whose index is at or beyond itemArr.size(), and for an empty
     * list. itemArr must already be set by show.
     */
    public final PlayerItem getSelectItem() {
        selectedIdx = getPackageIdx();
        if (selectedIdx >= 0 && selectedIdx < itemArr.size()) {
            return itemArr.elementAt(selectedIdx);
        }
        return null;
    }

    /**
     * Builds the grid from the current itemArr and items, so show must fill both first. Cells
     * number max(itemArr.size(), 12); for example 5 items give 12 cells with 7 empty, and 15 items
     * give 15 cells.
     */
    private void initUI() {
        itemCells = new UI_ItemButton[itemArr.size() >= 12 ? itemArr.size() : 12];
        for (int i = 0; i < itemCells.length; i++) {
            itemCells[i] = new UI_ItemButton(i, null, -1);
            itemCells[i].setBitmaps(bkImg, bkImg_s, bkImg);
            mEquList.addChild(itemCells[i]);
            // Each release re-reads the selection rather than using the loop index, then refreshes
            // the comparison panel.
            itemCells[i].addListener(new ActionAdapter() {
                @Override
                protected void onReleased(MotionEvent event) {
                    super.onReleased(event);
                    PlayerItem item = getSelectItem();
                    updateUI(item);
                }
            });
        }
        // Only the first items.length cells get an item; their names follow the pattern
        // 装备面板_name_0.
        for (int i = 0; i < items.length; i++) {
            itemCells[i].setName("装备面板_"
                    + items[i].getName()
                    + "_" + "0");
            itemCells[i].setItem(i, items[i], -1);
            // Items above the hero's level still appear but get a 无法装备 overlay; the OK button
            // rejects them with its own check.
            boolean levelReach = items[i].getLevel() > UIHeroEqu.playerHeroSelect
                    .getLevel() ? false : true;
            if (!levelReach) {
                X6Label label = new X6Label(BitmapManager.getBitmap("u6_moji_3.png"),
                        "无法装备");
                label.setSize(itemCells[i].getWidth() - 20, 20);
                label.setTextSize(14 * TuiDefault.scaleText);
                label.setAnchor(3);
                itemCells[i].addChild(label);
                label.setLocation(itemCells[i], 0, 0, 33);
            }
        }
        // Marks the current selection, cell 0 when none, and shows its comparison at once.
        itemCells[getPackageIdx()].setSelected(true);
        updateUI(getSelectItem());
    }

    // 归并排序，按装备等级从高到低
    private static void sort(Vector<PlayerItem> unorderedSequence, int i, int j) {
        // Sorts the range i..j inclusive in place. Ties take the left element first, so equal
        // levels keep their order. Example with levels 3,5,1: the left half 0..1 becomes 5,3, then
        // merging with 1 gives 5,3,1. Called with j = -1 on an empty list, which does nothing.
        if (i < j) { // size=1是递归的边界条件
            // 把原数组分为两部分进行排序
            int k = (i + j) / 2;
            sort(unorderedSequence, i, k);
            sort(unorderedSequence, k + 1, j);
            // 使用辅助空间space
            Vector<PlayerItem> space = new Vector<PlayerItem>();
            // space is sized to the whole vector so positions i..j can be written by absolute
            // index; slots outside that range stay null and are never read.
            space.setSize(unorderedSequence.size());
            int pl = i; // left begin
            int pr = k + 1; // right begin
            int p = i;
            while (pl <= k && pr <= j) {
                if (((Equipment) UserProfileManager
                        .getItemByPlayItem(unorderedSequence.elementAt(pl)))
                        .getLevel() >= ((Equipment) UserProfileManager
                        .getItemByPlayItem(unorderedSequence.elementAt(pr)))
                        .getLevel()) {
                    space.setElementAt(unorderedSequence.elementAt(pl), p++);
                    pl++;
                } else {
                    space.setElementAt(unorderedSequence.elementAt(pr), p++);
                    pr++;
                }
            }
            // Only one of these two tail loops copies anything, namely the half that is left over.
            while (pr <= j) {
                space.setElementAt(unorderedSequence.elementAt(pr), p++);
                pr++;
            }
            while (pl <= k) {
                space.setElementAt(unorderedSequence.elementAt(pl), p++);
                pl++;
            }
            // Copies the merged run back over the same index range.
            for (; i <= j; i++)
                unorderedSequence.setElementAt(space.elementAt(i), i);
        }
    }

    /**
     * With no item the left panel resets to zeros and the current power. Otherwise each delta is
     * the new item's runtime stat minus that of the item now in slot equType, or the full stat
     * when that slot is empty. Example: new attack 30 against old 45 gives -15, shown as 15 with
     * the u6_zhidao05.png arrow.
     */
    private void updateUI(PlayerItem playerItem) {
        Equipment detail = null;
        if (playerItem != null) {
            detail = (Equipment) playerItem.getItemSpec();
        }
        int portId = this.equType;
        PlayerItem[] equipments = upm.getEquipments(UIHeroEqu.playerHeroSelect);
        // oldItem is null when the hero wears nothing at all or nothing in this slot.
        PlayerItem oldItem = equipments.length == 0 ? null : equipments[portId];// 未换装备的 名字及属性
        if (playerItem == null) {
            mLEquInfo.setText("");
            mLatk.setText("0");
            mLdef.setText("0");
            mLint.setText("0");
            mLcon.setText("0");
            mLatkArrow.setBackground(null);
            mLdefArrow.setBackground(null);
            mLconArrow.setBackground(null);
            mLintArrow.setBackground(null);
            mLheroName.setText(UIHeroEqu.playerHeroSelect.getName());
            mLheroPower
                    .setText(ArmyManager.getHeroPower(
                            UIHeroEqu.playerHeroSelect, true) + "");
        } else {
            int deltaAtk = 0;
            int deltaInt = 0;
            int deltaCon = 0;
            int deltaDef = 0;
            PlayerItem[] playerItems = null;
            if (playerItem != null) {
                mLEquInfo.setText(detail.getName() + ",装备等级 "
                        + detail.getLevel() + "级,强化等级"
                        + playerItem.getStrengLevel() + "级,攻击"
                        + playerItem.getRuntimeAtk() + " 防御"
                        + playerItem.getRuntimeDef() + " 智力"
                        + playerItem.getRuntimeAlige() + " 体力"
                        + playerItem.getRuntimeForce());
                // Empty slot: the projected set is slots 0 to 4 as worn plus the new item in a
                // sixth position.
                if (oldItem == null) {
                    deltaAtk = playerItem.getRuntimeAtk();
                    deltaDef = playerItem.getRuntimeDef();
                    deltaInt = playerItem.getRuntimeAlige();
                    deltaCon = playerItem.getRuntimeForce();
                    playerItems = new PlayerItem[6];
                    playerItems[0] = upm.getEquipments(UIHeroEqu.playerHeroSelect).length==0?null:upm.getEquipments(UIHeroEqu.playerHeroSelect)[0];
                    playerItems[1] = upm.getEquipments(UIHeroEqu.playerHeroSelect).length==0?null:upm.getEquipments(UIHeroEqu.playerHeroSelect)[1];
                    playerItems[2] = upm.getEquipments(UIHeroEqu.playerHeroSelect).length==0?null:upm.getEquipments(UIHeroEqu.playerHeroSelect)[2];
                    playerItems[3] = upm.getEquipments(UIHeroEqu.playerHeroSelect).length==0?null:upm.getEquipments(UIHeroEqu.playerHeroSelect)[3];
                    playerItems[4] = upm.getEquipments(UIHeroEqu.playerHeroSelect).length==0?null:upm.getEquipments(UIHeroEqu.playerHeroSelect)[4];
                    playerItems[5] = playerItem;
                } else if (oldItem != null) {
                    deltaAtk = playerItem.getRuntimeAtk()
                            - oldItem.getRuntimeAtk();
                    deltaDef = playerItem.getRuntimeDef()
                            - oldItem.getRuntimeDef();
                    deltaInt = playerItem.getRuntimeAlige()
                            - oldItem.getRuntimeAlige();
                    deltaCon = playerItem.getRuntimeForce()
                            - oldItem.getRuntimeForce();

                    playerItems = new PlayerItem[5];
                    playerItems[0] = upm.getEquipments(UIHeroEqu.playerHeroSelect).length==0?null:upm.getEquipments(UIHeroEqu.playerHeroSelect)[0];
                    playerItems[1] = upm.getEquipments(UIHeroEqu.playerHeroSelect).length==0?null:upm.getEquipments(UIHeroEqu.playerHeroSelect)[1];
                    playerItems[2] = upm.getEquipments(UIHeroEqu.playerHeroSelect).length==0?null:upm.getEquipments(UIHeroEqu.playerHeroSelect)[2];
                    playerItems[3] = upm.getEquipments(UIHeroEqu.playerHeroSelect).length==0?null:upm.getEquipments(UIHeroEqu.playerHeroSelect)[3];
                    playerItems[4] = upm.getEquipments(UIHeroEqu.playerHeroSelect).length==0?null:upm.getEquipments(UIHeroEqu.playerHeroSelect)[4];
                    for (int i = 0; i < playerItems.length; i++) {
                        if (playerItems[i] == oldItem)
                            playerItems[i] = playerItem;
                    }
                }
            }
            // A positive delta shows u6_zhidao05_1.png, a negative one shows u6_zhidao05.png, and
            // zero clears the arrow.
            mLatkArrow.setBackground(deltaAtk > 0 ? BitmapManager
                    .getBitmap("u6_zhidao05_1.png")
                    : (deltaAtk < 0 ? BitmapManager.getBitmap("u6_zhidao05.png")
                            : null));
            mLatk.setText(Math.abs(deltaAtk) + "");
            mLdefArrow.setBackground(deltaDef > 0 ? BitmapManager
                    .getBitmap("u6_zhidao05_1.png")
                    : (deltaDef < 0 ? BitmapManager.getBitmap("u6_zhidao05.png")
                            : null));
            mLdef.setText(Math.abs(deltaDef) + "");
            mLintArrow.setBackground(deltaInt > 0 ? BitmapManager
                    .getBitmap("u6_zhidao05_1.png")
                    : (deltaInt < 0 ? BitmapManager.getBitmap("u6_zhidao05.png")
                            : null));
            mLint.setText(Math.abs(deltaInt) + "");
            mLconArrow.setBackground(deltaCon > 0 ? BitmapManager
                    .getBitmap("u6_zhidao05_1.png")
                    : (deltaCon < 0 ? BitmapManager.getBitmap("u6_zhidao05.png")
                            : null));
            mLcon.setText(Math.abs(deltaCon) + "");
            // Projected power for the swapped set, shown beside the current power taken from
            // ArmyManager.
            int changeEquipHeroFight = HeroManager.getHeroPowerEquip(UIHeroEqu.playerHeroSelect,
                    playerItems);
            mLAddAtk.setText("(换装后战力：" + changeEquipHeroFight + ")");
            mLheroName.setText(UIHeroEqu.playerHeroSelect.getName());
            mLheroPower
                    .setText(ArmyManager.getHeroPower(
                            UIHeroEqu.playerHeroSelect, true) + "");
        }
    }

    /**
     * Entry point after getInstance: registers the listener, stores the slot, builds itemArr
     * sorted by equipment level from high to low, builds items to match, adds the window and then
     * the cells. equType must be set before initUI because updateUI indexes by it.
     */
    public final void show(int equType) {
        mTuiMgr.RegisterListener(this);
        this.equType = equType;
        itemArr = new Vector<PlayerItem>();
        Vector<PlayerItem> vSlec = getEquipmentsByType(new int[] { equType });
        // For port id 1 only items whose career is 0 or the hero's career are kept; other slots
        // use the filtered list as it is.
        if (1 == equType) {
            for (PlayerItem playerItem : vSlec) {
                Equipment e = (Equipment) UserProfileManager
                        .getItemByPlayItem(playerItem);
                Hero hero = (Hero) UserProfileManager
                        .getItemSpec(UIHeroEqu.playerHeroSelect
                                .getItemId());
                if (Tools.isContainInt(new int[] { hero.getCareerId(), 0 },
                        e.getCareerId()))
                    itemArr.add(playerItem);
            }
        } else
            itemArr = vSlec;
        // Sorting before items is built keeps the two arrays in the same order.
        sort(itemArr, 0, itemArr.size() - 1);
        items = new Item[itemArr.size()];
        for (int i = 0; i < itemArr.size(); i++) {
            items[i] = UserProfileManager
                    .getItemByPlayItem(itemArr.elementAt(i));
        }
        // The window is added before initUI fills the grid.
        X6UI.sharedUI().addWindow(mTuiMgr, true);
        initUI();
    }

}
