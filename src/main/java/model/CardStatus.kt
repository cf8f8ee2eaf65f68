package model

/** The state of a configured certificate, stored as its code. */
sealed class CardStatus(@JvmField val code: Int)

object StatusUnset : CardStatus(0)
object StatusPending : CardStatus(1)
object StatusDone : CardStatus(2)
object StatusHidden : CardStatus(3)
object StatusSkipped : CardStatus(4)
object StatusFailed : CardStatus(5)
object StatusMissing : CardStatus(-1)

object CardStatuses {
    /** the status of a certificate not checked yet, the column's default */
    @JvmField
    val DEFAULT: CardStatus = StatusMissing
}
