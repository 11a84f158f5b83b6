package com.selrovan.pay.mobile.protocol.response;

/**
 * Header-only reply; nothing beyond the common fields is parsed.
 */
public final class ChargeInfoResponse extends BaseResponse {
}
