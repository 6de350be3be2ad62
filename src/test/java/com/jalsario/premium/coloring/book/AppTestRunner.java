/*
 * Runs each test in a Robolectric sandbox with the manifest's content providers installed, and
 * clears static state that the sandbox keeps from earlier tests. The class initializer starts
 * ContentServer.shared() once per JVM. createClassLoaderConfig keeps the contentserver package out
 * of the sandbox loader, so every sandbox sees that one server. beforeTest switches provider
 * installation on by reflection and resets fields by name in the sandbox's class loader, all
 * before Robolectric's own setup.
 */
package com.jalsario.premium.coloring.book;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import contentserver.ContentServer;

/**
 * Robolectric as the app's host: like Android, it installs the manifest's content providers (Firebase's and
 * WorkManager's initialisers, the FileProvider) before App.onCreate runs. Each test is a new process to the
 * app, but Robolectric keeps the classes (and their statics) of one sandbox for the whole JVM: before each
 * test the runner forgets what an earlier test left there and a new process would not have.
 */
public class AppTestRunner extends RobolectricTestRunner {

    // The content server stand-in runs once for the JVM, outside the sandboxes (createClassLoaderConfig),
    // and points the app's hosts at it before any class of the app loads, whichever test comes first.
    static {
        try {
            // If the server cannot start, this class fails to initialise and every test that uses
            // the runner fails.
            ContentServer.shared();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes under contentserver. are loaded by the ordinary class loader instead of the
        // sandbox's instrumenting one, so their statics are shared by all sandboxes.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("contentserver.")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The environment is only known as Object here, so its setter is found and invoked by
        // reflection; true makes Robolectric install the manifest's providers.
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        // Fields must be reached through the sandbox's loader: the same class names loaded here
        // would be separate classes with their own statics.
        ClassLoader app = sandbox.getRobolectricClassLoader();
        // The event bus with the subscribers (activities, dialogs and views never closed) and the sticky events
        // of earlier tests: a stale gem shop dialog would pay a rewarded video a second time.
        set(app, "org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        // The tracker registers with this test's App, not with one that is gone.
        set(app, "app.analytics.ActivityTracker", "instance", null);
        // Premium is read again from this test's store; the start has not run yet.
        set(app, "com.jalsario.premium.coloring.book.App", "isPremium", null);
        set(app, "com.jalsario.premium.coloring.book.App", "initialized", false);
        // The story that an earlier test's featured slide handed to a game it never started.
        set(app, "app.dialogs.WinStoryDialog", "story", null);
        // FileProvider's roots cached from an earlier test's files folder.
        ((Map<?, ?>) field(app, "androidx.core.content.FileProvider", "sCache").get(null)).clear();
        // The resets come before Robolectric's own setup of this test's application.
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * All targets are static fields, so null is passed as the instance.
     */
    private static void set(ClassLoader loader, String type, String name, Object value) throws ReflectiveOperationException {
        field(loader, type, name).set(null, value);
    }

    /**
     * getDeclaredField finds only fields declared on that exact class, not inherited ones;
     * setAccessible lets private fields be written.
     */
    private static Field field(ClassLoader loader, String type, String name) throws ReflectiveOperationException {
        Field field = loader.loadClass(type).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
