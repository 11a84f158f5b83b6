/*
 * Static request/response calls that the plugin's payment and account screens use to talk to the
 * business server. Each public method fills a JSONObject with a "cmd" code and the caller's
 * fields, then passes it to sendRequest. sendRequest adds a timestamp, encrypts the payload with a
 * fresh random key, and posts it with up to three attempts. It then decrypts the reply and returns
 * it as JSON text. The caller parses "rCode" into a result model: zero means the command's own
 * fields plus the SMS_VARIFY and TRX_PWD_VARIFY flags are read, any other value means "errorMsg"
 * is read. A null or empty reply, or any parse error, makes the method return null.
 */
package com.calmeto.android.plugin.download;

import android.text.TextUtils;

import com.calmeto.android.plugin.core.AppConfig;
import com.calmeto.android.plugin.core.codec.CipherTextCodec;
import com.calmeto.android.plugin.crypto.DesEdeCipher;
import com.calmeto.android.plugin.crypto.RsaCrypto;
import com.calmeto.android.plugin.model.AccountInfo;
import com.calmeto.android.plugin.model.BaseInfo;
import com.calmeto.android.plugin.model.ConfigInfo;
import com.calmeto.android.plugin.model.DetailInfo;
import com.calmeto.android.plugin.model.PayInfo;
import com.calmeto.android.plugin.model.ResultInfo;
import com.calmeto.android.plugin.model.TradeInfo;
import com.calmeto.android.plugin.model.bank.BankAccount;
import com.calmeto.android.plugin.model.bank.BankCardInfo;
import com.calmeto.android.plugin.model.bank.BankCardInput;
import com.calmeto.android.plugin.model.bank.BankCardRecord;
import com.calmeto.android.plugin.model.bank.BankInfo;
import com.calmeto.android.plugin.model.bank.CardBinding;
import com.calmeto.android.plugin.model.bank.CardDetail;
import com.calmeto.android.plugin.model.bank.CardForm;
import com.calmeto.android.plugin.model.bank.CardHolder;
import com.calmeto.android.plugin.model.bank.CardStatusResponse;
import com.calmeto.android.plugin.model.bank.CardSummary;
import com.calmeto.android.plugin.model.bank.ChannelInfo;
import com.calmeto.android.plugin.model.bank.CodeLabel;
import com.calmeto.android.plugin.model.bank.ContactInfo;
import com.calmeto.android.plugin.model.bank.EmptyInfo;
import com.calmeto.android.plugin.model.bank.InfoHolder;
import com.calmeto.android.plugin.model.bank.InfoWrapper;
import com.calmeto.android.plugin.model.bank.KeyPair;
import com.calmeto.android.plugin.model.bank.KeyValue;
import com.calmeto.android.plugin.model.bank.NameValue;
import com.calmeto.android.plugin.model.bank.OptionList;
import com.calmeto.android.plugin.model.bank.OrderDetail;
import com.calmeto.android.plugin.model.bank.PaymentRecord;
import com.calmeto.android.plugin.model.bank.PaymentState;
import com.calmeto.android.plugin.model.bank.RegisterRequest;
import com.calmeto.android.plugin.model.bank.RemarkInfo;
import com.calmeto.android.plugin.model.bank.SimpleInfo;
import com.calmeto.android.plugin.model.bank.TextInfo;
import com.calmeto.android.plugin.model.bank.TextOption;
import com.calmeto.android.plugin.model.bank.ToggleOption;
import com.calmeto.android.plugin.model.bank.TradeOption;
import com.calmeto.android.plugin.model.bank.UrlInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members and keeps no state of its own. The session it relies on lives in
 * ConsultSession, and the timeouts that queryDetail writes live in AppConfig.
 */
public final class AccountApi
{
	/**
	 * Number of leading characters sendRequest removes from the raw server reply before decoding
	 * and decrypting it. A reply shorter than this throws inside the guarded block, so sendRequest
	 * returns null.
	 */
	private static final int	PREFIX_LENGTH	= 5;

	/**
	 * Sends the account's bankName, accountNo and accountName under the keys customerNumber,
	 * requestId and phoneNo. On success, the reply's "time" is stored in payload. Only
	 * JSONException is caught, so a null account throws NullPointerException to the caller instead
	 * of returning null.
	 */
	public static CardDetail queryCardDetail(BankAccount account)
	{
		CardDetail detail = null;
		JSONObject json = new JSONObject();
		try
		{
			json.put("cmd", "5007");
			json.put("customerNumber", account.bankName);
			json.put("requestId", account.accountNo);
			json.put("phoneNo", account.accountName);
			// A null or empty reply skips parsing and leaves detail null. Callers therefore cannot
			// tell a network failure apart from a missing session.
			String value = sendRequest(json);
			if (!TextUtils.isEmpty(value))
			{
				json = new JSONObject(value);
				detail = new CardDetail();
				// getInt throws if rCode is absent or not numeric. The catch below then turns the
				// half-built detail back into null.
				detail.resultCode = json.getInt("rCode");
				if (detail.resultCode == 0)
				{
					detail.payload = json.getString("time");
					detail.smsVerify = json.getBoolean("SMS_VARIFY");
					detail.trxPwdVerify = json.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					detail.errorMessage = json.getString("errorMsg");
				}
			}
		}
		catch (JSONException e)
		{
			// Any missing success key also lands here, for example a reply with rCode 0 but no
			// SMS_VARIFY. The caller gets null, not a partly filled object.
			detail = null;
		}
		return detail;
	}

	/**
	 * Sends the merchant order fields from record.cardBin together with card values that come from
	 * the record's differently named fields. For example, idType goes out as cardAmounts, idNo as
	 * cardNos, phone as cardPsds and email as frpId. Android's JSONObject.put drops a key whose
	 * value is null, so any null field is simply left out of the request.
	 */
	public static OrderDetail submitPayment(PaymentRecord record)
	{
		OrderDetail detail = null;
		JSONObject json = new JSONObject();
		try
		{
			json.put("cmd", "5002");
			json.put("customerNumber", record.cardBin.customerNumber);
			json.put("amount", record.address);
			json.put("productName", record.cardBin.productName);
			json.put("productDesc", record.cardBin.productDesc);
			json.put("appID", record.cardBin.appId);
			json.put("requestId", record.cardBin.requestId);
			json.put("time", record.cardBin.time);
			json.put("hmac", record.cardBin.hmac);
			json.put("phoneNo", record.name);
			json.put("cardAmounts", record.idType);
			json.put("cardNos", record.idNo);
			json.put("cardPsds", record.phone);
			json.put("frpId", record.email);
			// On success the reply's seven order keys must all be present, because getString
			// throws on a missing key and the method then returns null.
			String value = sendRequest(json);
			if (!TextUtils.isEmpty(value))
			{
				json = new JSONObject(value);
				detail = new OrderDetail();
				detail.resultCode = json.getInt("rCode");
				if (detail.resultCode == 0)
				{
					detail.code = json.getString("customerNumber");
					detail.name2 = json.getString("requestId");
					detail.url = json.getString("amount");
					detail.icon = json.getString("externalId");
					detail.extra = json.getString("appID");
					detail.label = json.getString("time");
					detail.desc = json.getString("hmac");
					detail.smsVerify = json.getBoolean("SMS_VARIFY");
					detail.trxPwdVerify = json.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					detail.errorMessage = json.getString("errorMsg");
				}
			}
		}
		catch (JSONException e)
		{
			detail = null;
		}
		return detail;
	}

