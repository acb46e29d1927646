/*
 * Robolectric tests for the profile screen, run against a backend started in setUp from the loaded
 * data. Most tests open the profile for a user and then check what it shows, which screen or
 * intent each entry starts, and which dialogs appear; nextStarted() takes the started intents one
 * at a time, in order. Tests that change the restaurant data after the app has started show that
 * the profile asks the server again and stores the answers in the app's global context, even after
 * the screen has closed. logOut() runs the sign-out path with the server either up or stopped.
 */
package br.com.vallavel.socialplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import br.com.vallavel.socialplace.activity.ActivityMeusEnderecos;
import br.com.vallavel.socialplace.app.SocialPlaceApp;
import br.com.vallavel.socialplace.fragment.chat.FragmentMeusChats;
import br.com.vallavel.socialplace.fragment.configuration.FragmentMeuPerfil;
import br.com.vallavel.socialplace.fragment.configuration.FragmentMeuPerfilDetalhes;
import br.com.vallavel.socialplace.fragment.configuration.FragmentMeuPerfilIndiqueEGanhe;
import br.com.vallavel.socialplace.fragment.configuration.FragmentMeuPerfilMinhasIndicacoes;
import br.com.vallavel.socialplace.fragment.configuration.FragmentMeusDeliverys;
import br.com.vallavel.socialplace.fragment.mapa.place.FragmentListOfPlaces;
import br.com.vallavel.socialplace.fragment.mapa.place.FragmentPlaceCardapio;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class FragmentMeuPerfilTest extends AppTestSupport {

    /**
     * Some tests edit this after the backend has started and expect the change in later answers.
     * That relies on the backend reading the data on each request.
     */
    private JsonObject data;

    @Before
    public void setUp() throws Exception {
        data = BackendStandIn.loadData();
        startBackend(data);
    }

    /**
     * The restaurant block returned by the prelogin request; tests change its flags and limits.
     */
    private JsonObject restaurant() {
        return data.getAsJsonObject("prelogin").getAsJsonObject("restaurant_data");
    }

    /**
     * The dialog shown most recently; a later dialog replaces an earlier one here.
     */
    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private Intent nextStarted() {
        // Each call removes the intent it returns. Repeated calls therefore walk the started
        // intents in order, and give null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheServersUserAndFidelityInfo() {
        openProfile("u1", "token-ana");
        assertEquals("Ana Souza", text(R.id.tv_meu_perfil_nome_usuario));
        assertEquals("v. 8.36", text(R.id.txt_sp_version_name));
        assertEquals("R$ 12,50", text(R.id.tv_meu_perfil_saldo));
        assertEquals("Use seu saldo nas lojas parceiras. Seu código de indicação é ANA10",
                text(R.id.tv_meu_perfil_quantidade_cupons_codigo_msg));
        // DecimalFormat uses the default locale's separators, so the expected text matches however
        // the test JVM formats 50, as 50,00 or 50.00.
        assertEquals("Saque mínimo: R$ " + new DecimalFormat("#,##0.00").format(50), text(R.id.tv_limit_cashback));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_meu_perfil_indique_e_ganhe).getVisibility());
    }

    @Test
    public void fidelityTurnedOffOnTheServerHidesTheReferralEntries() {
        // Signs in by hand instead of opening the profile, so the flag can be switched off after
        // start-up but before the profile opens.
        signIn("u1", "token-ana");
        startApp();
        restaurant().addProperty("fidelidade_enabled", false);
        click(R.id.iv_places_eu);
        // Waits for the prelogin answer fetched when the profile opens, which hides the entries.
        waitUntil(() -> activity.findViewById(R.id.ll_meu_perfil_indique_e_ganhe).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_meu_perfil_como_funciona).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_meu_perfil_minhas_indicacoes).getVisibility());
        // INVISIBLE rather than GONE, so the container keeps its space in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.container_indique_e_ganhe_info).getVisibility());
        // The fetched flag also replaces the one the app holds globally.
        assertFalse(SocialPlaceApp.getGlobalContext().getPreLogin().getRestaurant_data().isFidelidade_enabled());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        openProfile("u1", "token-ana");
        // Each entry pairs a clickable view with the fragment it must open. The header and the
        // info container both lead to the credits screen, and the coupons entry leads to the list
        // of places.
        Object[][] entries = {
                {R.id.ll_meu_perfil_meu_perfil, FragmentMeuPerfilDetalhes.class},
                {R.id.ll_meu_perfil_minhas_indicacoes, FragmentMeuPerfilMinhasIndicacoes.class},
                {R.id.ll_meu_perfil_como_funciona, FragmentMeuPerfilIndiqueEGanhe.class},
                {R.id.ll_meu_perfil_meus_pedidos, FragmentMeusDeliverys.class},
                {R.id.ll_meu_perfil_chat, FragmentMeusChats.class},
                {R.id.ll_meu_perfil_cabecalho, FragmentMeuPerfilMinhasIndicacoes.class},
                {R.id.container_indique_e_ganhe_info, FragmentMeuPerfilMinhasIndicacoes.class},
                {R.id.ll_meu_perfil_usar_cupons, FragmentListOfPlaces.class},
        };
        assertEachOpens(FragmentMeuPerfil.class, entries);
        // Addresses open in a separate activity rather than a fragment, so the started intent is
        // checked instead.
        click(R.id.ll_meu_perfil_enderecos);
        Intent enderecos = nextStarted();
        assertEquals(ActivityMeusEnderecos.class.getName(), enderecos.getComponent().getClassName());
        // The extra defaults to 0 in this read, so getting 2 proves the profile set it.
        assertEquals(2, enderecos.getIntExtra("request_from", 0));

        // Back from the profile returns to the menu screen.
        click(R.id.ib_voltar);
        assertTrue(current() instanceof FragmentPlaceCardapio);
    }

    @Test
    public void answersArrivingAfterTheProfileClosedAreStoredAndSkipTheScreen() {
        signIn("u1", "token-ana");
        startApp();
        // Raised after start-up, so seeing 60 later proves that a fresh prelogin request ran when
        // the profile opened.
        restaurant().addProperty("cashback_min_saque", 60);
        // Clicks are performed directly and the transactions executed at once, so the profile
        // opens and closes before the server can answer.
        activity.findViewById(R.id.iv_places_eu).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.findViewById(R.id.ib_voltar).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(current() instanceof FragmentPlaceCardapio);
        // Both answers still land in the global context while the menu screen stays in front.
        waitUntil(() -> SocialPlaceApp.getGlobalContext().getPreLogin().getRestaurant_data().getCashback_min_saque() == 60
                && SocialPlaceApp.getGlobalContext().getUser_2().getUsername() != null);
    }

    @Test
    public void shareSendsTheReferralLink() {
        openProfile("u1", "token-ana");
        click(R.id.ll_meu_perfil_indique_e_ganhe);
        // The share goes through a chooser, so the actual send intent is its EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text is the share link, ending in the user's referral code.
        assertEquals("https://app-backend.example/convite/ANA10", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutCreditsOrLinkCouponsSayNoBalanceAndShareSendsNothing() {
        // This user has no credits and no referral link in the data.
        openProfile("u2", "token-bia");
        click(R.id.ll_meu_perfil_indique_e_ganhe);
        // With no link, tapping share starts no intent at all.
        assertNull(nextStarted());
        click(R.id.ll_meu_perfil_usar_cupons);
        assertEquals("Sem saldo", dialog().getTitleView().getText().toString());
        // A dialog appears in place of the places list, and the profile stays current.
        assertTrue(current() instanceof FragmentMeuPerfil);
    }

    @Test
    public void contactByWhatsappOrEmail() {
        openProfile("u1", "token-ana");
        click(R.id.bt_fragment_configurations_fale_conosco);
        // The contact dialog's positive button opens the support chat link as an ACTION_VIEW
        // intent.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent whatsapp = nextStarted();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertEquals("https://wa.me/5511988887777", whatsapp.getDataString());

        // Opened again for the second choice.
        click(R.id.bt_fragment_configurations_fale_conosco);
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        // E-mail also goes through a chooser. The wrapped intent is ACTION_SENDTO, with a mailto
        // address and a subject naming the user.
        Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:contato@app-backend.example", email.getDataString());
        assertEquals("Mensagem Android - Ana Souza", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void whatsappWithoutASupportLinkStartsNothing() {
        openProfile("u2", "token-bia");
        // Makes Robolectric throw ActivityNotFoundException for an intent that no activity
        // resolves, so an attempt to open an empty link cannot pass unnoticed.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.bt_fragment_configurations_fale_conosco);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertNull(nextStarted());
        // The dialog still closes even though nothing was started.
        assertFalse(dialog().isShowing());
    }

    /**
     * Shared sign-out path. A cart with two orders is saved first, so the test can show that
     * sign-out removes it; with serverAnswers false, the backend is stopped so the logout request
     * fails.
     */
    private void logOut(boolean serverAnswers) {
        SharedPreferences preferences = SocialPlaceApp.getGlobalContext().getSharedPreferences("socialplace", 0);
        // commit() writes synchronously, so the cart is stored before the app reads preferences.
        preferences.edit().putString("delivery", "{\"listOrder\":[{},{}]}").commit();
        openProfile("u1", "token-ana");
        if (!serverAnswers) {
            backend.stop();
            backend = null;
        }
        click(R.id.bt_fragment_configurations_sair);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Sign-out ends on the places list whether or not the server answered.
        waitUntil(() -> current() instanceof FragmentListOfPlaces);
        assertFalse(SocialPlaceApp.getGlobalContext().isUserLoggedIn());
        assertNull(SocialPlaceApp.getGlobalContext().getDeliveryUser());
        // Both the cart and the saved user are removed from preferences.
        assertFalse(preferences.contains("delivery"));
        assertFalse(preferences.contains("user"));
        // Going back from there must reach the menu screen.
        back(FragmentPlaceCardapio.class);
    }

    @Test
    public void logoutEmptiesTheCartAndEndsTheSession() {
        logOut(true);
    }

    @Test
    public void logoutHappensOnTheDeviceWhenTheServerFails() {
        // The same checks with the server stopped: sign-out must still finish on the device.
        logOut(false);
    }
}
