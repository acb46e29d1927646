/*
 * Shows a place's menu screen whose header switch moves between places and promotions. The factory
 * methods pack placeID and an optional search term into the arguments before the base fragment
 * inflates the view. onCreateView then wires the header widgets. Any change of the switch, or a
 * tap on the promotions label, makes mHandler request the promotions list 500 ms later. The
 * profile button requests the profile fragment for a logged-in user and otherwise starts the login
 * activity.
 */
package br.com.vallavel.socialplace.fragment.mapa.place;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.vallavel.socialplace.R;
import br.com.vallavel.socialplace.activity.ActivitySocialLogin;
import br.com.vallavel.socialplace.app.SocialPlaceApp;
import br.com.vallavel.socialplace.fragment.configuration.FragmentMeuPerfil;
import br.com.vallavel.socialplace.services.model.PlaceModel;
import br.com.vallavel.socialplace.services.model.RecentPlacesModel;

import com.polyak.iconswitch.IconSwitch;

import java.io.Serializable;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * 
 * 
 * Apenas para visualização do CARDAPIO
 * 
 *
 */

public class FragmentPlaceCardapio extends FragmentPlaceCardapioBase {

	IconSwitch iconSwitch;
	TextView tvPlaces;
	TextView tvPromotions;
	ImageView iv_iconOfCenter;
	TextView tv_iconOfCenter;
	PlaceModel place;
	private RecentPlacesModel recentPlace;
	View ibEu;
	ImageView icFavActionBar;

	/**
	 * Arguments are attached only when placeID is non-null, so a null id leaves getArguments()
	 * returning null rather than an empty Bundle. placeID must implement Serializable or the cast
	 * throws ClassCastException.
	 */
	public static FragmentPlaceCardapio newInstance(Object placeID) {
		FragmentPlaceCardapio p = new FragmentPlaceCardapio();
		p.showActionBar = false;
		Bundle args = new Bundle();
		if (placeID != null) {
			args.putSerializable("placeID", (Serializable) placeID);
			p.setArguments(args);
		}
		return p;
	}

	/**
	 * Solicita o menu;
	 */
	public static FragmentPlaceCardapio newInstance(Object placeID, String newSearch) {
		// Unlike the one-argument factory, this one always attaches the Bundle, even when both
		// inputs are null or empty. A non-empty newSearch goes both into the arguments and into
		// the class-wide static field, so every instance sees the last value set; a null or empty
		// value leaves the static untouched.
		FragmentPlaceCardapio p = new FragmentPlaceCardapio();
		p.showActionBar = false;
		Bundle args = new Bundle();
		if (placeID != null)
			args.putSerializable("placeID", (Serializable) placeID);
		if (newSearch != null && !newSearch.isEmpty()) {
			FragmentPlaceCardapio.newSearch = newSearch;
			args.putString("new_search", newSearch);
		}
		p.setArguments(args);

		return p;
	}
		
		
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base class inflates the layout, and initChildViews looks up the header widgets in
		// that view, so it must run after super returns.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		initChildViews(v);
		return v;
	}

	private void initChildViews(View v) {

		vActionBar.setVisibility(View.VISIBLE);
		this.icBackActionBar.setVisibility(View.GONE);

		this.ibEu = v.findViewById(R.id.iv_places_eu);

		this.icFavActionBar = v.findViewById(R.id.iv_actionbar_mapa_locais_iconOfLeft);

		this.iconSwitch = v.findViewById(R.id.icon_switch);

		this.tvPlaces = v.findViewById(R.id.tv_places);

		this.tvPromotions = v.findViewById(R.id.tv_promo_guide);

		this.iv_iconOfCenter = v.findViewById(R.id.iv_actionbar_mapa_locais_iconOfCenter);

		this.tv_iconOfCenter = v.findViewById(R.id.tv_actionbar_mapa_locais_iconOfCenter);

		// abre MEU PERFIL
		this.ibEu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPerfil();

			}
		});

		// Apenas icOfCenter PROMOCOES e ofOfCenter = LOCAIS
		this.icFavActionBar.setVisibility(View.GONE);

		this.iv_iconOfCenter.setImageResource(R.drawable.ic_action_bar_promotion);
		this.tv_iconOfCenter.setText("PROMOÇÕES");
		this.tv_iconOfCenter.setTextColor(getResources().getColor(R.color.blue_default));

		// Ícones nos seguintes estados default = LEFT = LOCAIS
		this.iconSwitch.setChecked(IconSwitch.Checked.LEFT);

		// Define ações para mudança de valor
		this.iconSwitch.setCheckedChangeListener(new IconSwitch.CheckedChangeListener() {
			@Override
			public void onCheckChanged(IconSwitch.Checked current) {
				// Abre a lista de promoções após 500 ms
				mHandler.postDelayed(mRunnable, 500);
			}
		});

		// setar 03 propriedades idem para os botões embaixo
		CalligraphyUtils.applyFontToTextView(this.tvPlaces,
				TypefaceUtils.load(myGetActivity().getAssets(),
						myGetActivity().getResources().getString(R.string.font_bold)));
		// tvPlaces gets the bold font and full color while tvPromotions gets the regular font and
		// the transparent color, which marks LOCAIS as the selected side to match the LEFT
		// default.
		this.tvPlaces.setTextColor(getResources().getColor(R.color.blue_default));
		this.tvPlaces.setBackgroundResource(R.color.transparent);

		CalligraphyUtils.applyFontToTextView(this.tvPromotions,
				TypefaceUtils.load(myGetActivity().getAssets(),
						myGetActivity().getResources().getString(R.string.font_regular)));
		this.tvPromotions.setTextColor(getResources().getColor(R.color.blue_default_transparent));
		this.tvPromotions.setBackgroundResource(R.color.transparent);

		tvPromotions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggling fires the checked-change listener above, so tapping the label takes the
				// same delayed path as moving the switch.
				iconSwitch.toggle();
			}
		});

	}

	private void openPerfil() {
		// A logged-in user gets the profile fragment through fragmentCallback; otherwise the login
		// activity starts with request code 601, and any result handling must match that code.
		if (SocialPlaceApp.getGlobalContext().isUserLoggedIn())
			fragmentCallback.requestFragment(FragmentMeuPerfil.newInstance(), null);
		else {
			Intent i = new Intent(myGetActivity(), ActivitySocialLogin.class);
			startActivityForResult(i, 601);
		}

	}

	/**
	 * This is built with the no-argument constructor when the field is initialised, so it posts to
	 * the looper of the thread that constructs the fragment.
	 */
	Handler mHandler = new Handler();
	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// This runs after the 500 ms delay and asks the host, via fragmentCallback, to show a
			// new promotions list fragment.
			fragmentCallback.requestFragment(FragmentListOfPromotions.newInstance(), null);
		}
	};

}
