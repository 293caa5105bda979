/*
 * Builds a PredictionState and attaches to it a Resolver made from the environment and the state's
 * lazily created PhotoHasher. Before that, it loads every stored measurement. It expands each
 * measurement with a nonzero level that also passes a type check into Photo candidates, one per
 * kind, each stamped with the measurement's end time and a hash of its type. Kind-3 candidates are
 * copied to a separate list and re-added to the merged list only when their time is at or before a
 * fixed cutoff. Each merged photo is then resolved against all photos the hasher loads. Only the
 * state is returned.
 */
package app.storage;

import app.config.PredictionConfig;
import app.context.ContextBase;
import app.data2.Measurement;
import app.environment.AppEnvironment;
import app.photo.Photo;
import app.picture.PhotoHasher;
import app.prediction.PredictionState;
import app.result.Unwrapper;
import app.sync4.SyncHost;
import app.sync5.Resolver;
import br.com.selteno.belnorel.BelnorelDb;

import java.util.ArrayList;
import java.util.List;

public final class PredictionBuilder {
    public static PredictionState build(ContextBase appContext, PredictionConfig config, AppEnvironment environment) {
        PredictionState state = new PredictionState(appContext, config, environment);
        // getValue() on the state's lazy holder yields the hasher, which the Resolver below
        // shares.
        PhotoHasher hasher = (PhotoHasher) state.hasherLazy.getValue();
        // appContext must be a SyncHost whose holder's database is a BelnorelDb, or a
        // ClassCastException follows. Integer.MAX_VALUE as the limit makes the load take every
        // stored row.
        List all = ((BelnorelDb) ((SyncHost) appContext).holder.database).pictureStore.load(Integer.MAX_VALUE);
        Resolver resolver = new Resolver(environment, hasher);
        // The cast requires the store to return an ArrayList.
        ArrayList measurements = (ArrayList) all;
        if (measurements.isEmpty()) {
            bn.p_2.k();
        } else {
            ArrayList candidates = new ArrayList<>();
            for (Measurement measurement : (ArrayList<Measurement>) measurements) {
                List expanded;
                // Measurements with level 0 add no candidates.
                if (measurement.level != 0 && !eq.m_2.y(measurement.type)) {
                    int length = measurement.length;
                    Iterable kinds;
                    // 5 expands to the kinds 2 and 3
                    if (length == 5) {
                        kinds = bn.p_2.n(new Integer[]{2, 3});
                    } else {
                        kinds = bn.p_2.e(length);
                    }
                    int capacity = bn.p_2.v(kinds, 10);
                    ArrayList photos = new ArrayList<>(capacity);
                    expanded = photos;
                    for (Number kind : (Iterable<Number>) kinds) {
                        int kindValue = kind.intValue();
                        int level = measurement.level;
                        long end = measurement.end;
                        // Every photo from one measurement shares its level, end time and type
                        // hash; only the kind differs between them.
                        String hash = ((PhotoHasher) resolver.hasher).hash(measurement.type);
                        // end is passed in two positions, so both time values of the new Photo are
                        // the measurement's end.
                        photos.add(new Photo(kindValue, level, end, end, null, hash, null));
                    }
                } else {
                    expanded = bn.p_2.k();
                }
                bn.p_2.A(candidates, expanded);
            }
            ArrayList archived = new ArrayList<>();
            for (Object candidate : candidates) {
                // Kind-3 candidates are copied aside here so that the time check below decides
                // which of them are added back.
                if (((Photo) candidate).kind == 3) {
                    archived.add(candidate);
                }
            }
            List merged = bn.p_2.P0(bn.p_2.r0(candidates, archived));
            // Kind 3 is only kept up to the end of 2022 (UTC)
            for (Photo photo : (ArrayList<Photo>) archived) {
                // The comparison is inclusive, so a photo exactly at the cutoff is kept.
                if (photo.time <= 1672531199881L) {
                    merged.add(photo);
                }
            }
            List allPhotos = (List) Unwrapper.unwrap(((PhotoHasher) resolver.hasher).loadAllPhotos());
            // A null result after unwrapping is replaced, so resolve is never handed null.
            if (allPhotos == null) {
                allPhotos = bn.p_2.k();
            }
            ArrayList resolved = new ArrayList<>();
            for (Photo photo : (List<Photo>) merged) {
                // Each merged photo is resolved by its kind, level and time against the loaded
                // photos; a null result is dropped.
                Photo best = (Photo) Unwrapper.unwrap(resolver.resolve(photo.kind, photo.level, allPhotos, photo.time, null));
                if (best != null) {
                    resolved.add(best);
                }
            }
        }
        // Set in both branches, including when no measurements were stored.
        state.resolver = resolver;
        return state;
    }
}
