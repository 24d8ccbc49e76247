/*
 * Carries one button-click analytics record: the constructors fix the button and page, with an
 * optional category, and two chaining setters fill the paired flag and addition fields. Lombok's
 * @Data supplies accessors, equals and hashCode over all seven fields, and unknown JSON properties
 * are ignored on read.
 */
package com.cytavel.moments.ubt;

import com.cheyaoshi.ckubt.event.UBTEvent;
import com.cytavel.corebundle.ubt.LogEvents;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MTClickBtnEvent extends LogEvents {

    private String buttonName;
    private String pageId;
    private String categoryId;
    private String additionType;
    private String additionValue;
    private String flagType;
    private String flagValue;
    public MTClickBtnEvent(String buttonName, String pageId) {
        this.buttonName = buttonName;
        this.pageId = pageId;
    }

    public MTClickBtnEvent(String buttonName, String pageId, String categoryId) {
        this.buttonName = buttonName;
        this.pageId = pageId;
        this.categoryId = categoryId;
    }

    /**
     * Excluded from JSON so the type descriptor is not written beside the record's fields; every
     * instance reports the same clickButton event type.
     */
    @JsonIgnore
    @Override
    public UBTEvent getEventIdDes() {
        return new UBTEvent("clickButton", "按钮埋点");
    }

    /**
     * Changes this instance in place and returns it, so a flag and an addition can be chained in
     * one expression.
     */
    public MTClickBtnEvent setFlag(String flagType, String flagValue) {
        this.flagType = flagType;
        this.flagValue = flagValue;
        return this;
    }

    public MTClickBtnEvent setAddition(String additionType, String additionValue) {
        this.additionType = additionType;
        this.additionValue = additionValue;
        return this;
    }

}
