package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.StubServer.Answer;
import stubserver.StubServer.Call;
import stubserver.StubServer.Method;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Master data of lines and buses, the live line board (VirtualMapActivity, RegionActivity), the real map
 * (ActualMapActivity2) and a bus's track (fms_extHistory).
 * Coordinates: every map screen of the app builds LatLng(geoL, geoB) (WorkplanActivity: latitude = geoL,
 * longitude = geoB), so geoL carries the latitude and geoB the longitude (see geo()).
 */
class Lines {

    static void register(Map<String, Method> m) {
        m.put("fms_baseLineBusStop", Lines::baseLineBusStop);
        m.put("fms_extCurrentStateVirtual", Lines::currentStateVirtual);
        m.put("fms_runBusInfo", Lines::runBusInfo);
        m.put("fms_extCurrentState", Lines::currentState);
        m.put("fms_extLineGis", Lines::lineGis);
        m.put("fms_extCurrentStateActual", Lines::currentStateActual);
        m.put("fms_extHistory", Lines::history);
        m.put("fms_baseLineTerminal", Lines::baseLineTerminal);
        m.put("fms_baseLine", Lines::baseLine);
        m.put("fms_baseDeptLine", Lines::baseDeptLine);
        m.put("fms_queryInfo", Lines::queryInfo);
        m.put("fms_queryInfoUpdate", Lines::queryInfoUpdate);
    }

    /** Adds geoL (latitude) and geoB (longitude) as the app's map code reads them. */
    static JsonObject geo(JsonObject o, double lng, double lat) {
        o.addProperty("geoL", Data.coord(lat));
        o.addProperty("geoB", Data.coord(lng));
        return o;
    }

    static Data d() {
        return StubServer.data;
    }

    // ---- stops ----

    static Answer baseLineBusStop(Call c) {
        Data.Line l = d().visibleLine(c.caller, c.p("lineNo"));
        if (l == null) {
            return Answer.none("no such line");
        }
        JsonArray up = new JsonArray();
        for (int i = 0; i < l.up.size(); i++) {
            up.add(stop(l.up.get(i), i + 1));
        }
        // down: same geographic order as up, so its travel order counts backwards
        JsonArray down = new JsonArray();
        for (int i = 0; i < l.down.size(); i++) {
            down.add(stop(l.down.get(i), l.down.size() - i));
        }
        JsonArray times = new JsonArray();
        times.add(firstLast(l));
        return Answer.ok(Data.obj("up", up, "down", down, "firstLastTime", times));
    }

    /** First and last departures of today's timetable per direction ("HH:mm"; "--" when none). */
    static JsonObject firstLast(Data.Line l) {
        String[] t = {"--", "--", "--", "--"};
        for (Ops.Trip tr : Ops.trips(l, Data.today())) {
            int i = "1".equals(tr.dir) ? 0 : 2;
            String hm = tr.planFrom.format(Data.HM);
            if ("--".equals(t[i]) || hm.compareTo(t[i]) < 0) {
                t[i] = hm;
            }
            if ("--".equals(t[i + 1]) || hm.compareTo(t[i + 1]) > 0) {
                t[i + 1] = hm;
            }
        }
        return Data.obj("firstFromtimeUp", t[0], "lastFromtimeUp", t[1], "firstFromtimeDown", t[2], "lastFromtimeDown", t[3]);
    }

    private static JsonObject stop(Data.Stop s, int order) {
        return geo(Data.obj("busstopNo", s.busstopNo, "busStopName", s.name, "busStopOrder", order,
                "showOrder", order, "active", "Y", "isShow", "Y"), s.lng, s.lat);
    }

    static int order(Data.Line l, String dir, Data.Stop s) {
        return Ops.path(l, dir).indexOf(s) + 1;
    }

    // ---- live board ----

