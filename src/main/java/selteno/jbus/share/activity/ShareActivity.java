/*
 * Shows the signed-in user's promotion code and the cards it applies to, or else a no-promotion or
 * log-in state. onResume resets noPromotion to true and calls loadPromotions. That method fetches
 * the promotion from promotionService, refreshes both caches when a code comes back, falls back to
 * the caches when the fetch returns null, and ends with hideProgress and updateView. The fields
 * user, userId, promoCode, promotionData and noPromotion carry the load result over to updateView.
 * initialize must run before the first load, since it sets user, userId, promoDescription and
 * shareIntent and hides the two message texts.
 */
package selteno.jbus.share.activity;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selteno.jbus.BaseBelnoRelActivity;
import selteno.jbus.R;
import selteno.jbus.share.rest.data.PromotionDataVO;
import selteno.jbus.share.rest.data.PromotionVO;
import selteno.jbus.stops.navigationDrawer.login.LoginActivity_;
import selteno.jbus.user.User;

import java.text.SimpleDateFormat;
import java.util.List;

import unnamed.PromotionCache;
import unnamed.PromotionRepository;
import unnamed.PromotionService;
import unnamed.SessionManager;
import unnamed.ShareIntents;
import unnamed.TextFormatter;
import unnamed.ToastUtils;

public class ShareActivity extends BaseBelnoRelActivity {

	/**
	 * Source of the promotion. The two caches below keep the latest promotion per user id and its
	 * data entries, so they can be served when a fetch returns null.
	 */
	PromotionService promotionService;
	protected PromotionCache promotionCache;
	protected PromotionRepository promotionDataCache;

	/**
	 * These view fields are filled by ShareActivity_.onViewChanged before initialize runs, and the
	 * ones read here are used without null checks.
	 */
	Toolbar toolbar;
    TextView subtitleText;
    TextView headerText;
    RelativeLayout promoLayout;
    RelativeLayout noPromoLayout;
    TextView promoCodeText;
    TextView promoDetailsText;
    ProgressBar progressBar;
    TextView noPromoText;
    TextView errorText;
    Button loginButton;
    Button shareButton;
    Button buyButton;
    TextView buyHintText;

    /**
     * Gives the signed-in user; it is read again after a login returns.
     */
    protected SessionManager userManager;

    private User user;
    private Long userId;
    private String promoCode;
    /**
     * Text of the last card list built by updateView; shareText sends it, so it stays empty until
     * a list has been built.
     */
    private StringBuilder promoDescription;
    private List<PromotionDataVO> promotionData;

    private Intent shareIntent;
    private Intent messageIntent;
    /**
     * Picks the layout updateView shows for a signed-in user; only a load that finds promotion
     * data sets it to false.
     */
    boolean noPromotion = false;

