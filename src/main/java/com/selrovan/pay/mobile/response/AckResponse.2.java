package com.selrovan.pay.mobile.response;

/**
 * There is no parse override, so only the base parsing applies and no body field is read.
 */
public final class AckResponse extends BaseResponse {

    public AckResponse() {
        commandId = 33305;
    }

}
