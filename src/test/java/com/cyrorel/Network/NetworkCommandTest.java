/*
 * Exercises each network command against a new ExpressServer for each test, then fetches package
 * lists again to check the effect. The asserts show the list types as steps of one flow: a
 * confirmed task moves from list 1 to 2, a recorded pickup from 2 to 3, an accepted delivery from
 * 4 to 5 and a completed one from 5 to 6. A refused, cancelled or failed package is in neither
 * list afterwards. Two tests stop or replace the server to check how connection failures and bad
 * answers are reported.
 */
package com.cyrorel.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyrorel.Common.AppSettings;
import com.cyrorel.Model.Basic.BungUser;
import com.cyrorel.Model.Basic.ExpressCompany;
import com.cyrorel.Model.Basic.ExpressSite;
import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.Model.Basic.ReceiverAddress;
import com.cyrorel.Model.Basic.SenderAddress;
import com.cyrorel.Network.Command.ConfirmGetPackageCmd;
import com.cyrorel.Network.Command.ConfirmSendPackageCmd;
import com.cyrorel.Network.Command.DeleteReceiverAddressCmd;
import com.cyrorel.Network.Command.DeleteSenderAddressCmd;
import com.cyrorel.Network.Command.GetExpressCompanyListCmd;
import com.cyrorel.Network.Command.GetExpressSiteListCmd;
import com.cyrorel.Network.Command.GetGunPackageListCmd;
import com.cyrorel.Network.Command.GetGunUserListCmd;
import com.cyrorel.Network.Command.GetPackageCmd;
import com.cyrorel.Network.Command.GunUserLoginCmd;
import com.cyrorel.Network.Command.NetworkCommand;
import com.cyrorel.Network.Command.NetworkException;
import com.cyrorel.Network.Command.PostPackageCmd;
import com.cyrorel.Network.Command.SendPackageCmd;
import com.cyrorel.stubs.ExpressServer;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The network commands against the stand-in server (fresh seed data for every test).
 */
public class NetworkCommandTest {
    private ExpressServer server;
    private GunUser courier1;

    @Before
    public void setUp() throws Exception {
        // Port 0 together with getPort gives each test a free port for the URL.
        server = new ExpressServer(0);
        server.start();
        // SERVER_URL is static, so each test sets it again before any command runs.
        AppSettings.SERVER_URL = "http://127.0.0.1:" + server.getPort() + "/express";
        courier1 = new GunUser();
        // Only the id is set on the courier that the tests act as.
        courier1.setId(1);
    }

    @After
    public void tearDown() {
        // A new server is started for every test, so changes made by one test are not seen by the
        // next.
        server.stop();
    }

    private List<PackageItem> fetch(int type) throws NetworkException {
        List<PackageItem> list = new ArrayList<PackageItem>();
        // Fills a new list with the courier's packages of the given type; a failure comes out as a
        // NetworkException.
        new GetGunPackageListCmd(courier1, type, list).execute();
        return list;
    }

    private PackageItem find(int type, String ticketNo) throws NetworkException {
        for (PackageItem item : fetch(type)) {
            if (item.getTicketNo().equals(ticketNo)) {
                return item;
            }
        }
        // null means the ticket is not in that list, which the tests use to show that a package
        // has left a list or never reached it.
        return null;
    }

    private static void assertFails(int errorCode, NetworkCommand command) {
        try {
            command.execute();
            // fail throws an AssertionError, which the catch below does not take, so a command
            // that succeeds fails the test; a different error code fails the assertEquals.
            fail("no NetworkException");
        } catch (NetworkException e) {
            assertEquals(errorCode, e.getErrorCode());
        }
    }

    @Test
    public void companyListThenLoginFillsCourier() throws Exception {
        List<ExpressCompany> companies = new ArrayList<ExpressCompany>();
        new GetExpressCompanyListCmd(companies).execute();
        assertEquals(2, companies.size());
        assertEquals("飞鸿快递", companies.get(0).getName());

        GunUser user = new GunUser();
        user.setAccount("courier1");
        user.setPassword("123456");
        user.setExpressCompany(companies.get(0));
        new GunUserLoginCmd(user).execute();
        // Login fills the id, name, business area and business type of the same GunUser object
        // from the server's answer.
        assertEquals(1, user.getId());
        assertEquals("张伟", user.getName());
        assertEquals("北京市朝阳区", user.getBusinessArea());
        assertEquals("收件、派件", user.getBusinessType());
    }

