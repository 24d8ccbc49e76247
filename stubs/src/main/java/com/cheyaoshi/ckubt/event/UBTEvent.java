// Stand-in for the analytics SDK's UBTEvent: the id and description of a tracked event type (what the
// module's events name when they are logged).
package com.cheyaoshi.ckubt.event;

public class UBTEvent {
    private final String eventId;
    private final String desc;

    public UBTEvent(String eventId, String desc) {
        this.eventId = eventId;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return eventId + "(" + desc + ")";
    }
}
