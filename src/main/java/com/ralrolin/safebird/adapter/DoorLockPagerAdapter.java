/*
 * Feeds a ViewPager from a list of prebuilt views, using each view itself as the page key.
 */
package com.ralrolin.safebird.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over ready-made views (one page per lock plus the "add" page).
 */
public class DoorLockPagerAdapter extends PagerAdapter {

    private List<View> viewList;

    public DoorLockPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        // A null list shows zero pages instead of failing.
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        // A view can have only one parent, so a view still attached elsewhere is detached first;
        // addView would throw otherwise.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the page; the view stays in the list and instantiateItem can attach it
        // again.
        container.removeView((View) object);
    }
}
