/*
 * Single-line text that scrolls as a marquee, driven by a private focus flag that the lock-screen
 * lifecycle toggles. onResume sets the flag and requests focus, while onShow and onPause clear it
 * and force the view to drop focus. isFocused reports the flag instead of real focus.
 * onFocusChanged passes every gain to TextView but hides losses while the flag is set.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

public class MarqueeTextView extends TextView implements ViewLifecycle{
	
	private boolean focused = false;
	
	public MarqueeTextView(Context context) {
		super(context);
		initMarquee();
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initMarquee();
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initMarquee();
	}
    
	private void initMarquee(){
        setFocusable(true);
        setFocusableInTouchMode(true);	
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);//走马灯效果
        setMarqueeRepeatLimit(-1);//-1代表可滚动无数收
    }
	
	 @Override
		protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) 
		{
			if (focused)
			{
				super.onFocusChanged(focused, direction, previouslyFocusedRect);
			}else if (!this.focused)
			{
				super.onFocusChanged(focused, direction, previouslyFocusedRect);
			}
		}
		
		@Override
		public boolean isFocused() 
		{ 
			return focused; 
		}
		
	    private void setFocusedState(boolean isFocused)
	    {
	    	focused = isFocused;
			if (focused)
			{
				requestFocus();
			}else
			{
				try
				{
					// set View's private focus flag so that clearFocus() takes effect
					Class<?> cls = getClass().getSuperclass().getSuperclass();
					Field field = cls.getDeclaredField("mPrivateFlags");
					field.setAccessible(true);
					field.setInt(this, field.getInt(this) | 2);
					clearFocus();
				} catch (NoSuchFieldException e)
				{
					e.printStackTrace();
				}
				catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				}
				catch (IllegalAccessException e)
				{
					e.printStackTrace();
				}
			}
	    }

		@Override
		public final void onDetach() {
			
		}

		@Override
		public final void onDestroy() {
			
		}

		@Override
		public final void onPause() {
			setFocusedState(false);
		}

		@Override
		public final void onShow() {
			setFocusedState(false);
		}

		@Override
		public final void onResume() {
			setFocusedState(true);
		}
		
}
