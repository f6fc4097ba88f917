// Stand-in for the express company's server, which can't be had here (see the class comment).
package com.cyrorel.stubs;

import com.cyrorel.Common.Utility;
import com.cyrorel.Network.NetworkSettings;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the express company's server, which can't be had here. It answers the app's
 * commands (com.cyrorel.Network.Command: a JSON request POSTed to http://127.0.0.1:PORT/express,
 * the command named by NetworkSettings.REQUEST_TYPE) from data it keeps in memory and seeds at
 * start. A package is in the list of its courier given by its state: 1 pickup tasks open to take,
 * 2 accepted, 3 picked up, 4 deliveries to sort, 5 to deliver, 6 delivered. Each action moves it
 * to the next list; a refusal, cancel or failed delivery takes it off the courier (courier 0).
 * Start: java -cp <test classes>:<classes>:<android-all jar> com.cyrorel.stubs.ExpressServer [port]
 * (port 8080 by default; runs until killed).
 */
public class ExpressServer {
    private final HttpServer server;
    private final List<JSONObject> companies = new ArrayList<>();
    private final List<JSONObject> couriers = new ArrayList<>();
    private final List<JSONObject> sites = new ArrayList<>();
    private final List<JSONObject> customers = new ArrayList<>();
    private final List<JSONObject> packages = new ArrayList<>();
    private long nextPackageId = 1000;

