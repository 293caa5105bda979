package app.torlanex;

import android.content.Context;

/**
 * Gives the context the telephony and battery lookups start from (BatteryManagerLookup reads
 * its application context).
 */
public interface ContextHolder {
    Context getContext();
}
