/*
 * Holds a static, reassignable server id, copied once when this class initializes.
 */
package com.dorrevik.util;

import cn.belranex.common.util.Sys;

public final class DangleInfo {
    // server id，取自 Sys.dangleServerId
    public static String ServerId = Sys.dangleServerId;
}
