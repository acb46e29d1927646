/*
 * Base class for the app's screens. onAttach casts the hosting context to FragmentCallback, so
 * only hosts that implement it, such as ActivityMain, can show these fragments; subclasses use it
 * to open or close screens. On every resume it fetches the activity's support action bar, switches
 * it to a custom view without title, and shows or hides it according to showActionBar. It also
 * provides one tracked progress dialog and an error dialog.
 */
package br.com.vallavel.socialplace.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import br.com.vallavel.socialplace.R;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Base of every screen. The host Activity is the fragmentCallback that shows the screens.
 */
public abstract class FragmentBase extends Fragment {

    public interface FragmentCallback {
        /**
         * Shows the fragment in place of the current one; back returns to the current one.
         */
        void requestFragment(Fragment fragment, String tag);

        /**
         * Closes the current screen.
         */
        void requestSuicide();
    }

    /**
     * Read on each onResume; a subclass sets it to false to hide the bar while it is on top.
     */
    public boolean showActionBar = true;
    protected FragmentCallback fragmentCallback;
    protected ActionBar actionBar;
    private MaterialDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host does not implement FragmentCallback.
        fragmentCallback = (FragmentCallback) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadActionBar();
        if (showActionBar)
            actionBar.show();
        else
            actionBar.hide();
    }

    public AppCompatActivity myGetActivity() {
        return (AppCompatActivity) getActivity();
    }

    public void reloadActionBar() {
        actionBar = myGetActivity().getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * The bar of a screen that lists nothing of its own: its title and back.
     */
    protected void setUpBackActionBar(String title) {
        reloadActionBar();
        actionBar.setCustomView(R.layout.actionbar_back_icon_text);
        ((TextView) actionBar.getCustomView().findViewById(R.id.tv_text)).setText(title);
        actionBar.getCustomView().findViewById(R.id.ib_voltar).setOnClickListener(v -> myGetActivity().onBackPressed());
        actionBar.getCustomView().findViewById(R.id.iv_actionbar_icon).setVisibility(View.GONE);
    }

    public void showProgressDialog(boolean show, String message) {
        // At most one progress dialog is tracked: the previous one is dismissed before a new one
        // is shown, and show false only dismisses it.
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = show ? new MaterialDialog.Builder(myGetActivity()).content(message).progress(true, 0).cancelable(false).show() : null;
    }

    public void showDialogErro(String message) {
        new MaterialDialog.Builder(myGetActivity()).title("Erro").content(message).positiveText("OK").show();
    }

    public abstract void setUpActionBar();
}
