package stubserver;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The operation simulated from the data set: every run (a bus shuttling up and down its line all day) becomes
 * trips with planned times; real times deviate by a few minutes, derived from a hash of date, bus and trip, so
 * they are the same on every call. Trip changes in the data set cancel trips or change the driver. Where a bus
 * is at any moment (running between two stops, waiting at a terminal, off duty) follows from its trips.
 */
class Ops {

    static class Trip {
        LocalDate date;
        Data.Line line;
        Data.Bus bus;
        int index;
        /** "1" up, "2" down */
        String dir;
        LocalDateTime planFrom, planTo, realFrom, realTo;
        String planDriver, realDriver;
        double planKm, realKm;
        Data.TripChange change;
        boolean missed;

        boolean started(LocalDateTime now) {
            return !missed && !realFrom.isAfter(now);
        }

        boolean done(LocalDateTime now) {
            return !missed && !realTo.isAfter(now);
        }

        Data.Stop from() {
            List<Data.Stop> p = path(line, dir);
            return p.get(0);
        }

        Data.Stop to() {
            List<Data.Stop> p = path(line, dir);
            return p.get(p.size() - 1);
        }
    }

    /** Position and state of a bus at a moment. */
    static class Pos {
        Data.Bus bus;
        /** run (on a trip), wait (at a terminal between trips), off (not in service), or the bus's repair/oil/charter/stop */
        String status;
        Trip trip;
        String dir;
        /** last stop passed (or the terminal it waits at), next stop */
        Data.Stop cur, next;
        boolean atStop;
        double lng, lat, speed, angle;
        /** km from the trip's first stop, km to the next stop, km of the whole trip */
        double doneKm, toNextKm, tripKm;

        /** Code as the app's lists use it: 1 running, 2 repair, 3 oil, 4 rent, 5 stop, 6 waiting, 0 off. */
        String stateCode() {
            switch (status) {
                case "run": return "1";
                case "repair": return "2";
                case "oil": return "3";
                case "charter": return "4";
                case "stop": return "5";
                case "wait": return "6";
                default: return "0";
            }
        }

        boolean online() {
            return "run".equals(status) || "wait".equals(status);
        }
    }

    /** Minutes a real departure (or a trip's duration) differs from the plan, picked by hash. */
    static final int[] DELAYS = {-2, -1, 0, 0, 0, 1, 1, 2, 3, 6};

    static Data d() {
        return StubServer.data;
    }

    static int hash(String s, int n) {
        int h = s.hashCode();
        h ^= (h >>> 16);
        h *= 0x45d9f3b;
        h ^= (h >>> 16);
        return Math.floorMod(h, n);
    }

    /** Stops in travel order: up as listed, down reversed (the data lists down in up's geographic order). */
    static List<Data.Stop> path(Data.Line l, String dir) {
        if ("2".equals(dir)) {
            List<Data.Stop> r = new ArrayList<Data.Stop>(l.down);
            Collections.reverse(r);
            return r;
        }
        return l.up;
    }

    static double dist(Data.Stop a, Data.Stop b) {
        return dist(a.lng, a.lat, b.lng, b.lat);
    }

