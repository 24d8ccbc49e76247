/*
 * Picks the base URL for API calls. The moments.api.url system property takes priority; otherwise
 * the environment name from EnvironmentManager selects one of four hosts, and several names can
 * share a host.
 */
package com.cytavel.moments.api;

import com.cytavel.environmentbundle.EnvironmentManager;

public class ApiHost {

    public static String getEnvironment() {
        return EnvironmentManager.getInstance().getEnvironment();
    }

    public static String getBaseUrl() {
        // The system property moments.api.url, when set, is used instead of the environment's URL.
        String baseUrl = System.getProperty("moments.api.url");
        if (baseUrl != null) {
            return baseUrl;
        }
        switch (getEnvironment()) {
            case "dev":
            case "devTest":
                baseUrl = "https://test.api.example/api";
                break;
            case "fat":
                baseUrl = "https://fat.api.example/api";
                break;
            case "vuat":
            case "uat":
                baseUrl = "https://uat.api.example/api";
                break;
            case "pro":
                baseUrl = "https://api.example/api";
                break;
            // Names not listed above fall back to the same host as pro.
            default:
                baseUrl = "https://api.example/api";
                break;
        }
        return baseUrl;
    }
}
