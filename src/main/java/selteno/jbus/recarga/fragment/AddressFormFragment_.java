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
import unnamed.aqg;
import unnamed.aqq;
import unnamed.aqr;
import unnamed.aqs;

/**
 * Binding subclass for AddressFormFragment. It fills dependencies and views, runs the UI-updating
 * overrides on the main thread, and hands the zip-code search to a task.
 */
public final class AddressFormFragment_
        extends AddressFormFragment
        implements aqq, aqr {

    private View rootView;

    private final aqs viewBinder = new aqs();

    /**
     * Tied to the main looper, so every override that posts through it runs its parent method on
     * the main thread, whichever thread called it.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void a_(Bundle savedInstanceState) {
        // The helper returned here is restored at the end, so the swap covers only dependency
        // setup and the parent call.
        aqs parentBinderHelper = aqs.a(viewBinder);
        // Runs before super.a_, so the parent already sees every dependency field assigned.
        initDependencies(savedInstanceState);
        super.a_(savedInstanceState);
        aqs.a(parentBinderHelper);
    }

    @Override
    public View findViewById(int id) {
        // Yields null before the view is created and after g() drops it, instead of throwing.
        return ((rootView == null) ? null : rootView.findViewById(id));
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent wins; fragment_address_form is inflated only when the parent
        // returns null.
        rootView = super.a(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_address_form, container, false);
        }
        return rootView;
    }

    @Override
    public void g() {
        // Cleared before the parent call, so findViewById returns null from this point on.
        rootView = null;
        super.g();
    }

    private void initDependencies(Bundle savedInstanceState) {
        aqs.a((aqr) this);
        addressManager = SessionProvider.getInstance(l());
        userController = UserController_.getInstance_(l());
        addressRepository = AddressRepositoryFactory.getInstance(l());
        correiosClient = new CorreiosRest_(l());
        // Called last, after every dependency field above is assigned.
        setupRestClient();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        viewBinder.a((aqq) this);
    }

    @Override
    public void a(aqq finder) {
        // Any lookup may return null. Listeners are attached only to views that were found, and
        // initViews runs after all fields are set.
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
        if (null != searchLink) {
            searchLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSearchLinkClick();
                }
            });
        }
        if (null != searchIcon) {
            searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSearchIconClick();
                }
            });
        }
        initViews();
    }

    @Override
    public void setProgressVisibility(final int visibility) {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                // The parent method runs later on the main thread, not inside this call.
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
        // The parent search runs inside the task labelled "fetch_address", not on the calling
        // thread.
        aqg.a(new aqg.a("fetch_address", 0, "fetch_address") {

            @Override
            public void a() {
                try {
                    AddressFormFragment_.super.searchByZipCode();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }
}
