package com.ralrolin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The calls of home screen, messages and settings (help texts, user protocol).
 */
class Home {

    static void register(final ServerReplacement server) {
        final JsonObject data = server.data;

        // The help texts the settings' guide lists; anybody may read them.
        server.on("helpList", call -> {
            JsonArray help = data.getAsJsonArray("help");
            return ServerReplacement.infoList(help, help.size());
        });

        // The user agreement the login screen links to.
        server.on("userHttp", call -> {
            JsonObject protocol = new JsonObject();
            protocol.add("Content", data.get("protocol"));
            return protocol;
        });
    }
}
