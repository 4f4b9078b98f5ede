package com.ralrolin.server;

/**
 * The calls of door locks: list, binding, members, records, QR sharing, unbinding.
 */
class Locks {

    static void register(final ServerReplacement server) {
    }
}
