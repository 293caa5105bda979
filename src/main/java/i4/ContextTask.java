package i4;

import android.content.Context;

import app.busroute.AppContextHolder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The startup step that MapPoiProvider launches on the background scope: it hands the context to
 * AppContextHolder (which keeps the application context and points StringDecoder at the app's
 * table), so the app's other startup code finds it there. With applicationOnly false the context
 * is kept as given. The body does not suspend; the third constructor argument is the completion
 * that a suspend lambda carries and is not used.
 */
public final class ContextTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Context context;
    public final boolean applicationOnly;

    public ContextTask(Context context, boolean applicationOnly, Continuation<?> completion) {
        this.context = context;
        this.applicationOnly = applicationOnly;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        if (this.applicationOnly) {
            AppContextHolder.init(this.context);
        } else {
            AppContextHolder.appContext = this.context;
        }
        return Unit.INSTANCE;
    }
}
