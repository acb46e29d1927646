/*
 * Calls the app's service methods directly, with no screen, against a backend started from the
 * loaded data. The prelogin and user requests run together. Once both answers arrive, logout ends
 * the session on the backend, and a second user request with the same token is then refused. Each
 * callback stores its result in an AtomicReference that waitUntil polls.
 */
package br.com.vallavel.socialplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.vallavel.socialplace.app.SocialPlaceApp;
import br.com.vallavel.socialplace.models.user.PreLogin;
import br.com.vallavel.socialplace.models.user.User;
import br.com.vallavel.socialplace.services.api.UserService;
import br.com.vallavel.socialplace.services.api.WebServiceInterface;

import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendStandIn;

/** The app's requests reach the backend in their declared form; a refusal reaches onError. */
@RunWith(RobolectricTestRunner.class)
public class UserServiceRetrofitTest extends AppTestSupport {

    /**
     * One callback for both outcomes: success stores the User and failure stores the message
     * String, so the caller tells them apart by type.
     */
    private static UserService.OnGetUser userInto(AtomicReference<Object> answer) {
        return new UserService.OnGetUser() {
            @Override
            public void onSucess(User user) {
                answer.set(user);
            }

            @Override
            public void onError(String msgError) {
                answer.set(msgError);
            }
        };
    }

    @Test
    public void requestsReachTheBackendAndARefusalReachesOnError() throws Exception {
        startBackend(BackendStandIn.loadData());
        signIn("u1", "token-ana");
        SocialPlaceApp app = SocialPlaceApp.getGlobalContext();

        AtomicReference<PreLogin> preLogin = new AtomicReference<>();
        UserService.prelogin(new UserService.OnPreLogin() {
            @Override
            public void onSucess(PreLogin answer) {
                preLogin.set(answer);
            }

            @Override
            public void onError(String msgError) {
                fail(msgError);
            }
        });
        AtomicReference<Object> user = new AtomicReference<>();
        UserService.atualizaUserInfo(app, userInto(user));
        // The two requests were sent without waiting in between, so this waits for both answers in
        // whatever order they come.
        waitUntil(() -> preLogin.get() != null && user.get() != null);
        assertEquals("Cantina da Praça", preLogin.get().getRestaurant_data().getRestaurantname());
        assertEquals("Ana Souza", ((User) user.get()).getUsername());

        AtomicReference<JsonObject> logout = new AtomicReference<>();
        // Ends the signed-in session on the backend; later requests with this token are refused.
        WebServiceInterface.deleteLogout(app, new WebServiceInterface.OnDeleteLogout() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                logout.set(jsonObject);
            }

            @Override
            public void onError(String msgError) {
                fail(msgError);
            }
        });
        // The refused request must start only after logout is acknowledged, or it could still
        // succeed.
        waitUntil(() -> logout.get() != null);

        AtomicReference<Object> refused = new AtomicReference<>();
        UserService.atualizaUserInfo(app, userInto(refused));
        waitUntil(() -> refused.get() != null);
        // The backend's 401 message reaches onError exactly as it was sent.
        assertEquals("Sessão inválida, entre novamente.", refused.get());
    }
}
