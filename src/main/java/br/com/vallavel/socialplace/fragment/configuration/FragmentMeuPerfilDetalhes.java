/*
 * Empty screen whose back action bar shows the title "Meu perfil".
 */
package br.com.vallavel.socialplace.fragment.configuration;

import br.com.vallavel.socialplace.fragment.FragmentPlainScreen;

public class FragmentMeuPerfilDetalhes extends FragmentPlainScreen {

    public FragmentMeuPerfilDetalhes() {
        super("Meu perfil");
    }
}
