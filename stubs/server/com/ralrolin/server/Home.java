package com.ralrolin.server;

/**
 * The calls of home screen, messages and settings (help texts, user protocol).
 */
class Home {

    static void register(final ServerReplacement server) {
    }
}
