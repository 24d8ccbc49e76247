package com.cytavel.corebundle.ubt;

import com.cheyaoshi.ckubt.event.UBTEvent;

/**
 * An analytics event: its own fields are the event's values, getEventIdDes() names it.
 */
public abstract class LogEvents {

    public abstract UBTEvent getEventIdDes();
}
