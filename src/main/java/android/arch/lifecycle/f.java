package android.arch.lifecycle;

/** An owner whose lifecycle is a LifecycleRegistry that fragment g reports events to. */
public interface f extends LifecycleOwner {
    @Override
    LifecycleRegistry getLifecycle();
}
