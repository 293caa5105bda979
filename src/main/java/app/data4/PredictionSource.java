/*
 * Declares one suspend-style predict call that takes a Continuation and returns its result as
 * Object.
 */
package app.data4;

import android.content.Context;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface PredictionSource {
    Object predict(Context context, int count, List items, String prefix, NotificationColors colors, Continuation continuation);
}
