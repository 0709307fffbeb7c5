/*
 * Charts answers the app's chart requests about today's operation. register maps each request name
 * to a handler. Each handler takes the caller's visible lines from the shared StubServer.data and
 * narrows them by the deptNo, lineNo, busNo or driver filters in the Call. It then works out trips
 * and bus positions through Ops as of Data.now(). Results are returned as Answer objects built
 * with Data.obj, so scalar values arrive as strings and arrays stay JSON arrays.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.StubServer.Answer;
import stubserver.StubServer.Call;
import stubserver.StubServer.Method;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Today's operating figures on the caller's lines (PieMainActivity tabs and their *TopFragment charts). */
class Charts {

    static void register(Map<String, Method> m) {
        m.put("fms_busTaskReport", Charts::busTaskReport);
        m.put("fms_busTaskReportDetail", Charts::busTaskReportDetail);
        m.put("fms_busNumReport", Charts::busNumReport);
        m.put("fms_busNumReportDetail", Charts::busNumReportDetail);
        m.put("fms_busNumList", Charts::busNumList);
        m.put("fms_onLineReport", Charts::onLineReport);
        m.put("fms_onLineBusList", Charts::onLineBusList);
        m.put("fms_busStateReport", Charts::busStateReport);
        m.put("fms_driverNumReport", Charts::driverNumReport);
        m.put("fms_zhengzhunPointReport", Charts::pointReport);
        m.put("fms_zhengzhunPointReportDetail", Charts::pointReportDetail);
    }

    static Data d() {
        return StubServer.data;
    }

    /** A driver filter: the param when it names a driver, else null (the app sends "-1" or the user's own no). */
    static String driverFilter(Call c) {
        String no = c.filter("userNo");
        Data.Employee e = no == null ? null : d().employee(no);
        return e != null && "2".equals(e.userPlace) ? no : null;
    }

    static boolean drives(Ops.Trip t, String driver) {
        return driver == null || driver.equals(t.planDriver) || driver.equals(t.realDriver);
    }

    static List<Data.Bus> buses(List<Data.Line> lines) {
        List<Data.Bus> out = new ArrayList<Data.Bus>();
        for (Data.Line l : lines) {
            out.addAll(d().busesOf(l));
        }
        return out;
    }

    // ---- trips per hour ----

    static Answer busTaskReport(Call c) {
        return tasks(Ops.trips(d().linesOf(c.caller), Data.today(), Data.today()), null, null);
    }

    static Answer busTaskReportDetail(Call c) {
        List<Data.Line> lines = d().lines(c.caller, c.filter("deptNo"), c.filter("lineNo"));
        return tasks(Ops.trips(lines, Data.today(), Data.today()), c.filter("busNo"), driverFilter(c));
    }

    /** Today's trips by planned hour: planned and finished counts and kilometres (BusTaskEntity). */
    static Answer tasks(List<Ops.Trip> trips, String busNo, String driver) {
        LocalDateTime now = Data.now();
        Map<Integer, List<Ops.Trip>> byHour = new LinkedHashMap<Integer, List<Ops.Trip>>();
        int min = 24, max = -1;
        for (Ops.Trip t : trips) {
            if ((busNo != null && !busNo.equals(t.bus.busNo)) || !drives(t, driver)) {
                continue;
            }
            min = Math.min(min, t.planFrom.getHour());
            max = Math.max(max, t.planFrom.getHour());
        }
        for (int h = min; h <= max; h++) {
            byHour.put(h, new ArrayList<Ops.Trip>());
        }
        for (Ops.Trip t : trips) {
            if ((busNo == null || busNo.equals(t.bus.busNo)) && drives(t, driver)) {
                byHour.get(t.planFrom.getHour()).add(t);
            }
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<Integer, List<Ops.Trip>> e : byHour.entrySet()) {
            int plan = 0, real = 0;
            double planKm = 0, realKm = 0;
            String planTime = "", realTime = "";
            for (Ops.Trip t : e.getValue()) {
                plan++;
                planKm += t.planKm;
                if (planTime.isEmpty()) {
                    planTime = t.planFrom.format(Data.HM);
                }
                if (t.done(now)) {
                    real++;
                    realKm += t.realKm;
                    if (realTime.isEmpty() || t.realFrom.format(Data.HM).compareTo(realTime) < 0) {
                        realTime = t.realFrom.format(Data.HM);
                    }
                }
            }
            a.add(Data.obj("planTimeNum", String.format(Locale.ROOT, "%02d:00", e.getKey()), "planTask", plan,
                    "realTask", real, "planDistance", Data.km(planKm), "realDistance", Data.km(realKm),
                    "planTime", planTime, "realTime", realTime, "planDate", Data.today().format(Data.DATE)));
        }
        return Answer.list(a, "no trips today");
    }

