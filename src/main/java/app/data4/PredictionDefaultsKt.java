package app.data4;

import android.content.Context;

import en.d_2;

import java.util.List;

public final class PredictionDefaultsKt {
    public static Object predictWithDefaults(PredictionSource source, Context context, int count, List items, String prefix, NotificationColors colors, d_2 continuation, int defaultsMask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: nextPredictionPrefix");
        } else {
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
