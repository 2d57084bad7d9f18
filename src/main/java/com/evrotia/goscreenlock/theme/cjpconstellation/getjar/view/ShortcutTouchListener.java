/*
 * Turns a rightward drag on a shortcut label into a launch. On down, it records the start position
 * and the label's margin. On move, it shifts the label by the drag and arms the action past a
 * threshold. On up or cancel, it restores the margin and either launches the row's target or
 * bounces the label back. Phone and message rows show only their name while held and their count
 * text again on release. While the drag goes right, the pager is told not to intercept touches,
 * and on release it is allowed again.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.AppLogger;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.IntentUtils;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.ScreenSettings;

final class ShortcutTouchListener implements View.OnTouchListener {
    final ShortcutItemView owner;

    ShortcutTouchListener(ShortcutItemView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The listener always returns true so it receives the whole gesture. Up and move both rely
        // on the labelParams captured at down.
        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:
            if (owner.index >= 0 && owner.index <= 1) {
                owner.label.setSingleLine(true);
                owner.label.setText(ShortcutItemView.labels[owner.index]);
            }

            // Raw screen X is used so that the label's own movement does not shift the reference
            // point.
            owner.touchDownX = event.getRawX();
            owner.dragDistance = 0;
            owner.unlockTriggered = false;

            owner.labelParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            // The margin captured at touch down is the rest position that every move offsets from
            // and that up restores.
            owner.baseLeftMargin = owner.labelParams.leftMargin;

            AppLogger.log(null, "mMargin = " + owner.baseLeftMargin);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:

            if (owner.index >= 0 && owner.index <= 1) {
                owner.label.setSingleLine(false);
                owner.setCount(owner.count);
            }

            owner.labelParams.leftMargin = owner.baseLeftMargin;
            AppLogger.log(null, "mDisX = " + owner.dragDistance);

            owner.label.setLayoutParams(owner.labelParams);

            if (owner.unlockTriggered) {
                switch (owner.index) {
                case 0:
                    ScreenSettings.launchShortcut(owner.getContext(), "phone");
                    break;
                case 1:
                    ScreenSettings.launchShortcut(owner.getContext(), "sms");
                    break;
                case 2:
                    ScreenSettings.launchShortcut(owner.getContext(), "camera");
                    break;
                case 3:

                    // Index 3 launches a package stored through ThemeSetProvider. If none is
                    // stored, or its launch intent cannot be resolved, the selector overlay is
                    // shown instead.
                    String pkg = ThemeSetProvider.getSelectedPackage(owner.context);

                    if (pkg == null || pkg.equals("")) {
                        ShortcutItemView.showSelector(owner.context);
                    } else {
                        Intent intent = IntentUtils.getLaunchIntent(owner.context, pkg);

                        if (IntentUtils.canResolve(owner.context, intent)) {
                            ScreenSettings.startIntent(owner.context, null, intent);
                        } else {
                            ShortcutItemView.showSelector(owner.context);
                        }
                    }
                    break;
                case 4:
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    ScreenSettings.startIntent(owner.getContext(), null, intent);

                    break;
                case 5:
                    ScreenSettings.launchShortcut(owner.getContext(), "browser");
                    break;
                // Any index outside 0 to 5, such as the negative slide-to-unlock row, launches
                // home.
                default:
                    ScreenSettings.launchShortcut(owner.getContext(), "home");
                    break;
                }

            } else {
                if (owner.dragDistance > 0) {
                    // The bounce lasts 300 ms plus 100 ms per 200 design pixels dragged. On a
                    // 720-wide screen, a 150 px drag gives 300 + 75 = 375 ms.
                    int duration = (int) (100 * owner.dragDistance / ScreenScale.scaleWidth(200));

                    TranslateAnimation ta = new TranslateAnimation(owner.dragDistance, 0, 0, 0);
                    ta.setDuration(300 + duration);
                    ta.setInterpolator(new BounceInterpolator());

                    owner.label.startAnimation(ta);
                }
            }

            if (owner.listener != null) {
                owner.listener.getBodyPager().requestDisallowInterceptTouchEvent(false);
            }

            break;
        case MotionEvent.ACTION_MOVE:

            // The cast to int drops the fraction, and leftward drags clamp to zero, so the label
            // never moves left of its rest margin.
            owner.dragDistance = (int) (event.getRawX() - owner.touchDownX);

            if (owner.dragDistance < 0) {
                owner.dragDistance = 0;
            } else {

                if (owner.listener != null) {
                    owner.listener.getBodyPager().requestDisallowInterceptTouchEvent(true);
                }

                // Crossing 220 design pixels arms the action. The unlock tip runs only on the
                // first crossing and only when ScreenConstant.vibrate is set, and dragging back
                // below the threshold disarms the action.
                if (owner.dragDistance > ScreenScale.scaleWidth(220)) {
                    if (!owner.unlockTriggered && ScreenConstant.vibrate) {
                        ScreenSettings.showUnlockTip(owner.getContext());
                    }

                    owner.unlockTriggered = true;
                } else {
                    owner.unlockTriggered = false;
                }
            }

            owner.labelParams.leftMargin = (int) (owner.baseLeftMargin + owner.dragDistance);

            owner.label.setLayoutParams(owner.labelParams);

            break;
        }

        return true;
    }
}
