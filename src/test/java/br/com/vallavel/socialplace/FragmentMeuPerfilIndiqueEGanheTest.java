/*
 * Robolectric tests of the refer-and-earn profile screen and the how-it-works text, run against
 * BackendStandIn. They check the referral code and the restaurant values shown, that each button
 * opens its screen and comes back, and that sharing sends the invite text. They also check how the
 * cashback_validate value in the restaurant data changes the last sentence of the explanation.
 */
package br.com.vallavel.socialplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import br.com.vallavel.socialplace.fragment.configuration.FragmentMeuPerfilComoFunciona;
import br.com.vallavel.socialplace.fragment.configuration.FragmentMeuPerfilIndiqueEGanhe;
import br.com.vallavel.socialplace.fragment.configuration.FragmentMeuPerfilMinhasIndicacoes;
import br.com.vallavel.socialplace.fragment.mapa.place.FragmentListOfPlaces;

import com.google.gson.JsonObject;

import java.text.DecimalFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendStandIn;

/** Refer and earn, and how it works. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMeuPerfilIndiqueEGanheTest extends AppTestSupport {

    /**
     * Uses the default locale's separators, the way the expected texts are built, so 10 gives
     * "10.00" under an English locale and "10,00" under a Brazilian one.
     */
    private static String money(double value) {
        return new DecimalFormat("#,##0.00").format(value);
    }

    @Test
    public void showsTheCodeAndTheRestaurantsValuesAndOpensItsScreens() throws Exception {
        startBackend(BackendStandIn.loadData());
        openProfile("u1", "token-ana");
        click(R.id.ll_meu_perfil_como_funciona);
        assertEquals("ANA10", text(R.id.tv_meu_perfil_indique_e_ganhe_codigo));
        assertEquals("Indique o Cantina da Praça para seus amigos", text(R.id.tv_title_indique));
        assertEquals("Ganhe R$ " + money(10) + " a cada amigo que fizer o primeiro pedido no Cantina da Praça.",
                text(R.id.tv_title_cashback));

        Object[][] buttons = {
                {R.id.btn_minhas_indicacoes, FragmentMeuPerfilMinhasIndicacoes.class},
                {R.id.ll_meu_perfil_indique_e_ganhe_como_funciona, FragmentMeuPerfilComoFunciona.class},
                {R.id.ll_aproveite_seus_descontos, FragmentListOfPlaces.class},
        };
        // Each button must open its screen, and back must bring FragmentMeuPerfilIndiqueEGanhe to
        // the top again before the next click.
        assertEachOpens(FragmentMeuPerfilIndiqueEGanhe.class, buttons);
        click(R.id.btn_compartilhar);
        // The share goes through a chooser, so the sent text sits in the chooser's EXTRA_INTENT
        // rather than in the started intent itself.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://app-backend.example/convite/ANA10", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private String howItWorks(int validity) throws Exception {
        JsonObject data = BackendStandIn.loadData();
        // The validity is written into the PreLogin data before the server starts, so
        // ActivityMain's fetch carries it to the screen.
        data.getAsJsonObject("prelogin").getAsJsonObject("restaurant_data").addProperty("cashback_validate", validity);
        startBackend(data);
        startApp();
        // Opens the screen directly through the activity's callback, skipping the profile
        // navigation.
        activity.requestFragment(FragmentMeuPerfilComoFunciona.newInstance(), null);
        idle();
        return text(R.id.tv_msg_txt);
    }

    @Test
    public void howItWorksWithUnlimitedValidity() throws Exception {
        assertEquals("Indique amigos e ganhe R$ " + money(10) + " por amigo que comprar no Cantina da Praça. "
                + "A cada compra você recebe " + money(5) + "% de volta em créditos. O saque mínimo é de R$ "
                + money(50) + ": com saldo a partir de R$ " + money(50)
                + " você já pode usar seus créditos. A validade dos créditos é ilimitada.", howItWorks(0));
    }

    @Test
    public void howItWorksWithLimitedValidity() throws Exception {
        // With 30, the text ends in the limited-validity sentence instead of the unlimited one
        // given for 0.
        assertTrue(howItWorks(30).endsWith("A validade dos créditos é limitada a partir da data de emissão e "
                + "automaticamente excluídos do seu extrato após expirar sua validade."));
    }
}