	/**
	 * Unlike most calls here, the reply is parsed in full whatever rCode says. Every listed key
	 * must therefore be present even on failure, including errorMsg on success, or the result is
	 * null. externalId is the only optional key and falls back to an empty string.
	 */
	public static CardStatusResponse queryCardStatus(KeyValue keyValue)
	{
		CardStatusResponse status = null;
		JSONObject json = new JSONObject();
		try
		{
			json.put("cmd", "5004");
			json.put("customerNumber", keyValue.key);
			json.put("requestId", keyValue.value);
			String value = sendRequest(json);
			if (!TextUtils.isEmpty(value))
			{
				json = new JSONObject(value);
				status = new CardStatusResponse();
				status.resultCode = json.getInt("rCode");
				status.cardNo = json.getString("cardNo");
				status.frpId = json.getString("frpId");
				status.confirmAmount = json.getString("confirmAmount");
				status.realAmount = json.getString("realAmount");
				status.cardStatus = json.getString("cardStatus");
				status.notCompleteCard = json.getString("notCompleteCard");
				status.balanceAmt = json.getString("balanceAmt");
				status.balanceAct = json.getString("balanceAct");
				status.customerNumber = json.getString("customerNumber");
				status.requestId = json.getString("requestId");
				status.amount = json.getString("amount");
				status.appId = json.getString("appID");
				status.time = json.getString("time");
				status.hmac = json.getString("hmac");
				// An absent externalId is stored as an empty string rather than null, so callers
				// can use the field without a null check.
				if (json.has("externalId"))
				{
					status.externalId = json.getString("externalId");
				}
				else
				{
					status.externalId = "";
				}
				status.smsVerify = json.getBoolean("SMS_VARIFY");
				status.trxPwdVerify = json.getBoolean("TRX_PWD_VARIFY");
				status.errorMessage = json.getString("errorMsg");
			}
		}
		catch (JSONException e)
		{
			status = null;
		}
		return status;
	}

	/**
	 * Creates a trade from record.bank's order fields plus the record's cardNo, name and phone,
	 * sent as phoneNo, uid and trxPsd. It catches every Exception, so a null nested object also
	 * yields null here.
	 */
	public static InfoWrapper createTrade(BankCardRecord record)
	{
		InfoWrapper wrapper = null;
		JSONObject json = new JSONObject();
		try
		{
			json.put("cmd", "2001");
			json.put("customerNumber", record.bank.customerNumber);
			json.put("requestId", record.bank.requestId);
			json.put("amount", record.bank.amount);
			json.put("productName", record.bank.productName);
			json.put("productDesc", record.bank.productDesc);
			json.put("appID", record.bank.appId);
			json.put("time", record.bank.time);
			json.put("hmac", record.bank.hmac);
			json.put("phoneNo", record.cardNo);
			json.put("uid", record.name);
			json.put("trxPsd", record.phone);
			String value = sendRequest(json);
			if (!TextUtils.isEmpty(value))
			{
				json = new JSONObject(value);
				wrapper = new InfoWrapper();
				wrapper.resultCode = json.getInt("rCode");
				if (wrapper.resultCode == 0)
				{
					// The reply keys are stored under differently named TradeInfo fields: appID
					// goes into currency, time into productName, hmac into description and
					// externalId into notifyUrl. fastPay and confirmSms use the same mapping.
					wrapper.info = new TradeInfo();
					wrapper.info.amount = json.getString("amount");
					wrapper.info.currency = json.getString("appID");
					wrapper.info.merchantId = json.getString("customerNumber");
					wrapper.info.orderId = json.getString("requestId");
					if (json.has("externalId"))
					{
						wrapper.info.notifyUrl = json.getString("externalId");
					}
					else
					{
						wrapper.info.notifyUrl = "";
					}
					wrapper.info.productName = json.getString("time");
					wrapper.info.description = json.getString("hmac");
					wrapper.smsVerify = json.getBoolean("SMS_VARIFY");
					wrapper.trxPwdVerify = json.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					wrapper.errorMessage = json.getString("errorMsg");
				}
			}
		}
		catch (Exception e)
		{
			wrapper = null;
		}
		return wrapper;
	}

	/**
	 * Uses the same command code as bindCard but sends fastPayDataId and trxPsd instead of full
	 * card details. A success reply may omit the order fields.
	 */
	public static InfoWrapper fastPay(BankCardInput input)
	{
		InfoWrapper wrapper = null;
		JSONObject json = new JSONObject();
		try
		{
			json.put("cmd", "8001");
			json.put("uid", input.mobile);
			json.put("customerNumber", input.bank.customerNumber);
			json.put("requestId", input.bank.requestId);
			json.put("amount", input.bank.amount);
			json.put("productName", input.bank.productName);
			json.put("productDesc", input.bank.productDesc);
			json.put("time", input.bank.time);
			json.put("hmac", input.bank.hmac);
			json.put("appID", input.bank.appId);
			json.put("phoneNo", input.cardNo);
			json.put("fastPayDataId", input.name);
			json.put("trxPsd", input.phone);
			String value = sendRequest(json);
			if (!TextUtils.isEmpty(value))
			{
				json = new JSONObject(value);
				wrapper = new InfoWrapper();
				wrapper.resultCode = json.getInt("rCode");
				if (wrapper.resultCode == 0)
				{
					// A success reply without customerNumber leaves info null, and the smsVerify
					// and trxPwdVerify flags are not read. Callers must check info as well as
					// resultCode.
					if (json.has("customerNumber"))
					{
						wrapper.info = new TradeInfo();
						wrapper.info.merchantId = json.getString("customerNumber");
						wrapper.info.amount = json.getString("amount");
						wrapper.info.currency = json.getString("appID");
						wrapper.info.productName = json.getString("time");
						if (json.has("externalId"))
						{
							wrapper.info.notifyUrl = json.getString("externalId");
						}
						else
						{
							wrapper.info.notifyUrl = "";
						}
						wrapper.info.description = json.getString("hmac");
						wrapper.info.orderId = json.getString("requestId");
						wrapper.smsVerify = json.getBoolean("SMS_VARIFY");
						wrapper.trxPwdVerify = json.getBoolean("TRX_PWD_VARIFY");
					}
					else
					{
						wrapper.info = null;
					}
				}
				else
				{
					wrapper.errorMessage = json.getString("errorMsg");
				}
			}
		}
		catch (Exception e)
		{
			wrapper = null;
		}
		return wrapper;
	}

