/*
 * Supplies a no-argument function that builds a new InvoiceAdapter on every invoke; its shared
 * INSTANCE is what the record screen passes to its lazy adapter delegate.
 */
package com.galbevo.trade.ui.invoice;

import app.modules.trade.adapter.InvoiceAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Creates the record list adapter on first use.
public final class InvoiceAdapterFactory extends Lambda<InvoiceAdapter> implements Function0<InvoiceAdapter> {
    public static final InvoiceAdapterFactory INSTANCE = new InvoiceAdapterFactory();

    public InvoiceAdapterFactory() {
        super(0);
    }

    @Override
    public final InvoiceAdapter invoke() {
        return new InvoiceAdapter();
    }
}
