/*
 * Sends the logout request as a DELETE to api/logout, with the signed-in user's token in the
 * x-auth-token header. The answer reaches the caller's OnDeleteLogout through
 * RetrofitClient.enqueue.
 */
package br.com.vallavel.socialplace.services.api;

import android.content.Context;

import br.com.vallavel.socialplace.app.SocialPlaceApp;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Header;

public class WebServiceInterface {

    public interface OnDeleteLogout extends RetrofitClient.Answer {
    }

    interface LogoutRetrofit {
        @DELETE("api/logout")
        Call<JsonObject> deleteLogout(@Header("x-auth-token") String token);
    }

    /**
     * Asks the backend to end the session of the signed-in user's token.
     */
    public static void deleteLogout(Context context, OnDeleteLogout callback) {
        // Needs a signed-in user, and the stored session is not cleared here.
        String token = SocialPlaceApp.getGlobalContext().getUser_2().getToken();
        RetrofitClient.enqueue(RetrofitClient.create(LogoutRetrofit.class).deleteLogout(token), callback);
    }
}
