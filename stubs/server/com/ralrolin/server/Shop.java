package com.ralrolin.server;

/**
 * The calls of the shop: goods, evaluations list, cart, confirm order, payment.
 */
class Shop {

    static void register(final ServerReplacement server) {
    }
}