    @Test
    public void wrongPasswordOrCompanyIsRefused() {
        GunUser user = new GunUser();
        user.setAccount("courier1");
        user.setPassword("wrong");
        user.getExpressCompany().setId(1);
        assertFails(NetworkException.ERROR_REFUSED, new GunUserLoginCmd(user));
        user.setPassword("123456");
        user.getExpressCompany().setId(2);
        // The right password with company 2 is refused as well, so the account is checked together
        // with its company.
        assertFails(NetworkException.ERROR_REFUSED, new GunUserLoginCmd(user));
    }

    @Test
    public void packageListsHoldTheCouriersPackages() throws Exception {
        List<PackageItem> tasks = fetch(1);
        // Courier 1 has two type 1 packages in the seed, with 880010001 first.
        assertEquals(2, tasks.size());
        assertEquals("880010001", tasks.get(0).getTicketNo());
        PackageItem pickedUp = fetch(3).get(0);
        assertNotNull(pickedUp.getGettingTime());
        assertTrue(pickedUp.getSenderAddress().getCode() > 110000);
        GunUser courier2 = new GunUser();
        courier2.setId(2);
        List<PackageItem> other = new ArrayList<PackageItem>();
        new GetGunPackageListCmd(courier2, 1, other).execute();
        // Courier 2 gets its own package, so lists are filtered by the courier's id.
        assertEquals("880090001", other.get(0).getTicketNo());
    }

    @Test
    public void confirmGetTakesOrRefusesTask() throws Exception {
        new ConfirmGetPackageCmd(find(1, "880010001"), courier1).execute();
        // The four-argument form with action 0 (ACTION_NO) refuses; the two-argument form takes
        // the task.
        new ConfirmGetPackageCmd(find(1, "880010002"), courier1, 0, "").execute();
        assertTrue(fetch(1).isEmpty());
        assertNotNull(find(2, "880010001"));
        // Both packages left list 1, but only the one that was taken reached list 2.
        assertEquals(null, find(2, "880010002"));
    }

    @Test
    public void getPackageRecordsOrCancelsPickup() throws Exception {
        new GetPackageCmd(find(2, "880020001"), courier1).execute();
        new GetPackageCmd(find(2, "880020002"), courier1, 0, "").execute();
        assertTrue(fetch(2).isEmpty());
        assertNotNull(find(3, "880020001").getGettingTime());
        // A recorded pickup reaches list 3 with a getting time; the cancelled one does not reach
        // it.
        assertEquals(null, find(3, "880020002"));
    }

    @Test
    public void actionOnPackageOutsideItsListIsRefused() throws Exception {
        // 880030001 is already in list 3, so confirming it as a task is refused.
        assertFails(NetworkException.ERROR_REFUSED, new ConfirmGetPackageCmd(find(3, "880030001"), courier1));
    }

    @Test
    public void postPackageUpdatesKnownAndCreatesScannedOne() throws Exception {
        PackageItem item = find(1, "880010001");
        item.setPrice(25);
        item.getReceiverAddress().setCode(1301);
        // For a package the server already has, PostPackageCmd updates the stored copy, and the
        // new price and receiver code come back in the next fetch.
        new PostPackageCmd(item).execute();
        PackageItem again = find(1, "880010001");
        assertEquals(25, again.getPrice(), 0);
        assertEquals(1301, again.getReceiverAddress().getCode());

        PackageItem scanned = new PackageItem();
        scanned.setTicketNo("990000001");
        scanned.getSenderAddress().setCode(110105);
        // The scanned package has no id; only its sender code and getting courier are set.
        scanned.setGettingCourier(courier1);
        new PostPackageCmd(scanned).execute();
        PackageItem created = find(3, "990000001");
        // The command writes the id that the server gave the new package back into scanned, and
        // the server records a pickup time and puts the package in list 3.
        assertEquals(scanned.getId(), created.getId());
        assertEquals(110105, created.getSenderAddress().getCode());
        assertNotNull(created.getGettingTime());
    }

