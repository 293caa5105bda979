/*
 * Implemented by the inbox list fragments so a caller can push a new search query to them or clear
 * it.
 */
package app.inbox;

public interface ResettableQueryListener {
    void resetQuery();
    void onQueryTextChange(String query);
}
