package state;

import androidx.lifecycle.MutableLiveData;

/** Holds a flag a screen follows (ActionFunction kind 3 sets it, kinds 4 and 5 clear it). */
public abstract class StateHolder {
    public final MutableLiveData<Boolean> state = new MutableLiveData<>();
}
