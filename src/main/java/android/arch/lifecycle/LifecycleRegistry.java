package android.arch.lifecycle;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Tracks one State for a weakly held owner; events are first mapped to a State by a.
 */
public class LifecycleRegistry extends Lifecycle {

    private ArrayList f = new ArrayList();
    private a.a.a.a.a_2 a = new a.a.a.a.a_2();
    // true while a state change is being dispatched
    private boolean d = false;
    // set when a new state arrives during a dispatch
    private boolean e = false;
    // weak reference to the owner, so the registry does not keep it alive
    private final WeakReference c;
    // current state
    private State b;

    private void d(State state) {
        // Setting the same state again returns early, so repeated events change nothing.
        if (this.b == state)
            return;

        this.b = state;
        // A nested call during a dispatch stores the new state and only raises the flag.
        if (d) {
            e = true;
            return;
        }

        d = true;
        LifecycleOwner owner = (LifecycleOwner)c.get();
        if (owner == null) {
            Log.w("LifecycleRegistry", "LifecycleOwner is garbage collected, you shouldn't try dispatch new events from it.");
        } else {
            e = false;
        }
        d = false;
    }

    public LifecycleRegistry(LifecycleOwner owner) {
        this.c = new WeakReference(owner);
        this.b = State.INITIALIZED;
    }

    /**
     * Switches on ordinal, so reordering Event constants changes the mapping; ordinals 1 and 3
     * both give STARTED, and any ordinal above 5 throws.
     */
    static State a(Event event) {

        switch (event.ordinal()) {
            default: {
                throw new IllegalArgumentException("Unexpected event value " + event);
            }
            case 0:
            case 4: {
                return State.CREATED;
            }
            case 5: {
                return State.DESTROYED;
            }
            case 3: {
                return State.STARTED;
            }
            case 2: {
                return State.RESUMED;
            }
            case 1: {
                return State.STARTED;
            }
        }
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        a.put(observer, b);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        a.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return b;
    }

    public void b(Event event) {
        d(a(event));
    }

    public void c(State state) {
        d(state);
    }
}
