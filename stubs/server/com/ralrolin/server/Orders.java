/*
 * Handles the after-purchase order calls on an in-memory JSON store, changing in place the same
 * member, order, product and message objects that Shop and the server read. The calls bound in
 * register each act on the signed-in member's own order, and the public static methods act on the
 * merchant's side: they lock the server, look the order up by scanning every member's Orders, and
 * most of them append an order notice to the shared messages list. An order moves by string codes:
 * a paid order (Status "2") becomes "3" when shipped and "6" when its receipt is confirmed, an
 * unpaid one can be cancelled to "4", and a refund agreed before shipping closes it as "7". A
 * return goes through ReturnStatus "1" (requested), "2" (agreed), "6" (goods sent back) and "4"
 * (refunded), or "5" when refused. So ship must come before receipt can be confirmed, and an
 * agreed return needs its tracking number before receiveReturn will refund it.
 */
package com.ralrolin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The calls of orders after buying: details, cancel, receipt, evaluations, refunds and returns, invoices, logistics, and the merchant's own steps.
 *
 * State it adds to an order of the member's "Orders" (see Shop):
 * - Logistics / ReturnLogistics {Com (company), Nu (number), State (Kuaidi100 code), Data [{Context, Time}]
 *   newest first}: the merchant's shipment (ship, track) and the member's return shipment (commitNumber);
 *   SendDate, ReceiveDate, ResureDate (time left to the automatic receipt).
 * - ReturnStatus "1" applied, "2" agreed (send the goods back), "3" closed, "4" refunded, "5" refused,
 *   "6" sent back; ReturnType, ReturnNumber, ReturnContent, ReturnImgs, ReturnDateTime.
 * - IsComment "0" not evaluated, "1" evaluated, "2" followed up; CommentId (the evaluation, one per product,
 *   kept in the product's Comments).
 * - IsGetInvoice "1" may still ask for an invoice, InvoiceUrl once the merchant issued it.
 * The merchant's steps are the public static methods; each tells the member with an order notice (a
 * message of TypeId "3", StyleId "7").
 */
public class Orders {

