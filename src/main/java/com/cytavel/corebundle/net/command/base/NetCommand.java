package com.cytavel.corebundle.net.command.base;

import android.os.Handler;
import android.os.Looper;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One API call: POSTs the request object as JSON to the host on a worker thread and answers the
 * callback on the main thread from the envelope {"code", "msg", "data"}.
 */
public class NetCommand<T> {

    static final ObjectMapper MAPPER = new ObjectMapper();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "net-command");
            t.setDaemon(true);
            return t;
        }
    });

    static {
        MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        MAPPER.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
    }

    private final Object request;
    private final String host;
    private final Class<?> dataClazz;
    private final NetCallback<T> callback;

    public NetCommand(Object request, String host, Class<?> dataClazz, NetCallback<T> callback) {
        this.request = request;
        this.host = host;
        this.dataClazz = dataClazz;
        this.callback = callback;
    }

    public void execute() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final String body;
        try {
            // Written now, so later changes to a reused request do not reach this call.
            body = MAPPER.writeValueAsString(request);
        } catch (IOException e) {
            answer(mainHandler, -1, e.getMessage(), null);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonNode root = MAPPER.readTree(post(body));
                    int code = root.path("code").getIntValue();
                    JsonNode data = root.get("data");
                    Object value = null;
                    if (code == 0 && dataClazz != null && data != null && !data.isNull()) {
                        value = MAPPER.readValue(data, dataClazz);
                    }
                    answer(mainHandler, code, root.path("msg").getTextValue(), value);
                } catch (IOException e) {
                    answer(mainHandler, -1, "网络异常，请稍后重试", null);
                }
            }
        });
    }

    private String post(String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(host).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private void answer(Handler mainHandler, final int code, final String msg, final Object data) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess((T) data);
                } else {
                    callback.onFailed(code, msg);
                }
            }
        });
    }
}
