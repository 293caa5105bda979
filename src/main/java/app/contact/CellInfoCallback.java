package app.contact;

import android.telephony.TelephonyCallback;

import app.torlanex.CellListForwarder;

import mn.l_2;

import java.util.List;

public final class CellInfoCallback extends TelephonyCallback implements TelephonyCallback.CellInfoListener {
    public final l_2 callback;

    public CellInfoCallback(CellListForwarder forwarder) {
        this.callback = forwarder;
    }

    @Override
    public final void onCellInfoChanged(List list) {
        this.callback.invoke(list);
    }
}
