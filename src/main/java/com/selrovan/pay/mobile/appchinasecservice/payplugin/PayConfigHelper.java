/*
 * Reads payment settings from an ActivityHelper store and turns the '#'-separated lists kept there
 * into objects or lists. Each lookup reads one string key, returns null when the value is empty,
 * splits it into '#'-separated entries and splits each entry into ':'-separated fields. The
 * channel finders return the first entry whose third field equals the requested id. The card-type
 * helpers return one list element per entry. getInstance builds a fresh helper, with a new store
 * bound to the given context, on every call.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin;

import android.content.Context;
import android.text.TextUtils;

import com.selrovan.pay.mobile.appchinasecservice.utils.ActivityHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * PayConfigHelper 配置帮助类，提供配置列表到对象的转化功能
 * 
 */
public final class PayConfigHelper {

	/**
	 * Holds only the most recently built helper; getInstance replaces it on every call and never
	 * hands back an earlier one.
	 */
	private static PayConfigHelper instance = null;

	/**
	 * Set only by the Context constructor; every lookup method below reads through it.
	 */
	private ActivityHelper store;

	private PayConfigHelper() {
	}

	private PayConfigHelper(Context context) {
		store = new ActivityHelper(context);
	}

	/**
	 * Synchronized so concurrent callers do not interleave the two assignments; each caller still
	 * gets its own new helper whose store is bound to the context it passed.
	 */
	public static synchronized PayConfigHelper getInstance(Context context) {
		instance = null;
		instance = new PayConfigHelper(context);
		return instance;
	}

	/**
	 * @return {运营商索引值, 运营商名称}
	 */
	public static Map getOperatorNames() {

		// TreeMap iterates keys in ascending index order 0, 1, 2; the map is never empty here, so
		// the method always returns it rather than null.
		Map map = new TreeMap();

		map.put(0, "移动");
		map.put(1, "联通");
		map.put(2, "电信");
		return map.isEmpty() ? null : map;
	}

	/**
	 * 支付渠道
	 * 
	 */
	public final class ChannelConfig {
		public String code;// 支付code
		public String name;// 支付名称
		public String channelId;// 渠道id
		public String value;// 面值
	}

	/**
	 * 联动支付渠道
	 * 
	 */
	public final class LianDongChannelConfig {
		public String code; // 支付code
		public String name; // 支付名称
		public String channelId; // 渠道id
	}

	/**
	 * 根据渠道ID取得支付渠道信息
	 * 
	 * @param channelId
	 *            渠道ID
	 * @return 返回找到的支付渠道信息（code、名字），如果为空，则为没找到
	 */
	public final ChannelConfig findChannel(int channelId, int payType) {
		// Allocated before the search but returned only on a match; every other path returns null.
		ChannelConfig channelConfig = new ChannelConfig();

		// 取得支付渠道列表(4 取联通的items，5 取电信的items)
		String basicItems = null;
		// payType 4 reads the unicom list key and 5 the telecom key; any other value leaves
		// basicItems null, so the check below returns null.
		if (4 == payType) {
			basicItems = store.getString("huajian_unicom_pay", "");
		} else if (5 == payType) {
			basicItems = store.getString("huajian_telecom_pay", "");
		}

		// 取得items为空，表示没有相关的支付操作项，则直接返回Null
		if (basicItems == null || "".equals(basicItems)) {
			return null;
		}
		// Example: a stored value "c1:A:7:10#c2:B:8:20" splits into two entries, and
		// findChannel(8, 4) returns code c2, name B, channelId 8, value 20.
		String[] channels = basicItems.split("#");
		for (String channel : channels) {
			// Each entry must have at least four ':'-separated fields; a shorter entry throws
			// ArrayIndexOutOfBoundsException before its id is compared, even if a later entry
			// would match.
			String[] channelInfo = channel.split(":");
			String code = channelInfo[0];
			String name = channelInfo[1];
			String id = channelInfo[2];
			String value = channelInfo[3];

			// The int id is compared as its decimal string, so a stored "07" never matches 7; when
			// ids repeat, the first matching entry wins.
			if (id != null && id.equals(String.valueOf(channelId))) {
				channelConfig.code = code;
				channelConfig.name = name;
				channelConfig.channelId = id;
				channelConfig.value = value;

				return channelConfig;
			}
		}

		return null;
	}

	/**
	 * 根据渠道ID取得联动支付渠道信息
	 * 
	 * @param channelId
	 *            渠道ID
	 * @return 返回找到的支付渠道信息（code、名字），如果为空，则为没找到
	 */
	public final LianDongChannelConfig findLianDongChannel(int channelId) {

		// 取得支付渠道列表
		String channels = store.getString("liandong_pay", "");
		// Same empty check as findChannel; entries here need only the three fields code, name and
		// id, and any further fields are ignored.
		if (channels == null || "".equals(channels)) {
			return null;
		}
		String[] channelListArray = channels.split("#");
		for (String channel : channelListArray) {
			String[] channelInfo = channel.split(":");
			String code = channelInfo[0];
			String name = channelInfo[1];
			String id = channelInfo[2];

			if (id != null && id.equals(String.valueOf(channelId))) {
				LianDongChannelConfig channelConfig = new LianDongChannelConfig();
				channelConfig.code = code;
				channelConfig.name = name;
				channelConfig.channelId = id;

				return channelConfig;
			}
		}

		return null;
	}

