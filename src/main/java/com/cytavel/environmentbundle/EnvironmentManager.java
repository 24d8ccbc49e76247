package com.cytavel.environmentbundle;

/**
 * The environment the app talks to: the system property moments.env, "pro" when unset.
 */
public class EnvironmentManager {

    private static final EnvironmentManager INSTANCE = new EnvironmentManager();

    public static EnvironmentManager getInstance() {
        return INSTANCE;
    }

    public String getEnvironment() {
        return System.getProperty("moments.env", "pro");
    }
}
