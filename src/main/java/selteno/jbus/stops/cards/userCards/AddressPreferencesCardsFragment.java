/*
 * Lists the address preference cards and a save footer, takes home and work address picks from
 * activity results, saves them locally, and sends the user config to the server when the footer is
 * tapped. fromMap, set when the host is ShowStopsOnMapActivity, changes the flow: there the footer
 * starts hidden and fades in once the address register is complete, while elsewhere the activity
 * finishes after a save. configRest and accountHelper are set by a subclass before the view is
 * built. sendConfig and onSaveResult are protected so the subclass can run them on other threads.
 */
package selteno.jbus.stops.cards.userCards;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import selteno.jbus.R;
import selteno.jbus.rest.userConfig.UserConfigRest;
import selteno.jbus.rest.userConfig.data.UserConfigData;
import selteno.jbus.rest.util.RestUtils;
import selteno.jbus.stops.ShowStopsOnMapActivity;
import selteno.jbus.user.AddressRegister;
import selteno.jbus.user.AddressRegisterUtil;

import java.util.List;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;

import unnamed.Card;
import unnamed.CardFactory;
import unnamed.CardHolders;
import unnamed.ConfigSaver;
import unnamed.ErrorLogger;
import unnamed.InflatedCard;
import unnamed.SessionManager;
import unnamed.ToastUtil;

public class AddressPreferencesCardsFragment extends Fragment implements View.OnClickListener, RestUtils.RestErrorMessageHandler {

    private ListView listView;
    private AddressItemAdapter adapter;
    private FrameLayout footer;
    /**
     * fromMap is fixed in onCreateView; submitted becomes true when a send starts and is read
     * through isSubmitted.
     */
    private boolean fromMap, submitted;

    /**
     * Set by the subclass in onCreate, before onCreateView runs.
     */
    protected SessionManager accountHelper;

    /**
     * Must be set before onCreateView, which installs its error handler.
     */
    protected UserConfigRest configRest;

    private ProgressBar progressBar;
    /**
     * Tag of the first address card, read once and then reused.
     */
    private CardHolders.CardHolder cachedHolder;

