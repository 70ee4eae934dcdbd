package com.mivorio.dev623844.app688687;

import android.app.Application;

/**
 * The app's Application, created from the manifest; getInstance hands it to code without a
 * Context of its own.
 */
public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        // Null until onCreate has run, so code that runs earlier, such as a content provider's
        // creation, sees null here.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
