/*
 * Shows one rechargeable city as a row with its card image, its name and a form where the user
 * types a card nickname, the card number and its confirmation. bind fills the row from an
 * ICidadeDisponivelRecarga and sets the number pattern. submitCard validates the form, shows a
 * progress dialog and calls registerCard, which checks the local CardStore for duplicates, asks
 * RechargeService for the card and saves it. Each branch of registerCard ends in showSuccess or
 * showError, and both dismiss the same lazily created dialog.
 */
package selteno.jbus.recarga.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import selteno.jbus.R;
import selteno.jbus.WebViewActivity_;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.ConsultaSaldoVO;
import selteno.jbus.recarga.rest.data.ICidadeDisponivelRecarga;

import com.evrator.view.EditTextPattern;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import unnamed.CardStore;
import unnamed.DialogFactory;
import unnamed.LocationRepository;
import unnamed.PromotionCodes;
import unnamed.RechargeService;
import unnamed.UserSession;

public class CidadeDisponivelRecargaView extends LinearLayout {
	
	/**
	 * Implemented by the hosting Context to hear about a saved card; showSuccess calls it only
	 * when getContext() is an instance of this interface.
	 */
	public interface CardAddedListener {
		
		void onCardAdded();
	}
	
	/**
	 * City from the latest bind; registerCard reads its id and issuer id, so bind must run before
	 * the form is submitted.
	 */
	private ICidadeDisponivelRecarga cidade;
	/**
	 * Kept in a field so the Picasso target stays referenced while the image loads, since Picasso
	 * holds targets only weakly.
	 */
	private Target imageTarget;

	InputMethodManager inputMethodManager;
	
	RechargeService cardService;

	CardStore cardStore;
	
	UserSession userSession;

	ImageView cardImage;

	TextView nameLabel;

	LinearLayout cardHeader;
	
	LinearLayout cardFormContainer;
	
	EditTextPattern cardNumberInput;
	
	EditTextPattern cardNumberConfirmInput;
	
	TextView underlinedLink;

	LinearLayout cardRoot;

	EditText nicknameInput;


	/**
	 * ORs the underline flag into the help link's existing paint flags, so the other flags are
	 * kept.
	 */
	void underlineLink() {
		this.underlinedLink.setPaintFlags(this.underlinedLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	private AlertDialog customDialog;
	/**
	 * Built on the first call; later calls return the same instance.
	 */
	private AlertDialog getCustomDialog(){
		if(this.customDialog == null){
			this.customDialog = DialogFactory.create(getContext());
		}
		return this.customDialog;
	}

	public CidadeDisponivelRecargaView(Context context) {
		super(context);
	}

	/**
	 * Loads the card image only when the city has one, then sets the name and the number pattern.
	 */
	public void bind(ICidadeDisponivelRecarga cidade) {
		this.cidade = cidade;
		if(!PromotionCodes.isEmpty(cidade.getCardImage())){
			this.createImageTarget();
			Picasso.with(getContext()).load(Uri.parse(cidade.getCardImage())).into(imageTarget);
		}
		this.nameLabel.setText(cidade.getName());

		if(!PromotionCodes.isEmpty(cidade.getCardPattern())){
			cardNumberInput.setPattern(cidade.getCardPattern());
			cardNumberConfirmInput.setPattern(cidade.getCardPattern());
			
		} else {
			cardNumberInput.setPattern(null);
			cardNumberConfirmInput.setPattern(null);
		}
	}

	
	/**
	 * Each bind that has an image replaces the target; only a loaded bitmap changes the view,
	 * while preparation and failure leave cardImage as it was.
	 */
	private void createImageTarget() {
		this.imageTarget = new Target() {
			
			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable) {
				
			}
			
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				float scale = bitmap.getWidth() / bitmap.getHeight();
				int w = (int) (bitmap.getWidth() * scale);
				int h = (int) (bitmap.getHeight() * scale);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
				cardImage.setImageBitmap(bitmap);
			}
			
			@Override
			public void onBitmapFailed(Drawable errorDrawable) {
				
			}
		};
	}

