/*
 * Holds app-wide state for the PreLogin, the signed-in user and the delivery cart. Each is cached
 * in a field and mirrored as Gson JSON under its own key in the private "socialplace"
 * SharedPreferences. A getter fills a null field from preferences on use, and each setter writes
 * both the field and the stored JSON. Other classes reach the instance through getGlobalContext.
 */
package br.com.vallavel.socialplace.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import br.com.vallavel.socialplace.R;
import br.com.vallavel.socialplace.models.user.DeliveryUser;
import br.com.vallavel.socialplace.models.user.PreLogin;
import br.com.vallavel.socialplace.models.user.User;

import com.google.gson.Gson;

/**
 * The Application. It keeps the PreLogin, the signed-in user and the delivery cart in memory and
 * in SharedPreferences as Gson JSON, so that they outlive a restart.
 */
public class SocialPlaceApp extends Application {

    /**
     * Assigned in onCreate, so static access before the Application is created gets null.
     */
    private static SocialPlaceApp globalContext;

    private final Gson gson = new Gson();
    private PreLogin preLogin;
    private User user;
    private DeliveryUser deliveryUser;

    @Override
    public void onCreate() {
        super.onCreate();
        globalContext = this;
    }

    public static SocialPlaceApp getGlobalContext() {
        return globalContext;
    }

    private SharedPreferences preferences() {
        return getSharedPreferences("socialplace", Context.MODE_PRIVATE);
    }

    private <T> T read(String key, Class<T> type) {
        return gson.fromJson(preferences().getString(key, null), type);
    }

    private void write(String key, Object value) {
        // Passing null to putString removes the key, and Gson's fromJson on the missing (null)
        // string returns null, so the matching getter then reports no value.
        preferences().edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    /**
     * A missing value keeps the field null, so each call reads preferences again until something
     * is saved.
     */
    public PreLogin getPreLogin() {
        if (preLogin == null)
            preLogin = read("prelogin", PreLogin.class);
        return preLogin;
    }

    public void savePreLogin(PreLogin preLogin) {
        this.preLogin = preLogin;
        write("prelogin", preLogin);
    }

    public User getUser_2() {
        if (user == null)
            user = read("user", User.class);
        return user;
    }

    public void updateUser(User user) {
        this.user = user;
        write("user", user);
    }

    /**
     * Signed in only means a user object is present in memory or preferences; its token is not
     * checked here.
     */
    public boolean isUserLoggedIn() {
        return getUser_2() != null;
    }

    public void doLogout() {
        updateUser(null);
    }

    public DeliveryUser getDeliveryUser() {
        if (deliveryUser == null)
            deliveryUser = read("delivery", DeliveryUser.class);
        return deliveryUser;
    }

    /**
     * Changes made to the object returned by getDeliveryUser stay in memory until this writes
     * them.
     */
    public void saveDelivery() {
        write("delivery", deliveryUser);
    }

    public void cleanDelivery() {
        deliveryUser = null;
        saveDelivery();
    }

    public void shareTextUrl(Context context, String title, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(share, title));
    }

    /**
     * True for the general app, false in a restaurant's own build.
     */
    public boolean isDefaultApp() {
        return getResources().getBoolean(R.bool.is_default_app);
    }
}
