package app.core

/**
 * Versions of the processor resources in use (threshold, model, screen), of the app config, and the
 * app version code they were stored under. ReportService keeps them in the control preferences and
 * sends them in the app section of each request.
 */
data class ConfigVersions(
    val threshold: String,
    val model: String,
    val screen: String,
    val config: String,
    val appVersion: String
)
