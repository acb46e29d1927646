/*
 * Shows the referral history screen. It displays the user's name, photo, absolute credit total, a
 * minimum withdrawal message and the list of referral credits, plus buttons to share and to use
 * discounts. onViewCreated uses the cached global user when it already has user_credit. Otherwise
 * updateUser fetches the user through UserService, stores it in the global context and then calls
 * setData. setData reads everything from SocialPlaceApp's global context and shows either the
 * RecyclerView or an empty-state text. The views are bound in initViews during onCreateView,
 * before either path runs.
 */
package br.com.vallavel.socialplace.fragment.configuration;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.vallavel.socialplace.R;
import br.com.vallavel.socialplace.adapter.listadapter.RecyclerAdapterMinhasIndicacoes;
import br.com.vallavel.socialplace.app.HelpfullTools;
import br.com.vallavel.socialplace.app.SocialPlaceApp;
import br.com.vallavel.socialplace.fragment.FragmentBase;
import br.com.vallavel.socialplace.fragment.mapa.place.FragmentListOfPlaces;
import br.com.vallavel.socialplace.models.user.CreditoIG;
import br.com.vallavel.socialplace.models.user.CreditosPromocaoIG;
import br.com.vallavel.socialplace.models.user.User;
import br.com.vallavel.socialplace.services.api.UserService;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;
import java.util.List;

public class FragmentMeuPerfilMinhasIndicacoes extends FragmentBase {