    // ---- buses with and without a plan ----

    static boolean planned(Data.Bus b) {
        return !Ops.trips(b, Data.today()).isEmpty();
    }

    static Answer busNumReport(Call c) {
        return busNum(buses(d().linesOf(c.caller)));
    }

    static Answer busNumReportDetail(Call c) {
        return busNum(buses(d().lines(c.caller, c.filter("deptNo"), null)));
    }

    static Answer busNum(List<Data.Bus> buses) {
        int plan = 0;
        for (Data.Bus b : buses) {
            if (planned(b)) {
                plan++;
            }
        }
        return Answer.ok(Data.obj("planBusNum", plan, "noPlanBusNum", buses.size() - plan));
    }

    static JsonObject listed(Data.Bus b) {
        Data.Line l = d().line(b.lineNo);
        return Data.obj("busNo", b.busNo, "busCode", b.busCode, "busPlateCode", b.plateCode, "lineName", l.lineName,
                "deptName", d().dept(l.deptNo).deptName);
    }

    /** flag 1: buses with a plan today, 2: without. */
    static Answer busNumList(Call c) {
        boolean wantPlanned = !"2".equals(c.p("flag"));
        JsonArray a = new JsonArray();
        for (Data.Bus b : buses(d().lines(c.caller, c.filter("deptNo"), null))) {
            if (planned(b) == wantPlanned) {
                a.add(listed(b));
            }
        }
        return Answer.ok(Data.obj("busArray", a));
    }

    // ---- online ----

    static int online(List<Data.Bus> buses, LocalDateTime t) {
        int n = 0;
        for (Data.Bus b : buses) {
            if (Ops.where(b, t).online()) {
                n++;
            }
        }
        return n;
    }

    /** Moment of today's highest online count so far (sampled every 10 minutes and now) and the count. */
    static Object[] maxOnline(List<Data.Bus> buses) {
        LocalDateTime now = Data.now();
        LocalDateTime best = now;
        int max = online(buses, now);
        for (LocalDateTime t = now.toLocalDate().atStartOfDay(); t.isBefore(now); t = t.plusMinutes(10)) {
            int n = online(buses, t);
            if (n > max) {
                max = n;
                best = t;
            }
        }
        return new Object[]{best, max};
    }

    static Answer onLineReport(Call c) {
        List<Data.Bus> buses = buses(d().linesOf(c.caller));
        int on = online(buses, Data.now());
        return Answer.ok(Data.obj("onLineBusNum", on, "offLineBusNum", buses.size() - on,
                "maxOnlineBusNum", maxOnline(buses)[1]));
    }

    /** flag 1: online now, 0: offline now, 2: online at today's peak. */
    static Answer onLineBusList(Call c) {
        List<Data.Bus> buses = buses(d().lines(c.caller, c.filter("deptNo"), null));
        String flag = c.p("flag");
        LocalDateTime at = "2".equals(flag) ? (LocalDateTime) maxOnline(buses)[0] : Data.now();
        boolean wantOnline = !"0".equals(flag);
        JsonArray a = new JsonArray();
        for (Data.Bus b : buses) {
            if (Ops.where(b, at).online() == wantOnline) {
                a.add(listed(b));
            }
        }
        return Answer.ok(Data.obj("busArray", a));
    }

