/*
 * Lists the cities where recharge is available so the user can pick one and see its products.
 * startLoading binds the product adapter, shows the loading indicator and calls loadAvailability.
 * loadAvailability uses the availability held in CittaBusApplication, or fetches a new one when
 * none was stored or the stored one is over a minute old. showCities fills the city spinner with a
 * prompt entry and then the city names, or shows the empty view, and hides the indicator in every
 * case. Picking a city resets the product adapter to that city and shows the card form; picking
 * the prompt hides the form.
 */
package selteno.jbus.recarga.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;

import selteno.jbus.CittaBusApplication;
import selteno.jbus.R;
import selteno.jbus.recarga.rest.data.CidadeDisponivelRecargaCittaPagVO;
import selteno.jbus.recarga.rest.data.DisponibilidadeRecargaVO;

import com.linearlistview.LinearListView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.AvailabilityService;
import unnamed.CityProductAdapter;
import unnamed.LocationTracker;
import unnamed.SessionManager;

public class RecargaAdicionarCartaoFragment extends Fragment {
    
	protected ScrollView contentScroll;

    protected SessionManager userSession;

	protected LinearLayout emptyView;

	protected LinearLayout cardFormContainer;

	protected LinearLayout citySelectionPanel;

    protected Spinner citySpinner;

	protected LinearListView productList;

	protected ProgressBar loadingIndicator;

    protected CityProductAdapter productAdapter;

    protected AvailabilityService availabilityService;
    
    /**
     * Maps each spinner label to its city. With duplicate names the last city put wins. Entries
     * build up over repeated loads and are never cleared.
     */
    private Map<String, CidadeDisponivelRecargaCittaPagVO> citiesByName = new HashMap<String, CidadeDisponivelRecargaCittaPagVO>();
    
   void startLoading() {
	   productList.setAdapter(productAdapter);
	   loadingIndicator.setVisibility(View.VISIBLE);
	   contentScroll.setVisibility(View.GONE);
	   loadAvailability();
   }

   protected void loadAvailability() {
		// The stored value is used unchanged while it is still fresh.
		DisponibilidadeRecargaVO disponibilidade = CittaBusApplication.getRechargeAvailability();
		// With no stored date a fetch is made. A null result leaves the stored value and date
		// untouched, so the next call tries again.
		if (CittaBusApplication.getDateFrom() == null) {
			disponibilidade = availabilityService.getAvailability();
			if (disponibilidade != null) {
				CittaBusApplication.setRechargeAvailability(disponibilidade);
				CittaBusApplication.setDateFrom(new Date());
			}
		} else {

			// Cached availability is refreshed after one minute
			Date date1 = new Date(CittaBusApplication.getDateFrom().getTime() + 1 * 60 * 1000);
			Date date2 = new Date();
			// The comparison is strict. If the date was stored at 10:00:00, date1 is 10:01:00: a
			// call at 10:00:59 uses the stored value and one at 10:01:01 fetches again.
			if (date1.getTime() < date2.getTime()) {
				// A null result replaces the stale value passed on, so showCities gets null and
				// shows the empty view.
				disponibilidade = availabilityService.getAvailability();
				if (disponibilidade != null) {
					CittaBusApplication.setRechargeAvailability(disponibilidade);
					CittaBusApplication.setDateFrom(new Date());
				}
			}
		}

		showCities(disponibilidade);
	}
    
    protected void showCities( DisponibilidadeRecargaVO disponibilidade ) {
    	if (disponibilidade != null) {
			if (disponibilidade.cidadesCittaPag != null && !disponibilidade.cidadesCittaPag.isEmpty()) {
				// One slot longer than the list: the prompt sits at index 0 and each city at index
				// + 1. Two cities give a length of 3.
				final String[] cities = new String[disponibilidade.cidadesCittaPag.size() + 1];
				cities[0] = "Escolha a cidade";
				for (int index = 0; index < disponibilidade.cidadesCittaPag.size(); ++index) {
					CidadeDisponivelRecargaCittaPagVO cidade = disponibilidade.cidadesCittaPag.get(index);
					cities[index + 1] = cidade.getName();
					citiesByName.put(cidade.getName(), cidade);
				}
				// When getActivity() is null nothing is bound and contentScroll stays hidden. The loading
				// indicator is still hidden below.
				if (getActivity() != null) {
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_city_item, cities);
					citySpinner.setAdapter(adapter);
					citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {		
						@Override
						public void onItemSelected(AdapterView< ? > adapter, View view, int position, long id) {
							// Position 0 is the prompt, so choosing it hides the form instead of
							// selecting a city.
							if (position > 0) {
								selectCity(citiesByName.get(cities[position]));
							}
		    				else hideCardForm();
						}
						
						@Override
						public void onNothingSelected( AdapterView< ? > parent ) {
						}
					});
					
					contentScroll.setVisibility(View.VISIBLE);
					citySelectionPanel.setVisibility(View.VISIBLE);
				}
			}
			else {
				emptyView.setVisibility(View.VISIBLE);
				contentScroll.setVisibility(View.GONE);
			}
		}
		else {
			emptyView.setVisibility(View.VISIBLE);
			contentScroll.setVisibility(View.GONE);
		}
		loadingIndicator.setVisibility(View.GONE);
    }
    
	protected void selectCity( CidadeDisponivelRecargaCittaPagVO cidade ) {
		// Cleared before the new city is set, so no products from the previous city stay.
		productAdapter.clear();
		productAdapter.setCity(cidade);
		
		cardFormContainer.setVisibility(View.VISIBLE);
	}

	protected void hideCardForm() {
		cardFormContainer.setVisibility(View.GONE);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// The host activity is closed when there is no user. Any exception, including a null
		// getActivity(), is swallowed.
		try {
			if (LocationTracker.getUser(userSession) == null) {
				getActivity().finish();
			}
		} catch (Exception e) {
			// ignored
		}
	}
}
