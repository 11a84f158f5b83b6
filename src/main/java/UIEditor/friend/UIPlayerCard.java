/*
 * Builds and drives one shared card panel that shows another player's profile and offers actions
 * on that player. The private constructor loads the layout from an asset XML into a static
 * TuiManager and binds each label and button by the ids in TuiPlayerCard. show adds that manager
 * to the window list, so getInstance must run first. A caller sets the target with
 * initPlayerInfosAndShow, which sends an info-view request. setPlayerInfos takes the player's data
 * as a positional string array, fills the labels and keeps the array that the button listeners
 * read. close clears the instance, so the next getInstance builds a fresh card.
 */
package UIEditor.friend;

import UIEditor.battlefield.UITargetDetail;
import UIEditor.common.UIExpedition;
import UIEditor.common.UIHelp;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiManager;

import android.graphics.Bitmap;

import cn.belranex.common.util.StringUtils;

import com.dorrano.items.owned.ItemsCollection;

import welvoLin.RequestWelvoLin;

import gameEngine.EngineConstant;
import gameEngine.FriendUserProfileManager;
import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.item.cn.x6game.business.battlefield.FightNotice;
import model.item.cn.x6game.business.battlefield.FightPVP;
import model.item.cn.x6game.business.friend.Friend;
import model.user.UserProfile;

import sdks.googleanalytics.GoogleAnalysis;

import socialAction.AddFriendAction;
import socialAction.InfoViewAction;
import socialAction.RemoveFriendAction;

import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6UI;
import ui.farm.FarmLand;
import ui.farm.FarmLandTools;
import ui.friends.UI_FriendSearch;
import ui.friends.UI_Friends;
import ui.loginnew.component.UI_RoleAccountRename;
import ui.mail.UI_Mail;
import ui.mainui.UI_Chat;
import ui.nationWar.UI_NationWarSelect;
import ui.ranking.UI_Ranking;

public final class UIPlayerCard {

    /**
     * 玩家信息 基础界面相关
     */
    private static UIPlayerCard instance = null;
    /**
     * Static so that the static show can reach it; each constructor run replaces it with a new
     * manager.
     */
    private static TuiManager mTuiMgr = null;
    private X6Component mTui = null;
    private String root = TuiPlayerCard.root_wanjia;
    /**
     * Asset path of the layout; if opening or loading it throws IOException, the error is only
     * printed and construction goes on to showTui.
     */
    private String xmlPath = "Tui/tui_playerCard.xml";

    /**
     * 界面组件
     **/
    private X6Button mBtnClose = null;
    private X6Button mBtnHelp = null;
    private X6Button mBtnEnterCity = null;
    private X6Button mBtnEnterFarm = null;
    private X6Button mBtnSendMail = null;
    private X6Button mBtnChat = null;
    private X6Button mBtnDecWar = null;
    private X6Button mBtnAddFriend = null;
    // 各种标签

    private X6Label mLabTitle = null;
    private X6Label mLabName = null;
    private X6Label mLabLevel = null;
    private X6Label mLabPower = null;
    private X6Label mLabWinCount = null;
    private X6Label mLabTowerFloor = null;
    private X6Label mLabUnion = null;
    private X6Label mLabCountry = null;
    private X6Label mLabPosition = null;

    private X6Component mCHead = null;
    private X6Component mCountryFlag = null;


    /**
     * Positional player data from setPlayerInfos: 0 uid, 1 name, 2 level, 5 tower floor, 10 wins,
     * 14 union, 17 country, 18 head icon index, 19 power, 20 value passed to UI.getVip, 21
     * position title; the listeners also read 6 and 11. It stays null until setPlayerInfos runs,
     * so any button that reads it needs that call first.
     */
    private String[] playerInfo;
    /**
     * Uid of the shown player: compared with the own uid to grey out actions, and matched against
     * fight notices and friend ids.
     */
    private String targetUID = "";
    // 对战细节界面 相关
    private FightNotice curNotice = null;
    private FightPVP curFight = null;

