package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the Android support library's FragmentActivity: the framework Activity, with its
 * framework FragmentManager handed out as the support one.
 */
public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // This gives a new wrapper on each call, unlike the support library, which keeps one
        // manager.
        return new FragmentManager(getFragmentManager());
    }
}
