/*
 * Robolectric tests that start ActivityMain against BackendStandIn, served on a local port, and
 * check the launcher path. They cover the PreLogin fetch that builds the menu list and the error
 * dialog when no server answers. They also cover the delayed switch to promotions and the "Eu"
 * button, which asks for sign-in or opens the profile.
 */
package br.com.vallavel.socialplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import br.com.vallavel.socialplace.activity.ActivityMain;
import br.com.vallavel.socialplace.activity.ActivitySocialLogin;
import br.com.vallavel.socialplace.fragment.configuration.FragmentMeuPerfil;
import br.com.vallavel.socialplace.fragment.mapa.place.FragmentListOfPromotions;
import br.com.vallavel.socialplace.fragment.mapa.place.FragmentPlaceCardapio;

import com.afollestad.materialdialogs.MaterialDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import stub.backend.BackendStandIn;

/** Start and the menu screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest extends AppTestSupport {

    @Test
    public void startFetchesPreLoginAndListsTheMenu() throws Exception {
        startBackend(BackendStandIn.loadData());
        signIn("u1", "token-ana");
        startApp();
        ListView menu = activity.findViewById(R.id.lv_cardapio);
        assertEquals(2, menu.getAdapter().getCount());
        // Rows follow the menu's order in the backend data, each with two spaces before a price in
        // Brazilian format.
        assertEquals("Pizza margherita  R$ 42,50", menu.getAdapter().getItem(0));
        assertEquals("Suco de laranja  R$ 8,00", menu.getAdapter().getItem(1));
    }

    @Test
    public void startWithoutBackendShowsTheError() throws Exception {
        startBackend(BackendStandIn.loadData());
        // The server's port is already in the system property, so stopping the server makes the
        // PreLogin request fail with a connection error.
        backend.stop();
        // Set to null so that stopBackend after the test does not stop it again.
        backend = null;
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The text comes from RetrofitClient's onFailure message.
        assertTrue(dialog.getContentView().getText().toString().startsWith("Falha de conexão"));
        // The failed start leaves no menu screen in the container.
        assertFalse(current() instanceof FragmentPlaceCardapio);
    }

    @Test
    public void promotionsOpenHalfASecondAfterTheSwitchChanges() throws Exception {
        startBackend(BackendStandIn.loadData());
        startApp();
        click(R.id.tv_promo_guide);
        assertEquals("RIGHT", ((TextView) activity.findViewById(R.id.icon_switch)).getText().toString());
        // At 499 ms the menu is still on top; one more millisecond reaches the 500 ms delay, and
        // the promotions screen replaces it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertTrue(current() instanceof FragmentPlaceCardapio);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(current() instanceof FragmentListOfPromotions);
    }

    @Test
    public void euOpensTheProfileOnlyWhenSignedIn() throws Exception {
        startBackend(BackendStandIn.loadData());
        startApp();
        click(R.id.iv_places_eu);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ActivitySocialLogin.class.getName(), login.intent.getComponent().getClassName());
        // The support FragmentActivity packs a fragment's request index above the low 16 bits, so
        // masking with 0xffff recovers the request code the fragment passed.
        assertEquals(601, login.requestCode & 0xffff);

        // After sign-in, the same button opens FragmentMeuPerfil instead of the login activity.
        signIn("u1", "token-ana");
        click(R.id.iv_places_eu);
        assertTrue(current() instanceof FragmentMeuPerfil);
    }
}
