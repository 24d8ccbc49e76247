package com.cytavel.environmentbundle;

/**
 * Full URL of an H5 page for the current environment.
 */
public class H5UrlHelper {

    public static String buildUrl(String path) {
        String env = EnvironmentManager.getInstance().getEnvironment();
        String host = "pro".equals(env) ? "https://m.example/" : "https://m-" + env + ".example/";
        return host + path;
    }
}