	/**
	 * Sends form.name, cardNo, expiry and cvv under the keys phoneNo, way, trxPsd and code. The
	 * result carries only the status code, the two verify flags or the error message.
	 */
	public static EmptyInfo verifyCardForm(CardForm form)
	{
		EmptyInfo response = null;
		JSONObject json = new JSONObject();
		try
		{
			json.put("cmd", "1012");
			json.put("phoneNo", form.name);
			json.put("way", form.cardNo);
			json.put("trxPsd", form.expiry);
			json.put("code", form.cvv);
			String value = sendRequest(json);
			if (!TextUtils.isEmpty(value))
			{
				json = new JSONObject(value);
				response = new EmptyInfo();
				response.resultCode = json.getInt("rCode");
				if (response.resultCode == 0)
				{
					response.smsVerify = json.getBoolean("SMS_VARIFY");
					response.trxPwdVerify = json.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					response.errorMessage = json.getString("errorMsg");
				}
			}
		}
		catch (Exception e)
		{
			response = null;
		}
		return response;
	}

	/**
	 * Membership lookup keyed by the values in bankName, bankCode and cardType. Both flags default
	 * to false when the server sends an empty or null value.
	 */
	public static ToggleOption queryMembership(BankInfo bankInfo)
	{
		ToggleOption mToggleOption = null;
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("cmd", String.valueOf(1008));
			jsonObject.put("phoneNo", bankInfo.bankName);
			jsonObject.put("imei", bankInfo.bankCode);
			jsonObject.put("imsi", bankInfo.cardType);
			String response = sendRequest(jsonObject);
			if (!TextUtils.isEmpty(response))
			{
				jsonObject = new JSONObject(response);
				mToggleOption = new ToggleOption();
				mToggleOption.resultCode = jsonObject.getInt("rCode");
				if (mToggleOption.resultCode == 0)
				{
					// Android's JSONObject.getString returns a JSON null as the text "null".
					// Comparing against that text is what lets a null flag become false here
					// instead of making getBoolean throw.
					String value = jsonObject.getString("isMember");
					if (TextUtils.isEmpty(value) || value.equals("null"))
					{
						mToggleOption.enabled2 = false;
					}
					else
					{
						mToggleOption.enabled2 = jsonObject.getBoolean("isMember");
					}
					value = jsonObject.getString("isBind");
					if (TextUtils.isEmpty(value) || value.equals("null"))
					{
						mToggleOption.required = false;
					}
					else
					{
						mToggleOption.required = jsonObject.getBoolean("isBind");
					}
					// The uid is read only when the account is both bound and a member. In every
					// other case hint is an empty string, so uid may be absent from the reply.
					if (mToggleOption.required && mToggleOption.enabled2)
					{
						mToggleOption.hint = jsonObject.getString("uid");
					}
					else
					{
						mToggleOption.hint = "";
					}
					mToggleOption.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					mToggleOption.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					mToggleOption.errorMessage = jsonObject.getString("errorMsg");
				}
			}
		}
		catch (Exception e)
		{
			mToggleOption = null;
		}

