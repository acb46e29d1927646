/*
 * Shows an explanation of the referral and cashback program, with values taken from the pre-login
 * restaurant data in SocialPlaceApp's global context. onCreateView inflates the layout and makes
 * the back key return to the previous screen. It then fills the text in initViews and builds the
 * action bar, which has a back button, a title and a tinted info icon. initViews reads the global
 * restaurant data directly while the view is being built, so that data has to be present before
 * this screen is created.
 */
package br.com.vallavel.socialplace.fragment.configuration;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.vallavel.socialplace.R;
import br.com.vallavel.socialplace.app.SocialPlaceApp;
import br.com.vallavel.socialplace.fragment.FragmentBase;
import br.com.vallavel.socialplace.services.model.PlaceModel;

import java.text.DecimalFormat;

public class FragmentMeuPerfilComoFunciona extends FragmentBase {

    private TextView tvMsg;

    /**
     * The referral screen opens this page through this factory. It takes no arguments because all
     * of the content comes from global state.
     */
    public static FragmentMeuPerfilComoFunciona newInstance() {
        return new FragmentMeuPerfilComoFunciona();
    }

    @Override
    public void setUpActionBar() {
        reloadActionBar();
        // The custom layout is set first, because every later getCustomView().findViewById looks
        // up views inside that layout.
        actionBar.setCustomView(R.layout.actionbar_back_icon_text);
        ((TextView) actionBar.getCustomView().findViewById(R.id.tv_text))
                .setText("Como funciona");
        ImageButton bt = actionBar.getCustomView().findViewById(
                R.id.ib_voltar);
        bt.setOnClickListener(v -> myGetActivity().onBackPressed());
        ImageView iv = actionBar.getCustomView().findViewById(
                R.id.iv_actionbar_icon);
        iv.setImageResource(R.drawable.ic_info_outline_black_24dp);
        iv.setColorFilter(getResources().getColor(R.color.gray_default));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_meu_perfil_como_funciona,
                container, false);
        // The listener reacts only to ACTION_DOWN, so one press of the back key calls
        // onBackPressed once and not again on ACTION_UP. It returns false, so the key event is
        // still reported as not handled.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK: {
                            myGetActivity().onBackPressed();
                        }
                    }
                }

                return false;
            }
        });

        initViews(view);
        setUpActionBar();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews(View view) {
        tvMsg = view.findViewById(R.id.tv_msg_txt);
        PlaceModel placeModel = SocialPlaceApp.getGlobalContext().getPreLogin().getRestaurant_data();

        // Each amount uses the "#,##0.00" pattern, which gives two decimals and digit grouping.
        // For example, 1234.5 becomes "1,234.50" in a locale that uses dot decimals. The
        // percentage also gets a "%" suffix, so 5 becomes "5.00%".
        String percentCashback = new DecimalFormat("#,##0.00").format(placeModel.getCashback_perc()) + "%";
        String valorFidelidade = new DecimalFormat("#,##0.00").format(placeModel.getFidelidade_indicacao_value());
        String valorCashbackString = new DecimalFormat("#,##0.00").format(placeModel.getCashback_min_saque());

        // The wording changes from unlimited to expiring only when cashback_validate is above
        // zero. A value of zero or less keeps "ilimitada".
        String validadeCashback = "ilimitada";

        if(placeModel.getCashback_validate() > 0)
            validadeCashback = "limitada a partir da data de emissão e automaticamente excluídos do seu extrato após expirar sua validade";

        // The string resource takes six arguments in this order: loyalty referral value,
        // restaurant name, cashback percent, the minimum withdrawal twice, and finally the
        // validity text.
        tvMsg.setText(String.format(getString(R.string.meu_perfil_como_funciona_txt),
                valorFidelidade,
                placeModel.getRestaurantname(),
                percentCashback,
                valorCashbackString,
                valorCashbackString, validadeCashback));
    }

}
