/*
 * Displays one transit stop across three pager pages and keeps its predictions current. onCreate
 * reads the stop from the intent and sets up the pager adapter, the favorite star and the REST
 * clients. onResume starts a RefreshTimer whose run shows the progress bar and calls
 * loadStopDetails. loadStopDetails fetches the stop data once and, when the stop has services,
 * fetches predictions. It hands them to showPredictions, which reschedules the timer and pushes
 * the services into the adapter, the search filter and a notifications dialog. The adapter passes
 * search results, menu refreshes and favorite changes between its two prediction pages, and the
 * tags saved in onSaveInstanceState let it reattach existing fragments.
 */
package selteno.jbus.stops;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import selteno.jbus.R;
import selteno.jbus.dialog.FeedbackDialogFragment;
import selteno.jbus.dialog.NotificationsDialogFragment;
import selteno.jbus.message.WarningBox;
import selteno.jbus.message.WarningBox_;
import selteno.jbus.rest.ads.dto.ActivationAndTriggerData;
import selteno.jbus.rest.message.MessageRest;
import selteno.jbus.rest.message.dto.MessageItem;
import selteno.jbus.rest.message.dto.MessageResult;
import selteno.jbus.rest.predictions.PredictionsRest;
import selteno.jbus.rest.predictions.data.MessageData;
import selteno.jbus.rest.predictions.data.PredictionsData;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.stops.StopsRest;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.rest.stops.data.StopServiceData;
import selteno.jbus.rest.userConfig.UserConfigRest;
import selteno.jbus.rest.userConfig.data.UserConfigData;
import selteno.jbus.rest.util.RestUtils;
import selteno.jbus.stops.fragment.PostMessageFragment;
import selteno.jbus.stops.fragment.StopDetailsFragment;
import selteno.jbus.stops.fragment.StopMessagesFragment;
import selteno.jbus.stops.fragment.predictionsFragment.PredictionsFragment;
import selteno.jbus.stops.fragment.predictionsFragment.PredictionsFragment_;
import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventLabel;
import selteno.jbus.user.AddressRegisterUtil;
import selteno.jbus.user.User;
import selteno.jbus.util.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;

import unnamed.PoiManager;
import unnamed.DatabaseHelper;
import unnamed.SessionManager;
import unnamed.FavoritesStore;
import unnamed.AccessibilityChecker;
import unnamed.StopsRepository;
import unnamed.FavoriteListener;
import unnamed.SearchFilter;
import unnamed.EventTracker;
import unnamed.RefreshTimer;
import unnamed.Reporter;
import unnamed.RestConfigurator;
import unnamed.DepthPageTransformer;
import unnamed.ErrorLogger;

/**
 * Shows one stop's details, favorites and predictions in three pages. The stop comes from the
 * intent extra "selteno.jbus.selected.stop", and predictions refresh on a timer that restarts on
 * every resume.
 */
public class ShowStopDetailsActivity extends AbstractDetailsActivity implements PostMessageFragment.OnMessagePostedListener {

    /**
     * Created in onCreate only when the intent carries a stop. The search filter, the refresh menu
     * item, showPredictions and onSaveInstanceState all go through it.
     */
    private StopDetailsPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private ProgressBar progressBar;
    /**
     * Server-side stop data, separate from the intent's stop. Once set it is never cleared here,
     * so loadStopDetails fetches it only until one fetch succeeds.
     */
    private StopData stopData;
    private SearchView searchView;

    /**
     * Created in onCreateOptionsMenu. showPredictions feeds it the full service list, and its
     * callback sends filtered lists to the pager.
     */
    private SearchFilter searchFilter;
    /**
     * Messages from the latest fetch, shown in the warning box at the end of each loadStopDetails.
     * Null after a failure or a null response.
     */
    private List<MessageItem> messages;

    private AlertDialog.Builder favoriteDialogBuilder;
    /**
     * Built on the first star click that adds a favorite and reused after that. The same nickname
     * EditText is reused and is not cleared here, so it keeps the text it last held.
     */
    private AlertDialog favoriteDialog;
    private EditText nicknameInput;

    private LinearLayout.LayoutParams nicknameLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