    /**
     * Loads the layout, shows the root so its components exist, then binds fields by id; each
     * action button gets the listener index that getButListener maps: 0 city, 1 farm, 2 mail, 3
     * chat, 4 war, 5 friend.
     */
    private UIPlayerCard() {
        mTuiMgr = new TuiManager();
        /** 初始化相应资源 */
        try {
            InputStream is = GameActivity.instance.getAssets().open(xmlPath);// 获取UI界面XML文件
            mTuiMgr.loadTuiXml(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("没能初始化成功");
        }
        // showTui returns the root component, and every findComponent below searches within it, so
        // it must come first.
        mTui = mTuiMgr.showTui(root);

        // 这一段用来初始化所有标签
        mLabTitle = (X6Label) mTui.findComponent(TuiPlayerCard.lab_title);
        mLabTitle.setTextType(2, -7776, 0, 0xff000000);
        mLabName = (X6Label) mTui.findComponent(TuiPlayerCard.lab_mingcheng);
        mLabLevel = (X6Label) mTui.findComponent(TuiPlayerCard.lab_dengji);
        mLabPower = (X6Label) mTui.findComponent(TuiPlayerCard.lab_zhanli);
        mLabWinCount = (X6Label) mTui.findComponent(TuiPlayerCard.lab_shenglichangci);
        mLabTowerFloor = (X6Label) mTui.findComponent(TuiPlayerCard.lab_baizhantacengshu);
        mLabUnion = (X6Label) mTui.findComponent(TuiPlayerCard.lab_lianmeng);
        mLabCountry = (X6Label) mTui.findComponent(TuiPlayerCard.lab_guojia);
        mLabPosition = (X6Label) mTui.findComponent(TuiPlayerCard.lab_guanjie);

        // 这里是初始化各种按钮
        mBtnClose = (X6Button) mTui.findComponent(TuiPlayerCard.btn_guanbi);
        mBtnHelp = (X6Button) mTui.findComponent(TuiPlayerCard.btn_bangzhu);


        mBtnEnterCity = (X6Button) mTui.findComponent(TuiPlayerCard.btn_chengchi);
        if (null != mBtnEnterCity)
            UIStyle.setButtonStyle(mBtnEnterCity, "\u57ce  \u6c60", 30);  //城池
        mBtnEnterCity.setOnClickListener(getButListener(0));

        mBtnEnterFarm = (X6Button) mTui.findComponent(TuiPlayerCard.btn_nongchang);
        if (null != mBtnEnterFarm)
            UIStyle.setButtonStyle(mBtnEnterFarm, "\u519c  \u573a", 30);  //农场
        mBtnEnterFarm.setOnClickListener(getButListener(1));

        mBtnSendMail = (X6Button) mTui.findComponent(TuiPlayerCard.btn_fayoujian);
        if (null != mBtnSendMail)
            UIStyle.setButtonStyle(mBtnSendMail, "发邮件", 30);
        mBtnSendMail.setOnClickListener(getButListener(2));

        mBtnChat = (X6Button) mTui.findComponent(TuiPlayerCard.btn_siliao);
        if (null != mBtnChat)
            UIStyle.setButtonStyle(mBtnChat, "\u79c1  \u804a", 30);  //私聊
        mBtnChat.setOnClickListener(getButListener(3));

        mBtnDecWar = (X6Button) mTui.findComponent(TuiPlayerCard.btn_xuanzhan);
        if (null != mBtnDecWar)
            UIStyle.setButtonStyle(mBtnDecWar, "\u5ba3  \u6218", 30);  //宣战
        mBtnDecWar.setOnClickListener(getButListener(4));

        mBtnAddFriend = (X6Button) mTui.findComponent(TuiPlayerCard.btn_jiahaoyou);
        if (null != mBtnAddFriend)
            UIStyle.setButtonStyle(mBtnAddFriend, "\u52a0\u597d\u53cb", 30);  //加好友
        mBtnAddFriend.setOnClickListener(getButListener(5));

        // Close tears down the view and clears the singleton.
        mBtnClose.setOnClickListener(new X6Component.OnClickListener() {
            @Override
            public final void onClick() {
                close();
            }
        });

        mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {
            @Override
            public final void onClick() {
                // Shows the help entry at index 8 of UIConfig.HELP_TEXT.
                UIHelp.getInstance().show(UIConfig.HELP_TEXT[8]);
            }
        });


        // 其他组件
        mCHead = mTui.findComponent(TuiPlayerCard.touxiang);
        mCountryFlag = mTui.findComponent(TuiPlayerCard.guojia);
    }

