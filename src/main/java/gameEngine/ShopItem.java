/*
 * Represents one shop listing built on an owned item: its price table, sale window and purchase
 * limits. Name, icon and description are looked up from the item spec on each call.
 * getRestTimeMillis checks the begin/end range first, then the optional day-of-week and
 * hour-of-day windows. getRestNum reports how many units remain, counted either shop-wide or per
 * player.
 */
package gameEngine;

import cn.belranex.common.pub.Money;
import cn.belranex.common.util.StringUtils;

import com.dorrano.items.owned.OwnedItem;

import java.util.Calendar;

import model.item.cn.x6game.business.player.Profile;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.user.UserProfile;

public class ShopItem extends OwnedItem {
	/**
	 * Uses Calendar.DAY_OF_WEEK numbering; the day window is ignored when beginDayOfWeek is 0 or
	 * less, or when endDayOfWeek is smaller than it.
	 */
	private int beginDayOfWeek;
	private int endDayOfWeek;
	/**
	 * -1 means there is no hour window, as does an endHourOfDay below beginHourOfDay. Both hours
	 * are inclusive, so an end of 18 keeps the window open until 18:59:59.
	 */
	private int beginHourOfDay = -1;
	private int endHourOfDay = -1;
	/**
	 * Compared against World.currentTimeMillis; begin also tags each per-player purchase record.
	 */
	private long begin;
	private long end;

	private int category;
	private String itemId;
	private int index;
	/**
	 * Each row is {money type ordinal, price}.
	 */
	private int[][] money;
	private int[][] defMoney;
	private int shopId;
	private int sellNum;
	private boolean sellMaxPerson;
	private int sellMax;
	private boolean isnew;
	private long newEnd;
	private boolean push;
	private boolean onlyActVisible;

	public ShopItem(String ID) {
		super(ID);
	}

	public long getBegin() {
		return begin;
	}

	public int getBeginDayOfWeek() {
		return beginDayOfWeek;
	}

	public int getBeginHourOfDay() {
		return beginHourOfDay;
	}

	public int getCategory() {
		return category;
	}

	public int[][] getDefMoney() {
		return defMoney;
	}

	public String getDescription() {
		Item item = getItem();
		return item != null ? item.getDescription() : null;
	}

	public long getEnd() {
		return end;
	}

	public int getEndDayOfWeek() {
		return endDayOfWeek;
	}

	public int getEndHourOfDay() {
		return endHourOfDay;
	}

	public String getIcon() {
		Item item = getItem();
		return item != null ? item.getIcon() : null;
	}

	public int getIndex() {
		return index;
	}

	public boolean getIsnew() {
		return isnew;
	}

	public Item getItem() {
		// A null or empty itemId gives null, and getName, getIcon and getDescription pass that
		// null on.
		return StringUtils.isNullOrEmpty(itemId) ? null : (Item) UserProfileManager.getItemSpec(itemId);
	}

	@Override
	public String getItemId() {
		return itemId;
	}

	public int[][] getMoney() {
		return money;
	}

	/**
	 * Returns the first row whose type equals the enum ordinal, or -1 if none does. With money
	 * {{2,50},{0,10}} and ordinal 0, the result is 1.
	 */
	public int getMoneyTypeIndex(Money moneyType) {
		int type = moneyType.ordinal();
		for (int i = 0; i < money.length; i++) {
			int t = money[i][0];
			if (t == type) {
				return i;
			}
		}
		return -1;
	}

	public String getName() {
		Item item = getItem();
		return item != null ? item.getName() : null;
	}

	public long getNewEnd() {
		return newEnd;
	}

	public boolean getOnlyActVisible() {
		return onlyActVisible;
	}

	public int getPriceInMoneyType(Money moneyType) {
		int index = getMoneyTypeIndex(moneyType);
		// -1 means the item is not sold for this money type.
		return index >= 0 ? money[index][1] : -1;
	}

	public boolean getPush() {
		return push;
	}

	/**
	 * Never returns less than 0, and returns 0 at once when sellMax is 0 or less.
	 */
	public int getRestNum() {
		int ret = 0;
		if (sellMax <= 0) {
			return ret;
		}
		if (!sellMaxPerson) {
			// With sellMax 5 and sellNum 7 the result is clamped to 0.
			ret = Math.max(sellMax - sellNum, 0);
		} else {
			UserProfile up = World.getWorld().userProfile;
			// The level1 text of this profile holds records of the form itemId@count@begin,
			// separated by '|'.
			Profile p = (Profile) up.getProfiles().getItemByUID(up.getName() + "limitShopItem");
			String pL = null;
			if (p != null) {
				pL = p.getLevel1();
			}
			int personSellNum = 0;
			if (pL != null && !StringUtils.isNullOrEmpty(pL)) {
				String[] pArr = pL.split("\\|");
				for (int i = 0; i < pArr.length; i++) {
					if (StringUtils.isNullOrEmpty(pArr[i])) {
						continue;
					}
					String[] pI = pArr[i].split("@");
					if (this.itemId.equals(pI[0])) {
						// If the count fails to parse, pT keeps the value of begin, so the record
						// still counts as Integer.MAX_VALUE bought and the result is 0.
						int num = 0x7fffffff;
						long pT = begin;
						try {
							num = Integer.parseInt(pI[1]);
							pT = Long.parseLong(pI[2]);
						} catch (Exception e) {
						}
						// only records from the current sale period count
						if (pT == begin) {
							// If several records match, the last one wins.
							personSellNum = num;
						}
					}
				}
			}
			ret = Math.max(sellMax - personSellNum, 0);
		}
		return ret;
	}

