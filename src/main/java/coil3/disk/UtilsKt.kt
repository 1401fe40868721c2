package coil3.disk

// Shared disk cache, created on first use.
val instance by lazy(UtilsLambda(0))
