/*
 * A process-wide singleton built on the first get() through a lazy delegate. Every call returns
 * that same object, which holds no fields.
 */
package common

/**
 * The parted viewer's disk settings, one for the app. The viewer creates it (lazily) but keeps
 * its own settings (the unit), so it holds nothing.
 */
class DiskSettingsHolder {
    companion object {
        private val instance by lazy { DiskSettingsHolder() }

        fun get(): DiskSettingsHolder = instance
    }
}
