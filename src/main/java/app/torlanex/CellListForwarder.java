package app.torlanex;

import android.telephony.CellInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives each cell list that app.contact.CellInfoCallback gets from the telephony callback
 * (onCellInfoChanged); the scanner's producer passes it as a lambda.
 */
public interface CellListForwarder extends Function1<List<CellInfo>, Unit> {
}
