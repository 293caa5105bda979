package app.net;

import an.Result;
import an.ResultKt;

import gq.CancellableContinuation;
import gq.CancellableContinuationImpl;

import ir.Call;
import ir.Callback;
import ir.Response;

import java.io.IOException;

public final class ResponseCallback implements Callback {

    public final CancellableContinuation<Response> continuation;

    public ResponseCallback(CancellableContinuationImpl continuationImpl) {
        this.continuation = continuationImpl;
    }

    @Override // ir.Callback
    public final void onResponse(Call call, Response response) {
        // When o() reports true, the response is dropped without resuming the continuation.
        if (this.continuation.o()) {
            return;
        }
        // The CloseOnError handler is given the response so it can be closed if resumption does
        // not go through.
        this.continuation.D(response, new CloseOnError(response));
    }

    @Override // ir.Callback
    public final void onFailure(Call call, IOException iOException) {
        if (this.continuation.o()) {
            return;
        }
        // A failed Result makes the awaiting coroutine see the IOException as a thrown exception.
        this.continuation.resumeWith(Result.b(ResultKt.a(iOException)));
    }
}
