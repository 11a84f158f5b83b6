package com.selrovan.pay.mobile.model.request;

import com.selrovan.pay.mobile.protocol.request.OrderQueryRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>消费记录查询（分页）
 */
public class HistoryRequest extends OrderQueryRequest {

	public int pageOffset;
	public int pageSize;

	public HistoryRequest() {
		commandId = 262;
	}

	public final void setPageOffset(int pageOffset) {
		this.pageOffset = pageOffset;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("PageOffset", pageOffset);
		body.put("PageSize", pageSize);
	}
}