    // 根据按钮序号创建对应的点击监听
    private X6Component.OnClickListener getButListener(int index) {
        X6Component.OnClickListener clicker = null;
        switch (index) {
            case 0:

                clicker = new X6Component.OnClickListener() {
                    @Override
                    public final void onClick() {
                        // The city, farm and mail actions are refused with a message while the
                        // nation war selection panel has a parent.
                        if (null != UI_NationWarSelect.getInstance() && UI_NationWarSelect.getInstance().getParent() != null) {

                            UI.postMsg("\u56fd\u6218\u4e2d\uff0c\u4e0d\u53ef\u8bbf\u95ee\u73a9\u5bb6\u4e3b\u57ce", 4);
                            return;
                        }
                        GoogleAnalysis.trackEventFunBtn("\u597d\u53cb\u540d\u7247", "\u597d\u53cb\u4e3b\u57ce");
                        // The card closes and the search and ranking panels are disposed before
                        // the profile loads, so they are gone even if loading fails.
                        close();
                        if (UI_FriendSearch.sharedUI_FriendSearch() != null)
                            UI_FriendSearch.sharedUI_FriendSearch().dispose();
                        if (UI_Ranking.getInstance() != null)
                            UI_Ranking.getInstance().dispose();
                        // Farm views are torn down only while the friends panel is in farm mode.
                        if (UI_Friends.getInstance() != null && UI_Friends.getInstance().isFarm()) {
                            if (null != FarmLand.getInstance()) {
                                FarmLand.getInstance().disLandUnitBut();
                                FarmLand.getInstance().dispose();
                                FarmLand.disposeInstance();
                            }
                            if (null != FarmLandTools.getInstance()) {
                                FarmLandTools.getInstance().dispose();
                                FarmLandTools.destructor();
                            }
                        }


                        // Loads the profile from uid, name (1), icon (18), level (2) and index 6;
                        // Boolean.valueOf gives true only for the text "true" in any case, and
                        // Integer.valueOf throws on a non-numeric level.
                        World.friendProfileLoaded = FriendUserProfileManager.getAnother(targetUID, playerInfo[1], playerInfo[18], Integer.valueOf(playerInfo[2]), Boolean.valueOf(playerInfo[6]));
                        if (World.friendProfileLoaded != null) {
                            // On success it switches the world mode, stops the current scene and
                            // shows the friends panel; if that panel's bottom is above the screen
                            // bottom, it is moved using the screen height minus the panel height.
                            World.getWorld().setMode(4);
                            World.currentRunScene.isRun = false;
                            UI_Friends.showPanel();
                            if (UI_Friends.getInstance().getBottom() < EngineConstant.SCREEN_HEIGHT) {
                                UI_Friends.getInstance().moveToCenter(EngineConstant.SCREEN_HEIGHT - UI_Friends.getInstance().getHeight());
                            }
                        } else
                            UI.postMsg("\u7f51\u7edc\u4e0d\u7a33\u5b9a");//网络不稳定

                    }
                };
                break;
            case 1:
                clicker = new X6Component.OnClickListener() {
                    @Override
                    public final void onClick() {
                        if (null != UI_NationWarSelect.getInstance() && UI_NationWarSelect.getInstance().getParent() != null) {
                            UI.postMsg("\u56fd\u6218\u4e2d\uff0c\u4e0d\u53ef\u8bbf\u95ee\u73a9\u5bb6\u519c\u573a", 4);
                            return;
                        }
                        if (UI_FriendSearch.sharedUI_FriendSearch() != null)
                            UI_FriendSearch.sharedUI_FriendSearch().dispose();
                        close();
                        GoogleAnalysis.trackEventFunBtn("\u597d\u53cb\u540d\u7247", "\u597d\u53cb\u519c\u573a");
                        // An existing farm is disposed before the static FarmLand target fields
                        // are overwritten.
                        if (null != FarmLand.getInstance()) {
                            FarmLand.getInstance().dispose();
                            FarmLand.disposeInstance();
                        }
                        FarmLand.targetName = playerInfo[1];
                        FarmLand.targetUid = playerInfo[0];
                        FarmLand.isSelfFarm = false;
                        FarmLand.targetIcon = playerInfo[18];
                        FarmLand.targetLevel = Integer.valueOf(playerInfo[2]);

                        // The request passes index 18 as an int, the same value stored as
                        // targetIcon, with the uid from index 0.
                        RequestWelvoLin.doRequestWelvoLin(FarmLand.targetUid, Integer.valueOf(playerInfo[18]));
                    }
                };
                break;
            case 2:
                clicker = new X6Component.OnClickListener() {
                    @Override
                    public final void onClick() {
                        if (null != UI_NationWarSelect.getInstance() && UI_NationWarSelect.getInstance().getParent() != null) {
                            UI.postMsg("\u56fd\u6218\u4e2d\uff0c\u4e0d\u53ef\u53d1\u9001\u90ae\u4ef6", 4);
                            return;
                        }
                        GoogleAnalysis.trackEventFunBtn("\u597d\u53cb\u540d\u7247", "\u53d1\u90ae\u4ef6");
                        // Opens the mail panel through showPanel(2) and fills in the player's name
                        // as receiver before the card closes.
                        UI_Mail.showPanel(2).getEditorUser().setMailReceiver(playerInfo[1]);
                        close();
                    }
                };
                break;
            case 3:

                clicker = new X6Component.OnClickListener() {
                    @Override
                    public final void onClick() {
                        // Names, not uids, decide whether the target is the user themself.
                        if (playerInfo[1].equals(World.getWorld().userProfile.getName())) {
                            UI.postMsg("\u65e0\u6cd5\u4e0e\u81ea\u5df1\u79c1\u804a", 4);
                            return;
                        }
                        close();
                        GoogleAnalysis.trackEventFunBtn("\u597d\u53cb\u540d\u7247", "\u79c1\u804a");
                        UI_Chat.showPanel();
                        UI_Chat chat = UI_Chat.sharedUI_Chat();
                        // Sets up the chat type buttons, selects type id 3 and adds the target as
                        // a name and uid pair.
                        chat.initChayTypeButs("\u79c1\u804a");
                        chat.getChatType().setSelectedId(3);
                        chat.addWhisperPlayer(new String[]{playerInfo[1], playerInfo[0]});

                    }
                };
                break;
            case 4:
                clicker = new X6Component.OnClickListener() {
                    @Override
                    public final void onClick() {
                        GoogleAnalysis.trackEventFunBtn("\u597d\u53cb\u540d\u7247", "\u5ba3\u6218");

                        // isAlreadyDeclared stores the matching notice in curNotice. When
                        // declared, the expedition panel opens aimed at that notice's target as
                        // PVP with no NPC target, and only then does the card close.
                        if (isAlreadyDeclared()) {  //已宣战

                            if (curNotice == null)
                                curNotice = UITargetDetail.getFightNotice(playerInfo[0]);
                            if (null != curNotice) {
                                UIExpedition.getInstance().setTargetNPC(null);
                                UIExpedition.getInstance().setTargetName(curNotice.getTargetName());
                                UIExpedition.getInstance().setBattleType();
                                UIExpedition.getInstance().setTargetPVP(curNotice);
                                UIExpedition.getInstance().show();
                                close();
                            }
                        } else {	// 这是没有宣战，需要宣战。
                            // Not declared yet: passes uid, level (index 2) and index 11 to
                            // UI.declareWarLogic, and the card stays open.
                            UI.declareWarLogic(targetUID, playerInfo[2], playerInfo[11]);
                        }
                    }

                };
                break;
            case 5:
                clicker = new X6Component.OnClickListener() {
                    @Override
                    public final void onClick() {
                        // 检查是否已经好友，
                        String checkName = null;
                        // checkFriend returns the friend record's uid, which is what the removal
                        // action takes; null means not a friend.
                        checkName = checkFriend(targetUID);
                        if (checkName == null) {
                            // 这个时候去加好友，但是要看是否已经超过了上限
                            if (World.getWorld().userProfile.getFriends().size() < 150) {
                                GoogleAnalysis.trackEventFunBtn("\u597d\u53cb\u540d\u7247", "\u52a0\u597d\u53cb");
                                AddFriendAction.doAddFriendAction(targetUID);
                            } else
                                UI.postMsg("\u597d\u53cb\u6570\u8fbe\u5230\u4e0a\u9650", 4);
                        } else {// 已经好友去这段代码。
                            GoogleAnalysis.trackEventFunBtn("\u597d\u53cb\u540d\u7247", "\u5237\u51fa\u597d\u53cb");
                            RemoveFriendAction.doRemoveFriendAction(checkName);
                        }
                    }
                };
            default:
                break;
        }
        return clicker;
    }

