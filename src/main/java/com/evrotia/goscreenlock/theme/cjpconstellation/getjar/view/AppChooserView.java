/*
 * Lets the user pick an app from a paged grid, then launch it once or also save it as preferred.
 * buildPages queries the package manager for audio viewers or image pickers, depending on the
 * selector's chooserType. It drops repeated packages through Selector and splits the result into
 * AppGridView pages of six. buildIndicators puts those pages in a ViewPager with one SelectionDot
 * per page. setSelectedPage keeps selectedIndex and the dots in step, and onClick reads the chosen
 * package from the page at selectedIndex. The constructor must call buildPages before
 * buildIndicators and before the button params are made, because those read pageWidth, pageParams
 * and pageViews.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.ThemeSetProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class AppChooserView extends LinearLayout
    implements View.OnClickListener
{

    public AppChooserView(Selector selector, Context context)
    {
        super(context);
        this.selector = selector;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        buildPages();
        buildIndicators();
        // Each button is half the page width less 11 scaled units and fills the row height. For
        // pageWidth 972 and scaleX 1 that is 486 - 11 = 475 pixels. Two buttons, the 2-unit
        // divider and the two 10-unit side paddings then add up to 975 + ... exactly 475 * 2 + 2 +
        // 20 = 972, the page width.
        alwaysParams = new android.widget.LinearLayout.LayoutParams((pageWidth / 2 - (int)(11F * ScreenConstant.scaleX)), -1, 1.0F);
        onceParams = new android.widget.LinearLayout.LayoutParams((pageWidth / 2 - (int)(11F * ScreenConstant.scaleX)), -1, 1.0F);
        buttonRowParams = new android.widget.LinearLayout.LayoutParams(-1, (int)(110F * ScreenConstant.scaleX));
        titleParams = new android.widget.LinearLayout.LayoutParams(-2, (int)(130F * ScreenConstant.scaleX), 1.0F);
        dividerParams = new android.widget.LinearLayout.LayoutParams(-1, (int)(2.0F * ScreenConstant.scaleX), 1.0F);
        verticalDividerParams = new android.widget.LinearLayout.LayoutParams((int)(2.0F * ScreenConstant.scaleX), -1, 1.0F);
        topDivider = new TextView(getContext());
        verticalDivider = new TextView(getContext());
        // 0x33ffffff is white at about a fifth opacity, so the dividers show as faint lines.
        topDivider.setBackgroundColor(0x33ffffff);
        verticalDivider.setBackgroundColor(0x33ffffff);
        titleView = new TextView(getContext());
        titleView.setText("Choose the application");
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(35F * ScreenConstant.scaleX));
        buttonRow = new LinearLayout(getContext());
        int i = (int)(10F * ScreenConstant.scaleX);
        buttonRow.setPadding(i, 0, i, 0);
        alwaysButton = new TextView(getContext());
        alwaysButton.setTextColor(Color.WHITE);
        alwaysButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(35F * ScreenConstant.scaleX));
        alwaysButton.setText("Always");
        alwaysButton.setGravity(Gravity.CENTER);
        alwaysButton.setOnClickListener(this);
        onceButton = new TextView(getContext());
        onceButton.setTextColor(Color.WHITE);
        onceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(35F * ScreenConstant.scaleX));
        onceButton.setText("Once");
        onceButton.setGravity(Gravity.CENTER);
        onceButton.setOnClickListener(this);
        buttonRow.addView(alwaysButton, alwaysParams);
        buttonRow.addView(verticalDivider, verticalDividerParams);
        buttonRow.addView(onceButton, onceParams);
        // Children stack top to bottom in this order: title, pager, dots, divider, button row.
        addView(titleView, titleParams);
        addView(pager, pagerParams);
        addView(indicatorLayout, indicatorParams);
        addView(topDivider, dividerParams);
        addView(buttonRow, buttonRowParams);
    }

    /**
     * chooserType 0 lists activities that can view an audio file, with FLAG_ACTIVITY_CLEAR_TOP
     * set. Any other type lists image pickers that match the default category.
     */
    private void buildPages()
    {
        List list;
        int i;
        pageItems = new ArrayList();
        if (selector.chooserType == 0)
        {
            // Find the apps able to play an audio file
            Context context = getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("oneshot", 0);
            intent.putExtra("configchange", 0);
            // The fixed file URI only gives the query a file scheme and an audio type to match
            // against; resolving activities does not open the file.
            File file = new File("/mnt/sdcard/ren.mp3");
            intent.setDataAndType(Uri.fromFile(file), "audio/*");
            list = context.getPackageManager().queryIntentActivities(intent, 0);
        } else
        {
            Context context1 = getContext();
            Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
            intent1.setType("image/*");
            list = context1.getPackageManager().queryIntentActivities(intent1, PackageManager.MATCH_DEFAULT_ONLY);
        }
        if (list != null && list.size() > 0)
        {
            // The count is taken after this call, so it reflects whatever Selector leaves in list.
            Selector.removeRepeatedPackages(list, getContext());
            i = list.size();
        } else
        {
            i = 0;
        }
        // The cap of 6 only limits the page height computed below; the paging loop still uses the
        // full list size.
        if (i > 6)
        {
            i = 6;
        }
        pageWidth = (int)(0.9F * (float)ScreenConstant.screenWidth);
        double rowHeight = 0.38D * (double)pageWidth;
        // Decrementing before dividing maps 1 to 3 apps to one row and 4 to 6 apps to two. With 0
        // apps, -1 / 3 is 0 in Java, so one row is still reserved. For screenWidth 1080: pageWidth
        // is 972 and rowHeight is 369.36, and 5 apps give 4 / 3 + 1 = 2 rows, a height of 738.
        i--;
        // Three apps per row, at most two rows per page
        pageHeight = (int)(rowHeight * (double)(i / 3 + 1));
        if (pageHeight > ScreenConstant.screenWidth)
        {
            pageHeight = ScreenConstant.screenWidth;
        }
        pageParams = new android.widget.LinearLayout.LayoutParams(pageWidth, pageHeight, 17F);
        pageViews = new ArrayList();
        List pageList = new ArrayList();
        int j = list.size();
        // Ceiling division for the page count: 7 apps give 7 % 6 = 1, so 2 pages, the second
        // holding only item 6.
        if (j % 6 == 0)
        {
            i = j / 6;
        } else
        {
            i = j / 6 + 1;
        }
        for (int k = 0; k < i; k++)
        {
            for (int l = 0; l < 6; l++)
            {
                if (k * 6 + l < j)
                {
                    pageList.add(list.get(k * 6 + l));
                }
            }

            // The grid gets its own copy because pageList is reused and cleared at the end of
            // every pass.
            List pageCopy = new ArrayList();
            pageCopy.addAll(pageList);
            pageItems.add(pageList);
            AppGridView appgridview = new AppGridView(getContext(), pageParams.width, pageParams.height, pageCopy);
            appgridview.setLayoutParams(pageParams);
            pageViews.add(appgridview);
            pageList.clear();
        }

    }

    private void buildIndicators()
    {
        // The pager takes the page's exact width and height so each page fills it.
        pagerParams = new android.widget.LinearLayout.LayoutParams(pageParams.width, pageParams.height, 1.0F);
        pager = new ViewPager(getContext());
        pager.setAdapter(new Selector.GridPagerAdapter(selector, pageViews));
        pager.setOnPageChangeListener(new Selector.PageSelectedListener(selector));
        dotViews = new ArrayList();
        indicatorLayout = new LinearLayout(getContext());
        indicatorLayout.setGravity(Gravity.CENTER);
        for (int l = 0; l < pageViews.size(); l++)
        {
            SelectionDot selectiondot = new SelectionDot(selector, getContext());
            dotViews.add(selectiondot);
            indicatorLayout.addView(selectiondot);
            selectiondot.setSelected(l == 0);
        }

        indicatorParams = new android.widget.LinearLayout.LayoutParams(-1, (int)(24F * ScreenConstant.scaleX));
    }

    /**
     * Reads the package picked on the current page, or null when no app matched and there is no
     * page. It is saved as preferred only for Always, with a non-empty package and a non-audio
     * chooser. Both buttons then pass it, even when null, to Selector.launchChosenApp.
     */
    public final void onClick(View view)
    {
        String s = pageViews.isEmpty() ? null : ((AppGridView)pageViews.get(selectedIndex)).getSelectedPackage();
        if (s != null && !s.equals("") && view == alwaysButton && selector.chooserType != 0)
        {
            ThemeSetProvider.savePreferredApp(getContext(), s);
        }
        Selector.launchChosenApp(selector, s);
    }

    /**
     * Stores i and selects only the dot at index i, deselecting every other dot.
     */
    public final void setSelectedPage(int i)
    {
        selectedIndex = i;
        for (int j = 0; j < dotViews.size(); j++)
        {
            ((SelectionDot)dotViews.get(j)).setSelected(i == j);
        }

    }

    final Selector selector;
    private ViewPager pager;
    private List dotViews;
    List pageItems;
    private List pageViews;
    private TextView topDivider;
    private TextView verticalDivider;
    private TextView titleView;
    private LinearLayout buttonRow;
    private TextView alwaysButton;
    private TextView onceButton;
    private LinearLayout indicatorLayout;
    private int pageWidth;
    private int pageHeight;
    /**
     * Page that onClick reads from; starts at 0, matching the first dot being selected in
     * buildIndicators.
     */
    private int selectedIndex;
    android.widget.LinearLayout.LayoutParams pageParams;
    private android.widget.LinearLayout.LayoutParams pagerParams;
    android.widget.LinearLayout.LayoutParams indicatorParams;
    private android.widget.LinearLayout.LayoutParams alwaysParams;
    private android.widget.LinearLayout.LayoutParams onceParams;
    android.widget.LinearLayout.LayoutParams buttonRowParams;
    android.widget.LinearLayout.LayoutParams titleParams;
    private android.widget.LinearLayout.LayoutParams dividerParams;
    private android.widget.LinearLayout.LayoutParams verticalDividerParams;
}
