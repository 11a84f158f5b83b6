/*
 * Reads a page of transaction history. On RetCode 0 it takes the total count, the number of
 * records returned and a SubHisList of records, each copied field by field into a HistoryRecord.
 * Fields that are absent or null in a record keep HistoryRecord's defaults. The two counts are
 * stored as sent; neither is checked against the list size.
 */
package com.selrovan.pay.mobile.protocol.response;

import android.net.ParseException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;
import com.selrovan.pay.mobile.model.HistoryRecord;

/**
 * 
 * 类名： HistoryResponse.java<br>
 * 职责：历史记录响应数据
 */
public final class HistoryResponse extends BaseResponse {

	public HistoryResponse() {
		commandId = 33030;
	}

	public int totalNum;  //	历史记录总数
	public int recordNum; //	返回的历史记录数
	public ArrayList subHisList; // 历史记录列表

	public final void parse(String response) throws JSONException, ParseException {
		
		super.parse(response);
		
		// A failed reply keeps only the header; totalNum, recordNum and subHisList stay 0, 0 and
		// null.
		if (retCode != 0) {
			return;
		}
		
		if (body == null) {
			throw new ResponseException("body is null");
		}
		
		// 历史记录总数
		if (!body.isNull("TotalNum")) {
			totalNum = body.getInt("TotalNum");
		}
		// 返回的历史记录数
		if (!body.isNull("RecordNum")) {
			recordNum = body.getInt("RecordNum");
		}
		// 历史记录列表
		if (body.has("SubHisList")) {
			JSONArray jsAry = body.getJSONArray("SubHisList");
			if (jsAry == null) {
				throw new ResponseException("JSONArray is null");
			}
			
			HistoryRecord record = null;
			ArrayList<HistoryRecord> subList = new ArrayList<HistoryRecord>();
			JSONObject sub = null;
			int length = jsAry.length();
			for (int i = 0; i < length; i++) {
				record = new HistoryRecord();
				// getJSONObject throws JSONException when an element is not an object, so one bad
				// entry stops the whole parse and subHisList is not set.
				sub = jsAry.getJSONObject(i);

				if (sub == null) {
					throw new ResponseException("JSONObject is null");
				}
				if (!sub.isNull("TransID")) 
					record.transId = sub.getString("TransID");// 交易流水号
				if (!sub.isNull("CPOprID")) 
					record.cpOprId = sub.getString("CPOprID");// 应用开发商用户ID
				if (!sub.isNull("TransTime")) 
					record.transTime = sub.getString("TransTime");// 交易时间
				if (!sub.isNull("CpName")) 
					record.cpName = sub.getString("CpName");// 应用商家名称
				if (!sub.isNull("WaresName")) 
					record.waresName = sub.getString("WaresName");//   商品名称
				if (!sub.isNull("ChrPointName"))
					record.chrPointName = sub.getString("ChrPointName");//   资费点名称
				if (!sub.isNull("Price")) 
					record.price = sub.getInt("Price");// 资费点的单价
				if (!sub.isNull("PayAccount")) 
					record.payAccount = sub.getInt("PayAccount");//   支付金额
				if (!sub.isNull("AccountDesc")) 
					record.accountDesc = sub.getString("AccountDesc");// 账单信息
				subList.add(record);
			}
			// Assigned even when empty, so an empty SubHisList gives an empty list while a missing
			// one leaves null.
			subHisList = subList;
		}
	}

	public final ArrayList getSubHisList() {
		return subHisList;
	}
	
	@Override
	public final String toString() {
		super.toString();
		buffer.append(" TotalNum:" + totalNum).append(" RecordNum:" + recordNum).append(" SubHisList:" + ToolUtils2.joinList(subHisList));
		return buffer.toString();
	}
}
