/*
 * Robolectric tests for the credits screen. Each test edits the freshly loaded backend data, and
 * then open() starts the backend with it, signs a user in, starts the app and pushes the screen.
 * The screen fetches the user itself, so what it shows follows that data: the name, the balance,
 * one row per credit with a status label and an optional expiry line, the empty-list text, or an
 * error dialog when the token is refused. row() reads one row at a time by binding it into a
 * single reused view holder.
 */
package br.com.vallavel.socialplace;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.vallavel.socialplace.fragment.configuration.FragmentMeuPerfilMinhasIndicacoes;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class FragmentMeuPerfilMinhasIndicacoesTest extends AppTestSupport {

    private JsonObject data;
    /**
     * Created on the first row() call and reused after that. JUnit builds a new test instance for
     * each test, so every test starts with null here.
     */
    private RecyclerView.ViewHolder holder;

    @Before
    public void setUp() throws Exception {
        // Read from the file again before each test, so edits made by one test never reach the
        // next.
        data = BackendStandIn.loadData();
    }

    /** Signed in without cached credits, so the screen fetches the user itself. */
    private void open(String id, String token) throws Exception {
        // Tests make their edits to data before calling open(), so the backend serves their
        // changes.
        startBackend(data);
        signIn(id, token);
        startApp();
        activity.requestFragment(new FragmentMeuPerfilMinhasIndicacoes(), null);
        idle();
    }

    /** Each row as "name|status|expiry line", the expiry line empty when hidden, in one recycled cell. */
    private String row(int position) {
        RecyclerView list = activity.findViewById(R.id.rv_minhas_indicacoes);
        if (holder == null)
            holder = list.getAdapter().createViewHolder(list, 0);
        // Binding overwrites the previous row's text and visibility, which is why each row is
        // turned into a string before the next call.
        list.getAdapter().bindViewHolder(holder, position);
        TextView date = holder.itemView.findViewById(R.id.tv_minhas_indicacoes_incicacao_data);
        return ((TextView) holder.itemView.findViewById(R.id.tv_minhas_indicacoes_incicacao_nome)).getText() + "|"
                + ((TextView) holder.itemView.findViewById(R.id.tv_minhas_indicacoes_incicacao_status)).getText() + "|"
                + (date.getVisibility() == View.VISIBLE ? date.getText() : "");
    }

    @Test
    public void fetchesTheUserAndListsEachCreditByItsStatus() throws Exception {
        // A credit with only an operation, and no name or expiry. It is appended to the first
        // user's credits, so it becomes the last row.
        JsonObject nameless = new JsonObject();
        nameless.addProperty("operation", "CREDIT");
        data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("user_credit").getAsJsonArray("credits").add(nameless);
        open("u1", "token-ana");
        // Waits until the fetched user has filled the list before reading any views.
        waitUntil(() -> activity.findViewById(R.id.rv_minhas_indicacoes).getVisibility() == View.VISIBLE);
        assertEquals("Ana Souza", text(R.id.tv_minhas_indicacoes_nome));
        assertEquals("R$ 12,50", text(R.id.tv_minhas_indicacoes_valor));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_minhas_indicacoes_nenhuma_indicacao).getVisibility());
        // Rows keep the order of the credits in the data. Credit and expired rows carry an expiry
        // line; debit and cancelled rows show none.
        assertEquals("Bruno|Crédito|Válido até 31/01/27", row(0));
        assertEquals("Carla|Débito|", row(1));
        assertEquals("Davi|Cancelado|", row(2));
        assertEquals("Elisa|Expirado|Válido até 30/11/26", row(3));
        assertEquals("Fábio|Cancelado|", row(4));
        assertEquals("Gil|Crédito|Válido até 31/12/2026", row(5));
        // The nameless credit still binds, with an empty name and CREDIT shown as its label.
        assertEquals("|Crédito|", row(6));
    }

    @Test
    public void noExpiryLineWhenCreditsDoNotExpire() throws Exception {
        // A zero cashback validity in the restaurant data hides the expiry line, even on a credit
        // row that shows one otherwise.
        data.getAsJsonObject("prelogin").getAsJsonObject("restaurant_data").addProperty("cashback_validate", 0);
        open("u1", "token-ana");
        waitUntil(() -> activity.findViewById(R.id.rv_minhas_indicacoes).getVisibility() == View.VISIBLE);
        assertEquals("Bruno|Crédito|", row(0));
    }

    @Test
    public void withoutCreditsShowsTheEmptyListText() throws Exception {
        open("u2", "token-bia");
        // Waits on the name instead of the list, because with no credits the list stays hidden.
        waitUntil(() -> "Bia Lima".equals(text(R.id.tv_minhas_indicacoes_nome)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_minhas_indicacoes_nenhuma_indicacao).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_minhas_indicacoes).getVisibility());
        assertEquals("R$ 0,00", text(R.id.tv_minhas_indicacoes_valor));
    }

    @Test
    public void aFailedFetchShowsTheErrorDialog() throws Exception {
        // No user in the data holds this token, so the user request is refused with a session
        // message.
        open("u1", "token-expirado");
        // Polls until the latest dialog is a MaterialDialog titled Erro. Its content must then
        // carry the server's refusal message unchanged.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "Erro".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sessão inválida, entre novamente.", dialog.getContentView().getText().toString());
    }
}
