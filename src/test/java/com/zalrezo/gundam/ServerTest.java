package com.zalrezo.gundam;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.ApiServer;

/** Runs each test against the stub API server, on a copy of its data file. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected File data;
    protected HttpServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        data = File.createTempFile("data", ".json");
        Files.copy(new File("stubs/server/data.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        server = ApiServer.start(data, Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_host)).getPort());
    }

    @After
    public void stop() {
        server.stop(0);
        data.delete();
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
    }

    protected <T extends Activity> ActivityController<T> start(Class<T> activity) {
        ActivityController<T> controller = Robolectric.buildActivity(activity).setup();
        started.add(controller);
        return controller;
    }

    protected static void login(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("token", token).commit();
    }

    /** Idles the main looper until the condition holds, for two seconds at most. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }
}