    static void register(final ServerReplacement server) {
        final JsonObject data = server.data;

        // TypeId "0" all, "1" awaiting payment, "2" awaiting receipt (to ship or shipped), "3" awaiting evaluation; newest first.
        server.on("getMyOrderInfoList", call -> {
            String type = call.get("TypeId");
            JsonArray rows = new JsonArray();
            JsonArray orders = Shop.list(call.member(), "Orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                String status = text(order, "Status");
                if ("0".equals(type) || ("1".equals(type) && status.equals("1"))
                        || ("2".equals(type) && (status.equals("2") || status.equals("3")))
                        || ("3".equals(type) && status.equals("6") && text(order, "IsComment").equals("0"))) {
                    JsonObject row = new JsonObject();
                    row.add("Id", order.get("OrderId"));
                    for (String key : new String[]{"Status", "CreateDate", "TotalNum", "TotalMoney", "IsComment",
                            "ReturnStatus", "ReturnDateTime", "InvoiceType", "IsGetInvoice", "ProInfoList"}) {
                        row.add(key, order.get(key));
                    }
                    rows.add(row);
                }
            }
            return ServerReplacement.infoList(ServerReplacement.page(rows, call), rows.size());
        });

        // An unpaid order is cancelled; its goods go back to stock.
        server.on("cancelOrder", call -> {
            JsonObject order = Shop.order(call.member(), call.get("OrderId"));
            if (!text(order, "Status").equals("1")) {
                throw new ServerReplacement.Fail("只能取消待付款的订单");
            }
            for (JsonElement row : order.getAsJsonArray("ProInfoList")) {
                JsonObject unit = unit(data, row.getAsJsonObject());
                unit.addProperty("StoreNum", String.valueOf(unit.get("StoreNum").getAsInt()
                        + row.getAsJsonObject().get("OrderNum").getAsInt()));
            }
            order.addProperty("Status", "4");
            return null;
        });

        server.on("deleteOrder", call -> {
            JsonObject order = Shop.order(call.member(), call.get("OrderId"));
            if (!text(order, "Status").equals("4") && !text(order, "Status").equals("7")) {
                throw new ServerReplacement.Fail("只能删除已关闭的订单");
            }
            Shop.list(call.member(), "Orders").remove(order);
            return null;
        });

        // Buy again: each product of InfoList into the cart (the same spec adds to its row).
        server.on("addShopBus1", call -> {
            JsonObject member = call.member();
            JsonObject added = new JsonObject();
            for (JsonElement element : call.body.getAsJsonArray("InfoList")) {
                JsonObject item = element.getAsJsonObject();
                JsonObject unit = unit(data, item);
                JsonObject row = null;
                for (JsonElement cart : Shop.list(member, "Cart")) {
                    if (text(cart.getAsJsonObject(), "ProId").equals(text(item, "ProId"))
                            && text(cart.getAsJsonObject(), "ColorId").equals(text(item, "ColorId"))) {
                        row = cart.getAsJsonObject();
                    }
                }
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("ID", newId());
                    row.add("ProId", item.get("ProId"));
                    row.add("ColorId", item.get("ColorId"));
                    row.addProperty("OrderNum", "0");
                    Shop.list(member, "Cart").add(row);
                }
                int count = row.get("OrderNum").getAsInt() + item.get("BuyNum").getAsInt();
                if (count > unit.get("StoreNum").getAsInt()) {
                    throw new ServerReplacement.Fail("亲，库存不足啦");
                }
                row.addProperty("OrderNum", String.valueOf(count));
                added.add("CartId", row.get("ID"));
            }
            return added;
        });

        // Receipt confirmed with the md5 of the transaction password: the order is completed.
        server.on("affirmTakeGoodsPayment", call -> {
            JsonObject member = call.member();
            JsonObject order = Shop.order(member, call.get("OrderId"));
            if (!text(order, "Status").equals("3")) {
                throw new ServerReplacement.Fail("订单尚未发货");
            }
            if (!member.has("DealPassWord")) {
                throw new ServerReplacement.Fail("请先设置交易密码");
            }
            if (!member.get("DealPassWord").getAsString().equalsIgnoreCase(call.get("PassWord"))) {
                throw new ServerReplacement.Fail("交易密码错误");
            }
            order.addProperty("Status", "6");
            order.addProperty("ReceiveDate", now());
            order.addProperty("IsGetInvoice", text(order, "InvoiceType").equals("0") ? "1" : "0");
            step(order.getAsJsonObject("Logistics"), "3", "已签收，签收人：" + text(order, "GetUserName"));
            return null;
        });

