/*
 * Listener whose success and error callbacks both ignore their calls and arguments.
 */
package app.listeners;

import app.error.ErrorInfo;

import app.callbacks.Listener;

public final class NoOpListener implements Listener {
   @Override
   public final void onSuccess() {
   }

   @Override
   public final void onError(ErrorInfo error) {
   }
}