    protected MessageRest messageRest;

    protected StopsRest stopsRest;

    protected PredictionsRest predictionsRest;

    protected SessionManager userManager;

    protected UserConfigRest userConfigRest;

    protected PoiManager adManager;

    protected RestConfigurator restTemplateConfigurator;

    /**
     * Its MessageRest is set again before each attach and each showMessages call.
     */
    protected WarningBox warningBox = new WarningBox_();

    /**
     * Activations near the stop's coordinates, read in onCreate, passed to each prediction page
     * and reset in onPause. Stays null when onCreate finishes early.
     */
    private List<ActivationAndTriggerData> activations = null;

    /**
     * Combined with OR over the services the first time stop data loads. Only
     * hasNonAccessibleServices is passed on, to showPredictions.
     */
    private boolean hasNonAccessibleServices = false;
    private boolean hasAccessibleServices = false;

    /**
     * Fragment count from the saved state, read by the adapter's initFragments; a value of 3 makes
     * it look fragments up by tag instead of creating them. It is overwritten with the adapter's
     * count right after the adapter is built.
     */
    protected int restoredFragmentCount = 0;
    /**
     * One tag per page, in page order, as saved in onSaveInstanceState. Null on a fresh start.
     */
    protected String[] fragmentTags = new String[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        favoriteDialogBuilder = new AlertDialog.Builder(this);
        nicknameInput = new EditText(this);

        setContentView(R.layout.activity_stop_details);

        parentLayout = (ViewGroup) findViewById(R.id.parent_layout);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // These must be read before the adapter is constructed, because its constructor calls
        // initFragments, which checks this count and the tags.
        restoredFragmentCount = savedInstanceState == null ?
                0 : savedInstanceState.getInt("selteno.jbus.recovered.fragments");

        fragmentTags = savedInstanceState == null ?
                null : savedInstanceState.getStringArray("selteno.jbus.recovered.fragment.tags");

        extras = getIntent().getExtras();
        // Without a StopData under this key the activity finishes and skips all setup, leaving the
        // adapter, views and REST handlers unset.
        if (extras == null || !extras.containsKey("selteno.jbus.selected.stop") ||
                !(extras.get("selteno.jbus.selected.stop") instanceof StopData)) {
            finish();
        } else {
            stop = (StopData) extras.get("selteno.jbus.selected.stop");
            activations = adManager.getActivations(stop.getLocation().getLat(), stop.getLocation().getLng());
            databaseHelper = DatabaseHelper.getInstance(this);
            pagerAdapter = new StopDetailsPagerAdapter(getSupportFragmentManager());
            // From here on the count is 3, so a later restoreState on the adapter resolves its
            // fragments by the saved tags.
            restoredFragmentCount = pagerAdapter.getCount();
            viewPager = (ViewPager) findViewById(R.id.pager);
            viewPager.setAdapter(pagerAdapter);
            // Opens on page 1, the page titled with R.string.favorites.
            viewPager.setCurrentItem(1);
            viewPager.setPageTransformer(true, new DepthPageTransformer());
            favoritesStore = new FavoritesStore();
            favoritesStore.setDatabaseHelper(databaseHelper);
            stopsRepository = new StopsRepository(databaseHelper);

            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            TextView stopNameTitle = (TextView) findViewById(R.id.title);
            stopNameTitle.setText(stop.getMnemonic());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back2);

            SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
            slidingTabLayout.setDistributeEvenly(true);
            slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                @Override
                public int getTabColor(int position) {
                    return getResources().getColor(R.color.accent);
                }
            });
            slidingTabLayout.setViewPager(viewPager);

            // The star starts from the store's favorite state. A click on a favorite removes it at
            // once. A click on any other stop opens the nickname dialog, and the favorite is
            // stored only when OK is pressed.
            slidingTabLayout.setFavoriteStarListener(new SlidingTabLayout.FavoriteStarClickListener() {
                @Override
                public void onStarClicked(ImageView starImageView) {
                    final long stopId = stop.getId();
                    if (favoritesStore.isFavorite(stopId)) {
                        favoritesStore.removeFavorite(stopId);
                        starImageView.setImageResource(R.drawable.ic_star_outline_white_32dp);
                    } else {
                        if (favoriteDialog == null) {
                            favoriteDialogBuilder.setTitle("Apelido do Ponto Favorito");
                            favoriteDialogBuilder.setMessage("Digite um apelido para o novo ponto favorito" +
                                    " (caso não deseje colocar um apelido, deixe em branco): ");

                            nicknameInput.setLayoutParams(nicknameLayoutParams);
                            favoriteDialogBuilder.setView(nicknameInput);

                            // OK stores the favorite with the typed text, which may be empty.
                            favoriteDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    saveFavoriteNickname(nicknameInput.getText().toString());
                                }
                            });
                            favoriteDialogBuilder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel only dismisses the dialog; the star and the store
                                    // stay unchanged.
                                    dialog.cancel();
                                }
                            });
                            favoriteDialog = favoriteDialogBuilder.create();
                        }
                        favoriteDialog.show();
                    }

                    // Tracked on every click, whether the favorite was removed or the dialog was
                    // opened.
                    EventTracker.getInstance(ShowStopDetailsActivity.this.getBaseContext()).trackEvent(EventCategory.STOP_DETAILS, EventAction.ACTION_ICON_PRESS, EventLabel.LABEL_FAVORITE_BUS_STOP);

                }
            }, favoritesStore.isFavorite(stop.getId().longValue()));

            // Both REST clients get the same template configuration and the activity as their
            // exception handler. User config errors, by contrast, are only logged.
            restTemplateConfigurator.configure(stopsRest.getRestTemplate());
            restTemplateConfigurator.configure(predictionsRest.getRestTemplate());

            RestUtils.configureExceptionHandler(stopsRest, this, this);
            RestUtils.configureExceptionHandler(predictionsRest, this, this);

            userConfigRest.setRestErrorHandler(new RestErrorHandler() {
                @Override
                public void onRestClientExceptionThrown(NestedRuntimeException e) {
                    ErrorLogger.log(e);
                }
            });
        }
    }

    /**
     * Puts the nickname on the intent's stop before storing it, so the favorite is saved under
     * that name. It also switches the star to its active image and reports the add, with the stop
     * id as the label.
     */
    private void saveFavoriteNickname(String nickName){

        stop.setFavoriteName(nickName);
        ((SlidingTabLayout) findViewById(R.id.sliding_tabs)).setFavoriteStarImageViewActivated();
        favoritesStore.addFavorite(stop);

        Reporter.logEvent(Reporter.CATEGORY_FAVORITES, Reporter.ACTION_ADD_FAVORITE_STOP, String.valueOf(stop.getId()), this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.stop_detail_menu, menu);

        // The search filter is created together with the menu, so it does not exist before this
        // runs. Its callback replaces both prediction lists with the filtered services.
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
        searchFilter = new SearchFilter(searchView, new SearchFilter.OnFilterListener<ServiceData>() {
            @Override
            public void onFilter(CharSequence text, List<ServiceData> filteredList) {
                pagerAdapter.updatePredictionLists(filteredList);
            }
        });
        searchView.setQueryHint(getResources().getString(R.string.hint_search_for_line));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base handling runs first for every item. Its result is ignored, and true is returned
        // for any item.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.menu_update_search:
                // Reapplies mobilityFilter to both prediction pages and refreshes them through the
                // adapter.
                pagerAdapter.refreshPredictions();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through animateAndFinish on the root layout instead of finishing at once.
        animateAndFinish(parentLayout);
    }

    public SearchFilter getSearchFilter() {
        return searchFilter;
    }

    /**
     * Runs on each timer tick with the stop id. Stop data is fetched only while stopData is null.
     * Predictions are fetched only while the stop has at least one service, and their messages
     * replace the stop messages.
     */
    protected void loadStopDetails(long stopBase) {

        MessageResult<StopData> result;
        PredictionsData predictionsData = null;
        MessageResult<PredictionsData> messagePredictionsDataResult;

        try {
            // Detalhes da parada
            if (stopData == null) {
                // A null result leaves stopData null, so the next call tries again.
                result = stopsRest.getStopDataAndMessages(stopBase);

                if (result != null) {
                    this.messages = result.getMessages();
                    this.stopData = result.getResult();
                } else {
                    this.messages = null;
                }

                if (null != stopData) {
                    for (StopServiceData serviceData : stopData.getServices()) {
                        // Example: with service A accessible and service B not, A sets
                        // hasAccessibleServices and B sets hasNonAccessibleServices. Both flags
                        // end up true.
                        boolean accesible = AccessibilityChecker.isAccessible(serviceData);
                        hasNonAccessibleServices = hasNonAccessibleServices || !accesible;
                        hasAccessibleServices = hasAccessibleServices || accesible;
                    }
                }
            }

            // Previsoes
            if (stopData != null && !stopData.getServices().isEmpty()) {
                // A null response clears the messages and leaves predictionsData null.
                if ((messagePredictionsDataResult = predictionsRest.fetchStopPredictionsAndMessages(stopBase)) != null) {
                    predictionsData = messagePredictionsDataResult.getResult();
                    this.messages = messagePredictionsDataResult.getMessages();
                } else {
                    this.messages = null;
                }
            }
            // Reached even when the stop has no services or the fetch returned null. In that case
            // predictionsData is null and the pages get an empty list.
            showPredictions(predictionsData, hasNonAccessibleServices);
        } catch (RuntimeException re) {
            // Clears the messages so the finally block shows none, then rethrows.
            this.messages = null;
            throw re;
        } finally {
            // Runs after success and failure alike, so the warning box reflects the last outcome,
            // with null messages after an error.
            this.warningBox.setMessageRest(messageRest);
            warningBox.showMessages(this, this.messages);
        }
    }

    /**
     * Attaches the warning box to the root layout. Called from onResume.
     */
    protected void showWarningBox() {
        ViewGroup viewGroup = this.parentLayout;
        warningBox.setMessageRest(messageRest);
        warningBox.attachView(this, viewGroup);
    }

    protected void showPredictions(PredictionsData predictionsData, boolean hasNonAccessibleServices) {
        // Hides the progress bar and schedules the next refresh before anything else, so the cycle
        // continues even when no predictions arrived.
        progressBar.setVisibility(View.INVISIBLE);

        // Esperar 25s para a proxima atualizacao automatica
        refreshTimer.schedule(25000L);

        if (predictionsData != null) {
            // feedbackEnabled and the filter's items come from the latest predictions, so
            // searching works on the full service list.
            feedbackEnabled = predictionsData.isFeedbackEnabled();
            searchFilter.setItems(predictionsData.getServices());
            pagerAdapter.updateFragments(predictionsData.getServices(), hasNonAccessibleServices);

            List<MessageData> notifications = predictionsData.getMessages();

            if (!notifications.isEmpty()) {

                // Looked up by tag, so a dialog that is already shown, including one kept after a
                // restore, is reused instead of stacked.
                notificationsDialog = (NotificationsDialogFragment) getSupportFragmentManager().findFragmentByTag(
                        "NotificationDialog");
                if (notificationsDialog == null) {
                    notificationsDialog = new NotificationsDialogFragment();
                }
                notificationsDialog.setMessages(notifications, 1);

                // Shown only when it is not already added and holds new messages. A failure to
                // show is swallowed.
                if(!notificationsDialog.isAdded() && notificationsDialog.hasNewMessages()) {
                    try {
                        notificationsDialog.show(getSupportFragmentManager(), "NotificationDialog");
                    } catch (Exception e) {
                        // Ignora falhas ao exibir o diálogo
                    }
                }
            } else {
                // With no notifications only the reference is dropped. A dialog already on screen
                // is not dismissed here.
                notificationsDialog = null;
            }
        } else {
            // Null predictions still update the pages, with an empty list, so earlier predictions
            // are replaced.
            pagerAdapter.updateFragments(new ArrayList<ServiceData>() {
            }, hasNonAccessibleServices);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads resume here and pause in onPause.
        adManager.resume();

        // A new feedback dialog in mode 1 is created on every resume.
        feedbackDialog = new FeedbackDialogFragment();
        feedbackDialog.setFeedbackMode(1);

        // Opened on each resume. The prediction pages and the favorites store both use this
        // helper.
        this.databaseHelper.open();

        // Each resume builds and starts a new RefreshTimer. Its run shows the progress bar and
        // loads the stop by the intent stop's id, and showPredictions reschedules it after each
        // load.
        this.refreshTimer = new RefreshTimer() {
            @Override
            public void run() {
                final ShowStopDetailsActivity activity = ShowStopDetailsActivity.this;
                progressBar.setVisibility(View.VISIBLE);
                loadStopDetails(activity.stop.getId());
            }
        }.start();
        showWarningBox();
    }

    @Override
    public void onMessagePosted(StopMessagesFragment.StopMessage restResult) {
    }

    @Override
    public void onMessageError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends a copy carrying only userId, appConfig and version. Any exception is logged and not
     * rethrown.
     */
    protected void sendUserConfig(UserConfigData data) {
        try {
            userConfigRest.sendUserConfig(copyUserConfig(data));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * A new object with three fields taken from data; every other field of UserConfigData stays at
     * its default.
     */
    private UserConfigData copyUserConfig(UserConfigData data) {
        UserConfigData userConfigData = new UserConfigData();
        userConfigData.setUserId(data.getUserId());
        userConfigData.setAppConfig(data.getAppConfig());
        userConfigData.setVersion(data.getVersion());
        return userConfigData;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Config is sent only for a user whose id is above 0. With no user, or a user with id 0,
        // nothing is sent.
        User user = userManager.getUser();

        if (user != null && user.getUserData().getId() > 0L) {
            sendUserConfig(AddressRegisterUtil.createUserConfigData(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the page count, 3, and each page's fragment tag in order, so onCreate can hand
        // them to initFragments.
        int fragmentsCount = pagerAdapter.getCount();

        outState.putInt("selteno.jbus.recovered.fragments", fragmentsCount);

        String [] tags = new String[fragmentsCount];

        for(int x = 0; x < fragmentsCount; x++) {
            tags[x] = pagerAdapter.getItem(x).getTag();
        }

        outState.putStringArray("selteno.jbus.recovered.fragment.tags", tags);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Resets lastShownOnStop to 0 on every activation of this stop. The list is null when
        // onCreate finished early.
        if (activations != null){
            for (ActivationAndTriggerData activationAndTriggerData : activations) {
                activationAndTriggerData.activation.lastShownOnStop = 0L;
            }
        }

        adManager.pause();
    }

    /**
     * Three fixed pages: 0 details, 1 favorites, 2 predictions. The fragments array is always
     * full, so getCount() always returns 3.
     */
    public class StopDetailsPagerAdapter extends FragmentPagerAdapter implements FavoriteListener {

        private StopDetailsFragment stopDetailsFragment;
        private PredictionsFragment favoritesFragment;
        private PredictionsFragment allPredictionsFragment;

        /**
         * getItem and getPageTitle read these arrays directly, so any position outside 0 to 2
         * throws ArrayIndexOutOfBoundsException.
         */
        private Fragment[] fragments = new Fragment[3];
        private String[] titles = new String[3];

        public StopDetailsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

            initFragments();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            // Running initFragments again after the restore points the fields at the fragments
            // found by the saved tags, since restoredFragmentCount is 3 by then.
            super.restoreState(state, loader);

            initFragments();
        }

        /**
         * With a restored count of 3 it reuses the existing fragments by tag; otherwise it creates
         * all three with the stop in their arguments. In both cases each prediction page gets this
         * adapter as its time listener and the database helper as its data loader.
         */
        private void initFragments() {
            if (restoredFragmentCount == 3) {
                stopDetailsFragment = (selteno.jbus.stops.fragment.StopDetailsFragment)
                        ShowStopDetailsActivity.this.getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);
                favoritesFragment = (selteno.jbus.stops.fragment.predictionsFragment.PredictionsFragment)
                        ShowStopDetailsActivity.this.getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
                allPredictionsFragment = (selteno.jbus.stops.fragment.predictionsFragment.PredictionsFragment)
                        ShowStopDetailsActivity.this.getSupportFragmentManager().findFragmentByTag(fragmentTags[2]);
            } else {
                stopDetailsFragment = new StopDetailsFragment();
                Bundle args = new Bundle();
                final String DETAILS_FRAGMENT_STOP = "details_fragment_stop";
                args.putSerializable(DETAILS_FRAGMENT_STOP, stop);
                stopDetailsFragment.setArguments(args);

                favoritesFragment = new PredictionsFragment_();
                args = new Bundle();
                final String PREVISIONS_FRAGMENT_STOP = "previsions_fragment_stop";
                final String PREVISIONS_FRAGMENT_ONLY_FAVORITES = "previsions_fragment_only_favorites";
                // The only-favorites flag is false for favoritesFragment and true for
                // allPredictionsFragment; both pages get the same stop.
                args.putBoolean(PREVISIONS_FRAGMENT_ONLY_FAVORITES, false);
                args.putSerializable(PREVISIONS_FRAGMENT_STOP, stop);
                favoritesFragment.setArguments(args);

                allPredictionsFragment = new PredictionsFragment_();
                args = new Bundle();
                args.putBoolean(PREVISIONS_FRAGMENT_ONLY_FAVORITES, true);
                args.putSerializable(PREVISIONS_FRAGMENT_STOP, stop);
                allPredictionsFragment.setArguments(args);
            }

            favoritesFragment.setTimeListener(this);
            favoritesFragment.setDataLoader(databaseHelper);

            allPredictionsFragment.setTimeListener(this);
            allPredictionsFragment.setDataLoader(databaseHelper);

            titles[0] = getResources().getString(R.string.details);
            titles[1] = getResources().getString(R.string.favorites);
            titles[2] = getResources().getString(R.string.previsions);

            fragments[0] = stopDetailsFragment;
            fragments[1] = favoritesFragment;
            fragments[2] = allPredictionsFragment;
        }

        /**
         * Only fragments for which isAdded() holds are updated. The current search text is passed along
         * so the lists stay filtered.
         */
        public void updateFragments(List<ServiceData> servicesDataList, boolean hasModifiedServices) {

            String filterText = searchView.getQuery().toString();

            if (favoritesFragment != null && favoritesFragment.isAdded()) {

                if (favoritesFragment.getAdapter() != null) {
                    // setLoadError runs only once the page has an adapter. It receives the
                    // hasNonAccessibleServices value from loadStopDetails.
                    favoritesFragment.setLoadError(hasModifiedServices);
                }
                favoritesFragment.onPredictionsLoaded(servicesDataList, activations, filterText);
            }

            if (allPredictionsFragment != null && allPredictionsFragment.isAdded()) {

                if (allPredictionsFragment.getAdapter() != null) {
                    allPredictionsFragment.setLoadError(hasModifiedServices);
                }
                allPredictionsFragment.onPredictionsLoaded(servicesDataList, activations, filterText);
            }

            if (stopDetailsFragment != null && stopDetailsFragment.isAdded()) {
                // The details page gets only the services, while each prediction page also gets
                // the activations and the search text.
                stopDetailsFragment.setServices(servicesDataList);
            }
        }

        @Override
        public Fragment getItem(int i) {
            return fragments[i];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public void onFavoriteAdded(long itemId) {
            // Adding a favorite copies the favorites page's predictions into
            // allPredictionsFragment.
            refreshFavoritesPredictions();
        }

        @Override
        public void onFavoriteRemoved(long itemId) {
            // Removing one does the same and also refreshes favoritesFragment.
            refreshAllFragments();
        }

        public void refreshFavoritesPredictions() {
            allPredictionsFragment.updateList(favoritesFragment.getPredictions());
        }

        public void refreshAllFragments() {
            refreshFavoritesPredictions();
            favoritesFragment.refreshPredictions();
        }

        public void updatePredictionLists(List<ServiceData> serviceDataList) {
            // Both pages get the same list. The search filter calls this with its filtered result.
            allPredictionsFragment.updateList(serviceDataList);
            favoritesFragment.updateList(serviceDataList);
        }

        public void refreshPredictions() {
            // mobilityFilter is applied to both pages before they are refreshed.
            allPredictionsFragment.refreshFilters(mobilityFilter);
            favoritesFragment.refreshFilters(mobilityFilter);
            refreshAllFragments();
        }
    }
}