        // TypeId "1": the evaluation of a completed order, kept as a comment of each of its products;
        // TypeId "3": a follow-up to it (CommentId).
        server.on("publicComment", call -> {
            JsonObject member = call.member();
            JsonObject order = Shop.order(member, call.get("OrderId"));
            if (call.get("Content").trim().isEmpty()) {
                throw new ServerReplacement.Fail("请填写评价内容");
            }
            JsonArray images = new JsonArray();
            if (call.body.has("ImgList") && call.body.get("ImgList").isJsonArray()) {
                for (JsonElement url : call.body.getAsJsonArray("ImgList")) {
                    JsonObject image = new JsonObject();
                    image.add("ImgUrl", url);
                    images.add(image);
                }
            }
            if ("3".equals(call.get("TypeId"))) {
                if (!text(order, "IsComment").equals("1") || !call.get("CommentId").equals(text(order, "CommentId"))) {
                    throw new ServerReplacement.Fail("该订单不能追加评价");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("TypeId", "3");
                reply.addProperty("Content", call.get("Content"));
                reply.addProperty("ReplyData", now());
                reply.add("CommentImgList", images);
                for (JsonObject comment : comments(data, order)) {
                    Shop.list(comment, "CommentReplyList").add(reply.deepCopy());
                }
                order.addProperty("IsComment", "2");
                return null;
            }
            if (!text(order, "Status").equals("6") || !text(order, "IsComment").equals("0")) {
                throw new ServerReplacement.Fail("该订单不能评价");
            }
            String id = newId();
            boolean anonymous = "0".equals(call.get("IsPublic"));
            for (JsonElement element : order.getAsJsonArray("ProInfoList")) {
                JsonObject row = element.getAsJsonObject();
                JsonObject comment = new JsonObject();
                comment.addProperty("Id", id);
                comment.add("OrderId", order.get("OrderId"));
                comment.addProperty("MemberName", anonymous ? "匿名用户" : text(member, "NickName"));
                comment.addProperty("MemberImg", anonymous ? "" : text(member, "ProfilePhoto"));
                comment.addProperty("Content", call.get("Content"));
                for (String key : new String[]{"ProStar", "ServiceStar", "SpeedStar", "LevelId"}) {
                    comment.addProperty(key, call.get(key));
                }
                comment.addProperty("CreateDate", now());
                comment.add("BuyDate", order.get("CreateDate"));
                comment.add("ColorName", row.get("ColorName"));
                comment.add("CommentImgList", images.deepCopy());
                comment.add("CommentReplyList", new JsonArray());
                Shop.comments(Shop.good(data, text(row, "ProId"))).add(comment);
            }
            order.addProperty("CommentId", id);
            order.addProperty("IsComment", "1");
            return null;
        });

        // The order's evaluation (TypeId "1", with its replies) and the official replies (TypeId "2").
        server.on("initEvaluate", call -> {
            JsonObject order = Shop.order(call.member(), call.get("OrderId"));
            JsonArray rows = new JsonArray();
            for (JsonObject comment : comments(data, order)) {
                JsonObject own = comment.deepCopy();
                own.addProperty("TypeId", "1");
                rows.add(own);
                for (JsonElement reply : comment.getAsJsonArray("CommentReplyList")) {
                    if (text(reply.getAsJsonObject(), "TypeId").equals("2")) {
                        rows.add(reply);
                    }
                }
                break;
            }
            return ServerReplacement.infoList(rows, rows.size());
        });

        // A refund of a paid order not yet shipped (Status "2"), or a return of a completed one (Status "6").
        server.on("commit", call -> {
            JsonObject order = Shop.order(call.member(), call.get("OrderId"));
            String status = text(order, "Status");
            String returnStatus = text(order, "ReturnStatus");
            if (!(status.equals("2") && returnStatus.equals("0"))
                    && !(status.equals("6") && (returnStatus.equals("0") || returnStatus.equals("3")))) {
                throw new ServerReplacement.Fail("该订单不能申请售后");
            }
            if (status.equals("2") && call.get("Content").trim().isEmpty()) {
                throw new ServerReplacement.Fail("请填写您的问题描述");
            }
            JsonArray images = new JsonArray();
            if (call.body.has("ListImg") && call.body.get("ListImg").isJsonArray()) {
                images = call.body.getAsJsonArray("ListImg");
            }
            order.addProperty("ReturnStatus", "1");
            order.addProperty("ReturnType", call.get("TypeId"));
            order.addProperty("ReturnNumber", "TH" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            order.addProperty("ReturnContent", call.get("Content"));
            order.add("ReturnImgs", images);
            order.addProperty("ReturnDateTime", now());
            order.remove("ReturnLogistics");
            return null;
        });

        // What the return form shows: the return, where the goods go back to, and the goods.
        server.on("initExpressNumber", call -> {
            JsonObject order = Shop.order(call.member(), call.get("OrderId"));
            if (!text(order, "ReturnStatus").equals("2")) {
                throw new ServerReplacement.Fail("退货申请尚未通过");
            }
            JsonObject returnTo = data.getAsJsonObject("orders").getAsJsonObject("returnTo");
            JsonObject form = new JsonObject();
            form.add("OrderId", order.get("OrderId"));
            form.add("ReturnType", order.get("ReturnType"));
            form.add("SerialNumber", order.get("ReturnNumber"));
            form.addProperty("GetUserName", text(returnTo, "Name") + " " + text(returnTo, "Tel"));
            form.add("AddrName", returnTo.get("Addr"));
            form.add("Content", order.get("ReturnContent"));
            form.add("ListImg", order.get("ReturnImgs"));
            form.add("ProInfoList", order.get("ProInfoList"));
            return form;
        });

        server.on("initLogisticsCompanyList", call -> {
            JsonArray companies = data.getAsJsonObject("orders").getAsJsonArray("expressCompanies");
            return ServerReplacement.infoList(companies, companies.size());
        });

        // The member has sent the goods back: the return's tracking number.
        server.on("commitNumber", call -> {
            JsonObject order = Shop.order(call.member(), call.get("OrderId"));
            if (!text(order, "ReturnStatus").equals("2")) {
                throw new ServerReplacement.Fail("退货申请尚未通过");
            }
            if (call.get("LogisticsNum").isEmpty() || call.get("LogisticsName").isEmpty()) {
                throw new ServerReplacement.Fail("请填写快递公司和快递单号");
            }
            order.add("ReturnLogistics", logistics(call.get("LogisticsName"), call.get("LogisticsNum"),
                    "您已寄出退货，快递单号 " + call.get("LogisticsNum")));
            order.addProperty("ReturnStatus", "6");
            return null;
        });

        // TypeId "1" the order's shipment, "2" the return's; nothing while there is none.
        server.on("initLogistics", call -> {
            JsonObject order = Shop.order(call.member(), call.get("OrderId"));
            JsonElement logistics = order.get("2".equals(call.get("TypeId")) ? "ReturnLogistics" : "Logistics");
            return logistics == null ? null : logistics.deepCopy();
        });

        // An invoice for a completed order: personal (InvoiceId "") or a company title saved with saveDataInvoice.
        server.on("GetInvoiceInfo", call -> {
            JsonObject member = call.member();
            JsonObject order = Shop.order(member, call.get("OrderId"));
            if (!text(order, "IsGetInvoice").equals("1")) {
                throw new ServerReplacement.Fail("该订单不能索取发票");
            }
            String name = "个人";
            if (!call.get("InvoiceId").isEmpty()) {
                name = null;
                for (JsonElement invoice : Shop.list(member, "Invoices")) {
                    if (text(invoice.getAsJsonObject(), "InvoiceId").equals(call.get("InvoiceId"))) {
                        name = text(invoice.getAsJsonObject(), "CustName");
                    }
                }
                if (name == null) {
                    throw new ServerReplacement.Fail("发票信息不存在");
                }
            }
            order.addProperty("InvoiceType", call.get("InvoiceId").isEmpty() ? "1" : "2");
            order.addProperty("InvoiceId", call.get("InvoiceId"));
            order.addProperty("InvoiceName", name);
            order.addProperty("IsGetInvoice", "0");
            return null;
        });
    }

    /** The merchant ships a paid order with a courier's tracking number. */
    public static void ship(ServerReplacement server, String orderId, String company, String number) {
        synchronized (server) {
            JsonObject[] found = find(server, orderId);
            JsonObject order = found[1];
            if (!text(order, "Status").equals("2") || text(order, "ReturnStatus").equals("1")) {
                throw new ServerReplacement.Fail("order " + orderId + " can't be shipped");
            }
            order.add("Logistics", logistics(company, number, "商家已发货，" + company + " 已揽收"));
            order.addProperty("Status", "3");
            order.addProperty("SendDate", now());
            order.addProperty("ResureDate", "10天");
            notice(server, found, "订单已发货", "您的订单已由" + company + "发出，快递单号 " + number);
        }
    }

    /** The courier's next step of the order's shipment (typeId "1") or of the return (typeId "2"). */
    public static void track(ServerReplacement server, String orderId, String typeId, String state, String context) {
        synchronized (server) {
            JsonObject order = find(server, orderId)[1];
            step(order.getAsJsonObject("2".equals(typeId) ? "ReturnLogistics" : "Logistics"), state, context);
        }
    }

    /**
     * The merchant agrees to a refund or a return: a refund (not shipped) goes back to the balance
     * and closes the order; a return waits for the goods ("2").
     */
    public static void agree(ServerReplacement server, String orderId) {
        synchronized (server) {
            JsonObject[] found = find(server, orderId);
            JsonObject order = found[1];
            if (!text(order, "ReturnStatus").equals("1")) {
                throw new ServerReplacement.Fail("order " + orderId + " has no request to agree to");
            }
            if (text(order, "Status").equals("2")) {
                refund(server, found);
                order.addProperty("Status", "7");
                notice(server, found, "退款成功", "退款 ¥" + text(order, "TotalMoney") + " 已退回您的账户余额");
            } else {
                order.addProperty("ReturnStatus", "2");
                notice(server, found, "退货申请已通过", "请寄回商品并上传快递单号");
            }
        }
    }

    /** The merchant refuses a refund or a return. */
    public static void refuse(ServerReplacement server, String orderId) {
        synchronized (server) {
            JsonObject[] found = find(server, orderId);
            if (!text(found[1], "ReturnStatus").equals("1")) {
                throw new ServerReplacement.Fail("order " + orderId + " has no request to refuse");
            }
            found[1].addProperty("ReturnStatus", "5");
            notice(server, found, "售后申请未通过", "您的售后申请未通过审核");
        }
    }

    /** The returned goods arrived: the money goes back to the balance. */
    public static void receiveReturn(ServerReplacement server, String orderId) {
        synchronized (server) {
            JsonObject[] found = find(server, orderId);
            if (!text(found[1], "ReturnStatus").equals("6")) {
                throw new ServerReplacement.Fail("order " + orderId + " has no goods on the way back");
            }
            step(found[1].getAsJsonObject("ReturnLogistics"), "3", "商家已签收退货");
            refund(server, found);
            notice(server, found, "退货退款成功", "退款 ¥" + text(found[1], "TotalMoney") + " 已退回您的账户余额");
        }
    }

    /** The merchant issues the invoice asked for: a PDF the server hands out. */
    public static void issueInvoice(ServerReplacement server, String orderId) {
        synchronized (server) {
            JsonObject[] found = find(server, orderId);
            JsonObject order = found[1];
            if (text(order, "InvoiceType").equals("0") || text(order, "InvoiceType").isEmpty()) {
                throw new ServerReplacement.Fail("order " + orderId + " has no invoice asked for");
            }
            String name = "invoice-" + orderId + ".pdf";
            server.uploads.put(name, pdf("Invoice " + text(order, "SerialNumber") + "  order " + orderId
                    + "  total " + text(order, "TotalMoney")));
            order.addProperty("InvoiceUrl", server.fileUrl(name));
            notice(server, found, "发票已开具", "您的订单发票已开具，可在订单详情中查看");
        }
    }

    /** The merchant's official reply to the order's evaluation. */
    public static void reply(ServerReplacement server, String orderId, String content) {
        synchronized (server) {
            JsonObject order = find(server, orderId)[1];
            for (JsonObject comment : comments(server.data, order)) {
                JsonObject reply = new JsonObject();
                reply.addProperty("TypeId", "2");
                reply.addProperty("Content", content);
                reply.addProperty("ReplyData", now());
                reply.add("CommentImgList", new JsonArray());
                Shop.list(comment, "CommentReplyList").add(reply);
            }
        }
    }

    /** {member, order} of an order id. */
    private static JsonObject[] find(ServerReplacement server, String orderId) {
        for (JsonElement member : server.data.getAsJsonArray("members")) {
            for (JsonElement order : Shop.list(member.getAsJsonObject(), "Orders")) {
                if (text(order.getAsJsonObject(), "OrderId").equals(orderId)) {
                    return new JsonObject[]{member.getAsJsonObject(), order.getAsJsonObject()};
                }
            }
        }
        throw new ServerReplacement.Fail("订单不存在");
    }

    /** The comments the order's evaluation left on its products. */
    private static java.util.List<JsonObject> comments(JsonObject data, JsonObject order) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement row : order.getAsJsonArray("ProInfoList")) {
            for (JsonElement comment : Shop.comments(Shop.good(data, text(row.getAsJsonObject(), "ProId")))) {
                if (text(comment.getAsJsonObject(), "Id").equals(text(order, "CommentId"))
                        && text(comment.getAsJsonObject(), "OrderId").equals(text(order, "OrderId"))
                        && !found.contains(comment.getAsJsonObject())) {
                    found.add(comment.getAsJsonObject());
                }
            }
        }
        return found;
    }

    /** The product spec an order row or a cart item names. */
    private static JsonObject unit(JsonObject data, JsonObject item) {
        for (JsonElement unit : Shop.good(data, text(item, "ProId")).getAsJsonArray("UnitList")) {
            if (text(unit.getAsJsonObject(), "ColorId").equals(text(item, "ColorId"))) {
                return unit.getAsJsonObject();
            }
        }
        throw new ServerReplacement.Fail("请选择颜色规格");
    }

    private static void refund(ServerReplacement server, JsonObject[] found) {
        double total = Double.parseDouble(text(found[1], "TotalMoney"));
        ServerReplacement.setAvailable(found[0], ServerReplacement.available(found[0]) + total);
        server.addBill(found[0], "16", "0", "Account", total, text(found[1], "OrderId"), "");
        found[1].addProperty("ReturnStatus", "4");
    }

    private static JsonObject logistics(String company, String number, String first) {
        JsonObject logistics = new JsonObject();
        logistics.addProperty("Com", company);
        logistics.addProperty("Nu", number);
        logistics.add("Data", new JsonArray());
        step(logistics, "1", first);
        return logistics;
    }

    /** A new newest step of a shipment, with the state it leaves it in. */
    private static void step(JsonObject logistics, String state, String context) {
        JsonObject step = new JsonObject();
        step.addProperty("Context", context);
        step.addProperty("Time", now());
        JsonArray steps = new JsonArray();
        steps.add(step);
        steps.addAll(logistics.getAsJsonArray("Data"));
        logistics.add("Data", steps);
        logistics.addProperty("State", state);
    }

    /** An order notice: the News tab's "other" notices of the order's member. */
    private static void notice(ServerReplacement server, JsonObject[] found, String title, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("TypeId", "3");
        message.add("Mobile", found[0].get("Mobile"));
        message.addProperty("StyleId", "7");
        message.add("Orderid", found[1].get("OrderId"));
        message.addProperty("Title", title);
        message.addProperty("Tip", text);
        message.addProperty("PushContent", text);
        message.addProperty("CreateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        message.add("ImgUrl", found[1].getAsJsonArray("ProInfoList").get(0).getAsJsonObject().get("ImgUrl"));
        server.data.getAsJsonArray("messages").add(message);
    }

    /** A one-page PDF showing line. */
    private static byte[] pdf(String line) {
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                null,
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        String stream = "BT /F1 14 Tf 50 780 Td (" + line + ") Tj ET";
        objects[3] = "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream";
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int at = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(at).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String text(JsonObject owner, String key) {
        JsonElement value = owner.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
    }
}
