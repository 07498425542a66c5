/*
 * Stand-in, not part of the app: replaces the credit service that the credit module
 * (com.braranex.creditapp) talks to. StandInServer mounts it at /credit. It keeps, in static
 * fields that outlive stop/start: accounts made by registration (identity, phone, login name,
 * password, report status, reports), registration tickets, SMS codes, login tokens, and an SMS
 * outbox (every message is also printed to stdout). An applying account (status 1) has its report
 * built once buildDelayMillis have passed (status 2); the report is handed over for the code sent
 * to the account's phone. Requests are form posts; answers are JSON, a refusal {"errorMsg": text}.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.UUID;

public class CreditService implements HttpHandler {

    /** Time from passing the identity questions to a built report: property credit.buildDelayMillis. */
    public static volatile long buildDelayMillis = Long.getLong("credit.buildDelayMillis", 60000L);
    /** How long an SMS code is accepted. */
    static final long CODE_LIFE_MILLIS = 120000;

    static class Account {
        String id, loginName, password, name, idCard, phone;
        int status = 4;
        long appliedAt;
        JsonArray reports = new JsonArray();
    }

    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    private static final Map<String, String[]> TICKETS = new HashMap<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, Long> CODE_TIMES = new HashMap<>();
    private static final Map<String, Account> TOKENS = new HashMap<>();
    private static final List<String[]> OUTBOX = new ArrayList<>();
    private static final Random RANDOM = new Random();

    /** The texts of the SMS sent to a phone, oldest first. */
    public static synchronized List<String> outbox(String phone) {
        List<String> texts = new ArrayList<>();
        for (String[] sms : OUTBOX) {
            if (sms[0].equals(phone)) {
                texts.add(sms[1]);
            }
        }
        return texts;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : ParamService.readBody(exchange.getRequestBody()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath().substring("/credit/".length());
        JsonObject answer;
        synchronized (CreditService.class) {
            answer = answer(path, form);
        }
        byte[] bytes = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static JsonObject answer(String path, Map<String, String> form) {
        switch (path) {
            case "identity":
                return identity(form.get("name"), form.get("idCard"));
            case "code":
                return registrationCode(form.get("phone"));
            case "register":
                return register(form.get("ticket"), form.get("phone"), form.get("code"));
            case "login":
                return login(form.get("account"), form.get("password"));
            case "password":
                return password(form.get("account"));
        }
        Account account = TOKENS.get(form.get("token"));
        if (account == null || !account.id.equals(form.get("userId"))) {
            return error("登录已失效，请重新登录");
        }
        update(account);
        switch (path) {
            case "questions":
                return questions(account);
            case "answers":
                return answers(account, form.get("answers"));
            case "report/code":
                return reportCode(account);
            case "report":
                return report(account, form.get("code"));
        }
        return error("未知的请求");
    }

    private static JsonObject identity(String name, String idCard) {
        if (byIdCard(idCard) != null) {
            return error("相同的用户信息不能重复进行注册");
        }
        String ticket = UUID.randomUUID().toString();
        TICKETS.put(ticket, new String[]{name, idCard});
        JsonObject answer = new JsonObject();
        answer.addProperty("token", ticket);
        return answer;
    }

    private static JsonObject registrationCode(String phone) {
        if (ACCOUNTS.containsKey(phone)) {
            return error("该手机号已注册");
        }
        sendCode(phone, "您的注册验证码是%s，2分钟内有效。");
        return success(true);
    }

    private static JsonObject register(String ticket, String phone, String code) {
        String[] identity = TICKETS.get(ticket);
        if (identity == null) {
            return error("请先验证姓名和身份证号");
        }
        if (ACCOUNTS.containsKey(phone)) {
            return error("该手机号已注册");
        }
        if (byIdCard(identity[1]) != null) {
            return error("相同的用户信息不能重复进行注册");
        }
        String codeError = checkCode(phone, code);
        if (codeError != null) {
            return error(codeError);
        }
        Account account = new Account();
        account.id = String.valueOf(10001 + ACCOUNTS.size());
        account.loginName = phone;
        account.password = randomDigits(8);
        account.name = identity[0];
        account.idCard = identity[1];
        account.phone = phone;
        ACCOUNTS.put(account.loginName, account);
        TICKETS.remove(ticket);
        sms(phone, "注册成功，您的登录账号是" + account.loginName + "，密码是" + account.password + "。");
        JsonObject answer = new JsonObject();
        answer.addProperty("loginName", account.loginName);
        answer.addProperty("password", account.password);
        return answer;
    }

    private static JsonObject login(String loginName, String password) {
        Account account = ACCOUNTS.get(loginName);
        if (account == null || !account.password.equals(password)) {
            return error("账号或密码错误");
        }
        update(account);
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, account);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.addProperty("userId", account.id);
        answer.addProperty("name", account.name);
        answer.addProperty("status", account.status);
        answer.add("reports", account.reports);
        return answer;
    }

    /** This call alone answers in the ErrorCode / ErrorMsg form. */
    private static JsonObject password(String loginName) {
        Account account = ACCOUNTS.get(loginName);
        JsonObject answer = new JsonObject();
        if (account == null) {
            answer.addProperty("ErrorCode", 1);
            answer.addProperty("ErrorMsg", "该账号不存在");
            return answer;
        }
        sms(account.phone, "您的登录密码是" + account.password + "，请妥善保管。");
        answer.addProperty("ErrorCode", 0);
        answer.addProperty("ErrorMsg", "");
        return answer;
    }

    private static JsonObject questions(Account account) {
        JsonArray questions = new JsonArray();
        questions.add(question("您注册时所用手机号的后四位是？", phoneEnd(account), 0, 10000, "%04d"));
        questions.add(question("您的出生年份是？", birthYear(account), 1940, 2008, "%d"));
        JsonObject answer = new JsonObject();
        answer.add("questions", questions);
        return answer;
    }

    /** The right answer and three others from [low, high), in random order. */
    private static JsonObject question(String title, String right, int low, int high, String format) {
        TreeSet<String> others = new TreeSet<>();
        while (others.size() < 3) {
            String option = String.format(format, low + RANDOM.nextInt(high - low));
            if (!option.equals(right)) {
                others.add(option);
            }
        }
        List<String> shuffled = new ArrayList<>(others);
        shuffled.add(right);
        Collections.shuffle(shuffled, RANDOM);
        JsonArray options = new JsonArray();
        for (String option : shuffled) {
            options.add(option);
        }
        JsonObject question = new JsonObject();
        question.addProperty("title", title);
        question.add("options", options);
        return question;
    }

    /** Passing starts the report application (status 1); failing leaves the status as it was. */
    private static JsonObject answers(Account account, String answers) {
        boolean passed = (phoneEnd(account) + "|" + birthYear(account)).equals(answers);
        if (passed) {
            account.status = 1;
            account.appliedAt = System.currentTimeMillis();
        }
        return success(passed);
    }

    private static JsonObject reportCode(Account account) {
        if (account.status != 2) {
            return error("报告尚未生成");
        }
        sendCode(account.phone, "您查看信用报告的验证码是%s，2分钟内有效。");
        return success(true);
    }

    private static JsonObject report(Account account, String code) {
        if (account.status != 2) {
            return error("报告尚未生成");
        }
        String codeError = checkCode(account.phone, code);
        if (codeError != null) {
            return error(codeError);
        }
        JsonArray reports = new JsonArray();
        reports.add(buildReport(account));
        reports.addAll(account.reports);
        account.reports = reports;
        JsonObject answer = new JsonObject();
        answer.addProperty("status", account.status);
        answer.add("reports", reports);
        return answer;
    }

    /** A report whose counts come from the account's ID and phone digits and its query history. */
    private static JsonObject buildReport(Account account) {
        int seed = 0;
        for (char c : (account.idCard + account.phone).toCharArray()) {
            seed = seed * 31 + c;
        }
        seed = Math.abs(seed);
        int cards = seed % 6, cardOverdue = cards == 0 ? 0 : seed / 7 % 3;
        int loans = seed / 11 % 4, loanOverdue = loans == 0 ? 0 : seed / 13 % 2;
        int judgments = seed / 17 % 2, telecom = seed / 19 % 2;
        int orgQueries = seed / 23 % 5, selfQueries = account.reports.size() + 1;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject report = new JsonObject();
        report.addProperty("name", account.name);
        report.addProperty("reportTime", time);
        report.addProperty("content", "<html><body><h2>个人信用报告</h2><p>报告时间：" + time
                + "</p><p>姓名：" + account.name + "</p><p>证件号码：" + account.idCard.substring(0, 6)
                + "********" + account.idCard.substring(account.idCard.length() - 4)
                + "</p><p>信用卡：" + cards + "张，" + cardOverdue + "次逾期</p><p>贷款：" + loans + "笔，"
                + loanOverdue + "次逾期</p><p>公共记录：民事判决" + judgments + "次，欠缴电信费" + telecom
                + "次</p><p>查询记录：机构查询" + orgQueries + "次，本人查询" + selfQueries + "次</p></body></html>");
        report.add("cardInfo", accountInfo(cards, cardOverdue));
        report.add("loanInfo", accountInfo(loans, loanOverdue));
        JsonObject records = new JsonObject();
        records.addProperty("taxArrears", 0);
        records.addProperty("civilJudgments", judgments);
        records.addProperty("enforcements", 0);
        records.addProperty("adminPenalties", 0);
        records.addProperty("telecomArrears", telecom);
        report.add("publicRecordInfo", records);
        JsonObject queries = new JsonObject();
        queries.addProperty("orgQueryCount", orgQueries);
        queries.addProperty("selfQueryCount", selfQueries);
        report.add("queryInfo", queries);
        return report;
    }

    private static JsonObject accountInfo(int count, int overdueCount) {
        JsonObject info = new JsonObject();
        info.addProperty("count", count);
        info.addProperty("overdueCount", overdueCount);
        return info;
    }

    private static void update(Account account) {
        if (account.status == 1 && System.currentTimeMillis() - account.appliedAt >= buildDelayMillis) {
            account.status = 2;
        }
    }

    private static Account byIdCard(String idCard) {
        for (Account account : ACCOUNTS.values()) {
            if (account.idCard.equals(idCard)) {
                return account;
            }
        }
        return null;
    }

    private static String phoneEnd(Account account) {
        return account.phone.substring(account.phone.length() - 4);
    }

    private static String birthYear(Account account) {
        return account.idCard.length() == 18 ? account.idCard.substring(6, 10) : "19" + account.idCard.substring(6, 8);
    }

    private static void sendCode(String phone, String text) {
        String code = randomDigits(6);
        CODES.put(phone, code);
        CODE_TIMES.put(phone, System.currentTimeMillis());
        sms(phone, String.format(text, code));
    }

    /** Null when the code is the one last sent to the phone and still fresh; a used code is gone. */
    private static String checkCode(String phone, String code) {
        if (!CODES.containsKey(phone) || !CODES.get(phone).equals(code)) {
            return "验证码错误";
        }
        CODES.remove(phone);
        if (System.currentTimeMillis() - CODE_TIMES.get(phone) > CODE_LIFE_MILLIS) {
            return "验证码已过期，请重新获取";
        }
        return null;
    }

    private static void sms(String phone, String text) {
        OUTBOX.add(new String[]{phone, text});
        System.out.println("[credit stand-in] SMS to " + phone + ": " + text);
    }

    private static String randomDigits(int length) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < length; i++) {
            digits.append(RANDOM.nextInt(10));
        }
        return digits.toString();
    }

    private static JsonObject success(boolean success) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        return answer;
    }

    private static JsonObject error(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorType", 1);
        answer.addProperty("errorMsg", text);
        return answer;
    }
}
