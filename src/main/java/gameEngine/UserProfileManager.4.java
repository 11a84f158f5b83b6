package gameEngine;
import UIEditor.unionmine.UIMineAttack;
import UIEditor.unionmine.UIMineBattleTip;

import galdaVan.Alliance;
import galdaVan.AllianceApplicant;
import galdaVan.AllianceMember;

import android.util.Log;
import cn.belranex.common.building.TavernConfig;
import cn.belranex.common.item.ItemConfig;

import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.items.spec.ItemBase;
import com.dorrano.items.spec.ItemSpecManager;
import com.dorrano.users.actions.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import mailaction.ReadMailAction;
import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.battlefield.FightPVP;
import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.mail.PlayerMail;
import model.item.cn.x6game.business.player.Profile;
import model.item.itemspec.cn.x6game.gamedesign.building.Building;
import model.item.itemspec.cn.x6game.gamedesign.item.Shop;
import model.item.itemspec.cn.x6game.gamedesign.npc.NPCGroup;
import model.user.UserProfile;
import ui.mainui.NoticeManager;
import ui.mainui.UI_MainUI;

public final class UserProfileManager {

    public static Vector<Notice> gameNotice;
    public static List<Notice> actNotices;
    private static Shop[] tiejiangpuNormalItems;
    private static NPCGroup[] allValleyNpc;
    public UserProfile userProfile = null;

    static {
        gameNotice = new Vector<>();
        tiejiangpuNormalItems = null;
        allValleyNpc = null;
        actNotices = new ArrayList<Notice>();
    }

    public static long getTavernRefreshTime(PlayerBuilding playerBuild) {
        Building bd = (Building) getItemSpec(playerBuild.getItemId());
        // The interval shrinks by TAVERN_FLUSH_SUBTIME per level above 1 but never drops below 300
        // seconds; the result is in milliseconds, e.g. an interval of 3600 at level 1 gives
        // 3600000.
        return Math.max(bd.getInterval() - (playerBuild.getLevel() - 1) * TavernConfig.TAVERN_FLUSH_SUBTIME, 5 * 60) * 1000;
    }

    /**
     * The result is cached for the life of the process; the first call fixes which shops are
     * included.
     */
    public static Shop[] getTiejiangpuNormalItem() {
        if (tiejiangpuNormalItems != null) {
            return tiejiangpuNormalItems;
        }
        ArrayList<ItemBase> spec = ItemSpecManager.getInstance().getItemsInGroup("Shop");
        Vector<Shop> normalItem = new Vector<Shop>();
        Iterator iterator = spec.iterator();
        while (iterator.hasNext()) {
            ItemBase object = (ItemBase) iterator.next();
            Shop bt = (Shop) object;
            // A Shop without a numeric "typeId" throws here and leaves the cache unset, so the
            // next call retries.
            int type = Integer.parseInt(bt.getProperty("typeId").toString());
            if (type == 2) {
                normalItem.add(bt);
            }
        }
        tiejiangpuNormalItems = new Shop[normalItem.size()];
        for (int i = 0; i < normalItem.size(); i++) {
            tiejiangpuNormalItems[i] = normalItem.elementAt(i);
        }
        return tiejiangpuNormalItems;
    }

