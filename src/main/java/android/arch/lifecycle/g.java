package android.arch.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.arch.lifecycle.Lifecycle.Event;

/**
 * Fragment that turns its own lifecycle callbacks into Events for the hosting activity.
 */
public class g extends Fragment {

    public static final int a = 0;

    // forwards a lifecycle event to the hosting activity's registry, if it has one
    private void a(Event event) {
        Activity activity = getActivity();
        if (activity instanceof f) {
            ((f)activity).getLifecycle().b(event);
            return;
        }

        // A null activity fails both instanceof checks, so a detached fragment sends nothing;
        // lifecycles other than LifecycleRegistry are ignored too.
        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner)activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry)
                ((LifecycleRegistry) lifecycle).b(event);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Create is reported from onActivityCreated, once the activity exists.
        a(Event.ON_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        a(Event.ON_DESTROY);
    }

    @Override
    public void onPause() {
        super.onPause();
        a(Event.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        a(Event.ON_RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        a(Event.ON_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        a(Event.ON_STOP);
    }
}
