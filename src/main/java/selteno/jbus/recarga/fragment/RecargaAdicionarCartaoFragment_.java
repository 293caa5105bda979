/*
 * Supplies androidannotations wiring for RecargaAdicionarCartaoFragment. onCreate installs a
 * private OnViewChangedNotifier while initDependencies registers this fragment and gets the
 * session, availability service and product adapter from their factories. onViewCreated then fires
 * onViewChanged, which binds every widget and calls startLoading. That call reaches the overridden
 * loadAvailability, whose base body runs as a background task and ends in the overridden
 * showCities, which posts back to the main looper.
 */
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
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wires dependencies and views, posts view updates to the main looper and hands loadAvailability
 * to BackgroundExecutor.
 */
public final class RecargaAdicionarCartaoFragment_ extends RecargaAdicionarCartaoFragment implements HasViews, OnViewChangedListener {
	private View rootView;
	private final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	
	@Override
	public void onCreate(Bundle bundle) {
		// The swap makes the registration in initDependencies land on bindingHelper; the previous
		// notifier is put back afterwards.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(bindingHelper);
		initDependencies(bundle);
		super.onCreate(bundle);
		OnViewChangedNotifier.replaceNotifier(previous);
	}
	
	@Override
	public View findViewById(int id) {
		// Returns null before the view is created and after onDestroyView clears it.
		return (rootView == null) ? null : rootView.findViewById(id);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// The layout is always inflated here; super.onCreateView is not called.
		rootView = inflater.inflate(R.layout.fragment_recarga_adicionar_cartao, container, false);
		return this.rootView;
	}
	
	@Override
	public void onDestroyView() {
		rootView = null;
		super.onDestroyView();
	}
	
	private void initDependencies(Bundle bundle) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// These are fetched in onCreate, before any view exists, so startLoading can use them.
		userSession = SessionProvider.getInstance(getActivity());
		availabilityService = AvailabilityServiceFactory.getInstance(getActivity());
		productAdapter = CityProductAdapterFactory.getInstance(getActivity());
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindingHelper.notifyViewChanged((HasViews) this);
	}
	
	@Override
	public void onViewChanged(HasViews finder) {
		citySpinner = (Spinner) finder.findViewById(R.id.city_spinner);
		cardFormContainer = (LinearLayout) finder.findViewById(R.id.form_container__new_card);
		loadingIndicator = (ProgressBar) finder.findViewById(R.id.loading_indicator);
		citySelectionPanel = (LinearLayout) finder.findViewById(R.id.city_selection_panel);
		emptyView = (LinearLayout) finder.findViewById(R.id.lblEmptyMessage);
		contentScroll = (ScrollView) finder.findViewById(R.id.scroll_view);
		productList = (LinearListView) finder.findViewById(R.id.product_list);
		// Called last because startLoading needs productList, loadingIndicator and contentScroll
		// bound. It starts the background load.
		startLoading();
	}
	
	@Override
	public void showCities(final DisponibilidadeRecargaVO disponibilidade) {

		// showCities is reached from loadAvailability, which here runs through BackgroundExecutor.
		// Posting keeps the view changes on the main looper whichever thread calls.
		mainHandler.post(new Runnable() {
			@Override
		    public void run() {
				 RecargaAdicionarCartaoFragment_.super.showCities(disponibilidade);
		    }
		  });
		
	}
	@Override
	public void hideCardForm() {

		// Posting defers the visibility change to a later main-looper pass, even when the spinner
		// listener calls it on the UI thread.
		mainHandler.post(new Runnable() {
			@Override
		    public void run() {
				 RecargaAdicionarCartaoFragment_.super.hideCardForm();
		    }
		  });
		
	}
	@Override
	public void selectCity(final CidadeDisponivelRecargaCittaPagVO cidade) {

		// The adapter is cleared and set to the new city on the main looper.
		mainHandler.post(new Runnable() {
			@Override
		    public void run() {
				 RecargaAdicionarCartaoFragment_.super.selectCity(cidade);
		    }
		  });
		
	}
	@Override
	public void loadAvailability() {
		
		// The work, including the availability fetch in super, is handed to BackgroundExecutor
		// instead of running in the caller.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				// Any Throwable from the base body, such as a failing fetch, goes to the
				// process-wide default handler with the worker thread, rather than staying inside
				// the executor.
				try {
					RecargaAdicionarCartaoFragment_.super.loadAvailability();
					
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
		
	}
}
