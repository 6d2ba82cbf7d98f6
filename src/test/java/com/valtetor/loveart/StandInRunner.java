package com.valtetor.loveart;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import server.StandInServer;

/**
 * Robolectric as the app's host, with the stand-in server on this machine as its backend: the server runs outside
 * the sandbox on a free port, starts with fresh state before each test, and the app finds it through the
 * {@code loveart.server} and {@code loveart.websocket} settings.
 */
public class StandInRunner extends RobolectricTestRunner {
    static final int PORT = freePort();
    static final int SOCKET_PORT = freePort();
    private static StandInServer server;
    private static ClassLoader app;

    static {
        System.setProperty("loveart.server", "http://127.0.0.1:" + PORT);
        System.setProperty("loveart.websocket", "ws://127.0.0.1:" + SOCKET_PORT + "/websocket");
    }

    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** The server of the running test. */
    public static StandInServer server() {
        return server;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server")
                .doNotAcquirePackage("com.google.gson")
                .doNotAcquireClass(StandInRunner.class)
                // The WeChat SDK's classes carry no stack map frames; instrumenting computes them.
                .addInstrumentedPackage("com.tencent.mm.opensdk")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        server = StandInServer.start(PORT, SOCKET_PORT);
        // Each test is a fresh install: the app's process-wide holders start empty again.
        app = sandbox.getRobolectricClassLoader();
        reset(app, "com.valtetor.loveart.utils.SpUtils", "mSputils");
        reset(app, "com.valtetor.loveart.app.MyApplication", "approval_article");
        reset(app, "com.valtetor.loveart.app.MyApplication", "mMediaPlayer");
        reset(app, "org.greenrobot.eventbus.EventBus", "defaultInstance");
        Class<?> requests = app.loadClass("com.valtetor.loveart.Steps$Requests");
        ((Set<?>) field(requests, "PENDING").get(null)).clear();
        app.loadClass("org.xutils.http.request.UriRequestFactory").getMethod("registerDefaultTrackerClass", Class.class)
                .invoke(null, requests);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * Stops the test's server and lets the app's requests still on their way fail against it before the host clears
     * the main looper: no reply of theirs reaches the next test, nor any of them the next test's server.
     */
    @Override
    protected void finallyAfterTest(FrameworkMethod method) {
        server.stop();
        try {
            ThreadPoolExecutor pool = (ThreadPoolExecutor) app.loadClass("org.xutils.common.task.PriorityExecutor")
                    .getMethod("getThreadPoolExecutor").invoke(field(app.loadClass("org.xutils.http.HttpTask"), "HTTP_EXECUTOR").get(null));
            for (long end = System.currentTimeMillis() + 20000; (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty())
                    && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        super.finallyAfterTest(method);
    }

    private static void reset(ClassLoader loader, String type, String field) throws ReflectiveOperationException {
        field(loader.loadClass(type), field).set(null, null);
    }

    private static Field field(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
