package com.selrovan.pay.mobile.core.config;

/**
 * 本客户端支持的充值方式：1 支付宝、2 财付通、3/4/5 短信、8 游戏点卡、9 神州付、14 易宝手机卡、15 银联、16 信用卡
 */
public final class ChargeTypeSupport {

    private static final int[] CHARGE_TYPES = new int[] { 1, 2, 3, 4, 5, 8, 9, 14, 15, 16 };

    public static boolean isSupported(int typeId) {
        for (int i = 0; i < CHARGE_TYPES.length; i++) {
            if (CHARGE_TYPES[i] == typeId) {
                return true;
            }
        }
        return false;
    }
}
