package com.selrovan.pay.mobile.protocol.response;

/**
 * Header-only reply to PayOrder (command 0x0219, CommandID 0x8219); nothing beyond the common
 * fields is parsed. (The first commit's response/AckResponse.2.java.)
 */
public final class PayOrderResponse extends BaseResponse {

    public PayOrderResponse() {
        commandId = 33305;
    }

}
