/*
 * Init provider whose onInit does nothing with the context it is given.
 */
package br.com.selteno.belnorel.contentprovider;

import android.content.Context;

import w5.InitProvider;

public final class RouteScheduleProvider extends InitProvider {

    @Override
    public final void onInit(Context context) {
    }
}
