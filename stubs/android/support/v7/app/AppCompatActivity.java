package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the Android support library's AppCompatActivity: the framework's action bar is
 * handed out as the support one.
 */
public class AppCompatActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