    public static NPCGroup getValleyNpc(int pNpc) {
        int i;
        // The cache is built once on first call and never rebuilt, so spec data loaded later is
        // not picked up.
        if (allValleyNpc == null && allValleyNpc == null) {
            ArrayList<ItemBase> spec = ItemSpecManager.getInstance().getItemsInGroup("NPCGroup5");
            Vector normalItem = new Vector();
            String pstable = new String("NPCGroup5-2-1");
            int i1 = pstable.lastIndexOf("-") + 1;
            int i2 = pstable.indexOf("-") + 1;
            Iterator iterator = spec.iterator();
            while (iterator.hasNext()) {
                ItemBase object = (ItemBase) iterator.next();
                NPCGroup bt = (NPCGroup) object;
                // The type is the segment between the first and last '-' of the id, located by the
                // offsets of the "NPCGroup5-2-1" pattern; an id shaped differently throws
                // NumberFormatException here.
                int type = Integer.valueOf(bt.getId().substring(i2, i1 - 1)).intValue();
                if (2 == type) {
                    normalItem.add(bt);
                }
            }
            allValleyNpc = new NPCGroup[normalItem.size()];
            for (i = 0; i < normalItem.size(); i++) {
                allValleyNpc[i] = (NPCGroup) normalItem.elementAt(i);
            }
            // bubble sort by the numeric part of the id after "NPCGroup5"
            for (i = 0; i < allValleyNpc.length - 1; i++) {
                for (int j = allValleyNpc.length - 1; j > i; j--) {
                    // substring(9) skips the nine characters of "NPCGroup5", so this parses
                    // everything after them, dashes included; an id like "NPCGroup5-2-1" is not a
                    // plain integer there and parseInt throws.
                    int previousId = Integer.parseInt(allValleyNpc[j - 1].getId().substring(9));
                    int currentId = Integer.parseInt(allValleyNpc[j].getId().substring(9));
                    if (currentId < previousId) {
                        NPCGroup temp = allValleyNpc[j - 1];
                        allValleyNpc[j - 1] = allValleyNpc[j];
                        allValleyNpc[j] = temp;
                    }
                }
            }
        }
        // pNpc is 1-based: valid values run from 1 to allValleyNpc.length, and 0, negatives or
        // anything past the end give null rather than an exception.
        if (pNpc > 0 && pNpc < allValleyNpc.length + 1) {
            return allValleyNpc[pNpc - 1];
        }
        return null;
    }

    /**
     * Actions are 0 added, 1 updated, 2 removed; any other value is handled like an update.
     */
    private static void handleActNotice(AsObject itemData, int action) {
        String className = itemData.getProperty("className").toString();
        if (className.equals(Notice.class.getSimpleName())) {
            String uid;
            try {
                uid = itemData.getProperty("uid").toString();
            } catch (Exception e) {
                uid = null;
                Log.d("action", "handleActNotice itemData parse uid error");
            }
            // An item whose uid is missing or unreadable never matches, so add and update both
            // append a new notice and remove does nothing.
            int index = -1;
            if (uid != null) {
                for (int i = 0; i < actNotices.size(); i++) {
                    Notice ntice = actNotices.get(i);
                    if (uid.equals(ntice.getUid())) {
                        index = i;
                        break;
                    }
                }
            }
            switch (action) {
                case 0:
                    if (index < 0) {
                        Notice notice = new Notice(null);
                        notice.parseFromObject(itemData, null);
                        actNotices.add(notice);
                    } else {
                        Notice notice = actNotices.get(index);
                        notice.parseFromObject(itemData, null);
                    }
                    break;
                case 1:
                default:
                    if (index < 0) {
                        Notice notice = new Notice(null);
                        notice.parseFromObject(itemData, null);
                        actNotices.add(notice);
                    } else {
                        Notice notice = actNotices.get(index);
                        notice.parseFromObject(itemData, null);
                    }
                    break;
                case 2:
                    if (index >= 0) {
                        actNotices.remove(index);
                    }
                    break;
            }
        }
    }

    /**
     * Lists are processed in the order added, updated, removed, so an item present in both added
     * and removed ends up removed.
     */
    public static void handleActNoticeAction(DorraNoEvent<?> event) {
        ActionEvent evt = (ActionEvent) event;
        AsObject actData = (AsObject) evt.getData();
        final AsObject items = (AsObject) actData.getProperty("items");
        if (items != null) {
            List added = (List) items.getProperty("added");
            if (added != null) {
                for (Object aData : added) {
                    AsObject itemData = (AsObject) aData;
                    handleActNotice(itemData, 0);
                }
            }
            List update = (List) items.getProperty("updated");
            if (update != null) {
                for (Object o : update) {
                    AsObject itemData = (AsObject) o;
                    handleActNotice(itemData, 1);
                }
            }
            List removed = (List) items.getProperty("removed");
            if (removed != null) {
                for (Object o : removed) {
                    AsObject itemData = (AsObject) o;
                    handleActNotice(itemData, 2);
                }
            }
        }
    }

