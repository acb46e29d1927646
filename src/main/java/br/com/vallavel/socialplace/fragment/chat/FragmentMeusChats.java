/*
 * Empty screen whose back action bar reads "Meus chats".
 */
package br.com.vallavel.socialplace.fragment.chat;

import br.com.vallavel.socialplace.fragment.FragmentPlainScreen;

public class FragmentMeusChats extends FragmentPlainScreen {

    public FragmentMeusChats() {
        super("Meus chats");
    }
}
