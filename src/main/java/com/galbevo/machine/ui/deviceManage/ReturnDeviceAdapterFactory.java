/*
 * Supplies a zero-argument function that builds a new ReturnDetailAdapter on each call; the detail
 * activity hands the shared INSTANCE to a Kotlin lazy, so the adapter is built once, on first use.
 */
package com.galbevo.machine.ui.deviceManage;

import app.machine.adapter.ReturnDetailAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Creates the list adapter on first access.
public final class ReturnDeviceAdapterFactory extends Lambda<ReturnDetailAdapter> implements Function0<ReturnDetailAdapter> {
    public static final ReturnDeviceAdapterFactory INSTANCE = new ReturnDeviceAdapterFactory();

    public ReturnDeviceAdapterFactory() {
        super(0);
    }

    @Override
    public final ReturnDetailAdapter invoke() {
        return new ReturnDetailAdapter();
    }
}
