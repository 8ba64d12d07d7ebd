/*
 * Stand-in for StartApp's SplashConfig: it keeps the theme and the custom screen it is given.
 */
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme {
        USER_DEFINED
    }

    private Theme theme;
    private int customScreen;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }

    public SplashConfig setCustomScreen(int layout) {
        this.customScreen = layout;
        return this;
    }
}
