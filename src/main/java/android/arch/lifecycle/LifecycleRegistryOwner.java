package android.arch.lifecycle;

/** An owner whose lifecycle is a LifecycleRegistry that ReportFragment reports events to. */
public interface LifecycleRegistryOwner extends LifecycleOwner {
    @Override
    LifecycleRegistry getLifecycle();
}
