package com.ralrolin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * The calls the start, the login and the main screen's first look make.
 */
class StartAndLogin {

    private static final SecureRandom CODES = new SecureRandom();

    static void register(final ServerReplacement server) {
        final JsonObject data = server.data;

        // The newest version the server offers; the app compares it with its own.
        server.on("getVersion", call -> {
            JsonArray versions = data.getAsJsonArray("versions");
            JsonArray newest = new JsonArray();
            newest.add(versions.get(versions.size() - 1));
            return ServerReplacement.infoList(newest, 1);
        });

        server.on("getAdvert", call -> {
            JsonArray adverts = new JsonArray();
            for (JsonElement advert : data.getAsJsonArray("adverts")) {
                if (call.get("TypeId").equals(advert.getAsJsonObject().get("TypeId").getAsString())) {
                    JsonObject row = advert.getAsJsonObject().deepCopy();
                    row.addProperty("ImgUrl", server.fileUrl(row.get("ImgUrl").getAsString()));
                    adverts.add(row);
                }
            }
            return ServerReplacement.infoList(ServerReplacement.page(adverts, call), adverts.size());
        });

        // The SMS gateway: the server makes a six-digit code and sends it to the phone (kept here instead).
        server.on("getCode", call -> {
            if (call.get("Tel").isEmpty()) {
                throw new ServerReplacement.Fail("手机号码不能为空");
            }
            server.sendSms(call.get("Tel"), String.valueOf(100000 + CODES.nextInt(900000)));
            return null;
        });

        // The SMS code sent to the phone (Code) proves it; the phone names the member, who gets a new token.
        server.on("login", call -> {
            String phone = call.get("UserName");
            if (phone.isEmpty()) {
                throw new ServerReplacement.Fail("请输入手机号");
            }
            server.checkSms(phone, call.get("Code"));
            JsonObject member = server.member(phone);
            if (member == null) {
                member = server.addMember(phone);
            }
            member.addProperty("Token", UUID.randomUUID().toString());
            member.addProperty("DeviceCode", call.get("DeviceCode"));
            JsonObject login = new JsonObject();
            for (String key : new String[]{"Token", "NickName", "MemberId", "Available", "Frozen"}) {
                login.add(key, member.get(key));
            }
            login.addProperty("ProfilePhoto", member.has("ProfilePhoto") ? member.get("ProfilePhoto").getAsString() : "");
            return login;
        });

        server.on("loginOut", call -> {
            call.member().remove("Token");
            return null;
        });

        server.on("getMemberCode", call -> {
            call.member().addProperty("RegeistId", call.get("RegeistId"));
            return null;
        });

        // Notices: system ones ("2") for everybody, property ("1") and other ("3") ones need login.
        server.on("getMessageList", call -> messages(data, call, call.get("TypeId"), call.member()));
        server.on("getMessageList1", call -> messages(data, call, "2", null));

        // The signed-in member's account as the Mine tab shows it.
        server.on("getMyAccounts", call -> {
            JsonObject member = call.member();
            JsonObject account = new JsonObject();
            for (String key : new String[]{"MemberId", "Mobile", "NickName", "Available", "Frozen", "IsManage",
                    "ProfilePhoto", "BankCard_Number"}) {
                account.addProperty(key, member.has(key) ? member.get(key).getAsString() : "");
            }
            account.addProperty("IsHavePassWord", member.has("DealPassWord") ? "1" : "0");
            account.addProperty("IsBindBank", member.has("BankCard_Number") ? "1" : "0");
            account.addProperty("IsHaveAddr", member.has("Addresses") && member.getAsJsonArray("Addresses").size() > 0 ? "1" : "0");
            return account;
        });

        // The gates of the member's communities: all of them ("1"), or those a manager controls ("0").
        server.on("getDoorInfo", call -> {
            JsonObject member = call.member();
            JsonArray doors = new JsonArray();
            if ("1".equals(call.get("isAll")) || "1".equals(member.get("IsManage").getAsString())) {
                for (JsonElement door : data.getAsJsonArray("doors")) {
                    for (JsonElement house : member.getAsJsonArray("Houses")) {
                        if (Gates.active(house) && house.getAsJsonObject().get("ObjectID").equals(door.getAsJsonObject().get("ComId"))) {
                            doors.add(door);
                            break;
                        }
                    }
                }
            }
            return ServerReplacement.infoList(doors, doors.size());
        });

        server.on("goodsList", call -> {
            JsonArray goods = new JsonArray();
            for (JsonElement good : data.getAsJsonArray("goods")) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"ProId", "ProName", "SalePrice"}) {
                    row.add(key, good.getAsJsonObject().get(key));
                }
                row.addProperty("ImgUrl", server.fileUrl(good.getAsJsonObject().get("ImgUrl").getAsString()));
                goods.add(row);
            }
            return ServerReplacement.infoList(ServerReplacement.page(goods, call), goods.size());
        });
    }

    private static JsonObject messages(JsonObject data, ServerReplacement.Call call, String type, JsonObject member) {
        JsonArray rows = new JsonArray();
        for (JsonElement message : data.getAsJsonArray("messages")) {
            JsonObject row = message.getAsJsonObject();
            boolean mine = !row.has("Mobile") || (member != null && row.get("Mobile").equals(member.get("Mobile")));
            if (type.equals(row.get("TypeId").getAsString()) && mine) {
                rows.add(row);
            }
        }
        return ServerReplacement.infoList(ServerReplacement.page(rows, call), rows.size());
    }
}