    /**
     * An update for an applicant not yet in the list is turned into an add, so updates that arrive
     * before their add are not lost.
     */
    private static void handleAllianceApplicationAsObject(AsObject itemData, String uid, int action) {
        boolean find;
        switch (action) {
            case 1:
                find = false;
                Iterator iterator = UI.cardApplications.iterator();
                while (iterator.hasNext()) {
                    AllianceApplicant ca = (AllianceApplicant) iterator.next();
                    if (ca.getUid().equals(uid)) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    action = 0;
                }
                break;
        }
        switch (action) {
            case 0:
                AllianceApplicant ca = new AllianceApplicant(null);
                ca.parseFromObject(itemData, null);
                find = false;
                for (AllianceApplicant c : UI.cardApplications) {
                    // A new applicant is skipped only when uid, name, level and apply time all
                    // match an existing entry; a differing field lets a second entry with the same
                    // uid in.
                    if (c.getUid().equals(ca.getUid()) && c.getName().equals(ca.getName()) && c.getLevel() == ca.getLevel() && c.getApplyTime() == ca.getApplyTime()) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    UI.cardApplications.add(ca);
                }
                break;
            case 1:
                for (AllianceApplicant app : UI.cardApplications) {
                    if (app.getUid().equals(uid)) {
                        app.parseFromObject(itemData, null);
                        break;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < UI.cardApplications.size(); i++) {
                    if (UI.cardApplications.get(i).getUid().equals(uid)) {
                        UI.cardApplications.remove(i);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Same rules as the applicant handler: an update for an unknown uid becomes an add, and
     * duplicates are recognised by uid, name and level together.
     */
    private static void handleAllianceAsObject(AsObject itemData, String uid, int action) {
        boolean find;
        switch (action) {
            case 1:
                find = false;
                Iterator iterator = UI.cardAlliances.iterator();
                while (iterator.hasNext()) {
                    Alliance existing = (Alliance) iterator.next();
                    if (existing.getUid().equals(uid)) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    action = 0;
                }
                break;
        }
        switch (action) {
            case 0:
                Alliance newAlliance = new Alliance(null);
                newAlliance.parseFromObject(itemData, null);
                find = false;
                for (Alliance alliance : UI.cardAlliances) {
                    if (alliance.getUid().equals(newAlliance.getUid()) && alliance.getName().equals(newAlliance.getName()) && alliance.getLevel() == newAlliance.getLevel()) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    UI.cardAlliances.add(newAlliance);
                    // The player's own alliance is also kept in UI.cardAlliance; this only happens
                    // when the entry is actually added, not when it was skipped as a duplicate.
                    if (uid.equals(World.getWorld().userProfile.getAllianceUid())) {
                        UI.cardAlliance = newAlliance;
                    }
                }
                break;
            case 1:
                for (Alliance alliance : UI.cardAlliances) {
                    if (alliance.getUid().equals(uid)) {
                        alliance.parseFromObject(itemData, null);
                        if (uid.equals(World.getWorld().userProfile.getAllianceUid())) {
                            UI.cardAlliance = alliance;
                        }
                        break;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < UI.cardAlliances.size(); i++) {
                    Alliance alliance = UI.cardAlliances.get(i);
                    if (alliance.getUid().equals(uid)) {
                        UI.cardAlliances.remove(alliance);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * An update for an unknown member becomes an add; the player's own entry is also stored in
     * UI.selfAllianceMember when it is added.
     */
    private static void handleAllianceMemberAsObject(AsObject itemData, String uid, int action) {
        boolean find;
        switch (action) {
            case 1:
                find = false;
                Iterator iterator = UI.cardMember.iterator();
                while (iterator.hasNext()) {
                    AllianceMember existing = (AllianceMember) iterator.next();
                    if (existing.getUid().equals(uid)) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    action = 0;
                }
                break;
        }
        switch (action) {
            case 0:
                AllianceMember newMember = new AllianceMember(null);
                newMember.parseFromObject(itemData, null);
                find = false;
                for (AllianceMember allianceMember : UI.cardMember) {
                    if (allianceMember.getUid().equals(newMember.getUid()) && allianceMember.getName().equals(newMember.getName()) && allianceMember.getLevel() == newMember.getLevel()) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    UI.cardMember.add(newMember);
                    if (newMember.getUid().equals(World.getWorld().userProfile.getUid())) {
                        UI.selfAllianceMember = newMember;
                    }
                }
                break;
            case 1:
                for (AllianceMember allianceMember : UI.cardMember) {
                    if (allianceMember.getUid().equals(uid)) {
                        allianceMember.parseFromObject(itemData, null);
                        break;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < UI.cardMember.size(); i++) {
                    AllianceMember allianceMember = UI.cardMember.get(i);
                    if (allianceMember.getUid().equals(uid)) {
                        UI.cardMember.remove(allianceMember);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Notices are matched by uid; an existing non-chat notice is replaced in place, while a chat
     * notice (type 1) with a known uid falls through to the new-notice path.
     */
    private static void handleNotice(AsObject itemData) {
        boolean findNotice = false;
        Notice notice = null;
        String uid = itemData.getProperty("uid").toString();
        int size = gameNotice.size();
        for (int i = 0; i < size; i++) {
            if (gameNotice.get(i).getUid().equals(uid)) {
                Notice compare = processNotice(itemData);
                // a world chat notice (type 1) is treated as new
                if (compare.getTypeId() != 1) {
                    gameNotice.set(i, compare);
                    notice = gameNotice.get(i);
                    findNotice = true;
                }
                break;
            }
        }
        if (!findNotice) {
            boolean playMusic = false;
            Notice notice2 = processNotice(itemData);
            // A world chat notice from another player is kept only if it is newer than the last
            // one seen, so replays and out-of-order pushes are dropped; the player's own chat
            // notices are always added.
            if (notice2.getTypeId() == 1 && !World.getWorld().userProfile.getUid().equals(notice2.getSenderId())) {
                if (notice2.getPubDate() > Chat.lastWorldSendTime) {
                    Chat.lastWorldSendTime = notice2.getPubDate();
                    gameNotice.add(notice2);
                    playMusic = true;
                }
            } else {
                gameNotice.add(notice2);
            }

            // Scene.addNotice is called even for a chat notice that was not stored above; sound
            // plays only for a stored chat notice from someone else.
            Scene.addNotice(notice2, playMusic);
            Log.d("notice", "handleNotice not findNotice addNotice type = " + notice2.getTypeId() + ", sneder = " + notice2.getSenderName()
                    + ", content = " + notice2.getContent());
        } else {
            if (notice.getTypeId() != 1) {
                // A system notice (type 9) takes over the message box for 20 seconds unless one is
                // already showing; otherwise the notice is just rescheduled to show now.
                if (Scene.hasSystemNoticeShow || notice.getTypeId() != 9) {
                    notice.nextShowTime = World.currentTimeMillis();
                } else {
                    Scene.messageBoxHide = true;
                    Scene.hasSystemNoticeShow = true;
                    Scene.currentShowSystemNotice = notice;
                    Scene.currentShowSystemNoticeEndTime = System.currentTimeMillis() + 20000L;
                }
            }
        }
        // Walks backwards so removals do not shift unvisited indices; drops every non-chat notice
        // ending within the next 20 seconds, chat notices are kept.
        for (int i = gameNotice.size() - 1; i >= 0; i--) {
            if (gameNotice.get(i).getEndDate() < World.currentTimeMillis() + 20000L && gameNotice.get(i).getTypeId() != 1) {
                gameNotice.remove(i);
            }
        }
        NoticeManager.checkUpdateNotice();
    }

    /**
     * Returns the mail for add and update, null for remove or an unknown action.
     */
    private PlayerMail handlePlayerMailAsObject(AsObject itemData, String uid, int action) {
        PlayerMail mail = null;
        switch (action) {
            case 0:
                mail = new PlayerMail(null);
                mail.parseFromObject(itemData, null);
                userProfile.getPlayerMails().addItem(mail);
                if (World.myScene.hasLoadOtherItems) {
                    switch (mail.getTypeId()) {
                        case 8:
                            // Type 8 content must contain '@' with the friend's name after it,
                            // otherwise this throws.
                            UI.postMsg(mail.getContent().split("@")[1] + "加你为好友");
                            break;
                        case 9:
                            UI.postMsg("收到GM邮件 ");
                            break;
                        default:
                    }
                }
                World.myScene.updateMailStatus();
                refreshNewMailNum();
                boolean allianceBattlefield = UIMineAttack.getRealInstance() != null;
                switch (mail.getTypeId()) {
                    case 5:
                        String content = mail.getContent();
                        try {
                            // Type 5 content is '|'-separated with at least six fields: field 0
                            // holds a uid before '@', field 1 an accepted flag, field 5 an action
                            // code; malformed content is caught and only logged.
                            String[] args = content.split("\\|");
                            int actionCode = Integer.parseInt(args[5]);
                            boolean isAccepted = Boolean.parseBoolean(args[1]);
                            String[] args1 = (args[0]).split("\\@");
                            // An unaccepted action 4 raises the attack warning once and marks the
                            // mail read so it is not raised again.
                            if (actionCode == 4 && !isAccepted && !mail.getHasRead()) {
                                UI_MainUI.attackWarnUid = args1[0];
                                mail.setHasRead(true);
                                ReadMailAction.doReadMailAction(mail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 27:
                        if (!mail.getHasRead()) {
                            // When the alliance mine attack screen is open the result is shown
                            // there at once; otherwise it is stored for the main UI to show later.
                            if (allianceBattlefield) {
                                UIMineBattleTip.getInstance().show((byte) 0, "胜利", "您的联盟小队夺矿成功", null);
                            } else {
                                UI_MainUI.attackMineType = 27;
                                UI_MainUI.attackMineMail = mail;
                            }
                            mail.setHasRead(true);
                            ReadMailAction.doReadMailAction(mail);
                        }
                        break;
                    case 28:
                        if (!mail.getHasRead()) {
                            if (allianceBattlefield) {
                                UIMineBattleTip.getInstance().show((byte) 0, "失败", "您的联盟小队夺矿失败", null);
                            } else {
                                UI_MainUI.attackMineType = 28;
                                UI_MainUI.attackMineMail = mail;
                            }
                            mail.setHasRead(true);
                            ReadMailAction.doReadMailAction(mail);
                        }
                        break;

                    case 29:
                        if (!mail.getHasRead()) {
                            UI_MainUI.attackMineType = 29;
                            UI_MainUI.attackMineMail = mail;
                            mail.setHasRead(true);
                            ReadMailAction.doReadMailAction(mail);
                        }
                        break;
                    default:
                }
                try {
                    if (mail.getTypeId() == 20 || mail.getTypeId() == 21) {
                        UserProfile user = World.getWorld().userProfile;
                        Profile pro = (Profile) user.getProfiles().getItemByUID(user.getName() + "allianceQuit");
                        // The alliance-quit profile entry is removed once more than 24 hours
                        // (86400000 ms) have passed since its timestamp; any error here is
                        // ignored.
                        if (pro != null && World.currentTimeMillis() > pro.getTimestamp() + 86400000l) {
                            user.getProfiles().removeItem(pro);
                        }
                    }
                } catch (Exception e2) {
                }
                break;
            case 1:
                // An update or remove for a uid not in the mailbox is not guarded against here.
                mail = (PlayerMail) userProfile.getPlayerMails().getItemByUID(uid);
                mail.parseFromObject(itemData, null);
                World.myScene.updateMailStatus();
                break;
            case 2:
                mail = (PlayerMail) userProfile.getPlayerMails().getItemByUID(uid);
                userProfile.getPlayerMails().removeItem(mail);
                World.myScene.updateMailStatus();
                mail = null;
                break;
            default:
                mail = null;
                break;
        }
        return mail;
    }

    /**
     * True if any type 6 fight, PVE checked before PVP, has not yet begun.
     */
    public static boolean hasResFight() {
        boolean has = false;
        UserProfile user = World.getWorld().userProfile;
        int size = user.getFightPVEs().size();
        for (int i = 0; i < size; i++) {
            FightPVE fightPVE = (FightPVE) user.getFightPVEs().getItemAt(i);
            if (fightPVE.getTypeId() == 6) {
                if (World.currentTimeMillis() < fightPVE.getBegin()) {
                    has = true;
                    break;
                }
            }
        }
        if (!has) {
            size = user.getFightPVPs().size();
            for (int i = 0; i < size; i++) {
                FightPVP pVP = (FightPVP) user.getFightPVPs().getItemAt(i);
                if (pVP.getTypeId() == 6) {
                    if (World.currentTimeMillis() < pVP.getBegin()) {
                        has = true;
                        break;
                    }
                }
            }
        }
        return has;
    }

    public static boolean isHeroInTrain(PlayerHero hero) {
        return hero.getStatus() == 5;
    }

    public static boolean isHeroInWar(PlayerHero hero) {
        if (hero.getStatus() == 3) {
            return true;
        }
        FightPVE boatBattle = getBoatBattle();
        // heroes count as in war until one minute after the boat battle begins
        if (boatBattle != null && World.currentTimeMillis() < boatBattle.getBegin() + 60000L) {
            String[][] heros = getBoatBattle().getHeros();
            if (heros != null) {
                for (int i = 0; i < heros.length; i++) {
                    if (heros[i] != null && heros[i][0] != null && heros[i][0].equals(hero.getUid())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isPackageFull(int packageType) {
        // A packageType of -1 is never full.
        return packageType != -1 && getPackageSize(packageType) >= ItemConfig.BAG_MAX;
    }

}
