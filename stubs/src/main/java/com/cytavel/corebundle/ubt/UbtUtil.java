// Stand-in for the analytics (UBT) uploader: logs each event (its id and its values as JSON) under the tag "ubt".
// Every method below is that one call.
package com.cytavel.corebundle.ubt;

import android.content.Context;

import com.cheyaoshi.ckubt.event.UBTEvent;
import com.cytavel.common.log.Logger;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

import java.io.IOException;

public class UbtUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);

    public static void onEvent(Context context, LogEvents event) {
        // read first: a page event fills in its position here
        UBTEvent id = event.getEventIdDes();
        String values;
        try {
            values = MAPPER.writeValueAsString(event);
        } catch (IOException e) {
            values = String.valueOf(event);
        }
        Logger.log("ubt", id + " " + values);
    }

    public static void onClickEvent(Context context, LogEvents event) {
        onEvent(context, event);
    }

    public static void onPageEvent(Context context, LogEvents event) {
        onEvent(context, event);
    }

    public static void addClickEvent(Context context, LogEvents event) {
        onEvent(context, event);
    }

    public static void addPageEvent(Context context, LogEvents event) {
        onEvent(context, event);
    }

    public static void addEvent(Context context, LogEvents event) {
        onEvent(context, event);
    }

    public static void track(Context context, LogEvents event) {
        onEvent(context, event);
    }

    public static void trackPage(Context context, LogEvents event) {
        onEvent(context, event);
    }
}
