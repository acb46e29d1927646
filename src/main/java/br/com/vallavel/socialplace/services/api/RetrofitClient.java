package br.com.vallavel.socialplace.services.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client of the app. The backend address is the system property
 * socialplace.api.url when it is set, else the production server; the client is built anew when
 * that address changes.
 */
public final class RetrofitClient {

    private static Retrofit retrofit;

    /**
     * A JSON answer of the backend, or the message of why there is none.
     */
    public interface Answer {
        void onSuccess(JsonObject jsonObject);

        void onError(String msgError);
    }

    private RetrofitClient() {
    }

    public static synchronized <T> T create(Class<T> service) {
        String baseUrl = System.getProperty("socialplace.api.url", "https://api.app-backend.example:443/");
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    /**
     * Sends the call and hands on its JSON answer. No answer, an HTTP error or an empty body goes
     * to onError, with the server's "message" where it sent one.
     */
    static void enqueue(Call<JsonObject> call, final Answer answer) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    answer.onSuccess(response.body());
                    return;
                }
                String message = "Erro " + response.code();
                try {
                    JsonObject error = new JsonParser().parse(response.errorBody().string()).getAsJsonObject();
                    if (error.has("message"))
                        message = error.get("message").getAsString();
                } catch (Exception e) {
                    // the error body is not JSON: keep the status line
                }
                answer.onError(message);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                answer.onError("Falha de conexão: " + t.getMessage());
            }
        });
    }
}