    /**
     * These view fields are bound in initViews. setData, showIndicacoes and showNenhumaIndicacao
     * all rely on them already being set.
     */
    TextView tvName;
    TextView tvValor;
    TextView tvMsg;
    TextView tvMsgCashback;
    ImageView ivPerfilFoto;
    RecyclerView rvMinhasIndicacoes;
    TextView tvNenhumaIndicacao;
    View btnIndiqueMais;
    View btnAproveiteDescontos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meu_perfil_minhas_indicacoes, container, false);
        setUpActionBar();
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cached data is used only when both the user and its user_credit exist. A user
        // without credit data starts a fresh fetch, even if the other fields are present.
        if(SocialPlaceApp.getGlobalContext().getUser_2() != null &&
                SocialPlaceApp.getGlobalContext().getUser_2().getUser_credit() != null){
            setData();
        }else{
            updateUser();
        }
    }

    /**
     * Shows a progress dialog and then fetches the user. On success with a non-null user, it hides
     * the dialog, replaces the global user and fills the screen. A null user in onSucess runs none
     * of these steps.
     */
    public void updateUser(){
        showProgressDialog(true, "Carregando...");
        UserService.atualizaUserInfo(getActivity(), new UserService.OnGetUser() {
            @Override
            public void onSucess(User user) {
                if (user != null){
                    showProgressDialog(false, null);
                    // The global user is updated before setData runs, because setData reads only
                    // from the global context and never from the callback's argument.
                    SocialPlaceApp.getGlobalContext().updateUser(user);
                    setData();
                }
            }

            @Override
            public void onError(String msg) {
                // On error, the dialog is closed and the message is shown. setData is not called,
                // so the views keep their layout defaults.
                showProgressDialog(false, null);
                showDialogErro(msg);
            }
        });
    }

    private void initViews(View view) {
        tvName = view.findViewById(R.id.tv_minhas_indicacoes_nome);
        tvValor = view.findViewById(R.id.tv_minhas_indicacoes_valor);
        tvMsg = view.findViewById(R.id.tv_minhas_indicacoes_msg);
        tvMsgCashback = view.findViewById(R.id.tv_cashback_msg_limit);
        ivPerfilFoto = view.findViewById(R.id.iv_meu_perfil_foto);
        rvMinhasIndicacoes = view.findViewById(R.id.rv_minhas_indicacoes);
        tvNenhumaIndicacao = view.findViewById(R.id.tv_minhas_indicacoes_nenhuma_indicacao);
        btnIndiqueMais = view.findViewById(R.id.btn_indique_mais);
        btnAproveiteDescontos = view.findViewById(R.id.ll_aproveite_seus_descontos_minhas_indicacoes);
    }

    private void setData(){
        //1-Nome da user
        tvName.setText(SocialPlaceApp.getGlobalContext().getUser_2().getUsername());

        String cashbackMin = new DecimalFormat("#,##0.00").format(SocialPlaceApp.getGlobalContext().getPreLogin().
                getRestaurant_data().getCashback_min_saque());
        // The minimum withdrawal uses the same "#,##0.00" pattern as the other screens. For
        // example, 50 gives "50.00" or "50,00" depending on locale.
        tvMsgCashback.setText(String.format(getString(R.string.txt_title_limit_cashback), cashbackMin));

        // tvMsg stays hidden, but both branches below still set its text.
        tvMsg.setVisibility(View.GONE);

        //2- Credito da user
        if(SocialPlaceApp.getGlobalContext().getUser_2().getUser_credit() != null){
            CreditosPromocaoIG creditosPromocaoIG = SocialPlaceApp.getGlobalContext().getUser_2().getUser_credit();
            // The total is shown as an absolute value, so -25.5 and 25.5 display as the same
            // amount.
            double credito = creditosPromocaoIG.getTotal_cash();
            credito = Math.abs(credito);
            tvValor.setText(HelpfullTools.getFormatedStringToCurrencyStandard(credito));
            // The coupon is placed into an HTML string resource. A null coupon is replaced by an
            // empty string, so the text never shows "null".
            tvMsg.setText(Html.fromHtml(getResources().getString(R.string.indique_e_ganhe_voce_possui_e_codigo_info_cashback,
                    creditosPromocaoIG.getCupom() != null ? creditosPromocaoIG.getCupom() : "")));

        }else{
            // Without credit data, the amount shows as zero and the message gets an empty coupon.
            tvValor.setText(HelpfullTools.getFormatedStringToCurrencyStandard(0.0));
            tvMsg.setText(Html.fromHtml(getResources().getString(R.string.indique_e_ganhe_voce_possui_e_codigo_info_cashback, "")));
        }


        //3-Foto
        String urlFoto = SocialPlaceApp.getGlobalContext().getUser_2().getPhoto().contains("http") ?
                SocialPlaceApp.getGlobalContext().getUser_2().getPhoto() :
                "https://api.app-server.example:443/" + SocialPlaceApp.getGlobalContext().getUser_2().getPhoto();

        // The urlFoto above uses the photo value as a full address whenever it contains "http"
        // anywhere. Any other value is treated as a relative path and prefixed with a fixed server
        // base. The placeholder drawable shows while the image loads, and CircleCrop crops the
        // result to a circle.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(ContextCompat.getDrawable( myGetActivity(),
                        R.drawable.semfoto))
                .transform(new CircleCrop());

        // Glide loads the image asynchronously into ivPerfilFoto and is tied to the activity.
        Glide.with(myGetActivity())
                .load(urlFoto)
                .apply(requestOptions)
                .into(ivPerfilFoto);

        //4-Listagem de indicações
        CreditosPromocaoIG creditosPromocaoIG = SocialPlaceApp.getGlobalContext().getUser_2().getUser_credit();
        // A null user_credit, a null credits list and an empty list all lead to the empty-state
        // text. Only a non-empty list builds the adapter.
        if(creditosPromocaoIG != null){
            if(creditosPromocaoIG.getCredits() != null && !creditosPromocaoIG.getCredits().isEmpty()){
                showIndicacoes(creditosPromocaoIG.getCredits());
            }else{
                showNenhumaIndicacao();
            }
        }else{
            showNenhumaIndicacao();
        }

        //5-listener nos botões
        btnIndiqueMais.setOnClickListener(v -> {
            // Sharing does nothing when share_cupom is null or empty. Otherwise the text is passed
            // to shareTextUrl with a fixed title.
            String text = SocialPlaceApp.getGlobalContext().getUser_2().getShare_cupom();
            if (text == null || text.isEmpty()) {
                return;
            }
            SocialPlaceApp.getGlobalContext().shareTextUrl(myGetActivity(), "Localia", text);
        });

        // This uses the same credit check as the referral screen. Only a non-empty credits list
        // opens the places list; otherwise a no-balance dialog appears that closes when tapped.
        btnAproveiteDescontos.setOnClickListener(v -> {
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
    }

    /**
     * Shows the RecyclerView and hides the empty-state text. Each call creates a new adapter and a
     * new LinearLayoutManager, so every setData run replaces whatever list was shown before.
     */
    private void showIndicacoes(List<CreditoIG> creditoIGS){
        tvNenhumaIndicacao.setVisibility(View.GONE);
        rvMinhasIndicacoes.setVisibility(View.VISIBLE);
        //1-Call Adapter
        RecyclerAdapterMinhasIndicacoes adapter = new RecyclerAdapterMinhasIndicacoes(creditoIGS, myGetActivity());
        //2-Call LM
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        rvMinhasIndicacoes.setLayoutManager(lm);
        //3-setAdapter
        rvMinhasIndicacoes.setAdapter(adapter);
    }

    /**
     * Shows the empty-state text and hides the RecyclerView, so earlier items are not left on
     * screen.
     */
    private void showNenhumaIndicacao() {
        tvNenhumaIndicacao.setVisibility(View.VISIBLE);
        rvMinhasIndicacoes.setVisibility(View.GONE);
    }

    /**
     * Sets up the action bar with the custom back-and-title layout. The back button calls the
     * activity's onBackPressed, and the icon shows a people image tinted with a color resource.
     */
    @Override
    public void setUpActionBar() {
        reloadActionBar();
        actionBar.setCustomView(R.layout.actionbar_back_icon_text);
        ((TextView) actionBar.getCustomView().findViewById(R.id.tv_text)).setText(getResources().getString(R.string.minhas_indicacoes));
        actionBar.getCustomView().findViewById(R.id.ib_voltar).setOnClickListener(v-> myGetActivity().onBackPressed());
        ImageView iconActionbar = actionBar.getCustomView().findViewById(R.id.iv_actionbar_icon);
        iconActionbar.setImageResource(R.drawable.ic_people_outline_black_24dp);
        iconActionbar.setColorFilter(getResources().getColor(R.color.meu_perfil_minha_conta));
    }

}
