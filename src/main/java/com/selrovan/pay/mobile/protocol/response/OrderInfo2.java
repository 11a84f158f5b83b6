/*
 * Parses an order-information reply into public fields. After the base parse, a retCode of 0
 * requires a body. Each optional scalar key is then copied into its field, and five arrays are
 * turned into lists of PayType, PayItem, ServiceItem, AccountInfo and CpTip by the static helpers.
 * Keys that are absent or hold JSON null leave their fields at their defaults: null, 0, or 1 for
 * cacheFlag and syncRespFlag. Callers read the results through the fields or getters after parse
 * has returned. getPayPointIds builds a '#'-joined id string from the fee list, and toString
 * prints the parsed values.
 */
package com.selrovan.pay.mobile.protocol.response;

import android.net.ParseException;

import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;
import com.selrovan.pay.mobile.model.AccountInfo;
import com.selrovan.pay.mobile.model.CpTip;
import com.selrovan.pay.mobile.model.PayItem;
import com.selrovan.pay.mobile.model.PayType;
import com.selrovan.pay.mobile.model.ServiceItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderInfo2 extends BaseResponse {

    /**
     * Response to order information
     */
    public OrderInfo2() {
        // The constructor stamps a fixed commandId for this reply class. The other responses shown
        // here each set a different value.
        commandId = 33026;
    }

    @Override
    public final void parse(String response) throws JSONException, ParseException {
        // super.parse must run first. This method reads retCode and body straight after it and
        // never sets either of them.
        super.parse(response);
        // When retCode is nonzero, the body is not looked at and every field keeps the value it
        // had before the call.
        if (retCode == 0) {
            if (body == null) {
                // A successful retCode with no body is an error. The exception leaves parse before
                // any field has been written.
                throw new ResponseException("body is null");
            }
            // Scalar keys are checked with isNull, which is true both for a missing key and for
            // JSON null. getInt accepts a numeric string such as "3" but throws JSONException on
            // text that is not a number. If that happens, parse stops and keeps the fields already
            // assigned above.
            if (!body.isNull("FeeType")) {
                feeType = body.getInt("FeeType");
            }
            if (!body.isNull("FreeuseCount")) {
                freeuseCount = body.getInt("FreeuseCount");
            }
            if (!body.isNull("EndTime")) {
                endTime = body.getString("EndTime");
            }
            if (!body.isNull("Tips")) {
                tips = body.getString("Tips");
            }
            if (!body.isNull("TransID")) {
                transId = body.getString("TransID");
            }
            if (!body.isNull("CpName")) {
                cpName = body.getString("CpName");
            }
            if (!body.isNull("WaresName")) {
                waresName = body.getString("WaresName");
            }
            if (!body.isNull("ChargePointName")) {
                chargePointName = body.getString("ChargePointName");
            }
            // List keys are checked with has() rather than isNull(), so a present key must hold an
            // array. A JSON null value reaches getJSONArray and throws JSONException, which aborts
            // the rest of parse.
            if (body.has("FeeinfoList")) {
                feeinfoList = parseFeeinfoList(body.getJSONArray("FeeinfoList"));
            }
            // The count is stored exactly as sent. Nothing compares it with the size of
            // paytypeList. The same holds for activityNum, accountNum and cpTipsNum.
            if (!body.isNull("PaytypeNum")) {
                paytypeNum = body.getInt("PaytypeNum");
            }
            if (body.has("PaytypeList")) {
                paytypeList = parsePaytypeList(body.getJSONArray("PaytypeList"));
            }
            if (!body.isNull("ActivityNum")) {
                activityNum = body.getInt("ActivityNum");
            }
            if (body.has("ActivityList")) {
                activityList = parseActivityList(body.getJSONArray("ActivityList"));
            }
            if (body.has("CpTipsList")) {
                cpTipsList = parseCpTipsList(body.getJSONArray("CpTipsList"));
            }
            if (!body.isNull("AccountNum")) {
                accountNum = body.getInt("AccountNum");
            }
            if (body.has("AccountList")) {
                accountList = parseAccountList(body.getJSONArray("AccountList"));
            }
            if (!body.isNull("AppRespKey")) {
                appRespKey = body.getString("AppRespKey");
            }
            if (!body.isNull("AppModKey")) {
                appModKey = body.getString("AppModKey");
            }
            if (!body.isNull("ExCpId")) {
                exCpId = body.getString("ExCpId");
            }
            // cacheFlag and syncRespFlag start at 1 rather than 0. A reply that omits them
            // therefore leaves 1 in both fields.
            if (!body.isNull("CacheFlag")) {
                cacheFlag = body.getInt("CacheFlag");
            }
            if (!body.isNull("SyncRespFlag")) {
                syncRespFlag = body.getInt("SyncRespFlag");
            }
            if (!body.isNull("CpServiceNo")) {
                cpServiceNo = body.getString("CpServiceNo");
            }
            if (!body.isNull("CpServiceEmail")) {
                cpServiceEmail = body.getString("CpServiceEmail");
            }
            if (!body.isNull("CpServiceTime")) {
                cpServiceTime = body.getString("CpServiceTime");
            }
            if (!body.isNull("CpHelpInfo")) {
                cpHelpInfo = body.getString("CpHelpInfo");
            }
            if (!body.isNull("CpTipsNum")) {
                cpTipsNum = body.getInt("CpTipsNum");
            }
        }
    }

    /**
     * set the pay type list
     * 
     * @param list the pay type list
     */
    public final void setPaytypeList(ArrayList list) {
        // This replaces the list reference as a whole. Later calls to getPaytypeList and toString
        // see the new list, and null is stored as given.
        paytypeList = list;
    }

    /**
     * The method builds one PayType per element, in array order. An empty array yields an empty
     * list rather than null. Element keys that are absent or null keep PayType's own defaults.
     */
    private static ArrayList parseFeeinfoList(JSONArray array) throws ResponseException, JSONException {
        if (array == null) {
            throw new ResponseException("JSONArray is null");
        }
        ArrayList list = new ArrayList();
        int len = array.length();
        PayType payType = null;
        JSONObject object = null;
        for (int i = 0; i < len; i++) {
            payType = new PayType();
            // getJSONObject throws JSONException when an element is not an object. One bad element
            // therefore fails the whole list and the rest of parse.
            object = array.getJSONObject(i);
            if (object == null) {
                throw new ResponseException("JSONObject is null");
            }
            // FeeID is read with getString, so a numeric id such as 101 is stored as the text
            // "101".
            if (!object.isNull("FeeID")) {
                payType.feeId = object.getString("FeeID");
            }
            if (!object.isNull("FeeUrl")) {
                payType.feeUrl = object.getString("FeeUrl");
            }
            if (!object.isNull("FeeTip")) {
                payType.feeTip = object.getString("FeeTip");
            }
            if (!object.isNull("FeeType")) {
                payType.feeType = object.getInt("FeeType");
            }
            if (!object.isNull("Price")) {
                payType.price = object.getInt("Price");
            }
            if (!object.isNull("Count")) {
                payType.count = object.getInt("Count");
            }
            if (!object.isNull("Unit")) {
                payType.unit = object.getInt("Unit");
            }
            list.add(payType);
        }
        return list;
    }

    /**
     * Unlike the other helpers, this one leaves element parsing to PayItem.fromJson. Which keys
     * are read, and how null is handled, is decided there.
     */
    private static ArrayList parsePaytypeList(JSONArray array) throws ResponseException, JSONException {
        if (array == null) {
            throw new ResponseException("JSONArray is null");
        }
        ArrayList list = new ArrayList();
        final int len = array.length();
        PayItem item = null;
        for (int i = 0; i < len; i++) {
            item = new PayItem();
            item.fromJson(array.getJSONObject(i));
            list.add(item);
        }
        return list;
    }

    /**
     * The method builds one ServiceItem per element in array order. Title, Detail, Url and PicUrl
     * are read as strings and PayType as an integer, and absent or null keys are skipped.
     */
    private static ArrayList parseActivityList(JSONArray array) throws ResponseException, JSONException {
        if (array == null) {
            throw new ResponseException("JSONArray is null");
        }
        ArrayList list = new ArrayList();
        final int len = array.length();
        ServiceItem serviceItem = null;
        JSONObject object = null;
        for (int i = 0; i < len; i++) {
            serviceItem = new ServiceItem();
            object = array.getJSONObject(i);
            if (object == null) {
                throw new ResponseException("JSONObject is null");
            }
            if (!object.isNull("Title")) {
                serviceItem.title = object.getString("Title");
            }
            if (!object.isNull("Detail")) {
                serviceItem.detail = object.getString("Detail");
            }
            if (!object.isNull("Url")) {
                serviceItem.url = object.getString("Url");
            }
            if (!object.isNull("PicUrl")) {
                serviceItem.picUrl = object.getString("PicUrl");
            }
            if (!object.isNull("PayType")) {
                serviceItem.payType = object.getInt("PayType");
            }
            list.add(serviceItem);
        }
        return list;
    }

    /**
     * The method builds one AccountInfo per element in array order. Status is read as a string,
     * while AccountType and Amount go through getInt and must be numeric.
     */
    private static ArrayList parseAccountList(JSONArray array) throws ResponseException, JSONException {
        if (array == null) {
            throw new ResponseException("JSONArray is null");
        }
        ArrayList list = new ArrayList();
        final int len = array.length();
        AccountInfo accountInfo = null;
        JSONObject object = null;
        for (int i = 0; i < len; i++) {
            accountInfo = new AccountInfo();
            object = array.getJSONObject(i);
            if (object == null) {
                throw new ResponseException("JSONObject is null");
            }
            if (!object.isNull("AccountID")) {
                accountInfo.accountId = object.getString("AccountID");
            }
            if (!object.isNull("Status")) {
                accountInfo.status = object.getString("Status");
            }
            if (!object.isNull("AccountDesc")) {
                accountInfo.accountDesc = object.getString("AccountDesc");
            }
            if (!object.isNull("AccountType")) {
                accountInfo.accountType = object.getInt("AccountType");
            }
            if (!object.isNull("Amount")) {
                accountInfo.amount = object.getInt("Amount");
            }
            list.add(accountInfo);
        }
        return list;
    }

    /**
     * The method builds one CpTip per element in array order. Seq is stored as sent, and the list
     * is not sorted by it.
     */
    private static ArrayList parseCpTipsList(JSONArray array) throws ResponseException, JSONException {
        if (array == null) {
            throw new ResponseException("JSONArray is null");
        }
        ArrayList list = new ArrayList();
        final int len = array.length();
        CpTip cpTip = null;
        JSONObject object = null;
        for (int i = 0; i < len; i++) {
            cpTip = new CpTip();
            object = array.getJSONObject(i);
            if (object == null) {
                throw new ResponseException("JSONObject is null");
            }
            if (!object.isNull("Title")) {
                cpTip.title = object.getString("Title");
            }
            if (!object.isNull("Detail")) {
                cpTip.detail = object.getString("Detail");
            }
            if (!object.isNull("Seq")) {
                cpTip.seq = object.getInt("Seq");
            }
            if (!object.isNull("Count")) {
                cpTip.count = object.getInt("Count");
            }
            if (!object.isNull("Mode")) {
                cpTip.mode = object.getInt("Mode");
            }
            list.add(cpTip);
        }
        return list;
    }

    /**
     * @return the feeType
     */
    public final int getFeeType() {
        return feeType;
    }

    /**
     * @return the freeuseCount
     */
    public final int getFreeuseCount() {
        return freeuseCount;
    }

    /**
     * @return the endTime
     */
    public final String getEndTime() {
        return endTime;
    }

    /**
     * @return the transId
     */
    public final String getTransId() {
        return transId;
    }

    /**
     * @return the cpName
     */
    public final String getCpName() {
        return cpName;
    }

    /**
     * @return the waresName
     */
    public final String getWaresName() {
        return waresName;
    }

    /**
     * @return the chargePointName
     */
    public final String getChargePointName() {
        return chargePointName;
    }

    /**
     * @return the feeinfoList
     */
    public final ArrayList getFeeinfoList() {
        return feeinfoList;
    }

    /**
     * @return the paytypeList
     */
    /**
     * The FeeIDs of the fee list joined with '#'. Empty when the server priced nothing, which the
     * cashier reads as "no payment needed".
     */
    public final String getPayPointIds() {
        // For example, a fee list whose ids are "11", "12" and "13" gives "11#12#13". A '#' goes
        // before every id except the first. A null or empty list gives an empty string, and a
        // PayType whose feeId is null contributes the text "null".
        StringBuilder ids = new StringBuilder();
        if (feeinfoList != null) {
            for (Object fee : feeinfoList) {
                if (ids.length() > 0) {
                    ids.append('#');
                }
                // The cast relies on every element being a PayType, which is what parseFeeinfoList
                // builds. Because feeinfoList is a public field, any other element type placed in
                // it throws ClassCastException here.
                ids.append(((PayType) fee).feeId);
            }
        }
        return ids.toString();
    }

    public final ArrayList getPaytypeList() {
        // This returns the stored list itself. Changes made by a caller show up in this response
        // and in toString.
        return paytypeList;
    }

    /**
     * @return the appRespKey
     */
    public final String getAppRespKey() {
        return appRespKey;
    }

    /**
     * @return the appModKey
     */
    public final String getAppModKey() {
        return appModKey;
    }

    /**
     * @return the cpServiceNo
     */
    public final String getCpServiceNo() {
        return cpServiceNo;
    }

    /**
     * @return the cpServiceEmail
     */
    public final String getCpServiceEmail() {
        return cpServiceEmail;
    }

    /**
     * @return the cpServiceTime
     */
    public final String getCpServiceTime() {
        return cpServiceTime;
    }

    /**
     * @return the Activitylist
     */
    public final ArrayList getActivityList() {
        return activityList;
    }

    /**
     * @return the cpHelpInfo
     */
    public final String getCpHelpInfo() {
        return cpHelpInfo;
    }

    /**
     * @return the cpTipsList
     */
    public final ArrayList getCpTipsList() {
        return cpTipsList;
    }

    @Override
    public final String toString() {
        super.toString();
        // The output is a sequence of " Key:value" pairs, each starting with a space, and null
        // strings print as "null". exCpId, paytypeNum, accountNum and activityNum are not
        // included.
        StringBuffer buffer = new StringBuffer();

        buffer.append(" FeeType:" + feeType);
        buffer.append(" FreeuseCount:" + freeuseCount);
        buffer.append(" EndTime:" + endTime);
        buffer.append(" Tips:" + tips);
        buffer.append(" TransID:" + transId);
        buffer.append(" CpName:" + cpName);
        buffer.append(" WaresName:" + waresName);
        buffer.append(" ChargePointName:" + chargePointName);
        buffer.append(" FeeinfoList:" + ToolUtils2.joinList(feeinfoList));
        buffer.append(" PaytypeList:" + ToolUtils2.joinList(paytypeList));
        buffer.append(" AccountList:" + ToolUtils2.joinList(accountList));
        buffer.append(" ActivityList:" + ToolUtils2.joinList(activityList));
        buffer.append(" CpTipsList:" + ToolUtils2.joinList(cpTipsList));
        buffer.append(" AppRespKey:" + appRespKey);
        buffer.append(" AppModKey:" + appModKey);
        buffer.append(" CacheFlag:" + cacheFlag);
        buffer.append(" SyncRespFlag:" + syncRespFlag);
        buffer.append(" CpServiceNo:" + cpServiceNo);
        buffer.append(" CpServiceEmail:" + cpServiceEmail);
        buffer.append(" CpServiceTime:" + cpServiceTime);
        buffer.append(" CpHelpInfo:" + cpHelpInfo);
        buffer.append(" CpTipsNum:" + cpTipsNum);

        return buffer.toString();
    }

    /**
     * All fields are public and are written directly by parse. A field whose key is missing from a
     * reply keeps whatever value it already held.
     */
    public int feeType;
    public int freeuseCount;
    public String endTime;
    public String tips;
    public String transId;
    public String cpName;
    public String waresName;
    public String chargePointName;
    /**
     * The list fields stay null until their key appears in a reply, so callers must check for null
     * before iterating.
     */
    public ArrayList feeinfoList;
    public int paytypeNum;
    public ArrayList paytypeList;
    public int accountNum;
    public ArrayList accountList;
    public int activityNum;
    public ArrayList activityList;
    public String appRespKey;
    public String appModKey;
    public String exCpId;
    /**
     * The default of 1 is what callers see when the server leaves this key out.
     */
    public int cacheFlag = 1;
    public int syncRespFlag = 1;
    public String cpServiceNo;
    public String cpServiceEmail;
    public String cpServiceTime;
    public String cpHelpInfo;
    public int cpTipsNum;
    public ArrayList cpTipsList;
}
