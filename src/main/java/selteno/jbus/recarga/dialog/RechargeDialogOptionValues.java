/*
 * Dialog that lists a card wallet's recharge options as buttons, two per row, and lets the user
 * pick one or type a custom entry, then opens the payment method chooser. cardWallet drives
 * everything: productType 1 treats options and limits as cents of money, productType 2 treats
 * options as quota counts priced by unitPriceCents, and an option of -1 marks the custom entry.
 * buildOptions needs the view fields and cardWallet set before it runs. The chooser receives the
 * value in reais and the quantity, or -1 for money, and this dialog then closes.
 */
package selteno.jbus.recarga.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import selteno.jbus.R;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.CarteiraCartaoCittaPagVO;

import com.evrator.view.EditTextCurrency;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class RechargeDialogOptionValues extends DialogFragment {

	/**
	 * Card passed through unchanged to the payment method chooser.
	 */
	protected CartaoRecargaVO card;

	/**
	 * Wallet whose options, product type, unit price and limits build the buttons and check the
	 * custom entry.
	 */
	protected CarteiraCartaoCittaPagVO cardWallet;

	protected LinearLayout optionsContainer;

	protected Button valorPersonalizado;

	protected LinearLayout customAmountContainer;

	/**
	 * Money entry used for productType 1; valorPersonalizadoField below takes the quota count for
	 * productType 2.
	 */
	protected EditTextCurrency valorPersonalizadoField2;

	protected EditText valorPersonalizadoField;

	protected TextView labelValorRecarga;

	protected TextView infoRecarga;

	protected TextView infoRecargaFixed;

	protected Button recarregar;

	/**
	 * Kept so the quota watcher added on one toggle can be removed before the next one is added.
	 */
	private TextWatcher cotasWatcher;

	/**
	 * Formats with two decimals and Brazilian symbols, so 1350 cents divided by 100 prints as
	 * 13,50.
	 */
	final DecimalFormat priceFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(new Locale("pt", "BR")));

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the subclass takes this view as its root.
		View view = inflater.inflate(R.layout.dialog_recharge_option_values, null);
		return view;
	}

	/**
	 * Configura os botões correspondentes a cada opção de recarga
	 */
	protected void buildOptions() {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// Clears earlier rows so running buildOptions again does not duplicate buttons.
		this.optionsContainer.removeAllViews();

		LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Initial value only. Rows reach the container when a new one is started.
		LinearLayout row = new LinearLayout(getActivity());
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setLayoutParams(linearLayoutParams);

		Resources resources = getResources();
		float scale = resources.getDisplayMetrics().density;
		// Converts 5 dp of padding and 4 dp of margin to pixels; at density 2.0 that is 10 and 8
		// pixels.
		int padding = (int) (5.0f * scale);
		int margin = (int) (4.0f * scale);

		for(int i = 0; i < this.cardWallet.options.size(); i++) {
			// a opção -1 indica valor personalizado e não é mostrada como uma opção
			if(this.cardWallet.options.get(i).intValue() == -1) {
				continue;
			}
			// constroi uma linha na view, para cada duas opções... é um quebra linha.
			if(row.getParent() == null || row.getChildCount() == 2) {
				row = new LinearLayout(getActivity());
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setLayoutParams(linearLayoutParams);
				this.optionsContainer.addView(row);
			}

			// cria o botão de acordo com a posição na view (remodelando o seu layout)
			Button button = new Button(new ContextThemeWrapper(getActivity(), R.style.CittiButtonNegativo), null, 0);
			// Zero width with weight 1 splits a row evenly; a lone button in the last row takes
			// the full width.
			LayoutParams buttonParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			buttonParams.setMargins(margin, margin, margin, margin);
			button.setLayoutParams(buttonParams);
			button.setPadding(0, padding, 0, padding);
			button.setGravity(Gravity.CENTER);

			// formata o texto de acordo com o tipo do produto
			button.setText(this.formatOption(this.cardWallet.options.get(i).intValue()));
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

			// guarda a estrutura de controle
			final int finalButtonCount = i;

			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// segundo o tipo do produto abre a segunda etapa: formas de pagamento
					switch(RechargeDialogOptionValues.this.cardWallet.productType) {
						case 1: {
							double valor = RechargeDialogOptionValues.this.cardWallet.options.get(finalButtonCount) / 100.;
							RechargeDialogOptionValues.this.showPaymentMethodChooser(valor, -1);
						}
						break;

						case 2: {
							int quantidade = RechargeDialogOptionValues.this.cardWallet.options.get(finalButtonCount);
							double valor = (RechargeDialogOptionValues.this.cardWallet.unitPriceCents / 100.) * quantidade;
							RechargeDialogOptionValues.this.showPaymentMethodChooser(valor, quantidade);
						}
						break;

						default:
							break;
					}
				}
			});

			// adiciona o botão na linha
			row.addView(button);
		}


		// The -1 is boxed to an Integer, so this finds the custom entry marker in the options
		// list.
		if(this.cardWallet.options.contains(-1)) {
			// se tiver a opção de valor customizado, configura a visualização de acordo com o tipo do produto
			this.valorPersonalizado.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// faz o campo do valor acompanhar o botão
					if(RechargeDialogOptionValues.this.customAmountContainer.getVisibility() == View.GONE) {
						RechargeDialogOptionValues.this.customAmountContainer.setVisibility(View.VISIBLE);
					} else {
						RechargeDialogOptionValues.this.customAmountContainer.setVisibility(View.GONE);
					}

					// segundo o tipo do produto configura os componentes da view para receber
					// corretamente os valores
					switch(RechargeDialogOptionValues.this.cardWallet.productType) {
						case 1:
							RechargeDialogOptionValues.this.valorPersonalizadoField2.setVisibility(View.VISIBLE);
							RechargeDialogOptionValues.this.valorPersonalizadoField.setVisibility(View.GONE);
							RechargeDialogOptionValues.this.infoRecargaFixed.setVisibility(View.GONE);
							// Limits are passed in reais, so minAmountCents 500 and maxAmountCents
							// 10000 go into the value_limit string as 5.0 and 100.0.
							RechargeDialogOptionValues.this.infoRecarga.setText(getString(R.string.value_limit
									, RechargeDialogOptionValues.this.cardWallet.minAmountCents/100.
									, RechargeDialogOptionValues.this.cardWallet.maxAmountCents/100.));
							RechargeDialogOptionValues.this.labelValorRecarga.setText(RechargeDialogOptionValues.this.getResources().getString(R.string.lable_recarga_valor));
							break;

						case 2:
							RechargeDialogOptionValues.this.valorPersonalizadoField2.setVisibility(View.GONE);
							RechargeDialogOptionValues.this.valorPersonalizadoField.setVisibility(View.VISIBLE);
							RechargeDialogOptionValues.this.infoRecargaFixed.setVisibility(View.VISIBLE);
							RechargeDialogOptionValues.this.infoRecarga.setText(getString(R.string.quota_limit
									, RechargeDialogOptionValues.this.cardWallet.minQuantity
									, RechargeDialogOptionValues.this.cardWallet.maxQuantity));
							RechargeDialogOptionValues.this.labelValorRecarga.setText(RechargeDialogOptionValues.this.getResources().getString(R.string.lable_recarga_cotas));
							// Each click builds a new watcher, so the previous one is removed
							// first; otherwise every earlier watcher would keep writing to
							// infoRecargaFixed.
							if(RechargeDialogOptionValues.this.cotasWatcher != null) {
								RechargeDialogOptionValues.this.valorPersonalizadoField.removeTextChangedListener(RechargeDialogOptionValues.this.cotasWatcher);
							}
							RechargeDialogOptionValues.this.cotasWatcher = new TextWatcher() {
								@Override
								public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

								@Override
								public void onTextChanged(CharSequence s, int start, int before, int count) {
									float totalValor = 0;
									try {
										int valorUnitario = RechargeDialogOptionValues.this.cardWallet.unitPriceCents;
										// Multiplies as integers before the float division: 3
										// quotas at 450 cents give 1350 / 100f = 13.5, shown as R$
										// 13,50. Empty or non-numeric text keeps 0 and shows R$
										// 0,00.
										totalValor = valorUnitario * Integer.parseInt(s.toString()) / 100f;
									} catch(NumberFormatException e) {
										// do_nothing
									}
									RechargeDialogOptionValues.this.infoRecargaFixed.setText("R$ " + RechargeDialogOptionValues.this.priceFormat.format(totalValor));
								}

								@Override
								public void afterTextChanged(Editable s) {}
							};
							RechargeDialogOptionValues.this.valorPersonalizadoField.addTextChangedListener(RechargeDialogOptionValues.this.cotasWatcher);
							break;

						default:
							break;
					}
				}
			});
		} else {
			// Se não tiver a opção de valor customizado, não mostra o botão personalizado...
			this.valorPersonalizado.setVisibility(View.GONE);
		}

		// Confirms the custom entry: checks it against the wallet limits and keeps the dialog open
		// with a toast when it is out of range.
		this.recarregar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Double valor = 0.;
				int quantidade = -1;
				switch(RechargeDialogOptionValues.this.cardWallet.productType) {
					case 1:
						// If the field gives no number, valor stays 0, which fails the minimum
						// check whenever minAmountCents is positive. Example: 3.50 is 350 cents,
						// below a minimum of 500, so it is rejected.
						try {
							valor = RechargeDialogOptionValues.this.valorPersonalizadoField2.getDoubleValue();
						} catch(Exception e)  {
							// do_nothing
						}

						// verifica os limites
						if((valor * 100. < RechargeDialogOptionValues.this.cardWallet.minAmountCents) ||
								(valor * 100. > RechargeDialogOptionValues.this.cardWallet.maxAmountCents)) {
							RechargeDialogOptionValues.this.showMessage(String.format("O valor da recarga tem que estar entre R$"
									+ " %.2f e R$ %.2f", RechargeDialogOptionValues.this.cardWallet.minAmountCents / 100.
									, RechargeDialogOptionValues.this.cardWallet.maxAmountCents / 100.));
							return;
						}
						break;

					case 2:
						// An unreadable count leaves quantidade at -1, so it is rejected whenever
						// minQuantity is 0 or more.
						try {
							quantidade = Integer.valueOf(RechargeDialogOptionValues.this.valorPersonalizadoField.getText().toString());
							valor = (RechargeDialogOptionValues.this.cardWallet.unitPriceCents * quantidade) / 100.;
						}
						catch(Exception e) {
							// do_nothing
						}

						// verifica os limites
						if((quantidade < RechargeDialogOptionValues.this.cardWallet.minQuantity) ||
								(quantidade > RechargeDialogOptionValues.this.cardWallet.maxQuantity)) {
							RechargeDialogOptionValues.this.showMessage(String.format("A quantidade de cotas tem que estar entre %d e %d"
									, RechargeDialogOptionValues.this.cardWallet.minQuantity
									, RechargeDialogOptionValues.this.cardWallet.maxQuantity));
							return;
						}
						break;

					default:
						break;
				}

				// Reached for productType 1 with quantity -1, for productType 2 with the typed
				// count, and for other types with 0 and -1.
				RechargeDialogOptionValues.this.showPaymentMethodChooser(valor, quantidade);
			}
		});
	}

	/**
	 * For productType 1, 1000 gives 10,00; for productType 2, an option of 2 at 450 cents gives 2
	 * cotas R$ 9,00, and 1 gives the singular 1 cota. Other types get an empty label.
	 */
	private String formatOption(int option) {
		// cria uma opção de acordo com o tipo do produto
		String text = "";
		switch(this.cardWallet.productType) {
			case 1: {
				text = this.priceFormat.format(option / 100.);
			}
			break;

			case 2: {
				int totalValor = this.cardWallet.unitPriceCents * option;
				text = option + " cota" + (option > 1 ? "s" : "");
				text += " R$ " + this.priceFormat.format(totalValor / 100.);
			}
			break;

			default:
				break;
		}

		return text;
	}

	protected void showMessage(String msg) {
		// mostra aviso
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Builds the chooser with the card, wallet, value and quantity, shows it under the
	 * dialog_payment_method_chooser tag, then dismisses this dialog so only the chooser stays on
	 * screen.
	 */
	protected void showPaymentMethodChooser(double valor, int quantidade) {
		// abre o diálogo de escolha da forma de pagamento
		RechargeDialogPaymentMethodChooser_.builder()
				.withCard(card)
				.withWallet(cardWallet)
				.withRechargeValue(valor)
				.withQuantity(quantidade)
				.build()
				.show(getFragmentManager(), "dialog_payment_method_chooser");
		dismiss();
	}
}
