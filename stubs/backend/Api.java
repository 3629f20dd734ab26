// Stand-in for the app's backend server (not part of the app): the API endpoints of
// net/ConsultApi, each reply computed from the in-memory state (loaded from seed.json) and the request.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class Api {
    /** Bad input: answered with status false and the message. */
    static class Bad extends RuntimeException {
        Bad(String msg) {
            super(msg);
        }
    }

    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    final JSONObject db;
    final int pageSize;
    final Map<String, String> codes = new HashMap<String, String>();
    final List<JSONObject> feedback = new ArrayList<JSONObject>();

    Api(String seed) {
        db = JSON.parseObject(seed);
        pageSize = db.getIntValue("pageSize");
        Calendar today = Calendar.getInstance();
        for (JSONObject b : list("bookings")) {
            String[] hm = b.getString("time").split(":");
            Calendar c = (Calendar) today.clone();
            c.add(Calendar.DAY_OF_MONTH, b.getIntValue("dayOffset"));
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            b.put("consultDate", c.getTimeInMillis());
            b.put("createTime", c.getTimeInMillis() - 3L * 24 * 3600 * 1000);
        }
        for (JSONObject q : list("questions")) {
            q.put("beginTime", q.containsKey("beginMinutesAgo") ? System.currentTimeMillis() - q.getLongValue("beginMinutesAgo") * 60000 : 0L);
        }
    }

    // ---------------------------------------------------------------- helpers

    List<JSONObject> list(String key) {
        JSONArray a = db.getJSONArray(key);
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; i < a.size(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    static JSONObject ok(String msg) {
        return new JSONObject().fluentPut("status", true).fluentPut("msg", msg);
    }

    static JSONObject fail(String msg) {
        return new JSONObject().fluentPut("status", false).fluentPut("msg", msg);
    }

    static String str(JSONObject r, String k) {
        String v = r.getString(k);
        if (v == null || v.trim().isEmpty()) {
            throw new Bad("missing " + k);
        }
        return v.trim();
    }

    static int num(JSONObject r, String k) {
        String v = str(r, k);
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Bad("bad " + k + ": " + v);
        }
    }

    JSONObject find(String table, String key, Object value, String what) {
        for (JSONObject o : list(table)) {
            if (String.valueOf(o.get(key)).equals(String.valueOf(value))) {
                return o;
            }
        }
        throw new Bad("unknown " + what + " " + value);
    }

    JSONObject consult(JSONObject r) {
        return find("consults", "consultId", num(r, "consultId"), "consult");
    }

    JSONObject consultByMobile(JSONObject r) {
        return find("consults", "mobile", str(r, "mobile"), "phone number");
    }

    JSONObject question(JSONObject r) {
        return find("questions", "questionId", str(r, "questionId"), "question");
    }

    JSONObject patient(String userId) {
        return find("patients", "userId", userId, "user");
    }

    /** One page; base is the number of the first page (0 or 1). */
    List<JSONObject> page(List<JSONObject> all, int pageNumber, int base) {
        if (pageNumber < base) {
            throw new Bad("bad pageNumber " + pageNumber);
        }
        int from = Math.min(all.size(), (pageNumber - base) * pageSize);
        return new ArrayList<JSONObject>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static long parseDate(String s) {
        try {
            String pattern = s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setLenient(false);
            return f.parse(s).getTime();
        } catch (ParseException e) {
            throw new Bad("bad date " + s);
        }
    }

    /** The app's long date form, "MMM dd, yyyy h:mm:ss a" in English. */
    static String longDate(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        int h = c.get(Calendar.HOUR);
        return String.format("%s %02d, %d %d:%02d:%02d %s", MONTHS[c.get(Calendar.MONTH)], c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.YEAR), h == 0 ? 12 : h, c.get(Calendar.MINUTE), c.get(Calendar.SECOND),
                c.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM");
    }

    static void sortDesc(List<JSONObject> l, final String key) {
        Collections.sort(l, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return String.valueOf(b.get(key)).compareTo(String.valueOf(a.get(key)));
            }
        });
    }

    static void sortDescNum(List<JSONObject> l, final String key) {
        Collections.sort(l, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(b.getDoubleValue(key), a.getDoubleValue(key));
            }
        });
    }

    JSONObject type(Object id) {
        JSONArray types = db.getJSONObject("config").getJSONArray("typeList");
        for (int i = 0; i < types.size(); i++) {
            if (String.valueOf(id).equals(types.getJSONObject(i).getString("id"))) {
                return types.getJSONObject(i);
            }
        }
        throw new Bad("unknown type " + id);
    }

    JSONArray typeNames(JSONArray ids) {
        JSONArray names = new JSONArray();
        for (int i = 0; i < ids.size(); i++) {
            names.add(type(ids.get(i)).getString("name"));
        }
        return names;
    }

    JSONArray typeIds(String ids) {
        JSONArray out = new JSONArray();
        for (String s : ids.split(",")) {
            int id;
            try {
                id = Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                throw new Bad("bad ids " + ids);
            }
            type(id);
            if (!out.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }

    JSONObject schedule(JSONObject consult) {
        JSONObject all = db.getJSONObject("schedule");
        String id = consult.getString("consultId");
        if (!all.containsKey(id)) {
            all.put(id, new JSONObject().fluentPut("fixed", new JSONObject()).fluentPut("dates", new JSONObject()));
        }
        return all.getJSONObject(id);
    }

    JSONArray fixedDay(JSONObject consult, int weekday) {
        if (weekday < 1 || weekday > 7) {
            throw new Bad("bad weekday " + weekday);
        }
        JSONObject fixed = schedule(consult).getJSONObject("fixed");
        if (!fixed.containsKey(String.valueOf(weekday))) {
            fixed.put(String.valueOf(weekday), new JSONArray());
        }
        return fixed.getJSONArray(String.valueOf(weekday));
    }

    String slotOf(String time) {
        for (Object o : db.getJSONArray("slotTimes")) {
            String[] se = o.toString().split("-");
            if (se[0].compareTo(time) <= 0 && time.compareTo(se[1]) < 0) {
                return o.toString();
            }
        }
        return null;
    }

    void checkSlot(String workTime) {
        if (!db.getJSONArray("slotTimes").contains(workTime)) {
            throw new Bad("unknown time slot " + workTime);
        }
    }

    static void putSlot(JSONArray day, String workTime, int status, String workType) {
        for (Iterator<Object> it = day.iterator(); it.hasNext(); ) {
            if (workTime.equals(((JSONObject) it.next()).getString("workTime"))) {
                it.remove();
            }
        }
        if (status != 0) {
            JSONObject slot = new JSONObject().fluentPut("workTime", workTime).fluentPut("status", status);
            day.add(slot.fluentPut("workType", workType));
        }
    }

    /** A day's schedule: the weekday's fixed slots, then that date's changes, then its bookings (status 2). */
    JSONArray dayView(JSONObject consult, String date) {
        long day = parseDate(date);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        int weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        JSONArray view = (JSONArray) fixedDay(consult, weekday).clone();
        for (int i = 0; i < view.size(); i++) {
            view.set(i, view.getJSONObject(i).clone());
        }
        JSONObject changes = schedule(consult).getJSONObject("dates").getJSONObject(date);
        if (changes != null) {
            for (String t : changes.keySet()) {
                JSONObject ch = changes.getJSONObject(t);
                putSlot(view, t, ch.getIntValue("status"), ch.getString("workType"));
            }
        }
        for (JSONObject b : list("bookings")) {
            long at = b.getLongValue("consultDate");
            int st = b.getIntValue("status");
            if (b.getIntValue("consultId") == consult.getIntValue("consultId") && at >= day && at < day + 86400000L
                    && (st == 1 || st == 2)) {
                String slot = slotOf(new SimpleDateFormat("HH:mm").format(at));
                if (slot != null) {
                    putSlot(view, slot, 2, b.getString("bookType"));
                }
            }
        }
        return view;
    }

    JSONObject bookingOf(JSONObject b) {
        JSONObject o = new JSONObject();
        o.put("bookId", b.get("bookId"));
        o.put("bookType", b.get("bookType"));
        o.put("status", b.get("status"));
        o.put("bookMobile", b.getIntValue("bookType") == 7 ? patient(b.getString("userId")).getString("mobile") : null);
        o.put("brief", b.get("brief"));
        o.put("consultDate", b.get("consultDate"));
        o.put("createTime", b.get("createTime"));
        return o;
    }

    static int[] version(String v) {
        String[] p = v.split("\\.");
        int[] out = new int[3];
        for (int i = 0; i < 3 && i < p.length; i++) {
            try {
                out[i] = Integer.parseInt(p[i].replaceAll("\\D.*", ""));
            } catch (NumberFormatException e) {
                throw new Bad("bad version " + v);
            }
        }
        return out;
    }

    static int compareVersions(String a, String b) {
        int[] x = version(a), y = version(b);
        for (int i = 0; i < 3; i++) {
            if (x[i] != y[i]) {
                return x[i] < y[i] ? -1 : 1;
            }
        }
        return 0;
    }

    synchronized JSONObject setUpdate(JSONObject req) {
        JSONObject u = db.getJSONObject("update");
        for (String k : new String[]{"latest", "min", "url"}) {
            if (req.containsKey(k)) {
                u.put(k, req.getString(k));
            }
        }
        return new JSONObject().fluentPut("ok", true).fluentPut("update", u);
    }

    // ---------------------------------------------------------------- dispatch

    /** The reply for an API path, or null when no such endpoint exists. */
    synchronized JSONObject call(String path, String json) {
        JSONObject r;
        try {
            r = json == null || json.isEmpty() ? new JSONObject() : JSON.parseObject(json);
        } catch (Exception e) {
            return fail("the json parameter is not JSON");
        }
        if (r == null) {
            return fail("the json parameter is not a JSON object");
        }
        try {
            return dispatch(path, r);
        } catch (Bad e) {
            return fail(e.getMessage());
        } catch (ClassCastException e) {
            return fail("bad request: " + e.getMessage());
        } catch (com.alibaba.fastjson.JSONException e) {
            return fail("bad request: " + e.getMessage());
        }
    }

    private JSONObject dispatch(String path, JSONObject r) {
        switch (path) {
            case "/returnBackPwdCode": return sendCode(r);
            case "/alterConsultPwdByCode": return resetPassword(r);
            case "/consultLogin": return login(r);
            case "/alterConsultPwd": return changePassword(r);
            case "/consultLogout": consultByMobile(r).put("loggedIn", false); return ok("Logged out");
            case "/setWorkStatus": return setWorkStatus(r);
            case "/question": return config();
            case "/saveConsultRefer": return refer(r);
            case "/getConsultData": return consultData(r);
            case "/getEnterpriseConsultHomepage": return consultHomepage(r);
            case "/getClinicDetail": return clinicDetail(r);
            case "/getEnterpriseConsultsMulti": return searchConsults(r);
            case "/alterConsult": return alterConsult(r);
            case "/getClinicList": return searchClinics(r);
            case "/getFileCertifList": return certificates(r);
            case "/getFileCertifImage": return certificateImages(r);
            case "/getOrdersNew": return bookings(r);
            case "/getUserFiles": return userFiles(r);
            case "/getTestHistory": return testHistory(r);
            case "/getQuestionAndEvaluate": return questionStatus(r);
            case "/getOrderBook": return orderBook(r);
            case "/updateQuestion": return takeQuestion(r);
            case "/questionTimes": return questionTimes(r);
            case "/consultBookOperate": return bookOperate(r);
            case "/setConsultTypes": consult(r).put("consultType", typeIds(str(r, "ids"))); return ok("Saved");
            case "/setConsultLocation": return setLocation(r);
            case "/getConsultMsgList": return messages(r);
            case "/clearConsultMessage": return clearMessages(r);
            case "/deleteConsultMessage": return deleteMessage(r);
            case "/getConsultSchedule": return daySchedule(r);
            case "/getFixedSchedule": return fixedSchedule(r);
            case "/setConsultSchedule": return setDaySchedule(r);
            case "/setFixedSchedule": return setFixedSchedule(r);
            case "/getProductStatus": return products(r, false);
            case "/getProductAmount": return products(r, true);
            case "/editProductStatus": return editProductStatus(r);
            case "/getSharePrams": return shareInfo(r);
            case "/getSettleInfo": return income(r);
            case "/getFansCount": return fans(r);
            case "/consultFeedback": return feedback(r);
            case "/getEvaluate": return comments(r);
            case "/checkForUpdate": return checkUpdate(r);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- account

    JSONObject sendCode(JSONObject r) {
        JSONObject c = consultByMobile(r);
        codes.put(c.getString("mobile"), db.getString("smsCode"));
        return ok("The code was sent to " + c.getString("mobile"));
    }

    JSONObject resetPassword(JSONObject r) {
        JSONObject c = consultByMobile(r);
        String code = codes.get(c.getString("mobile"));
        if (code == null || !code.equals(str(r, "code"))) {
            return fail("Wrong verification code");
        }
        codes.remove(c.getString("mobile"));
        c.put("password", str(r, "password").toLowerCase());
        return ok("Password reset");
    }

    JSONObject login(JSONObject r) {
        JSONObject c;
        try {
            c = consultByMobile(r);
        } catch (Bad e) {
            return fail("This phone number is not registered");
        }
        if (!c.getString("password").equalsIgnoreCase(str(r, "password"))) {
            return fail("Wrong password");
        }
        c.put("loggedIn", true);
        JSONObject data = new JSONObject();
        for (String k : new String[]{"consultId", "huanxin", "workStatus", "status", "type", "mobile", "logo", "realName", "isTryout", "address"}) {
            data.put(k, c.get(k));
        }
        JSONObject reply = ok("Login successful").fluentPut("data", data);
        boolean hasFix = false;
        for (Object day : schedule(c).getJSONObject("fixed").values()) {
            hasFix |= !((JSONArray) day).isEmpty();
        }
        return reply.fluentPut("hasFix", hasFix ? 1 : 0);
    }

    JSONObject changePassword(JSONObject r) {
        JSONObject c = consultByMobile(r);
        if (!c.getString("password").equalsIgnoreCase(str(r, "oldPwd"))) {
            return fail("The old password is wrong");
        }
        c.put("password", str(r, "newPwd").toLowerCase());
        return ok("Password changed");
    }

    JSONObject setWorkStatus(JSONObject r) {
        JSONObject c = consultByMobile(r);
        int status = num(r, "status");
        if (status != 1 && status != 2) {
            return fail("bad status " + status);
        }
        c.put("workStatus", status);
        return ok(status == 1 ? "You are on duty" : "You are off duty");
    }

    JSONObject config() {
        JSONObject reply = ok("ok");
        reply.put("typeList", db.getJSONObject("config").get("typeList"));
        reply.put("symptomlist", db.getJSONObject("config").get("symptomlist"));
        reply.put("questionTime", db.getJSONObject("config").get("questionTime"));
        return reply;
    }

    // ---------------------------------------------------------------- profile

    JSONObject consultData(JSONObject r) {
        JSONObject c = consult(r);
        JSONObject consult = new JSONObject();
        for (String k : new String[]{"brief", "realName", "logo", "company", "degreeString", "area"}) {
            consult.put(k, c.get(k));
        }
        JSONObject data = new JSONObject().fluentPut("consultType", c.get("consultType")).fluentPut("consult", consult);
        return ok("ok").fluentPut("data", data);
    }

    JSONObject consultHomepage(JSONObject r) {
        JSONObject c = consult(r);
        JSONArray products = new JSONArray();
        for (JSONObject p : list("products")) {
            if (p.getIntValue("consultId") == c.getIntValue("consultId") && p.getIntValue("isSwitch") != 1) {
                products.add(new JSONObject().fluentPut("productName", p.getString("name")));
            }
        }
        JSONObject consult = new JSONObject();
        for (String k : new String[]{"logo", "realName", "company", "degreeString", "area", "brief", "type"}) {
            consult.put(k, c.get(k));
        }
        consult.put("id", c.get("consultId"));
        JSONObject data = new JSONObject().fluentPut("productList", products)
                .fluentPut("consultType", typeNames(c.getJSONArray("consultType"))).fluentPut("consult", consult);
        return ok("ok").fluentPut("data", data);
    }

    JSONObject alterConsult(JSONObject r) {
        JSONObject c = consult(r);
        JSONArray ids = typeIds(str(r, "ids"));
        c.put("brief", str(r, "brief"));
        c.put("consultType", ids);
        return ok("Saved");
    }

    JSONObject setLocation(JSONObject r) {
        consult(r).put("address", str(r, "province") + "，" + str(r, "city"));
        return ok("Location saved");
    }

    JSONObject shareInfo(JSONObject r) {
        JSONObject c = consult(r);
        JSONObject s = db.getJSONObject("share");
        JSONObject reply = ok("ok");
        reply.put("shareTitle", String.format(s.getString("shareTitle"), c.getString("realName")));
        reply.put("shareDes", String.format(s.getString("shareDes"), c.getString("realName"), c.getString("company")));
        return reply.fluentPut("url", String.format(s.getString("url"), c.getIntValue("consultId")));
    }

    JSONObject income(JSONObject r) {
        JSONObject c = consult(r);
        JSONObject data = db.getJSONObject("income").getJSONObject(c.getString("consultId"));
        if (data == null) {
            data = new JSONObject();
            for (String k : new String[]{"thisMonthlyIncome", "consultingIncome", "lineDownIncome", "telephoneIncome",
                    "questionConsultIncome", "imageTextRefund", "telephoneRefund", "lineDownRefund", "questionRefund"}) {
                data.put(k, 0);
            }
        }
        return ok("ok").fluentPut("data", data);
    }

    JSONObject fans(JSONObject r) {
        JSONObject c = consult(r);
        JSONObject data = new JSONObject().fluentPut("fansCount", c.get("fansCount")).fluentPut("starLevel", c.get("starLevel"));
        return ok("ok").fluentPut("data", data);
    }

    JSONObject feedback(JSONObject r) {
        JSONObject c = consult(r);
        feedback.add(new JSONObject().fluentPut("consultId", c.get("consultId")).fluentPut("content", str(r, "content")));
        return ok("Thank you for your feedback");
    }

    JSONObject comments(JSONObject r) {
        JSONObject c = consult(r);
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject o : list("comments")) {
            if (o.getIntValue("consultId") == c.getIntValue("consultId")) {
                all.add(o);
            }
        }
        sortDesc(all, "createTime");
        JSONArray result = new JSONArray();
        for (JSONObject o : page(all, num(r, "pageNumber"), 1)) {
            result.add(((JSONObject) o.clone()).fluentPut("createTime", longDate(parseDate(o.getString("createTime")))));
        }
        JSONObject data = new JSONObject().fluentPut("result", result).fluentPut("totalCount", all.size());
        return ok("ok").fluentPut("data", data);
    }

    // ---------------------------------------------------------------- products

    JSONObject products(JSONObject r, boolean priced) {
        JSONObject c = consult(r);
        JSONArray data = new JSONArray();
        for (JSONObject p : list("products")) {
            if (p.getIntValue("consultId") == c.getIntValue("consultId") && (!priced || p.getIntValue("isSwitch") != 1)) {
                JSONObject out = (JSONObject) p.clone();
                out.remove("consultId");
                data.add(out);
            }
        }
        return ok("ok").fluentPut("data", data);
    }

    JSONObject editProductStatus(JSONObject r) {
        JSONObject c = consult(r);
        JSONObject p = find("products", "id", num(r, "id"), "product");
        int status = num(r, "status");
        if (p.getIntValue("consultId") != c.getIntValue("consultId")) {
            return fail("unknown product " + p.get("id"));
        }
        if (p.getIntValue("isSwitch") == 0) {
            return fail("This service cannot be switched");
        }
        if (status != 1 && status != 2) {
            return fail("bad status " + status);
        }
        p.put("isSwitch", status);
        return ok(status == 2 ? "Service opened" : "Service closed");
    }

    // ---------------------------------------------------------------- schedule

    JSONObject daySchedule(JSONObject r) {
        return ok("ok").fluentPut("data", dayView(consult(r), str(r, "workDate")));
    }

    JSONObject fixedSchedule(JSONObject r) {
        return ok("ok").fluentPut("data", fixedDay(consult(r), num(r, "weekday")));
    }

    JSONObject setDaySchedule(JSONObject r) {
        JSONObject c = consult(r);
        String date = str(r, "workDate");
        String workTime = str(r, "workTime");
        checkSlot(workTime);
        int status = num(r, "status");
        if (status != 0 && status != 1) {
            return fail("bad status " + status);
        }
        for (Object o : dayView(c, date)) {
            JSONObject slot = (JSONObject) o;
            if (workTime.equals(slot.getString("workTime")) && slot.getIntValue("status") == 2) {
                return fail("This time is already booked");
            }
        }
        JSONObject dates = schedule(c).getJSONObject("dates");
        if (!dates.containsKey(date)) {
            dates.put(date, new JSONObject());
        }
        JSONObject change = new JSONObject().fluentPut("status", status);
        dates.getJSONObject(date).put(workTime, status == 1 ? change.fluentPut("workType", str(r, "workType")) : change);
        return ok("Saved");
    }

    JSONObject setFixedSchedule(JSONObject r) {
        JSONObject c = consult(r);
        JSONArray day = fixedDay(c, num(r, "weekday"));
        JSONArray datas = JSON.parseArray(str(r, "datas"));
        for (int i = 0; i < datas.size(); i++) {
            JSONObject d = datas.getJSONObject(i);
            checkSlot(str(d, "workTime"));
            int status = num(d, "status");
            if (status != 0 && status != 1) {
                return fail("bad status " + status);
            }
        }
        for (int i = 0; i < datas.size(); i++) {
            JSONObject d = datas.getJSONObject(i);
            int status = d.getIntValue("status");
            putSlot(day, d.getString("workTime"), status, status == 1 ? str(d, "workType") : null);
        }
        return ok("Schedule saved");
    }

    // ---------------------------------------------------------------- bookings

    JSONObject bookings(JSONObject r) {
        JSONObject c = consult(r);
        int type = num(r, "type");
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject b : list("bookings")) {
            if (b.getIntValue("consultId") == c.getIntValue("consultId") && b.getIntValue("bookType") == type) {
                all.add(b);
            }
        }
        sortDescNum(all, "consultDate");
        JSONArray data = new JSONArray();
        for (JSONObject b : page(all, num(r, "pageNumber"), 0)) {
            data.add(bookingOf(b));
        }
        return ok("ok").fluentPut("data", data).fluentPut("serverTime", System.currentTimeMillis()).fluentPut("totalCount", all.size());
    }

    JSONObject orderBook(JSONObject r) {
        JSONObject b = find("bookings", "bookId", num(r, "bookId"), "booking");
        JSONObject o = new JSONObject();
        o.put("orderId", b.get("bookId"));
        o.put("bookType", b.get("bookType"));
        o.put("status", b.get("status"));
        o.put("finished", b.get("finished"));
        o.put("serverTime", System.currentTimeMillis());
        o.put("consultTime", b.get("consultDate"));
        o.put("consultDate", longDate(b.getLongValue("consultDate")));
        o.put("mobile", patient(b.getString("userId")).getString("mobile"));
        o.put("brief", b.get("brief"));
        return ok("ok").fluentPut("data", o);
    }

    JSONObject bookOperate(JSONObject r) {
        JSONObject c = consult(r);
        JSONObject b = find("bookings", "bookId", num(r, "bookId"), "booking");
        if (b.getIntValue("consultId") != c.getIntValue("consultId")) {
            return fail("unknown booking " + b.get("bookId"));
        }
        if (num(r, "type") != 4) {
            return fail("unknown operation " + r.get("type"));
        }
        if (b.getIntValue("status") != 1 || b.getLongValue("consultDate") > System.currentTimeMillis()) {
            return fail("This booking cannot be finished yet");
        }
        if (b.getIntValue("finished") == 1) {
            return fail("This booking is already finished");
        }
        b.put("finished", 1);
        return ok("Booking finished");
    }

    // ---------------------------------------------------------------- messages

    JSONObject messages(JSONObject r) {
        JSONObject c = consult(r);
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject m : list("messages")) {
            if (m.getIntValue("consultId") == c.getIntValue("consultId")) {
                all.add(m);
            }
        }
        sortDesc(all, "createTime");
        JSONArray data = new JSONArray();
        for (JSONObject m : page(all, num(r, "pageNumber"), 1)) {
            JSONObject out = (JSONObject) m.clone();
            out.remove("consultId");
            data.add(out);
        }
        return ok("ok").fluentPut("data", data).fluentPut("totalCount", all.size());
    }

    JSONObject clearMessages(JSONObject r) {
        JSONObject c = consult(r);
        for (Iterator<Object> it = db.getJSONArray("messages").iterator(); it.hasNext(); ) {
            if (((JSONObject) it.next()).getIntValue("consultId") == c.getIntValue("consultId")) {
                it.remove();
            }
        }
        return ok("Messages cleared");
    }

    JSONObject deleteMessage(JSONObject r) {
        JSONObject c = consult(r);
        JSONObject m = find("messages", "msgId", num(r, "msgId"), "message");
        if (m.getIntValue("consultId") != c.getIntValue("consultId")) {
            return fail("unknown message " + m.get("msgId"));
        }
        db.getJSONArray("messages").remove(m);
        return ok("Message deleted");
    }

    // ---------------------------------------------------------------- questions and patient files

    int questionStatusOf(JSONObject q) {
        if (q.getIntValue("status") == 2 && System.currentTimeMillis() - q.getLongValue("beginTime")
                > db.getJSONObject("config").getLongValue("questionTime")) {
            q.put("status", 3);
        }
        return q.getIntValue("status");
    }

    JSONObject questionStatus(JSONObject r) {
        JSONObject q = question(r);
        JSONObject data = new JSONObject().fluentPut("questionId", q.get("questionId")).fluentPut("status", questionStatusOf(q))
                .fluentPut("beginTime", q.get("beginTime"));
        return ok("ok").fluentPut("data", data).fluentPut("serverTime", System.currentTimeMillis());
    }

    JSONObject takeQuestion(JSONObject r) {
        JSONObject c = consult(r);
        JSONObject q = question(r);
        if (num(r, "status") != 2) {
            return fail("bad status " + r.get("status"));
        }
        int status = questionStatusOf(q);
        int owner = q.getIntValue("consultId");
        if (status == 3) {
            return ok("This question is closed").fluentPut("limit", true);
        }
        if (status == 2 && owner != c.getIntValue("consultId")) {
            return ok("Another counsellor has taken this question").fluentPut("limit", true);
        }
        if (status == 1) {
            int open = 0;
            for (JSONObject o : list("questions")) {
                if (o.getIntValue("consultId") == c.getIntValue("consultId") && questionStatusOf(o) == 2) {
                    open++;
                }
            }
            if (open >= db.getIntValue("maxOpenQuestions")) {
                return ok("You have too many open questions").fluentPut("limit", true);
            }
            q.put("consultId", c.getIntValue("consultId"));
            q.put("status", 2);
            q.put("beginTime", System.currentTimeMillis());
        }
        return ok("ok").fluentPut("limit", false).fluentPut("beginTime", q.getLongValue("beginTime"))
                .fluentPut("serverTime", System.currentTimeMillis());
    }

    JSONObject questionTimes(JSONObject r) {
        JSONObject q = question(r);
        q.put("times", num(r, "times"));
        return ok("ok");
    }

    JSONObject refer(JSONObject r) {
        JSONObject q = question(r);
        String reason = str(r, "reason");
        int type = num(r, "type");
        int referId = num(r, "referId");
        if (type < 1 || type > 3) {
            return fail("bad type " + type);
        }
        JSONObject target = null;
        for (JSONObject c : list("consults")) {
            if (c.getIntValue("consultId") == referId && c.getIntValue("consultId") != q.getIntValue("consultId")) {
                target = c;
            }
        }
        if (target == null && type == 3) {
            target = find("clinics", "clinicId", referId, "doctor");
        }
        if (target == null) {
            return fail("unknown counsellor " + referId);
        }
        if (!q.containsKey("referrals")) {
            q.put("referrals", new JSONArray());
        }
        q.getJSONArray("referrals").add(new JSONObject().fluentPut("referId", referId).fluentPut("type", type).fluentPut("reason", reason));
        return ok("Referral sent");
    }

    JSONObject userFiles(JSONObject r) {
        JSONObject p = patient(question(r).getString("userId"));
        JSONObject files = new JSONObject().fluentPut("sex", p.get("sex"))
                .fluentPut("birthDate", longDate(parseDate(p.getString("birthDate")))).fluentPut("secrecy", p.get("secrecy"));
        JSONObject data = new JSONObject().fluentPut("files", files).fluentPut("scales", p.get("scales"));
        return ok("ok").fluentPut("data", data).fluentPut("hasCertify", p.getJSONArray("certificates").isEmpty() ? 0 : 1);
    }

    JSONObject testHistory(JSONObject r) {
        JSONObject p = patient(str(r, "userId"));
        long scaleId = num(r, "scaleId");
        boolean known = false;
        for (Object s : p.getJSONArray("scales")) {
            known |= ((JSONObject) s).getLongValue("scaleId") == scaleId;
        }
        if (!known) {
            return fail("unknown scale " + scaleId);
        }
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (Object o : p.getJSONArray("history")) {
            if (((JSONObject) o).getLongValue("scaleId") == scaleId) {
                all.add((JSONObject) o);
            }
        }
        sortDesc(all, "createTime");
        JSONArray result = new JSONArray();
        for (JSONObject h : page(all, num(r, "pageNumber"), 1)) {
            result.add(new JSONObject().fluentPut("id", h.get("id")).fluentPut("createTime", longDate(parseDate(h.getString("createTime"))))
                    .fluentPut("url", BackendServer.URL + "/files/history/" + h.get("id") + ".html"));
        }
        return ok("ok").fluentPut("data", new JSONObject().fluentPut("totalCount", all.size()).fluentPut("result", result));
    }

    JSONObject certificates(JSONObject r) {
        JSONObject p = patient(str(r, "userId"));
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (Object o : p.getJSONArray("certificates")) {
            all.add((JSONObject) o);
        }
        sortDesc(all, "createTime");
        JSONArray data = new JSONArray();
        for (JSONObject c : page(all, num(r, "pageNumber"), 1)) {
            data.add(new JSONObject().fluentPut("certifId", c.get("certifId")).fluentPut("createTime", c.get("createTime")));
        }
        return ok("ok").fluentPut("data", data).fluentPut("total", all.size());
    }

    JSONObject certificateImages(JSONObject r) {
        int id = num(r, "certifId");
        for (JSONObject p : list("patients")) {
            for (Object o : p.getJSONArray("certificates")) {
                JSONObject c = (JSONObject) o;
                if (c.getIntValue("certifId") == id) {
                    JSONArray data = new JSONArray();
                    for (int i = 1; i <= c.getIntValue("images"); i++) {
                        String base = BackendServer.URL + "/files/cert/" + id + "-" + i;
                        data.add(new JSONObject().fluentPut("icon", base + "-icon.png").fluentPut("url", base + ".png"));
                    }
                    return ok("ok").fluentPut("data", data);
                }
            }
        }
        return fail("unknown certificate " + id);
    }

    // ---------------------------------------------------------------- referral candidates

    JSONObject searchConsults(JSONObject r) {
        JSONObject me = consult(r);
        int pageNumber = num(r, "pageNumber");
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject c : list("consults")) {
            if (c.getIntValue("consultId") == me.getIntValue("consultId") || c.getIntValue("status") != 1) {
                continue;
            }
            if (r.containsKey("consultType") && !c.getJSONArray("consultType").contains(r.getIntValue("consultType"))) {
                continue;
            }
            if (r.containsKey("type") && c.getIntValue("type") != r.getIntValue("type")) {
                continue;
            }
            String name = r.getString("name");
            if (name != null && !(c.getString("realName") + " " + c.getString("company") + " " + c.getString("area"))
                    .toLowerCase().contains(name.trim().toLowerCase())) {
                continue;
            }
            all.add(c);
        }
        int order = r.containsKey("order") ? r.getIntValue("order") : 0;
        if (order == 1) {
            sortDescNum(all, "starLevel");
        } else if (order == 2) {
            sortDescNum(all, "count");
        }
        JSONArray result = new JSONArray();
        for (JSONObject c : page(all, pageNumber, 1)) {
            JSONObject o = new JSONObject();
            o.put("id", c.get("consultId"));
            for (String k : new String[]{"logo", "realName", "company", "type", "starLevel"}) {
                o.put(k, c.get(k));
            }
            o.put("types", typeNames(c.getJSONArray("consultType")).toJavaList(String.class).toString().replaceAll("[\\[\\]]", ""));
            result.add(o);
        }
        return ok("ok").fluentPut("data", new JSONObject().fluentPut("result", result).fluentPut("totalCount", all.size()));
    }

    JSONObject searchClinics(JSONObject r) {
        int pageNumber = num(r, "pageNumber");
        String content = r.getString("content");
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject c : list("clinics")) {
            if (content == null || (c.getString("realName") + " " + c.getString("company") + " " + c.getString("title"))
                    .toLowerCase().contains(content.trim().toLowerCase())) {
                all.add(c);
            }
        }
        JSONArray data = new JSONArray();
        for (JSONObject c : page(all, pageNumber, 1)) {
            JSONObject o = new JSONObject();
            for (String k : new String[]{"clinicId", "logo", "realName", "title", "company", "books"}) {
                o.put(k, c.get(k));
            }
            data.add(o.fluentPut("consults", c.getJSONArray("consultIds").size()));
        }
        return ok("ok").fluentPut("data", data).fluentPut("total", all.size());
    }

    JSONObject clinicDetail(JSONObject r) {
        JSONObject c = find("clinics", "clinicId", num(r, "clinicId"), "doctor");
        JSONArray consults = new JSONArray();
        for (Object id : c.getJSONArray("consultIds")) {
            JSONObject k = find("consults", "consultId", id, "consult");
            JSONObject o = new JSONObject();
            for (String key : new String[]{"amount", "consultId", "count", "starLevel", "logo", "realName"}) {
                o.put(key, k.get(key));
            }
            consults.add(o);
        }
        JSONObject consult = new JSONObject();
        for (String k : new String[]{"title", "logo", "realName", "company", "brief"}) {
            consult.put(k, c.get(k));
        }
        return ok("ok").fluentPut("productList", c.get("productList")).fluentPut("consultList", consults).fluentPut("consult", consult);
    }

    // ---------------------------------------------------------------- update

    JSONObject checkUpdate(JSONObject r) {
        String version = str(r, "version");
        JSONObject u = db.getJSONObject("update");
        int isUse = compareVersions(version, u.getString("min")) < 0 ? 2 : compareVersions(version, u.getString("latest")) < 0 ? 1 : 0;
        JSONObject data = new JSONObject().fluentPut("url", u.getString("url")).fluentPut("isUse", isUse).fluentPut("version", u.getString("latest"));
        return ok(isUse == 0 ? "You have the latest version" : "Version " + u.getString("latest") + " is available").fluentPut("data", data);
    }
}
