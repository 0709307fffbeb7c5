/*
 * Data is read from data.json with Gson into its public fields; load then fills the transient
 * run-time state. Passwords are keyed by userCode as MD5. The mailbox holds the data set's
 * messages, with each relative "D HH:mm" time turned into an absolute stamp from today. The
 * deleted map starts empty. nextSerial starts one past the number formed by the digits of the
 * highest packSerial. now() comes from the system property stubserver.now, or else from the wall
 * clock. The look-ups scan their lists in order and return the first match or null.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The data set (stubs/server/data.json) plus what the app changes at run time (passwords, messages). */
public class Data {

    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ROOT);
    public static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
    public static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm", Locale.ROOT);

    // ---- the JSON model (field names as in data.json) ----

    public static class City { public String cityNo, cityName; }
    public static class Version { public String current, minimum, file; }
    public static class Days { public int from, to; }
    public static class Dept { public String deptNo, deptCode, deptName, isRun; }
    public static class Role { public String roleNo, roleName; }
    public static class Stop {
        public String busstopNo, name;
        public double lng, lat;
    }
    public static class Line {
        public String lineNo, lineCode, lineName, deptNo;
        public int tripMinutes, layoverMinutes;
        public double depotKm;
        /** up: in travel order; down: in the same geographic order as up (down[0] = down terminus). */
        public List<Stop> up, down;
    }
    public static class Channel { public String videoChannelNo, videoChannelName, videoClassNo, videoClassName; }
    public static class Terminal {
        public String prdtid, dev, videotype;
        public List<Channel> channels;
    }
    public static class Bus {
        public String busNo, busCode, plateCode, lineNo;
        /** run, repair, oil, charter, stop */
        public String state;
        public Terminal terminal;
    }
    public static class Employee {
        public String userNo, userCode, userName, deptNo, lineNo, roleNo, userSex, userPlace, userPhone, modified;
    }
    public static class Account {
        public String userNo, userCode, password, videoAvliable, appLogin;
        public List<String> depts;
    }
    public static class RunDriver { public String driverNo; public int fromTrip; }
    public static class Run {
        public String busNo, start, dir;
        public int trips;
        public List<RunDriver> drivers;
    }
    public static class TripChange {
        public int day, trip;
        public String busNo, kind, realDriver, logNote, logCaseContent, modifyPerson, modifyAt;
    }
    public static class Alarm { public String at, alarmType, busNo; }
    public static class Message {
        public String packSerial, from, at, text;
        public List<String> to;
        /** Absolute send time (set at load from "at", or by fms_extAppMsgWriteback). */
        public transient String sendTime;
    }

    public City city;
    public Version version;
    public Days scheduleDays;
    public List<Dept> depts;
    public List<Role> roles;
    public List<Line> lines;
    public List<Bus> buses;
    public List<Employee> employees;
    public List<Account> accounts;
    public List<Run> runs;
    public List<TripChange> tripChanges;
    public List<Alarm> alarms;
    public List<Message> messages;

    public transient String source;
    /** userCode -> MD5 of the password (changed by fms_modifyPassword). */
    public transient Map<String, String> passwords;
    /** All messages, the data set's and those the app sent. */
    public transient List<Message> mailbox;
    /** packSerials each receiver deleted (userNo -> set). */
    public transient Map<String, java.util.Set<String>> deleted;
    public transient java.util.concurrent.atomic.AtomicInteger nextSerial;

    static Data load(File file) throws IOException {
        Data d;
        try (Reader r = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            d = new Gson().fromJson(r, Data.class);
        }
        d.source = file.getPath();
        d.passwords = new ConcurrentHashMap<String, String>();
        for (Account a : d.accounts) {
            d.passwords.put(a.userCode, StubServer.md5(a.password));
        }
        d.mailbox = new CopyOnWriteArrayList<Message>();
        int max = 0;
        for (Message m : d.messages) {
            m.sendTime = stamp(d.at(m.at));
            d.mailbox.add(m);
            String digits = m.packSerial.replaceAll("\\D", "");
            if (!digits.isEmpty()) {
                max = Math.max(max, Integer.parseInt(digits));
            }
        }
        d.deleted = new ConcurrentHashMap<String, java.util.Set<String>>();
        d.nextSerial = new java.util.concurrent.atomic.AtomicInteger(max + 1);
        return d;
    }

    // ---- clock ----

    /** The server's now: system property stubserver.now ("yyyy-MM-dd HH:mm:ss") or the wall clock. */
    public static LocalDateTime now() {
        String fixed = System.getProperty("stubserver.now");
        if (fixed != null && !fixed.trim().isEmpty()) {
            return LocalDateTime.parse(fixed.trim(), STAMP);
        }
        return LocalDateTime.now().withNano(0);
    }

    public static LocalDate today() {
        return now().toLocalDate();
    }

    /** "D HH:mm" (day offset from today, time of day) -> date-time. */
    public LocalDateTime at(String rel) {
        String[] parts = rel.trim().split("\\s+");
        return today().plusDays(Integer.parseInt(parts[0])).atTime(LocalTime.parse(parts[1], HM));
    }

    public static String stamp(LocalDateTime t) {
        return t == null ? "" : t.format(STAMP);
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" leniently ("2017-1-07 4:00:00" too); null when unparsable. */
    public static LocalDateTime parseStamp(String s) {
        if (s == null) {
            return null;
        }
        String[] p = s.trim().split("[-: T]+");
        try {
            int[] v = new int[6];
            for (int i = 0; i < 6 && i < p.length; i++) {
                v[i] = Integer.parseInt(p[i]);
            }
            if (p.length < 3) {
                return null;
            }
            return LocalDateTime.of(v[0], v[1], v[2], v[3], v[4], v[5]);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Parses "yyyy-MM-dd" leniently; null when unparsable. */
    public static LocalDate parseDate(String s) {
        LocalDateTime t = parseStamp(s == null ? null : s.trim() + (s.trim().length() <= 10 ? " 0:0:0" : ""));
        return t == null ? null : t.toLocalDate();
    }

    // ---- look-ups ----

    public Account account(String userNo) {
        for (Account a : accounts) {
            if (a.userNo.equals(userNo)) {
                return a;
            }
        }
        return null;
    }

    public Account accountByCode(String userCode) {
        for (Account a : accounts) {
            if (a.userCode.equals(userCode)) {
                return a;
            }
        }
        return null;
    }

    public Employee employee(String userNo) {
        for (Employee e : employees) {
            if (e.userNo.equals(userNo)) {
                return e;
            }
        }
        return null;
    }

    public String name(String userNo) {
        Employee e = employee(userNo);
        return e == null ? "" : e.userName;
    }

    public Dept dept(String deptNo) {
        for (Dept d : depts) {
            if (d.deptNo.equals(deptNo)) {
                return d;
            }
        }
        return null;
    }

    public Role role(String roleNo) {
        for (Role r : roles) {
            if (r.roleNo.equals(roleNo)) {
                return r;
            }
        }
        return null;
    }

    public Line line(String lineNo) {
        for (Line l : lines) {
            if (l.lineNo.equals(lineNo)) {
                return l;
            }
        }
        return null;
    }

    public Bus bus(String busNo) {
        for (Bus b : buses) {
            if (b.busNo.equals(busNo)) {
                return b;
            }
        }
        return null;
    }

    public Run run(String busNo) {
        for (Run r : runs) {
            if (r.busNo.equals(busNo)) {
                return r;
            }
        }
        return null;
    }

    public List<Bus> busesOf(Line l) {
        List<Bus> out = new ArrayList<Bus>();
        for (Bus b : buses) {
            if (b.lineNo.equals(l.lineNo)) {
                out.add(b);
            }
        }
        return out;
    }

    /** Drivers (employees with userPlace "2") of a line. */
    public List<Employee> driversOf(Line l) {
        List<Employee> out = new ArrayList<Employee>();
        for (Employee e : employees) {
            if ("2".equals(e.userPlace) && l.lineNo.equals(e.lineNo)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The companies (depts with lines) an account may see, in data order. */
    public List<Dept> deptsOf(Account a) {
        List<Dept> out = new ArrayList<Dept>();
        for (Dept d : depts) {
            if (a.depts.contains(d.deptNo)) {
                out.add(d);
            }
        }
        return out;
    }

    public List<Line> linesOf(Dept d) {
        List<Line> out = new ArrayList<Line>();
        for (Line l : lines) {
            if (l.deptNo.equals(d.deptNo)) {
                out.add(l);
            }
        }
        return out;
    }

    /** Lines the account may see. */
    public List<Line> linesOf(Account a) {
        List<Line> out = new ArrayList<Line>();
        for (Line l : lines) {
            if (a.depts.contains(l.deptNo)) {
                out.add(l);
            }
        }
        return out;
    }

    /** A line the account may see, or null. */
    public Line visibleLine(Account a, String lineNo) {
        Line l = line(lineNo);
        return l != null && a.depts.contains(l.deptNo) ? l : null;
    }

    /** A bus on a line the account may see, or null. */
    public Bus visibleBus(Account a, String busNo) {
        Bus b = bus(busNo);
        return b != null && visibleLine(a, b.lineNo) != null ? b : null;
    }

    /**
     * Lines the account may see, narrowed by optional filters (null = all): deptNo, lineNo.
     */
    public List<Line> lines(Account a, String deptNo, String lineNo) {
        List<Line> out = new ArrayList<Line>();
        for (Line l : linesOf(a)) {
            if ((deptNo == null || deptNo.equals(l.deptNo)) && (lineNo == null || lineNo.equals(l.lineNo))) {
                out.add(l);
            }
        }
        return out;
    }

    // ---- JSON helpers ----

    /** Object from key/value pairs; values become strings (null -> ""), JsonElements stay as they are. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else {
                o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
            }
        }
        return o;
    }

    /** Kilometres with two decimals. */
    public static String km(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    public static String coord(double v) {
        return String.format(Locale.ROOT, "%.6f", v);
    }
}
