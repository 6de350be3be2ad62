package perf.inject;

import com.google.firebase.FirebaseApp;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Provider for the module's FirebaseApp. get() forwards to the static method, so both go through one
 * null check.
 */
public final class ExecutorFactory implements Factory {
  private final PerfDependencies module;

  public ExecutorFactory(PerfDependencies module) {
    this.module = module;
  }

  @Override
  public FirebaseApp get() {
    return provideExecutor(module);
  }

  public static ExecutorFactory create(PerfDependencies module) {
    return new ExecutorFactory(module);
  }

  /**
   * The module's stored FirebaseApp goes through checkNotNull before it is returned.
   */
  public static FirebaseApp provideExecutor(PerfDependencies instance) {
    return Preconditions.checkNotNull(instance.getExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
