package T4

/* The support screen's parts under the names it uses: the same list screen and cards as the managed configuration's. */

typealias SupportViewModel = app.support.SupportViewModel

val SupportInflaterFunction = R4.InflaterFunction

val SupportInflateFunction = R4.InflateFunction
