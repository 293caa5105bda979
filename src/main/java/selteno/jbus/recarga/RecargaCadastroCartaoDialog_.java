/*
 * Wires the card-registration dialog and moves its work between threads. onCreate reads the
 * optional card number from arguments and creates the session, availability and card services.
 * onCreateView inflates the form unless the superclass returns a view. onViewCreated binds the
 * four form widgets and the submit and cancel listeners, then calls initForm. loadAvailability and
 * submitCard run their superclass bodies through BackgroundExecutor. populateCitySpinner,
 * onCardAdded and showError post theirs to the main looper, so service calls run off the UI thread
 * and widget changes run back on it.
 */
package selteno.jbus.recarga;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import selteno.jbus.R;

import com.evrator.view.EditTextPattern;

import unnamed.AvailabilityServiceFactory;
import unnamed.CardRepositoryFactory;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import unnamed.SessionProvider;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.BackgroundExecutor;

public final class RecargaCadastroCartaoDialog_
    extends RecargaCadastroCartaoDialog
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    /**
     * Handler on the main looper; a body posted through it runs on the UI thread whichever thread
     * posts it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The dialog's helper is installed around super.onCreate, and the previous helper is
        // restored after it.
        OnViewChangedNotifier tempViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // The services are created here, before view binding reaches initForm, which needs them.
        injectArgs(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(tempViewHelper);
    }

    @Override
    public View findViewById(int id) {
        // Returns null while no root view is held.
        return (rootView == null)?null:rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null superclass view is kept; otherwise the form layout is inflated without
        // attaching it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recarga_cadastro_cartao, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView so lookups made during teardown get null.
        rootView = null;
        super.onDestroyView();
    }

    private void injectArgs(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExternalCardNumber();
        // All three services are created with the activity attached at onCreate time as their
        // context.
        sessionStore = SessionProvider.create(getActivity());
        cardService = AvailabilityServiceFactory.create(getActivity());
        cardStore = CardRepositoryFactory.create(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs onViewChanged, which ends in initForm.
        viewHelper.notifyViewChanged(this);
    }

    public static RecargaCadastroCartaoDialogBuilder builder() {
        return new RecargaCadastroCartaoDialogBuilder();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        {
            View view = finder.findViewById(R.id.form_numerocartao);
            cardNumberInput = ((EditTextPattern) view);
        }
        {
            View view = finder.findViewById(R.id.btn_submit);
            submitButton = ((Button) view);
        }
        {
            View view = finder.findViewById(R.id.sp_cidade);
            citySpinner = ((Spinner) view);
        }
        {
            View view = finder.findViewById(R.id.inp_nickname);
            nicknameField = ((EditText) view);
        }
        // Each listener is attached only when its button exists, so a layout without one skips it.
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSubmitClick();
                }

            }
            );
        }
        {
            View view = finder.findViewById(R.id.btn_cancel);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onCancelClick();
                    }

                }
                );
            }
        }
        // initForm runs last because it uses cardNumberInput and submitButton.
        initForm();
    }

    private void readExternalCardNumber() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("externalCardNumber")) {
                // externalCardNumber stays null when the bundle or the key is absent.
                externalCardNumber = args_.getString("externalCardNumber");
            }
        }
    }

    @Override
    public void onCardAdded() {
        // The posted body runs on the main thread after this method returns, so callers on the
        // background submit thread do not touch widgets themselves.
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                RecargaCadastroCartaoDialog_.super.onCardAdded();
            }

        });
    }

    @Override
    public void showError(final String error) {
        // error is final so the posted body can capture it; the toast and the dismiss happen on
        // the main thread later.
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                RecargaCadastroCartaoDialog_.super.showError(error);
            }

        });
    }

    @Override
    public void populateCitySpinner() {
        // Reached at the end of the background loadAvailability, so the adapter and widget changes
        // run on the main thread.
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                RecargaCadastroCartaoDialog_.super.populateCitySpinner();
            }

        });
    }

    @Override
    public void submitCard() {
        // submitCard and loadAvailability go through BackgroundExecutor.execute, unlike the UI
        // methods, which are posted to mainHandler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RecargaCadastroCartaoDialog_.super.submitCard();
                } catch (Throwable e) {
                    // Any throwable from the body is passed, with the worker thread, to the
                    // default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadAvailability() {
        // The service call in the superclass body runs on a worker; its final populateCitySpinner
        // call is then posted back to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RecargaCadastroCartaoDialog_.super.loadAvailability();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class RecargaCadastroCartaoDialogBuilder
        extends FragmentBuilder<RecargaCadastroCartaoDialog_.RecargaCadastroCartaoDialogBuilder, RecargaCadastroCartaoDialog>
    {

        public RecargaCadastroCartaoDialog build() {
            // Each build creates a new instance with the builder's arguments attached.
            RecargaCadastroCartaoDialog_ fragment_ = new RecargaCadastroCartaoDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public RecargaCadastroCartaoDialog_.RecargaCadastroCartaoDialogBuilder externalCardNumber(String externalCardNumber) {
            // The key must match the one readExternalCardNumber looks up.
            args.putString("externalCardNumber", externalCardNumber);
            return this;
        }
    }
}