    // 检查是否是好友
    private static String checkFriend(String targetUid) {
        ItemsCollection fList = World.getWorld().userProfile.getFriends();
        for (int i = 0; i < fList.size(); i++) {
            if (((Friend) (fList.getItemAt(i))).getFriendId().endsWith(targetUid))
                return ((Friend) fList.getItemAt(i)).getUid();
        }
        return null;
    }

    /**
     * Creates the card on the first call or after close has cleared it; each creation reloads the
     * layout XML.
     */
    public static UIPlayerCard getInstance() {
        if (instance == null) {
            instance = new UIPlayerCard();
        }
        return instance;
    }

    /**
     * Checks only the first notice whose target uid equals targetUID, and later notices for that
     * target are never read. It returns true and stores that notice in curNotice while now is less
     * than the notice time plus 90000000, and false once that is no longer so. Example: notice
     * time 1000 gives true at now 90000999 and false at 90001000.
     */
    private boolean isAlreadyDeclared() {
        UserProfile userProfile = World.getWorld().userProfile;
        long nowTime = World.currentTimeMillis();
        for (int m = 0; m < userProfile.getFightNotices().size(); m++) {
            FightNotice eachNotice = (FightNotice) userProfile.getFightNotices().getItemAt(m);

            if (eachNotice.getTargetUid().equals(targetUID)) {
                long noticeTime = eachNotice.getNoticeTime();
                if (nowTime < noticeTime + 90000000L) {	//已经宣战，且仍在有效期内
                    curNotice = eachNotice;
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Static: adds the manager built by the last constructor to the window list, so getInstance
     * must have run.
     */
    public static void show() {// 显示
        X6UI.sharedUI().addWindow(mTuiMgr, true);
    }

    /**
     * Closes the root view through the static manager and clears the singleton, so the next
     * getInstance builds a new card.
     */
    public final void close() {// 关闭
        mTuiMgr.closeTui(root);
        instance = null;
    }

    /**
     * Sets the target before the info request goes out, because setPlayerInfos compares targetUID
     * with the own uid.
     */
    public final void initPlayerInfosAndShow(String uid) {
        targetUID = uid;

        InfoViewAction.doInfoViewAction(uid, 0);
    }

    /**
     * Same as the uid form, but it also keeps the fight and refreshes the war button at once from
     * the current notices.
     */
    public final void initPlayerInfosAndShow(FightPVP fight) {
        targetUID = fight.getTargetUserId();
        curFight = fight;
        InfoViewAction.doInfoViewAction(targetUID, 0);
        updateDecWarBtn();
    }

    /**
     * Each call adds the head, VIP and flag labels as new children of their holders.
     * Integer.valueOf throws if index 18 or 20 is not numeric.
     */
    public final void setPlayerInfos(String[] info) {
        playerInfo = info;
        int headIndex = Integer.valueOf(info[18]);
        // Index 18 selects the head bitmap name from UI_RoleAccountRename.ICON_NAME, so it must
        // lie within that array.
        X6Label labTmp = new X6Label(BitmapManager.getBitmap(UI_RoleAccountRename.ICON_NAME[headIndex]));
        mCHead.addChild(labTmp);
        labTmp.setLocation(mCHead, 0, 0, 3);
        // A null bitmap from UI.getVip means no overlay. On small screens the overlay is stretched
        // to the head holder's size, and it is then placed like the head.
        Bitmap vipBit = UI.getVip(Integer.valueOf(info[20]));
        if (null != vipBit) {
            X6Label labVip = new X6Label(vipBit);
            mCHead.addChild(labVip);
            if (EngineConstant.isSmall)
                labVip.setSize(mCHead.getWidth(), mCHead.getHeight());
            labVip.setLocation(mCHead, 0, 0, 3);
        }
        // Index 17 is both the key for the flag bitmap and the country label text; the flag is
        // sized to its holder and centred.
        labTmp = new X6Label(UIConfig.getCountryFlag(info[17]));
        mCountryFlag.addChild(labTmp);
        labTmp.setSize(mCountryFlag.getWidth(), mCountryFlag.getHeight());
        labTmp.moveToCenter();
        mLabCountry.setText(info[17]);
        mLabCountry.setAnchor(3);

        mLabName.setText("名称： " + info[1]);
        mLabLevel.setText("等级： " + info[2]);
        mLabPower.setText("战力： " + info[19]);
        mLabWinCount.setText("胜利场次： " + info[10]);
        mLabTowerFloor.setText("百战塔 " + info[5] + " 层");
        mLabUnion.setText("联盟： " + info[14]);
        mLabPosition.setText(info[21]);
        mLabPosition.setAnchor(3);
        // A null or empty title is replaced by a default label.
        if (StringUtils.isNullOrEmpty(info[21])) {
            mLabPosition.setText("无名小卒");
        }
        // On the user's own card, every action button except close and help is disabled and
        // greyed.
        if (targetUID.equals(World.getWorld().userProfile.getUid())) {
            mBtnAddFriend.setEnable(false);
            mBtnAddFriend.setGray(true);
            mBtnChat.setEnable(false);
            mBtnChat.setGray(true);
            mBtnDecWar.setEnable(false);
            mBtnDecWar.setGray(true);
            mBtnEnterCity.setEnable(false);
            mBtnEnterCity.setGray(true);
            mBtnEnterFarm.setEnable(false);
            mBtnEnterFarm.setGray(true);
            mBtnSendMail.setEnable(false);
            mBtnSendMail.setGray(true);
        } else {
            // For other players, the friend button shows add or remove according to the current
            // friend list.
            if (checkFriend(targetUID) == null) {
                mBtnAddFriend.setText("加好友");
            } else {
                mBtnAddFriend.setText("删好友");
            }
        }
        // Runs after targetUID and playerInfo are set, because isAlreadyDeclared reads targetUID.
        updateDecWarBtn();
    }

    /**
     * Does nothing once close has cleared the singleton. Otherwise it swaps the war button's three
     * bitmaps and label between the declared style (anniu1_4) and the declare style (anniu1_3).
     */
    public final void updateDecWarBtn() {
        if (instance != null) {
            if (isAlreadyDeclared()) { //已宣战
                mBtnDecWar
                        .setBitmaps(
                                BitmapManager.getBitmap("u6_anniu1_4.png"),
                                BitmapManager
                                        .getBitmap("u6_anniu1_4_1.png"),
                                BitmapManager.getBitmap("u6_anniu1_4.png"));
                if (null != mBtnDecWar)
                    UIStyle.setButtonStyle(mBtnDecWar, "\u5f81  \u8ba8",
                            30); // 征讨
            } else {
                mBtnDecWar
                        .setBitmaps(
                                BitmapManager.getBitmap("u6_anniu1_3.png"),
                                BitmapManager
                                        .getBitmap("u6_anniu1_3_1.png"),
                                BitmapManager.getBitmap("u6_anniu1_3.png"));
                if (null != mBtnDecWar)
                    UIStyle.setButtonStyle(mBtnDecWar, "\u5ba3  \u6218",
                            30); // 宣战
            }
        }

    }

    /**
     * Works on the singleton's button, not on this. A value of 1 sets the remove label and 2 the
     * add label; other values keep the text. In every case the listeners are removed and a fresh
     * index 5 listener is set, which checks friendship again on its next click.
     */
    public final void updateFriendBut(int couldChange) {
        if (instance != null) {
            switch (couldChange) {
                case 1:
                    if (instance.mBtnAddFriend != null) {
                        instance.mBtnAddFriend.setText("删好友");
                    }
                    break;
                case 2:
                    if (instance.mBtnAddFriend != null) {
                        instance.mBtnAddFriend.setText("加好友");
                    }
                default:
                    break;
            }
            if (instance.mBtnAddFriend != null) {
                instance.mBtnAddFriend.removeAllListener();
                instance.mBtnAddFriend.setOnClickListener(getButListener(5));
            }

        }
    }
}
