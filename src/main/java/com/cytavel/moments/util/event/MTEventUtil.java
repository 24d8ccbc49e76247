/*
 * Wraps the default EventBus so that registering and unregistering never throw to the caller; any
 * Throwable is logged under the tag event and swallowed.
 */
package com.cytavel.moments.util.event;

import com.cytavel.common.log.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * 模块内部，事件中心
 *
 */

public class MTEventUtil {

    /**
     * 注册，对EventBus的封装
     * @param subscriber 订阅者
     */
    public static void register(Object subscriber)
    {
        // Checking first skips subscribers already registered, which EventBus would reject with an
        // exception.
        if(!EventBus.getDefault().isRegistered(subscriber))
        {
            try{
                EventBus.getDefault().register(subscriber);
            }catch (Throwable t)
            {
                Logger.e("event","register exception, subscriber"+subscriber+" error:"+t.getMessage());
            }
        }
    }

    /**
     * 反注册,对EventBus的封装
     * @param subscriber 订阅者
     */
    public static void unregister(Object subscriber)
    {
        try{
            // No registration check here, so a failure is only logged and callers get no signal.
            EventBus.getDefault().unregister(subscriber);
        }catch (Throwable t)
        {
            Logger.e("event","unregister exception, subscriber"+subscriber+" error:"+t.getMessage());
        }
    }


}
