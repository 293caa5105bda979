/*
 * Connects RecargaMainActivity to its collaborators and views and moves its work onto the right
 * threads. onCreate injects the card reader, session and repository before the base onCreate, then
 * sets the layout; that notification runs onViewChanged, which binds views, attaches click
 * listeners and calls setupViews. The UI method overrides post the base method to the main looper,
 * while recharge, doRecharge and handleNfcIntent run theirs on BackgroundExecutor. The base class
 * calls these methods on itself, so its own calls are rerouted too: a read handled in the
 * background shows and then hides its loading dialog through posted tasks, in the order they were
 * posted.
 */
package selteno.jbus.recarga.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import selteno.jbus.R;
import selteno.jbus.recarga.CartoesViewPager;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;

import com.viewpagerindicator.CirclePageIndicator;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import android.support.v4.app.ActivityCompat;
import unnamed.AvailabilityServiceFactory;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.BackgroundExecutor;
import unnamed.CardRepositoryFactory;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import unnamed.SessionProvider;
import org.androidannotations.api.view.HasViews;

public final   class RecargaMainActivity_
    extends RecargaMainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during injection and notifies them once content is set.
     */
    private final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();
    /**
     * Bound to the main looper. Every UI override below posts through it, so those calls return at
     * once and their work runs later on the main thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs with this registry swapped in and the previous one restored afterwards.
        // setContentView comes after the restore and triggers onViewChanged through
        // notifyViewChanged.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewRegistry);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        setContentView(R.layout.activity_recarga_main);
    }

    /**
     * Runs before super.onCreate, so the base activity already has cardReader, userSession and
     * cardRepository during its own onCreate.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        cardReader = AvailabilityServiceFactory.from(this);
        userSession = SessionProvider.from(this);
        cardRepository = CardRepositoryFactory.from(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies the registry, so onViewChanged runs whichever one
        // is used.
        viewRegistry.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewRegistry.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewRegistry.notifyViewChanged(this);
    }

    /**
     * Entry point other screens use to open this one, as the failure screen does with CLEAR_TOP.
     */
    public static RecargaMainActivity_.IntentBuilder intentBuilder(Context context) {
        return new RecargaMainActivity_.IntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the SDK level is below 5, the first back press calls onBackPressed. super.onKeyDown
        // runs in every case.
        int backPressCount = SdkVersionHelper.getSdkInt();
        if (backPressCount < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View findViewById(int id) {
        // HasViews needs the non-generic form of the platform method.
        return super.findViewById(id);
    }

    /**
     * Binds each field by its id. A missing view leaves its field null and, for the buttons, no
     * listener attached. setupViews comes last because it uses the toolbar, pager and indicator
     * bound here.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        this.pageIndicator = ((CirclePageIndicator) finder.findViewById(R.id.page_indicator));
        this.fragmentContainer = ((FrameLayout) finder.findViewById(R.id.fragment_container));
        this.toolbar = ((Toolbar) finder.findViewById(R.id.recargaToolbar));
        this.loginLayout = ((LinearLayout) finder.findViewById(R.id.login_layout));
        this.cardsPager = ((CartoesViewPager) finder.findViewById(R.id.cards_pager));
        this.emptyStateAddButton = ((Button) finder.findViewById(R.id.empty_add_button));
        this.cardsLayout = ((LinearLayout) finder.findViewById(R.id.cards_layout));
        this.rechargeButton = ((Button) finder.findViewById(R.id.button_recharge));
        this.removeButton = ((Button) finder.findViewById(R.id.button_remove));
        this.addCardButton = ((Button) finder.findViewById(R.id.button_add));
        this.emptyLayout = ((LinearLayout) finder.findViewById(R.id.empty_layout));
        this.rootLayout = ((ViewGroup) finder.findViewById(R.id.recargaRootLayout));
        this.progressBar = ((ProgressBar) finder.findViewById(R.id.recarga_progress));
        if (removeButton!= null) {
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecargaMainActivity_.this.removeCard();
                }
            });
        }
        if (addCardButton!= null) {
            addCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecargaMainActivity_.this.openAddCard();
                }
            });
        }
        if (emptyStateAddButton!= null) {
            emptyStateAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecargaMainActivity_.this.openAddCard();
                }
            });
        }
        {
            // The login button is not kept in a field; its only job is to open the login screen.
            View view = finder.findViewById(R.id.login_add_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RecargaMainActivity_.this.openLogin();
                    }
                });
            }
        }
        this.setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_recarga, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the add, manage-payments and remove items here. Anything else, including home, falls
     * back to the base method.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result;
        if (id == R.id.action_add_card) {
            openAddCard();
            result = true;
        } else {
            if (id == R.id.action_manage_payments) {
                openManagePayments();
                result = true;
            } else {
                if (id == R.id.action_remove_card) {
                    removeCard();
                    result = true;
                } else {
                    result = super.onOptionsItemSelected(item);
                }
            }
        }
        return result;
    }

    @Override
    public void refreshCards() {
        // Posted because callers may be on background threads. Even from the UI thread, the work
        // runs after the current message. For example, a call from setupViews runs only after
        // onViewChanged returns.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                  RecargaMainActivity_.super.refreshCards();
            }
        });
    }

    @Override
    public void hideLoading() {
        // Both loading methods post, so a show followed by a hide from a background thread still
        // run in that order on the main thread.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                  RecargaMainActivity_.super.hideLoading();
            }
        });
    }

    @Override
    public void showLoading(final int message) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                  RecargaMainActivity_.super.showLoading(message);
            }
        });
    }

    /**
     * Posted because handleNfcIntent reaches it from a background thread.
     */
    @Override
    public void showAddCardDialog(final AppCompatActivity activity, final String cardNumber) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                  RecargaMainActivity_.super.showAddCardDialog(activity, cardNumber);
            }
        });
    }

    /**
     * Posted so the dialog is built on the main thread even when the recharge background task
     * calls this.
     */
    @Override
    public void confirmRecharge(final CartaoRecargaVO card) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                  RecargaMainActivity_.super.confirmRecharge(card);
            }
        });
    }

    /**
     * Posted, so the layout decision runs after work already queued, such as a posted hideLoading.
     */
    @Override
    public void updateViews() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                  RecargaMainActivity_.super.updateViews();
            }
        });
    }

    /**
     * Runs the base recharge on BackgroundExecutor under the serial consultaRecarga, so two
     * recharges run one after the other and updateCard runs off the main thread. Any throwable is
     * passed to the default uncaught-exception handler rather than being lost inside the executor.
     */
    @Override
    public void recharge(final CartaoRecargaVO card, final Intent intent) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("consultaRecarga", 0, "consultaRecarga") {


            @Override
            public void execute() {
                try {
                    RecargaMainActivity_.super.recharge(card, intent);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Runs executeRecharge off the main thread; the processing dialog it shows is posted back.
     * Errors are handled the same way as in recharge.
     */
    @Override
    public void doRecharge(final CartaoRecargaVO card) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RecargaMainActivity_.super.doRecharge(card);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * readCard runs off the main thread. onNewIntent has already cleared cardIntent on the main
     * thread before this task is queued.
     */
    @Override
    public void handleNfcIntent(final Intent intent) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RecargaMainActivity_.super.handleNfcIntent(intent);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds intents for RecargaMainActivity_; the base builder provides extras, flags and start.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<RecargaMainActivity_.IntentBuilder>
    {

        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, RecargaMainActivity_.class);
        }

        /**
         * Starts for a result from the fragment when one is set, otherwise from an activity
         * context. A plain context cannot receive a result, so it only starts the activity.
         */
        @Override
        public void startForResult(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

}
