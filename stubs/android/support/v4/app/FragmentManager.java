package android.support.v4.app;

/**
 * Stand-in for the Android support library's FragmentManager: carries the framework's
 * FragmentManager, which does the work.
 */
public class FragmentManager {

    final android.app.FragmentManager fragmentManager;

    FragmentManager(android.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
