package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.StubServer.Answer;
import stubserver.StubServer.Call;
import stubserver.StubServer.Method;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The driver's own screens (userPlace "2"): day plan, completed and missed trips. The caller is the driver. */
class DriverWork {

    static void register(Map<String, Method> m) {
        m.put("fms_driverWorkPlan", DriverWork::workPlan);
        m.put("fms_driverWorkCompletion", DriverWork::completion);
        m.put("fms_driverWorkUnCompletion", DriverWork::unCompletion);
    }

    static List<Ops.Trip> planned(String driver, LocalDate from, LocalDate to) {
        List<Ops.Trip> out = new ArrayList<Ops.Trip>();
        for (Ops.Trip t : Ops.trips(StubServer.data.lines, from, to)) {
            if (driver.equals(t.planDriver) || driver.equals(t.realDriver)) {
                out.add(t);
            }
        }
        return out;
    }

    /** The caller's trips of planDate; geoL/geoB = where the bus of its current or next trip is now. */
    static Answer workPlan(Call c) {
        LocalDate day = Data.parseDate(c.p("planDate"));
        if (day == null) {
            return Answer.none("bad date");
        }
        LocalDateTime now = Data.now();
        String me = c.caller.userNo;
        JsonArray a = new JsonArray();
        Data.Bus bus = null, last = null;
        for (Ops.Trip t : planned(me, day, day)) {
            if (!me.equals(t.realDriver)) {
                continue;
            }
            last = t.bus;
            if (bus == null && !t.planTo.isBefore(now)) {
                bus = t.bus;
            }
            a.add(Data.obj("lineName", t.line.lineName, "busPlateCode", t.bus.plateCode,
                    "fromTime", Data.stamp(t.planFrom), "realFromTime", t.started(now) ? Data.stamp(t.realFrom) : "",
                    "checkTime", checkCode(t, now),
                    "fromBusstopName", t.from().name, "toBusstopName", t.to().name));
        }
        if (a.size() == 0) {
            return Answer.none("no plan that day");
        }
        Ops.Pos p = Ops.where(bus == null ? last : bus, now);
        JsonObject o = Data.obj("driverWorkPlan", a);
        Lines.geo(o, p.lng, p.lat);
        return Answer.ok(o);
    }

    /**
     * The departure check as WorkplanAdapter reads checkTime: "0" on time (within a minute of the plan),
     * "1" early, "2" late, "3" not started yet.
     */
    static String checkCode(Ops.Trip t, LocalDateTime now) {
        if (!t.started(now)) {
            return "3";
        }
        long late = java.time.Duration.between(t.planFrom, t.realFrom).toMinutes();
        return Math.abs(late) <= 1 ? "0" : late < 0 ? "1" : "2";
    }

    /** The caller's planned and finished trips and kilometres between beginDate and endDate (on lineNo if given). */
    static Answer completion(Call c) {
        Data d = StubServer.data;
        LocalDate from = Data.parseDate(c.p("beginDate"));
        LocalDate to = Data.parseDate(c.p("endDate"));
        if (from == null || to == null || to.isBefore(from)) {
            return Answer.none("bad date range");
        }
        LocalDateTime now = Data.now();
        String me = c.caller.userNo;
        String lineNo = c.filter("lineNo");
        int plan = 0, real = 0;
        double km = 0;
        for (Ops.Trip t : planned(me, from, to)) {
            if ((lineNo != null && !lineNo.equals(t.line.lineNo)) || t.planFrom.isAfter(now)) {
                continue;
            }
            if (me.equals(t.planDriver)) {
                plan++;
            }
            if (me.equals(t.realDriver) && t.done(now)) {
                real++;
                km += t.realKm;
            }
        }
        Data.Employee e = d.employee(me);
        Data.Line l = lineNo != null ? d.line(lineNo) : (e.lineNo.isEmpty() ? null : d.line(e.lineNo));
        if (plan == 0 && real == 0) {
            return Answer.none("no trips in this range");
        }
        return Answer.ok(Data.obj("driverName", e.userName, "driverNo", me, "lineName", l == null ? "" : l.lineName,
                "planTask", plan, "realTask", real, "realDistance", Data.km(km)));
    }

    /** The caller's planned trips that did not run, or that another driver drove, between beginDate and endDate. */
    static Answer unCompletion(Call c) {
        Data d = StubServer.data;
        LocalDate from = Data.parseDate(c.p("beginDate"));
        LocalDate to = Data.parseDate(c.p("endDate"));
        if (from == null || to == null || to.isBefore(from)) {
            return Answer.none("bad date range");
        }
        LocalDateTime now = Data.now();
        String me = c.caller.userNo;
        JsonArray a = new JsonArray();
        for (Ops.Trip t : planned(me, from, to)) {
            if (!me.equals(t.planDriver) || t.change == null || t.planFrom.isAfter(now)) {
                continue;
            }
            boolean missed = t.missed;
            boolean replaced = !me.equals(t.realDriver);
            if (!missed && !replaced) {
                continue;
            }
            a.add(Data.obj("planDate", t.date.format(Data.DATE), "busPlateCode", t.bus.plateCode, "lineName", t.line.lineName,
                    "fromTime", Data.stamp(t.planFrom), "realDriver", missed ? "" : d.name(t.realDriver),
                    "modifyPerson", t.change.modifyPerson, "modifyTime", Data.stamp(d.at(t.change.modifyAt)),
                    "logNote", t.change.logNote, "logCaseContent", t.change.logCaseContent));
        }
        return Answer.list(a, "all trips completed");
    }
}
