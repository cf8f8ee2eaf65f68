package model

/** The kind of a configured certificate, stored by name. */
enum class CardType { CA, OTHER }
