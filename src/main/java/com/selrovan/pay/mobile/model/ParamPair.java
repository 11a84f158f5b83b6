/*
 * Serializable name and value pair of strings, both public and unchecked; toString prints them as
 * ParamName and ParamValue labels.
 */
package com.selrovan.pay.mobile.model;

import java.io.Serializable;

/**
 * 扩展参数 包括参数的名称(ParamName)、参数的值(ParamValue)
 */
public final class ParamPair implements Serializable {

	/**
     * 参数名称
     */
    public String paramName;

    /**
     * 参数值
     */
    public String paramValue;

    @Override
    public final String toString() {
        return "ParamName:" + paramName + " ParamValue:" + paramValue;
    }

}
