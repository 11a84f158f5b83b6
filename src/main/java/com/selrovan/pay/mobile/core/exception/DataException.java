package com.selrovan.pay.mobile.core.exception;

/**
 * 配置数据格式错误
 */
public class DataException extends Exception {

    public DataException(String message) {
        super(message);
    }
}
