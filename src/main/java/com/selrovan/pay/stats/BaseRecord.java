package com.selrovan.pay.stats;

import java.io.Serializable;

public abstract class BaseRecord implements Serializable {
    public int msgType;// 消息类型
    public String terminalId;// 终端 ID
}
