package model

/** The state of a configured certificate, stored as its code. */
abstract class CardStatus(@JvmField val code: Int)

/** Installed: present on the device. */
data object StatusUnset : CardStatus(0)
/** To install: newly configured, or the last install failed (errorMessage). */
data object StatusPending : CardStatus(1)
/** To remove: the last removal failed (errorMessage). */
data object StatusDone : CardStatus(2)
/** Was installed and went missing from the device: installed again. */
data object StatusHidden : CardStatus(3)
/** No longer configured: to remove. */
data object StatusSkipped : CardStatus(4)
/** To install. */
data object StatusFailed : CardStatus(5)
/** Not on the device and not to install: a new row before its sync, or removed (the row is deleted). */
data object StatusMissing : CardStatus(-1)

object CardStatuses {
    /** the status of a certificate not checked yet, the column's default */
    @JvmField
    val DEFAULT: CardStatus = StatusMissing
}
