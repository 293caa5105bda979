package app.searchview;

/**
 * Views inside appcompat's SearchView that the inbox restyles: the query text and the search
 * (magnifier) icon.
 */
public final class SearchViewIds {

    private SearchViewIds() {
    }

    public static final int searchText = androidx.appcompat.R.id.search_src_text;
    public static final int searchButtonIcon = androidx.appcompat.R.id.search_mag_icon;
}
