/*
 * Runs the timed online prize, whose three tiers unlock 5, 15 and 30 minutes after a static start
 * time. The constructor loads each tier's items and counts and turns the server profile's "level1"
 * value into the current tier. doKeepTimeActiveLogic is polled to update the countdown text and to
 * mark which tier can be claimed. getAward reads the profile again after a claim to pick the next
 * tier and restart the timer.
 */
package ui.reward;

import cn.belranex.common.util.Sys;

import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.player.Profile;
import model.item.itemspec.cn.x6game.gamedesign.item.Box;
import model.item.itemspec.cn.x6game.gamedesign.item.DropList;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import tools.MathTools;

/**
 * 在线奖励的计时与领取逻辑
 */
public final class LoginTimePrize
{
  // 倒计时的起始时间
  private static long startTime;
  
  // 固定的结束时间（分钟）
  private static int[] finishtime = { 5, 15, 30 };
  
  // 当前的状态
  private int stateMinite = -1;
  
  // 礼包物品
  private Item[][] items = new Item[3][];
  
  // 礼包物品数量
  private int[][] itemsNum = new int[3][];
  
  // 礼包物品是否可以领取
  private boolean[] isCanGet = { false, false, false };
  
  // 显示状态
  private String restTimeString = null;
  
  // 在线广告激活
  private boolean isInActive = false;
  
  // 记录可领取的次数
  private int canGetCount = 0;
  
  // 在线奖励完毕
  private boolean isAllGetOut = false;
  
  // 为空等待服务器的数据返回
  private boolean awaitingPrizeData = true;
  
  // 在线奖励的服务器数据
  private Profile activityPrize;
  
  public LoginTimePrize()
  {
    if (items[0] == null) {
      items[0] = getAllItems(Sys.loginTimePrize5);
      itemsNum[0] = getAllItemsNum(Sys.loginTimePrize5);
    }
    
    if (items[1] == null) {
      items[1] = getAllItems(Sys.loginTimePrize15);
      itemsNum[1] = getAllItemsNum(Sys.loginTimePrize15);
    }
    
    if (items[2] == null) {
      items[2] = getAllItems(Sys.loginTimePrize30);
      itemsNum[2] = getAllItemsNum(Sys.loginTimePrize30);
    }
    // The start time is static, so building another instance restarts the countdown that every
    // instance shares.
    startTime = World.currentTimeMillis();
    activityPrize = World.getWorld().userProfileManager.getProfilesCollection("onLinePrizes");
    isInActive = true;
    if (activityPrize == null) {
      stateMinite = 0;
    } else {
      // Server levels 1, 2 and 3 pick tiers 0, 1 and 2, and -1 turns the prize off; any other
      // value leaves stateMinite at -1 but still marks the prize active.
      int index = Integer.valueOf(activityPrize.getProperty("level1").toString()).intValue();
      switch (index) {
      case -1: {
        stateMinite = -1;
        isInActive = false;
        break;
      }
      case 1:
        stateMinite = 0;
        break;
      case 2:
        stateMinite = 1;
        break;
      case 3:
        stateMinite = 2;
        break;
      }
    }
    
  }
  
  /**
   * 通过服务器发送的信息拿到不同时间段的礼包内容显示用
   * 
   * @return
   */
  public static Item[] getAllItems(String itemKind) {
    Item[] ret = null;
    // Returns null when the kind is empty or when the box spec or its drop list is missing, so
    // callers must allow for a null list.
    if(itemKind.equals("")) return ret;
    Box itemSpec = (Box) UserProfileManager.getItemSpec(itemKind);
    if (itemSpec == null)
      return ret;
    
    if (itemSpec.getDropListId() != null) {
      DropList itemSpec2 = (DropList) UserProfileManager.getItemSpec(itemSpec
          .getDropListId());
      if (itemSpec2 != null) {
        String[][] tempStr = itemSpec2.getDropItems();
        String[] dropItems = new String[tempStr.length];
        for (int i = 0; i < tempStr.length; i++) {
          // Each drop row holds the item spec id in column 0 and its amount in column 1;
          // getAllItemsNum reads column 1 in the same row order, so the two arrays line up by
          // index.
          dropItems[i] = tempStr[i][0];
        }
        ret = new Item[dropItems.length];
        for (int i = 0; i < ret.length; i++) {
          ret[i] = (Item) UserProfileManager.getItemSpec(dropItems[i]);
        }
      }
    }
    
    return ret;
  }
  