		return mToggleOption;
	}

	/**
	 * Fetches the phone numbers linked to codeLabel.code and returns them as options.
	 */
	public static OptionList queryPhoneNumbers(CodeLabel codeLabel)
	{
		OptionList optionList = null;
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("cmd", "1007");
			jsonObject.put("uid", codeLabel.code);
			jsonObject.put("phoneNo", codeLabel.label);
			String response = sendRequest(jsonObject);
			if (!TextUtils.isEmpty(response))
			{
				jsonObject = new JSONObject(response);
				optionList = new OptionList();
				optionList.resultCode = jsonObject.getInt("rCode");
				if (optionList.resultCode == 0)
				{
					String phones = jsonObject.getString("phoneNos");
					// The prefix is removed before splitting, so every entry loses it. For
					// example, a reply with the prefix in front of two numbers separated by "|"
					// becomes two bare numbers.
					phones = removeHuaweiPrefix(phones);
					// The pipe is escaped because split takes a regular expression. An empty
					// phoneNos yields a single empty string, not an empty array.
					optionList.options = phones.split("\\|");
					optionList.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					optionList.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					optionList.errorMessage = jsonObject.getString("errorMsg");
				}
			}
		}
		catch (Exception e)
		{
			optionList = null;
		}

		return optionList;
	}

	/**
	 * Registers a device account. needPsd is sent as the text "true" or "false", and the uid from
	 * the reply is returned in url.
	 */
	public static UrlInfo register(RegisterRequest request)
	{
		UrlInfo response = null;
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("cmd", "1002");
			jsonObject.put("phoneNo", request.phoneNo);
			jsonObject.put("trxPsd", request.trxPsd);
			jsonObject.put("imei", request.imei);
			jsonObject.put("imsi", request.imsi);
			jsonObject.put("model", request.model);
			jsonObject.put("channel", request.channel);
			jsonObject.put("needPsd", "" + request.needPsd);
			String responseValue = sendRequest(jsonObject);
			if (!TextUtils.isEmpty(responseValue))
			{
				jsonObject = new JSONObject(responseValue);
				response = new UrlInfo();
				response.resultCode = jsonObject.getInt("rCode");
				if (response.resultCode == 0)
				{
					response.url = jsonObject.getString("uid");
					response.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					response.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					response.errorMessage = jsonObject.getString("errorMsg");
				}
			}
		}
		catch (Exception e)
		{
			response = null;
		}
		return response;
	}

	/**
	 * Initial lookup by imei and imsi. isChecked is optional: when it is absent, checked keeps
	 * whatever value TradeOption starts with.
	 */
	public static TradeOption queryOptions(String imei, String imsi)
	{
		TradeOption mTradeOption = null;
		JSONObject jsonObject = new JSONObject();

		try
		{
			jsonObject.put("cmd", String.valueOf(1001));
			jsonObject.put("imei", imei);
			jsonObject.put("imsi", imsi);

			String response = sendRequest(jsonObject);
			if (!TextUtils.isEmpty(response))
			{
				jsonObject = new JSONObject(response);
				mTradeOption = new TradeOption();
				mTradeOption.resultCode = jsonObject.getInt("rCode");
				if (mTradeOption.resultCode == 0)
				{
					// If isMember is JSON null, getString returns "null" (not empty), so the
					// isNull test is what catches that case. A missing isMember key throws and
					// makes the whole result null.
					if (TextUtils.isEmpty(jsonObject.getString("isMember")) || jsonObject.isNull("isMember"))
					{
						mTradeOption.selectable = false;
					}
					else
					{
						mTradeOption.selectable = jsonObject.getBoolean("isMember");
					}
					if (jsonObject.has("isChecked"))
					{
						String value = jsonObject.getString("isChecked");
						if (TextUtils.isEmpty(value) || value.equals("null"))
						{
							mTradeOption.checked = false;
						}
						else
						{
							mTradeOption.checked = jsonObject.getBoolean("isChecked");

						}
					}
					// The phone number is stored without the device prefix, the same as the other
					// phone fields in this class.
					mTradeOption.subtitle = removeHuaweiPrefix(jsonObject.getString("phoneNo"));
					mTradeOption.title = jsonObject.getString("uid");
					mTradeOption.icon = jsonObject.getString("model");
					// needPsd follows the same rule as isMember: empty or JSON null means not
					// visible, otherwise the boolean value is used.
					if (TextUtils.isEmpty(jsonObject.getString("needPsd")) || jsonObject.isNull("needPsd"))
					{
						mTradeOption.visible = false;
					}
					else
					{
						mTradeOption.visible = jsonObject.getBoolean("needPsd");
					}
					mTradeOption.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					mTradeOption.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					mTradeOption.errorMessage = jsonObject.getString("errorMsg");
				}
			}
		}
		catch (Exception e)
		{
			mTradeOption = null;
		}

		return mTradeOption;
	}

	/**
	 * Sends a stored-value password for the phone in keyPair.key. On success, the reply's "time"
	 * is returned as text.
	 */
	public static TextInfo setSvaPassword(KeyPair keyPair)
	{
		TextInfo mTextInfo = null;
		JSONObject jsonObject = new JSONObject();

		try
		{
			jsonObject.put("cmd", "8003");
			jsonObject.put("phoneNo", keyPair.key);
			jsonObject.put("svaPassword", keyPair.value);

			String response = sendRequest(jsonObject);
			if (!TextUtils.isEmpty(response))
			{
				jsonObject = new JSONObject(response);
				mTextInfo = new TextInfo();
				mTextInfo.resultCode = jsonObject.getInt("rCode");

				if (mTextInfo.resultCode == 0)
				{
					mTextInfo.text = jsonObject.getString("time");
					mTextInfo.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					mTextInfo.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					mTextInfo.errorMessage = jsonObject.getString("errorMsg");
				}
			}
		}
		catch (Exception e)
		{
			mTextInfo = null;
		}

		return mTextInfo;
	}

	/**
	 * Binds a card: sends the order fields from cardBinding.bank and the full card details from
	 * cardBinding.card. Card expiry goes out as expireYear and expireMonth, unlike confirmPayment,
	 * which uses year and month. On success the returned requestId and time are stored in value
	 * and name3.
	 */
	public static NameValue bindCard(CardBinding cardBinding)
	{
		NameValue mNameValue = null;
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("cmd", "8001");
			jsonObject.put("uid", cardBinding.code);
			jsonObject.put("phoneNo", cardBinding.phone);
			jsonObject.put("customerNumber", cardBinding.bank.customerNumber);
			jsonObject.put("requestId", cardBinding.bank.requestId);
			jsonObject.put("amount", cardBinding.bank.amount);
			jsonObject.put("productName", cardBinding.bank.productName);
			jsonObject.put("productDesc", cardBinding.bank.productDesc);
			jsonObject.put("time", cardBinding.bank.time);
			jsonObject.put("hmac", cardBinding.bank.hmac);
			jsonObject.put("appID", cardBinding.bank.appId);
			jsonObject.put("bankID", cardBinding.card.bankId);
			jsonObject.put("cardNo", cardBinding.card.cardNo);
			jsonObject.put("name", cardBinding.card.name);
			jsonObject.put("idCardType", cardBinding.card.idCardType);
			jsonObject.put("idCardNo", cardBinding.card.idCardNo);
			jsonObject.put("expireYear", cardBinding.card.expireYear);
			jsonObject.put("expireMonth", cardBinding.card.expireMonth);
			jsonObject.put("cvv2", cardBinding.card.cvv2);
			jsonObject.put("bankPhone", cardBinding.card.bankPhone);

			String response = sendRequest(jsonObject);
			if (!TextUtils.isEmpty(response))
			{
				jsonObject = new JSONObject(response);
				mNameValue = new NameValue();
				mNameValue.resultCode = jsonObject.getInt("rCode");
				if (mNameValue.resultCode == 0)
				{
					mNameValue.value = jsonObject.getString("requestId");
					mNameValue.name3 = jsonObject.getString("time");
					mNameValue.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					mNameValue.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
					mNameValue.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					mNameValue.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					mNameValue.errorMessage = jsonObject.getString("errorMsg");
				}
			}
		}
		catch (Exception e)
		{
			mNameValue = null;
		}

		return mNameValue;
	}

	/**
	 * Confirms a payment by one of two paths chosen by isNew: a stored fast-pay record, or a new
	 * card sent in full. isFastPay is sent as the text "true" or "false" so the server knows which
	 * field set to expect.
	 */
	public static ChannelInfo confirmPayment(PaymentState paymentState)
	{
		ChannelInfo mChannelInfo = null;
		JSONObject jsonObject = new JSONObject();

		try
		{
			jsonObject.put("cmd", "2009");
			jsonObject.put("isFastPay", String.valueOf(paymentState.isNew));
			jsonObject.put("amount", paymentState.token);
			jsonObject.put("requestId", paymentState.info.bank.requestId);
			jsonObject.put("phoneNo", paymentState.info.card.phoneNo);

			// For a stored record, the verification code is optional and is only sent when
			// non-empty. The new-card path always sends verifyCode, and a null value there is
			// dropped by put.
			if (paymentState.isNew)
			{
				jsonObject.put("fastPayDataId", paymentState.orderNo);
				if (!TextUtils.isEmpty(paymentState.status))
				{
					jsonObject.put("verifyCode", paymentState.status);
				}
			}
			else
			{
				jsonObject.put("verifyCode", paymentState.status);
				jsonObject.put("bankID", paymentState.info.card.bankId);
				jsonObject.put("cardNo", paymentState.info.card.cardNo);
				jsonObject.put("name", paymentState.info.card.name);
				jsonObject.put("idCardType", paymentState.info.card.idCardType);
				jsonObject.put("idCardNo", paymentState.info.card.idCardNo);
				jsonObject.put("bankPhone", paymentState.info.card.bankPhone);
				jsonObject.put("month", paymentState.info.card.expireMonth);
				jsonObject.put("year", paymentState.info.card.expireYear);
				jsonObject.put("cvv2", paymentState.info.card.cvv2);
			}
			// The order's own time is written after both branches, so sendRequest keeps it instead
			// of adding the current time. If bank.time is null, put removes the key and
			// sendRequest then fills in the current milliseconds.
			jsonObject.put("time", paymentState.info.bank.time);

			String response = sendRequest(jsonObject);
			if (!TextUtils.isEmpty(response))
			{
				jsonObject = new JSONObject(response);
				mChannelInfo = new ChannelInfo();
				mChannelInfo.resultCode = jsonObject.getInt("rCode");

				if (mChannelInfo.resultCode == 0)
				{
					mChannelInfo.channelId = jsonObject.getString("requestId");
					mChannelInfo.channelName = jsonObject.getString("amount");
					mChannelInfo.logo = jsonObject.getString("externalId");
					// On success, errorMsg is read as well. A success reply without it therefore
					// throws, and the method returns null.
					mChannelInfo.errorMessage = jsonObject.getString("errorMsg");
					mChannelInfo.description = jsonObject.getString("time");
					mChannelInfo.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					mChannelInfo.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					mChannelInfo.errorMessage = jsonObject.getString("errorMsg");
				}
			}
		}
		catch (Exception e)
		{
			mChannelInfo = null;
		}

		return mChannelInfo;

	}

	/**
	 * Confirms an SMS code for a card. It sends bankName, cardNo, cardType and expiry under the
	 * keys cardNo, phoneNo, bankPhone and verifyCode, and parses the order into TradeInfo with the
	 * same key mapping as createTrade.
	 */
	public static InfoHolder confirmSms(CardSummary cardSummary)
	{
		InfoHolder holder = null;
		JSONObject jsonObject = new JSONObject();

		try
		{
			jsonObject.put("cmd", "8002");
			jsonObject.put("cardNo", cardSummary.bankName);
			jsonObject.put("phoneNo", cardSummary.cardNo);
			jsonObject.put("bankPhone", cardSummary.cardType);
			jsonObject.put("verifyCode", cardSummary.expiry);

			String response = sendRequest(jsonObject);
			if (!TextUtils.isEmpty(response))
			{
				jsonObject = new JSONObject(response);
				holder = new InfoHolder();
				holder.resultCode = jsonObject.getInt("rCode");
				if (holder.resultCode == 0)
				{
					holder.info = new TradeInfo();

					holder.info.merchantId = jsonObject.getString("customerNumber");
					holder.info.orderId = jsonObject.getString("requestId");
					holder.info.amount = jsonObject.getString("amount");
					if (jsonObject.has("externalId"))
					{
						holder.info.notifyUrl = jsonObject.getString("externalId");
					}
					else
					{
						holder.info.notifyUrl = "";
					}
					holder.info.currency = jsonObject.getString("appID");
					holder.info.description = jsonObject.getString("hmac");
					holder.info.productName = jsonObject.getString("time");
					holder.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					holder.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					holder.errorMessage = jsonObject.getString("errorMsg");
				}
			}
		}
		catch (Exception e)
		{
			holder = null;
		}

		return holder;
	}

	/**
	 * Balance query. Unlike the other calls, any non-zero rCode returns null, so the caller never
	 * sees errorMsg. Only JSONException is caught.
	 */
	public static SimpleInfo queryBalance(CardHolder cardHolder)
	{
		SimpleInfo mSimpleInfo = null;
		JSONObject jsonObject = new JSONObject();

		try
		{
			jsonObject.put("cmd", "5006");
			jsonObject.put("phoneNo", cardHolder.phone);
			jsonObject.put("customerNumber", cardHolder.name);
			jsonObject.put("requestId", cardHolder.idNo);

			String response = sendRequest(jsonObject);
			if (!TextUtils.isEmpty(response))
			{
				jsonObject = new JSONObject(response);

				int resultCode = jsonObject.getInt("rCode");

				if (resultCode == 0)
				{
					mSimpleInfo = new SimpleInfo();
					mSimpleInfo.resultCode = resultCode;
					// The phone number is stored without the device prefix, and the balance text
					// is kept as sent.
					mSimpleInfo.title = removeHuaweiPrefix(jsonObject.getString("phoneNumber"));
					mSimpleInfo.content = jsonObject.getString("balance");
					mSimpleInfo.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					mSimpleInfo.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					mSimpleInfo = null;
				}
			}
		}
		catch (JSONException e)
		{
			mSimpleInfo = null;
		}
		return mSimpleInfo;
	}

	/**
	 * Validates full card details for phoneNo before binding. The result carries only the status
	 * code, the two verify flags or the error message.
	 */
	public static BaseInfo checkCard(BankCardInfo bankCardInfo)
	{
		BaseInfo baseInfo = null;
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("cmd", "8004");
			jsonObject.put("bankID", bankCardInfo.bankId);
			jsonObject.put("cardNo", bankCardInfo.cardNo);
			jsonObject.put("name", bankCardInfo.name);
			jsonObject.put("idCardType", bankCardInfo.idCardType);
			jsonObject.put("idCardNo", bankCardInfo.idCardNo);
			jsonObject.put("expireYear", bankCardInfo.expireYear);
			jsonObject.put("expireMonth", bankCardInfo.expireMonth);
			jsonObject.put("cvv2", bankCardInfo.cvv2);
			jsonObject.put("bankPhone", bankCardInfo.bankPhone);
			jsonObject.put("phoneNo", bankCardInfo.phoneNo);

			String response = sendRequest(jsonObject);
			if (!TextUtils.isEmpty(response))
			{
				jsonObject = new JSONObject(response);
				baseInfo = new BaseInfo();
				baseInfo.resultCode = jsonObject.getInt("rCode");
				if (baseInfo.resultCode == 0)
				{
					baseInfo.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					baseInfo.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					baseInfo.errorMessage = jsonObject.getString("errorMsg");
				}
			}
		}
		catch (Exception e)
		{
			baseInfo = null;
		}
		return baseInfo;
	}

	/**
	 * Sends a verification code on its own. The result follows the usual rCode rule, with the
	 * branches written the other way round.
	 */
	public static BaseInfo verifyCode(String verifyCode)
	{
		BaseInfo baseInfo = null;
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("cmd", "1004");
			jsonObject.put("verifyCode", verifyCode);
			String response = sendRequest(jsonObject);
			if (!TextUtils.isEmpty(response))
			{
				jsonObject = new JSONObject(response);
				baseInfo = new BaseInfo();
				baseInfo.resultCode = jsonObject.getInt("rCode");
				if (baseInfo.resultCode != 0)
				{
					baseInfo.errorMessage = jsonObject.getString("errorMsg");
				}
				else
				{
					baseInfo.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					baseInfo.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
			}
		}
		catch (Exception e)
		{
			baseInfo = null;
		}
		return baseInfo;
	}

	/**
	 * Requests a verification code. reSent goes out as "true" for a resend and "false" for a first
	 * send.
	 */
	public static BaseInfo sendCode(String phoneNo, boolean isAgain)
	{
		BaseInfo baseInfo = null;
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("cmd", "1005");
			jsonObject.put("phoneNo", phoneNo);
			jsonObject.put("reSent", "" + isAgain);
			String response = sendRequest(jsonObject);
			if (!TextUtils.isEmpty(response))
			{
				jsonObject = new JSONObject(response);
				baseInfo = new BaseInfo();
				baseInfo.resultCode = jsonObject.getInt("rCode");
				if (baseInfo.resultCode != 0)
				{
					baseInfo.errorMessage = jsonObject.getString("errorMsg");
				}
				else
				{
					baseInfo.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					baseInfo.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
			}
		}
		catch (Exception e)
		{
			baseInfo = null;
		}
		return baseInfo;
	}

	/**
	 * Fetches the payment configuration for an order. The lists are parsed only when "check" is
	 * true; otherwise none of the four list fields is changed.
	 */
	public static ConfigInfo queryConfig(AccountInfo accountInfo)
	{
		ConfigInfo configInfo = null;
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("cmd", "2005");
			jsonObject.put("customerNumber", accountInfo.customerNumber);
			jsonObject.put("requestId", accountInfo.requestId);
			jsonObject.put("amount", accountInfo.amount);
			jsonObject.put("productName", accountInfo.productName);
			jsonObject.put("time", accountInfo.time);
			jsonObject.put("hmac", accountInfo.hmac);
			String response = sendRequest(jsonObject);
			if (!TextUtils.isEmpty(response))
			{
				jsonObject = new JSONObject(response);
				configInfo = new ConfigInfo();
				configInfo.resultCode = jsonObject.getInt("rCode");
				if (configInfo.resultCode == 0)
				{
					configInfo.needsAuth = jsonObject.getBoolean("check");
					if (configInfo.needsAuth)
					{
						// The fee text is handed to ConfigInfo.parseParams as it was sent.
						configInfo.parseParams(jsonObject.getString("fee"));
						// Each list: empty -> 1, "all" -> -1, otherwise 0 with the listed entries
						String value;
						// Each of the four keys is optional. An absent key leaves its mode field
						// and list as they were, while a present key always sets the mode.
						if (jsonObject.has("credit"))
						{
							value = jsonObject.getString("credit");
							String info = "credit = " + value;
							if (TextUtils.isEmpty(value))
							{
								configInfo.inputType = 1;
							}
							else if (value.equalsIgnoreCase("all"))
							{
								configInfo.inputType = -1;
							}
							else
							{
								configInfo.inputType = 0;
								// Splits on a comma followed by one space exactly. For example,
								// "A, B" gives two entries, but "A,B" stays one entry.
								configInfo.bankNames = value.split(", ");
							}
						}
						if (jsonObject.has("debit"))
						{
							value = jsonObject.getString("debit");
							String info = "debit = " + value;
							if (TextUtils.isEmpty(value))
							{
								configInfo.minLength = 1;
							}
							else if (value.equalsIgnoreCase("all"))
							{
								configInfo.minLength = -1;
							}
							else
							{
								configInfo.minLength = 0;
								configInfo.bankCodes = value.split(", ");
							}
						}
						if (jsonObject.has("mobile"))
						{
							value = jsonObject.getString("mobile");
							if (TextUtils.isEmpty(value))
							{
								configInfo.step = 1;
							}
							else if (value.equalsIgnoreCase("all"))
							{
								configInfo.step = -1;
							}
							else
							{
								configInfo.step = 0;
								configInfo.cardNumbers = value.split(", ");
							}
						}
						// The "game" list follows the same empty / all / list rule, written to
						// maxLength and cardTypes.
						if (jsonObject.has("game"))
						{
							value = jsonObject.getString("game");
							if (TextUtils.isEmpty(value))
							{
								configInfo.maxLength = 1;
							}
							else if (value.equalsIgnoreCase("all"))
							{
								configInfo.maxLength = -1;
							}
							else
							{
								configInfo.maxLength = 0;
								configInfo.cardTypes = value.split(", ");
							}
						}
					}
					configInfo.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					configInfo.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					configInfo.errorMessage = jsonObject.getString("errorMsg");
				}
			}
		}
		catch (Exception e)
		{
			configInfo = null;
		}
		return configInfo;
	}

	/**
	 * Sends a command with no parameters besides "cmd" and returns the "xy" text from the reply as
	 * message.
	 */
	public static ResultInfo queryAgreement()
	{
		ResultInfo resultInfo = null;
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("cmd", "8007");
			String response = sendRequest(jsonObject);
			if (!TextUtils.isEmpty(response))
			{
				jsonObject = new JSONObject(response);
				resultInfo = new ResultInfo();
				resultInfo.resultCode = jsonObject.getInt("rCode");
				if (resultInfo.resultCode == 0)
				{
					resultInfo.message = jsonObject.getString("xy");
					resultInfo.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					resultInfo.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					resultInfo.errorMessage = jsonObject.getString("errorMsg");
				}
			}
		}
		catch (Exception e)
		{
			resultInfo = null;
		}
		return resultInfo;
	}

	/**
	 * Returns the decrypted reply text, or null when there is no content, no session, or every
	 * attempt fails, or when the reply cannot be decrypted. It adds a "time" key to the caller's
	 * own JSONObject if one is missing, so the object is changed in place.
	 */
	private static String sendRequest(JSONObject content)
	{
		if (content == null)
		{
			return null;
		}
		else
		{
			// ensureSession must report true before anything is sent, because the session's public
			// key and id are used for encryption and for the request.
			if (ConsultSession.getInstance().ensureSession())
			{
				try
				{
					// An existing time is kept, so the order calls send their own signed time.
					// Otherwise the current epoch milliseconds are used, for example
					// "1700000000000".
					if (!content.has("time"))
					{
						content.put("time", "" + System.currentTimeMillis());
					}
				}
				catch (Exception e)
				{
					return null;
				}
				String requestData = content.toString();
				try
				{
					// Encodes the text with the platform default charset and decodes it as UTF-8.
					// The text stays the same when the default charset is UTF-8, as it is on
					// Android.
					requestData = new String(requestData.getBytes(), "UTF-8");
				}
				catch (UnsupportedEncodingException e1)
				{
				}
				String info = "Request Data is = " + requestData;
				HttpResult result = null;
				String password = null;
				// The attempt counter starts at 1 and goes to HttpRequester as the attempt number.
				// The loop allows attempts 1, 2 and 3.
				int count = 1;
				// Up to three attempts; each uses a fresh random key sent encrypted with the session public key
				while (count < 4)
				{
					// A new key is made on every attempt. After the loop, password holds the key
					// from the last attempt, which is the one the reply was encrypted for, so
					// decryption must use it and not an earlier key.
					password = DesEdeCipher.getInstance().generateRandomString();
					String passwordCyphertext = RsaCrypto.getInstance()
							.encrypt(password, CipherTextCodec.decodeKey(ConsultSession.getInstance().getPublicKey()));
					byte[] secret = DesEdeCipher.getInstance().encrypt(password, requestData);
					String body = new String(CipherTextCodec.encode(secret));
					StringBuilder postParams = new StringBuilder();
					// The form body has two URL-encoded fields: data holds the encoded ciphertext
					// of the JSON, and key holds the random key encrypted with the session public
					// key.
					postParams.append("data=").append(URLEncoder.encode(body)).append("&key=").append(URLEncoder.encode(passwordCyphertext));
					String value = postParams.toString();
					result = HttpRequester.send(ServerUrls.getBizUrl(), value, ConsultSession.getInstance().getSessionId(), count);
					String retryInfo = "retryTime : " + count;
					if (result.isFailed())
					{
						count++;
					}
					else
					{
						// This exact reply, compared without regard to case, resets the session
						// and counts as a used attempt. Any other successful reply ends the loop
						// at once.
						if (result.getMessage().equalsIgnoreCase("NO CONSULT DATA"))
						{
							ConsultSession.getInstance().resetSession();
							count++;
						}
						else
						{
							String responseInfo = "response : " + result.getMessage();
							break;
						}
					}
				}
				// Three failed transport attempts leave a failed result, and null is returned
				// without any decryption.
				if (result.isFailed())
				{
					return null;
				}
				else
				{
					try
					{
						// Guards against an empty key from the generator, because decryption with
						// it could not give usable text.
						if (TextUtils.isEmpty(password))
						{
							return null;
						}
						else
						{
							String responseValue = result.getMessage();
							// Removes the fixed leading characters first. The rest is decoded by
							// CipherTextCodec and decrypted with the last attempt's key as raw
							// bytes. Any error in these steps returns null.
							responseValue = responseValue.substring(PREFIX_LENGTH);
							byte[] responsePlaintext = DesEdeCipher.getInstance().decrypt(password.getBytes(),
									CipherTextCodec.decode(responseValue.getBytes()));
							String decodeContent = new String(responsePlaintext);
							String responseInfo = "response : " + decodeContent;
							return decodeContent;
						}
					}
					catch (Exception e)
					{
						return null;
					}
				}
			}
			else
			{
				return null;
			}
		}
	}

	/**
	 * Logs in with the same request fields as register. On success it reads uid into title and
	 * model into content; checked is false when isChecked is JSON null. A missing isChecked key
	 * throws, and the method returns null.
	 */
	public static TextOption login(RegisterRequest request)
	{
		TextOption option = null;
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("cmd", "1003");
			jsonObject.put("phoneNo", request.phoneNo);
			jsonObject.put("trxPsd", request.trxPsd);
			jsonObject.put("imei", request.imei);
			jsonObject.put("imsi", request.imsi);
			jsonObject.put("channel", request.channel);
			jsonObject.put("model", request.model);
			jsonObject.put("needPsd", String.valueOf(request.needPsd));
			String responseValue = sendRequest(jsonObject);
			if (!TextUtils.isEmpty(responseValue))
			{
				jsonObject = new JSONObject(responseValue);
				option = new TextOption();
				option.resultCode = jsonObject.getInt("rCode");
				if (option.resultCode == 0)
				{
					option.title = jsonObject.getString("uid");
					option.content = jsonObject.getString("model");
					if (jsonObject.isNull("isChecked"))
					{
						option.checked = false;
					}
					else
					{
						option.checked = jsonObject.getBoolean("isChecked");
					}
					option.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					option.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					option.errorMessage = jsonObject.getString("errorMsg");
				}
			}
		}
		catch (Exception e)
		{
			option = null;
		}
		return option;
	}

	/**
	 * Fetches the detail text for one item. The reply may also carry delay and interval, which
	 * change the timeouts shared across the app.
	 */
	public static DetailInfo queryDetail(String item)
	{
		DetailInfo infoDetail = null;
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("cmd", "8006");
			jsonObject.put("item", item);

			String response = sendRequest(jsonObject);

			if (!TextUtils.isEmpty(response))
			{
				jsonObject = new JSONObject(response);

				infoDetail = new DetailInfo();
				infoDetail.resultCode = jsonObject.getInt("rCode");

				if (infoDetail.resultCode == 0)
				{
					infoDetail.text = jsonObject.getString("result");
					infoDetail.hint = jsonObject.getString("time");
					infoDetail.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					infoDetail.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					infoDetail.errorMessage = jsonObject.getString("errorMsg");
				}

				// Runs whatever rCode says, and writes the static AppConfig timeouts that other
				// code reads. Each key is read in turn, so a reply that has delay but no interval
				// updates only longTimeout. A failure here is ignored and does not clear
				// infoDetail.
				try
				{
					AppConfig.longTimeout = jsonObject.getInt("delay");
					AppConfig.shortTimeout = jsonObject.getInt("interval");
				}
				catch (Exception e)
				{
					e.toString();
				}
			}
		}
		catch (Exception e)
		{
			infoDetail = null;
		}
		return infoDetail;
	}

	/**
	 * Fetches payment limits and stored data for a user. Limit values are kept as text in model
	 * fields with other names; for example, limit goes into sessionId and daySum into cvv.
	 */
	public static PayInfo queryPayInfo(String phone, String uid)
	{
		PayInfo payInfo = null;
		JSONObject jsonObject = new JSONObject();

		try
		{
			jsonObject.put("cmd", "2002");
			jsonObject.put("uid", uid);
			jsonObject.put("phoneNo", phone);

			String response = sendRequest(jsonObject);
			if (!TextUtils.isEmpty(response))
			{
				jsonObject = new JSONObject(response);

				payInfo = new PayInfo();
				payInfo.resultCode = jsonObject.getInt("rCode");

				if (payInfo.resultCode == 0)
				{
					payInfo.bankCode = jsonObject.getString("uid");
					payInfo.token = jsonObject.getString("balance");
					payInfo.sessionId = jsonObject.getString("limit");
					payInfo.cvv = jsonObject.getString("daySum");
					payInfo.mobile = jsonObject.getString("aLimit");
					payInfo.cardNo = jsonObject.getString("bLimit");
					payInfo.validDate = jsonObject.getString("uLimit");
					payInfo.requireSms = jsonObject.getBoolean("needPsd");
					// An empty fastPayData leaves options as it was, but the key must exist or the
					// method returns null.
					String fastPay = jsonObject.getString("fastPayData");
					if (!TextUtils.isEmpty(fastPay))
					{
						payInfo.options = fastPay.split("\\|");
					}
					String temp = jsonObject.getString("phoneNos");
					temp = removeHuaweiPrefix(temp);
					// The phone list loses its device prefix before it is split on pipes, the same
					// as in queryPhoneNumbers.
					payInfo.tags = temp.split("\\|");
					// The caller's phone is preferred, with the first listed number as the
					// fallback. For example, with phone empty and phoneNos "A|B", bankName becomes
					// "A". tags[0] always exists because split returns at least one element.
					if (!TextUtils.isEmpty(phone))
					{
						payInfo.bankName = phone;
					}
					else
					{
						payInfo.bankName = payInfo.tags[0];
					}
					String currentPhone = payInfo.bankName;
					payInfo.returnUrl = jsonObject.getString("initial");
					payInfo.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					payInfo.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					payInfo.errorMessage = jsonObject.getString("errorMsg");
				}
			}
		}
		catch (Exception e)
		{
			payInfo = null;
		}
		return payInfo;
	}

	/**
	 * Sends content for signing and returns the reply's "sign" value in remark.
	 */
	public static RemarkInfo signData(String content)
	{
		RemarkInfo remarkInfo = null;
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("cmd", "1010");
			jsonObject.put("content", content);
			String response = sendRequest(jsonObject);
			if (!TextUtils.isEmpty(response))
			{
				jsonObject = new JSONObject(response);
				remarkInfo = new RemarkInfo();
				remarkInfo.resultCode = jsonObject.getInt("rCode");
				if (remarkInfo.resultCode == 0)
				{
					remarkInfo.remark = jsonObject.getString("sign");
					String info = "resp.signData = " + remarkInfo.remark;
					remarkInfo.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					remarkInfo.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					remarkInfo.errorMessage = jsonObject.getString("errorMsg");
				}
			}
		}
		catch (Exception e)
		{
			remarkInfo = null;
		}
		return remarkInfo;
	}

	/**
	 * Sets the transaction password for a phone. The result carries only the status code, the two
	 * verify flags or the error message.
	 */
	public static BaseInfo setTrxPassword(String phone, String pwd)
	{
		BaseInfo baseInfo = null;
		JSONObject jsonObject = new JSONObject();

		try
		{
			jsonObject.put("cmd", "8008");
			jsonObject.put("phoneNo", phone);
			jsonObject.put("trxPsd", pwd);

			String responseValue = sendRequest(jsonObject);
			if (!TextUtils.isEmpty(responseValue))
			{
				jsonObject = new JSONObject(responseValue);

				baseInfo = new BaseInfo();
				baseInfo.resultCode = jsonObject.getInt("rCode");
				if (baseInfo.resultCode == 0)
				{
					baseInfo.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					baseInfo.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					baseInfo.errorMessage = jsonObject.getString("errorMsg");
				}
			}
		}
		catch (Exception e)
		{
			baseInfo = null;
		}

		return baseInfo;
	}

	/**
	 * Asks which verification method applies to a phone and stores the method in name4.
	 */
	public static ContactInfo queryVerifyWay(String phone)
	{
		ContactInfo contactInfo = null;
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("cmd", "1011");
			jsonObject.put("phoneNo", phone);
			String response = sendRequest(jsonObject);
			if (!TextUtils.isEmpty(response))
			{
				jsonObject = new JSONObject(response);
				contactInfo = new ContactInfo();
				contactInfo.resultCode = jsonObject.getInt("rCode");
				if (contactInfo.resultCode == 0)
				{
					contactInfo.name4 = jsonObject.getString("way");
					String info = "resp.way " + contactInfo.name4;
					// The question text is read only for the question and manual methods, compared
					// without regard to case. For any other method, phone is not set and
					// "question" may be absent from the reply.
					if (contactInfo.name4.equalsIgnoreCase("question") || contactInfo.name4.equalsIgnoreCase("manual"))
					{
						contactInfo.phone = jsonObject.getString("question");
					}
					contactInfo.smsVerify = jsonObject.getBoolean("SMS_VARIFY");
					contactInfo.trxPwdVerify = jsonObject.getBoolean("TRX_PWD_VARIFY");
				}
				else
				{
					contactInfo.errorMessage = jsonObject.getString("errorMsg");
				}
			}
		}
		catch (Exception e)
		{
			contactInfo = null;
		}
		return contactInfo;
	}

	/**
	 * Removes every occurrence of the fixed device prefix and then trims the result. Null or empty
	 * input, or input without the prefix, is returned unchanged, so callers must still handle
	 * null.
	 */
	private static String removeHuaweiPrefix(String str)
	{
		String value = str;
		if (!TextUtils.isEmpty(value) && value.contains("HUAWEI-"))
		{
			value = value.replaceAll("HUAWEI-", "");
			value = value.trim();
		}
		return value;
	}

}
