/*
 * Owns the one registration server shared by the runner and every test. It starts the server when
 * the class loads and keeps it on one port across restarts.
 */
package tnm.co.mw.simregistration;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

import server.RegistrationServer;

/**
 * Runs the app under Robolectric against the registration API stand-in: the stand-in listens on a
 * free loopback port and the app's simreg.api.url setting points at it before the app is created.
 * The stand-in's classes are shared with the sandbox, so a test reaches the same server.
 */
public class AppTestRunner extends RobolectricTestRunner {
    private static RegistrationServer server;
    /**
     * 0 until the first start, then the port that server took; later restarts ask for that same
     * port.
     */
    private static int port;

    static {
        restartServer();
        System.setProperty("simreg.api.url", server.getBaseUrl());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** A fresh stand-in, from its seed, on the port the app already uses. */
    public static synchronized RegistrationServer restartServer() {
        try {
            if (server != null) {
                // Stopped first so the same port is free for the new instance.
                server.stop();
            }
            server = RegistrationServer.start(port);
            port = server.getPort();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Server classes and this runner are loaded by the ordinary class loader, not
        // Robolectric's sandbox loader. A restartServer call from a test therefore touches these
        // same static fields instead of a second copy that would start another server.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server.")
                .doNotAcquireClass(AppTestRunner.class.getName())
                .build();
    }
}
