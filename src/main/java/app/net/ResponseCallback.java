/*
 * Bridges OkHttp's asynchronous Callback to a suspended coroutine: a response resumes it with the
 * Response, and a failure resumes it with the IOException as an error.
 */
package app.net;

import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public final class ResponseCallback implements Callback {

    public final CancellableContinuation<Response> continuation;

    public ResponseCallback(CancellableContinuation continuationImpl) {
        this.continuation = continuationImpl;
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        // When isCancelled() reports true, the response is closed without resuming the continuation.
        if (this.continuation.isCancelled()) {
            response.close();
            return;
        }
        // CloseOnError is the cancellation handler, so a response delivered while the coroutine is
        // being cancelled is still closed rather than leaked.
        this.continuation.resume(response, new CloseOnError(response));
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        // A cancelled caller has stopped waiting, so the exception is dropped.
        if (this.continuation.isCancelled()) {
            return;
        }
        this.continuation.resumeWith(ResultKt.createFailure(iOException));
    }
}
