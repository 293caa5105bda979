/*
 * Shows the home and work address cards of the registered app config in a list and passes the
 * fragment's lifecycle on to them. onCreateView builds the list and its adapter, and
 * onActivityCreated then loads the config and calls showAddress. showAddress stops the current
 * cards, empties the adapter and adds fresh cards from CardFactory, resuming them at once if the
 * fragment is already resumed. The same Card objects are held twice: the adapter uses them to draw
 * rows, and the cards list uses them for resume, pause and stop calls.
 */
package selteno.jbus.stops.cards;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import selteno.jbus.R;
import selteno.jbus.rest.util.RestUtils;
import selteno.jbus.user.AddressRegister;
import selteno.jbus.user.AddressRegisterUtil;
import selteno.jbus.user.AppConfig;

import java.util.ArrayList;
import java.util.List;

import unnamed.Card;
import unnamed.CardFactory;
import unnamed.LifecycleCard;

public class CardsFragments extends Fragment implements RestUtils.RestErrorMessageHandler, LifecycleCard.Listener {

    /**
     * Created in initList during onCreateView, so showAddress must not run before the view exists.
     */
    private CardsAdapter adapter;
    private ListView listView;
    /**
     * Null until the first showAddress call, which is why pause and stop check for null.
     */
    private List<LifecycleCard> cards;

    public CardsFragments() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_layout, null);
        initList(layout);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showAddress(AddressRegisterUtil.getRegisteredAppConfig(getActivity()));
    }

    /**
     * Shows the home and work cards of this config in place of the cards shown so far.
     */
    public void showAddress(AppConfig config) {
        Resources res = getActivity().getResources();
        AddressRegister home = config.getHomeAddressRegister();
        AddressRegister work = config.getWorkAddressRegister();
        // Old cards get stop before they are dropped, so none of them is left running after being
        // replaced.
        if (cards != null)
            for (LifecycleCard card : cards)
                card.stop();
        // The inner adapter's private list is cleared directly, so the adapter and the new cards
        // list start in step.
        adapter.items.clear();

        cards = new ArrayList<>();
        cards.add(createCard(res.getString(R.string.text_account_home_address), home, true));
        cards.add(createCard(res.getString(R.string.text_account_work_address), work, false));
        // If the fragment is already resumed, onResume will not run again for these new cards, so
        // they are resumed here; otherwise onResume does it later.
        if (isResumed())
            for (LifecycleCard card : cards)
                card.resume();

        adapter.notifyDataSetChanged();
    }

    /**
     * Adds the card to the adapter and returns it cast to LifecycleCard, so CardFactory must
     * return a LifecycleCard here or the cast throws.
     */
    private LifecycleCard createCard(String title, AddressRegister register, boolean isHome) {
        Card card = CardFactory.createAddressCard(this, title, register, isHome);
        adapter.addItem(card);
        return (LifecycleCard) card;
    }

    private void initList(View view) {
        listView = (ListView) view.findViewById(R.id.cards_list);
        // Empty header and footer views are added before setAdapter, which older platform versions
        // require for ListView headers.
        listView.addHeaderView(new View(getActivity()));
        listView.addFooterView(new View(getActivity()));

        adapter = new CardsAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        for (LifecycleCard card : cards)
            card.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cards != null)
            for (LifecycleCard card : cards)
                card.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (cards != null)
            for (LifecycleCard card : cards)
                card.stop();
    }

    @Override
    public void onMessageError(String errorMessage) {

    }

    /**
     * Cards call back here after loading; the list is redrawn only on success, and failures leave
     * the rows as they are.
     */
    @Override
    public void onDataRefreshed(boolean success) {
        if (success)
            adapter.notifyDataSetChanged();
    }

    class CardsAdapter extends BaseAdapter {

        private List<Card> items;

        private CardsAdapter() {
            items = new ArrayList<>();
        }

        private void addItem(Card card) {
            items.add(card);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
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
            // The row id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so each call builds a new row view from the card.
            return getItemAt(position).createView();
        }
    }
}
