package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

// One of the small circles of a Selector denoting the current selection
final class SelectionDot extends View {
	// Should the dot be drawn as if selected or not.
	private boolean selected = false;
	// Current dimensions.
	private int width;
	private int height;
	private Paint paint;
	
	final Selector selector;

	// Constructor. Calls the super implementation, initializes most of the fields defined above.
	public SelectionDot(Selector selector, Context context) {
		super(context);
		this.selector = selector;
		// The dot side is 12 scaled by scaleX; for example, scaleX 1.5 gives 18 px, so the view is
		// 36 x 36 with 9 px padding on each side.
		width = (int) (12 *ScreenConstant.scaleX);
		height = (int) (12 *ScreenConstant.scaleX);
		setLayoutParams(new FrameLayout.LayoutParams(2 * width, 2 * height));
		setPadding(width / 2, width / 2, width / 2, width / 2);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	// Called by the system when a dot is to be drawn.
	@Override
	protected final void onDraw(Canvas canvas) {
		// The dot is drawn into an offscreen layer opened by saveLayer so that its
		// transparency is blended with what's behind the dot.
		canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);

		// Pick the color we should draw in.
		if (selected) {
			paint.setColor(Color.WHITE);
		} else {
			// Integer.MAX_VALUE is 0x7FFFFFFF as an ARGB color, which is white at alpha 0x7F,
			// about half transparent.
			paint.setColor(Integer.MAX_VALUE);
		}
		// The circle fills the width x height box at the view origin; at 18 px wide its center is
		// (9, 9) and its radius is 9.
		canvas.drawCircle(width / 2, height / 2, width / 2, paint);
		canvas.restore();
	}

	// Is the dot selected.
	@Override
	public final boolean isSelected() {
		return selected;
	}

	// Set the selected state of the dot.
	@Override
	public final void setSelected(boolean selected) {
		this.selected = selected;
		// Redraws so that onDraw picks up the new color.
		invalidate();
	}
}
