package cn.belranex.common.item;

/**
 * Shops; sent as "shopId" = ordinal (plain choice of order: reputation shop 0, RMB shop 1).
 */
public enum ShopCategory {
	ShengWangShop, RMBShop;
}
