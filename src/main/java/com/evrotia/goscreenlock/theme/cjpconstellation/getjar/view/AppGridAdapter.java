/*
 * Binds a grid's app list to cells for one chooser page. AppGridView owns the shared state: apps,
 * a list of ResolveInfo, and selectedIndex. The adapter reads both and writes selectedIndex on a
 * tap. It then rebinds every cell, so only one cell stays highlighted.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The cells of one chooser page: each app's icon over its label. A tap makes the cell the grid's
 * selectedIndex, which is drawn with a light background.
 */
final class AppGridAdapter extends BaseAdapter {
	/**
	 * Owner of the apps list and selectedIndex that every method here reads.
	 */
	final AppGridView grid;

	AppGridAdapter(AppGridView grid) {
		this.grid = grid;
	}

	@Override
	public int getCount() {
		// The count follows grid.apps, so that list must not change without a notify call.
		return grid.apps.size();
	}

	@Override
	public Object getItem(int position) {
		return grid.apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are only stable while the list order stays the
		// same.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reused cells keep their children, so the bind code below relies on child 0 being the
		// ImageView and child 1 the TextView.
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			cell = new LinearLayout(grid.getContext());
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER);
			// Three cells across a row of 0.38 of the page width, as AppChooserView sizes it.
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (0.38F * 0.9F * ScreenConstant.screenWidth)));
			// For example, a scaleX of 1.5 gives a square icon of 165 px.
			int iconSize = (int) (110F * ScreenConstant.scaleX);
			cell.addView(new ImageView(grid.getContext()), new LinearLayout.LayoutParams(iconSize, iconSize));
			TextView label = new TextView(grid.getContext());
			label.setTextColor(Color.WHITE);
			// The size is in raw pixels, scaled the same way as the icon.
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (28F * ScreenConstant.scaleX));
			label.setGravity(Gravity.CENTER);
			label.setSingleLine(true);
			label.setEllipsize(TextUtils.TruncateAt.END);
			cell.addView(label);
		}
		// Icon and label are set on every bind because a recycled cell still shows the previous
		// app.
		PackageManager pm = grid.getContext().getPackageManager();
		ResolveInfo info = (ResolveInfo) grid.apps.get(position);
		((ImageView) cell.getChildAt(0)).setImageDrawable(info.loadIcon(pm));
		((TextView) cell.getChildAt(1)).setText(info.loadLabel(pm));
		// Only the cell whose position equals grid.selectedIndex is highlighted.
		boolean selected = position == grid.selectedIndex;
		// Activated, not selected: the grid resets each cell's selected state as it lays it out.
		cell.setActivated(selected);
		// 0x33ffffff is white at about 20% alpha, the chooser's divider colour.
		cell.setBackgroundColor(selected ? 0x33ffffff : 0);
		// A new listener is set on each bind so that it captures this cell's current position.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				grid.selectedIndex = position;
				// Rebinding every cell clears the highlight from the previously chosen cell.
				notifyDataSetChanged();
			}
		});
		return cell;
	}
}
