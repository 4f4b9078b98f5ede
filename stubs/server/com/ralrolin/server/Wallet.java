package com.ralrolin.server;

/**
 * The calls of the member's account and wallet: profile, addresses, bank card, transaction password, recharge, withdraw, property fees, bills.
 */
class Wallet {

    static void register(final ServerReplacement server) {
    }
}
