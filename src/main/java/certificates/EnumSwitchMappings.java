package certificates;

import model.CardType;
import model.CardUsage;

// Case numbers for switches over CardUsage and CardType, indexed by ordinal.
public abstract class EnumSwitchMappings {
    /**
     * Sized from the constants present when the class loads. A constant without a case keeps 0,
     * which matches no case and falls to default.
     */
    public static final int[] UsageMappings = new int[CardUsage.values().length];
    public static final int[] WhenMappings;

    static {
        // A constant missing at runtime simply gets no case number.
        try {
            UsageMappings[CardUsage.NETWORK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            UsageMappings[CardUsage.APPS_AND_VPN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            UsageMappings[CardUsage.OTHERS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // CardType uses the same scheme.
        WhenMappings = new int[CardType.values().length];
        try {
            WhenMappings[CardType.CA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            WhenMappings[CardType.OTHER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
