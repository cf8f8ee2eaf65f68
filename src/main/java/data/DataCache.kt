package data

/**
 * The processor's unused eighth argument; the object graph passes SecurityHelpers(11) there, and
 * nothing reads it.
 */
typealias DataCache = Any