  /**
   * 获得掉落所有礼包的物品的数量信息
   * 
   * @param itemKind
   * @return
   */
  private static int[] getAllItemsNum(String itemKind) {
    int[] ret = null;
    if(itemKind.equals("")) return ret;
    Box itemSpec = (Box) UserProfileManager.getItemSpec(itemKind);
    if (itemSpec == null)
      return ret;
    
    if (itemSpec.getDropListId() != null) {
      DropList itemSpec2 = (DropList) UserProfileManager.getItemSpec(itemSpec
          .getDropListId());
      if (itemSpec2 != null) {
        String[][] tempStr = itemSpec2.getDropItems();
        ret = new int[tempStr.length];
        for (int i = 0; i < tempStr.length; i++) {
          // Throws NumberFormatException if the amount column is not an integer.
          ret[i] = Integer.valueOf(tempStr[i][1]);
        }
      }
    }
    
    return ret;
  }
  
  /**
   * 每个等级的领取奖励时间判定
   */
  private boolean restTimeToZero(int state) {
    // Milliseconds left until the tier unlocks; tier 1 needs 15 minutes, or 900000 ms, so 600000
    // ms after startTime this is 300000 and the method returns false.
    long curTime = startTime + finishtime[state] * 60 * 1000
        - World.currentTimeMillis();
    // Clamped so a deadline that has passed shows zero, not a negative time.
    curTime = Math.max(0, curTime);
    String timeString = MathTools.formatTimeFromLong(curTime);
    restTimeString = null;
    // Drops the first three characters of the formatted time before adding it to the label.
    restTimeString = "距离下次领取：".concat(timeString.substring(3, timeString
        .length()));
    return curTime <= 0;
  }
  
  /**
   * 哪个可以被领取
   * 
   * @param state
   */
  private void setCanGet(int state) {
    for (int i = 0; i < isCanGet.length; i++)
      isCanGet[i] = false;
    // Passing -1 clears every flag, so no tier can be claimed.
    if (state != -1)
      isCanGet[state] = true;
  }
  
  /**
   * 在线奖励实现逻辑函数
   */
  public void doKeepTimeActiveLogic() {
    if (isAllGetOut)
      return;
    if(awaitingPrizeData && activityPrize != null){
      awaitingPrizeData = false;
    }
    // Once the server reports -1 the prize is over, and the early return at the top then skips all
    // later polls.
    if(activityPrize != null && Integer.valueOf(activityPrize.getProperty("level1").toString()) == -1){
      stateMinite = -1;
      isAllGetOut = true;
    }else{
      /*
       * 判断经过的时间，显示相应的字符串及3种不同的奖励，计时结束以后可以领取奖励
       */
      restTimeString = "";
      switch (stateMinite) {
      case 0:
        if (restTimeToZero(0)) {
          setCanGet(0);
          restTimeString = "在线奖励可领取";
          canGetCount = 1;
        }
        break;
      case 1:
        if (restTimeToZero(1)) {
          setCanGet(1);
          restTimeString = "在线奖励可领取";
          canGetCount = 1;
        }
        break;
      case 2:
        restTimeString = "";
        if (restTimeToZero(2)) {
          setCanGet(2);
          restTimeString = "在线奖励可领取";
          canGetCount = 1;
        }
        break;
      }
      // The ready text is the only sign that a tier has unlocked, so any other result clears the
      // flags and the count, including a stateMinite of -1 that matches no case.
      if (!restTimeString.equals("在线奖励可领取")) {
        setCanGet(-1);
        canGetCount = 0;
      }
    }  
  }
  
  public void getAward() {
    // Waits two seconds, then reads the tier from the refreshed "level1".
    World.waitAnyTime(2000);
    activityPrize = World.getWorld().userProfileManager.getProfilesCollection("onLinePrizes");
    if(activityPrize != null){
      int index = Integer.valueOf(activityPrize.getProperty("level1").toString());
      // A level of 1 is handled as 2 here, so after a claim the prize moves on to tier 1.
      if(index == 1) index++;
      switch (index) {
      case -1: {
        stateMinite = -1;
        isInActive = false;
        break;
      }
      case 1: {
        stateMinite = 0;
        startTime = World.currentTimeMillis();
        break;
      }
      case 2: {
        stateMinite = 1;
        startTime = World.currentTimeMillis();
        break;
      }
      case 3: {
        startTime = World.currentTimeMillis();
        stateMinite = 2;
        break;
      }
      }
    }
    // Cleared even when no profile comes back, so no claim stays pending.
    canGetCount = 0;
  }
}
