package br.com.quadevo.mdm.libs.android.appbehavior.activities;

/**
 * Orders of the app behaviour screen's app list: as collected, by size, by last update or by
 * install date, each largest/newest first (MORE) or last (LESS).
 */
enum SortOrder {
    ALL, SIZE_MORE, SIZE_LESS, UPDATE_MORE, UPDATE_LESS, INSTALL_MORE, INSTALL_LESS
}
