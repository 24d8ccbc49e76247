/*
 * Page-view tracking event. The page id and category are fixed when it is built, and optional
 * flag, addition and ad-source pairs are set through chained calls. When the logging layer asks
 * getEventIdDes for the event descriptor, the current coordinates, city code and ad code are
 * copied into the fields first. Lombok @Data generates the accessors and setters, and unknown JSON
 * properties are ignored when reading the event back.
 */
package com.cytavel.moments.ubt;

import com.cheyaoshi.ckubt.event.UBTEvent;
import com.cytavel.corebundle.ubt.LogEvents;
import com.cytavel.mapbundle.LocationManager;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MTPageEvent extends LogEvents {
    private String pageId;
    private String categoryId;

    private double latitude;
    private double longitude;
    private String cityCode;
    private String adCode;


    private String adSource;//广告来源

    private String flagType;//标记的type
    private String flagValue;//标记的value

    private String additionType;//附加的参数type
    private String additionValue;//附加的参数value

    public MTPageEvent(String pageId, String categoryId) {
        this.pageId = pageId;
        this.categoryId = categoryId;
    }

    /**
     * Only one addition pair is held, so a second call replaces the earlier type and value;
     * addFlag works the same way for the flag pair.
     */
    public MTPageEvent addAddition(String type,String value){
        additionType = type;
        additionValue = value;
        return this;
    }

    public MTPageEvent addFlag(String type,String value){
        flagType = type;
        flagValue = value;
        return this;
    }

    public MTPageEvent andAdSource(String adSource) {
        this.adSource = adSource;
        return this;
    }

    /**
     * Lombok's generated equals calls this, and it accepts any MTPageEvent, subclasses included.
     */
    public boolean canEqual(Object other) {
        return other instanceof MTPageEvent;
    }

    @JsonIgnore
    @Override
    public UBTEvent getEventIdDes() {
        LocationManager locator = LocationManager.getInstance();
        setLatitude(locator.getCurrentLatLng().latitude);
        setLongitude(locator.getCurrentLatLng().longitude);
        setCityCode(locator.getCityCode());
        setAdCode(locator.getAdCode());
        return new UBTEvent("pageview","页面埋点");
    }
}