	/**
	 * For example, 90061000 ms gives {1, 1, 1, 1}, and a result of -1 truncates to all zeros.
	 */
	public int[] getRestTimeInFormat() {
		int ret[] = new int[4];
		long leftTime = getRestTimeMillis();
		int leftDay = (int) (leftTime / (1000 * 60 * 60 * 24));
		leftTime %= (1000 * 60 * 60 * 24);
		int leftHour = (int) (leftTime / (1000 * 60 * 60));
		leftTime %= (1000 * 60 * 60);
		int leftMinute = (int) (leftTime / (1000 * 60));
		leftTime %= (1000 * 60);
		int leftSecond = (int) (leftTime / 1000);
		ret[0] = leftDay;
		ret[1] = leftHour;
		ret[2] = leftMinute;
		ret[3] = leftSecond;
		return ret;
	}

	/**
	 * Returns -1 outside begin/end or outside an active window. With no day or hour window the
	 * result is end minus now; otherwise it counts down to the end of the window.
	 */
	public long getRestTimeMillis() {
		long restTime = -1;
		Calendar curDate = Calendar.getInstance();
		Calendar endDate = Calendar.getInstance();
		int dayOfWeek = curDate.get(Calendar.DAY_OF_WEEK);
		int hourOfDay = curDate.get(Calendar.HOUR_OF_DAY);

		if (begin < World.currentTimeMillis() && end > World.currentTimeMillis()) {
			// 处于时效内
			if (beginDayOfWeek <= 0 || endDayOfWeek < beginDayOfWeek) {
				// 没有week限制
				if (beginHourOfDay < 0 || endHourOfDay < beginHourOfDay) {
					restTime = end - World.currentTimeMillis();
				} else {
					// 处于hour限制内
					if (hourOfDay >= beginHourOfDay && hourOfDay <= endHourOfDay) {
						// For a window of 10..18 at 17:30:00, the remaining time is about
						// 1h29m59s.
						endDate.set(Calendar.HOUR_OF_DAY, endHourOfDay);
						endDate.set(Calendar.MINUTE, 59);
						endDate.set(Calendar.SECOND, 59);
						// 要生成一天里最后一秒的时间,不能将SECOND设置为60
						restTime = endDate.getTime().getTime() - World.currentTimeMillis();
					}
				}

			} else {
				// 存在week限制
				if (dayOfWeek >= beginDayOfWeek && dayOfWeek <= endDayOfWeek) {
					// 处于week限制内
					endDate.set(Calendar.DAY_OF_WEEK, endDayOfWeek);
					// endDate already sits on endDayOfWeek of the current week, so without an hour
					// window the remaining time runs to 23:59:59 of that day.
					if (beginHourOfDay < 0 || endHourOfDay < beginHourOfDay) {
						endDate.set(Calendar.HOUR_OF_DAY, 23);
						endDate.set(Calendar.MINUTE, 59);
						endDate.set(Calendar.SECOND, 59);
						restTime = endDate.getTime().getTime() - World.currentTimeMillis();
					} else {
						// 存在hour限制
						if (hourOfDay >= beginHourOfDay && hourOfDay <= endHourOfDay) {
							// 处于hour限制内
							endDate.set(Calendar.HOUR_OF_DAY, endHourOfDay);
							endDate.set(Calendar.MINUTE, 59);
							endDate.set(Calendar.SECOND, 59);
							// 要生成一天里最后一秒的时间,不能将SECOND设置为60
							restTime = endDate.getTime().getTime() - World.currentTimeMillis();
						}
					}
				}
			}
		}
		return restTime;
	}

	public int getSellMax() {
		return sellMax;
	}

	public boolean getSellMaxPerson() {
		return sellMaxPerson;
	}

	public int getSellNum() {
		return sellNum;
	}

	public int getShopId() {
		return shopId;
	}

	public void setBegin(long begin) {
		this.begin = begin;
	}

	public void setBeginDayOfWeek(int beginDayOfWeek) {
		this.beginDayOfWeek = beginDayOfWeek;
	}

	public void setBeginHourOfDay(int beginHourOfDay) {
		this.beginHourOfDay = beginHourOfDay;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setDefMoney(int[][] defMoney) {
		this.defMoney = defMoney;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public void setEndDayOfWeek(int endDayOfWeek) {
		this.endDayOfWeek = endDayOfWeek;
	}

	public void setEndHourOfDay(int endHourOfDay) {
		this.endHourOfDay = endHourOfDay;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setIsnew(boolean isnew) {
		this.isnew = isnew;
	}

	@Override
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setMoney(int[][] money) {
		this.money = money;
	}

	public void setNewEnd(long newEnd) {
		this.newEnd = newEnd;
	}

	public void setOnlyActVisible(boolean onlyActVisible) {
		this.onlyActVisible = onlyActVisible;
	}

	public void setPush(boolean push) {
		this.push = push;
	}

	public void setSellMax(int sellMax) {
		this.sellMax = sellMax;
	}

	public void setSellMaxPerson(boolean sellMaxPerson) {
		this.sellMaxPerson = sellMaxPerson;
	}

	public void setSellNum(int sellNum) {
		this.sellNum = sellNum;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public boolean testContainMoneyType(Money moneyType) {
		return getMoneyTypeIndex(moneyType) >= 0;
	}

}
