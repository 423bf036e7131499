/*
 * Pager adapter over a fixed list of views. Each page is the list's view itself, added to the
 * pager when it is shown and removed when it is dropped.
 */
package com.valsanor.worddraw;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the colour pager; each page is one of the given views.
 */
public class MyViewPagerAdapter extends PagerAdapter {

	private List<View> mList;

	public MyViewPagerAdapter(List<View> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the view itself, so identity is the right match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same view instance is added each time. destroyItem removing it is what lets it be
		// added again later without failing for already having a parent.
		container.addView(mList.get(position));
		return mList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
