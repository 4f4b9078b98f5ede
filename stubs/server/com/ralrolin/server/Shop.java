package com.ralrolin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The calls of the shop: goods, evaluations list, cart, confirm order, payment.
 *
 * State it keeps:
 * - goods (seed.json "goods"): ProId, ProName, SalePrice, ImgUrl, ProductNo, IsSale, ImgList (file
 *   names or URLs), UnitList [{ColorId, ProColor, SalePrice, StoreNum, ImgUrl}], ProOverView,
 *   ProParameter, ProPackage, Comments [{Id, MemberName, MemberImg, Content, ProStar, LevelId
 *   ("1" good, "2" medium, "3" bad), CreateDate, BuyDate, ColorName, CommentImgList [{ImgUrl}],
 *   CommentReplyList [{TypeId ("2" official reply, "3" follow-up), Content, ReplyData, CommentImgList}]}].
 * - member "Cart": [{ID, ProId, ColorId, OrderNum}].
 * - member "Invoices": [{InvoiceId, CustName, TaxCode, Address, Bank, BankAccount}].
 * - member "Orders": [{OrderId, SerialNumber, Status ("1" awaiting payment, "2" awaiting shipment,
 *   "3" shipped, "4"/"7" cancelled/closed, "6"/"8" completed), CreateDate ("yyyy/MM/dd HH:mm:ss"),
 *   PayDate, PayTypeId, AddrId, GetUserName, GetUserTel, AddrName, InvoiceType, InvoiceId,
 *   InvoiceName, IsGetInvoice, IsComment, ReturnStatus, TotalNum, TotalMoney, ProInfoList [{ProId,
 *   ColorId, ProductName, ColorName, SalePrice, OrderNum, ImgUrl}]}]; initContent hands one out whole.
 */
public class Shop {

    /** A product as the server holds it (its specs, stock and comments), for a test to look at or set up. */
    public static JsonObject good(ServerReplacement server, String proId) {
        return good(server.data, proId);
    }

