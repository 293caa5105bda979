package selteno.jbus.ads.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import selteno.jbus.R;

import unnamed.InjectionHelper;
import unnamed.InjectionTarget;
import unnamed.ViewFinder;

/**
 * Inflates frag_mustlogin and wires its login button to openLogin. It injects no controllers.
 */
public final class MustLoginFragment_
    extends MustLoginFragment
    implements ViewFinder, InjectionTarget
{

    private View rootView;
    private final InjectionHelper callbacks = new InjectionHelper();

    @Override
    public void a_(Bundle savedInstanceState) {
        // callbacks is current during setup, and the previous helper is restored afterwards, as in
        // the other fragments.
        InjectionHelper previous = InjectionHelper.swap(callbacks);
        injectDependencies(savedInstanceState);
        super.a_(savedInstanceState);
        InjectionHelper.swap(previous);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before inflation and after g().
        return (rootView == null)?null:rootView.findViewById(id);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.a(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_mustlogin, container, false);
        }
        return rootView;
    }

    @Override
    public void g() {
        rootView = null;
        super.g();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        InjectionHelper.register(this);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        callbacks.inject(this);
    }

    @Override
    public void bindViews(ViewFinder finder) {
        View view_frag_mustlogin_button_login = finder.findViewById(R.id.frag_mustlogin_button_login);
        // The button is optional. Without it the layout still shows but offers no way to log in.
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
