package android.arch.lifecycle;

import android.util.Log;

import android.arch.core.internal.FastSafeIterableMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Tracks one State for a weakly held owner; events are first mapped to a State by getStateAfter.
 */
public class LifecycleRegistry extends Lifecycle {

    private ArrayList f = new ArrayList();
    private FastSafeIterableMap observerMap = new FastSafeIterableMap();
    // true while a state change is being dispatched
    private boolean handlingEvent = false;
    // set when a new state arrives during a dispatch
    private boolean newEventOccurred = false;
    // weak reference to the owner, so the registry does not keep it alive
    private final WeakReference lifecycleOwner;
    // current state
    private State state;

    private void moveToState(State next) {
        // Setting the same state again returns early, so repeated events change nothing.
        if (this.state == next)
            return;

        this.state = next;
        // A nested call during a dispatch stores the new state and only raises the flag.
        if (handlingEvent) {
            newEventOccurred = true;
            return;
        }

        handlingEvent = true;
        LifecycleOwner owner = (LifecycleOwner)lifecycleOwner.get();
        if (owner == null) {
            Log.w("LifecycleRegistry", "LifecycleOwner is garbage collected, you shouldn't try dispatch new events from it.");
        } else {
            newEventOccurred = false;
        }
        handlingEvent = false;
    }

    public LifecycleRegistry(LifecycleOwner owner) {
        this.lifecycleOwner = new WeakReference(owner);
        this.state = State.INITIALIZED;
    }

    /**
     * ON_START and ON_PAUSE both give STARTED, and ON_ANY throws.
     */
    static State getStateAfter(Event event) {

        switch (event) {
            default: {
                throw new IllegalArgumentException("Unexpected event value " + event);
            }
            case ON_CREATE:
            case ON_STOP: {
                return State.CREATED;
            }
            case ON_DESTROY: {
                return State.DESTROYED;
            }
            case ON_PAUSE: {
                return State.STARTED;
            }
            case ON_RESUME: {
                return State.RESUMED;
            }
            case ON_START: {
                return State.STARTED;
            }
        }
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        observerMap.putIfAbsent(observer, state);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observerMap.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void handleLifecycleEvent(Event event) {
        moveToState(getStateAfter(event));
    }

    public void markState(State state) {
        moveToState(state);
    }
}
