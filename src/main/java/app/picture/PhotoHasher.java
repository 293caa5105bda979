/*
 * Implements Hasher over a photo store. hashKey salts and digests a key and returns it encoded.
 * loadAllPhotos and savePhoto reach their stores through the photo store's holder. Those two
 * methods catch any Throwable, so callers get an Outcome from OutcomeMapper.map instead of an
 * exception. hashKey instead rethrows failures unchecked through sneakyThrow.
 */
package app.picture;

import an.q_2;
import an.t_2;
import an.u_2;

import br.com.selteno.belnorel.BelnorelDb;

import cache.KeyScope;

import app.codec.Base64Codec;

import core.AppDatabase;

import crypto.Base64Coder;

import mapping.OutcomeMapper;

import outcome.Failure;
import outcome.Outcome;
import outcome.Success;

import photo.PhotoStore;

import app.prefs2.PreferenceStore;

import request.Request;

import serialization.Hasher;

import storage.InternalDataStore;

import app.util.StringCacheHelper;

import java.security.MessageDigest;

public final class PhotoHasher implements Hasher {
    public final AppDatabase database;
    public final PhotoStore photoStore;
    public final Base64Codec hashEncoder;
    public final KeyScope digestHelper;

    public PhotoHasher(AppDatabase database, PhotoStore photoStore, Base64Codec hashEncoder) {
        this.database = database;
        this.photoStore = photoStore;
        this.hashEncoder = hashEncoder;
        // Created once per instance and passed to StringCacheHelper.getOrCompute on every hashKey
        // call.
        this.digestHelper = new KeyScope();
    }

    public final String hashKey(String key) {
        try {
            // The looked-up value serves both as digest algorithm name and as salt.
            String salt = StringCacheHelper.getOrCompute("invalid_photo", digestHelper);
            // The key gets the looked-up value appended before encoding, so a given key maps to
            // the same digest while that value stays the same. An algorithm name the JDK does not
            // provide throws NoSuchAlgorithmException, which the catch rethrows.
            byte[] hashBytes = MessageDigest.getInstance(salt).digest((key + salt).getBytes(eq.d_2.b));
            return ((Base64Coder) hashEncoder).encode(hashBytes);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final Outcome loadAllPhotos() {
        Object stored;
        try {
            t_2.a_2 companion = t_2.b;
            PreferenceStore preferenceStore = ((BelnorelDb) ((InternalDataStore) photoStore).holder.database).preferenceStore;
            // Asks for up to Integer.MAX_VALUE entries, in effect all of them. Any exception from
            // the cast chain or the call lands in the catch below.
            stored = t_2.b((preferenceStore == null ? null : preferenceStore).getAll(Integer.MAX_VALUE));
        } catch (Throwable th) {
            t_2.a_2 companion = t_2.b;
            stored = t_2.b(u_2.a(th));
        }
        return OutcomeMapper.map(stored);
    }

    public final Outcome savePhoto(Request settings) {
        Object call;
        try {
            t_2.a_2 companion = t_2.b;
            call = t_2.b(((InternalDataStore) photoStore).holder.getStore(Request.DEFAULT_KEY).insertOrReplace(settings));
        } catch (Throwable th) {
            t_2.a_2 companion2 = t_2.b;
            call = t_2.b(u_2.a(th));
        }
        Outcome mapped = OutcomeMapper.map(call);
        // A failure is rebuilt with only its cause. On success the stored value is read as a
        // Number, but the returned Success carries the settings passed in.
        if (mapped instanceof Failure) {
            return new Failure(((Failure) mapped).cause);
        } else if (mapped instanceof Success) {
            ((Number) ((Success) mapped).value).longValue();
            return new Success(settings);
        } else {
            // Reached only for an Outcome that is neither a Failure nor a Success.
            throw new q_2();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast has no run-time effect and the original throwable propagates
        // unchanged. The RuntimeException return type lets callers write throw before the call.
        throw (T) thrown;
    }
}
