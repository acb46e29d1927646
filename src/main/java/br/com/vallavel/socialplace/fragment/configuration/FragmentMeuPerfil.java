/*
 * Builds the signed-in user's profile and settings screen. It shows the user's name, photo,
 * blurred header image, cashback balance and coupon text, plus buttons that open other fragments,
 * activities or contact dialogs. onCreateView finds the views and starts a pre-login refresh that
 * can hide the referral ("indique e ganhe") entries. Every onResume re-attaches the click
 * listeners, fills the screen from the cached user and then fetches a fresh user to fill it again.
 * Logout asks for confirmation, calls the logout web service, and always empties the delivery cart
 * and clears the local session, whatever the server answers.
 */
package br.com.vallavel.socialplace.fragment.configuration;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.vallavel.socialplace.R;
import br.com.vallavel.socialplace.activity.ActivityMeusEnderecos;
import br.com.vallavel.socialplace.app.HelpfullTools;
import br.com.vallavel.socialplace.app.SocialPlaceApp;
import br.com.vallavel.socialplace.fragment.FragmentBase;
import br.com.vallavel.socialplace.fragment.chat.FragmentMeusChats;
import br.com.vallavel.socialplace.fragment.mapa.place.FragmentListOfPlaces;
import br.com.vallavel.socialplace.models.user.CreditosPromocaoIG;
import br.com.vallavel.socialplace.models.user.PreLogin;
import br.com.vallavel.socialplace.models.user.User;
import br.com.vallavel.socialplace.services.api.UserService;
import br.com.vallavel.socialplace.services.api.WebServiceInterface;
import br.com.vallavel.socialplace.services.model.PlaceModel;
import br.com.vallavel.socialplace.services.model.TableOrderedModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

/**
 * Reads and writes app-wide state through SocialPlaceApp.getGlobalContext(), namely the cached
 * PreLogin, the user and the delivery cart. It asks the host to change screens through
 * fragmentCallback, which is inherited from FragmentBase.
 */
public class FragmentMeuPerfil extends FragmentBase {

    private TextView tvSpVersionName;
    private TextView tvNomeUsuario;
    private ImageView ivFotoUsuario;
    private ImageView ivFotoCapa;
    private View btMeuPerfil;
    private View btEnderecos;
    private View btFaleConosco;
    private View btSair;
    private View btIndiqueEGanhe;
    private View btUsarCupons;
    public View btMinhasIndicacoes;
    private View btComoFunciona;
    private View btChat;
    private View btMeusPedidos;

    private TextView tvSaldo;
    private TextView tvMensagemSaldo;
    private View llCabecalho;
    private TextView tvMensagemCashback;
    private View ibVoltar;
    private View containerIndiqueEGanheInfo;
    private Bitmap bitmap;
    private FirebaseStorage storage;
    private StorageReference storageReference;
    private Uri uri;
    private String uploadURL = "http://203.0.113.212/teste_upload/uploadinfo.php";
    /**
     * Factory that marks the fragment to be shown without the action bar; setUpActionBar below is
     * left empty to match.
     */
    public static FragmentMeuPerfil newInstance() {
        FragmentMeuPerfil fragmentMeuPerfil = new FragmentMeuPerfil();
        fragmentMeuPerfil.showActionBar = false;
        return fragmentMeuPerfil;

    }

