/*
 * Function1 callback with one shared instance, passed wherever a single-argument result callback
 * is required. Invoking it returns Unit.
 */
package com.pridalio.sta;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Nothing is done with the billing result
public final class ResultHandler extends Lambda implements Function1 {
    public static final ResultHandler INSTANCE = new ResultHandler();

    public ResultHandler()
    {
        super(1);
    }

    @Override
    public final Object invoke(Object result) {
        return Unit.INSTANCE;
    }
}
