/*
 * A grid of app entries that shows three columns with no selection highlight, built over a given
 * list of ResolveInfo items. Its adapter is handed this view, and the package-private fields stay
 * reachable from within the package.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public final class AppGridView extends GridView {

	List apps = new ArrayList();
	int selectedIndex = -1;

	int page;

	private int pageSize;

	/**
	 * selectedIndex starts at -1 to mean "nothing chosen". An index outside the list bounds
	 * returns null instead of throwing.
	 */
	public String getSelectedPackage() {
		if (selectedIndex >= 0 && selectedIndex < apps.size())
			return ((ResolveInfo) apps.get(this.selectedIndex)).activityInfo.packageName;

		return null;
	}

	public AppGridView(Context context, int page, int pageSize,
			List apps) {
		super(context);
		setNumColumns(3);
		setSelector(android.R.color.transparent);
		this.apps = apps;
		this.page = page;
		this.pageSize = pageSize;
		setAdapter(new AppGridAdapter(this));
	}
}