    /** port 0 takes a free port. */
    public ExpressServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/express", this::handle);
        try {
            seed();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        ExpressServer server = new ExpressServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("ExpressServer: http://127.0.0.1:" + server.getPort() + "/express");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            answer = answer(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            answer = refused(e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(JSONObject request) throws JSONException {
        switch (request.getString(NetworkSettings.REQUEST_TYPE)) {
        case NetworkSettings.GET_EXPRESS_COMPANY_LIST_CMD:
            return success().put("expressCompanyList", new JSONArray(companies));
        case NetworkSettings.GUN_USER_LOGIN_CMD:
            for (JSONObject courier : couriers) {
                if (courier.getString("account").equals(request.getString("account"))
                        && courier.getString("password").equals(request.getString("password"))
                        && courier.getLong("companyID") == request.getLong("expressCompanyID")) {
                    return success().put("gunUser", copy(courier, "id", "name", "account", "businessArea", "businessType"));
                }
            }
            return refused("wrong account or password");
        case NetworkSettings.GET_GUN_USER_LIST_CMD: {
            JSONArray list = new JSONArray();
            for (JSONObject courier : couriers) {
                list.put(copy(courier, "id", "name", "account"));
            }
            return success().put("gunUserList", list);
        }
        case NetworkSettings.GET_EXPRESS_SITE_LIST_CMD:
            return success().put("expressSiteList", siteList(request.getDouble("minLatitude"), request.getDouble("maxLatitude"),
                    request.getDouble("minLongitude"), request.getDouble("maxLongitude")));
        case NetworkSettings.DELETE_SENDER_ADDRESS_CMD:
            return deleteAddress(request, "senderAddressList");
        case NetworkSettings.DELETE_RECEIVER_ADDRESS_CMD:
            return deleteAddress(request, "receiverAddressList");
        case NetworkSettings.GET_GUN_PACKAGE_LIST_CMD: {
            JSONArray list = new JSONArray();
            for (JSONObject p : packages) {
                if (p.getLong("courierID") == request.getLong("gunUserID") && p.getInt("state") == request.getInt("type")) {
                    list.put(p);
                }
            }
            return success().put("packageList", list);
        }
        case NetworkSettings.POST_PACKAGE_CMD:
            return postPackage(request.getJSONObject("package"));
        case NetworkSettings.CONFIRM_GET_PACKAGE_CMD:
            return move(request, 1, 2, null);
        case NetworkSettings.GET_PACKAGE_CMD:
            return move(request, 2, 3, "gettingTime");
        case NetworkSettings.CONFIRM_SEND_PACKAGE_CMD:
            return move(request, 4, 5, null);
        case NetworkSettings.SEND_PACKAGE_CMD: {
            // Who signed, or why the delivery failed.
            JSONObject answer = move(request, 5, 6, "sendingTime");
            if (answer.getInt(NetworkSettings.RESULT_CODE) == NetworkSettings.RESULT_SUCCESS) {
                findPackage(request.getLong("packageID")).put("signeeType", request.getInt("signeeType"));
            }
            return answer;
        }
        default:
            return refused("unknown request type");
        }
    }

    /** Sites inside the box; all four bounds 0 gives every site. */
    private JSONArray siteList(double minLat, double maxLat, double minLng, double maxLng) throws JSONException {
        boolean all = minLat == 0 && maxLat == 0 && minLng == 0 && maxLng == 0;
        JSONArray list = new JSONArray();
        for (JSONObject site : sites) {
            double lat = site.getDouble("latitude"), lng = site.getDouble("longitude");
            if (all || (lat >= minLat && lat <= maxLat && lng >= minLng && lng <= maxLng)) {
                list.put(site);
            }
        }
        return list;
    }

    private JSONObject deleteAddress(JSONObject request, String listKey) throws JSONException {
        for (JSONObject customer : customers) {
            if (customer.getLong("id") != request.getLong("userID")) {
                continue;
            }
            JSONArray addresses = customer.getJSONArray(listKey);
            for (int i = 0; i < addresses.length(); i++) {
                if (addresses.getJSONObject(i).getLong("id") == request.getLong("id")) {
                    addresses.remove(i);
                    return success();
                }
            }
        }
        return refused("no such address");
    }

    /**
     * Updates the edited fields of a known package. An unknown id is a package reported from a
     * scan that matched no task: it is created as picked up (list 3) by its getting courier.
     */
    private JSONObject postPackage(JSONObject edited) throws JSONException {
        JSONObject p = findPackage(edited.getLong("id"));
        if (p == null) {
            p = newPackage(nextPackageId++, "", edited.optLong("gettingCourierID"), 3, 0);
            packages.add(p);
        }
        for (String key : new String[] {"ticketNo", "customerNo", "senderAddress", "receiverAddress", "weight",
                "length", "width", "height", "count", "price", "payType", "sort"}) {
            p.put(key, edited.get(key));
        }
        return success().put("id", p.getLong("id"));
    }

    /**
     * The package must be in the courier's list `from`. ACTION_YES moves it to list `to` and stamps
     * timeKey; any other action (refusal, cancel, failure) takes it off the courier, keeping the
     * reason.
     */
    private JSONObject move(JSONObject request, int from, int to, String timeKey) throws JSONException {
        JSONObject p = findPackage(request.getLong("packageID"));
        if (p == null || p.getLong("courierID") != request.getLong("gunUserID") || p.getInt("state") != from) {
            return refused("package not in this list");
        }
        if (request.getInt("action") == NetworkSettings.ACTION_YES) {
            p.put("state", to);
            if (timeKey != null) {
                p.put(timeKey, time(0));
            }
        } else {
            p.put("courierID", 0).put("reason", request.getInt("reason"));
        }
        return success();
    }

    public JSONObject findPackage(long id) throws JSONException {
        for (JSONObject p : packages) {
            if (p.getLong("id") == id) {
                return p;
            }
        }
        return null;
    }

    private static JSONObject success() throws JSONException {
        return new JSONObject().put(NetworkSettings.RESULT_CODE, NetworkSettings.RESULT_SUCCESS);
    }

    private static JSONObject refused(String message) {
        try {
            return new JSONObject().put(NetworkSettings.RESULT_CODE, NetworkSettings.RESULT_REFUSED).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject copy(JSONObject from, String... keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            to.put(key, from.get(key));
        }
        return to;
    }

    /** Now minus the given hours, as the app reads times. */
    private static String time(int hoursAgo) {
        return new SimpleDateFormat(Utility.DATE_FORMAT).format(new Date(System.currentTimeMillis() - hoursAgo * 3600000L));
    }

    private static JSONObject address(String name, String telephone, long code, String description, String zipCode)
            throws JSONException {
        return new JSONObject().put("name", name).put("telephone", telephone).put("code", code)
                .put("description", description).put("zipCode", zipCode);
    }

    /** A package with every key NetworkCommand.loadPackageData reads; state 3..6 were picked up. */
    private JSONObject newPackage(long id, String ticketNo, long courierId, int state, int n) throws JSONException {
        JSONObject p = new JSONObject().put("id", id).put("ticketNo", ticketNo).put("courierID", courierId)
                .put("state", state).put("customerNo", "").put("signeeType", 0)
                .put("senderAddress", address("", "", 0, "", "")).put("receiverAddress", address("", "", 0, "", ""))
                .put("weight", 1.0).put("length", 1.0).put("width", 1.0).put("height", 1.0).put("payType", 0)
                .put("price", 0.0).put("count", 1).put("sort", 0).put("reservedPrice", 0.0).put("expectingTime", n % 3)
                .put("remark", "").put("rating", 0).put("ratingRemark", "").put("creationTime", time(48 + n));
        if (state >= 3) {
            p.put("gettingTime", time(n));
        }
        return p;
    }

    /**
     * Seeded data:
     * - companies: 1 "飞鸿快递" (400-800-1001), 2 "青鸟速运" (400-800-1002);
     * - couriers: id 1 account "courier1" password "123456" in company 1 (张伟, 北京市朝阳区),
     *   id 2 "courier2" / "654321" in company 2 (李娜, 上海市浦东新区);
     * - courier1's packages: two in each list s = 1..6, id s*100+n, ticket "8800s000n" (n = 1, 2;
     *   e.g. list 1: 880010001, 880010002; list 6: 880060001, 880060002); courier2 has package 901
     *   (ticket 880090001) in list 1; picked-up ones (lists 3..6) carry gettingTime within the last
     *   hours, delivered ones a sendingTime and signee type; region codes from province.json and
     *   country.json (110105, 110108, 310115, 440305, 330106, 440106, 1101 日本, 1301 美国);
     * - sites: 北京朝阳站, 北京海淀站, 上海浦东站 (ids 1..3);
     * - customers: 1 with sender addresses 1, 2 and receiver addresses 3, 4; 2 with sender 5 and
     *   receiver 6.
     */
    private void seed() throws JSONException {
        companies.add(new JSONObject().put("id", 1).put("name", "飞鸿快递").put("telephone", "400-800-1001"));
        companies.add(new JSONObject().put("id", 2).put("name", "青鸟速运").put("telephone", "400-800-1002"));
        couriers.add(new JSONObject().put("id", 1).put("account", "courier1").put("password", "123456").put("companyID", 1)
                .put("name", "张伟").put("businessArea", "北京市朝阳区").put("businessType", "收件、派件"));
        couriers.add(new JSONObject().put("id", 2).put("account", "courier2").put("password", "654321").put("companyID", 2)
                .put("name", "李娜").put("businessArea", "上海市浦东新区").put("businessType", "派件"));

        JSONObject[] senders = {
            address("王小明", "13800000001", 110105, "朝阳路88号", "100020"),
            address("陈静", "13800000002", 110108, "中关村大街27号", "100080"),
            address("刘洋", "13800000003", 310115, "世纪大道100号", "200120"),
            address("赵磊", "13800000004", 440305, "科技园南路18号", "518057"),
        };
        JSONObject[] receivers = {
            address("孙丽", "13900000001", 330106, "文三路90号", "310012"),
            address("周杰", "13900000002", 440106, "天河路385号", "510620"),
            address("Tanaka", "0081312345678", 1101, "Shibuya 1-2-3, Tokyo", "1500002"),
            address("John Smith", "0012125550100", 1301, "5th Avenue 10, New York", "10011"),
        };
        for (int s = 1; s <= 6; s++) {
            for (int n = 1; n <= 2; n++) {
                JSONObject p = newPackage(s * 100 + n, "8800" + s + "000" + n, 1, s, n);
                int k = (s + n) % 4;
                p.put("customerNo", "C00" + (k + 1)).put("senderAddress", senders[k]).put("receiverAddress", receivers[k])
                        .put("weight", 0.5 * (k + 1)).put("count", n).put("price", 10.0 + 2 * k).put("payType", k % 3)
                        .put("sort", n % 2);
                if (s == 6) {
                    p.put("sendingTime", time(0)).put("signeeType", n - 1);
                }
                packages.add(p);
            }
        }
        packages.add(newPackage(901, "880090001", 2, 1, 1).put("senderAddress", senders[2]).put("receiverAddress", receivers[0]));

        sites.add(new JSONObject().put("id", 1).put("name", "北京朝阳站").put("address", "北京市朝阳区建国路1号")
                .put("telephone", "010-65000001").put("latitude", 39.92).put("longitude", 116.44));
        sites.add(new JSONObject().put("id", 2).put("name", "北京海淀站").put("address", "北京市海淀区中关村大街2号")
                .put("telephone", "010-62000002").put("latitude", 39.96).put("longitude", 116.30));
        sites.add(new JSONObject().put("id", 3).put("name", "上海浦东站").put("address", "上海市浦东新区世纪大道3号")
                .put("telephone", "021-58000003").put("latitude", 31.22).put("longitude", 121.54));

        customers.add(new JSONObject().put("id", 1)
                .put("senderAddressList", new JSONArray().put(address("王小明", "13800000001", 110105, "朝阳路88号", "100020").put("id", 1))
                        .put(address("王小明", "13800000001", 110108, "学院路5号", "100083").put("id", 2)))
                .put("receiverAddressList", new JSONArray().put(address("孙丽", "13900000001", 330106, "文三路90号", "310012").put("id", 3))
                        .put(address("Tanaka", "0081312345678", 1101, "Shibuya 1-2-3, Tokyo", "1500002").put("id", 4))));
        customers.add(new JSONObject().put("id", 2)
                .put("senderAddressList", new JSONArray().put(address("刘洋", "13800000003", 310115, "世纪大道100号", "200120").put("id", 5)))
                .put("receiverAddressList", new JSONArray().put(address("周杰", "13900000002", 440106, "天河路385号", "510620").put("id", 6))));
    }
}
