package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import stubserver.StubServer.Answer;
import stubserver.StubServer.Call;
import stubserver.StubServer.Method;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Staff directory and the messages the app sends, lists and deletes. */
class Messages {

    static void register(Map<String, Method> m) {
        m.put("fms_baseEmployee", Messages::baseEmployee);
        m.put("fms_employeeUpdate", Messages::employeeUpdate);
        m.put("fms_extAppMsgWriteback", Messages::writeback);
        m.put("fms_extAppMsgSendQueue", Messages::sendQueue);
        m.put("fms_deleteReadMsg", Messages::deleteRead);
    }

    /** Every employee with company, line and role names (EmployeeEntity). */
    static Answer baseEmployee(Call c) {
        Data d = StubServer.data;
        JsonArray a = new JsonArray();
        for (Data.Employee e : d.employees) {
            Data.Dept dept = d.dept(e.deptNo);
            Data.Line l = e.lineNo == null || e.lineNo.isEmpty() ? null : d.line(e.lineNo);
            Data.Role r = d.role(e.roleNo);
            a.add(Data.obj("userNo", e.userNo, "userCode", e.userCode, "userName", e.userName,
                    "deptNo", e.deptNo, "deptCode", dept == null ? "" : dept.deptCode, "deptName", dept == null ? "" : dept.deptName,
                    "lineNo", l == null ? "" : l.lineNo, "lineCode", l == null ? "" : l.lineCode, "lineName", l == null ? "" : l.lineName,
                    "roleNo", e.roleNo, "roleName", r == null ? "" : r.roleName,
                    "userSex", e.userSex, "userPlace", e.userPlace, "userPhone", e.userPhone));
        }
        return Answer.list(a, "no employees");
    }

    /** The latest change time of the directory. */
    static Answer employeeUpdate(Call c) {
        Data d = StubServer.data;
        LocalDateTime last = null;
        for (Data.Employee e : d.employees) {
            LocalDateTime t = d.at(e.modified);
            if (last == null || t.isAfter(last)) {
                last = t;
            }
        }
        return Answer.ok(Data.obj("employeeModifyTime", Data.stamp(last)));
    }

    /** Stores a message from the caller to the comma-joined receiverNo list; N0002 when nobody or nothing to send. */
    static Answer writeback(Call c) {
        Data d = StubServer.data;
        Set<String> to = new LinkedHashSet<String>();
        for (String no : c.p("receiverNo").split(",")) {
            if (d.employee(no.trim()) != null) {
                to.add(no.trim());
            }
        }
        String text = c.params.get("packNote");
        if (to.isEmpty() || text == null || text.trim().isEmpty()) {
            return Answer.none("no receiver or empty message");
        }
        LocalDateTime now = Data.now();
        LocalDateTime sent = Data.parseStamp(c.p("startTime"));
        if (sent == null || sent.isAfter(now)) {
            sent = now;
        }
        Data.Message m = new Data.Message();
        m.packSerial = "M" + d.nextSerial.getAndIncrement();
        m.from = c.caller.userNo;
        m.to = new ArrayList<String>(to);
        m.text = text;
        m.sendTime = Data.stamp(sent);
        d.mailbox.add(m);
        return Answer.ok(Data.obj("packSerial", m.packSerial));
    }

    /** Messages the caller sent at or after startTime, newest first (MyMessageEntity). */
    static Answer sendQueue(Call c) {
        Data d = StubServer.data;
        LocalDateTime now = Data.now();
        LocalDateTime start = Data.parseStamp(c.p("startTime"));
        List<Data.Message> found = new ArrayList<Data.Message>();
        for (Data.Message m : d.mailbox) {
            LocalDateTime sent = Data.parseStamp(m.sendTime);
            if (m.from.equals(c.caller.userNo) && (start == null || !sent.isBefore(start)) && !sent.isAfter(now)) {
                found.add(m);
            }
        }
        Collections.sort(found, (a, b) -> b.sendTime.compareTo(a.sendTime));
        JsonArray a = new JsonArray();
        for (Data.Message m : found) {
            StringBuilder names = new StringBuilder();
            for (String no : m.to) {
                if (names.length() > 0) {
                    names.append(",");
                }
                names.append(d.name(no));
            }
            a.add(Data.obj("packSerial", m.packSerial, "sendTime", m.sendTime, "packNote", m.text,
                    "receiver", names.toString(), "keyStr", String.join(",", m.to)));
        }
        return Answer.list(a, "no sent messages");
    }

    /** packSerial = JSON array of "serial|flag"; the caller's copies of those messages leave its inbox queue. */
    static Answer deleteRead(Call c) {
        Data d = StubServer.data;
        List<String> serials = new ArrayList<String>();
        for (JsonElement x : new JsonParser().parse(c.p("packSerial")).getAsJsonArray()) {
            serials.add(x.getAsString().split("\\|")[0]);
        }
        Set<String> gone = d.deleted.get(c.caller.userNo);
        if (gone == null) {
            gone = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
            d.deleted.put(c.caller.userNo, gone);
        }
        int n = 0;
        for (Data.Message m : d.mailbox) {
            if (serials.contains(m.packSerial) && m.to.contains(c.caller.userNo)) {
                gone.add(m.packSerial);
                n++;
            }
        }
        return n == 0 ? Answer.none("no such message") : Answer.ok(Data.obj("deleted", n));
    }
}
