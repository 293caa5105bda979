/*
 * PreferenceStore subclass whose delete, getAll and updatePredictionAverage overrides each throw
 * UnsupportedOperationException, so callers cannot read or write through those methods. It also
 * holds a lazily built default value and a KeyScope.
 */
package app.source2;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.prefs2.PreferenceStore;

import app.scope.KeyScope;

import java.util.ArrayList;
import java.util.List;

public final class UnsupportedSource extends PreferenceStore {
    public final Lazy lazyDefault = LazyKt.lazy(DefaultValueFactory.INSTANCE);
    public final KeyScope cache = new KeyScope();

    @Override
    public final int delete(long id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final List getAll(int count) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int updatePredictionAverage(ArrayList items) {
        throw new UnsupportedOperationException();
    }
}
