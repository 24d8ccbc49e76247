/*
 * Base for moments API requests that takes ApiHost's base URL once, at construction. Unless
 * needToken is false, it also sets HeadImageUtil's user name as the token.
 */
package com.cytavel.moments.api;

import com.cytavel.corebundle.net.model.api.ApiRequest;
import com.cytavel.moments.util.HeadImageUtil;

public abstract class BaseApiRequest<T> extends ApiRequest<T> {

    public BaseApiRequest(String apiName) {
        this(apiName, true);
    }

    public BaseApiRequest(String apiName, boolean needToken) {
        super(apiName, ApiHost.getBaseUrl());
        setHasForce(true);
        if (needToken) {
            setToken(HeadImageUtil.getUserName());
        }
    }

}
