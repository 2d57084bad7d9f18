/*
 * A page-change listener for the body pager that turns each newly selected position into a stored
 * theme index and refreshes the page indicator.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.support.v4.view.ViewPager;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.ThemeSetProvider;

final class BodyPageListener implements ViewPager.OnPageChangeListener {
	 final  BodyPagerView outer;
	  
	 BodyPageListener(BodyPagerView bodyPagerView) {
		  this.outer =bodyPagerView;
	}

	@Override
	  public void onPageScrollStateChanged(int state) {
		 
	  }

	  @Override
	  public void onPageSelected(int position) {
		// The modulo keeps the stored index in 0 to 2, the three fixed pages, so the constructor's
		// getThemeIndex call reopens a valid page. For example, position 4 becomes page 1.
		outer.currentPage = position % 3;
		  ThemeSetProvider.setThemeIndex(outer.context, outer.currentPage);
	   // indicator is null after onDestroy.
	   if(outer.indicator!=null)
	   outer.indicator.onClick(null); 
		  
	  }

	  @Override
	  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	  
	  
	  }

}
