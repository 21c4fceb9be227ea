/*
 * Serves as a lazy initializer that builds a new ErrorFallbackView on each call.
 */
package com.pridalio.sta.root.build_prop_editor

import fallback.ErrorFallbackView

object DefaultHelperFactory : () -> ErrorFallbackView {
    override fun invoke(): ErrorFallbackView {
        return ErrorFallbackView()
    }
}
