package com.ralrolin.server;

/**
 * The calls of community gates: door lists, passages, QR access, gate passwords and sharing, members, records.
 */
class Gates {

    static void register(final ServerReplacement server) {
    }
}
