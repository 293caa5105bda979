/*
 * Binds the base card row to its layout and runtime objects. The constructor gathers the input
 * method manager, card store, session and recharge service. The first onFinishInflate inflates the
 * layout and hands the views to onViewChanged, which fills the base fields and wires the confirm
 * button and the help link. registerCard is moved onto a background executor, while showSuccess
 * and showError are posted back to the main thread, so the store and service work stays off the UI
 * thread and the dialog and toasts are handled on it.
 */
package selteno.jbus.recarga.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selteno.jbus.R;

import com.evrator.view.EditTextPattern;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import unnamed.CardStoreFactory;
import unnamed.SessionProvider;
import unnamed.AvailabilityServiceFactory;

public final class CidadeDisponivelRecargaView_
    extends CidadeDisponivelRecargaView
    implements OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice when onFinishInflate is called more than once.
     */
    private boolean inflated = false;

    /**
     * Notifier owned by this view; onFinishInflate uses it to deliver the inflated views to
     * onViewChanged.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();


    /**

     * View.findViewById is final and generic here, so the views are looked up through this

     * adapter instead of the view itself.

     */

    private final HasViews views_ = new HasViews() {

        @Override

        public View findViewById(int id) {

            return CidadeDisponivelRecargaView_.this.findViewById(id);

        }

    };

    /**
     * Handler on the main looper, used to bring the results of the background registration back to
     * the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public CidadeDisponivelRecargaView_(Context context) {
        super(context);
        init();
    }

    /**
     * The view is not built from XML, so onFinishInflate is called here by hand to inflate the
     * layout and bind the fields before the view is returned.
     */
    public static CidadeDisponivelRecargaView create(Context context) {
        CidadeDisponivelRecargaView_ instance = new CidadeDisponivelRecargaView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // The layout is inflated into this view before the notifier fires, so every
            // findViewById in onViewChanged looks inside the new children.
            inflate(getContext(), R.layout.row_city_card_add_mode, this);
            injector.notifyViewChanged(views_);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this view's notifier so the listener registration below lands on it, then puts the
     * previous notifier back so objects built later are not affected.
     */
    private void init() {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inputMethodManager = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        cardStore = CardStoreFactory.create(getContext());
        userSession = SessionProvider.create(getContext());
        cardService = AvailabilityServiceFactory.create(getContext());
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    /**
     * The button and the help link get click listeners only if they are found in the layout;
     * submitCard and openHelp are reached through these listeners.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        this.cardFormContainer = ((LinearLayout) finder.findViewById(selteno.jbus.R.id.cardFormContainer));
        this.nicknameInput = ((EditText) finder.findViewById(selteno.jbus.R.id.nicknameInput));
        this.cardHeader = ((LinearLayout) finder.findViewById(selteno.jbus.R.id.cardHeader));
        this.nameLabel = ((TextView) finder.findViewById(selteno.jbus.R.id.nameLabel));
        this.cardRoot = ((LinearLayout) finder.findViewById(selteno.jbus.R.id.cardRoot));
        this.cardImage = ((ImageView) finder.findViewById(selteno.jbus.R.id.cardImage));
        this.underlinedLink = ((TextView) finder.findViewById(selteno.jbus.R.id.helpLink));
        this.cardNumberConfirmInput = ((EditTextPattern) finder.findViewById(selteno.jbus.R.id.cardNumberConfirmInput));
        this.cardNumberInput = ((EditTextPattern) finder.findViewById(selteno.jbus.R.id.cardNumberInput));
        View btnConfirmar = finder.findViewById(selteno.jbus.R.id.btnConfirmarCartao);
        if (btnConfirmar != null) {
            btnConfirmar .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CidadeDisponivelRecargaView_.this.submitCard();
                }
            });
        }
        if (this.underlinedLink!= null) {
            this.underlinedLink.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CidadeDisponivelRecargaView_.this.openHelp();
                }
            });
        }
        // Runs after the lookups because it styles the help link found above.
        this.underlineLink();
    }

    @Override
    public void showSuccess() {
        // Posted rather than run directly because registerCard calls it from the background
        // thread.
        handler.post(new Runnable() {


            @Override
            public void run() {
                CidadeDisponivelRecargaView_.super.showSuccess();
            }
        });
    }

    @Override
    public void showError(final String msg) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CidadeDisponivelRecargaView_.super.showError(msg);
            }
        });
    }

    @Override
    public void registerCard() {
        // Runs the base registration on the background executor so the store lookup and service
        // call do not block the UI; any throwable is handed to the default uncaught exception
        // handler instead of being lost inside the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CidadeDisponivelRecargaView_.super.registerCard();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
