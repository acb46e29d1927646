/*
 * Empty screen titled "Locais" in its back action bar, created through newInstance or the public
 * constructor.
 */
package br.com.vallavel.socialplace.fragment.mapa.place;

import br.com.vallavel.socialplace.fragment.FragmentPlainScreen;

public class FragmentListOfPlaces extends FragmentPlainScreen {

    public FragmentListOfPlaces() {
        super("Locais");
    }

    public static FragmentListOfPlaces newInstance() {
        return new FragmentListOfPlaces();
    }
}
