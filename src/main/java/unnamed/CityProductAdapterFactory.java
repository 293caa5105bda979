package unnamed;

import android.content.Context;

/**
 * Adapter of RecargaAdicionarCartaoFragment_'s form list; a new one per fragment.
 */
public final class CityProductAdapterFactory {

    private CityProductAdapterFactory() {
    }

    public static CityProductAdapter getInstance(Context context) {
        return new CityProductAdapter(context);
    }
}
