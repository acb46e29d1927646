/*
 * Wraps the user endpoints of UserServiceRetrofit. Each method builds its call through
 * RetrofitClient and sends it with RetrofitClient.enqueue. It then converts the JSON answer with
 * Gson into a PreLogin or a User for the caller's callback, while errors pass on as message text.
 */
package br.com.vallavel.socialplace.services.api;

import android.content.Context;

import br.com.vallavel.socialplace.app.SocialPlaceApp;
import br.com.vallavel.socialplace.models.user.PreLogin;
import br.com.vallavel.socialplace.models.user.User;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class UserService {

    private static final Gson gson = new Gson();

    public interface OnPreLogin {
        void onSucess(PreLogin preLogin);

        void onError(String msgError);
    }

    public interface OnGetUser {
        void onSucess(User user);

        void onError(String msgError);
    }

    public static void prelogin(final OnPreLogin callback) {
        RetrofitClient.enqueue(RetrofitClient.create(UserServiceRetrofit.class).preloginPrime(new JsonObject()),
                new RetrofitClient.Answer() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        // The PreLogin is read from the answer's top-level JSON; fields absent
                        // there stay null.
                        callback.onSucess(gson.fromJson(jsonObject, PreLogin.class));
                    }

                    @Override
                    public void onError(String msgError) {
                        callback.onError(msgError);
                    }
                });
    }

    /**
     * Reads the signed-in user anew from the backend with the user's id and token.
     */
    public static void atualizaUserInfo(Context context, final OnGetUser callback) {
        // Requires a stored user: with nobody signed in, getUser_2 returns null and the next line
        // throws NullPointerException before any request is sent.
        User user = SocialPlaceApp.getGlobalContext().getUser_2();
        RetrofitClient.enqueue(RetrofitClient.create(UserServiceRetrofit.class).atualizaUserInfo(user.get_id(), user.getToken()),
                new RetrofitClient.Answer() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        // The fresh User is only handed to the callback; storing it with
                        // updateUser is up to the caller.
                        callback.onSucess(gson.fromJson(jsonObject, User.class));
                    }

                    @Override
                    public void onError(String msgError) {
                        callback.onError(msgError);
                    }
                });
    }
}
