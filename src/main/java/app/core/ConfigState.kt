package app.core

/**
 * Which downloaded processor resources have been applied in this run, and the versions in use.
 */
data class ConfigState(
    val thresholdLoaded: Boolean,
    val modelLoaded: Boolean,
    val screenLoaded: Boolean,
    val versions: ConfigVersions
)