    /** Great-circle distance in km. */
    static double dist(double lng1, double lat1, double lng2, double lat2) {
        double r = 6371.0;
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    static double bearing(Data.Stop a, Data.Stop b) {
        double p1 = Math.toRadians(a.lat), p2 = Math.toRadians(b.lat), dl = Math.toRadians(b.lng - a.lng);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** Route length of a direction in km (stop to stop, times 1.15 for the roads' bends). */
    static double length(Data.Line l, String dir) {
        List<Data.Stop> p = path(l, dir);
        double s = 0;
        for (int i = 1; i < p.size(); i++) {
            s += dist(p.get(i - 1), p.get(i));
        }
        return s * 1.15;
    }

    static boolean scheduled(LocalDate date) {
        long off = Duration.between(Data.today().atStartOfDay(), date.atStartOfDay()).toDays();
        return off >= d().scheduleDays.from && off <= d().scheduleDays.to;
    }

    /** All trips of a bus on a day (empty outside the data set's schedule days or for a bus without a run). */
    static List<Trip> trips(Data.Bus bus, LocalDate date) {
        List<Trip> out = new ArrayList<Trip>();
        Data.Run run = d().run(bus.busNo);
        if (run == null || !scheduled(date)) {
            return out;
        }
        Data.Line line = d().line(bus.lineNo);
        long dayOff = Duration.between(Data.today().atStartOfDay(), date.atStartOfDay()).toDays();
        LocalDateTime first = date.atTime(LocalTime.parse(run.start, Data.HM));
        int cycle = line.tripMinutes + line.layoverMinutes;
        LocalDateTime prevEnd = null;
        for (int k = 0; k < run.trips; k++) {
            Trip t = new Trip();
            t.date = date;
            t.line = line;
            t.bus = bus;
            t.index = k;
            boolean startsUp = "1".equals(run.dir);
            t.dir = (k % 2 == 0) == startsUp ? "1" : "2";
            t.planFrom = first.plusMinutes((long) k * cycle);
            t.planTo = t.planFrom.plusMinutes(line.tripMinutes);
            for (Data.RunDriver rd : run.drivers) {
                if (rd.fromTrip <= k) {
                    t.planDriver = rd.driverNo;
                }
            }
            t.realDriver = t.planDriver;
            t.planKm = length(line, t.dir);
            String key = date + "/" + bus.busNo + "/" + k;
            for (Data.TripChange c : d().tripChanges) {
                if (c.day == dayOff && c.busNo.equals(bus.busNo) && c.trip == k) {
                    t.change = c;
                }
            }
            if (t.change != null && "missed".equals(t.change.kind)) {
                t.missed = true;
                t.realKm = 0;
            } else {
                if (t.change != null && t.change.realDriver != null) {
                    t.realDriver = t.change.realDriver;
                }
                LocalDateTime from = t.planFrom.plusMinutes(DELAYS[hash(key + "d", DELAYS.length)]);
                if (prevEnd != null && from.isBefore(prevEnd.plusMinutes(2))) {
                    from = prevEnd.plusMinutes(2);
                }
                t.realFrom = from;
                t.realTo = from.plusMinutes(line.tripMinutes + DELAYS[hash(key + "r", DELAYS.length)]);
                prevEnd = t.realTo;
                t.realKm = t.planKm * (1 + (hash(key + "k", 5) - 1) / 100.0);
            }
            out.add(t);
        }
        return out;
    }

    static List<Trip> trips(Data.Line line, LocalDate date) {
        List<Trip> out = new ArrayList<Trip>();
        for (Data.Bus b : d().busesOf(line)) {
            out.addAll(trips(b, date));
        }
        Collections.sort(out, (a, b) -> a.planFrom.compareTo(b.planFrom));
        return out;
    }

    /** Trips of the lines between two dates (inclusive). */
    static List<Trip> trips(List<Data.Line> lines, LocalDate from, LocalDate to) {
        List<Trip> out = new ArrayList<Trip>();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            if (!scheduled(day)) {
                continue;
            }
            for (Data.Line l : lines) {
                out.addAll(trips(l, day));
            }
        }
        return out;
    }

    /** The driver at the wheel of a bus at a moment: of the trip running then, or else of the last trip begun. */
    static String driverAt(Data.Bus bus, LocalDateTime t) {
        String driver = null;
        for (Trip tr : trips(bus, t.toLocalDate())) {
            if (driver == null || !tr.planFrom.isAfter(t)) {
                driver = tr.realDriver;
            }
        }
        return driver;
    }

    /** Where a bus is and what it does at moment t. */
    static Pos where(Data.Bus bus, LocalDateTime t) {
        Data.Line line = d().line(bus.lineNo);
        Pos p = new Pos();
        p.bus = bus;
        p.dir = "1";
        p.cur = line.up.get(0);
        p.next = line.up.size() > 1 ? line.up.get(1) : p.cur;
        p.lng = p.cur.lng;
        p.lat = p.cur.lat;
        p.atStop = true;
        if (!"run".equals(bus.state)) {
            p.status = bus.state;
            return p;
        }
        p.status = "off";
        List<Trip> trips = trips(bus, t.toLocalDate());
        if (trips.isEmpty()) {
            return p;
        }
        LocalDateTime dayStart = trips.get(0).planFrom.minusMinutes(30);
        LocalDateTime dayEnd = null;
        for (Trip tr : trips) {
            if (!tr.missed) {
                dayEnd = tr.realTo;
            }
        }
        for (Trip tr : trips) {
            if (!tr.missed && !tr.realFrom.isAfter(t) && tr.realTo.isAfter(t)) {
                place(p, tr, t);
                return p;
            }
        }
        if (t.isBefore(dayStart) || dayEnd == null || !t.isBefore(dayEnd)) {
            return p;
        }
        // between trips: waiting at the terminal where the next trip leaves
        for (Trip tr : trips) {
            if (tr.planFrom.isAfter(t) || (!tr.missed && tr.realFrom.isAfter(t))) {
                List<Data.Stop> path = path(line, tr.dir);
                p.status = "wait";
                p.dir = tr.dir;
                p.trip = tr;
                p.cur = path.get(0);
                p.next = path.get(1);
                p.lng = p.cur.lng;
                p.lat = p.cur.lat;
                p.tripKm = length(line, tr.dir);
                p.toNextKm = dist(p.cur, p.next) * 1.15;
                p.angle = bearing(p.cur, p.next);
                return p;
            }
        }
        return p;
    }

    private static void place(Pos p, Trip tr, LocalDateTime t) {
        List<Data.Stop> path = path(tr.line, tr.dir);
        double[] cum = new double[path.size()];
        for (int i = 1; i < path.size(); i++) {
            cum[i] = cum[i - 1] + dist(path.get(i - 1), path.get(i));
        }
        double total = cum[cum.length - 1];
        double secs = Duration.between(tr.realFrom, tr.realTo).getSeconds();
        double frac = Math.min(1, Math.max(0, Duration.between(tr.realFrom, t).getSeconds() / secs));
        double at = frac * total;
        int i = 0;
        while (i < path.size() - 2 && cum[i + 1] <= at) {
            i++;
        }
        Data.Stop a = path.get(i), b = path.get(i + 1);
        double seg = cum[i + 1] - cum[i];
        double f = seg <= 0 ? 0 : (at - cum[i]) / seg;
        p.status = "run";
        p.trip = tr;
        p.dir = tr.dir;
        p.cur = a;
        p.next = b;
        p.atStop = (at - cum[i]) < 0.12;
        p.lng = a.lng + (b.lng - a.lng) * f;
        p.lat = a.lat + (b.lat - a.lat) * f;
        p.angle = bearing(a, b);
        p.tripKm = total * 1.15;
        p.doneKm = at * 1.15;
        p.toNextKm = (cum[i + 1] - at) * 1.15;
        double avg = p.tripKm / (secs / 3600.0);
        p.speed = p.atStop ? 0 : Math.round(avg * (0.75 + hash(tr.bus.busNo + t.withSecond(0), 50) / 100.0));
    }
}
