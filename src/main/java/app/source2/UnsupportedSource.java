package app.source2;

import an.l_2;
import an.m_2;

import app.prefs2.PreferenceStore;

import app.scope.KeyScope;

import java.util.ArrayList;
import java.util.List;

/**
 * Every data operation throws UnsupportedOperationException; only the lazyDefault and cache fields
 * are usable on this store.
 */
public final class UnsupportedSource extends PreferenceStore {
    public final l_2 lazyDefault = m_2.b(DefaultValueFactory.INSTANCE);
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
