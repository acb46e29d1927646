package br.com.vallavel.socialplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import br.com.vallavel.socialplace.activity.ActivityMain;
import br.com.vallavel.socialplace.app.SocialPlaceApp;
import br.com.vallavel.socialplace.fragment.mapa.place.FragmentPlaceCardapio;
import br.com.vallavel.socialplace.models.user.User;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;

import stub.backend.BackendStandIn;

/** Starts the backend stand-in and the app from its launcher, as a person would. */
public abstract class AppTestSupport {

    protected BackendStandIn backend;
    protected ActivityMain activity;

    protected void startBackend(JsonObject data) throws Exception {
        backend = new BackendStandIn(data);
        System.setProperty("socialplace.api.url", "http://127.0.0.1:" + backend.start(0) + "/");
    }

    @After
    public void stopBackend() {
        if (backend != null)
            backend.stop();
    }

    /** Stores a session the way sign-in does: the user's id and token. */
    protected static void signIn(String id, String token) {
        SocialPlaceApp.getGlobalContext().updateUser(new Gson().fromJson(
                "{\"_id\":\"" + id + "\",\"token\":\"" + token + "\"}", User.class));
    }

    /** Starts ActivityMain and waits for the restaurant's menu. */
    protected void startApp() {
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        waitUntil(() -> current() instanceof FragmentPlaceCardapio);
    }

    /** Starts the app signed in and opens the profile from "Eu", once the server's user is in. */
    protected void openProfile(String id, String token) {
        signIn(id, token);
        startApp();
        click(R.id.iv_places_eu);
        waitUntil(() -> SocialPlaceApp.getGlobalContext().getUser_2().getUsername() != null);
        idle();
    }

    protected Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    protected void click(int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks each {id, screen} entry, expects that screen on top, and goes back to home. */
    protected void assertEachOpens(Class<?> home, Object[][] entries) {
        for (Object[] entry : entries) {
            click((Integer) entry[0]);
            assertEquals(entry[1], current().getClass());
            back(home);
        }
    }

    /** Goes back and waits for the given screen to be on top again. */
    protected void back(Class<?> screen) {
        activity.onBackPressed();
        waitUntil(() -> screen.isInstance(current()));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as the backend's answers arrive. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
