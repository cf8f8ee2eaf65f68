package app.certificate

/** The certificate status (model.CardStatus) under the names SecurityHelpers uses. */
typealias CardStatus = model.CardStatus

val StatusUnset: CardStatus = model.StatusUnset
val StatusPending: CardStatus = model.StatusPending
val StatusDone: CardStatus = model.StatusDone
val StatusHidden: CardStatus = model.StatusHidden
val StatusSkipped: CardStatus = model.StatusSkipped
val StatusFailed: CardStatus = model.StatusFailed
val StatusMissing: CardStatus = model.StatusMissing
