// Stand-in for androidx FragmentPagerAdapter (Google Maven is not reachable here): each page is a
// fragment from getItem, kept in the FragmentManager under a tag made of the pager id and position;
// a page leaving the pager loses only its view and gets it back when it returns.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Built from the position, whereas androidx uses getItemId(position), which a subclass can
        // override.
        String name = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            mFragmentManager.attach(fragment, container);
        } else {
            fragment = getItem(position);
            mFragmentManager.add(fragment, container, name);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches at once; androidx queues this in a transaction that finishUpdate commits.
        mFragmentManager.detach((Fragment) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