    static Answer currentStateVirtual(Call c) {
        Data.Line l = d().visibleLine(c.caller, c.p("lineNo"));
        if (l == null) {
            return Answer.none("no such line");
        }
        LocalDateTime now = Data.now();
        JsonArray runUp = new JsonArray(), runDown = new JsonArray(), waitUp = new JsonArray(), waitDown = new JsonArray();
        int run = 0, repair = 0, oil = 0, charter = 0, stop = 0;
        for (Data.Bus b : d().busesOf(l)) {
            Ops.Pos p = Ops.where(b, now);
            switch (p.status) {
                case "run":
                    run++;
                    JsonObject v = Data.obj("busNo", b.busNo, "busCode", b.busCode, "planDate", p.trip.date.format(Data.DATE),
                            "lineNo", l.lineNo, "updown", p.dir, "busStopSerial", order(l, p.dir, p.cur),
                            "busStopNoCur", p.cur.busstopNo, "busStopNoNext", p.next.busstopNo,
                            "inBusStop", p.atStop ? "1" : "0", "busState", p.stateCode(),
                            "pritid", b.terminal == null ? "" : b.terminal.prdtid);
                    ("1".equals(p.dir) ? runUp : runDown).add(v);
                    break;
                case "wait":
                    ("1".equals(p.dir) ? waitUp : waitDown).add(region(b));
                    break;
                case "repair": repair++; break;
                case "oil": oil++; break;
                case "charter": charter++; break;
                case "stop": stop++; break;
                default: break;
            }
        }
        return Answer.ok(Data.obj("runUp", runUp, "runDown", runDown, "runBusNum", run, "repairBusNum", repair,
                "oilBusNum", oil, "charterBusNum", charter, "stopBusNum", stop, "waitUp", waitUp, "waitDown", waitDown,
                "waitUpNum", waitUp.size(), "waitDownNum", waitDown.size()));
    }

    static JsonObject region(Data.Bus b) {
        return Data.obj("busNo", b.busNo, "busCode", b.busCode, "plateCode", b.plateCode);
    }

    /** Details of the clicked buses (comma-joined busNo), with the buses ahead and behind in the same direction. */
    static Answer runBusInfo(Call c) {
        Data.Line l = d().visibleLine(c.caller, c.p("lineNo"));
        if (l == null) {
            return Answer.none("no such line");
        }
        LocalDateTime now = Data.now();
        List<Ops.Pos> all = new ArrayList<Ops.Pos>();
        for (Data.Bus b : d().busesOf(l)) {
            Ops.Pos p = Ops.where(b, now);
            if ("run".equals(p.status)) {
                all.add(p);
            }
        }
        JsonArray up = new JsonArray(), down = new JsonArray();
        for (String no : c.p("busNo").split(",")) {
            Ops.Pos p = null;
            for (Ops.Pos x : all) {
                if (x.bus.busNo.equals(no.trim())) {
                    p = x;
                }
            }
            if (p == null) {
                continue;
            }
            Ops.Pos ahead = null, behind = null;
            for (Ops.Pos x : all) {
                if (x == p || !x.dir.equals(p.dir)) {
                    continue;
                }
                if (x.doneKm > p.doneKm && (ahead == null || x.doneKm < ahead.doneKm)) {
                    ahead = x;
                }
                if (x.doneKm <= p.doneKm && (behind == null || x.doneKm > behind.doneKm)) {
                    behind = x;
                }
            }
            String driver = p.trip.realDriver;
            JsonObject r = Data.obj("busCode", p.bus.busCode, "busNo", p.bus.busNo, "plateCode", p.bus.plateCode,
                    "driverName", d().name(driver), "speed", (int) p.speed, "alarmState", alarmState(p.bus, now),
                    "preBus", ahead == null ? "" : ahead.bus.busCode, "nextBus", behind == null ? "" : behind.bus.busCode,
                    "preDis", ahead == null ? "" : Data.km(ahead.doneKm - p.doneKm),
                    "nextDis", behind == null ? "" : Data.km(p.doneKm - behind.doneKm),
                    "firstBusstopDis", Data.km(p.doneKm), "nextBusstopDis", Data.km(p.toNextKm),
                    "lineName", l.lineName, "planFromTime", Data.stamp(p.trip.planFrom), "updown", p.dir);
            ("1".equals(p.dir) ? up : down).add(r);
        }
        if (up.size() == 0 && down.size() == 0) {
            return Answer.none("none of these buses is running");
        }
        JsonObject o = new JsonObject();
        if (up.size() > 0) {
            o.add("upArray", up);
        }
        if (down.size() > 0) {
            o.add("downArray", down);
        }
        return Answer.ok(o);
    }

    /** "正常", or the latest alarm of the bus in the last 30 minutes. */
    static String alarmState(Data.Bus b, LocalDateTime now) {
        String state = "正常";
        LocalDateTime latest = null;
        for (Data.Alarm a : d().alarms) {
            LocalDateTime t = d().at(a.at);
            if (a.busNo.equals(b.busNo) && !t.isAfter(now) && Duration.between(t, now).toMinutes() < 30
                    && (latest == null || t.isAfter(latest))) {
                latest = t;
                state = alarmName(a.alarmType);
            }
        }
        return state;
    }

