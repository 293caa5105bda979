/*
 * Adapts Android's cell-info listener to a Kotlin one-argument function: each cell info list that
 * telephony reports is passed unchanged to the forwarder given at construction.
 */
package app.contact;

import android.telephony.TelephonyCallback;

import app.torlanex.CellListForwarder;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class CellInfoCallback extends TelephonyCallback implements TelephonyCallback.CellInfoListener {
    public final Function1 callback;

    public CellInfoCallback(CellListForwarder forwarder) {
        this.callback = forwarder;
    }

    @Override
    public final void onCellInfoChanged(List list) {
        this.callback.invoke(list);
    }
}
