package unnamed;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import selteno.jbus.recarga.ResumoCartaoCittaPagFragment_;
import selteno.jbus.recarga.ResumoCartaoFragment;
import selteno.jbus.recarga.ResumoCartaoMultiploFragment_;
import selteno.jbus.recarga.ResumoCartaoSimplesFragment_;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of RecargaMainActivity's card pager (CartoesViewPager): one summary fragment per stored
 * card, in the order the cards were added, so the newest card is the last page. getItem gives the
 * card of a page (the activity recharges or removes it); instantiateItem gives its fragment
 * (CartoesViewPager measures the current page's view through it).
 * <p>
 * A card with CittaPag wallets gets ResumoCartaoCittaPagFragment, a card with more than one wallet
 * ResumoCartaoMultiploFragment (lists the wallets), any other ResumoCartaoSimplesFragment.
 * Fragments are tagged with the card id, so a page kept by the FragmentManager (after a
 * configuration change) is found again instead of being added twice.
 */
public class CardsPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private final CartaoRepository cardRepository;

    private List<CartaoRecargaVO> cards = new ArrayList<CartaoRecargaVO>();
    private FragmentTransaction currentTransaction;
    private Fragment primaryItem;

    public CardsPagerAdapter(FragmentManager fragmentManager, CartaoRepository cardRepository) {
        this.fragmentManager = fragmentManager;
        this.cardRepository = cardRepository;
    }

    /**
     * Reloads the cards from the store, lets the pager drop the pages of removed cards and has the
     * pages shown redraw their card as stored now.
     */
    public void refresh() {
        cards = cardRepository.findAll();
        notifyDataSetChanged();
        for (CartaoRecargaVO card : cards) {
            Fragment page = fragmentManager.findFragmentByTag(tagOf(card));
            if (page instanceof ResumoCartaoFragment && page.getView() != null) {
                ((ResumoCartaoFragment) page).preencherResumo();
            }
        }
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    public CartaoRecargaVO getItem(int position) {
        return cards.get(position);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("CardsPagerAdapter needs a pager with an id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CartaoRecargaVO card = cards.get(position);
        String tag = tagOf(card);

        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createFragment(card);
            if (currentTransaction == null) {
                currentTransaction = fragmentManager.beginTransaction();
            }
            currentTransaction.add(container.getId(), fragment, tag);
        } else if (fragment.isDetached()) {
            if (currentTransaction == null) {
                currentTransaction = fragmentManager.beginTransaction();
            }
            currentTransaction.attach(fragment);
        }
        if (fragment != primaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        currentTransaction.remove((Fragment) object);
        if (object == primaryItem) {
            primaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primaryItem) {
            if (primaryItem != null) {
                primaryItem.setMenuVisibility(false);
                primaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /**
     * A page keeps its position while its card is still stored; the page of a removed card is
     * dropped.
     */
    @Override
    public int getItemPosition(Object object) {
        String tag = ((Fragment) object).getTag();
        for (int i = 0; i < cards.size(); i++) {
            if (tagOf(cards.get(i)).equals(tag)) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    private static String tagOf(CartaoRecargaVO card) {
        return "cartao_recarga:" + card.id;
    }

    private static Fragment createFragment(CartaoRecargaVO card) {
        if (card.carteirasCittaPag != null && !card.carteirasCittaPag.isEmpty()) {
            return ResumoCartaoCittaPagFragment_.builder().cardData(card).build();
        }
        if (card.carteiras != null && card.carteiras.size() > 1) {
            return ResumoCartaoMultiploFragment_.builder().cartao(card).build();
        }
        return ResumoCartaoSimplesFragment_.builder().cartao(card).build();
    }
}
