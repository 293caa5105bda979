package selteno.jbus.recarga.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;

import selteno.jbus.R;
import selteno.jbus.recarga.rest.data.CidadeDisponivelRecargaCittaPagVO;
import selteno.jbus.recarga.rest.data.DisponibilidadeRecargaVO;

import com.linearlistview.LinearListView;

import unnamed.AvailabilityServiceFactory;
import unnamed.CityProductAdapterFactory;
import unnamed.SessionProvider;
import unnamed.aqg;
import unnamed.aqq;
import unnamed.aqr;
import unnamed.aqs;

/**
 * Wires dependencies and views, posts view updates to the main looper and hands loadAvailability
 * to aqg.
 */
public final class RecargaAdicionarCartaoFragment_ extends RecargaAdicionarCartaoFragment implements aqq, aqr {
	private View rootView;
	private final aqs bindingHelper = new aqs();
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	
	@Override
	public void a_(Bundle bundle) {
		aqs previous = aqs.a(bindingHelper);
		initDependencies(bundle);
		super.a_(bundle);
		aqs.a(previous);
	}
	
	@Override
	public View findViewById(int id) {
		return (rootView == null) ? null : rootView.findViewById(id);
	}
	
	@Override
	public View a(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Always inflates its own layout, unlike DebitCardPaymentFragment_, which first asks
		// super.
		rootView = inflater.inflate(2130968683, container, false);
		return this.rootView;
	}
	
	@Override
	public void g() {
		rootView = null;
		super.g();
	}
	
	private void initDependencies(Bundle bundle) {
		aqs.a((aqr) this);
		userSession = SessionProvider.getInstance(l());
		availabilityService = AvailabilityServiceFactory.getInstance(l());
		productAdapter = CityProductAdapterFactory.getInstance(l());
	}
	
	@Override
	public void a(View view, Bundle savedInstanceState) {
		super.a(view, savedInstanceState);
		bindingHelper.a((aqq) this);
	}
	
	@Override
	public void a(aqq finder) {
		citySpinner = (Spinner) finder.findViewById(R.id.city_spinner);
		cardFormContainer = (LinearLayout) finder.findViewById(R.id.form_container__new_card);
		loadingIndicator = (ProgressBar) finder.findViewById(R.id.loading_indicator);
		citySelectionPanel = (LinearLayout) finder.findViewById(R.id.city_selection_panel);
		emptyView = (LinearLayout) finder.findViewById(R.id.lblEmptyMessage);
		contentScroll = (ScrollView) finder.findViewById(R.id.scroll_view);
		productList = (LinearListView) finder.findViewById(R.id.product_list);
		// startLoading uses the views assigned above, so it must run after binding.
		startLoading();
	}
	
	@Override
	public void showCities(final DisponibilidadeRecargaVO disponibilidade) {

		// showCities is reached from loadAvailability, which here runs through aqg. Posting keeps
		// the view changes on the main looper whichever thread calls.
		mainHandler.post(new Runnable() {
			@Override
		    public void run() {
				 RecargaAdicionarCartaoFragment_.super.showCities(disponibilidade);
		    }
		  });
		
	}
	@Override
	public void hideCardForm() {

		// Posted like the others, so the form hides after the spinner callback has returned.
		mainHandler.post(new Runnable() {
			@Override
		    public void run() {
				 RecargaAdicionarCartaoFragment_.super.hideCardForm();
		    }
		  });
		
	}
	@Override
	public void selectCity(final CidadeDisponivelRecargaCittaPagVO cidade) {

		// The adapter update and form display also happen on a later main-loop pass, not inside
		// the spinner callback.
		mainHandler.post(new Runnable() {
			@Override
		    public void run() {
				 RecargaAdicionarCartaoFragment_.super.selectCity(cidade);
		    }
		  });
		
	}
	@Override
	public void loadAvailability() {
		
		// The work, including the availability fetch in super, is handed to aqg instead of running
		// in the caller.
		aqg.a(new aqg.a("", 0, "") {
			@Override
			public void a() {
				try {
					RecargaAdicionarCartaoFragment_.super.loadAvailability();
					
				} catch (Throwable e) {
					// Any Throwable, Errors included, goes to the default uncaught handler. If no
					// default handler is set, this call throws NullPointerException.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
		
	}
}
