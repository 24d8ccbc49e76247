package com.cytavel.moments.platform.statusbar;

import android.app.Activity;
import android.view.View;

import com.cytavel.moments.platform.statusbar.helpers.immersionmode.ImmersionHelper;

/**
 * Applies the status bar configuration to an activity. The app-wide configuration comes from init;
 * a temporary one, when set, is used by the next exec only. phoneType caches which light-mode
 * helper works on this phone (0 unknown, 1 MIUI, 2 Flyme, 3 Android M, 4 ColorOS).
 */
public class ImmersionMode {

    /**
     * A single instance for the app, so configuration and statusView persist across activities
     * until destory.
     */
    private static final ImmersionMode INSTANCE = new ImmersionMode();

    private ImmersionConfiguration config;
    private ImmersionConfiguration temporaryConfig;
    private View statusView;
    private int phoneType;

    public static ImmersionMode getInstance() {
        return INSTANCE;
    }

    public void init(ImmersionConfiguration config) {
        this.config = config;
    }

    public void setTemporaryConfig(ImmersionConfiguration config) {
        this.temporaryConfig = config;
    }

    /**
     * Returns false when immersion is off or no colour is configured.
     */
    public boolean execImmersionMode(Activity activity) {
        ImmersionConfiguration current = temporaryConfig != null ? temporaryConfig : config;
        // The temporary configuration is used once even when this call then returns false.
        temporaryConfig = null;
        if (current == null || current.mode == 101 || current.color == null) {
            return false;
        }
        // Below API 21 the helper returns the coloured view it put behind the bar.
        View view = ImmersionHelper.statusBarFitToAPP(activity, current.color);
        // A null result keeps the earlier view, so later show and hide calls still act on it.
        if (view != null) {
            statusView = view;
        }
        return true;
    }

    public void throwDisableERROR(Activity activity) {
        throw new IllegalStateException(activity.getClass().getSimpleName()
                + ": immersion mode is already applied; disable it before onCreateView");
    }

    public void setStarusViewGONE() {
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
        }
    }

    public void setStarusViewVISIBLE() {
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
        }
    }

    public int getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    /**
     * phoneType is kept, so the helper detection is not repeated.
     */
    public void destory() {
        config = null;
        temporaryConfig = null;
        statusView = null;
    }
}
