package app.route;

import bn.p_2;

import app.keys2.OnePriority;
import app.keys2.Priority;
import app.keys2.TwoPriority;
import app.keys2.ZeroPriority;

public final class SelectorFactory {
    /**
     * Index 0, 1 and 2 give the zero, one and two priority, following the array's order.
     */
    public static Priority select(int index) {
        return (Priority) p_2.n(new Priority[]{ZeroPriority.instance, OnePriority.instance, TwoPriority.instance}).get(index);
    }
}
