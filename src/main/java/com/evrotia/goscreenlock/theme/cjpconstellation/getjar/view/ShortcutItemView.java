/*
 * Renders one shortcut row as a single label. The label carries an icon and a name picked by index
 * from parallel tables, or a slide-to-unlock prompt when the index is negative. Touch handling is
 * done by ShortcutTouchListener, which reads and writes this view's package-private drag fields
 * directly. For the phone and message rows, setCount swaps in two-line text with a smaller grey
 * status line. A selector overlay is created lazily and shared by every row through static fields,
 * hosted in the container recorded by the index 3 row.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.AppLogger;

public final class ShortcutItemView extends LinearLayout implements Releasable {
    /**
     * This table is indexed in parallel with labels by the row index, so a non-negative index past
     * the end throws.
     */
    public static final int[] iconResIds = { R.drawable.icon_phone, R.drawable.icon_sms, R.drawable.icon_phone, R.drawable.icon_phone, R.drawable.icon_phone, R.drawable.icon_phone };

    public static final String[] labels = { "Phone", "Message", "Camera", "Gallery", "Settings", "Browser" };

    /**
     * Both fields are static, so one selector and one container are shared by every row, and
     * release on any row removes and forgets both.
     */
    private static Selector selector = null;

    public static ViewGroup selectorContainer = null;

    BodyPagerView listener;

    /**
     * The icon size is scaled by height for both sides so that the icon stays square.
     */
    private final int iconSize = ScreenScale.scaleHeight(80);

    private String statusText = "";

    int count = 0;

    float touchDownX;

    float dragDistance;

    boolean unlockTriggered;

    int baseLeftMargin;

    LinearLayout.LayoutParams labelParams = null;

    ScaledTextView label;

    int index;

    Context context;

    public ShortcutItemView(Context ctx, int idx, BodyPagerView l) {
        super(ctx);
        context = ctx;
        listener = l;
        index = idx;

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenScale.scaleHeight(120));
        lp.gravity = Gravity.LEFT;
        lp.leftMargin = ScreenScale.scaleWidth(20);

        label = new ScaledTextView(context);
        label.setTextColor(0xffffffff);
        label.setScaledTextSize(36);
        label.setSingleLine(true);
        label.setTypeface(MeteorLayout.typeface);
        label.setGravity(Gravity.CENTER_VERTICAL);

        AppLogger.log(null, "mIndex = " + index);

        // A row with a negative index has no icon, so this padding leaves the same blank width an
        // icon plus its 40-unit gap would take.
        if (index < 0) {
            label.setText("> Slide to Unlock");
            label.setPadding(iconSize + ScreenScale.scaleWidth(40), 0, 0, 0);
        } else {
            label.setText(labels[index]);

            Drawable drawable = getResources().getDrawable(iconResIds[index]);
            drawable.setBounds(0, 0, iconSize, iconSize);

            label.setCompoundDrawables(drawable, null, null, null);
            label.setCompoundDrawablePadding(ScreenScale.scaleWidth(40));
        }

        addView(label, lp);
        label.setOnTouchListener(touchListener);

        // Only the first index 3 row records its listener as the selector's host; later rows keep
        // the existing container.
        if (index == 3) {
            if (selectorContainer == null) {
                selectorContainer = listener;
            }
        }
    }

    // Phone, SMS
    public void setCount(int c) {
        // For a count of 1 on the phone row, the text becomes "Phone\nyou have 1 missed call". The
        // spans start at the label's length, so the newline and status line draw at 0.75 size in
        // grey while the name keeps its full size.
        label.setSingleLine(false);
        count = c;

        if (index == 0) {
            if (count == 0) {
                statusText = "no missed calls";
            } else if (count > 1) {
                statusText = "you have " + count + " missed calls";
            } else {
                statusText = "you have " + count + " missed call";
            }

        } else if (index == 1) {

            if (count == 0) {

                statusText = "no unread messages";
            } else if (count > 1) {
                statusText = "you have " + count + " unread messages";
            } else {
                statusText = "you have " + count + " unread message";
            }
        }

        SpannableString strText = new SpannableString(labels[index] + "\n" + statusText);
        strText.setSpan(new RelativeSizeSpan(0.75f), labels[index].length(), strText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        strText.setSpan(new ForegroundColorSpan(0xffc8c8c8), labels[index].length(), strText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        label.setText(strText);

    }

    @Override
    public void release() {
        listener = null;

        if (selectorContainer != null) {
            if (selector != null) {
                selectorContainer.removeView(selector);
                selector = null;
            }

            selectorContainer = null;
        }
    }

    private View.OnTouchListener touchListener = new ShortcutTouchListener(this);

    /**
     * Creates and attaches the selector on first use and afterwards only makes it visible. It does
     * nothing while no container is recorded.
     */
    static void showSelector(Context context) {
        if (selectorContainer != null) {
            if (selector == null) {
                selector = new Selector(context, selectorContainer);
                selector.init();

                selectorContainer.addView(selector);
            }

            selector.setVisibility(View.VISIBLE);
        }
    }
}
