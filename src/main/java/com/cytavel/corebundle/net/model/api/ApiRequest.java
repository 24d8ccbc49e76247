package com.cytavel.corebundle.net.model.api;

import android.content.Context;

import com.cytavel.corebundle.net.command.base.NetCallback;
import com.cytavel.corebundle.net.command.base.NetCommand;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A request of the API: the object itself is the JSON body ({"action", "token", and the
 * subclass's own fields}); the answer's data is read as getDataClazz().
 */
@JsonIgnoreProperties(value = {"dataClazz"}, ignoreUnknown = true)
public abstract class ApiRequest<T> implements Serializable {

    private String action;
    private String token;
    private String host;
    private boolean hasForce;

    public ApiRequest(String apiName, String host) {
        this.action = apiName;
        this.host = host;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHasForce(boolean hasForce) {
        this.hasForce = hasForce;
    }

    @JsonIgnore
    public abstract Class<T> getDataClazz();

    @JsonIgnore
    public NetCommand buildCmd(Context context, NetCallback<T> callback) {
        return buildCmd(context, true, callback);
    }

    /**
     * parseData false hands the answer's data on as plain JSON values instead of getDataClazz().
     */
    @JsonIgnore
    public NetCommand buildCmd(Context context, boolean parseData, NetCallback<T> callback) {
        return new NetCommand<>(this, host, parseData ? getDataClazz() : Object.class, callback);
    }
}
