package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.StubServer.Answer;
import stubserver.StubServer.Call;
import stubserver.StubServer.Method;

import java.time.LocalDateTime;
import java.util.Map;

/** A bus's terminal (the DVR the video screens connect to) and its camera channels. */
class Video {

    static void register(Map<String, Method> m) {
        m.put("fms_extTerminalState", Video::terminalState);
        m.put("fms_videoMappingRelation", Video::mappingRelation);
    }

    /** Terminal state of a bus; prdtid is left out for a bus without a terminal (the app then says "no video id"). */
    static Answer terminalState(Call c) {
        Data d = StubServer.data;
        if (!"1".equals(c.caller.videoAvliable)) {
            return Answer.none("no video permission");
        }
        Data.Bus b = d.visibleBus(c.caller, c.p("busNo"));
        if (b == null) {
            return Answer.none("no such bus");
        }
        LocalDateTime now = Data.now();
        Ops.Pos p = Ops.where(b, now);
        Data.Line l = d.line(b.lineNo);
        String driver = p.trip != null ? p.trip.realDriver : Ops.driverAt(b, now);
        Data.Employee e = driver == null ? null : d.employee(driver);
        JsonObject o = Data.obj("Speed", (int) p.speed, "Updown", p.dir, "acFlag", p.online() ? "1" : "0",
                "busCode", b.busCode, "busNo", b.busNo, "deptName", d.dept(l.deptNo).deptName,
                "driverName", e == null ? "" : e.userName, "driverTel", e == null ? "" : e.userPhone,
                "lineName", l.lineName, "plateCode", b.plateCode, "state", p.online() ? "1" : "0");
        if (b.terminal != null) {
            o.addProperty("prdtid", b.terminal.prdtid);
            o.addProperty("dev", b.terminal.dev);
            o.addProperty("videotype", b.terminal.videotype);
        }
        return Answer.ok(o);
    }

    static Answer mappingRelation(Call c) {
        Data d = StubServer.data;
        if (!"1".equals(c.caller.videoAvliable)) {
            return Answer.none("no video permission");
        }
        Data.Bus b = d.visibleBus(c.caller, c.p("busNo"));
        if (b == null || b.terminal == null || b.terminal.channels == null) {
            return Answer.none("no cameras");
        }
        // PlayVedioActivityThree names each camera in its channel choice by videoClassName: that field carries the
        // camera's own name (前门, 车厢, ...), as the group names (车外/车内) would repeat
        JsonArray a = new JsonArray();
        for (Data.Channel ch : b.terminal.channels) {
            a.add(Data.obj("videoClassNo", ch.videoClassNo, "videoClassName", ch.videoChannelName,
                    "videoChannelNo", ch.videoChannelNo, "videoChannelName", ch.videoChannelName));
        }
        return Answer.list(a, "no cameras");
    }
}
