/*
 * Event object for this package that extends the shared DorraNoEvent, passing type and
 * currentTarget up while keeping its own copies, which the getters here return. It adds an
 * arbitrary data payload, an EventDispatcher target set after construction, and a public params
 * map keyed by String with values of type E.
 */
package com.dorrano.social.event;

import java.util.HashMap;

import com.dorrano.event.EventDispatcher;

public class DorraNoEvent<E> extends com.dorrano.event.DorraNoEvent {
	public static String GLUE_TO_SDK = "glue to sdk";
	private Object data;
	private  EventDispatcher target;
	private  String type;
	private  Object currentTarget;
	/**
	 * Both constructors create this map empty, so listeners can add entries right away.
	 */
	public HashMap<String, E> params;
	
    public Object getData() {
        return data;
    }
    public void setData(Object data) {
        this.data = data;
    }
	
	public DorraNoEvent(String type,Object currentTarget){
		super(type, currentTarget);
		this.type=type;
		this.currentTarget=currentTarget;
		params=new HashMap<String, E>();
	}
	
	public DorraNoEvent(String type,String data,Object currentTarget){
		super(type, currentTarget);
		this.type=type;
		this.data=data;
		this.currentTarget=currentTarget;
		params=new HashMap<String, E>();
	}

	public Object getCurrentTarget() {
		return currentTarget;
	}

	public EventDispatcher getTarget() {
		return target;
	}

	public String getType() {
		return type;
	}

	public void setCurrentTarget(Object currentTarget) {
		this.currentTarget = currentTarget;
	}

	public void setTarget(EventDispatcher target) {
		this.target = target;
	}
	
}