    @Test
    public void confirmSendAcceptsOrRefusesDelivery() throws Exception {
        // Same pattern as confirming a pickup: the accepted package goes from list 4 to 5, and the
        // refused one reaches neither list.
        new ConfirmSendPackageCmd(find(4, "880040001"), courier1).execute();
        new ConfirmSendPackageCmd(find(4, "880040002"), courier1, 0, "").execute();
        assertTrue(fetch(4).isEmpty());
        assertNotNull(find(5, "880040001"));
        assertEquals(null, find(5, "880040002"));
    }

    @Test
    public void sendPackageDoneOrFailed() throws Exception {
        PackageItem done = find(5, "880050001");
        done.setSigneeType(2);
        // The five-argument form with ACTION_YES delivers; the four-argument form with 0 reports a
        // failed delivery.
        new SendPackageCmd(done, courier1, NetworkSettings.ACTION_YES, 0, "").execute();
        PackageItem failed = find(5, "880050002");
        failed.setSigneeType(6);
        new SendPackageCmd(failed, courier1, 0, "").execute();
        assertTrue(fetch(5).isEmpty());
        PackageItem delivered = find(6, "880050001");
        assertEquals(2, delivered.getSigneeType());
        // The delivered package keeps signee type 2 and gains a sending time; the failed one does
        // not reach list 6.
        assertNotNull(delivered.getSendingTime());
        assertEquals(null, find(6, "880050002"));
    }

    @Test
    public void siteListAllOrInsideBox() throws Exception {
        List<ExpressSite> all = new ArrayList<ExpressSite>();
        new GetExpressSiteListCmd(all).execute();
        assertEquals(3, all.size());
        List<ExpressSite> beijing = new ArrayList<ExpressSite>();
        // With bounds 39 to 41 and 115 to 117, only two of the three seeded sites are returned.
        new GetExpressSiteListCmd(39, 41, 115, 117, beijing).execute();
        assertEquals(2, beijing.size());
    }

    @Test
    public void gunUserListHasEveryCourier() throws Exception {
        List<GunUser> users = new ArrayList<GunUser>();
        new GetGunUserListCmd(users).execute();
        assertEquals(2, users.size());
        assertEquals("courier1", users.get(0).getAccount());
    }

    @Test
    public void deleteAddressesOnlyOnce() throws Exception {
        BungUser customer = new BungUser();
        customer.setId(1);
        SenderAddress sender = new SenderAddress();
        sender.setId(1);
        customer.getSenderAddressList().add(sender);
        ReceiverAddress receiver = new ReceiverAddress();
        receiver.setId(3);
        customer.getReceiverAddressList().add(receiver);
        // A successful delete also removes the address from the customer's own lists, as checked
        // just below.
        new DeleteSenderAddressCmd(customer, sender).execute();
        new DeleteReceiverAddressCmd(customer, receiver).execute();
        assertTrue(customer.getSenderAddressList().isEmpty());
        assertTrue(customer.getReceiverAddressList().isEmpty());
        // The server deleted them: a second delete is answered with a failure.
        assertFails(NetworkException.ERROR_RESPONSE_DATA, new DeleteSenderAddressCmd(customer, sender));
        // Repeating the deletes gives ERROR_RESPONSE_DATA, not ERROR_REFUSED.
        assertFails(NetworkException.ERROR_RESPONSE_DATA, new DeleteReceiverAddressCmd(customer, receiver));
    }

    @Test
    public void noServerIsConnectionError() {
        // With the server stopped, nothing listens on the port, so the command reports
        // ERROR_CONNECTION.
        server.stop();
        assertFails(NetworkException.ERROR_CONNECTION, new GetExpressCompanyListCmd(new ArrayList<ExpressCompany>()));
    }

    @Test
    public void answerThatIsNotJsonIsResponseError() throws Exception {
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets status 200 with an HTML body, so the connection succeeds but the answer
        // is not JSON.
        other.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        try {
            AppSettings.SERVER_URL = "http://127.0.0.1:" + other.getAddress().getPort() + "/express";
            assertFails(NetworkException.ERROR_RESPONSE_DATA, new GetExpressCompanyListCmd(new ArrayList<ExpressCompany>()));
        } finally {
            // Stopped in finally with no delay, so the port is freed even when the assertion
            // fails.
            other.stop(0);
        }
    }
}