    /**
     * Called once the views are bound, since toolbar, noPromoText and errorText must already be
     * set.
     */
    public void initialize() {

        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_back_arrow);
        }

        promoDescription = new StringBuilder();

        user = userManager.getUser();
        // With no signed-in user, user stays null and userId becomes 0; loadPromotions then loads
        // nothing and updateView shows the log-in state.
        userId = user == null ? 0 : user.getUserData().getId();

        // Built once and reused by every startShareIntent call.
        shareIntent = ShareIntents.createShareIntent(this);

        //Hide messages
        noPromoText.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
    }

    /**
     * In ShareActivity_ this body runs on a background thread, so it changes the screen only
     * through the progress, message and updateView methods, which that subclass posts to the main
     * thread.
     */
    protected void loadPromotions() {
	    showProgress();
        if (user != null) {

            // A null result sends control to the cache fallback below, while a non-null result
            // with an empty code is treated as an answer with no promotion.
            PromotionVO result = promotionService.fetch(user);
            if(result != null){

                if(!TextFormatter.isEmpty(result.getCode())) {

                    // Clearing before saving keeps one promotion per user id, always the latest
                    // one that had a code.
                    promotionCache.clear(user.getUserData().getId());
                    promotionCache.save(result, user.getUserData().getId());

                    // The data cache is emptied before refilling, so entries from an earlier
                    // promotion never mix with this one; with a null or empty list it simply stays
                    // empty.
                    promotionDataCache.clear();
                    if(result.getPromotionDataVOList() != null && result.getPromotionDataVOList().size() > 0){
                        for(PromotionDataVO promotionDataVO: result.getPromotionDataVOList()){
                            promotionDataCache.save(promotionDataVO);
                        }
                    }
                    promoCode = result.getCode();
                    this.promotionData = result.getPromotionDataVOList();
                    // A code with no promotion data still counts as no promotion, so updateView
                    // shows the no-promotion layout and the code goes unshown.
                    if(promotionData != null && promotionData.size() > 0){
                        noPromotion = false;
                    }else{
                        noPromotion = true;
                    }
                } else {
                    // A non-empty message alongside an empty code raises a toast; with or without
                    // it, errorText becomes visible.
                    if (result.getMessage() != null && !TextFormatter.isEmpty(result.getMessage())) {
		                //We had an error getting promotions, show error message
		                showMessage("Ocorreu um erro ao verificar promoções. Tente novamente mais tarde");
                    }
	                noPromotion = true;
                    showNoPromotionMessage();
                }
            }else{
                PromotionVO promo = null;

                // Fallback when the fetch returns null: the cached code for this userId plus every
                // cached data entry, since the data cache is not keyed by user.
                promo = promotionCache.get(userId);

                if(promo != null){
                    promoCode = promo.getCode();
                    promotionData = promotionDataCache.getAll();
                    //if available, show data about the promotion otherwise, consider no promo.
                    if(promotionData.size() > 0){
                        noPromotion = false;
                    }else{
                        //if no data about promotion, consider that user doesn't have one
                        noPromotion = true;
                        showNoPromotionMessage();
                    }
                }else {
                    //If no cache and no fetched data, consider no promo
                    noPromotion = true;
                    showNoPromotionMessage();
                }
            }
		}
        //Hides the progress bar and refreshes the screen
        hideProgress();
        // In ShareActivity_ both calls are posted to the main thread in this order, so the
        // progress bar is gone before the layout refreshes.
        updateView();
    }

	public void showMessage(String message){
		ToastUtils.show(message, this);
	}

	/**
	 * Only the no-user branch of updateView hides errorText again.
	 */
	public void showNoPromotionMessage(){
		errorText.setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	public void showProgress(){
		progressBar.setVisibility(View.VISIBLE);
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here means the promotion layout appears only when this load finds promotion
        // data.
        noPromotion = true;
        loadPromotions();
    }

    /**
     * Three outcomes: signed in with no promotion shows noPromoLayout without the buy hint or
     * login button; signed in with data shows promoLayout with the code and card list; no user
     * shows noPromoLayout with the buy hint and login button.
     */
    protected void updateView(){
        if (user != null) {
            if (this.noPromotion) {
                promoLayout.setVisibility(View.GONE);
                noPromoLayout.setVisibility(View.VISIBLE);

                noPromoText.setVisibility(View.VISIBLE);

                buyHintText.setVisibility(View.GONE);
                loginButton.setVisibility(View.GONE);

            } else {
                // promoCodeText is cleared only for a null code; an empty code leaves the earlier
                // text in place.
                if (promoCode != null) {
                    if (!TextFormatter.isEmpty(promoCode)) {
                        promoCodeText.setText(promoCode);

                        //if there are promotion data to show about the promotion
                        if (this.promotionData != null && promotionData.size() > 0) {

                            // Rebuilt from scratch on each update, so repeated loads never append
                            // a second list.
                            promoDescription = new StringBuilder();
                            promoDescription.append("O código promocional é válido para compra de créditos dos seguintes cartões: ");
                            // Two separators leave a blank line between the heading and the first
                            // card.
                            promoDescription.append(System.getProperty("line.separator"));
                            promoDescription.append(System.getProperty("line.separator"));

                            for (PromotionDataVO promoData : this.promotionData) {

                                // For an entry with no end date, userCanUse true and qtd 3, this
                                // builds " - CityA: ProductB - Créditos disponíveis: 3" followed
                                // by a line separator.
                                promoDescription.append(" - ").append(promoData.getCityName()).append(": ").append(promoData.getProductName());

                                if(promoData.getEndDate() != null){
                                    // Day/month/four-digit-year pattern, formatted in the default
                                    // time zone.
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                    promoDescription.append(" - Validade: ").append(sdf.format(promoData.getEndDate()));
                                }

                                //if the user can use additional credits related to the promotion
                                if(promoData.getUserCanUse() != null && promoData.getUserCanUse() && promoData.getQtd() != null && promoData.getQtd().intValue() > 0) {
                                    // Credits are listed only when userCanUse is true and qtd is
                                    // above zero; a null or zero qtd leaves this part out.
                                    promoDescription.append(" - ").append("Créditos disponíveis: ").append(promoData.getQtd());
                                }

                                promoDescription.append(System.getProperty("line.separator"));

                            }

                            // Set only when data exists; otherwise promoDetailsText keeps whatever
                            // it showed before.
                            promoDetailsText.setText(promoDescription.toString());
                        }
                    }
                } else {
                    promoCodeText.setText("");
                }

                noPromoLayout.setVisibility(View.GONE);

                noPromoText.setVisibility(View.GONE);
                buyHintText.setVisibility(View.GONE);
                loginButton.setVisibility(View.GONE);
                promoLayout.setVisibility(View.VISIBLE);
            }
        }else {
            errorText.setVisibility(View.GONE);

            noPromoLayout.setVisibility(View.VISIBLE);

            noPromoText.setVisibility(View.VISIBLE);
            buyHintText.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code 0 is the one ShareActivity_.onActivityResult routes to onLoginResult, and
     * SINGLE_TOP reuses a login screen already on top.
     */
    public void openLogin() {
        LoginActivity_
                .intentBuilder(this)
                .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .setForceEditUser(false)
                .startForResult(0);
    }

    public void startShareIntent() {
        this.startActivity(shareIntent);
    }

    /**
     * Sends the code as displayed and the last built description, both from the most recent
     * updateView.
     */
    public void shareText() {

        messageIntent = ShareIntents.createMessageIntent(this, promoCodeText.getText().toString(), promoDescription.toString());
        this.startActivity(messageIntent);
    }

    /**
     * resultCode is ignored: user and userId are reread from userManager whatever the outcome, and
     * promotions are loaded again.
     */
    void onLoginResult(int resultCode) {
        user = userManager.getUser();
        userId = user == null ? 0 : user.getUserData().getId();
        loadPromotions();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item; only home has an action, which closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return true;
    }
}
