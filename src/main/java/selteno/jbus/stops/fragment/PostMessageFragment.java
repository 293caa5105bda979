package selteno.jbus.stops.fragment;

import android.support.v4.app.Fragment;

/**
 * Fragment for posting a message about a stop. The screen hosting it learns of each posted
 * message through OnMessagePostedListener.
 */
public class PostMessageFragment extends Fragment {

    /**
     * Implemented by the host activity.
     */
    public interface OnMessagePostedListener {

        void onMessagePosted(StopMessagesFragment.StopMessage restResult);
    }
}
