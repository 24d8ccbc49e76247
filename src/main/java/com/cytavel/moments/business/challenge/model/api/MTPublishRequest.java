/*
 * Builds the request that creates a topic post under the operation name "feed.topic.create".
 * Construction prefills city code and coordinates from the LocationManager singleton. Callers then
 * fill the topic, titles, text, cover and media through Lombok's chained setters.
 */
package com.cytavel.moments.business.challenge.model.api;

import com.cytavel.mapbundle.LocationManager;
import com.cytavel.moments.api.ObjectRequest;
import com.cytavel.moments.business.challenge.model.entity.MTMediaEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class MTPublishRequest extends ObjectRequest {

    private String cityCode;
    private double latitude;
    private double longitude;
    private String topicGuid;
    private String mainTitle;
    private String content;
    private String coverUrl;
    private MTMediaEntity filesJson;

    public MTPublishRequest() {
        super("feed.topic.create");
        // Prefill with the current city and position
        LocationManager mapLocator = LocationManager.getInstance();
        // These three values are only defaults, because Lombok also generates setters that can
        // overwrite them.
        this.cityCode = mapLocator.getCityCode();
        this.latitude = mapLocator.getCurrentLatLng().latitude;
        this.longitude = mapLocator.getCurrentLatLng().longitude;
    }


}
