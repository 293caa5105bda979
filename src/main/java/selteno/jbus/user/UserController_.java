package selteno.jbus.user;

import android.content.Context;

import selteno.jbus.rest.user.UserRest_;
import selteno.jbus.rest.userConfig.UserConfigRest_;

import unnamed.SessionProvider;

public final class UserController_
    extends UserController
{

    private Context context_;

    private UserController_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a new controller with its own REST clients; the user session itself is the
     * shared one from SessionProvider.
     */
    public static UserController_ getInstance_(Context context) {
        return new UserController_(context);
    }

    /**
     * The fields are assigned before init(), which hands both REST clients to RestUtils.
     */
    private void init_() {
        context = context_;
        userDao = SessionProvider.getInstance(context_);
        userRest = new UserRest_(context_);
        userConfigRest = new UserConfigRest_(context_);
        init();
    }

}