    static void register(final ServerReplacement server) {
        final JsonObject data = server.data;

        server.on("getGoodsInfo", call -> {
            JsonObject good = good(data, call.get("ProId"));
            JsonObject info = new JsonObject();
            for (String key : new String[]{"ProId", "ProName", "SalePrice", "ProductNo", "IsSale",
                    "ProOverView", "ProParameter", "ProPackage"}) {
                info.add(key, good.get(key));
            }
            JsonArray images = new JsonArray();
            for (JsonElement image : good.getAsJsonArray("ImgList")) {
                JsonObject row = new JsonObject();
                row.addProperty("RankNum", String.valueOf(images.size() + 1));
                row.addProperty("ImgUrl", url(server, image.getAsString()));
                images.add(row);
            }
            info.add("ImgList", images);
            JsonArray units = new JsonArray();
            for (JsonElement unit : good.getAsJsonArray("UnitList")) {
                JsonObject row = unit.getAsJsonObject().deepCopy();
                row.addProperty("ImgUrl", url(server, row.get("ImgUrl").getAsString()));
                units.add(row);
            }
            info.add("UnitList", units);
            JsonArray comments = comments(good);
            info.addProperty("TotalCount", String.valueOf(comments.size()));
            info.addProperty("GoodCommentPer", goodPer(comments));
            JsonArray latest = new JsonArray();
            if (comments.size() > 0) {
                JsonObject first = comment(server, comments.get(0).getAsJsonObject());
                first.remove("CommentReplyList");
                latest.add(first);
            }
            info.add("CommentList", latest);
            return info;
        });

        // The product's evaluations by TypeId: "0" all, "1".."3" good/medium/bad, "4" with images,
        // "5" with a follow-up; with the counts of each.
        server.on("getEvaluateList", call -> {
            JsonArray comments = comments(good(data, call.get("ProId")));
            String type = call.get("TypeId");
            int[] counts = new int[6];
            JsonArray rows = new JsonArray();
            for (JsonElement element : comments) {
                JsonObject comment = element.getAsJsonObject();
                for (int t = 0; t < 6; t++) {
                    if (is(comment, String.valueOf(t))) {
                        counts[t]++;
                    }
                }
                if (is(comment, type)) {
                    rows.add(comment(server, comment));
                }
            }
            JsonObject result = ServerReplacement.infoList(ServerReplacement.page(rows, call), rows.size());
            result.addProperty("ToalRecord", counts[0]);
            result.addProperty("GoodComment", counts[1]);
            result.addProperty("MidComment", counts[2]);
            result.addProperty("BadComment", counts[3]);
            result.addProperty("ImgComment", counts[4]);
            result.addProperty("ReplyComment", counts[5]);
            result.addProperty("GoodCommentPer", goodPer(comments));
            return result;
        });

        // One spec of a product into the cart; the same spec again adds to its row.
        server.on("addShopBus", call -> {
            JsonObject member = call.member();
            JsonObject unit = unit(good(data, call.get("ProId")), call.get("ColorId"));
            int count = call.getInt("BuyNum", 0);
            if (count < 1) {
                throw new ServerReplacement.Fail("请选择购买数量");
            }
            JsonObject row = null;
            for (JsonElement element : list(member, "Cart")) {
                JsonObject cart = element.getAsJsonObject();
                if (cart.get("ProId").getAsString().equals(call.get("ProId"))
                        && cart.get("ColorId").getAsString().equals(call.get("ColorId"))) {
                    row = cart;
                }
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("ID", newId());
                row.addProperty("ProId", call.get("ProId"));
                row.addProperty("ColorId", call.get("ColorId"));
                row.addProperty("OrderNum", "0");
                list(member, "Cart").add(row);
            }
            count += row.get("OrderNum").getAsInt();
            if (count > unit.get("StoreNum").getAsInt()) {
                throw new ServerReplacement.Fail("亲，库存不足啦");
            }
            row.addProperty("OrderNum", String.valueOf(count));
            JsonObject added = new JsonObject();
            added.add("ID", row.get("ID"));
            return added;
        });

        server.on("getGoodSBusList", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement element : list(call.member(), "Cart")) {
                JsonObject cart = element.getAsJsonObject();
                JsonObject good = good(data, cart.get("ProId").getAsString());
                JsonObject unit = unit(good, cart.get("ColorId").getAsString());
                JsonObject row = new JsonObject();
                row.add("ID", cart.get("ID"));
                row.add("ProId", good.get("ProId"));
                row.add("ProName", good.get("ProName"));
                row.add("ColorName", unit.get("ProColor"));
                row.add("SalePrice", unit.get("SalePrice"));
                row.add("OrderNum", cart.get("OrderNum"));
                row.addProperty("ImgUrl", url(server, unit.get("ImgUrl").getAsString()));
                rows.add(row);
            }
            return ServerReplacement.infoList(rows, rows.size());
        });

        // A cart row's quantity one up ("1") or down ("2"), never below 1.
        server.on("GoodsBusAdd", call -> {
            JsonObject row = cartRow(call.member(), call.get("ID"));
            int count = row.get("OrderNum").getAsInt() + ("1".equals(call.get("TypeId")) ? 1 : -1);
            if (count < 1) {
                throw new ServerReplacement.Fail("数量已经是最小单位了");
            }
            row.addProperty("OrderNum", String.valueOf(count));
            return null;
        });

        server.on("GoodsBusDelete", call -> {
            JsonArray cart = list(call.member(), "Cart");
            for (JsonElement id : call.body.getAsJsonArray("IDList")) {
                cart.remove(cartRow(call.member(), id.getAsString()));
            }
            return null;
        });

        // Issue 7 (addresses) owns this call; it is here only because the confirm order needs the
        // default address: "1" the default one, "0" all.
        server.on("getGoodsAddressList", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement address : list(call.member(), "Addresses")) {
                if (!"1".equals(call.get("IsDefatult")) || "1".equals(address.getAsJsonObject().get("IsDefault").getAsString())) {
                    rows.add(address);
                }
            }
            return ServerReplacement.infoList(rows, rows.size());
        });

        // A company invoice title, saved (or updated by its tax code) for the member.
        server.on("saveDataInvoice", call -> {
            JsonObject member = call.member();
            JsonObject invoice = null;
            for (JsonElement element : list(member, "Invoices")) {
                if (element.getAsJsonObject().get("TaxCode").getAsString().equals(call.get("TaxCode"))) {
                    invoice = element.getAsJsonObject();
                }
            }
            if (invoice == null) {
                invoice = new JsonObject();
                invoice.addProperty("InvoiceId", newId());
                list(member, "Invoices").add(invoice);
            }
            for (String key : new String[]{"CustName", "TaxCode", "Address", "Bank", "BankAccount"}) {
                if (call.get(key).isEmpty()) {
                    throw new ServerReplacement.Fail("请填写完整的发票信息");
                }
                invoice.addProperty(key, call.get(key));
            }
            JsonObject saved = new JsonObject();
            saved.add("InvoiceId", invoice.get("InvoiceId"));
            return saved;
        });

        server.on("getInvoiceList", call -> {
            JsonArray invoices = list(call.member(), "Invoices");
            return ServerReplacement.infoList(invoices, invoices.size());
        });

        // Buy now: an order of one spec.
        server.on("directPay", call -> {
            JsonObject member = call.member();
            JsonObject good = good(data, call.get("ProId"));
            JsonArray rows = new JsonArray();
            rows.add(orderRow(server, good, call.get("ColorId"), call.getInt("BuyNum", 0)));
            return newOrder(member, call, rows);
        });

        // An order of the cart rows named in CartListInfo; they leave the cart.
        server.on("getAccountOrder", call -> {
            JsonObject member = call.member();
            JsonArray taken = new JsonArray();
            JsonArray rows = new JsonArray();
            for (JsonElement element : call.body.getAsJsonArray("CartListInfo")) {
                JsonObject cart = cartRow(member, element.getAsJsonObject().get("CartId").getAsString());
                taken.add(cart);
                rows.add(orderRow(server, good(data, cart.get("ProId").getAsString()),
                        cart.get("ColorId").getAsString(), cart.get("OrderNum").getAsInt()));
            }
            if (rows.size() == 0) {
                throw new ServerReplacement.Fail("请选择要结算的物品");
            }
            JsonObject made = newOrder(member, call, rows);
            for (JsonElement cart : taken) {
                list(member, "Cart").remove(cart);
            }
            return made;
        });

        // An order as its detail screens read it.
        server.on("initContent", call -> order(call.member(), call.get("OrderId")).deepCopy());

        // A shop order paid from the balance with the md5 of the transaction password.
        server.on("goPayment", call -> {
            JsonObject member = call.member();
            JsonObject order = unpaid(member, call.get("OrderId"));
            if (!member.has("DealPassWord")) {
                throw new ServerReplacement.Fail("请先设置交易密码");
            }
            if (!member.get("DealPassWord").getAsString().equalsIgnoreCase(call.get("Password"))) {
                throw new ServerReplacement.Fail("交易密码错误");
            }
            double total = Double.parseDouble(order.get("TotalMoney").getAsString());
            if (ServerReplacement.available(member) < total) {
                throw new ServerReplacement.Fail("帐户余额不足");
            }
            ServerReplacement.setAvailable(member, ServerReplacement.available(member) - total);
            server.addBill(member, "14", "1", "Account", total, order.get("OrderId").getAsString(), "");
            order.addProperty("Status", "2");
            order.addProperty("PayTypeId", "1");
            order.addProperty("PayDate", now());
            return null;
        });

        // Alipay and WeChat for a shop order (passback_params "6"); other payments go to the
        // handler registered before (the wallet's). The payment services themselves can't be
        // reached from here, so these orders stay unpaid.
        final ServerReplacement.Handler otherAlipay = server.handlers.get("zhifubaoPay");
        server.on("zhifubaoPay", call -> {
            if (!"6".equals(call.get("passback_params"))) {
                return other(otherAlipay, call);
            }
            JsonObject order = unpaid(call.member(), call.get("Id"));
            JsonObject sign = new JsonObject();
            sign.addProperty("Sign", "out_trade_no=" + order.get("OrderId").getAsString()
                    + "&total_amount=" + order.get("TotalMoney").getAsString()
                    + "&subject=" + order.getAsJsonArray("ProInfoList").get(0).getAsJsonObject().get("ProductName").getAsString()
                    + "&passback_params=6");
            return sign;
        });
        final ServerReplacement.Handler otherWeChat = server.handlers.get("toWXPay");
        server.on("toWXPay", call -> {
            if (!"6".equals(call.get("passback_params"))) {
                return other(otherWeChat, call);
            }
            JsonObject order = unpaid(call.member(), call.get("Id"));
            JsonObject prepay = new JsonObject();
            prepay.addProperty("PartnerId", "");
            prepay.addProperty("PrepayId", order.get("OrderId").getAsString());
            prepay.addProperty("NonceStr", newId());
            prepay.addProperty("TimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            prepay.addProperty("Sign", "");
            return prepay;
        });
    }

    private static Object other(ServerReplacement.Handler handler, ServerReplacement.Call call) throws Exception {
        if (handler == null) {
            throw new ServerReplacement.Fail("不支持的支付");
        }
        return handler.handle(call);
    }

    private static JsonObject unpaid(JsonObject member, String orderId) {
        JsonObject order = order(member, orderId);
        if (!"1".equals(order.get("Status").getAsString())) {
            throw new ServerReplacement.Fail("订单已支付或已关闭");
        }
        return order;
    }

    private static JsonObject newOrder(JsonObject member, ServerReplacement.Call call, JsonArray rows) {
        JsonObject address = null;
        for (JsonElement element : list(member, "Addresses")) {
            if (element.getAsJsonObject().get("Id").getAsString().equals(call.get("AddrId"))) {
                address = element.getAsJsonObject();
            }
        }
        if (address == null) {
            throw new ServerReplacement.Fail("请添加收货地址");
        }
        String invoiceType = call.get("InvoiceType");
        String invoiceName = "";
        if ("1".equals(invoiceType)) {
            invoiceName = "个人";
        } else if ("2".equals(invoiceType)) {
            for (JsonElement invoice : list(member, "Invoices")) {
                if (invoice.getAsJsonObject().get("InvoiceId").getAsString().equals(call.get("InvoiceId"))) {
                    invoiceName = invoice.getAsJsonObject().get("CustName").getAsString();
                }
            }
            if (invoiceName.isEmpty()) {
                throw new ServerReplacement.Fail("发票信息不存在");
            }
        }
        int totalNum = 0;
        double totalMoney = 0;
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            totalNum += row.get("OrderNum").getAsInt();
            totalMoney += row.get("OrderNum").getAsInt() * Double.parseDouble(row.get("SalePrice").getAsString());
        }
        // Stock is taken when the order is made.
        for (JsonElement element : rows) {
            JsonObject unit = element.getAsJsonObject().remove("$unit").getAsJsonObject();
            unit.addProperty("StoreNum", String.valueOf(unit.get("StoreNum").getAsInt()
                    - element.getAsJsonObject().get("OrderNum").getAsInt()));
        }
        JsonObject order = new JsonObject();
        order.addProperty("OrderId", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + newId().substring(0, 4).toUpperCase(Locale.US));
        order.addProperty("SerialNumber", newId());
        order.addProperty("Status", "1");
        order.addProperty("CreateDate", now());
        order.addProperty("PayTypeId", call.get("PayType"));
        order.add("AddrId", address.get("Id"));
        order.add("GetUserName", address.get("Recipients"));
        order.add("GetUserTel", address.get("Tel"));
        order.addProperty("AddrName", address.get("Province").getAsString() + address.get("City").getAsString()
                + address.get("District").getAsString() + address.get("Addr").getAsString());
        order.addProperty("InvoiceType", invoiceType);
        order.addProperty("InvoiceId", call.get("InvoiceId"));
        order.addProperty("InvoiceName", invoiceName);
        order.addProperty("IsGetInvoice", "0");
        order.addProperty("IsComment", "0");
        order.addProperty("ReturnStatus", "0");
        order.addProperty("TotalNum", String.valueOf(totalNum));
        order.addProperty("TotalMoney", String.format(Locale.US, "%.2f", totalMoney));
        order.add("ProInfoList", rows);
        list(member, "Orders").add(order);
        JsonObject made = new JsonObject();
        made.add("OrderId", order.get("OrderId"));
        return made;
    }

    /** One product row of an order; "$unit" (the spec, for its stock) is taken off when the order is made. */
    private static JsonObject orderRow(ServerReplacement server, JsonObject good, String colorId, int count) {
        JsonObject unit = unit(good, colorId);
        if (count < 1) {
            throw new ServerReplacement.Fail("请选择购买数量");
        }
        if (count > unit.get("StoreNum").getAsInt()) {
            throw new ServerReplacement.Fail("亲，库存不足啦");
        }
        JsonObject row = new JsonObject();
        row.add("ProId", good.get("ProId"));
        row.add("ColorId", unit.get("ColorId"));
        row.add("ProductName", good.get("ProName"));
        row.add("ColorName", unit.get("ProColor"));
        row.add("SalePrice", unit.get("SalePrice"));
        row.addProperty("OrderNum", String.valueOf(count));
        row.addProperty("ImgUrl", url(server, unit.get("ImgUrl").getAsString()));
        row.add("$unit", unit);
        return row;
    }

    static JsonObject order(JsonObject member, String orderId) {
        for (JsonElement order : list(member, "Orders")) {
            if (order.getAsJsonObject().get("OrderId").getAsString().equals(orderId)) {
                return order.getAsJsonObject();
            }
        }
        throw new ServerReplacement.Fail("订单不存在");
    }

    static JsonObject good(JsonObject data, String proId) {
        for (JsonElement good : data.getAsJsonArray("goods")) {
            if (good.getAsJsonObject().get("ProId").getAsString().equals(proId)) {
                return good.getAsJsonObject();
            }
        }
        throw new ServerReplacement.Fail("商品不存在");
    }

    private static JsonObject unit(JsonObject good, String colorId) {
        for (JsonElement unit : good.getAsJsonArray("UnitList")) {
            if (unit.getAsJsonObject().get("ColorId").getAsString().equals(colorId)) {
                return unit.getAsJsonObject();
            }
        }
        throw new ServerReplacement.Fail("请选择颜色规格");
    }

    private static JsonObject cartRow(JsonObject member, String id) {
        for (JsonElement row : list(member, "Cart")) {
            if (row.getAsJsonObject().get("ID").getAsString().equals(id)) {
                return row.getAsJsonObject();
            }
        }
        throw new ServerReplacement.Fail("购物车中没有这件商品");
    }

    /** The member's (or product's) array under key, made empty when it has none. */
    static JsonArray list(JsonObject owner, String key) {
        if (!owner.has(key)) {
            owner.add(key, new JsonArray());
        }
        return owner.getAsJsonArray(key);
    }

    static JsonArray comments(JsonObject good) {
        return list(good, "Comments");
    }

    /** Whether a comment falls under an evaluation TypeId. */
    private static boolean is(JsonObject comment, String type) {
        switch (type) {
            case "0":
                return true;
            case "4":
                return comment.has("CommentImgList") && comment.getAsJsonArray("CommentImgList").size() > 0;
            case "5":
                for (JsonElement reply : list(comment, "CommentReplyList")) {
                    if ("3".equals(reply.getAsJsonObject().get("TypeId").getAsString())) {
                        return true;
                    }
                }
                return false;
            default:
                return type.equals(comment.get("LevelId").getAsString());
        }
    }

    private static String goodPer(JsonArray comments) {
        int good = 0;
        for (JsonElement comment : comments) {
            if (is(comment.getAsJsonObject(), "1")) {
                good++;
            }
        }
        return comments.size() == 0 ? "0" : String.valueOf(Math.round(good * 100f / comments.size()));
    }

    /** A comment as the app reads it: images as URLs. */
    private static JsonObject comment(ServerReplacement server, JsonObject stored) {
        JsonObject comment = stored.deepCopy();
        images(server, comment);
        for (JsonElement reply : list(comment, "CommentReplyList")) {
            images(server, reply.getAsJsonObject());
        }
        return comment;
    }

    private static void images(ServerReplacement server, JsonObject owner) {
        for (JsonElement image : list(owner, "CommentImgList")) {
            JsonObject row = image.getAsJsonObject();
            row.addProperty("ImgUrl", url(server, row.get("ImgUrl").getAsString()));
        }
    }

    /** A file the server hands out by its name, or a URL as it is. */
    private static String url(ServerReplacement server, String name) {
        return name.startsWith("http") ? name : server.fileUrl(name);
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
    }
}
