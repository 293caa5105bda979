/*
 * openLogin starts LoginActivity_ from the hosting activity.
 */
package selteno.jbus.ads.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import selteno.jbus.stops.navigationDrawer.login.LoginActivity_;

public class MustLoginFragment extends Fragment {
    public void openLogin() {
        this.startActivity(new Intent(this.getActivity(), LoginActivity_.class));
    }
}
