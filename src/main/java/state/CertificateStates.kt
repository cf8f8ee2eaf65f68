package state

import model.CardStatus

/** The certificate statuses (model.CardStatus) under the names the certificate installer uses. */
val StatusUnset: CardStatus = model.StatusUnset
val StatusPending: CardStatus = model.StatusPending
val StatusDone: CardStatus = model.StatusDone
val StatusSet: CardStatus = model.StatusMissing
