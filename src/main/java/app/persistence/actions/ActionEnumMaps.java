/*
 * Lookup arrays that turn an enum constant's ordinal into a fixed case number, 1 to 6 in the order
 * listed here. With these arrays, switches over ActionState and RemoteAction keep matching the
 * right branch even if the enum constants are reordered. Each entry is set in its own try block. A
 * constant missing at run time throws NoSuchFieldError, which is swallowed and leaves that slot at
 * 0, the same value every unlisted ordinal keeps.
 */
package app.persistence.actions;

import app.actions.domain.ActionState;
import app.actions.domain.RemoteAction;

/**
 * Ordinal lookup tables for switches over the [ActionState] and [RemoteAction] enums.
 */
public abstract class ActionEnumMaps {

    /**
     * Sized from ActionState.values(), so every current ordinal has a slot. For example, if
     * DELIVERED has ordinal 2, slot 2 holds 3.
     */
    public static final int[] $SwitchMap$app$actions$domain$ActionState = new int[ActionState.values().length];
    public static final int[] $SwitchMap$app$actions$domain$RemoteAction;

    static {
        try {
            $SwitchMap$app$actions$domain$ActionState[ActionState.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$actions$domain$ActionState[ActionState.PUSH_SENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$actions$domain$ActionState[ActionState.DELIVERED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$actions$domain$ActionState[ActionState.EXECUTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$actions$domain$ActionState[ActionState.CANCELLED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$actions$domain$ActionState[ActionState.ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // The RemoteAction table is created only after all ActionState entries are filled, with
        // one slot per RemoteAction constant.
        $SwitchMap$app$actions$domain$RemoteAction = new int[RemoteAction.values().length];
        try {
            $SwitchMap$app$actions$domain$RemoteAction[RemoteAction.LOCATE_DEVICE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$actions$domain$RemoteAction[RemoteAction.OPEN_FILE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$actions$domain$RemoteAction[RemoteAction.OPEN_SELDEZO_APP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$actions$domain$RemoteAction[RemoteAction.REFRESH_MANAGED_CONFIGURATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$actions$domain$RemoteAction[RemoteAction.REGISTER_REMOTE_SUPPORT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$actions$domain$RemoteAction[RemoteAction.SHUTDOWN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
