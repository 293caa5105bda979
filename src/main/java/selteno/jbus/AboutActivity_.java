package selteno.jbus;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.BackPressCounter;
import unnamed.InjectionHelper;
import unnamed.InjectionTarget;
import unnamed.ViewFinder;

public final class AboutActivity_
    extends AboutActivity
    implements ViewFinder, InjectionTarget
{

    private final InjectionHelper _injection = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This helper is active only while the superclass onCreate runs; the previous one is put
        // back afterward.
        InjectionHelper previousHelper = InjectionHelper.replace(_injection);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replace(previousHelper);
        // Set after the helper is restored; setting the layout injects views, which runs bindViews
        // and then setupContent.
        setContentView(R.layout.acerca);
    }

    private void inject(Bundle savedInstanceState) {
        InjectionHelper.register(this);
    }

    /**
     * Each overload re-injects, so every new layout rebinds the views and reruns setupContent.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        _injection.injectViews(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        _injection.injectViews(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        _injection.injectViews(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the first event of a held key, and only while the counter is below 5; the
        // event still goes to the superclass.
        if(BackPressCounter.getCount() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void bindViews(ViewFinder finder) {
        linksView = (TextView) finder.findViewById(0x7f100071);
        versionView = (TextView) finder.findViewById(0x7f100070);
        setupContent();
    }

}
