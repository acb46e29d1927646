/*
 * Base for screens with no content of their own. onCreateView puts the back action bar with the
 * title from the subclass constructor on the activity and returns an empty FrameLayout;
 * FragmentBase's onResume then shows that bar.
 */
package br.com.vallavel.socialplace.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A screen that shows only its bar, with its title and back.
 */
public abstract class FragmentPlainScreen extends FragmentBase {

    private final String title;

    protected FragmentPlainScreen(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setUpActionBar();
        return new FrameLayout(myGetActivity());
    }

    @Override
    public void setUpActionBar() {
        setUpBackActionBar(title);
    }
}
