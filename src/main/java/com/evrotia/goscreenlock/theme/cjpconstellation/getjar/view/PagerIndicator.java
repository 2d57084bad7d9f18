/*
 * The constructor reads the pager and its page from the body pager, builds a horizontal row of
 * dots and spacers, and registers itself as click listener on each dot. onClick serves two paths:
 * a clicked dot highlights itself and moves the pager to its page, while a call with a null view
 * only repaints the dots to match the body pager's current page. release detaches the children and
 * drops all references, after which onClick returns at once.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;

// Shows three page dots near the bottom of the screen; the filled one marks
// the current page of the body pager.
public final class PagerIndicator extends FrameLayout implements View.OnClickListener, Releasable {
	private int dotSize;
	private TextView firstDot;
	private TextView secondDot;
	private TextView thirdDot;
   
	private int   dotColor= 0xff000000;

	private LinearLayout dotContainer;
	private FrameLayout.LayoutParams containerParams;
    private ViewPager viewPager;
	private int currentPage ;

	private BodyPagerView bodyPager;

	public PagerIndicator(Context context, BodyPagerView bodyPager) {
		super(context);
        this.dotSize = ScreenScale.scaleWidth(15);
		this.bodyPager = bodyPager;
		this.viewPager = bodyPager.getBodyPager();
		this.currentPage = bodyPager.getCurrentPage(); 
		setLayoutParams(new FrameLayout.LayoutParams(ScreenScale.scaleWidth(100),
				this.dotSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		FrameLayout.LayoutParams params = (LayoutParams) getLayoutParams();
		// Measured from the top because gravity is TOP: with a screen height of 800 and scale 1,
		// the top margin is 700, so the row sits 100 px above the bottom edge.
		params.topMargin = ScreenConstant.screenHeight -  ScreenScale.scaleHeight(100); 
		
		dotContainer = new LinearLayout(context);
		dotContainer.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		dotContainer.setOrientation(LinearLayout.HORIZONTAL);
		containerParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.TOP);
		PagerIndicator.this.addView(dotContainer, containerParams);

		firstDot = new TextView(context);
		firstDot.setBackgroundResource(R.drawable.pager_icon_s);
		// Each dot and spacer is dotSize x dotSize; at scale 1 that is 15 px, so 3 dots plus 2
		// spacers make 75 px inside the 100 px width.
		dotContainer.addView(firstDot, dotSize, dotSize);
		dotContainer.addView(createSpacer());
		
		secondDot = new TextView(context);
		secondDot.setBackgroundResource(R.drawable.pager_icon);
		dotContainer.addView(secondDot, dotSize, dotSize);
		dotContainer.addView(createSpacer());
		
		thirdDot = new TextView(context);
		thirdDot.setBackgroundResource(R.drawable.pager_icon);
		dotContainer.addView(thirdDot, dotSize, dotSize);
		firstDot.setOnClickListener(this);
		secondDot.setOnClickListener(this);
		thirdDot.setOnClickListener(this);
	}

	/**
	 * A blank view the size of one dot, so every gap between dots equals the dot width.
	 */
	private View createSpacer() {
		View v = new View(getContext());
		v.setLayoutParams(new LinearLayout.LayoutParams(dotSize, dotSize));
		return v;
	}
	
	// Sets a dot's background if the dot exists
	private static void setDotBackground(TextView textView, int resId) {
		// After release the dot fields are null, so this skips them instead of throwing.
		if (textView == null) {
            return;
        }
		textView.setBackgroundResource(resId);
	}
	
	// Called when one of the dots is clicked, or with null to sync the dots
	// with the current page
	@Override
	public final void onClick(View view) {
		if (viewPager == null) {
			return;
		}
		
        // Reread on every call, so the sync path reflects page changes made outside this view.
        currentPage = bodyPager.getCurrentPage();

		// A clicked dot wins; with a null view the stored page picks the branch, and a page
		// outside 0 to 2 leaves the dots unchanged.
		if (view == firstDot || (view == null && currentPage == 0)) {
			setDotBackground(firstDot, R.drawable.pager_icon_s); 
			setDotBackground(secondDot, R.drawable.pager_icon);
			setDotBackground(thirdDot, R.drawable.pager_icon);
			// Only a real click moves the pager; a sync call just repaints, since the pager
			// already shows that page.
			if (view != null) {
				viewPager.setCurrentItem(0);
			}
		} else if (view == secondDot || (view == null && currentPage == 1)){
			setDotBackground(firstDot, R.drawable.pager_icon); 
			setDotBackground(secondDot, R.drawable.pager_icon_s);
			setDotBackground(thirdDot, R.drawable.pager_icon);
			if (view != null) {
				viewPager.setCurrentItem(1);
			}
		} else if (view == thirdDot || (view == null && currentPage == 2)) {
			setDotBackground(firstDot, R.drawable.pager_icon); 
			setDotBackground(secondDot, R.drawable.pager_icon);
			setDotBackground(thirdDot, R.drawable.pager_icon_s);
			if (view != null) {
				viewPager.setCurrentItem(2);
			}
		} 
		
	}
	
	@Override
	public final void release() {
		// Nulling viewPager is what makes later onClick calls return early.
		this.removeAllViews();
		this.bodyPager = null;
		this.viewPager = null;
		this.dotContainer = null;
		this.firstDot = null;
		this.secondDot = null;
		this.thirdDot = null;
	}

	
}