	public final String getTenPayBargainorId2() {
		// Returns an empty string when the key is absent; the value is masked only in the log line
		// and returned in full.
		String tenPayBargainorId = store.getString("bargainor_id", "");
		Logger.log("PayConfigHelper", "getTenPayBargainorId()", "TENPAY_BARGAINOR_ID = " + Logger.mask(tenPayBargainorId, 7));
		return tenPayBargainorId;
	}

	/**
	 * 根据点卡类型取得支持的神州付点卡支持的面额
	 * 
	 * @param cardType
	 *            点卡类型
	 * @return 返回点卡面额
	 */
	public final ArrayList getShenZhouFuPayList2(String cardType) {
		ArrayList shenzhoufuPayList = null;
		// cardType itself is the store key, so each card type keeps its own '#'-separated list of
		// supported amounts; an empty value returns null.
		String support = store.getString(cardType, "");
		Logger.log("PayConfigHelper", "getShenZhouFuPayList()", "shenzhoufu support card type = " + cardType + " spport price " + support);
		if (support == null || "".equals(support)) {
			return null;
		}

		// Entries are added as stored, including empty ones from doubled '#' separators, since
		// String.split drops only trailing empty strings.
		String[] itemArray = support.split("#");
		shenzhoufuPayList = new ArrayList();

		for (String item : itemArray) {
			shenzhoufuPayList.add(item);
		}

		return shenzhoufuPayList;
	}

	/**
	 * 获得支持的易宝点卡类型名
	 * 
	 * @return type ：点卡类型名称
	 */
	public final ArrayList getYeepayPhoneCardTypes() {
		ArrayList Types = new ArrayList();
		String Items = store.getString("yeepayphone_type", "");
		if (Items == null || "".equals(Items)) {
			return null;
		}
		// Entries look like "type:denomination"; this method keeps the part before the first ':',
		// and getYeepayPhoneDenominations keeps the second part of the same key's entries, so the
		// two lists line up index by index.
		String[] itemArray = Items.split("#");
		for (String item : itemArray) {
			if (!TextUtils.isEmpty(item)) {
				String[] temp = item.split(":");
				Types.add(temp[0]);
			}
		}
		return Types;
	}

	/**
	 * 获得支持的易宝点卡类型面额
	 * 
	 * @return deno：点卡面额
	 */
	public final ArrayList getYeepayPhoneDenominations() {
		ArrayList denos = new ArrayList();
		String Items = store.getString("yeepayphone_type", "");
		String denomination = null;
		if (Items == null || "".equals(Items)) {
			return null;
		}
		String[] itemArray = Items.split("#");
		for (String item : itemArray) {
			if (!TextUtils.isEmpty(item)) {
				String[] temp = item.split(":");
				// Every non-empty entry needs a ':' here; an entry without one throws
				// ArrayIndexOutOfBoundsException, whereas the type list reads only temp[0].
				denomination = temp[1];
				Logger.log("PayConfigHelper", "getYeepayPhoneTypesValue()", "YeepayPhone support card type = " + denomination);
				denos.add(denomination);
			}
		}
		return denos;
	}

	public final String getLianDongSendNumber2() {
		// Reads the key twice, once for the log line and once for the returned value.
		Logger.log("PayConfigHelper", "getLianDongSendNumber()", "LianDongSendNumber = " + store.getString("liandong_send_num", ""));
		return store.getString("liandong_send_num", "");
	}

	public final class AliPayConfig {
		public String partnerId;
		public String sellerId;
		public String rsaPrivateKey;
		public String alipayPublicKey;
	}

	/**
	 * Builds a new AliPayConfig on each call; absent keys come back as empty strings, not null.
	 */
	public final AliPayConfig getAliPayConfig() {
		AliPayConfig aliPayConfig = new AliPayConfig();
		aliPayConfig.partnerId = store.getString("ali_partner", "");
		aliPayConfig.sellerId = store.getString("ali_seller", "");
		aliPayConfig.rsaPrivateKey = store.getString("ali_rsa_private", "");
		aliPayConfig.alipayPublicKey = store.getString("ali_alipay_public", "");

		// Each value passes through Logger.mask with 7 before logging, while the returned object
		// keeps the full values.
		Logger.log("PayConfigHelper", "getAliPay()", "AliPay aliPartner = " + Logger.mask(aliPayConfig.partnerId, 7));
		Logger.log("PayConfigHelper", "getAliPay()", "AliPay aliSeller = " + Logger.mask(aliPayConfig.sellerId, 7));
		Logger.log("PayConfigHelper", "getAliPay()", "AliPay aliRSAPrivate = " + Logger.mask(aliPayConfig.rsaPrivateKey, 7));
		Logger.log("PayConfigHelper", "getAliPay()", "AliPay aliAliPayPublic = " + Logger.mask(aliPayConfig.alipayPublicKey, 7));

		return aliPayConfig;
	}

	public final String getAliPayCallBack2() {
		Logger.log("PayConfigHelper", "getAliPayCallBack()", "AliPay callback = " + store.getString("ali_alipay_callback", ""));
		return store.getString("ali_alipay_callback", "");
	}
}
