package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import selteno.jbus.stops.cards.userCards.UserStopsPreferenceActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses found for the text typed in an address search box (two lines each: the street
 * line and the city). On the stop picking map (UserStopsPreferenceActivity) it also handles the
 * taps: the results are hidden and the map moves to the address, where the stops around it are
 * then loaded. The address preferences screen handles the taps itself and reads the tapped
 * address with getResult.
 */
public class StopSearchAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private final LayoutInflater inflater;
    private final UserStopsPreferenceActivity stopsActivity;
    private final List<Address> results = new ArrayList<Address>();

    public StopSearchAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
        this.stopsActivity = null;
    }

    public StopSearchAdapter(UserStopsPreferenceActivity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.stopsActivity = activity;
    }

    /**
     * Replaces the shown addresses (null shows none).
     */
    public void setResults(List<Address> addresses) {
        results.clear();
        if (addresses != null) {
            results.addAll(addresses);
        }
        notifyDataSetChanged();
    }

    /**
     * Same as setResults.
     */
    public void setAddresses(List<Address> addresses) {
        setResults(addresses);
    }

    public Address getResult(int position) {
        return results.get(position);
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return getResult(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        Address address = getResult(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(firstLine(address));
        ((TextView) view.findViewById(android.R.id.text2)).setText(secondLine(address));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (stopsActivity == null || position < 0 || position >= results.size()) {
            return;
        }
        Address address = getResult(position);
        stopsActivity.getResultsContainer().setVisibility(View.GONE);
        hideKeyboard(stopsActivity, view);

        GoogleMap map = stopsActivity.getMap();
        if (map != null && address.hasLatitude() && address.hasLongitude()) {
            LatLng target = new LatLng(address.getLatitude(), address.getLongitude());
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(target, stopsActivity.defaultZoom));
        }
    }

    private static String firstLine(Address address) {
        if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
            return address.getAddressLine(0);
        }
        return address.getFeatureName() != null ? address.getFeatureName() : "";
    }

    /**
     * "City - State", or whichever of the two is known.
     */
    private static String secondLine(Address address) {
        String city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
        String state = address.getAdminArea();
        if (city != null && state != null) {
            return city + " - " + state;
        }
        return city != null ? city : (state != null ? state : "");
    }

    private static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
