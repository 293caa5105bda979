/*
 * Builds the address form screen on top of AddressFormFragment. onCreate swaps in this fragment's
 * own OnViewChangedNotifier, registers the fragment with it, assigns the session provider, user
 * controller, address repository and Correios REST client, configures the client, and then
 * restores the previous notifier. onCreateView inflates fragment_address_form unless the parent
 * already returns a view, and onViewCreated triggers onViewChanged, which looks up the form views,
 * wires the search link and the search icon to onFetchAddressClicked, and calls populateFields.
 * searchByZipCode runs the parent's lookup on the BackgroundExecutor, while the progress, toast,
 * search-icon and Correios fill-in overrides post the parent's version to the main looper.
 */
package selteno.jbus.recarga.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.rest.util.CorreiosRest_;
import selteno.jbus.rest.util.data.CorreiosResponseData;
import selteno.jbus.user.UserController_;

import com.evrator.view.EditTextPattern;

import unnamed.AddressRepositoryFactory;
import unnamed.SessionProvider;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressFormFragment_
        extends AddressFormFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread, whichever
     * thread posts it, including the background zip-code lookup.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was active before. Listener registration
        // during this creation therefore goes into viewBinder only.
        OnViewChangedNotifier parentBinderHelper = OnViewChangedNotifier.replaceNotifier(viewBinder);
        // Runs before super.onCreate, so the parent already sees every dependency field assigned.
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps registrations made outside this fragment's
        // creation out of viewBinder.
        OnViewChangedNotifier.replaceNotifier(parentBinderHelper);
    }

    @Override
    public View findViewById(int id) {
        // Yields null before the view is created and after onDestroyView() drops it, instead of
        // throwing.
        return ((rootView == null) ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent is kept. The layout is inflated only when the parent
        // returns null, and attachToRoot is false because the fragment manager adds the view to
        // the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_address_form, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView so that findViewById answers null as soon as the view
        // is being torn down.
        rootView = null;
        super.onDestroyView();
    }

    private void initDependencies(Bundle savedInstanceState) {
        // At this point the current notifier is viewBinder, so this fragment's onViewChanged fires
        // when viewBinder.notifyViewChanged runs in onViewCreated.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        addressManager = SessionProvider.getInstance(getActivity());
        userController = UserController_.getInstance_(getActivity());
        addressRepository = AddressRepositoryFactory.getInstance(getActivity());
        correiosClient = new CorreiosRest_(getActivity());
        // Runs last, after every dependency field, including correiosClient, has been assigned.
        setupRestClient();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment as the finder, so each lookup in onViewChanged goes through the
        // overridden findViewById on rootView.
        viewBinder.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        searchIcon = (ImageView) finder.findViewById(R.id.search_cep);
        searchLink = (TextView) finder.findViewById(R.id.search_address_link);
        cityField = (EditText) finder.findViewById(R.id.city);
        progressBar = (ProgressBar) finder.findViewById(R.id.progress);
        manualEntryLink = (TextView) finder.findViewById(R.id.manual_entry_link);
        numberField = (EditText) finder.findViewById(R.id.house_number);
        districtField = (EditText) finder.findViewById(R.id.neighborhood);
        stateField = (EditText) finder.findViewById(R.id.state);
        nicknameField = (EditText) finder.findViewById(R.id.name);
        nameField = (EditText) finder.findViewById(R.id.addressName);
        zipCodeField = (EditTextPattern) finder.findViewById(R.id.cep);
        streetField = (EditText) finder.findViewById(R.id.street);
        complementField = (EditText) finder.findViewById(R.id.complement);
        // Null checks let the layout leave out either control. Both controls start the same
        // address fetch.
        if (null != searchLink) {
            searchLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFetchAddressClicked();
                }
            });
        }
        if (null != searchIcon) {
            searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFetchAddressClicked();
                }
            });
        }
        // populateFields runs only after every form field above has been looked up.
        populateFields();
    }

    @Override
    public void setProgressVisibility(final int visibility) {
        // Posted even when already on the main thread, so the change happens on a later loop pass
        // rather than during this call.
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                AddressFormFragment_.super.setProgressVisibility(visibility);
            }
        });
    }

    @Override
    public void showToast(final String message) {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                AddressFormFragment_.super.showToast(message);
            }
        });
    }

    @Override
    public void fillFromCorreios(final CorreiosResponseData response) {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                AddressFormFragment_.super.fillFromCorreios(response);
            }
        });
    }

    @Override
    public void setSearchIconVisibility(final int visibility) {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                AddressFormFragment_.super.setSearchIconVisibility(visibility);
            }
        });
    }

    @Override
    public void searchByZipCode() {
        // Named "fetch_address" with no delay and serial "fetch_address". Tasks sharing that
        // serial are run one after another by the executor rather than in parallel.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("fetch_address", 0, "fetch_address") {

            @Override
            public void execute() {
                try {
                    AddressFormFragment_.super.searchByZipCode();
                } catch (Throwable exception) {
                    // Any Throwable, including an Error, is handed to the default uncaught
                    // exception handler instead of being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }
}
