package com.selrovan.pay.stats.cache;

final class CacheEvent {
    public int eventId;//事件编号
    public int count;//事件发生次数
    public String waresId = null;//商品标识
    public int chargePoint = -1;//计费点
    public String eventInfo = null;//事件信息
}
