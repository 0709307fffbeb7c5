package stubserver;

import com.google.gson.JsonArray;
import stubserver.StubServer.Answer;
import stubserver.StubServer.Call;
import stubserver.StubServer.Method;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The date-range analysis report (QueryAnalysisReportActivity -> QueryDetailResultActivity). */
class Reports {

    static void register(Map<String, Method> m) {
        m.put("fms_dataQueryAnalysisReport", Reports::analysis);
    }

    /** One row: a driver with a bus on a day. */
    static class Row {
        String date, driver, busNo;
        int tasks;
        double yunying, churuchang, jiayouqi, repaire, other;
    }

    /**
     * Finished trips between beginDate and endDate, filtered by deptNo, lineNo, busNo and driver (userNo),
     * grouped per day, driver and bus. Kilometres: yunying = in service; churuchang = to and from the depot
     * (the line's depotKm for a driver's first or last trip of the bus's day); jiayouqi = to the gas station
     * (every other day, 1.8 km, on the bus's first shift); repaire = to the workshop after a breakdown.
     */
    static Answer analysis(Call c) {
        Data d = StubServer.data;
        LocalDate from = Data.parseDate(c.p("beginDate"));
        LocalDate to = Data.parseDate(c.p("endDate"));
        LocalDateTime now = Data.now();
        if (from == null || to == null || to.isBefore(from)) {
            return Answer.none("bad date range");
        }
        if (to.isAfter(now.toLocalDate())) {
            to = now.toLocalDate();
        }
        List<Data.Line> lines = d.lines(c.caller, c.filter("deptNo"), c.filter("lineNo"));
        String busNo = c.filter("busNo");
        String driver = Charts.driverFilter(c);
        Map<String, Row> rows = new LinkedHashMap<String, Row>();
        for (Ops.Trip t : Ops.trips(lines, from, to)) {
            if ((busNo != null && !busNo.equals(t.bus.busNo)) || (driver != null && !driver.equals(t.realDriver))) {
                continue;
            }
            boolean breakdown = t.missed && t.change != null && "车辆故障".equals(t.change.logNote);
            if (!t.done(now) && !breakdown) {
                continue;
            }
            String key = t.date + "/" + t.realDriver + "/" + t.bus.busNo;
            Row r = rows.get(key);
            if (r == null) {
                r = new Row();
                r.date = t.date.format(Data.DATE);
                r.driver = t.realDriver;
                r.busNo = t.bus.busNo;
                rows.put(key, r);
                r.churuchang = t.line.depotKm;
                if (t.index == 0 && Ops.hash(key, 2) == 0) {
                    r.jiayouqi = 1.8;
                }
            }
            if (breakdown) {
                r.repaire += t.line.depotKm;
                continue;
            }
            r.tasks++;
            r.yunying += t.realKm;
        }
        if (rows.isEmpty()) {
            return Answer.none("no data");
        }
        JsonArray detail = new JsonArray();
        Row sum = new Row();
        Set<String> buses = new LinkedHashSet<String>();
        for (Row r : rows.values()) {
            Data.Bus b = d.bus(r.busNo);
            Data.Employee e = d.employee(r.driver);
            com.google.gson.JsonObject o = Data.obj("planDate", r.date, "driverName", e == null ? "" : e.userName,
                    "driverCode", e == null ? "" : e.userCode, "busPlateCode", b.plateCode,
                    "lineName", d.line(b.lineNo).lineName, "busNum", 1);
            figures(o, r);
            detail.add(o);
            buses.add(r.busNo);
            sum.tasks += r.tasks;
            sum.yunying += r.yunying;
            sum.churuchang += r.churuchang;
            sum.jiayouqi += r.jiayouqi;
            sum.repaire += r.repaire;
            sum.other += r.other;
        }
        com.google.gson.JsonObject s = Data.obj("busNum", buses.size());
        figures(s, sum);
        return Answer.ok(Data.obj("sum", s, "detail", detail));
    }

    private static void figures(com.google.gson.JsonObject o, Row r) {
        double fei = r.churuchang + r.jiayouqi + r.repaire + r.other;
        o.addProperty("churuchang", Data.km(r.churuchang));
        o.addProperty("repaire", Data.km(r.repaire));
        o.addProperty("other", Data.km(r.other));
        o.addProperty("jiayouqi", Data.km(r.jiayouqi));
        o.addProperty("yunying", Data.km(r.yunying));
        o.addProperty("feiyunying", Data.km(fei));
        o.addProperty("allDistance", Data.km(r.yunying + fei));
        o.addProperty("taskNumByFlag", String.valueOf(r.tasks));
    }
}
