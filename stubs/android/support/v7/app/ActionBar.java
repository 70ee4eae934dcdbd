package android.support.v7.app;

/**
 * Stand-in for the Android support library's ActionBar, on the framework's action bar.
 */
public class ActionBar {

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows the bar, or hides it. */
    public void b(boolean show) {
        if (show) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }
}
