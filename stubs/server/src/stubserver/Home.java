package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.StubServer.Answer;
import stubserver.StubServer.Call;
import stubserver.StubServer.Method;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Home screen: inbox queue, alarm counts and details, the account's companies and lines. */
class Home {

    /** Alarm types the home tiles show: 0 off-route, 2 speeding, 8 missed stop. */
    static final String[] TILE_TYPES = {"0", "2", "8"};
    /** The inbox queue also hands out messages up to this many days before startTime (the app sends "now"). */
    static final int INBOX_DAYS = 7;

    static void register(Map<String, Method> m) {
        m.put("fms_extPackSendQueue", Home::packSendQueue);
        m.put("fms_alarmNumReport", Home::alarmNum);
        m.put("fms_alarmDetailReport", Home::alarmDetail);
        m.put("fms_baseDept", Home::baseDept);
    }

    /** Messages to the caller sent after startTime (less INBOX_DAYS) and not deleted by it, newest first. */
    static Answer packSendQueue(Call c) {
        Data d = StubServer.data;
        LocalDateTime now = Data.now();
        LocalDateTime start = Data.parseStamp(c.p("startTime"));
        LocalDateTime since = start == null ? now.minusDays(INBOX_DAYS) : start.minusDays(INBOX_DAYS);
        Set<String> gone = d.deleted.get(c.caller.userNo);
        List<Data.Message> found = new ArrayList<Data.Message>();
        for (Data.Message m : d.mailbox) {
            LocalDateTime sent = Data.parseStamp(m.sendTime);
            if (m.to.contains(c.caller.userNo) && !sent.isBefore(since) && !sent.isAfter(now)
                    && (gone == null || !gone.contains(m.packSerial))) {
                found.add(m);
            }
        }
        Collections.sort(found, (a, b) -> b.sendTime.compareTo(a.sendTime));
        JsonArray a = new JsonArray();
        for (Data.Message m : found) {
            a.add(Data.obj("packSerial", m.packSerial, "sendTime", m.sendTime, "packNote", m.text,
                    "sender", d.name(m.from), "keyStr", m.from));
        }
        return Answer.list(a, "no new messages");
    }

    /** Today's alarms so far on the caller's lines, oldest first; alarmType null = all. */
    static List<Data.Alarm> todaysAlarms(Data.Account acc, String alarmType) {
        Data d = StubServer.data;
        LocalDateTime now = Data.now();
        List<Data.Alarm> out = new ArrayList<Data.Alarm>();
        for (Data.Alarm al : d.alarms) {
            LocalDateTime t = d.at(al.at);
            Data.Bus b = d.visibleBus(acc, al.busNo);
            if (b != null && t.toLocalDate().equals(now.toLocalDate()) && !t.isAfter(now)
                    && (alarmType == null || alarmType.equals(al.alarmType))) {
                out.add(al);
            }
        }
        Collections.sort(out, (x, y) -> d.at(x.at).compareTo(d.at(y.at)));
        return out;
    }

    static Answer alarmNum(Call c) {
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (String t : TILE_TYPES) {
            counts.put(t, 0);
        }
        for (Data.Alarm al : todaysAlarms(c.caller, null)) {
            Integer n = counts.get(al.alarmType);
            counts.put(al.alarmType, n == null ? 1 : n + 1);
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            a.add(Data.obj("alarmType", e.getKey(), "times", e.getValue()));
        }
        return Answer.ok(a);
    }

    /** Today's alarms of one type, newest first. */
    static Answer alarmDetail(Call c) {
        Data d = StubServer.data;
        String type = c.filter("alarmType");
        List<Data.Alarm> list = todaysAlarms(c.caller, type);
        Collections.reverse(list);
        JsonArray a = new JsonArray();
        for (Data.Alarm al : list) {
            Data.Bus b = d.bus(al.busNo);
            Data.Line l = d.line(b.lineNo);
            LocalDateTime t = d.at(al.at);
            String driver = Ops.driverAt(b, t);
            a.add(Data.obj("alarmTime", Data.stamp(t), "alarmType", al.alarmType, "busPlateCode", b.plateCode,
                    "lineNo", l.lineNo, "lineName", l.lineName, "driverName", driver == null ? "" : d.name(driver)));
        }
        return Answer.list(a, "no alarms");
    }

    /** The caller's companies with their lines (PermissionEntity / BaseDeptEntity shape). */
    static Answer baseDept(Call c) {
        Data d = StubServer.data;
        JsonArray a = new JsonArray();
        for (Data.Dept dept : d.deptsOf(c.caller)) {
            JsonArray lines = new JsonArray();
            for (Data.Line l : d.linesOf(dept)) {
                lines.add(Data.obj("lineNo", l.lineNo, "lineCode", l.lineCode, "lineName", l.lineName));
            }
            JsonObject o = Data.obj("deptNo", dept.deptNo, "deptCode", dept.deptCode, "deptName", dept.deptName,
                    "isRun", dept.isRun, "lineArray", lines);
            a.add(o);
        }
        return Answer.list(a, "no companies");
    }
}
