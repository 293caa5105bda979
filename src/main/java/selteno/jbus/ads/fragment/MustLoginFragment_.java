/*
 * Extends MustLoginFragment to inflate frag_mustlogin and wire its login button to openLogin.
 * onCreate registers this fragment on its own notifier, and onViewCreated notifies it.
 * onViewChanged then looks up the button in the inflated root and sets its click listener.
 */
package selteno.jbus.ads.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import selteno.jbus.R;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class MustLoginFragment_
    extends MustLoginFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    /**
     * Current notifier only during onCreate, where this fragment registers on it; onViewCreated
     * later uses it to call onViewChanged.
     */
    private final OnViewChangedNotifier callbacks = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(callbacks);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before inflation and after onDestroyView().
        return (rootView == null)?null:rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class adds no view, so the layout is inflated here without attaching it to the
        // container.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_mustlogin, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that findViewById stops returning views from the destroyed
        // layout.
        rootView = null;
        super.onDestroyView();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callbacks.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        View view_frag_mustlogin_button_login = finder.findViewById(R.id.frag_mustlogin_button_login);
        // If the layout has no login button, no listener is set, and nothing in this class calls
        // openLogin.
        if (view_frag_mustlogin_button_login!= null) {
            view_frag_mustlogin_button_login.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openLogin();
                }

            }
            );
        }
    }

}