    // ---- states ----

    static Answer busStateReport(Call c) {
        Map<String, Integer> n = new LinkedHashMap<String, Integer>();
        for (String k : new String[]{"run", "repair", "oil", "charter", "stop", "wait", "off"}) {
            n.put(k, 0);
        }
        LocalDateTime now = Data.now();
        for (Data.Bus b : buses(d().linesOf(c.caller))) {
            String s = Ops.where(b, now).status;
            n.put(s, n.get(s) + 1);
        }
        return Answer.ok(Data.obj("runBusNum", n.get("run"), "repairBusNum", n.get("repair"), "oilBusNum", n.get("oil"),
                "charterBusNum", n.get("charter"), "stopBusNum", n.get("stop"), "waitUpNum", n.get("wait")));
    }

    /** All drivers, drivers with a plan today, signed in (30 min before their first trip), at the wheel now. */
    static Answer driverNumReport(Call c) {
        LocalDateTime now = Data.now();
        List<Data.Line> lines = d().linesOf(c.caller);
        int all = 0;
        for (Data.Line l : lines) {
            all += d().driversOf(l).size();
        }
        Map<String, LocalDateTime> firstTrip = new LinkedHashMap<String, LocalDateTime>();
        for (Ops.Trip t : Ops.trips(lines, Data.today(), Data.today())) {
            LocalDateTime f = firstTrip.get(t.realDriver);
            if (f == null || t.planFrom.isBefore(f)) {
                firstTrip.put(t.realDriver, t.planFrom);
            }
        }
        int signed = 0;
        for (LocalDateTime f : firstTrip.values()) {
            if (!f.minusMinutes(30).isAfter(now)) {
                signed++;
            }
        }
        int running = 0;
        for (Data.Bus b : buses(lines)) {
            if ("run".equals(Ops.where(b, now).status)) {
                running++;
            }
        }
        return Answer.ok(Data.obj("allDriverNum", all, "planDriverNum", firstTrip.size(), "signDriverNum", signed,
                "runDriverNum", running));
    }

    // ---- punctuality ----

    static Answer pointReport(Call c) {
        return points(d().linesOf(c.caller), null);
    }

    static Answer pointReportDetail(Call c) {
        return points(d().lines(c.caller, c.filter("deptNo"), c.filter("lineNo")), driverFilter(c));
    }

    /**
     * Per line, over today's finished trips: zhengGoodPoint = % leaving within 2 minutes of the plan,
     * zhunGoodPoint = % arriving within 3 minutes of the planned arrival.
     */
    static Answer points(List<Data.Line> lines, String driver) {
        LocalDateTime now = Data.now();
        JsonArray a = new JsonArray();
        for (Data.Line l : lines) {
            int n = 0, zheng = 0, zhun = 0;
            for (Ops.Trip t : Ops.trips(l, Data.today())) {
                if (!t.done(now) || !drives(t, driver)) {
                    continue;
                }
                n++;
                if (Math.abs(java.time.Duration.between(t.planFrom, t.realFrom).toMinutes()) <= 2) {
                    zheng++;
                }
                if (Math.abs(java.time.Duration.between(t.planTo, t.realTo).toMinutes()) <= 3) {
                    zhun++;
                }
            }
            if (driver != null && n == 0) {
                continue;
            }
            a.add(Data.obj("lineNo", l.lineNo, "lineName", l.lineName, "tripNum", n,
                    "zhengGoodPoint", pct(zheng, n), "zhunGoodPoint", pct(zhun, n)));
        }
        return Answer.list(a, "no lines");
    }

    static String pct(int part, int whole) {
        return whole == 0 ? "0" : String.format(Locale.ROOT, "%.1f", part * 100.0 / whole);
    }
}
