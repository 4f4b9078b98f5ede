package com.ralrolin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The calls of the member's account and wallet: profile, addresses, bank card, transaction password, recharge, withdraw, property fees, bills.
 * The member's recharge and property fee orders are kept in its "WalletOrders"
 * ({Id, Kind "recharge"/"property", Amount, PayType, HouseInfo, Status "0" unpaid / "1" paid}).
 * Alipay and WeChat orders are signed here for the payment services, which this server can't reach
 * and which never report back, so such orders stay unpaid.
 */
class Wallet {

    static void register(final ServerReplacement server) {
        server.on("memberNick", call -> {
            call.member().addProperty("NickName", required(call, "MemberNickName", "昵称不能为空"));
            return null;
        });

        // The photo as a multipart part "HeadProfilePhoto": kept and served back under /files/.
        server.on("uploadPhoto", call -> {
            String type = call.get("$type");
            int at = type.indexOf("boundary=");
            if (at < 0) {
                throw new ServerReplacement.Fail("请选择图片");
            }
            String raw = call.get("$raw");
            for (String part : raw.split("--" + type.substring(at + "boundary=".length()).replace("\"", ""))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"HeadProfilePhoto\"")) {
                    continue;
                }
                String content = part.substring(headerEnd + 4, part.length() - 2);
                String name = "photo-" + UUID.randomUUID() + ".jpg";
                server.uploads.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                JsonObject photo = new JsonObject();
                photo.addProperty("PhotoPathUrl", server.fileUrl(name));
                return photo;
            }
            throw new ServerReplacement.Fail("请选择图片");
        });

        server.on("profilePhoto", call -> {
            call.member().addProperty("ProfilePhoto", required(call, "ProfilePhoto", "请上传头像"));
            return null;
        });

        // Addresses: IsDefatult "1" asks for the default one only. The first address becomes the default.
        server.on("getGoodsAddressList", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement address : addresses(call.member())) {
                if (!"1".equals(call.get("IsDefatult")) || isDefault(address)) {
                    rows.add(address);
                }
            }
            return ServerReplacement.infoList(rows, rows.size());
        });

        server.on("newBuiltGoodsAddress", call -> {
            JsonObject address = new JsonObject();
            address.addProperty("Id", UUID.randomUUID().toString());
            address.addProperty("IsDefault", "0");
            fillAddress(call, address);
            JsonArray addresses = addresses(call.member());
            addresses.add(address);
            if ("1".equals(call.get("IsDefault")) || addresses.size() == 1) {
                makeDefault(addresses, address);
            }
            return null;
        });

        server.on("compileGoodsAddress", call -> {
            JsonArray addresses = addresses(call.member());
            JsonObject address = address(addresses, call.get("Id"));
            fillAddress(call, address);
            if ("1".equals(call.get("IsDefault"))) {
                makeDefault(addresses, address);
            }
            return null;
        });

        server.on("setDafaultAddr", call -> {
            JsonArray addresses = addresses(call.member());
            makeDefault(addresses, address(addresses, call.get("Id")));
            return null;
        });

        server.on("delMemberAddr", call -> {
            JsonArray addresses = addresses(call.member());
            JsonObject address = address(addresses, call.get("Id"));
            if (isDefault(address)) {
                throw new ServerReplacement.Fail("不能删除默认收货地址");
            }
            addresses.remove(address);
            return null;
        });

        // The card is changed with the SMS code sent to the member's phone (Code).
        server.on("updBankCardInfo", call -> {
            JsonObject member = call.member();
            String[] keys = {"BankCard_OwnerName", "BankCard_BankName", "BankCard_CreateBankFullName", "BankCard_Number"};
            for (String key : keys) {
                required(call, key, "请填写完整的银行卡信息");
            }
            server.checkSms(member.get("Mobile").getAsString(), call.get("Code"));
            for (String key : keys) {
                member.addProperty(key, call.get(key));
            }
            return null;
        });

        server.on("bankCardInfo", call -> {
            JsonObject member = call.member();
            if (!member.has("BankCard_Number")) {
                throw new ServerReplacement.Fail("请先绑定银行卡");
            }
            JsonObject card = new JsonObject();
            for (String key : new String[]{"BankCard_OwnerName", "BankCard_BankName", "BankCard_CreateBankFullName", "BankCard_Number"}) {
                card.add(key, member.get(key));
            }
            return card;
        });

        // The transaction password comes in plain; it is kept as its md5. One already set is changed
        // with the old one's md5 (OldPassWord) or reset with the SMS code sent to the member's phone (Code).
        server.on("updDealPassWord", call -> {
            String password = call.get("NewPassWord");
            if (!password.matches("\\d{6}")) {
                throw new ServerReplacement.Fail("交易密码须为6位数字");
            }
            JsonObject member = call.member();
            if (member.has("DealPassWord") && !call.get("OldPassWord").isEmpty()) {
                if (!member.get("DealPassWord").getAsString().equalsIgnoreCase(call.get("OldPassWord"))) {
                    throw new ServerReplacement.Fail("输入旧的密码不正确");
                }
            } else if (member.has("DealPassWord")) {
                server.checkSms(member.get("Mobile").getAsString(), call.get("Code"));
            }
            member.addProperty("DealPassWord", md5(password));
            return null;
        });

        // A recharge order, to be paid through Alipay (PayType 1) or WeChat (3).
        server.on("createVirtualAccountOrder", call -> {
            JsonObject order = order(call.member(), "recharge", amount(call, "PayAmount", "请输入充值金额"),
                    call.getInt("PayType", 0), "");
            JsonObject result = new JsonObject();
            result.add("Id", order.get("Id"));
            return result;
        });

        // A property fee order for one of the member's houses; PayType 1 balance, 2 Alipay, 3 WeChat.
        server.on("submitManagementInfo", call -> {
            JsonObject member = call.member();
            BigDecimal amount = amount(call, "TotalMoney", "请输入支付物业费金额");
            JsonObject house = null;
            for (JsonElement element : member.getAsJsonArray("Houses")) {
                JsonObject candidate = element.getAsJsonObject();
                if (candidate.get("ObjectID").getAsString().equals(call.get("CommunityId"))
                        && candidate.get("Building").getAsString().equals(call.get("Building"))
                        && candidate.get("Unit").getAsString().equals(call.get("Unit"))
                        && candidate.get("Floor").getAsString().equals(call.get("Floor"))
                        && candidate.get("Room").getAsString().equals(call.get("Room"))) {
                    house = candidate;
                }
            }
            if (house == null) {
                throw new ServerReplacement.Fail("请选择支付物业费的房屋");
            }
            String houseInfo = house.get("ObjectName").getAsString() + house.get("BuildingRemark").getAsString()
                    + house.get("UnitRemark").getAsString() + house.get("Floor").getAsString() + "层"
                    + house.get("Room").getAsString() + "号";
            JsonObject order = order(member, "property", amount, call.getInt("PayType", 0), houseInfo);
            JsonObject result = new JsonObject();
            result.add("OrderId", order.get("Id"));
            return result;
        });

        // Paying a property fee order from the balance, with the transaction password's md5.
        server.on("virtualPay", call -> {
            JsonObject member = call.member();
            JsonObject order = unpaidOrder(member, call.get("OrderId"));
            if (!"7".equals(call.get("PayType")) || !"property".equals(order.get("Kind").getAsString())) {
                throw new ServerReplacement.Fail("订单不存在");
            }
            if (!member.has("DealPassWord")) {
                throw new ServerReplacement.Fail("请先设置交易密码");
            }
            if (!member.get("DealPassWord").getAsString().equalsIgnoreCase(call.get("Password"))) {
                throw new ServerReplacement.Fail("交易密码错误");
            }
            BigDecimal amount = order.get("Amount").getAsBigDecimal();
            BigDecimal available = new BigDecimal(member.get("Available").getAsString());
            if (available.compareTo(amount) < 0) {
                throw new ServerReplacement.Fail("余额不足");
            }
            ServerReplacement.setAvailable(member, available.subtract(amount).doubleValue());
            order.addProperty("Status", "1");
            server.addBill(member, "13", "1", "Account", amount.doubleValue(), order.get("Id").getAsString(),
                    order.get("HouseInfo").getAsString());
            return null;
        });

        // The order string the Alipay SDK takes, signed (RSA2) with this server's own key.
        server.on("zhifubaoPay", call -> {
            JsonObject order = unpaidOrder(call.member(), call.get("Id"));
            JsonObject content = new JsonObject();
            content.addProperty("out_trade_no", order.get("Id").getAsString());
            content.addProperty("total_amount", order.get("Amount").getAsString());
            content.addProperty("subject", "recharge".equals(order.get("Kind").getAsString()) ? "账户充值" : "物业费");
            content.addProperty("product_code", "QUICK_MSECURITY_PAY");
            content.addProperty("passback_params", call.get("passback_params"));
            Map<String, String> params = new TreeMap<>();
            params.put("app_id", "ALIPAY_APP_ID_PLACEHOLDER");
            params.put("biz_content", content.toString());
            params.put("charset", "utf-8");
            params.put("method", "alipay.trade.app.pay");
            params.put("sign_type", "RSA2");
            params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            params.put("version", "1.0");
            StringBuilder plain = new StringBuilder();
            StringBuilder encoded = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                plain.append(plain.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
                encoded.append(encoded.length() == 0 ? "" : "&").append(param.getKey()).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            Signature signature = Signature.getInstance("SHA256withRSA");
            // The RSA key is generated at first use and kept only in this process's memory. Alipay
            // verifies an app pay signature with the public key the merchant registered with it,
            // so Alipay cannot verify this signature.
            signature.initSign(signingKey());
            signature.update(plain.toString().getBytes(StandardCharsets.UTF_8));
            String sign = Base64.getEncoder().encodeToString(signature.sign());
            JsonObject result = new JsonObject();
            result.addProperty("Sign", encoded + "&sign=" + URLEncoder.encode(sign, "UTF-8"));
            return result;
        });

        // The WeChat prepay the app hands to the WeChat SDK, signed (MD5) with this server's own key.
        server.on("toWXPay", call -> {
            JsonObject order = unpaidOrder(call.member(), call.get("Id"));
            JsonObject pay = new JsonObject();
            pay.addProperty("PartnerId", "WX_PARTNER_ID_PLACEHOLDER");
            // WeChat Pay issues a prepay id from its unified order call. Here the id is made
            // locally from the order id, with "wx" in front and the dashes removed, so WeChat has
            // no matching prepay order.
            pay.addProperty("PrepayId", "wx" + order.get("Id").getAsString().replace("-", ""));
            pay.addProperty("NonceStr", UUID.randomUUID().toString().replace("-", ""));
            pay.addProperty("TimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            // SERVER_KEY is a random value made anew in each process. WeChat checks this MD5 sign
            // against the API key the merchant set on WeChat's side, so WeChat cannot verify this
            // sign.
            pay.addProperty("Sign", md5("noncestr=" + pay.get("NonceStr").getAsString() + "&package=Sign=WXPay&partnerid="
                    + pay.get("PartnerId").getAsString() + "&prepayid=" + pay.get("PrepayId").getAsString()
                    + "&timestamp=" + pay.get("TimeStamp").getAsString() + "&key=" + SERVER_KEY).toUpperCase());
            return pay;
        });

        // A withdrawal to the bound card: the amount leaves the available balance and is frozen until paid out.
        server.on("createCashOrder", call -> {
            JsonObject member = call.member();
            BigDecimal amount = amount(call, "PayAmount", "请输入提现金额");
            if (!member.has("BankCard_Number") || !member.get("BankCard_Number").getAsString().equals(call.get("CardNumber"))) {
                throw new ServerReplacement.Fail("请先绑定银行卡");
            }
            BigDecimal available = new BigDecimal(member.get("Available").getAsString());
            if (available.compareTo(amount) < 0) {
                throw new ServerReplacement.Fail("余额不足");
            }
            ServerReplacement.setAvailable(member, available.subtract(amount).doubleValue());
            member.addProperty("Frozen", new BigDecimal(member.get("Frozen").getAsString()).add(amount).setScale(2).toPlainString());
            server.addBill(member, "6", "2", "Account", amount.doubleValue(), UUID.randomUUID().toString(), "");
            return null;
        });

        // Bills, newest first: TypeId "0" all, "1" expenses (Status "1"), "2" income (Status "0").
        server.on("getBusinessList", call -> {
            JsonObject member = call.member();
            String status = "1".equals(call.get("TypeId")) ? "1" : "2".equals(call.get("TypeId")) ? "0" : null;
            JsonArray rows = new JsonArray();
            JsonArray bills = member.has("Bills") ? member.getAsJsonArray("Bills") : new JsonArray();
            for (int i = bills.size() - 1; i >= 0; i--) {
                if (status == null || status.equals(bills.get(i).getAsJsonObject().get("Status").getAsString())) {
                    rows.add(bills.get(i));
                }
            }
            return ServerReplacement.infoList(ServerReplacement.page(rows, call), rows.size());
        });
    }

    /** This server's secret for the WeChat signature. */
    private static final String SERVER_KEY = UUID.randomUUID().toString().replace("-", "");
    private static PrivateKey signingKey;

    private static synchronized PrivateKey signingKey() throws Exception {
        if (signingKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            signingKey = generator.generateKeyPair().getPrivate();
        }
        return signingKey;
    }

    private static String required(ServerReplacement.Call call, String key, String message) {
        String value = call.get(key);
        if (value.trim().isEmpty()) {
            throw new ServerReplacement.Fail(message);
        }
        return value;
    }

    private static BigDecimal amount(ServerReplacement.Call call, String key, String message) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(required(call, key, message));
        } catch (NumberFormatException e) {
            throw new ServerReplacement.Fail(message);
        }
        if (amount.signum() <= 0) {
            throw new ServerReplacement.Fail("金额必须大于0元");
        }
        return amount.setScale(2, RoundingMode.DOWN);
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static JsonObject order(JsonObject member, String kind, BigDecimal amount, int payType,
                                    String houseInfo) {
        JsonObject order = new JsonObject();
        order.addProperty("Id", UUID.randomUUID().toString());
        order.addProperty("Kind", kind);
        order.addProperty("Amount", amount.toPlainString());
        order.addProperty("PayType", payType);
        order.addProperty("HouseInfo", houseInfo);
        order.addProperty("Status", "0");
        if (!member.has("WalletOrders")) {
            member.add("WalletOrders", new JsonArray());
        }
        member.getAsJsonArray("WalletOrders").add(order);
        return order;
    }

    private static JsonObject unpaidOrder(JsonObject member, String id) {
        JsonArray orders = member.has("WalletOrders") ? member.getAsJsonArray("WalletOrders") : new JsonArray();
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("Id").getAsString().equals(id)) {
                if (!"0".equals(order.get("Status").getAsString())) {
                    throw new ServerReplacement.Fail("订单已支付");
                }
                return order;
            }
        }
        throw new ServerReplacement.Fail("订单不存在");
    }

    private static JsonArray addresses(JsonObject member) {
        if (!member.has("Addresses")) {
            member.add("Addresses", new JsonArray());
        }
        return member.getAsJsonArray("Addresses");
    }

    private static JsonObject address(JsonArray addresses, String id) {
        for (JsonElement address : addresses) {
            if (address.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return address.getAsJsonObject();
            }
        }
        throw new ServerReplacement.Fail("收货地址不存在");
    }

    private static boolean isDefault(JsonElement address) {
        return "1".equals(address.getAsJsonObject().get("IsDefault").getAsString());
    }

    /** Sets the address's fields from the call (the district may be empty). */
    private static void fillAddress(ServerReplacement.Call call, JsonObject address) {
        for (String key : new String[]{"Recipients", "Tel", "Province", "City", "Addr"}) {
            required(call, key, "请填写完整的收货地址");
        }
        for (String key : new String[]{"Recipients", "Tel", "Province", "City", "District", "Addr"}) {
            address.addProperty(key, call.get(key));
        }
    }

    private static void makeDefault(JsonArray addresses, JsonObject address) {
        for (JsonElement other : addresses) {
            other.getAsJsonObject().addProperty("IsDefault", other == address ? "1" : "0");
        }
    }
}
