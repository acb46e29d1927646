/*
 * Abstract menu screen. onCreateView inflates the layout, keeps its action bar views in fields for
 * subclasses, and fills a ListView with one text line per menu item of the PlaceModel under the
 * "placeID" argument.
 */
package br.com.vallavel.socialplace.fragment.mapa.place;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.com.vallavel.socialplace.R;
import br.com.vallavel.socialplace.app.HelpfullTools;
import br.com.vallavel.socialplace.fragment.FragmentBase;
import br.com.vallavel.socialplace.services.model.MenuModel;
import br.com.vallavel.socialplace.services.model.PlaceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu screen: its own bar, the bottom bar and the menu of the place passed as "placeID".
 */
public abstract class FragmentPlaceCardapioBase extends FragmentBase {

    public static String newSearch;

    protected View vActionBar;
    protected View icBackActionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_place_cardapio, container, false);
        vActionBar = v.findViewById(R.id.actionbar_place_cardapio);
        icBackActionBar = v.findViewById(R.id.iv_actionbar_back);

        List<String> lines = new ArrayList<>();
        // With no arguments, no PlaceModel or no menu, the list is left empty.
        PlaceModel place = getArguments() == null ? null : (PlaceModel) getArguments().getSerializable("placeID");
        if (place != null && place.getMenu() != null) {
            // Each line is the name, two spaces and the price in reais, so 42.5 gives "Pizza
            // margherita  R$ 42,50".
            for (MenuModel item : place.getMenu())
                lines.add(item.getName() + "  " + HelpfullTools.getFormatedStringToCurrencyStandard(item.getPrice()));
        }
        ((ListView) v.findViewById(R.id.lv_cardapio)).setAdapter(
                new ArrayAdapter<>(myGetActivity(), android.R.layout.simple_list_item_1, lines));
        return v;
    }

    /**
     * Left empty: this class sets nothing on the activity's action bar.
     */
    @Override
    public void setUpActionBar() {
    }
}