	/**
	 * Opens WebViewActivity_ on the FAQ address, built by joining the host string resource with
	 * the FAQ path resource.
	 */
	protected void openHelp() {
		Intent i = new Intent(getContext(), WebViewActivity_.class);
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.setAction(Intent.ACTION_VIEW);
		i.setData(Uri.parse(getContext().getString(R.string.seltenoHost) + getContext().getString(R.string.cartoesRecargaFaq)));
		getContext().startActivity(i);

	}
	
	/**
	 * Validates in order: nickname, then card number, then confirmation, stopping at the first
	 * problem with a short toast; the confirmation must equal the number text exactly.
	 */
	void submitCard() {
		if(PromotionCodes.isEmpty(this.nicknameInput.getText().toString())){
			Toast.makeText(getContext(), "Informe o apelido do cartão", Toast.LENGTH_SHORT).show();
			
		} else {
			String inputNumber = cardNumberInput.getText().toString();
			if(PromotionCodes.isEmpty(inputNumber)) {
				Toast.makeText(getContext(), "Informe o número do cartão", Toast.LENGTH_SHORT).show();
			}else {
				String number2 = cardNumberConfirmInput.getText().toString();
				if(PromotionCodes.isEmpty(number2) || !number2.equals(inputNumber)){
					Toast.makeText(getContext(), "Confirme o número do cartão", Toast.LENGTH_SHORT).show();
				} else {
					// The dialog is shown before registration starts, and the success or error
					// path of registerCard dismisses it.
					this.getCustomDialog().show();
					this.registerCard();
					
				}
			}
		}
	}

	protected void registerCard() {
		// The duplicate lookup and the service query use getCleanText, not the raw text compared
		// in submitCard.
		String textoNumero = this.cardNumberInput.getCleanText();
		// A card already in the local store ends here with an error and no service call.
		CartaoRecargaVO card = cardStore.findByNumber(textoNumero);
		if(card != null){
			this.showError("Cartão " + textoNumero + " já cadastrado.");

		} else {
			//se não já estiver cadastrado, busca no serviço
			ConsultaSaldoVO consulta = new ConsultaSaldoVO(	getContext()
					, LocationRepository.fromSession(userSession)
					, cidade.getId()
					, textoNumero
					, cidade.getIssuerId());
			card = this.cardService.fetchCard(consulta);
			// Success needs a card with no error message and at least one wallet in
			// carteirasCittaPag; a card with an error message reports that message, while a null
			// card or an empty wallet list reports the typed number.
			if(card != null && PromotionCodes.isEmpty(card.errormessage)){
				//sucesso na consulta do cartão
				if(card.carteirasCittaPag != null && card.carteirasCittaPag.size() > 0){
					//associa o apelido e o emissor antes de salvar
					card.apelido = this.nicknameInput.getText().toString();
					// Nickname and issuer id are set on the fetched card before saving, so the
					// stored card carries them.
					card.issuerId = cidade.getIssuerId();
					cardStore.save(card);
					this.showSuccess();
				} else {
					this.showError("Erro ao validar número do cartão: " + textoNumero);
				}
			} else {
				if(card != null) {
					this.showError("Erro ao validar número do cartão: " + card.errormessage);
				} else {
					this.showError("Erro ao validar número do cartão: " + textoNumero);
				}
			}

		}
	}
	
	/**
	 * Dismisses the dialog, hides the keyboard, shows a long toast and, if the Context implements
	 * CardAddedListener, tells it a card was added.
	 */
	protected void showSuccess() {
		this.getCustomDialog().dismiss();
		hideKeyboard();
		Toast.makeText(getContext(), "Cartão adicionado com sucesso.", Toast.LENGTH_LONG).show();
		if(this.getContext() instanceof CardAddedListener){
			CardAddedListener listener = (CardAddedListener) getContext();
			listener.onCardAdded();
		}
	}

	/**
	 * esconde o teclado
	 */
	private void hideKeyboard() {
		// The window token is null while the input is not attached to a window; the keyboard is
		// hidden only when a token exists.
		if(this.cardNumberInput.getWindowToken() != null){
			this.inputMethodManager.hideSoftInputFromWindow(this.cardNumberInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Dismisses the progress dialog and shows the message as a long toast.
	 */
	protected void showError(String msg) {
		this.getCustomDialog().dismiss();
		Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
	}



}