    static String alarmName(String type) {
        switch (type) {
            case "0": return "脱线";
            case "2": return "超速";
            case "8": return "漏站";
            default: return "告警" + type;
        }
    }

    /** Buses of a line in one state: 6 waiting (by direction), 2 repair, 3 oil, 4 rent, 5 stop, 1 running. */
    static Answer currentState(Call c) {
        Data.Line l = d().visibleLine(c.caller, c.p("lineNo"));
        if (l == null) {
            return Answer.none("no such line");
        }
        String state = c.p("busState");
        LocalDateTime now = Data.now();
        JsonArray up = new JsonArray(), down = new JsonArray(), list = new JsonArray();
        for (Data.Bus b : d().busesOf(l)) {
            Ops.Pos p = Ops.where(b, now);
            if (!p.stateCode().equals(state)) {
                continue;
            }
            list.add(region(b));
            ("1".equals(p.dir) ? up : down).add(region(b));
        }
        if ("6".equals(state)) {
            return Answer.ok(Data.obj("upArray", up, "downArray", down));
        }
        return Answer.ok(Data.obj("regionBusNum", list.size(), "regionArray", list));
    }

    // ---- real map ----

    /** The route polylines: each stop, and a road point between two stops. */
    static Answer lineGis(Call c) {
        Data.Line l = d().visibleLine(c.caller, c.p("lineNo"));
        if (l == null) {
            return Answer.none("no such line");
        }
        return Answer.ok(Data.obj("upPoints", points(l, "1"), "downPoints", points(l, "2")));
    }

    private static JsonArray points(Data.Line l, String dir) {
        List<Data.Stop> path = Ops.path(l, dir);
        JsonArray a = new JsonArray();
        int serial = 1;
        for (int i = 0; i < path.size(); i++) {
            Data.Stop s = path.get(i);
            a.add(geo(Data.obj("serial", serial++, "lineNo", l.lineNo, "upDown", dir, "pointType", "1",
                    "busstopNo", s.busstopNo, "busStopName", s.name), s.lng, s.lat));
            if (i + 1 < path.size()) {
                Data.Stop n = path.get(i + 1);
                // the road bends a little between stops
                double bend = (Ops.hash(s.busstopNo + n.busstopNo, 7) - 3) * 0.0002;
                double lng = (s.lng + n.lng) / 2 - (n.lat - s.lat) * bend * 10;
                double lat = (s.lat + n.lat) / 2 + (n.lng - s.lng) * bend * 10;
                a.add(geo(Data.obj("serial", serial++, "lineNo", l.lineNo, "upDown", dir, "pointType", "0",
                        "busstopNo", "", "busStopName", ""), lng, lat));
            }
        }
        return a;
    }

    /** Buses of a line on the map now (running and waiting at a terminal), by direction. */
    static Answer currentStateActual(Call c) {
        Data.Line l = d().visibleLine(c.caller, c.p("lineNo"));
        if (l == null) {
            return Answer.none("no such line");
        }
        LocalDateTime now = Data.now();
        JsonArray up = new JsonArray(), down = new JsonArray();
        for (Data.Bus b : d().busesOf(l)) {
            Ops.Pos p = Ops.where(b, now);
            if (!"run".equals(p.status) && !"wait".equals(p.status)) {
                continue;
            }
            JsonObject o = geo(Data.obj("busNo", b.busNo, "busCode", b.busCode, "plateCode", b.plateCode,
                    "planDate", p.trip.date.format(Data.DATE), "lineNo", l.lineNo, "updown", p.dir), p.lng, p.lat);
            o.addProperty("speed", String.valueOf((int) p.speed));
            o.addProperty("angle", String.valueOf((int) Math.round(p.angle)));
            o.addProperty("busState", p.stateCode());
            ("1".equals(p.dir) ? up : down).add(o);
        }
        return Answer.ok(Data.obj("runUp", up, "runDown", down));
    }

