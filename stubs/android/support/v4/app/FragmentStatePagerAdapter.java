package android.support.v4.app;

import android.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.widget.PagerAdapter;

/**
 * Stand-in for the Android support library's FragmentStatePagerAdapter, on the framework's pager
 * adapter and FragmentManager. Each page is a fragment added to the pager under a tag made of the
 * pager's id and the position. instantiateItem hands back a page's existing fragment: one that it
 * made before, also while that is still being added, or one that the framework restored after a
 * configuration change. destroyItem removes it.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {

    private final android.app.FragmentManager fragmentManager;
    private final SparseArray<android.app.Fragment> fragments = new SparseArray<android.app.Fragment>();
    private FragmentTransaction transaction;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm.fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "page:" + container.getId() + ":" + position;
        android.app.Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = fragmentManager.findFragmentByTag(tag);
        }
        if (fragment == null) {
            fragment = getItem(position);
            transaction().add(container.getId(), fragment, tag);
        }
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This drops the fragment without saving its state, unlike the support library, which
        // restores that state when the position returns.
        fragments.remove(position);
        transaction().remove((android.app.Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((android.app.Fragment) object).getView() == view;
    }

    private FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }
}
