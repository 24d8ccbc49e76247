/*
 * Request whose response data is typed as plain Object, so no model class is bound. It is built
 * through BaseApiRequest's single-argument constructor, so it carries a token.
 */
package com.cytavel.moments.api;

import android.content.Context;

import com.cytavel.corebundle.net.command.base.NetCallback;
import com.cytavel.corebundle.net.command.base.NetCommand;

import org.codehaus.jackson.annotate.JsonIgnore;

public class ObjectRequest extends BaseApiRequest<Object> {
    public ObjectRequest(String apiName) {
        super(apiName);
    }


    @Override
    @JsonIgnore
    public NetCommand buildCmd(Context context, NetCallback<Object> cb) {
        // Delegates to the inherited three-argument buildCmd, passing false for its flag.
        return buildCmd(context, false, cb);
    }

    @Override
    public Class<Object> getDataClazz() {
        return Object.class;
    }
}
