package model

/** What a configured certificate is for, stored by name. */
enum class CardUsage { NETWORK, APPS_AND_VPN, OTHERS }
