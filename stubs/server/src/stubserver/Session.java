package stubserver;

import stubserver.StubServer.Answer;
import stubserver.StubServer.Call;
import stubserver.StubServer.Method;

import java.util.Map;

/** Log-in, version check, password change. */
class Session {

    static void register(Map<String, Method> m) {
        m.put("fms_userLogin", Session::login);
        m.put("fms_getCurVersion", Session::curVersion);
        m.put("fms_modifyPassword", Session::modifyPassword);
    }

    /** userCode + MD5(password) -> LoginEntity with a new token; N0002 for a wrong user or password. */
    static Answer login(Call c) {
        Data d = StubServer.data;
        Data.Account a = d.accountByCode(c.p("userCode"));
        String md5 = a == null ? null : d.passwords.get(a.userCode);
        if (a == null || md5 == null || !md5.equalsIgnoreCase(c.p("password"))) {
            return Answer.none("wrong user or password");
        }
        Data.Employee e = d.employee(a.userNo);
        Data.Role r = d.role(e.roleNo);
        Data.Line l = e.lineNo == null || e.lineNo.isEmpty() ? null : d.line(e.lineNo);
        return Answer.ok(Data.obj(
                "userNo", a.userNo,
                "userName", e.userName,
                "roleNo", e.roleNo,
                "roleName", r == null ? "" : r.roleName,
                "token", StubServer.issueToken(a.userNo),
                "userPlace", e.userPlace,
                "lineNo", l == null ? "" : l.lineNo,
                "lineName", l == null ? "" : l.lineName,
                "videoAvliable", a.videoAvliable == null ? "0" : a.videoAvliable,
                "appLogin", a.appLogin == null ? "0" : a.appLogin));
    }

    /** Compares params.version with the data set's current version (and its minimum for a forced update). */
    static Answer curVersion(Call c) {
        Data.Version v = StubServer.data.version;
        String sent = c.p("version");
        boolean older = !sent.isEmpty() && compare(sent, v.current) < 0;
        boolean tooOld = older && v.minimum != null && compare(sent, v.minimum) < 0;
        String host = c.host.isEmpty() ? "127.0.0.1" : c.host;
        return Answer.ok(Data.obj(
                "isMustUpdate", tooOld ? "1" : "0",
                "isUpdate", older ? "1" : "0",
                "curVersion", v.current,
                "downloadAddress", "http://" + host + "/download/" + v.file));
    }

    /** Dotted version compare; non-digits are ignored inside each part. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0;
            int q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d.length() > 6 ? d.substring(0, 6) : d);
    }

    /** newPassword arrives in plain text (ResetPsActivity); the caller's MD5 is replaced. */
    static Answer modifyPassword(Call c) {
        String pw = c.params.get("newPassword");
        if (pw == null || pw.isEmpty()) {
            return Answer.none("empty password");
        }
        StubServer.data.passwords.put(c.caller.userCode, StubServer.md5(pw));
        return Answer.ok();
    }
}
