/*
 * Carries an integer event code plus an optional payload of type T; the one-argument constructor
 * delegates with a null payload, and neither field has a setter.
 */
package com.cytavel.moments.util.event;

/**
 * 事件消息载体类
 */

public class EventCenter<T> {

    public EventCenter(int eventCode)
    {
        this(eventCode,null);
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    /**事件发送方的标示(用于区分不同的事件类型)*/
    private int eventCode=-1;

    private T data;

    public T getData() {
        return data;
    }

    public int getEventCode() {
        return eventCode;
    }
}
