package com.ralrolin.server;

/**
 * The calls of orders after buying: details, cancel, receipt, evaluations, refunds and returns, invoices, logistics, and the merchant's own steps.
 */
class Orders {

    static void register(final ServerReplacement server) {
    }
}
