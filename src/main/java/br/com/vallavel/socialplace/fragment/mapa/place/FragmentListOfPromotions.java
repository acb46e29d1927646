/*
 * Empty screen titled "Promoções" in its back action bar, created through newInstance or the
 * public constructor.
 */
package br.com.vallavel.socialplace.fragment.mapa.place;

import br.com.vallavel.socialplace.fragment.FragmentPlainScreen;

public class FragmentListOfPromotions extends FragmentPlainScreen {

    public FragmentListOfPromotions() {
        super("Promoções");
    }

    public static FragmentListOfPromotions newInstance() {
        return new FragmentListOfPromotions();
    }
}