    private CoordinatorLayout fragment_place_cardapio_coordinator_layout;
    /**
     * Inflates the layout and wires every view reference, so the fields used by onResume are set
     * before it runs.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View viewRoot = inflater.inflate(R.layout.fragment_meu_perfil, container, false);
        initViews(viewRoot);
        return viewRoot;
    }

    /**
     * Looks up every view first, because both the cached and the refreshed pre-login branches
     * below touch them. It then sets up the referral section twice: once right away from cached
     * data, then again when the server answers.
     */
    private void initViews(View viewRoot) {
        tvSpVersionName = viewRoot.findViewById(R.id.txt_sp_version_name);
        tvNomeUsuario = viewRoot.findViewById(R.id.tv_meu_perfil_nome_usuario);
        ivFotoUsuario = viewRoot.findViewById(R.id.iv_meu_perfil_foto);
        ivFotoCapa = viewRoot.findViewById(R.id.iv_meu_perfil_foto_capa);
        btMeuPerfil = viewRoot.findViewById(R.id.ll_meu_perfil_meu_perfil);
        btEnderecos = viewRoot.findViewById(R.id.ll_meu_perfil_enderecos);
        btIndiqueEGanhe = viewRoot.findViewById(R.id.ll_meu_perfil_indique_e_ganhe);
        btFaleConosco = viewRoot.findViewById(R.id.bt_fragment_configurations_fale_conosco);
        btSair = viewRoot.findViewById(R.id.bt_fragment_configurations_sair);
        btUsarCupons = viewRoot.findViewById(R.id.ll_meu_perfil_usar_cupons);
        btMinhasIndicacoes = viewRoot.findViewById(R.id.ll_meu_perfil_minhas_indicacoes);
        btComoFunciona = viewRoot.findViewById(R.id.ll_meu_perfil_como_funciona);
        btMeusPedidos = viewRoot.findViewById(R.id.ll_meu_perfil_meus_pedidos);
        btChat = viewRoot.findViewById(R.id.ll_meu_perfil_chat);
        tvSaldo = viewRoot.findViewById(R.id.tv_meu_perfil_saldo);
        tvMensagemSaldo = viewRoot.findViewById(R.id.tv_meu_perfil_quantidade_cupons_codigo_msg);
        tvMensagemCashback = viewRoot.findViewById(R.id.tv_limit_cashback);
        llCabecalho = viewRoot.findViewById(R.id.ll_meu_perfil_cabecalho);
        ibVoltar = viewRoot.findViewById(R.id.ib_voltar);
        containerIndiqueEGanheInfo = viewRoot.findViewById(R.id.container_indique_e_ganhe_info);

        // Uses the PreLogin cached in the app context; this line assumes both it and its
        // restaurant data are already present.
        PlaceModel placeModel = SocialPlaceApp.getGlobalContext().getPreLogin().getRestaurant_data();
        // When the restaurant has the loyalty program off, the three referral buttons are removed
        // from the layout. The info container is only made invisible, so it still takes its space.
        if (!placeModel.isFidelidade_enabled()) {
            btIndiqueEGanhe.setVisibility(View.GONE);
            btComoFunciona.setVisibility(View.GONE);
            btMinhasIndicacoes.setVisibility(View.GONE);
            containerIndiqueEGanheInfo.setVisibility(View.INVISIBLE);
        } else {
            // The pattern adds grouping and exactly two decimals, using the separators of the
            // default locale; for example, 1234.5 becomes "1,234.50" under an English locale, and
            // 0.5 becomes "0.50".
            DecimalFormat df = new DecimalFormat("#,##0.00");
            // Formats the restaurant's minimum cashback withdrawal amount; an amount of 50 would
            // read "50.00" under an English locale.
            String amount = df.format(placeModel.getCashback_min_saque());
            // The string resource is a format pattern whose placeholder receives the formatted
            // amount.
            tvMensagemCashback.setText(String.format(getString(R.string.txt_title_limit_cashback), amount));
            containerIndiqueEGanheInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentCallback.requestFragment(new FragmentMeuPerfilMinhasIndicacoes(), null);
                }
            });
        }
        // Fetches a fresh PreLogin from the server asynchronously; the callback may run after the
        // user has left this screen.
        UserService.prelogin(new UserService.OnPreLogin() {
            @Override
            public void onSucess(PreLogin preLogin) {
                // The new PreLogin is saved before the activity check, so the app-wide cache is
                // updated even when this fragment is no longer attached.
                SocialPlaceApp.getGlobalContext().savePreLogin(preLogin);
                // Stops before touching views or calling getString, which needs an attached
                // fragment.
                if (getActivity() == null) return;
                PlaceModel placeModel = preLogin.getRestaurant_data();
                // Repeats the cached-data logic from above, using the fresh restaurant settings.
                if (!placeModel.isFidelidade_enabled()) {
                    btIndiqueEGanhe.setVisibility(View.GONE);
                    btComoFunciona.setVisibility(View.GONE);
                    btMinhasIndicacoes.setVisibility(View.GONE);
                    containerIndiqueEGanheInfo.setVisibility(View.INVISIBLE);
                } else {
                    DecimalFormat df = new DecimalFormat("#,##0.00");
                    String amount = df.format(placeModel.getCashback_min_saque());
                    tvMensagemCashback.setText(String.format(getString(R.string.txt_title_limit_cashback), amount));
                    containerIndiqueEGanheInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragmentCallback.requestFragment(new FragmentMeuPerfilMinhasIndicacoes(), null);
                        }
                    });
                }
            }

            @Override
            public void onError(String msgError) {

            }
        });
    }

    /**
     * Downloads the current user, stores it app-wide, then redraws the screen. This way the
     * balance and photos shown from the cache by onResume are replaced by server values once they
     * arrive. Errors leave the cached data on screen.
     */
    private void reloadCredit(){
        UserService.atualizaUserInfo(myGetActivity(), new UserService.OnGetUser() {
            @Override
            public void onSucess(User user) {
                SocialPlaceApp.getGlobalContext().updateUser(user);
                setData();
            }

            @Override
            public void onError(String msgError) {

            }
        });
    }

    /**
     * Fills the header and balance from the user cached in the app context. It runs twice per
     * resume: once with cached data and once after reloadCredit succeeds.
     */
    private void setData(){

        // The version label is built from a fixed string in the code, not read from the package
        // info.
        String versionName = "8.36";
        tvSpVersionName.setText("v. " + versionName);
        tvNomeUsuario.setText(SocialPlaceApp.getGlobalContext().getUser_2().getUsername());

        // Image loading and resource lookups need the activity, so everything except the name and
        // version text is skipped when the fragment is detached.
        if (getActivity() != null) {
            if(!TextUtils.isEmpty(SocialPlaceApp.getGlobalContext().getUser_2().getPhoto())) {
                try {
                    // A photo value that contains "http" is treated as a full URL. Otherwise it is
                    // treated as a relative path and the fixed backend base address is put in
                    // front of it, so "uploads/a.jpg" becomes that base plus "uploads/a.jpg".
                    String urlPhotoPerfil = SocialPlaceApp.getGlobalContext().getUser_2().getPhoto().contains("http") ? SocialPlaceApp.getGlobalContext().getUser_2().getPhoto() : "https://api.app-backend.example:443/" + SocialPlaceApp.getGlobalContext().getUser_2().getPhoto();
                    // Shows the default no-photo drawable while loading, gives the request low
                    // priority and crops the result to a circle.
                    RequestOptions requestOptions = new RequestOptions().placeholder(ContextCompat.getDrawable(myGetActivity(), R.drawable.semfoto)).priority(Priority.LOW).transform(new CircleCrop());

                    // Glide is bound to the application context, so this load is not cancelled
                    // when the fragment goes away.
                    Glide.with(SocialPlaceApp.getGlobalContext()).load(urlPhotoPerfil).apply(requestOptions).into(ivFotoUsuario);

                } catch (Exception e) {

                }
            }else {
                ivFotoUsuario.setImageResource(R.drawable.semfoto);
            }
            // A non-empty cover URL is used as given, with no base-address prefix, unlike the
            // profile photo.
            if (SocialPlaceApp.getGlobalContext().getUser_2().getCover() != null && !SocialPlaceApp.getGlobalContext().getUser_2().getCover().isEmpty()) {
                try {
                    String urlPhotoCapa = SocialPlaceApp.getGlobalContext().getUser_2().getCover();
                    // Loads the image as a raw Bitmap so Blurry can blur it before it is placed
                    // into the header ImageView.
                    Glide.with(SocialPlaceApp.getGlobalContext()).asBitmap().load(urlPhotoCapa).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The bitmap arrives asynchronously through an application-scoped
                            // Glide request, so the activity is checked again before it is used.
                            // The blur uses radius 2 and a translucent blue tint.
                            if ( getActivity() != null) {
                                Blurry.with(getActivity()).radius(2).color(getActivity().getResources().getColor(R.color.blue_default_transparent)).from(resource).into(ivFotoCapa);
                            }
                        }
                    });
                } catch (Exception e) {

                }
            } else {
                // Without a cover, the blurred profile photo is used as the header background
                if(!TextUtils.isEmpty(SocialPlaceApp.getGlobalContext().getUser_2().getPhoto())) {
                    try {
                        String urlPhotoPerfil = SocialPlaceApp.getGlobalContext().getUser_2().getPhoto().contains("http") ? SocialPlaceApp.getGlobalContext().getUser_2().getPhoto() : "https://api.app-backend.example:443/" + SocialPlaceApp.getGlobalContext().getUser_2().getPhoto();
                        Glide.with(SocialPlaceApp.getGlobalContext()).asBitmap().load(urlPhotoPerfil).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if ( getActivity() != null) {
                                    Blurry.with(getActivity()).radius(2).color(getActivity().getResources().getColor(R.color.blue_default_transparent)).from(resource).into(ivFotoCapa);
                                }
                            }
                        });
                    } catch (Exception e) {

                    }
                }else {
                    // Without a cover or a photo, the header falls back to the solid default blue.
                    ivFotoCapa.setBackgroundColor(getActivity().getResources().getColor(R.color.blue_default));
                }
            }
            // The balance block is left untouched when the user has no credit object, so views
            // keep their layout defaults or the values from an earlier pass.
            CreditosPromocaoIG user_credit = SocialPlaceApp.getGlobalContext().getUser_2().getUser_credit();
            if (user_credit != null) {
                double total_cash = user_credit.getTotal_cash();
                // The balance is always shown as a positive number; a total of -12.5 is displayed
                // as the currency-formatted 12.5.
                total_cash = Math.abs(total_cash);
                tvSaldo.setText(HelpfullTools.getFormatedStringToCurrencyStandard(total_cash));
                // The coupon code is inserted into an HTML string resource and rendered with its
                // markup; a null coupon becomes an empty string.
                tvMensagemSaldo.setText(Html.fromHtml(getActivity().getResources().getString(R.string.indique_e_ganhe_voce_possui_e_codigo_info_cashback, (user_credit.getCupom() == null ? "" : user_credit.getCupom()))));
            }
        }

        ivFotoUsuario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Called on every onResume. setOnClickListener replaces any earlier listener, so calling it
     * again does not stack duplicate handlers.
     */
    private void initListeners() {
        btMeuPerfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentCallback.requestFragment(new FragmentMeuPerfilDetalhes(), null);
            }
        });

        btEnderecos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the address list activity with a "request_from" extra so that screen can
                // tell where it was opened from.
                Intent intent = new Intent(myGetActivity(), ActivityMeusEnderecos.class);
                intent.putExtra("request_from", 2);
                startActivity(intent);
            }
        });

        btIndiqueEGanhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the user's referral link through the app's share helper; nothing happens
                // when the link is null or empty.
                String urlShare = SocialPlaceApp.getGlobalContext().getUser_2().getShare_cupom();
                if(urlShare != null && !urlShare.isEmpty()){
                    SocialPlaceApp.getGlobalContext().shareTextUrl(myGetActivity(), "SocialPlace", urlShare);
                }
            }
        });

        btFaleConosco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The contact dialog offers three choices: WhatsApp, cancel and e-mail.
                // autoDismiss is false, so each button callback must close the dialog itself.
                new MaterialDialog.Builder(getActivity())
                        .title("Como você deseja entrar em contato?")
                        .positiveText("Whatsapp")
                        .neutralText("Cancelar")
                        .negativeText("E-mail")
                        .autoDismiss(false)
                        .canceledOnTouchOutside(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();

                                // getWhatsappUrl may return an empty string when no support link
                                // is configured anywhere; then the click does nothing.
                                String urlSupport = getWhatsappUrl();
                                if (TextUtils.isEmpty(urlSupport)) return;
                                // Opens the support link with ACTION_VIEW. No
                                // ActivityNotFoundException is caught here, unlike in the e-mail
                                // branch.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlSupport));
                                startActivity(intent);
                            }
                        })
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();

                                // ACTION_SENDTO with a mailto URI limits the chooser to e-mail
                                // apps. The address comes from getSupportEmail, and the subject
                                // includes the username.
                                Intent Email = new Intent(Intent.ACTION_SENDTO);
                                Email.setType("text/plain");
                                Email.setData(Uri.parse("mailto:" + getSupportEmail()));
                                Email.putExtra(Intent.EXTRA_SUBJECT, "Mensagem Android - " + SocialPlaceApp.getGlobalContext().getUser_2().getUsername());
                                Email.putExtra(Intent.EXTRA_TEXT, "");
                                // When no app can handle the intent, the user is told to install
                                // an e-mail client instead of the app crashing.
                                try {
                                    startActivity(Intent.createChooser(Email, "Enviar email"));
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(myGetActivity(), "Por favor, instale um cliente de email.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .show();
            }
        });

        btSair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSair();
            }
        });

        btUsarCupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the places list only when the user has a non-empty credits list. A missing
                // credit object, a null list or an empty list all lead to the no-balance dialog
                // instead.
                if (SocialPlaceApp.getGlobalContext().getUser_2().getUser_credit() != null
                        && SocialPlaceApp.getGlobalContext().getUser_2().getUser_credit().getCredits() != null
                        && !SocialPlaceApp.getGlobalContext().getUser_2().getUser_credit().getCredits().isEmpty()) {
                    fragmentCallback.requestFragment(FragmentListOfPlaces.newInstance(), null);
                } else {
                    new MaterialDialog.Builder(myGetActivity())
                            .title(getActivity().getResources().getString(R.string.indique_e_ganhe_sem_saldo_titulo))
                            .content(getActivity().getResources().getString(R.string.indique_e_ganhe_sem_saldo_msg))
                            .positiveText("OK")
                            .autoDismiss(true)
                            .show();
                }
            }
        });

        btMinhasIndicacoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentCallback.requestFragment(new FragmentMeuPerfilMinhasIndicacoes(), null);
            }
        });

        btComoFunciona.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentCallback.requestFragment(new FragmentMeuPerfilIndiqueEGanhe(), null);
            }
        });

        // The header opens the referrals screen only in the default app build; otherwise the
        // header has no click handler.
        if (SocialPlaceApp.getGlobalContext().isDefaultApp()) {
            llCabecalho.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragmentCallback.requestFragment(new FragmentMeuPerfilMinhasIndicacoes(), null);
                }
            });
        }

        btChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentCallback.requestFragment(new FragmentMeusChats(), null);
            }
        });

        btMeusPedidos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentCallback.requestFragment(FragmentMeusDeliverys.newInstance(), null);
            }
        });

        ibVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the host, through requestSuicide, to remove this fragment.
                fragmentCallback.requestSuicide();
            }
        });
    }

    /**
     * A non-default app uses the restaurant's own support e-mail when the cached PreLogin provides
     * a non-empty one. In every other case, including the default app, it falls back to the e-mail
     * string resource.
     */
    private String getSupportEmail(){
        PreLogin preLogin = SocialPlaceApp.getGlobalContext().getPreLogin();
        if(!SocialPlaceApp.getGlobalContext().isDefaultApp() && preLogin != null && preLogin.getRestaurant_data() != null && !TextUtils.isEmpty(preLogin.getRestaurant_data().getSupport_email())){
            return preLogin.getRestaurant_data().getSupport_email();
        }
        return getActivity().getResources().getString(R.string.emailcontato);
    }

    /**
     * Checks the sources in order: the PreLogin support link (only in a non-default app), then the
     * user's support link. If both are empty, it returns an empty string, which the WhatsApp
     * button treats as "do nothing".
     */
    private String getWhatsappUrl(){
        PreLogin preLogin = SocialPlaceApp.getGlobalContext().getPreLogin();
        if(!SocialPlaceApp.getGlobalContext().isDefaultApp() && preLogin != null && !TextUtils.isEmpty(preLogin.getSupport_link())){
            return preLogin.getSupport_link();
        } else if(!TextUtils.isEmpty(SocialPlaceApp.getGlobalContext().getUser_2().getSupport_link())){
            return SocialPlaceApp.getGlobalContext().getUser_2().getSupport_link();
        }
        return "";
    }

    /**
     * Listeners come first so buttons work at once. Cached data is drawn next so the screen is
     * filled without waiting. The network refresh starts last and redraws the screen when it
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        initListeners();
        setData();
        reloadCredit();
    }

    /**
     * Asks for confirmation, then shows a progress dialog while the logout request runs.
     */
    private void clickSair() {
        new MaterialDialog.Builder(myGetActivity())
                .backgroundColor(getResources().getColor(R.color.white))
                .content("Deseja sair do aplicativo?")
                .positiveText("Sim")
                .negativeText("Não")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        showProgressDialog(true, "Efetuando logout...");
                        // The error and success callbacks do the same local cleanup, so the user
                        // is logged out on this device even when the server call fails.
                        WebServiceInterface.deleteLogout(myGetActivity(), new WebServiceInterface.OnDeleteLogout() {
                            @Override
                            public void onError(String msgError) {
                                // The progress dialog is closed before the cleanup and navigation.
                                showProgressDialog(false, null);
                                // Empty the delivery cart item by item before logging out
                                if (SocialPlaceApp.getGlobalContext().getDeliveryUser() != null && SocialPlaceApp.getGlobalContext().getDeliveryUser().getListOrder() != null) {
                                    // Removes the cart's first item again and again until the
                                    // order list is null or empty. Each removal goes through
                                    // removeOrUpdateComboItem rather than clearing the list
                                    // directly.
                                    boolean puxadorContinuarLaco = true;
                                    while (puxadorContinuarLaco) {
                                        SocialPlaceApp.getGlobalContext().getDeliveryUser().removeOrUpdateComboItem(0);
                                        List<TableOrderedModel> list = SocialPlaceApp.getGlobalContext().getDeliveryUser().getListOrder();
                                        if (list == null || list.size() == 0)
                                            puxadorContinuarLaco = false;
                                    }
                                    // Saves the now-empty cart before cleanDelivery and doLogout
                                    // clear the delivery and session state.
                                    SocialPlaceApp.getGlobalContext().saveDelivery();
                                }
                                SocialPlaceApp.getGlobalContext().cleanDelivery();
                                SocialPlaceApp.getGlobalContext().doLogout();
                                // After logout the host is sent to the places list.
                                fragmentCallback.requestFragment(FragmentListOfPlaces.newInstance(), null);
                            }

                            @Override
                            public void onSuccess(JsonObject jsonObject) {
                                // Same cleanup as the error path: empty and save the cart, clear
                                // delivery and session data, then go to the places list.
                                showProgressDialog(false, null);
                                // Empty the delivery cart item by item before logging out
                                if (SocialPlaceApp.getGlobalContext().getDeliveryUser() != null && SocialPlaceApp.getGlobalContext().getDeliveryUser().getListOrder() != null) {
                                    boolean puxadorContinuarLaco = true;
                                    while (puxadorContinuarLaco) {
                                        SocialPlaceApp.getGlobalContext().getDeliveryUser().removeOrUpdateComboItem(0);
                                        List<TableOrderedModel> list = SocialPlaceApp.getGlobalContext().getDeliveryUser().getListOrder();
                                        if (list == null || list.size() == 0)
                                            puxadorContinuarLaco = false;
                                    }
                                    SocialPlaceApp.getGlobalContext().saveDelivery();
                                }
                                SocialPlaceApp.getGlobalContext().cleanDelivery();
                                SocialPlaceApp.getGlobalContext().doLogout();
                                fragmentCallback.requestFragment(FragmentListOfPlaces.newInstance(), null);
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Left empty because newInstance turns the action bar off for this screen.
     */
    @Override
    public void setUpActionBar() {
    }
}
