package unnamed;

import android.support.v7.widget.SearchView;

import selteno.jbus.rest.predictions.data.ServiceData;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Filters a stop's services by the text typed in a SearchView. A service matches when its route
 * code, route name or service name contains the text, ignoring case and accents ("sao" finds
 * "São Paulo"). Each change of the text is reported to the listener with the matching services
 * of the last list given to setItems; an empty text matches every service.
 */
public class SearchFilter {

    /**
     * Receives the text and the items that match it.
     */
    public interface OnFilterListener<T> {
        void onFilter(CharSequence text, List<T> filteredList);
    }

    private final OnFilterListener<ServiceData> listener;
    private List<ServiceData> items = Collections.emptyList();

    public SearchFilter(SearchView searchView, OnFilterListener<ServiceData> listener) {
        this.listener = listener;
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    filter(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    filter(newText);
                    return true;
                }
            });
        }
    }

    /**
     * Replaces the services that the next text changes filter (null means none). The screen shows
     * the new list itself, so the listener is not called here.
     */
    public void setItems(List<ServiceData> items) {
        this.items = items == null ? Collections.<ServiceData>emptyList() : new ArrayList<ServiceData>(items);
    }

    /**
     * The services of the list that match the text, in list order. A null or blank text returns
     * the list itself.
     */
    public List<ServiceData> search(List<ServiceData> services, String text) {
        String query = normalize(text);
        if (services == null || query.isEmpty()) {
            return services;
        }
        List<ServiceData> result = new ArrayList<ServiceData>();
        for (ServiceData service : services) {
            if (matches(service, query)) {
                result.add(service);
            }
        }
        return result;
    }

    private void filter(CharSequence text) {
        String query = text == null ? "" : text.toString();
        List<ServiceData> filtered = search(items, query);
        if (listener != null) {
            listener.onFilter(query, filtered);
        }
    }

    private static boolean matches(ServiceData service, String query) {
        return normalize(service.getRouteCode()).contains(query)
                || normalize(service.getRouteMnemonic()).contains(query)
                || normalize(service.getServiceMnemonic()).contains(query);
    }

    private static String normalize(String text) {
        if (text == null) {
            return "";
        }
        String decomposed = Normalizer.normalize(text.trim(), Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase(Locale.getDefault());
    }
}
