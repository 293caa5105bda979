package selteno.jbus.recarga;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.InjectionHelper;
import unnamed.ViewFinder;

public final class CartoesViewPager_
    extends CartoesViewPager
    implements ViewFinder
{

    /**
     * Guards against binding twice if onFinishInflate runs again.
     */
    private boolean viewInjected = false;
    private final InjectionHelper viewHelper = new InjectionHelper();

    public CartoesViewPager_(Context context) {
        super(context);
        initHelper();
    }

    public CartoesViewPager_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    @Override
    public void onFinishInflate() {
        if (!viewInjected) {
            viewInjected = true;
            viewHelper.bindViews(this);
        }
        super.onFinishInflate();
    }

    /**
     * The helper is swapped in and immediately restored, so the global helper is left as it was.
     */
    private void initHelper() {
        InjectionHelper previousHelper = InjectionHelper.swap(viewHelper);
        InjectionHelper.swap(previousHelper);
    }

}
