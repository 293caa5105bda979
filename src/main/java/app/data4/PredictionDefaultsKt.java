/*
 * Applies Kotlin-style default arguments before calling PredictionSource.predict, and rejects any
 * non-null superCall.
 */
package app.data4;

import android.content.Context;

import kotlin.coroutines.Continuation;

import java.util.List;

public final class PredictionDefaultsKt {
    public static Object predictWithDefaults(PredictionSource source, Context context, int count, List items, String prefix, NotificationColors colors, Continuation continuation, int defaultsMask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: nextPredictionPrefix");
        } else {
            // Mask bit 8 marks prefix as omitted and bit 16 marks colors; for example, a mask of
            // 24 sets both to null, while a mask of 8 nulls only prefix.
            if ((defaultsMask & 8) != 0) {
                prefix = null;
            }

            if ((defaultsMask & 16) != 0) {
                colors = null;
            }

            return source.predict(context, count, items, prefix, colors, continuation);
        }
    }
}