    public AddressPreferencesCardsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_layout, null);

        listView = (ListView) layout.findViewById(R.id.cards_list);
        fromMap = getActivity() instanceof ShowStopsOnMapActivity;

        // The footer card is appended after the preference cards, so it is always the last row.
        List<Card> cards = CardFactory.createPreferenceCards(this, fromMap);
        Card footerCard = new InflatedCard(R.layout.card_save_complete, inflater);
        footer = (FrameLayout) footerCard.getRootView();
        footer.findViewById(R.id.address_complete_saving).setOnClickListener(this);
        footer.setVisibility(fromMap ? View.GONE : View.VISIBLE);
        cards.add(footerCard);

        setupList(listView, cards);
        // Client exceptions from the REST calls are only logged here.
        configRest.setRestErrorHandler(new RestErrorHandler() {
            @Override
            public void onRestClientExceptionThrown(NestedRuntimeException exception) {
                ErrorLogger.log(exception);
            }
        });
        progressBar = (ProgressBar) layout.findViewById(R.id.profile_progressBar);
        return layout;
    }

    private void setupList(ListView listView, List<Card> cards) {
        listView.addHeaderView(new View(getActivity()));
        listView.addFooterView(new View(getActivity()));

        adapter = new AddressItemAdapter(cards);
        listView.setAdapter(adapter);
    }

    /**
     * The first address card is at index 1 when fromMap and at index 0 otherwise; its root view's
     * tag must be a CardHolder.
     */
    private CardHolders.CardHolder getHolder() {
        if (cachedHolder == null)
            cachedHolder = (CardHolders.CardHolder) adapter.getItemAt(fromMap ? 1 : 0).getRootView().getTag();

        return cachedHolder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored; picked addresses come in the address_param extra.
        if (resultCode == Activity.RESULT_OK) {
            CardHolders.CardHolder holder = getHolder();
            switch (requestCode) {

                //// HOME ADDRESS ////
                case CardFactory.REQUEST_HOME_ADDRESS:
                    AddressRegister home = (AddressRegister) data.getExtras().get("address_param");
                    saveHomeAddress(holder, home);
                    break;

                //// JOB ADDRESS ////
                case CardFactory.REQUEST_WORK_ADDRESS:
                    AddressRegister job = (AddressRegister) data.getExtras().get("address_param");
                    saveWorkAddress(holder, job);
                    break;

                // Stop results only redraw the list.
                case CardFactory.REQUEST_HOME_STOP:
                    adapter.notifyDataSetChanged();
                    break;

                case CardFactory.REQUEST_WORK_STOP:
                    adapter.notifyDataSetChanged();
                    break;
            }

            // After any accepted result on the map screen, the footer appears once the register is
            // complete.
            if (fromMap && AddressRegisterUtil.hasCompletedAddressRegister(getActivity()))
                showFooter();
        }
    }

    private void saveWorkAddress(CardHolders.CardHolder holder, AddressRegister job) {
        AddressRegisterUtil.saveUserWorkAddress(getActivity(), job);
        adapter.notifyDataSetChanged();
        scrollToBottom(1000);
    }

    private void saveHomeAddress(CardHolders.CardHolder holder, AddressRegister home) {
        AddressRegisterUtil.saveUserHomeAddress(getActivity(), home);
        adapter.notifyDataSetChanged();
        scrollToBottom(1000);
    }

    /**
     * Waits 100 ms before scrolling, so the list can redraw after notifyDataSetChanged; then it
     * scrolls by the list's bottom over time milliseconds.
     */
    private void scrollToBottom(final int time) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollBy(listView.getBottom(), time);
            }
        }, 100);
    }

    /**
     * Alpha runs from 1 to 0 over 500 ms and reverses once, so the footer fades out and back in
     * over 1000 ms in total. It is made visible when the animation starts, and the list scrolls
     * down when the animation ends.
     */
    private void showFooter() {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                footer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listView.smoothScrollBy(listView.getBottom(), 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        anim.setDuration(500);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(1);

        footer.requestLayout();
        footer.setAnimation(anim);
        anim.start();
    }

    @Override
    public void onMessageError(String errorMessage) {

    }

    /**
     * Hides the progress bar and restores the footer click removed by disableFooterClick. On
     * success it also stores the registered config with ConfigSaver. Outside the map the activity
     * finishes whether or not the save worked.
     */
    protected void onSaveResult(boolean saved) {

        progressBar.setVisibility(View.GONE);
        footer.findViewById(R.id.address_complete_saving).setOnClickListener(this);
        if (saved) {
            ToastUtil.show(R.string.text_save_completed, getActivity());
            ConfigSaver.save(AddressRegisterUtil.getRegisteredAppConfig(getActivity()));
        } else {
            ToastUtil.show(R.string.text_save_error, getActivity());
        }

        if (!fromMap)
            getActivity().finish();
    }

    /**
     * A null reply from the server counts as success, and any exception counts as failure.
     */
    protected void sendConfig(UserConfigData userConfigData) {
        try {

            // send a fresh copy holding only the fields the server needs
            userConfigData = copyConfig(userConfigData);

            Boolean saved = configRest.sendUserConfig(userConfigData);
            onSaveResult(saved == null ? true : saved);
        } catch (Exception e) {
            ErrorLogger.log(e);
            onSaveResult(false);
        }
    }

    /**
     * Only userId, appConfig and version are carried into the copy that is sent.
     */
    private UserConfigData copyConfig(UserConfigData userConfigData) {
        UserConfigData copy = new UserConfigData();
        copy.setUserId(userConfigData.getUserId());
        copy.setAppConfig(userConfigData.getAppConfig());
        copy.setVersion(userConfigData.getVersion());
        return copy;
    }

    @Override
    public void onClick(View v) {
        // Outside the map the host must be UserPreferencesActivity, and clicks are ignored once it
        // reports that back was pressed.
        boolean allowClick = fromMap ? true : !((UserPreferencesActivity) getActivity()).getBackPressed();

        if (allowClick) {
            progressBar.setVisibility(View.VISIBLE);

            UserConfigData data = AddressRegisterUtil.createUserConfigData(getActivity());

            // The footer click is removed before sending, so further taps do nothing until
            // onSaveResult restores it.
            if (AddressRegisterUtil.hasCompletedAddressRegister(getActivity())) {
                submitted = true;
                disableFooterClick();
                sendConfig(data);
            } else {
                progressBar.setVisibility(View.GONE);
                showToast(R.string.text_insert_errors);
            }
        }
    }

    public void disableFooterClick() {
        footer.findViewById(R.id.address_complete_saving).setOnClickListener(null);
    }

    public boolean isSubmitted() {
        return submitted;
    }

    private void showToast(int messageRes) {
        ToastUtil.show(messageRes, getActivity());
    }

    class AddressItemAdapter extends BaseAdapter {
        List<Card> items;

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        /**
         * Keeps the given list itself, so cards added to it later also appear in the list.
         */
        public AddressItemAdapter(List<Card> memo) {
            this.items = memo;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public Card getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, and each row is rebuilt by its card.
            return getItemAt(position).createView();
        }
    }
}
