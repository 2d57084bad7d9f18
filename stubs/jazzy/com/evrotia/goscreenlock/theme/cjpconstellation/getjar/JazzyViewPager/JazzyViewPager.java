/*
 * STAND-IN for JazzyViewPager, a third-party pager that no registry serves. It is support-v4's
 * ViewPager with just what BodyPagerView calls: the constructor, setTransitionEffect and
 * TransitionEffect.CubeOut. With CubeOut, the two pages on screen turn about their shared edge
 * while paging, like two faces of a cube, and stand flat again once the pager rests.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.JazzyViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

public class JazzyViewPager extends ViewPager {

	/**
	 * This stub has only CubeOut. The public JazzyViewPager enum has further effects, such as
	 * Standard, Tablet and CubeIn.
	 */
	public enum TransitionEffect {
		CubeOut
	}

	private TransitionEffect effect;

	public JazzyViewPager(Context context) {
		super(context);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (effect == TransitionEffect.CubeOut) {
			// ViewPager lays page n out at paddingLeft + n * (width + pageMargin).
			int pageWidth = getWidth() + getPageMargin();
			for (int i = 0; i < getChildCount() && pageWidth > 0; i++) {
				View page = getChildAt(i);
				int index = (page.getLeft() - getPaddingLeft()) / pageWidth;
				float degrees = 0;
				if (offset > 0 && index == position) {
					// the leaving page turns away about its right edge
					page.setPivotX(page.getWidth());
					degrees = -90 * offset;
				} else if (offset > 0 && index == position + 1) {
					// the coming page turns in about its left edge
					page.setPivotX(0);
					degrees = 90 * (1 - offset);
				}
				page.setPivotY(page.getHeight() / 2f);
				page.setRotationY(degrees);
			}
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}
}
