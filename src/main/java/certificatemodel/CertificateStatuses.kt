package certificatemodel

import model.CardStatus
import model.StatusDone
import model.StatusFailed
import model.StatusHidden
import model.StatusMissing
import model.StatusPending
import model.StatusSkipped

/** The certificate statuses (model.CardStatus) and type under the names the certificate updater uses. */
typealias CardType = model.CardType

val PENDING: CardStatus = StatusPending
val FAILED: CardStatus = StatusFailed
val HIDDEN: CardStatus = StatusHidden
val DONE: CardStatus = StatusDone
val SKIPPED: CardStatus = StatusSkipped
val INSTALLED: CardStatus = StatusMissing
