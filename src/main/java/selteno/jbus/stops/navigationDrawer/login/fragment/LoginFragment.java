/*
 * Sends the Google or Facebook sign-in choice to the hosting LoginActivity. It requires the host
 * to be a LoginActivity, because getActivity() is cast to that type.
 */
package selteno.jbus.stops.navigationDrawer.login.fragment;

import android.support.v4.app.Fragment;

import selteno.jbus.stops.navigationDrawer.login.LoginActivity;
import selteno.jbus.user.User;

public class LoginFragment extends Fragment{

    protected void signInWithGoogle(){
        ((LoginActivity)getActivity()).loginWith(User.UserProvider.Google);
    }

    protected void signInWithFacebook(){
        ((LoginActivity)getActivity()).loginWith(User.UserProvider.Facebook);
    }
}
