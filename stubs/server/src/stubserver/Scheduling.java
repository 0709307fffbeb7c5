package stubserver;

import com.google.gson.JsonArray;
import stubserver.StubServer.Answer;
import stubserver.StubServer.Call;
import stubserver.StubServer.Method;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** Vehicle schedules of a line and day (VehicleScheduleActivity, VehicleScheduleDetailActivity). */
class Scheduling {

    static void register(Map<String, Method> m) {
        m.put("fms_vehicleSchedule", Scheduling::schedule);
        m.put("fms_vehicleScheduleDetail", Scheduling::scheduleDetail);
    }

    /** Each bus with a plan that day: its first departure and first driver, by departure. */
    static Answer schedule(Call c) {
        Data d = StubServer.data;
        Data.Line l = d.visibleLine(c.caller, c.p("lineNo"));
        LocalDate day = Data.parseDate(c.p("planDate"));
        if (l == null || day == null) {
            return Answer.none("no such line or date");
        }
        JsonArray a = new JsonArray();
        java.util.List<Ops.Trip> firsts = new java.util.ArrayList<Ops.Trip>();
        for (Data.Bus b : d.busesOf(l)) {
            List<Ops.Trip> trips = Ops.trips(b, day);
            if (!trips.isEmpty()) {
                firsts.add(trips.get(0));
            }
        }
        java.util.Collections.sort(firsts, (x, y) -> x.planFrom.compareTo(y.planFrom));
        for (Ops.Trip t : firsts) {
            a.add(Data.obj("busNo", t.bus.busNo, "busCode", t.bus.busCode, "busPlateCode", t.bus.plateCode,
                    "driverName", d.name(t.planDriver), "fromTime", Data.stamp(t.planFrom)));
        }
        return Answer.list(a, "no schedule");
    }

    /** The bus's trips that day. */
    static Answer scheduleDetail(Call c) {
        Data d = StubServer.data;
        Data.Line l = d.visibleLine(c.caller, c.p("lineNo"));
        Data.Bus b = d.visibleBus(c.caller, c.p("busNo"));
        LocalDate day = Data.parseDate(c.p("planDate"));
        if (l == null || b == null || day == null || !b.lineNo.equals(l.lineNo)) {
            return Answer.none("no such bus or date");
        }
        JsonArray a = new JsonArray();
        for (Ops.Trip t : Ops.trips(b, day)) {
            a.add(Data.obj("fromBusstopName", t.from().name, "toBusstopName", t.to().name, "busPlateCode", b.plateCode,
                    "driverName", d.name(t.planDriver), "fromTime", Data.stamp(t.planFrom), "updown", t.dir));
        }
        return Answer.list(a, "no trips");
    }
}
