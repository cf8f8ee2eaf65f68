package J4

/* The observer adapter of a function under the name the list screens use. */

typealias ActionObserver = app.companion.location.ObserverWrapper
