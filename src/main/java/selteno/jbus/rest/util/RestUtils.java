/*
 * Builds an error handler for any REST client and turns each client exception into a user-facing
 * message. The message depends on whether a network connection is active when the failure happens.
 * Only the connected case logs the exception chain. Either way, the caller's callback receives
 * exactly one message. The client method then returns null.
 */
package selteno.jbus.rest.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import selteno.jbus.R;

import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;

import unnamed.ErrorLog;

public class RestUtils
{
    public interface RestErrorMessageHandler
    {
        public void onMessageError(String message);
    }

    public static void configureExceptionHandler(RestClientErrorHandling restClient, final Context context, final RestErrorMessageHandler handler)
    {
        // The connectivity service is looked up once here and captured by the handler. The network
        // state itself is read later, on each failure.
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        restClient.setRestErrorHandler(new RestErrorHandler()
        {
            @Override
            public void onRestClientExceptionThrown(NestedRuntimeException e)
            {
                String message;
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if(netInfo != null && netInfo.isConnected())
                {
                    message = context.getString(R.string.ha_ocorrido_um_erro);
                    // walk down to the deepest cause that still has a message
                    Throwable cause = e.getCause();
                    // Starting from the outer exception means it is logged twice when its direct
                    // cause is null or has no message.
                    Throwable e2 = e;
                    // The walk stops at the first cause without a message. For
                    // e→A("x")→B(null)→C("y") it ends at A, not C.
                    while (cause != null && cause.getMessage() != null)
                    {
                        Throwable cause2 = cause.getCause();
                        e2 = cause;
                        cause = cause2;
                    }
                    ErrorLog.log(e);
                    ErrorLog.log(e2);
                }
                else
                {
                    // Without an active connection, the connection hint is shown and nothing is
                    // logged.
                    message = context.getString(R.string.verifique_conexao);
                }

                handler.onMessageError(message);
            }
        });
    }
}
