/*
 * RechargeServer: a stand-in for the recharge service that the app talks to, which can't be had
 * here. It is written from the app's callers alone, does the work for real on its own state and
 * sends no SMS and reaches no operator.
 *
 * It keeps accounts (seeded from a small CSV file, stubs/accounts.csv) and a ledger of what
 * happens to them in memory, and answers the app's requests in the layouts its parsers read:
 *   GET /SmsRechargeRequest?Mob=<mobile>&message=<command>&source=GPRSAPP   (plain text)
 *   GET /Child_Detail?username=&pin=&source=GPRSAPP, /myBalanceUpdate?user=,
 *       /myDailyStatement?user=, /myDetailStatement?user=&fromDate=&toDate=  (JSON, MM-dd-yyyy)
 * The app's addresses stay as they are: a run points the JVM at this server with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>, and the request's path alone is routed.
 *
 * Start: java stubs/RechargeServer.java [port, default 8080] [seed file, default stubs/accounts.csv]
 * Tests: RechargeServer.start(0, seedFile) ... port() ... stop()
 */
package com.melbevel.rplusall.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class RechargeServer {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM-dd-yyyy");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("MM-dd-yyyy HH:mm:ss");
    /** Account types from the top down: each one registers accounts of the next. */
    private static final List<String> TYPES = List.of("Admin", "Distributor", "Dealer", "User");

    private static class Account {
        int uid;
        String mobile, pin, type, name, parent, city, email;
        BigDecimal balance;
        int failAttempts;
    }

    private static class Recharge {
        int id;
        LocalDateTime time;
        Account sender;
        String service, operator, number, accountNo, txid, status = "Success";
        BigDecimal amount;
        String complaintId, complaintRemarks, complaintStatus;
        LocalDateTime complaintTime;
    }

    /** One change of one account's balance; a transfer makes two, one on each side. */
    private static class Entry {
        LocalDateTime time;
        Account account, other;
        String kind;
        BigDecimal change, after;
        Recharge recharge;
    }

    /** A request that is refused; its message is the reply. */
    private static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private final HttpServer server;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<Entry> ledger = new ArrayList<>();
    private final List<Recharge> recharges = new ArrayList<>();
    private final Random random = new Random();
    private int nextId = 1001;
    private int nextComplaint = 1;

    private RechargeServer(int port, Path seedFile) throws IOException {
        for (String line : Files.readAllLines(seedFile, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#"))
                continue;
            String[] f = line.split(",", -1);
            Account a = new Account();
            a.mobile = f[0].trim();
            a.pin = f[1].trim();
            a.type = f[2].trim();
            a.name = f[3].trim();
            a.balance = new BigDecimal(f[4].trim()).setScale(2, RoundingMode.HALF_UP);
            a.parent = f.length > 5 ? f[5].trim() : "";
            a.city = f.length > 6 ? f[6].trim() : "";
            a.email = f.length > 7 ? f[7].trim() : "";
            a.uid = accounts.size() + 1;
            accounts.put(a.mobile, a);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static RechargeServer start(int port, Path seedFile) throws IOException {
        return new RechargeServer(port, seedFile);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/accounts.csv");
        RechargeServer s = start(port, seed);
        System.out.println("Recharge server stand-in listening on 127.0.0.1 port " + s.port()
                + " (seed " + seed + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = "application/json";
        int status = 200;
        String body;
        try {
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            synchronized (this) {
                switch (path) {
                    case "/SmsRechargeRequest":
                        type = "text/plain";
                        body = reply(q.getOrDefault("Mob", ""), q.getOrDefault("message", ""));
                        break;
                    case "/Child_Detail":
                        body = childDetail(q);
                        break;
                    case "/myBalanceUpdate":
                        body = balanceUpdates(account(q.getOrDefault("user", "")));
                        break;
                    case "/myDailyStatement":
                        body = dailyStatement(account(q.getOrDefault("user", "")));
                        break;
                    case "/myDetailStatement":
                        body = detailStatement(account(q.getOrDefault("user", "")),
                                q.getOrDefault("fromDate", ""), q.getOrDefault("toDate", ""));
                        break;
                    default:
                        status = 404;
                        type = "text/plain";
                        body = "No such service: " + path;
                }
            }
        } catch (Refusal e) {
            type = "text/plain";
            body = e.getMessage();
        } catch (IllegalArgumentException e) {
            type = "text/plain";
            body = "Malformed request: " + e.getMessage();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    // ---- SmsRechargeRequest commands ----

    /** A refused login is answered "False,<reason>"; any other refusal is the reason alone. */
    private String reply(String mobile, String message) {
        try {
            return command(mobile, message);
        } catch (Refusal e) {
            if (message.trim().split("\\s+")[0].equalsIgnoreCase("AUTH"))
                return "False," + e.getMessage();
            throw e;
        }
    }

    private String command(String mobile, String message) {
        String name = message.trim().split("\\s+")[0];
        Account me = account(mobile);
        switch (name.toUpperCase(Locale.ROOT)) {
            case "FRGTPIN":
                return "Your PIN will be sent by SMS to your registered MobileNo " + me.mobile + ".";
            case "AUTH":
                args(me, message, "Auth <PIN>");
                return "True," + me.type + ",Your balance is " + money(me.balance);
            case "GETNAME":
                args(me, message, "getName <PIN>");
                return me.name;
            case "NEWS": {
                args(me, message, "NEWS <PIN>");
                List<Recharge> today = today(me);
                return "Welcome " + me.name + ". Recharges today: " + today.size() + ", worth "
                        + money(total(today)) + ".";
            }
            case "BAL":
                args(me, message, "Bal <PIN>");
                return "Your Balance is " + money(me.balance) + " and today's recharges are "
                        + money(total(today(me)));
            case "RR":
            case "STV":
            case "PP": {
                String[] t = args(me, message, name + " <operator> <mobile> <amount> <PIN>");
                return recharge(me, service(name), t[1], mobileNo(t[2]), null, amount(t[3]));
            }
            case "DTH": {
                String[] t = args(me, message, "DTH <operator> <subscriber-no> <amount> <PIN>");
                return recharge(me, "DTH", t[1], digits(t[2], "subscriber number"), null, amount(t[3]));
            }
            case "BP": {
                String[] t = args(me, message, "BP <provider> <account-no>-<mobile> <amount> <PIN>");
                int dash = t[2].indexOf('-');
                if (dash < 0)
                    throw new Refusal("Invalid format. Send: BP <provider> <account-no>-<mobile> <amount> <PIN>");
                String accountNo = digits(t[2].substring(0, dash), "account number");
                return recharge(me, "Bill Payment", t[1], mobileNo(t[2].substring(dash + 1)), accountNo, amount(t[3]));
            }
            case "LAST25":
                args(me, message, "Last25 <PIN>");
                return last25(me);
            case "STATUS": {
                String number = args(me, message, "Status <mobile> <PIN>")[1];
                StringBuilder sb = new StringBuilder();
                for (Recharge r : recharges)
                    if (r.sender == me && r.number.equals(number))
                        sb.insert(0, describe(r) + "</br>");
                if (sb.length() == 0)
                    throw new Refusal("No recharge found for " + number + ".");
                return sb.substring(0, sb.length() - "</br>".length());
            }
            case "COM":
                return complaint(me, message);
            case "COMSTATUS": {
                Recharge r = ownRecharge(me, args(me, message, "comstatus <recharge-id> <PIN>")[1]);
                if (r.complaintId == null)
                    throw new Refusal("No complaint found for Recharge ID " + r.id + ".");
                return "Complaint ID : " + r.complaintId + "</br>Recharge ID : " + r.id + "</br>Remarks : "
                        + r.complaintRemarks + "</br>Registered : " + STAMP.format(r.complaintTime)
                        + "</br>Status : " + r.complaintStatus;
            }
            case "CHGPIN": {
                String[] t = words(message, "Chgpin <old-PIN> <new-PIN>");
                checkPin(me, t[1]);
                if (!t[2].matches("\\d{4,6}"))
                    throw new Refusal("The new PIN must be 4 to 6 digits.");
                me.pin = t[2];
                return "New PIN of MobileNo " + me.mobile + " is " + me.pin;
            }
            case "CHKBAL": {
                Account child = child(me, args(me, message, "CHKBAL <mobile> <PIN>")[1]);
                return "Balance of MobileNo " + child.mobile + " " + child.name + " is " + money(child.balance);
            }
            case "TFR":
            case "RET": {
                String[] t = args(me, message, name + " <mobile> <amount> <PIN>");
                Account child = child(me, t[1]);
                BigDecimal amount = amount(t[2]);
                boolean transfer = name.equalsIgnoreCase("TFR");
                Account from = transfer ? me : child;
                Account to = transfer ? child : me;
                if (from.balance.compareTo(amount) < 0)
                    throw new Refusal("Insufficient balance: MobileNo " + from.mobile + " has " + money(from.balance) + ".");
                String kind = transfer ? "Transfer" : "Revert";
                book(from, kind, amount.negate(), to, null);
                book(to, kind, amount, from, null);
                return (transfer ? "Transferred " + money(amount) + " to " : "Reverted " + money(amount) + " from ")
                        + child.mobile + " " + child.name + ".</br>Your Balance is " + money(me.balance)
                        + "</br>Balance of " + child.mobile + " is " + money(child.balance);
            }
            case "REG":
                return register(me, args(me, message, "Reg <name> <mobile> <PIN>"));
            default:
                throw new Refusal("Unknown command: " + name);
        }
    }

    /** Splits the command into words, as many as the usage has. */
    private static String[] words(String message, String usage) {
        String[] t = message.trim().split("\\s+");
        if (t.length != usage.split(" ").length)
            throw new Refusal("Invalid format. Send: " + usage);
        return t;
    }

    /** The words of a command whose last word is the sender's PIN, once the PIN is checked. */
    private String[] args(Account me, String message, String usage) {
        String[] t = words(message, usage);
        checkPin(me, t[t.length - 1]);
        return t;
    }

    private static void checkPin(Account me, String pin) {
        if (!me.pin.equals(pin)) {
            me.failAttempts++;
            throw new Refusal("Invalid PIN for MobileNo " + me.mobile + ".");
        }
        me.failAttempts = 0;
    }

    private Account account(String mobile) {
        Account a = accounts.get(mobile.trim());
        if (a == null)
            throw new Refusal("MobileNo " + mobile + " is not registered.");
        return a;
    }

    private Account child(Account me, String mobile) {
        Account c = account(mobile);
        if (!me.mobile.equals(c.parent))
            throw new Refusal("MobileNo " + mobile + " is not your child account.");
        return c;
    }

    private static String service(String command) {
        switch (command.toUpperCase(Locale.ROOT)) {
            case "RR": return "Recharge";
            case "STV": return "Special Recharge";
            default: return "Postpaid";
        }
    }

    private static String digits(String value, String what) {
        if (!value.matches("\\d{1,16}"))
            throw new Refusal("Invalid " + what + ": " + value);
        return value;
    }

    private static String mobileNo(String value) {
        if (!value.matches("\\d{10}"))
            throw new Refusal("Invalid mobile number: " + value + " (10 digits needed)");
        return value;
    }

    private static BigDecimal amount(String value) {
        if (!value.matches("\\d{1,9}(\\.\\d{1,2})?") || new BigDecimal(value).signum() <= 0)
            throw new Refusal("Invalid amount: " + value);
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private void book(Account account, String kind, BigDecimal change, Account other, Recharge recharge) {
        account.balance = account.balance.add(change);
        Entry e = new Entry();
        e.time = recharge != null ? recharge.time : LocalDateTime.now();
        e.account = account;
        e.kind = kind;
        e.change = change;
        e.after = account.balance;
        e.other = other;
        e.recharge = recharge;
        ledger.add(e);
    }

    private String recharge(Account me, String service, String operator, String number, String accountNo,
                            BigDecimal amount) {
        if (me.balance.compareTo(amount) < 0)
            throw new Refusal("Insufficient balance. Your Balance is " + money(me.balance) + ", the request needs "
                    + money(amount) + ".");
        Recharge r = new Recharge();
        r.id = nextId++;
        r.time = LocalDateTime.now();
        r.sender = me;
        r.service = service;
        r.operator = operator;
        r.number = number;
        r.accountNo = accountNo;
        r.amount = amount;
        r.txid = "TX" + r.id;
        recharges.add(r);
        book(me, "Recharge", amount.negate(), null, r);
        return service + " " + r.status + "</br>" + describe(r) + "</br>Transaction ID : " + r.txid
                + "</br>Your Balance is " + money(me.balance);
    }

    private static String describe(Recharge r) {
        return "Recharge ID : " + r.id + ", " + detail(r) + ", Amount " + money(r.amount) + ", " + r.status
                + " on " + STAMP.format(r.time);
    }

    private static String detail(Recharge r) {
        return r.service + " " + r.operator + " " + r.number + (r.accountNo != null ? " A/C " + r.accountNo : "");
    }

    private List<Recharge> today(Account me) {
        List<Recharge> list = new ArrayList<>();
        for (Recharge r : recharges)
            if (r.sender == me && r.time.toLocalDate().equals(LocalDate.now()))
                list.add(r);
        return list;
    }

    private static BigDecimal total(List<Recharge> list) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Recharge r : list)
            sum = sum.add(r.amount);
        return sum;
    }

    /** Records "status*number*operator*amount*txid*id*date" joined by "||", newest first, then a trailer. */
    private String last25(Account me) {
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (int i = recharges.size() - 1; i >= 0 && n < 25; i--) {
            Recharge r = recharges.get(i);
            if (r.sender != me)
                continue;
            sb.append(String.join("*", r.status, r.number, r.operator, money(r.amount), r.txid,
                    String.valueOf(r.id), STAMP.format(r.time))).append("||");
            n++;
        }
        if (n == 0)
            throw new Refusal("No recharge found.");
        return sb.append("Last ").append(n).append(" recharges").toString();
    }

    private Recharge ownRecharge(Account me, String id) {
        for (Recharge r : recharges)
            if (r.sender == me && String.valueOf(r.id).equals(id))
                return r;
        throw new Refusal("Recharge ID " + id + " not found.");
    }

    private String complaint(Account me, String message) {
        String[] t = message.trim().split("\\s+");
        if (t.length < 4)
            throw new Refusal("Invalid format. Send: com <recharge-id> <remarks> <PIN>");
        checkPin(me, t[t.length - 1]);
        Recharge r = ownRecharge(me, t[1]);
        if (r.complaintId != null)
            return "Complaint " + r.complaintId + " is already registered for Recharge ID " + r.id + ". Status : "
                    + r.complaintStatus;
        r.complaintId = "C" + nextComplaint++;
        r.complaintRemarks = String.join(" ", List.of(t).subList(2, t.length - 1)).replace('_', ' ');
        r.complaintStatus = "Pending";
        r.complaintTime = LocalDateTime.now();
        return "Complaint registered.</br>Complaint ID : " + r.complaintId + "</br>Recharge ID : " + r.id;
    }

    private String register(Account me, String[] t) {
        int level = TYPES.indexOf(me.type);
        if (level < 0 || level == TYPES.size() - 1)
            throw new Refusal("A " + me.type + " account can not create accounts.");
        String mobile = mobileNo(t[2]);
        if (accounts.containsKey(mobile))
            throw new Refusal("MobileNo " + mobile + " is already registered.");
        Account a = new Account();
        a.uid = accounts.size() + 1;
        a.mobile = mobile;
        a.name = t[1].replace('_', ' ');
        a.type = TYPES.get(level + 1);
        a.pin = String.valueOf(1000 + random.nextInt(9000));
        a.balance = BigDecimal.ZERO.setScale(2);
        a.parent = me.mobile;
        a.city = me.city;
        a.email = "";
        accounts.put(mobile, a);
        return a.type + " account created.</br>Name : " + a.name + "</br>MobileNo : " + a.mobile + "</br>PIN : " + a.pin;
    }

    // ---- JSON reports: arrays wrapped in parentheses, as the app's parsers strip them ----

    private String childDetail(Map<String, String> q) {
        Account me = account(q.getOrDefault("username", ""));
        checkPin(me, q.getOrDefault("pin", ""));
        List<String> rows = new ArrayList<>();
        for (Account c : accounts.values())
            if (me.mobile.equals(c.parent))
                rows.add(json("AltMobileNo", "", "Balance", c.balance, "City", c.city, "Email", c.email,
                        "FailAttempt", c.failAttempts, "IsActive", "True", "Limit", 0, "MobileNo", c.mobile,
                        "Uid", String.valueOf(c.uid), "UName", c.name));
        return array(rows);
    }

    /** The transfers in which the account was credited or debited; the balances are the account's. */
    private String balanceUpdates(Account me) {
        List<String> rows = new ArrayList<>();
        for (Entry e : ledger) {
            if (e.account != me || !e.kind.equals("Transfer"))
                continue;
            boolean credit = e.change.signum() > 0;
            rows.add(json("CrName", (credit ? me : e.other).name, "DrName", (credit ? e.other : me).name,
                    "Date", STAMP.format(e.time), "BeforeBalance", e.after.subtract(e.change),
                    "Amount", e.change.abs(), "AfterBalance", e.after));
        }
        return array(rows);
    }

    private String dailyStatement(Account me) {
        Map<LocalDate, BigDecimal[]> days = new LinkedHashMap<>();
        // open, recharge-, payment+, payment-, revert+, revert-, refund+, refund-, close
        for (Entry e : ledger) {
            if (e.account != me)
                continue;
            BigDecimal[] d = days.computeIfAbsent(e.time.toLocalDate(), k -> zeros(e.after.subtract(e.change)));
            int column = e.kind.equals("Recharge") ? 1
                    : (e.kind.equals("Transfer") ? 2 : 4) + (e.change.signum() < 0 ? 1 : 0);
            d[column] = d[column].add(e.change.abs());
            d[8] = e.after;
        }
        List<String> rows = new ArrayList<>();
        days.forEach((day, d) -> rows.add(json("Date", DAY.format(day), "OpenBalance", d[0],
                "RechargeMinus", d[1], "PaymentPlus", d[2], "PaymentMinus", d[3], "RevertPlus", d[4],
                "RevertMinus", d[5], "RefundPlus", d[6], "RefundMinus", d[7], "CloseBalance", d[8])));
        return array(rows);
    }

    private static BigDecimal[] zeros(BigDecimal open) {
        BigDecimal[] d = new BigDecimal[9];
        Arrays.fill(d, BigDecimal.ZERO.setScale(2));
        d[0] = open;
        return d;
    }

    /** The account's ledger between the two days (MM-dd-yyyy, both included; an empty one is open). */
    private String detailStatement(Account me, String from, String to) {
        LocalDate first = day(from, LocalDate.MIN);
        LocalDate last = day(to, LocalDate.MAX);
        List<String> rows = new ArrayList<>();
        for (Entry e : ledger) {
            LocalDate d = e.time.toLocalDate();
            if (e.account != me || d.isBefore(first) || d.isAfter(last))
                continue;
            String zero = money(BigDecimal.ZERO);
            rows.add(json("Against", e.other == null ? "" : e.other.mobile + " " + e.other.name,
                    "Balance", e.after, "Credit", e.change.signum() > 0 ? money(e.change) : zero,
                    "Date", STAMP.format(e.time), "Debit", e.change.signum() < 0 ? money(e.change.negate()) : zero,
                    "RechargeDetail", e.recharge == null ? "" : detail(e.recharge),
                    "RechargeId", e.recharge == null ? 0 : e.recharge.id, "Type", e.kind));
        }
        return array(rows);
    }

    private static LocalDate day(String value, LocalDate none) {
        if (value.isBlank())
            return none;
        try {
            return LocalDate.parse(value.trim(), DAY);
        } catch (DateTimeParseException e) {
            throw new Refusal("Invalid date " + value + " (MM-dd-yyyy needed)");
        }
    }

    private static String array(List<String> rows) {
        return "([" + String.join(",", rows) + "])";
    }

    /** A JSON object from key, value pairs: numbers stay numbers, the rest become strings. */
    private static String json(Object... pairs) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            if (i > 0)
                sb.append(',');
            sb.append(quote(pairs[i].toString())).append(':');
            Object v = pairs[i + 1];
            sb.append(v instanceof BigDecimal ? money((BigDecimal) v) : v instanceof Number ? v.toString() : quote(v.toString()));
        }
        return sb.append('}').toString();
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\')
                sb.append('\\').append(c);
            else if (c < 0x20)
                sb.append(String.format("\\u%04x", (int) c));
            else
                sb.append(c);
        }
        return sb.append('"').toString();
    }
}
