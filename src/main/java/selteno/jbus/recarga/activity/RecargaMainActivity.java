/*
 * Runs the card recharge screen. It shows the signed-in user's saved cards in a pager, reads cards
 * from NFC intents and takes a recharge through a confirmation step. After the views are bound,
 * setupViews builds the pager and checks the phone-state permission; once the permission is
 * granted, refreshCards either handles the NFC intent that launched the activity or opens the
 * add-card screen. A read card's intent is kept in cardIntent so that recharge and doRecharge can
 * write to that card, and awaitingConfirmation lets a recharge confirmed before any scan go ahead
 * on the next read.
 */
package selteno.jbus.recarga.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import selteno.jbus.AppUtil;
import selteno.jbus.BaseBelnoRelActivity;
import selteno.jbus.R;
import selteno.jbus.recarga.CartoesViewPager;
import selteno.jbus.recarga.RecargaCadastroCartaoDialog;
import selteno.jbus.recarga.RecargaCadastroCartaoDialog_;
import selteno.jbus.recarga.adapter.CidadeDisponivelRecargaView;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.stops.navigationDrawer.login.LoginActivity_;
import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventLabel;

import com.viewpagerindicator.CirclePageIndicator;

import unnamed.AvailabilityService;
import unnamed.CardPageTransformer;
import unnamed.CardRepository;
import unnamed.CardsPagerAdapter;
import unnamed.DeviceHelper;
import unnamed.DialogFactory;
import unnamed.EventTracker;
import unnamed.LocationTracker;
import unnamed.PermissionPreferences;
import unnamed.SessionManager;

public class RecargaMainActivity extends BaseBelnoRelActivity implements RecargaCadastroCartaoDialog.DialogDismissListener, CidadeDisponivelRecargaView.CardAddedListener {

    /**
     * Reads cards from NFC intents, writes updated card data back and carries out the recharge;
     * recharge and doRecharge both hand it the stored cardIntent.
     */
    AvailabilityService cardReader;
    protected SessionManager userSession;

    private AlertDialog loadingDialog;
    private NfcAdapter nfcAdapter;
    /**
     * The NFC intent of the last card read, set by handleNfcIntent whenever readCard returns a
     * card. onStop and onNewIntent clear it, and doRecharge does nothing while it is null.
     */
    private Intent cardIntent;
    private CardsPagerAdapter cardsAdapter;
    private FragmentManager fragmentManager;

    CirclePageIndicator pageIndicator;

    FrameLayout fragmentContainer;

    Toolbar toolbar;

    CartoesViewPager cardsPager;
    Button emptyStateAddButton;
    LinearLayout cardsLayout;
    Button rechargeButton;
    Button removeButton;
    Button addCardButton;
    LinearLayout emptyLayout;
    ViewGroup rootLayout;
    ProgressBar progressBar;

    protected LinearLayout loginLayout;
    /**
     * Set when the user confirmed a recharge with no card read yet. The next read then recharges
     * at once in confirmRecharge, without asking again, and doRecharge clears it.
     */
    private boolean awaitingConfirmation = false;
    /**
     * Keeps the login screen from being started on every resume. Only the first resume without a
     * user starts it; later ones show loginLayout instead.
     */
    private boolean loginRequested = false;

    CardRepository cardRepository;

