package com.selrovan.pay.mobile.appchinasecservice.utils;

/**
 * <p>
 *         检查本地保存的密钥序号是否在当前密钥范围内
 */
public final class KeyRangeChecker {
    public static boolean isKeySeqInRange() {
        boolean result = false;
        final CacheManager cm = CacheManager.getInstance();
        final int seq = cm.getKeySeq();
        if (seq == -1) {
            return false;
        }

        try {
            final DesProxy.KeyRange range = DesProxy.parseKeyRange();
            final int max = range.getMax();
            if (seq < range.getMin() || seq > max) {
                result = false;
            } else {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}
