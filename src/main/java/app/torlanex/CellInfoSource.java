package app.torlanex;

/**
 * Where the cell scanner reads the visible mobile cells from (app.telephony.CellInfoProvider).
 */
public interface CellInfoSource {
}
