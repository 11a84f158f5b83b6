/*
 * Cancel reply type that only sets its commandId and inherits all parsing.
 */
package com.selrovan.pay.mobile.protocol.response;

public final class CancelResponse extends BaseResponse {

    public CancelResponse() {
        commandId = 33301;
    }

}
