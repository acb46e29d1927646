// Stand-in for the social sign-in service, which is not rebuilt here.
package br.com.vallavel.socialplace.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * It says so on screen and returns no result.
 */
public class ActivitySocialLogin extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Entrar");
        TextView message = new TextView(this);
        message.setText("O login social não está disponível nesta versão.");
        setContentView(message);
    }
}
