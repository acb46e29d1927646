/*
 * Shows the referral screen. It displays the user's coupon code and titles built from restaurant
 * data. Its buttons share the coupon, open the referral list, open the how-it-works page, or go to
 * the places list. onCreateView inflates the layout, sets up the action bar and binds the views in
 * initViews. onViewCreated then runs setData, which depends on those fields already being bound.
 * All values are read from SocialPlaceApp's global context (the user and the pre-login data) at
 * the moment setData runs, and nothing reloads them later.
 */
package br.com.vallavel.socialplace.fragment.configuration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.vallavel.socialplace.R;
import br.com.vallavel.socialplace.app.SocialPlaceApp;
import br.com.vallavel.socialplace.fragment.FragmentBase;
import br.com.vallavel.socialplace.fragment.mapa.place.FragmentListOfPlaces;

import com.afollestad.materialdialogs.MaterialDialog;

import java.text.DecimalFormat;

public class FragmentMeuPerfilIndiqueEGanhe extends FragmentBase {

    /**
     * These view references are filled by initViews and read by setData and its click listeners.
     * They stay null until onCreateView has run.
     */
    TextView tvCodigo;
    View btMinhasIndicacoes;
    View btnComoFunciona;
    View btnCompartilhar;
    View llAproveiteDescontos;
    TextView tvTitleCashback;
    TextView tvTitle;

    @Override
    public void setUpActionBar() {
        reloadActionBar();
        actionBar.setCustomView(R.layout.actionbar_back_icon_text);
        ((TextView) actionBar.getCustomView().findViewById(R.id.tv_text))
                .setText(getResources().getString(R.string.indique_e_ganhe_descontos));
        ImageButton bt = actionBar.getCustomView().findViewById(
                R.id.ib_voltar);
        bt.setOnClickListener(v -> myGetActivity().onBackPressed());
        ImageView iv = actionBar.getCustomView().findViewById(
                R.id.iv_actionbar_icon);
        iv.setImageResource(R.drawable.ic_info_outline_black_24dp);
        iv.setColorFilter(getResources().getColor(
                R.color.meu_perfil_saiba_mais));
        // The info icon is set and tinted but then hidden, so the bar shows only the back button
        // and the title.
        iv.setVisibility(View.GONE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meu_perfil_indique_e_ganhe, container, false);
        setUpActionBar();
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setData runs only after onCreateView has returned, so every field bound in initViews is
        // already set.
        setData();
    }

    private void setData() {

        // The coupon is written only when both user_credit and its cupom are non-null. Otherwise
        // tvCodigo keeps the text from the layout.
        if(SocialPlaceApp.getGlobalContext().getUser_2().getUser_credit() != null)
        if(SocialPlaceApp.getGlobalContext().getUser_2().getUser_credit().getCupom() != null)
            tvCodigo.setText(SocialPlaceApp.getGlobalContext().getUser_2().getUser_credit().getCupom());

        // This uses the same "#,##0.00" format as the how-it-works page. For example, 10 shows as
        // "10.00" in a locale that uses dot decimals.
        String valorFidelidade = new DecimalFormat("#,##0.00").format(SocialPlaceApp.getGlobalContext().getPreLogin().
                getRestaurant_data().getFidelidade_indicacao_value());

        // The subtitle resource gets the formatted loyalty value first and the restaurant name
        // second.
        tvTitleCashback.setText(String.format(getString(R.string.indique_e_ganhe_subtitulo), valorFidelidade,
                SocialPlaceApp.getGlobalContext().getPreLogin().getRestaurant_data().getRestaurantname()));

        btMinhasIndicacoes.setOnClickListener(v -> fragmentCallback.requestFragment(
                new FragmentMeuPerfilMinhasIndicacoes(), null));

        // Sharing does nothing when share_cupom is null or empty. Otherwise the text is passed to
        // shareTextUrl with a fixed title.
        btnCompartilhar.setOnClickListener(v -> {

            String text = SocialPlaceApp.getGlobalContext().getUser_2().getShare_cupom();

            if (text == null || text.isEmpty()) {
                return;
            }
            SocialPlaceApp.getGlobalContext().shareTextUrl(myGetActivity(), "Localia", text);
        });

        btnComoFunciona.setOnClickListener(v -> fragmentCallback.requestFragment(
                FragmentMeuPerfilComoFunciona.newInstance(), null));
        // The places list opens only when the credits list is non-empty. A null user_credit, a
        // null list or an empty list all show the no-balance dialog instead.
        llAproveiteDescontos.setOnClickListener(v -> {
            //Validando se a pessoa possui créditos
            if(SocialPlaceApp.getGlobalContext().getUser_2().getUser_credit() != null &&
                    SocialPlaceApp.getGlobalContext().getUser_2().getUser_credit().getCredits() != null &&
                    !SocialPlaceApp.getGlobalContext().getUser_2().getUser_credit().getCredits().isEmpty()){
                //Possui crédito
                //Levando a pessoa para a tela de listagem de lojas onde é possível pedir
                fragmentCallback.requestFragment(FragmentListOfPlaces.newInstance(), null);
            }else{
                //Não possui, retorna dialog avisando a pessoa
                new MaterialDialog.Builder(myGetActivity())
                        .title(getResources().getString(R.string.indique_e_ganhe_sem_saldo_titulo))
                        .content(getResources().getString(R.string.indique_e_ganhe_sem_saldo_msg))
                        .positiveText("OK").autoDismiss(true).show();
            }
        });
        // The title resource takes only the restaurant name.
        tvTitle.setText(String.format(getString(R.string.indique_e_ganhe_titulo),
                SocialPlaceApp.getGlobalContext().getPreLogin().getRestaurant_data().getRestaurantname()));
    }

    private void initViews(View view) {
        tvCodigo = view.findViewById(R.id.tv_meu_perfil_indique_e_ganhe_codigo);
        btMinhasIndicacoes = view.findViewById(R.id.btn_minhas_indicacoes);
        btnCompartilhar = view.findViewById(R.id.btn_compartilhar);
        btnComoFunciona = view.findViewById(R.id.ll_meu_perfil_indique_e_ganhe_como_funciona);
        llAproveiteDescontos = view.findViewById(R.id.ll_aproveite_seus_descontos);
        tvTitleCashback = view.findViewById(R.id.tv_title_cashback);
        tvTitle = view.findViewById(R.id.tv_title_indique);
    }

}
