package app.torlanex;

import android.telephony.TelephonyManager;

/**
 * Takes the answer to one cell info update request (CellInfoProvider.requestCellInfoUpdate, API
 * 29+): the fresh cell list in onCellInfo, or onError when the modem could not give one.
 */
public abstract class CellInfoUpdateListener extends TelephonyManager.CellInfoCallback {
}
