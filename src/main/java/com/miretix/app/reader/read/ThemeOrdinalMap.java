/*
 * Three lookup tables indexed by ReadTheme.ordinal(), each sized to the number of ReadTheme
 * constants and filled once in the static block. All three give WhiteTheme 1 and DarkTheme 4. The
 * first gives GreenTheme 2 and YellowTheme 3, while the second and third swap those two:
 * YellowTheme 2, GreenTheme 3. For example, the second table at YellowTheme.ordinal() holds 2. Any
 * other ReadTheme constant keeps the array default of 0 in every table.
 */
package com.miretix.app.reader.read;

import com.miretix.app.reader.read.theme.ReadTheme;

// Lookup tables from ReadTheme ordinals to switch case numbers.
public final class ThemeOrdinalMap {
    public static final int[] $SwitchMap$com$miretix$app$reader$read$theme$ReadTheme = new int[ReadTheme.values().length];
    public static final int[] $SwitchMap$com$miretix$app$reader$read$theme$ReadTheme$;
    public static final int[] $SwitchMap$com$miretix$app$reader$read$theme$ReadTheme$$;

    static {
        $SwitchMap$com$miretix$app$reader$read$theme$ReadTheme[ReadTheme.WhiteTheme.ordinal()] = 1;
        $SwitchMap$com$miretix$app$reader$read$theme$ReadTheme[ReadTheme.GreenTheme.ordinal()] = 2;
        $SwitchMap$com$miretix$app$reader$read$theme$ReadTheme[ReadTheme.YellowTheme.ordinal()] = 3;
        $SwitchMap$com$miretix$app$reader$read$theme$ReadTheme[ReadTheme.DarkTheme.ordinal()] = 4;
        // The two tables filled here must stay identical in order, since both put YellowTheme
        // before GreenTheme.
        $SwitchMap$com$miretix$app$reader$read$theme$ReadTheme$ = new int[ReadTheme.values().length];
        $SwitchMap$com$miretix$app$reader$read$theme$ReadTheme$[ReadTheme.WhiteTheme.ordinal()] = 1;
        $SwitchMap$com$miretix$app$reader$read$theme$ReadTheme$[ReadTheme.YellowTheme.ordinal()] = 2;
        $SwitchMap$com$miretix$app$reader$read$theme$ReadTheme$[ReadTheme.GreenTheme.ordinal()] = 3;
        $SwitchMap$com$miretix$app$reader$read$theme$ReadTheme$[ReadTheme.DarkTheme.ordinal()] = 4;
        $SwitchMap$com$miretix$app$reader$read$theme$ReadTheme$$ = new int[ReadTheme.values().length];
        $SwitchMap$com$miretix$app$reader$read$theme$ReadTheme$$[ReadTheme.WhiteTheme.ordinal()] = 1;
        $SwitchMap$com$miretix$app$reader$read$theme$ReadTheme$$[ReadTheme.YellowTheme.ordinal()] = 2;
        $SwitchMap$com$miretix$app$reader$read$theme$ReadTheme$$[ReadTheme.GreenTheme.ordinal()] = 3;
        $SwitchMap$com$miretix$app$reader$read$theme$ReadTheme$$[ReadTheme.DarkTheme.ordinal()] = 4;
    }
}