    /** GPS track of a bus between startTime and endTime (HistoryEntity); only while in service. */
    static Answer history(Call c) {
        Data.Bus b = d().visibleBus(c.caller, c.p("busNo"));
        LocalDateTime from = Data.parseStamp(c.p("startTime"));
        LocalDateTime to = Data.parseStamp(c.p("endTime"));
        if (b == null || from == null || to == null || !to.isAfter(from)) {
            return Answer.none("no such bus or time range");
        }
        LocalDateTime now = Data.now();
        if (to.isAfter(now)) {
            to = now;
        }
        if (Duration.between(from, to).toDays() > 2) {
            from = to.minusDays(2);
        }
        long secs = Duration.between(from, to).getSeconds();
        long step = Math.max(30, secs / 500);
        JsonArray a = new JsonArray();
        for (LocalDateTime t = from; !t.isAfter(to); t = t.plusSeconds(step)) {
            Ops.Pos p = Ops.where(b, t);
            if (!"run".equals(p.status) && !"wait".equals(p.status)) {
                continue;
            }
            JsonObject o = Data.obj("gpsDateTime", Data.stamp(t));
            geo(o, p.lng, p.lat);
            o.addProperty("Speed", String.valueOf((int) p.speed));
            o.addProperty("angle", String.valueOf((int) Math.round(p.angle)));
            o.addProperty("vaild", "1");
            a.add(o);
        }
        return Answer.list(a, "no track in this time range");
    }

    // ---- master data ----

    /** Buses of a line that carry a terminal (the video bus picker). */
    static Answer baseLineTerminal(Call c) {
        Data.Line l = d().visibleLine(c.caller, c.p("lineNo"));
        if (l == null) {
            return Answer.none("no such line");
        }
        JsonArray a = new JsonArray();
        for (Data.Bus b : d().busesOf(l)) {
            if (b.terminal != null) {
                a.add(Data.obj("busNo", b.busNo, "plateCode", b.plateCode, "busCode", b.busCode));
            }
        }
        return Answer.list(a, "no buses with a terminal");
    }

    /** The caller's lines (one when lineNo is given). */
    static Answer baseLine(Call c) {
        JsonArray a = new JsonArray();
        for (Data.Line l : d().lines(c.caller, null, c.filter("lineNo"))) {
            Data.Dept dept = d().dept(l.deptNo);
            JsonObject o = Data.obj("lineNo", l.lineNo, "lineCode", l.lineCode, "lineName", l.lineName, "deptNo", l.deptNo,
                    "deptName", dept.deptName);
            for (Map.Entry<String, com.google.gson.JsonElement> e : firstLast(l).entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
            a.add(o);
        }
        return Answer.list(a, "no lines");
    }

    /** Companies with lines, like fms_baseDept; deptNo "0" or "-1" = all of the caller's. */
    static Answer baseDeptLine(Call c) {
        String deptNo = c.filter("deptNo");
        if ("0".equals(deptNo)) {
            deptNo = null;
        }
        Answer all = Home.baseDept(c);
        if (deptNo == null || all.result == null) {
            return all;
        }
        JsonArray a = new JsonArray();
        for (com.google.gson.JsonElement e : all.result.getAsJsonArray()) {
            if (deptNo.equals(e.getAsJsonObject().get("deptNo").getAsString())) {
                a.add(e);
            }
        }
        return Answer.list(a, "no such company");
    }

    /** Companies -> lines -> buses and drivers, for the report filters (AllInfoEntity). */
    static Answer queryInfo(Call c) {
        JsonArray a = new JsonArray();
        for (Data.Dept dept : d().deptsOf(c.caller)) {
            JsonArray lines = new JsonArray();
            for (Data.Line l : d().linesOf(dept)) {
                JsonArray buses = new JsonArray(), drivers = new JsonArray();
                for (Data.Bus b : d().busesOf(l)) {
                    buses.add(Data.obj("busNo", b.busNo, "plateCode", b.plateCode));
                }
                for (Data.Employee e : d().driversOf(l)) {
                    drivers.add(Data.obj("driverNo", e.userNo, "driverName", e.userName));
                }
                lines.add(Data.obj("lineNo", l.lineNo, "lineName", l.lineName, "busArray", buses, "driverArray", drivers));
            }
            a.add(Data.obj("deptNo", dept.deptNo, "deptName", dept.deptName, "lineArray", lines));
        }
        return Answer.list(a, "no companies");
    }

    /** When the filter data last changed: the latest change of the staff list. */
    static Answer queryInfoUpdate(Call c) {
        return Answer.ok(Data.obj("modifyTime",
                Messages.employeeUpdate(c).result.getAsJsonObject().get("employeeModifyTime").getAsString()));
    }
}
