package app.data4;

import android.content.Context;

import en.d_2;

import java.util.List;

public interface PredictionSource {
    Object predict(Context context, int count, List items, String prefix, NotificationColors colors, d_2 continuation);
}
