/*
 * Maps each CardType ordinal to a switch case number; only CA gets case 1, every other ordinal
 * stays 0, and a missing CA constant is ignored.
 */
package app.ui;

import model.CardType;

public abstract class StatusSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[CardType.values().length];
        try {
            iArr[CardType.CA.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }

        $EnumSwitchMapping$0 = iArr;
    }
}
