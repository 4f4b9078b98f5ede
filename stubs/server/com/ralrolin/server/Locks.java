package com.ralrolin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.UUID;

/**
 * The calls of door locks: list, binding, members, records, QR sharing, unbinding.
 * <p>
 * State: data "locks", each {Id, LockId (the lock's Bluetooth name), OpenDoorWord (md5 hex of the
 * open password), ShareCode (what the lock's QR carries), Members, Records}. A member row is
 * {Id, Mobile, NickName (the owner's remark), LockName (that member's name for the lock),
 * TypeId "1" owner / "2" member, StatusId "1" enabled / "2" disabled, CreateDate}; a record is
 * {Tel, MemberName, CreateDate, StatusId "1" opened / "2" failed, TypeId}.
 */
public class Locks {

    private static final String QR_PREFIX = "SafeBirdLock:";

    /** The stored lock whose Bluetooth name is lockId, or null. */
    public static JsonObject lock(ServerReplacement server, String lockId) {
        synchronized (server) {
            return lock(server.data.getAsJsonArray("locks"), "LockId", lockId);
        }
    }

    static void register(final ServerReplacement server) {
        if (!server.data.has("locks")) {
            server.data.add("locks", new JsonArray());
        }
        final JsonArray locks = server.data.getAsJsonArray("locks");
        // Seeded records of "TODAY hh:mm:ss" fall on the day the server starts.
        String today = now().substring(0, 10);
        for (JsonElement lock : locks) {
            for (JsonElement record : lock.getAsJsonObject().getAsJsonArray("Records")) {
                String date = record.getAsJsonObject().get("CreateDate").getAsString();
                record.getAsJsonObject().addProperty("CreateDate", date.replace("TODAY", today));
            }
        }

        // The locks the member may open, with what the member's role allows.
        server.on("houseLockList", call -> {
            String phone = call.member().get("Mobile").getAsString();
            JsonArray rows = new JsonArray();
            for (JsonElement element : locks) {
                JsonObject lock = element.getAsJsonObject();
                JsonObject mine = row(lock, "Mobile", phone);
                if (mine == null || !"1".equals(mine.get("StatusId").getAsString())) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.add("Id", lock.get("Id"));
                row.add("LockId", lock.get("LockId"));
                row.add("OpenDoorWord", lock.get("OpenDoorWord"));
                row.add("LockName", mine.get("LockName"));
                row.add("CreateDate", mine.get("CreateDate"));
                row.add("TypeId", mine.get("TypeId"));
                row.addProperty("MemberCount", String.valueOf(lock.getAsJsonArray("Members").size()));
                rows.add(row);
            }
            return ServerReplacement.infoList(rows, rows.size());
        });

        // The lock has taken the admin password: the member becomes its owner.
        server.on("regeistHouseLock", call -> {
            JsonObject member = call.member();
            String lockId = call.get("LockId");
            String password = call.get("OpenDoorWord");
            if (lockId.isEmpty() || password.isEmpty()) {
                throw new ServerReplacement.Fail("门锁和开门密码不能为空");
            }
            if (lock(locks, "LockId", lockId) != null) {
                throw new ServerReplacement.Fail("该门锁已被绑定");
            }
            JsonObject lock = new JsonObject();
            lock.addProperty("Id", UUID.randomUUID().toString());
            lock.addProperty("LockId", lockId);
            lock.addProperty("OpenDoorWord", Wallet.md5(password));
            lock.add("Members", new JsonArray());
            lock.add("Records", new JsonArray());
            lock.getAsJsonArray("Members").add(newMember(member, "1"));
            locks.add(lock);
            return null;
        });

        server.on("editLockName", call -> {
            mine(call, locks, call.get("Id")).addProperty("LockName", call.get("NickName"));
            return null;
        });

        // LockId is the Bluetooth name here. The owner's unbinding drops the lock for everybody.
        server.on("unBundLock", call -> {
            String phone = call.member().get("Mobile").getAsString();
            for (Iterator<JsonElement> it = locks.iterator(); it.hasNext(); ) {
                JsonObject lock = it.next().getAsJsonObject();
                JsonObject mine = row(lock, "Mobile", phone);
                if (lock.get("LockId").getAsString().equals(call.get("LockId")) && mine != null) {
                    if ("1".equals(mine.get("TypeId").getAsString())) {
                        it.remove();
                    } else {
                        lock.getAsJsonArray("Members").remove(mine);
                    }
                    return null;
                }
            }
            throw new ServerReplacement.Fail("门锁不存在");
        });

        // The lock's QR text, for the owner only.
        server.on("houseLockCode", call -> {
            JsonObject lock = owned(call, locks, call.get("Id"));
            if (!lock.has("ShareCode")) {
                lock.addProperty("ShareCode", UUID.randomUUID().toString().replace("-", ""));
            }
            JsonObject result = new JsonObject();
            result.addProperty("HouseLockAuto", QR_PREFIX + lock.get("ShareCode").getAsString());
            return result;
        });

        // A scanned lock QR: the member joins the lock and is told its name.
        server.on("houseLockAuto", call -> {
            JsonObject member = call.member();
            JsonObject lock = lock(locks, "ShareCode", call.get("Id"));
            if (lock == null) {
                throw new ServerReplacement.Fail("二维码无效");
            }
            if (row(lock, "Mobile", member.get("Mobile").getAsString()) != null) {
                throw new ServerReplacement.Fail("您已拥有该门锁的开锁权限");
            }
            lock.getAsJsonArray("Members").add(newMember(member, "2"));
            JsonObject owner = row(lock, "TypeId", "1");
            String name = owner.get("LockName").getAsString();
            JsonObject result = new JsonObject();
            result.addProperty("HouseLockAuto", name.isEmpty() ? lock.get("LockId").getAsString() : name);
            return result;
        });

        // The members of an owner's lock, the owner left out.
        server.on("houseLockMember", call -> {
            JsonObject lock = owned(call, locks, call.get("Id"));
            JsonArray rows = new JsonArray();
            for (JsonElement element : lock.getAsJsonArray("Members")) {
                JsonObject member = element.getAsJsonObject();
                if ("2".equals(member.get("TypeId").getAsString())) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"Id", "NickName", "StatusId", "CreateDate"}) {
                        row.add(key, member.get(key));
                    }
                    row.add("Tel", member.get("Mobile"));
                    rows.add(row);
                }
            }
            return ServerReplacement.infoList(rows, rows.size());
        });

        // Id is a member row: TypeId "1" enables, "2" disables, "3" removes it.
        server.on("editHouseLockMember", call -> {
            JsonObject[] found = memberOfOwnedLock(call, locks);
            String type = call.get("TypeId");
            if ("3".equals(type)) {
                found[0].getAsJsonArray("Members").remove(found[1]);
            } else if ("1".equals(type) || "2".equals(type)) {
                found[1].addProperty("StatusId", type);
            } else {
                throw new ServerReplacement.Fail("操作类型错误");
            }
            return null;
        });

        server.on("editMemberName", call -> {
            memberOfOwnedLock(call, locks)[1].addProperty("NickName", call.get("NickName"));
            return null;
        });

        // LockId is the lock's record Id here.
        server.on("addLockInOutHistory", call -> {
            JsonObject lock = lock(locks, "Id", call.get("LockId"));
            JsonObject mine = lock == null ? null : row(lock, "Mobile", call.member().get("Mobile").getAsString());
            if (mine == null) {
                throw new ServerReplacement.Fail("门锁不存在");
            }
            JsonObject record = new JsonObject();
            record.add("Tel", mine.get("Mobile"));
            record.add("MemberName", mine.get("NickName"));
            record.addProperty("CreateDate", now());
            record.addProperty("StatusId", call.get("StatusId"));
            record.addProperty("TypeId", call.get("TypeId"));
            lock.getAsJsonArray("Records").add(record);
            return null;
        });

        // A lock's records, newest first, of the days StarDate..EndDate or of the month MonthData.
        server.on("houseLockInOutList", call -> {
            JsonObject lock = mineLock(call, locks, call.get("LockId"));
            String month = call.get("MonthData");
            String from = call.get("StarDate");
            String to = call.get("EndDate");
            JsonArray rows = new JsonArray();
            JsonArray records = lock.getAsJsonArray("Records");
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject record = records.get(i).getAsJsonObject();
                String day = record.get("CreateDate").getAsString().substring(0, 10);
                boolean in = !month.isEmpty() ? day.startsWith(month)
                        : (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
                if (in) {
                    rows.add(record);
                }
            }
            return ServerReplacement.infoList(ServerReplacement.page(rows, call), rows.size());
        });
    }

    private static JsonObject newMember(JsonObject member, String type) {
        JsonObject row = new JsonObject();
        row.addProperty("Id", UUID.randomUUID().toString());
        row.add("Mobile", member.get("Mobile"));
        row.add("NickName", member.get("NickName"));
        row.addProperty("LockName", "");
        row.addProperty("TypeId", type);
        row.addProperty("StatusId", "1");
        row.addProperty("CreateDate", now());
        return row;
    }

    private static JsonObject lock(JsonArray locks, String key, String value) {
        for (JsonElement element : locks) {
            JsonObject lock = element.getAsJsonObject();
            if (lock.has(key) && lock.get(key).getAsString().equals(value)) {
                return lock;
            }
        }
        return null;
    }

    private static JsonObject row(JsonObject lock, String key, String value) {
        for (JsonElement element : lock.getAsJsonArray("Members")) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The caller's member row of the lock with this Id. */
    private static JsonObject mine(ServerReplacement.Call call, JsonArray locks, String id) {
        JsonObject lock = lock(locks, "Id", id);
        JsonObject mine = lock == null ? null : row(lock, "Mobile", call.member().get("Mobile").getAsString());
        if (mine == null) {
            throw new ServerReplacement.Fail("门锁不存在");
        }
        return mine;
    }

    private static JsonObject mineLock(ServerReplacement.Call call, JsonArray locks, String id) {
        mine(call, locks, id);
        return lock(locks, "Id", id);
    }

    /** The lock with this Id, when the caller owns it. */
    private static JsonObject owned(ServerReplacement.Call call, JsonArray locks, String id) {
        if (!"1".equals(mine(call, locks, id).get("TypeId").getAsString())) {
            throw new ServerReplacement.Fail("只有门锁的主人可以操作");
        }
        return lock(locks, "Id", id);
    }

    /** {lock, member row} for a call whose Id names a member row of a lock the caller owns. */
    private static JsonObject[] memberOfOwnedLock(ServerReplacement.Call call, JsonArray locks) {
        for (JsonElement element : locks) {
            JsonObject lock = element.getAsJsonObject();
            JsonObject member = row(lock, "Id", call.get("Id"));
            if (member != null && "2".equals(member.get("TypeId").getAsString())) {
                owned(call, locks, lock.get("Id").getAsString());
                return new JsonObject[]{lock, member};
            }
        }
        throw new ServerReplacement.Fail("用户不存在");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
