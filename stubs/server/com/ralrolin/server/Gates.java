package com.ralrolin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The calls of community gates: door lists, passages, QR access, gate passwords and sharing, members, records.
 * <p>
 * A member's "Houses" are the houses he owns, and the houses he joined by scanning their owner's QR
 * code: those carry OwnerId (the owner's MemberId), Id, StatusId ("1" may open, "3" barred by the
 * owner), CreateDate and the owner's Remark for him. A member's passages through the gates are
 * kept in his "Passages", the gate passwords he shared in his "CodeShares".
 */
class Gates {

    static void register(final ServerReplacement server) {
        final JsonObject data = server.data;

        // Today's password of each house the member may open, with the doors it opens.
        server.on("getOpenDoorPassword", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement element : call.member().getAsJsonArray("Houses")) {
                JsonObject house = element.getAsJsonObject();
                if (!active(house)) {
                    continue;
                }
                JsonObject unitDoor = unitDoor(data, house);
                JsonObject row = new JsonObject();
                row.addProperty("HouseInfo", houseInfo(house));
                row.addProperty("PassWord", password(house));
                row.addProperty("ComId", text(house, "ObjectID"));
                // The app says "<ComName>小区的大门": the community's name without its "小区".
                row.addProperty("ComName", text(house, "ObjectName").replaceFirst("小区$", ""));
                for (String key : new String[]{"Building", "Unit", "BuildingRemark", "UnitRemark"}) {
                    row.addProperty(key, text(house, key));
                }
                row.addProperty("PositionId", unitDoor != null ? text(unitDoor, "PositionId") : "1");
                rows.add(row);
            }
            return ServerReplacement.infoList(rows, rows.size());
        });

        // A gate password the member shared (Type 1 WeChat, 2 QQ, 3 SMS); it must be today's.
        server.on("addCodeInfo", call -> {
            JsonObject member = call.member();
            if (!call.get("Type").matches("[123]")) {
                throw new ServerReplacement.Fail("分享方式不正确");
            }
            JsonObject house = null;
            for (JsonElement element : member.getAsJsonArray("Houses")) {
                JsonObject candidate = element.getAsJsonObject();
                if (active(candidate) && text(candidate, "ObjectID").equals(call.get("ComId"))
                        && password(candidate).equals(call.get("Code"))) {
                    house = candidate;
                }
            }
            if (house == null) {
                throw new ServerReplacement.Fail("开门密码已失效");
            }
            JsonObject share = new JsonObject();
            share.add("MemberId", member.get("MemberId"));
            for (String key : new String[]{"ComId", "HouseInfo", "Code", "Type"}) {
                share.addProperty(key, call.get(key));
            }
            share.addProperty("CreateDate", now());
            list(member, "CodeShares").add(share);
            return null;
        });

        // The owner's QR code of each of his houses; whoever scans one joins that house.
        server.on("getQRCodeInfo1", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement element : call.member().getAsJsonArray("Houses")) {
                JsonObject house = element.getAsJsonObject();
                if (house.has("OwnerId")) {
                    continue;
                }
                if (!house.has("QRCode")) {
                    house.addProperty("QRCode", "SafeBirdHouse:" + UUID.randomUUID());
                }
                JsonObject row = new JsonObject();
                row.addProperty("HouseInfo", houseInfo(house));
                row.addProperty("Code", text(house, "QRCode"));
                rows.add(row);
            }
            return ServerReplacement.infoList(rows, rows.size());
        });

        // A scanned owner's code: "1,house" for the owner himself, "3,house" for one who joined
        // before, "2,house" for one who joins now.
        server.on("autoInfo", call -> {
            JsonObject scanner = call.member();
            JsonObject owner = null;
            JsonObject house = null;
            for (JsonElement member : data.getAsJsonArray("members")) {
                for (JsonElement element : member.getAsJsonObject().getAsJsonArray("Houses")) {
                    if (call.get("ComDescInfo").equals(text(element.getAsJsonObject(), "QRCode"))) {
                        owner = member.getAsJsonObject();
                        house = element.getAsJsonObject();
                    }
                }
            }
            if (house == null) {
                throw new ServerReplacement.Fail("无效的二维码");
            }
            String ownerId = text(owner, "MemberId");
            if (owner == scanner) {
                call.message = "1," + houseInfo(house);
                return null;
            }
            for (JsonElement element : scanner.getAsJsonArray("Houses")) {
                if (ownerId.equals(text(element.getAsJsonObject(), "OwnerId")) && sameHouse(element.getAsJsonObject(), house)) {
                    call.message = "3," + houseInfo(house);
                    return null;
                }
            }
            JsonObject joined = house.deepCopy();
            joined.remove("QRCode");
            joined.addProperty("OwnerId", ownerId);
            joined.addProperty("Id", UUID.randomUUID().toString());
            joined.addProperty("StatusId", "1");
            joined.addProperty("CreateDate", now());
            joined.addProperty("Remark", "");
            scanner.getAsJsonArray("Houses").add(joined);
            call.message = "2," + houseInfo(house);
            return null;
        });

        // The members who joined the owner's houses.
        server.on("getMemberList", call -> {
            String ownerId = text(call.member(), "MemberId");
            JsonArray rows = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("members")) {
                JsonObject member = element.getAsJsonObject();
                for (JsonElement houseElement : member.getAsJsonArray("Houses")) {
                    JsonObject house = houseElement.getAsJsonObject();
                    if (ownerId.equals(text(house, "OwnerId"))) {
                        String name = text(house, "Remark").isEmpty() ? text(member, "NickName") : text(house, "Remark");
                        JsonObject row = new JsonObject();
                        row.addProperty("Id", text(house, "Id"));
                        row.addProperty("NickName", name.isEmpty() ? text(member, "Mobile") : name);
                        row.addProperty("Tel", text(member, "Mobile"));
                        row.addProperty("StatusId", text(house, "StatusId"));
                        row.addProperty("CreateDate", text(house, "CreateDate"));
                        rows.add(row);
                    }
                }
            }
            return ServerReplacement.infoList(rows, rows.size());
        });

        // The owner's remark for one of his members.
        server.on("setMemberNickName", call -> {
            JsonObject joined = joined(data, call.member(), call.get("Id"));
            if (call.get("NickName").trim().isEmpty()) {
                throw new ServerReplacement.Fail("请输入备注名称");
            }
            joined.addProperty("Remark", call.get("NickName"));
            return null;
        });

        // The owner lets a member open his house's doors ("1") or bars him ("3").
        server.on("setMemberAuto", call -> {
            JsonObject joined = joined(data, call.member(), call.get("Id"));
            if (!call.get("TypeId").matches("[13]")) {
                throw new ServerReplacement.Fail("操作类型不正确");
            }
            joined.addProperty("StatusId", call.get("TypeId"));
            joined.addProperty("CreateDate", now());
            return null;
        });

        // A passage through a gate the app opened. A unit door ("3") is an entry; at a community
        // gate the member's passages there alternate entry ("1") and exit ("2").
        server.on("inOutHistory", call -> {
            JsonObject member = call.member();
            JsonObject door = null;
            for (JsonElement element : data.getAsJsonArray("doors")) {
                if (call.get("BlueTooth").equals(text(element.getAsJsonObject(), "BlueTooth"))) {
                    door = element.getAsJsonObject();
                }
            }
            if (door == null) {
                throw new ServerReplacement.Fail("门禁不存在");
            }
            boolean unitDoor = door.has("Building");
            JsonObject house = null;
            for (JsonElement element : member.getAsJsonArray("Houses")) {
                JsonObject candidate = element.getAsJsonObject();
                if (house == null && active(candidate) && text(candidate, "ObjectID").equals(text(door, "ComId"))
                        && (!unitDoor || (text(candidate, "Building").equals(text(door, "Building"))
                        && text(candidate, "Unit").equals(text(door, "Unit"))))) {
                    house = candidate;
                }
            }
            if (house == null) {
                throw new ServerReplacement.Fail("没有该门禁的开门权限");
            }
            String typeId = "1";
            if (unitDoor) {
                typeId = "3";
            } else {
                for (JsonElement element : list(member, "Passages")) {
                    JsonObject passage = element.getAsJsonObject();
                    if (text(passage, "ComId").equals(text(door, "ComId")) && !"3".equals(text(passage, "TypeId"))) {
                        typeId = "1".equals(text(passage, "TypeId")) ? "2" : "1";
                    }
                }
            }
            JsonObject passage = new JsonObject();
            passage.addProperty("ComId", text(house, "ObjectID"));
            for (String key : new String[]{"Building", "Unit", "Floor", "Room", "BuildingRemark", "UnitRemark"}) {
                passage.addProperty(key, text(house, key));
            }
            passage.addProperty("UserName", text(member, "NickName").isEmpty() ? text(member, "Mobile") : text(member, "NickName"));
            passage.addProperty("Tel", text(member, "Mobile"));
            passage.addProperty("TypeId", typeId);
            passage.addProperty("DoorsNum", text(door, "BlueTooth"));
            passage.addProperty("DoorNumRemark", text(door, "DoorNumRemark"));
            passage.addProperty("CreateDate", now());
            list(member, "Passages").add(passage);
            return null;
        });

        // The member's houses: all of them ("1", records), or those he owns ("2", property fees).
        server.on("getBelongItem", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement element : call.member().getAsJsonArray("Houses")) {
                JsonObject house = element.getAsJsonObject();
                if ("1".equals(call.get("IsAll")) || !house.has("OwnerId")) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"ObjectID", "ObjectName", "Building", "BuildingRemark", "Unit",
                            "UnitRemark", "Floor", "Room"}) {
                        row.addProperty(key, text(house, key));
                    }
                    rows.add(row);
                }
            }
            return ServerReplacement.infoList(rows, rows.size());
        });

        // The passages of one of the member's houses, newest first, in a day range or a month.
        server.on("selectInOutHistory", call -> {
            JsonObject asked = new JsonObject();
            asked.addProperty("ObjectID", call.get("ComId"));
            for (String key : new String[]{"Building", "Unit", "Floor", "Room"}) {
                asked.addProperty(key, call.get(key));
            }
            boolean mine = false;
            for (JsonElement element : call.member().getAsJsonArray("Houses")) {
                mine |= sameHouse(element.getAsJsonObject(), asked);
            }
            if (!mine) {
                throw new ServerReplacement.Fail("没有该房屋的出入记录权限");
            }
            String month = call.get("MonthData");
            String start = call.get("StarDate");
            String end = call.get("EndDate");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement member : data.getAsJsonArray("members")) {
                JsonArray passages = list(member.getAsJsonObject(), "Passages");
                for (int i = passages.size() - 1; i >= 0; i--) {
                    JsonObject passage = passages.get(i).getAsJsonObject();
                    JsonObject house = passage.deepCopy();
                    house.add("ObjectID", passage.get("ComId"));
                    String day = text(passage, "CreateDate").substring(0, 10);
                    boolean inTime = month.isEmpty()
                            ? (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)
                            : day.startsWith(month);
                    if (inTime && sameHouse(house, asked)) {
                        found.add(passage);
                    }
                }
            }
            found.sort((a, b) -> text(b, "CreateDate").compareTo(text(a, "CreateDate")));
            JsonArray rows = new JsonArray();
            found.forEach(rows::add);
            return ServerReplacement.infoList(ServerReplacement.page(rows, call), rows.size());
        });
    }

    /** False for a joined house whose owner has barred the member. */
    static boolean active(JsonElement house) {
        return !"3".equals(text(house.getAsJsonObject(), "StatusId"));
    }

    /** The house the owner's member joined under this Id; refused when there is none. */
    private static JsonObject joined(JsonObject data, JsonObject owner, String id) {
        for (JsonElement member : data.getAsJsonArray("members")) {
            for (JsonElement element : member.getAsJsonObject().getAsJsonArray("Houses")) {
                JsonObject house = element.getAsJsonObject();
                if (text(owner, "MemberId").equals(text(house, "OwnerId")) && id.equals(text(house, "Id"))) {
                    return house;
                }
            }
        }
        throw new ServerReplacement.Fail("该成员不存在");
    }

    /** The door of the house's building and unit in its community, or null. */
    private static JsonObject unitDoor(JsonObject data, JsonObject house) {
        for (JsonElement element : data.getAsJsonArray("doors")) {
            JsonObject door = element.getAsJsonObject();
            if (door.has("Building") && text(door, "ComId").equals(text(house, "ObjectID"))
                    && text(door, "Building").equals(text(house, "Building")) && text(door, "Unit").equals(text(house, "Unit"))) {
                return door;
            }
        }
        return null;
    }

    /** The house's keypad password; a new one every day. */
    private static String password(JsonObject house) {
        String key = text(house, "ObjectID") + "|" + text(house, "Building") + "|" + text(house, "Unit") + "|"
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return String.format("%06d", Math.floorMod(key.hashCode() * 7919L, 1000000L));
    }

    private static String houseInfo(JsonObject house) {
        return text(house, "ObjectName") + text(house, "BuildingRemark") + text(house, "UnitRemark") + text(house, "Room");
    }

    private static boolean sameHouse(JsonObject a, JsonObject b) {
        for (String key : new String[]{"ObjectID", "Building", "Unit", "Floor", "Room"}) {
            if (!text(a, key).equals(text(b, key))) {
                return false;
            }
        }
        return true;
    }

    private static JsonArray list(JsonObject owner, String key) {
        if (!owner.has(key)) {
            owner.add(key, new JsonArray());
        }
        return owner.getAsJsonArray(key);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
