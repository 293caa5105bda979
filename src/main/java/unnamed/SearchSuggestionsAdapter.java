package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.stops.search.mapSearch.MapSearchView;
import selteno.jbus.stops.search.mapSearch.SearchMapData;

/**
 * Rows of the home map's search suggestions, from the cursor of SearchMapData.toCursor()
 * (columns _id, value, recordType): an icon for the kind of record (address, service, stop) and
 * the text; a service row also shows the route's name under it.
 */
public class SearchSuggestionsAdapter extends CursorAdapter {

    private final SearchMapData mapData;

    public SearchSuggestionsAdapter(Context context, Cursor cursor, boolean autoRequery, SearchMapData mapData) {
        super(context, cursor, autoRequery);
        this.mapData = mapData;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.search_suggestion_row, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ImageView icon = (ImageView) view.findViewById(R.id.search_suggestion_icon);
        TextView text = (TextView) view.findViewById(R.id.search_suggestion_text);
        TextView detail = (TextView) view.findViewById(R.id.search_suggestion_detail);

        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MapSearchView.COLUMNS[0]));
        int recordType = cursor.getInt(cursor.getColumnIndexOrThrow(MapSearchView.COLUMNS[2]));
        text.setText(cursor.getString(cursor.getColumnIndexOrThrow(MapSearchView.COLUMNS[1])));

        String detailText = null;
        if (recordType == MapSearchView.typeService) {
            icon.setImageResource(android.R.drawable.ic_menu_directions);
            ServiceData service = mapData != null ? mapData.findService(id) : null;
            if (service != null) {
                detailText = service.getRouteMnemonic();
            }
        } else if (recordType == MapSearchView.typeStop) {
            icon.setImageResource(android.R.drawable.ic_menu_myplaces);
        } else {
            icon.setImageResource(android.R.drawable.ic_menu_mylocation);
        }

        if (detailText != null && !detailText.isEmpty()) {
            detail.setText(detailText);
            detail.setVisibility(View.VISIBLE);
        } else {
            detail.setVisibility(View.GONE);
        }
    }
}
