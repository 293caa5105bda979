/*
 * Returns the shared DefaultPredictionSource singleton as the default PredictionSource.
 */
package app.data4;

import prediction.DefaultPredictionSource;

public final class DefaultPredictionKt {
    public static final PredictionSource defaultSource() {
        return DefaultPredictionSource.INSTANCE;
    }
}
