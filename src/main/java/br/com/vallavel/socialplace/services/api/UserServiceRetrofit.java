/*
 * Declares, as a Retrofit interface, the HTTP endpoints for user, delivery, chat, address and
 * phone-validation requests. Each method returns a Call that sends nothing until it is executed or
 * enqueued. Relative paths resolve against the base URL of the Retrofit instance that builds the
 * implementation, while methods taking @Url use the address they are given. Every response body is
 * read as a generic JsonObject, so callers pick out the fields themselves. Most calls carry the
 * session token in the x-auth-token header.
 */
package br.com.vallavel.socialplace.services.api;

import br.com.vallavel.socialplace.models.user.UserAddress;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserServiceRetrofit {

    @POST("api/mydelivery")
    Call<JsonObject> getDeliverys(@Body JsonObject myMessage, @Header("x-auth-token") String token);

    @GET("api/readorder")
    Call<JsonObject> verifyStatusDelivery(@Query("order_id") String order_id, @Header("x-auth-token") String token);

    @GET("api/cancelorder")
    Call<JsonObject> cancelarDelivery(@Query("order_id") String order_id, @Header("x-auth-token") String token);

    @POST("api/checkfreedistrict")
    Call<JsonObject> verificaAtendimentoBairro(@Body JsonObject myMessage, @Header("x-auth-token") String token);

    /**
     * Unlike most methods here, the body is a typed model, and the Retrofit converter serializes
     * it instead of receiving a ready JsonObject.
     */
    @POST("api/addeditaddress")
    Call<JsonObject> addEditAddress(@Body UserAddress userAddress, @Header("x-auth-token") String token);

    @GET("api/v2/gettags")
    Call<JsonObject> getTags();

    @GET("api/searchuser")
    Call<JsonObject> findPessoas(@Query("term") String search, @Query("page") String pageNumber, @Header("x-auth-token") String token);

    /**
     * The chat id travels as a query parameter because this DELETE request has no body.
     */
    @DELETE("api/erasemessage")
    Call<JsonObject> excluirMensagensChat(@Query("chat_id") String chatId, @Header("x-auth-token") String token);

    @POST("api/deletechat")
    Call<JsonObject> bloquearChat(@Body JsonObject myMessage, @Header("x-auth-token") String token);

    @POST("api/deletechat2")
    Call<JsonObject> deletarChat(@Body JsonObject myMessage, @Header("x-auth-token") String token);

    @GET
    Call<JsonObject> getCidades(@Url String urlCidade);

    @POST("api/resetpasswordsms")
    Call<JsonObject> esqueciSenhaSms(@Body JsonObject teste);

    @GET
    Call<JsonObject> findEndereco(@Url String cep);

    @POST("api/resentvalidationpin")
    Call<JsonObject> resendSms(@Body JsonObject phoneNumber, @Header("x-auth-token") String token);

    @POST("api/validatephonenumber")
    Call<JsonObject> smsPinValidation(@Body JsonObject phoneNumber, @Header("x-auth-token") String token);

    @POST("api/sendvalidationpin")
    Call<JsonObject> sendSms(@Body JsonObject phoneNumber, @Header("x-auth-token") String token);

    @GET
    Call<JsonObject> getDistricts(@Url String uf);

    @GET("api/readpromoguideconsumed")
    Call<JsonObject> verifyStatusGuide(@Query("promoguideconsumed_id") String order_id, @Header("x-auth-token") String token);

    @POST("api/preloginprime")
    Call<JsonObject> preloginPrime(@Body JsonObject phoneNumber);

    /**
     * The caller supplies the target address, and the name and image values travel as query
     * parameters, not as a body.
     */
    @POST
    Call<JsonObject> updatePhoto(@Url String url, @Query("name") String name, @Query("image") String image);

    /**
     * These paths lie outside the api/ prefix that most methods use, but they are still relative
     * to the same base URL.
     */
    @POST("User/GetUserFindByNome")
    Call<JsonObject> findPessoasNearByName(@Body JsonObject myMessage, @Header("x-auth-token") String token);

    @GET("api/readuserinfo")
    @Headers({"ContentType: application/json"})
    Call<JsonObject> atualizaUserInfo(@Query("user_id") String userId, @Header("x-auth-token") String token);

    @POST("maps/getusersnearall")
    Call<JsonObject> findPessoasNear(@Body JsonObject myMessage);

}
