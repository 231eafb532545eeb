/*
 * Turns each activity lifecycle callback into the matching Event and hands it to the host
 * activity's registry, always after the superclass method runs. dispatch tries
 * LifecycleRegistryOwner first, then a LifecycleOwner whose Lifecycle is a LifecycleRegistry; any
 * other host, or a null activity, gets nothing.
 */
package android.arch.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.arch.lifecycle.Lifecycle.Event;

public class ReportFragment extends Fragment {

    public static final int a = 0;

    // forwards a lifecycle event to the hosting activity's registry, if it has one
    private void dispatch(Event event) {
        Activity activity = getActivity();
        // The early return keeps a LifecycleRegistryOwner from also matching the LifecycleOwner
        // branch, so each event is handed over once.
        if (activity instanceof LifecycleRegistryOwner) {
            ((LifecycleRegistryOwner)activity).getLifecycle().handleLifecycleEvent(event);
            return;
        }

        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner)activity).getLifecycle();
            // Only LifecycleRegistry has handleLifecycleEvent, so other Lifecycle implementations
            // are skipped.
            if (lifecycle instanceof LifecycleRegistry)
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        dispatch(Event.ON_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatch(Event.ON_DESTROY);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatch(Event.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatch(Event.ON_RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatch(Event.ON_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatch(Event.ON_STOP);
    }
}
