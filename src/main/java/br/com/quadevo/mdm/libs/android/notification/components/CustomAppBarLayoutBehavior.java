package br.com.quadevo.mdm.libs.android.notification.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Tracks at most one nested scroll at a time; -1 in nestedScrollType means none is open, and
 * skipNextStop swallows exactly one stop.
 */
public class CustomAppBarLayoutBehavior extends AppBarLayout.Behavior {
    // -1 means no nested scroll is currently tracked
    private int nestedScrollType = -1;
    private boolean skipNextStop;

    public CustomAppBarLayoutBehavior() {
    }

    public CustomAppBarLayoutBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(final @NonNull CoordinatorLayout parent,
                                       final @NonNull AppBarLayout child,
                                       final @NonNull View directTargetChild,
                                       final @NonNull View target,
                                       final int nestedScrollAxes,
                                       final int type) {
        // A new start while another scroll is still tracked closes that one first, so the base
        // behavior sees its stop before the new start.
        if (nestedScrollType != -1) {
            // A recursive nested scroll has been started, force notify the previous one to stop so
            // we can correctly notify the touch start.
            onStopNestedScroll(parent, child, target, nestedScrollType);
            // The current recursive stop should be skipped as we already forced notify it
            skipNextStop = true;
        }
        // Remembered so that a later stop knows a scroll is open.
        nestedScrollType = type;
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(final @NonNull CoordinatorLayout coordinatorLayout,
                                   final @NonNull AppBarLayout abl,
                                   final @NonNull View target,
                                   final int type) {
        // Check if we should skip this stop
        if (skipNextStop) {
            skipNextStop = false;
            return;
        }
        // A stop with nothing tracked is dropped, so repeated stops reach super at most once per
        // start.
        if(nestedScrollType == -1) {
            return;
        }
        // Handle the normal stop as we're not skipping this one
        nestedScrollType = -1;
        // The base stop always receives TYPE_TOUCH, whatever type this stop arrived with.
        super.onStopNestedScroll(coordinatorLayout, abl, target, ViewCompat.TYPE_TOUCH);
    }
}
