/*
 * Stand-in for the BLE library's ObservableBleManager (package er, obfuscated, not served here): a
 * zq.b_2 manager whose state changes are published on a LiveData (s(), getState). It holds no value
 * until the first connection attempt.
 */
package er;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public abstract class c_2 extends zq.b_2 {

    private final MutableLiveData<fr.b_2> state = new MutableLiveData<>();

    public c_2(Context context) {
        super(context);
    }

    /** getState */
    public final LiveData<fr.b_2> s() {
        return state;
    }

    @Override
    protected void onStateChanged(fr.b_2 newState) {
        state.setValue(newState);
    }
}