    /**
     * The home button closes the screen and any other item is reported as handled. The subclass
     * therefore checks its own items before falling back to this method.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                return true;
        }

        return true;
    }


    @Override
    public void onResume() {
        super.onResume();

        if(LocationTracker.getLoggedUser(userSession) == null) {
            if(!loginRequested) {
                loginRequested = true;
                // The adapter is null until setupViews has run. On the first resume without a
                // user, an empty card list also opens the add-card screen, and the login screen is
                // then started on top of it.
                if (cardsAdapter != null && cardsAdapter.getCount() <= 0) {
                    openAddCard();
                }
                // The extra marks the login as coming from this screen, and SINGLE_TOP avoids
                // stacking a second login activity if one is already on top.
                LoginActivity_.intentBuilder(this)
                        .extra("fromRechargeActivity", true)
                        .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .start();
            } else {
                // A later resume still without a user shows only the login layout and does not
                // start the login screen again.
                loginLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                cardsLayout.setVisibility(View.GONE);
            }
        } else {
            loginLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            if(cardsAdapter != null) {
                // With a user, onCardAdded reloads the cards. If a read is waiting in cardIntent,
                // it recharges the newest card; otherwise it lays out the views and moves to the
                // last card.
                onCardAdded();
            }
            // Foreground NFC dispatch is on only while the screen is resumed with a user; onPause
            // turns it off before the base pause.
            DeviceHelper.enableNfcForeground(this, nfcAdapter);
        }
    }


    @Override
    protected void onPause() {
        DeviceHelper.disableNfcForeground(this, nfcAdapter);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // A card read before leaving the screen is no longer in the field.
        cardIntent = null;
        super.onStop();
    }

    /**
     * Runs once the views are bound. It has to come before anything that uses fragmentManager or
     * cardsAdapter, such as showAddCardDialog, onCardAdded or updateViews.
     */
    public void setupViews() {
        ActionBar actionBar;

        fragmentManager = getSupportFragmentManager();

        // implementar a tool bar
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_back_arrow);
        }

        cardsAdapter = new CardsPagerAdapter(fragmentManager, cardRepository);
        cardsPager.setAdapter(cardsAdapter);
        cardsPager.setPageTransformer(true, new CardPageTransformer());
        pageIndicator.setViewPager(cardsPager);
        pageIndicator.setOnPageChangeListener(pageChangeListener);

        // Falls back to looking for the container inside the pager when view binding left the
        // field null.
        if (fragmentContainer == null)
            fragmentContainer = (FrameLayout) cardsPager.findViewById(R.id.fragment_container);

        // Comes last because a granted permission goes straight on to refreshCards, which needs
        // the adapter built above.
        checkPhoneStatePermission();
    }

    /**
     * Asks for READ_PHONE_STATE, first showing an explanation when the platform says one is due;
     * the answer arrives in onRequestPermissionsResult. Only an already granted permission
     * refreshes the cards directly from here.
     */
    private void checkPhoneStatePermission() {
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {

                //  mostra um dialogo para explicar o por que deve ser ativada a permission
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setMessage(R.string.read_phone_state_permission_alert_message)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                requestPhoneStatePermission();
                            }
                        });
                AlertDialog dialog = alert.create();
                dialog.show();
            } else {
                requestPhoneStatePermission();
            }
        } else {
            AppUtil.updateAndSave(this);
            refreshCards();
        }
    }

    private void requestPhoneStatePermission() {
        // Request code 3 is the one onRequestPermissionsResult handles.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 3: {
                // An empty grantResults, which the platform returns for an interrupted request, is
                // treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionPreferences.markGranted(this, "permission.key.read_phone_state");
                    AppUtil.updateAndSave(this);
                    refreshCards();
                } else {
                    // Denials are counted in preferences under this key. The first two close the
                    // screen at once. From the third on, a dialog offers the app settings page,
                    // and both of its buttons also close the screen.
                    PermissionPreferences.incrementDenials(this, "permission.key.read_phone_state");
                    int denialsCount = PermissionPreferences.getDenials(this, "permission.key.read_phone_state");
                    if (denialsCount >= 3) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        alert.setMessage(R.string.read_phone_state_permission_denied_message)
                                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                        AppUtil.getInstance(getApplicationContext());
                                        AppUtil.openAppDetailsSettings(getApplicationContext());
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                })
                                .setCancelable(true);
                        AlertDialog dialog = alert.create();
                        dialog.show();
                    } else {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Lays out the views, then either processes the NFC intent that launched the activity or, for
     * a signed-in user with no cards who has granted the phone-state permission, opens the
     * add-card screen.
     */
    protected void refreshCards() {
        // Refresh views with the available cards
        updateViews();

        // Verifica a intent recebida pelo aplicativo
        // Se foi pelo adaptador NFC, processa o cartao lido
        // Caso contrario, se o usuario esta logado e nao possui cartoes,
        // abre a tela para adicionar um cartao
        Intent intent = getIntent();
        if ((intent != null && NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction()))
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            handleNfcIntent(getIntent());
        } else {
            if (LocationTracker.getLoggedUser(userSession) != null) {
                if (cardsAdapter.getCount() <= 0) {
                    cardsLayout.setVisibility(View.GONE);
                    if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        openAddCard();
                    }
                }
            }
        }
    }

    /**
     * NFC reads that arrive while the screen is open come in here. cardIntent is cleared first, so
     * a read that fails leaves no earlier card behind to be recharged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new read replaces the card read before it.
        cardIntent = null;
        handleNfcIntent(intent);
    }

    /**
     * Ignores any intent other than tag or tech discovery. A card with id -1 is not registered
     * yet, so the add-card dialog opens with its number; any other card goes to recharge. When
     * readCard returns null, the loading dialog is simply hidden.
     */
    void handleNfcIntent(Intent intent) {
        if (intent != null && (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction()))) {
            showLoading(R.string.processing_card);
            CartaoRecargaVO card = cardReader.readCard(intent);
            if (card != null) {
                // Stored before branching so that a card registered through the dialog can still
                // be recharged by onCardAdded with this same read.
                cardIntent = intent;
                // card not registered yet
                if (card.id == -1L) {
                    hideLoading();
                    showAddCardDialog(this, card.numero);
                } else {
                    hideLoading();
                    recharge(card, intent);
                    return;
                }
            }
            hideLoading();
        }
    }

    /**
     * The dialog is shown through fragmentManager, so setupViews must already have run.
     */
    protected void showAddCardDialog(final AppCompatActivity activity, String cardNumber) {
        RecargaCadastroCartaoDialog_.builder()
                .externalCardNumber(cardNumber)
                .build()
                .show(fragmentManager, "cadastroCartaoRecarga");
    }

    /**
     * Any open loading dialog is dismissed first, so at most one is held in loadingDialog at a
     * time.
     */
    void showLoading(int message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = DialogFactory.createLoadingDialog(this, message);
        loadingDialog.show();
    }

    /**
     * Clearing the field lets a second hideLoading pass without dismissing again.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onDialogDismissed() {
    }

    /**
     * Runs after a card is registered and on each resume with a user. The newest card is the last
     * page: with three cards lastIndex is 2, and with none it is -1 and nothing happens.
     */
    @Override
    public void onCardAdded() {
        cardsAdapter.refresh();
        int lastIndex = cardsAdapter.getCount() - 1;
        if (lastIndex >= 0) {
            CartaoRecargaVO card = cardsAdapter.getItem(lastIndex);
            // Stays disabled until updateViews runs again and re-enables it for a non-empty list.
            rechargeButton.setEnabled(false);

            // A pending read means the card was just registered from an NFC scan, so it is
            // recharged with that same read instead of only being shown.
            if (cardIntent != null) {
                recharge(card, cardIntent);
            } else {
                updateViews();
                cardsPager.setCurrentItem(lastIndex, true);
            }
        }
    }

    public void openAddCard() {
        EventTracker.getInstance(this).track(EventCategory.RECHARGE, EventAction.ACTION_ITEM_PRESS, EventLabel.LABEL_ADD_CARD, null, null, false, false);
        RecargaAdicionarCartaoActivity_.intent(this).start();
    }

    /**
     * Unlike the login started from onResume, this one carries no fromRechargeActivity extra.
     */
    protected void openLogin() {
        LoginActivity_.intentBuilder(this)
                .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .start();
    }

    protected void openManagePayments() {
        ManagePaymentMethodActivity_.intent(this).start();
    }

    /**
     * updateViews calls invalidateOptionsMenu, so this runs again whenever the cards or the user
     * may have changed. A null adapter, before setupViews, counts as having no cards.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // menu item only shown to logged users that have cards
        if(LocationTracker.getLoggedUser(userSession) == null) {
            menu.findItem(R.id.action_remove_card).setVisible(false);
        } else {
            if (cardsAdapter != null && cardsAdapter.getCount() > 0) {
                menu.findItem(R.id.action_remove_card).setVisible(true);
            } else {
                menu.findItem(R.id.action_remove_card).setVisible(false);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Writes the card data back through cardReader using the stored cardIntent, then asks for
     * confirmation. Both callers set or pass cardIntent before calling.
     */
    public void recharge(CartaoRecargaVO card, Intent intent) {
        cardReader.updateCard(cardIntent, card);
        confirmRecharge(card);
    }

    /**
     * A recharge is offered only when saldoRecarga is set and above zero and the device is
     * connected. For example, a saldoRecarga of 0 or null leaves only the updateViews call.
     */
    public void confirmRecharge(final CartaoRecargaVO card) {
        updateViews();

        final CartaoRecargaVO vo = card;
        if (card.saldoRecarga != null && card.saldoRecarga > 0 && DeviceHelper.isConnected(this)) {
            if (awaitingConfirmation) {
                doRecharge(vo);
            } else {
                // On yes, a card still held in cardIntent is recharged now. Without one,
                // awaitingConfirmation is set and a loading dialog asks for a scan. That scan then
                // goes through handleNfcIntent and recharge back to this method, which calls
                // doRecharge with no second dialog.
                new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info).setMessage(R.string.confirm_recharge_message).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (cardIntent != null) {
                            doRecharge(vo);
                        } else {
                            awaitingConfirmation = true;
                            showLoading(R.string.scan_recharge_card);
                        }
                    }
                }).setNegativeButton(android.R.string.no, null).show();
            }
        }
    }

    /**
     * Without a card read this does nothing, and awaitingConfirmation stays set. With one, it
     * shows the processing dialog, hands the read and the card to executeRecharge, and clears the
     * flag.
     */
    protected void doRecharge(CartaoRecargaVO card) {
        // Executa a recarga
        if (cardIntent != null) {
            showLoading(R.string.processing_card);
            cardReader.executeRecharge(this, cardIntent, card);
            awaitingConfirmation = false;
        }

    }

    /**
     * The page index is taken when the dialog is built and used when the user confirms. With no
     * cards or no current page, it returns before any dialog is shown.
     */
    public void removeCard() {
        EventTracker.getInstance(this).track(EventCategory.RECHARGE, EventAction.ACTION_BUTTON_PRESS, EventLabel.LABEL_REMOVE_CARD, null, null, false, false);

        final int position = cardsPager.getCurrentItem();

        if (cardsAdapter.getCount() <= 0 || position < 0) {
            return;
        }


        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert
                .setMessage("Deseja realmente remover este bilhete?")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        CartaoRecargaVO card = cardsAdapter.getItem(position);
                        // The adapter was built on cardRepository, so the refresh inside
                        // updateViews drops the removed card and may switch to the empty layout.
                        cardRepository.remove(card);
                        updateViews();
                        EventTracker.getInstance(RecargaMainActivity.this).track(EventCategory.RECHARGE, EventAction.ACTION_BUTTON_PRESS, EventLabel.LABEL_REMOVED_CARD, null, null, false, false);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(true);
        AlertDialog dialog = alert.create();
        dialog.show();

    }

    /**
     * Shows exactly one layout: login with no user, the empty state with zero cards, or the card
     * list. It also re-enables the buttons that onCardAdded disables.
     */
    public void updateViews() {
        // Reloaded first so every count below sees the current cards.
        cardsAdapter.refresh();
        // Makes onPrepareOptionsMenu run again so the remove item follows the new card count.
        invalidateOptionsMenu();

        if (LocationTracker.getLoggedUser(userSession) == null) {
            loginLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            cardsLayout.setVisibility(View.GONE);
        } else {
            if (cardsAdapter.getCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                cardsLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                cardsLayout.setVisibility(View.VISIBLE);

                removeButton.setEnabled(true);
                rechargeButton.setEnabled(true);

                // The dots show only with two or more cards. With exactly one card they are
                // INVISIBLE, which unlike GONE keeps their space in the layout.
                if (cardsAdapter.getCount() > 1) {
                    pageIndicator.setVisibility(View.VISIBLE);
                } else {
                    pageIndicator.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Attached to the page indicator in setupViews. Only onPageSelected has a body, and it looks
     * up the card at the selected position.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            cardsAdapter.getItem(position);
        }
    };
}
