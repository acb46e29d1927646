package br.com.vallavel.socialplace.app;

import java.util.Locale;

public class HelpfullTools {

    /**
     * Brazilian real: 12.5 gives "R$ 12,50" and 1234.5 gives "R$ 1.234,50".
     */
    public static String getFormatedStringToCurrencyStandard(double value) {
        return String.format(new Locale("pt", "BR"), "R$ %,.2f", value);
    }
}
