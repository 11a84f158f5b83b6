package com.dorrano.analytic.custom;

//收集到的数据表现形式  简单方式
public class CustomEvent {
	//简单
    public static final int CUSTOM_EVENT = 100;
    //需要批量提交的数据
    public static final int BATCH_EVENT = 101;
    //批量提交自定义的
    public static final int BATCH_EVENT_CUS = 102;
}
