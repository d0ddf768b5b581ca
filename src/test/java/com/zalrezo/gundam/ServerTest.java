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

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import stub.ApiServer;

/** Runs each test against the stub API server, on a copy of its data file. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected File data;
    protected HttpServer server;

    @Before
    public void startServer() throws Exception {
        data = File.createTempFile("data", ".json");
        Files.copy(new File("stubs/server/data.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        restartServer();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    protected void restartServer() throws Exception {
        server = ApiServer.start(data, Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_host)).getPort());
    }

    protected void replaceInData(String text, String replacement) throws Exception {
        Files.write(data.toPath(), new String(Files.readAllBytes(data.toPath()), "UTF-8").replace(text, replacement).getBytes("UTF-8"));
    }

    protected static void login(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("token", token).commit();
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** Idles the main looper until the condition holds, for three seconds at most. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }
}
