/*
 * Stand-in for StartApp's SplashConfig: its setters chain, and the stand-in splash shows nothing.
 */
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme {
        USER_DEFINED
    }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setCustomScreen(int layout) {
        return this;
    }
}
