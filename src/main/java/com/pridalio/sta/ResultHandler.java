package com.pridalio.sta;

import aa.l_2;

import ba.h_2;

import r9.t_2;

// Nothing is done with the billing result
public final class ResultHandler extends h_2 implements l_2 {
    /**
     * Keeps no state, so one shared instance serves every connection attempt.
     */
    public static final ResultHandler INSTANCE = new ResultHandler();

    public ResultHandler()
    {
        super(1);
    }

    @Override
    public final Object k(Object result) {
        return t_2.a;
    }
}
