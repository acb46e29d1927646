/*
 * Starts the app by asking the backend for the PreLogin. On success it stores the PreLogin in
 * SocialPlaceApp and shows FragmentPlaceCardapio with the restaurant data as the root screen; on
 * failure it shows the message in a dialog. It is also the FragmentCallback of every FragmentBase,
 * so screens open each other through requestFragment, which stacks them on the back stack, and
 * close themselves through requestSuicide.
 */
package br.com.vallavel.socialplace.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import br.com.vallavel.socialplace.app.SocialPlaceApp;
import br.com.vallavel.socialplace.fragment.FragmentBase;
import br.com.vallavel.socialplace.fragment.mapa.place.FragmentPlaceCardapio;
import br.com.vallavel.socialplace.models.user.PreLogin;
import br.com.vallavel.socialplace.services.api.UserService;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The launcher. It fetches the PreLogin, opens the restaurant's menu and hosts every screen.
 */
public class ActivityMain extends AppCompatActivity implements FragmentBase.FragmentCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the shown screens by itself, so the PreLogin
        // request and the root replace run only on the first creation.
        if (savedInstanceState != null)
            return;
        UserService.prelogin(new UserService.OnPreLogin() {
            @Override
            public void onSucess(PreLogin preLogin) {
                SocialPlaceApp.getGlobalContext().savePreLogin(preLogin);
                // The answer arrives asynchronously and may come after the activity saved its
                // state, where a plain commit would throw. The root screen is not put on the back
                // stack, so back from it leaves the activity.
                getSupportFragmentManager().beginTransaction()
                        .replace(android.R.id.content, FragmentPlaceCardapio.newInstance(preLogin.getRestaurant_data()))
                        .commitAllowingStateLoss();
            }

            @Override
            public void onError(String msgError) {
                new MaterialDialog.Builder(ActivityMain.this).content(msgError).positiveText("OK").show();
            }
        });
    }

    @Override
    public void requestFragment(Fragment fragment, String tag) {
        // With no user signed in, the screens stacked before (the profile among them) are dropped.
        if (!SocialPlaceApp.getGlobalContext().isUserLoggedIn())
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    @Override
    public void requestSuicide() {
        getSupportFragmentManager().popBackStack();
    }
}
