/*
 * Empty screen titled "Meus pedidos" in its back action bar; newInstance just calls the
 * no-argument constructor.
 */
package br.com.vallavel.socialplace.fragment.configuration;

import br.com.vallavel.socialplace.fragment.FragmentPlainScreen;

public class FragmentMeusDeliverys extends FragmentPlainScreen {

    public FragmentMeusDeliverys() {
        super("Meus pedidos");
    }

    public static FragmentMeusDeliverys newInstance() {
        return new FragmentMeusDeliverys();
    }
}
