package io.element.android.features.home.impl.web

/** Domains whose hosts open in the app's web tabs: team., webmail. and calendar.corp.example. */
val vireoWebDomains = listOf("corp.example")

/** True when this host is domain itself or one of its subdomains. */
fun String.isWithinDomain(domain: String): Boolean = this == domain || endsWith(".$domain")
