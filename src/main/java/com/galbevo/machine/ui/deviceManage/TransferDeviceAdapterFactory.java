/*
 * Supplies a zero-argument function that returns a new TransferDetailAdapter on each call; the
 * transfer activity passes INSTANCE to a Kotlin lazy, so the adapter is built once, on first
 * access.
 */
package com.galbevo.machine.ui.deviceManage;

import app.machine.adapter.TransferDetailAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Creates the list adapter on first access.
public final class TransferDeviceAdapterFactory extends Lambda<TransferDetailAdapter> implements Function0<TransferDetailAdapter> {
    public static final TransferDeviceAdapterFactory INSTANCE = new TransferDeviceAdapterFactory();

    public TransferDeviceAdapterFactory() {
        super(0);
    }

    @Override
    public final TransferDetailAdapter invoke() {
        return new TransferDetailAdapter();
    }
}
