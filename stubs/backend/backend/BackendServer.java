/*
 * Stand-in for the app's PHP backend (api/*Controller.php, declared in
 * com.zenletra.theparentingcompany.networkManager.RestCall), which can't be had here.
 * Own code, written from RestCall and the screens that read its answers: a small HTTP server on
 * loopback that keeps parents, OTPs, kids, tasks, goals, points and history in memory while it
 * runs. The task and goal catalogue, slider, videos and app version come from data.json.
 * OTPs are printed on its console ("OTP for <mobile/email>: <code>"), its stand-in for SMS and
 * email. Every answer is HTTP 200 with a JSON body whose "status" is 200 on success.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** One RestCall method: its form or multipart fields, and the uploaded file's URL or null. */
    private interface Action {
        Map<String, Object> run(Map<String, String> p, String upload);
    }

    /** A refusal, answered as its status and message. */
    private static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static class Parent { String id, name, mobile, countryCode, email, pincode, fcm; }

    private static class Kid { String id, parentId, name, gender, dob, relation, standard, profile; boolean active; int points, earned; }

    private static class Task { String id, parentId, name, description, point, penalty, image, materialUrl; }

    private static class Goal { String id, parentId, name, image; }

    private static class KidTask { String id, kidId, points, penalty, status = "0"; Task task; }

    private static class KidGoal { String id, kidId, amount, status = "0"; Goal goal; }

    private static class History { String id, parentId, kidId, title, description, date, side, created; }

    private final HttpServer server;
    private final String base;
    private final Path uploadDir;
    private final Path filesDir;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> controllers = new HashMap<>();
    private final Map<String, Action> actions = new LinkedHashMap<>();
    private int nextId = 1;

    // From data.json.
    private final JsonArray slider;
    private final JsonArray videos;
    private final int appVersion;

    // State while it runs.
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final Map<String, Goal> goals = new LinkedHashMap<>();
    private final Map<String, Parent> parents = new LinkedHashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, Kid> kids = new LinkedHashMap<>();
    private final Map<String, KidTask> kidTasks = new LinkedHashMap<>();
    private final Map<String, KidGoal> kidGoals = new LinkedHashMap<>();
    private final List<History> history = new ArrayList<>();

    /** Starts the server on loopback with the data file of "backend.data"; port 0 takes a free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port, Paths.get(System.getProperty("backend.data", "stubs/backend/data.json")));
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new RuntimeException("Backend stand-in could not start: " + e.getMessage(), e);
        }
    }

    /** Runs on the port of "backend.port" (8080) until killed. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = start(Integer.parseInt(System.getProperty("backend.port", "8080")));
        System.out.println("Backend stand-in listening on " + backend.base + "/");
        Thread.currentThread().join();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent to this mobile number or email and not used yet, as the console shows it. */
    public synchronized String otpSentTo(String mobileOrEmail) {
        return otps.get(key(mobileOrEmail));
    }

    /** The push token the parent's device last sent, the address a push would go to. */
    public synchronized String pushTokenOf(String parentId) {
        return parents.get(parentId).fcm;
    }

    private BackendServer(int port, Path dataFile) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        base = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
        uploadDir = Files.createTempDirectory("backend-uploads");
        filesDir = dataFile.toAbsolutePath().getParent().resolve("files");
        server.createContext("/", this::handle);

        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject o = e.getAsJsonObject();
            addTask(null, text(o, "task_name"), text(o, "task_description"), text(o, "task_point"), text(o, "task_penalty"),
                    url(text(o, "task_image")), o.has("material_url") ? text(o, "material_url") : null);
        }
        for (JsonElement e : data.getAsJsonArray("goals")) {
            addGoal(null, text(e.getAsJsonObject(), "goal_name"), url(text(e.getAsJsonObject(), "goal_image")));
        }
        slider = data.getAsJsonArray("slider");
        for (JsonElement e : slider) {
            e.getAsJsonObject().addProperty("slider_id", newId());
            e.getAsJsonObject().addProperty("slider_image", url(text(e.getAsJsonObject(), "slider_image")));
        }
        videos = data.getAsJsonArray("videos");
        appVersion = data.get("app_version").getAsInt();

        on("registrationController.php", "sendOTPRegister", this::sendOtpRegister);
        on("registrationController.php", "verifyOtpRegistration", this::verifyOtpRegistration);
        on("registrationController.php", "registration", this::registerParent);
        on("loginController.php", "sendOTP", this::sendOtp);
        on("loginController.php", "verifyOtp", this::verifyOtp);
        on("sliderController.php", "getSlider", (p, f) -> list("slider", slider, "No slides available"));
        on("videoController.php", "getVideos", (p, f) -> list("videos", videos, "No videos available"));
        on("getKidListController.php", "getKids", this::getKids);
        on("activateDeactivateKidController.php", "activateKid", this::activateKid);
        on("activateDeactivateKidController.php", "deactivateKid", this::deactivateKid);
        on("addNewKidController.php", "addNewKid", this::addNewKid);
        on("deleteKidController.php", "deleteKid", this::deleteKid);
        on("getDefaultTasksController.php", "getTasks", this::getTasks);
        on("addCustomTasksController.php", "addCustomTask", this::addCustomTask);
        on("addKidTaskController.php", "addNewKidTask", this::addNewKidTask);
        on("getAssignedTaskController.php", "getKidTasks", this::getKidTasks);
        on("deleteAssignedTaskController.php", "deleteKidTask", this::deleteKidTask);
        on("getDefaultGoalsController.php", "getGoals", this::getGoals);
        on("addCustomGoalController.php", "addCustomGoal", this::addCustomGoal);
        on("addKidGoalController.php", "addNewKidGoal", this::addNewKidGoal);
        on("getAssignedGoalController.php", "getKidGoals", this::getKidGoals);
        on("deleteGoalController.php", "deleteKidGoal", this::deleteKidGoal);
        on("addTaskPointsController.php", "addTaskPointPenalty", this::addTaskPointPenalty);
        on("bonusController.php", "addBonus", this::addBonus);
        on("claimAmountController.php", "claimAmount", this::claimAmount);
        on("getHistoryController.php", "getHistory", this::getHistory);
        on("appUpdateDialog.php", "appUpdate", (p, f) -> map("status", 200, "message", "App version", "app_version", appVersion));
        on("fcmController.php", "updateFCM", this::updateFcm);
    }

    private void on(String controller, String action, Action handler) {
        controllers.put(action, controller);
        actions.put(action, handler);
    }

    // ---------------------------------------------------------------- registration and login

    private Map<String, Object> sendOtpRegister(Map<String, String> p, String upload) {
        String id = p.get("mobileNumber");
        require(!id.isEmpty(), 400, "Please enter mobile number");
        require(findParent(id) == null, 409, "This mobile number is already registered, please login");
        sendCode(id);
        return ok("1".equals(p.get("resendOtp")) ? "OTP sent again" : "OTP sent");
    }

    private Map<String, Object> verifyOtpRegistration(Map<String, String> p, String upload) {
        require(checkCode(p.get("mobileNumber"), p.get("otp")), 400, "Invalid OTP");
        verified.add(key(p.get("mobileNumber")));
        return ok("OTP verified");
    }

    /** Needs the OTP verified for the mobile number or the email (sendOTPRegister takes either). */
    private Map<String, Object> registerParent(Map<String, String> p, String upload) {
        String mobile = p.get("mobileNumber");
        String email = p.get("emailId");
        require(verified.contains(key(mobile)) || verified.contains(key(email)), 403, "Please verify the OTP first");
        require(findParent(mobile) == null, 409, "This mobile number is already registered, please login");
        verified.remove(key(mobile));
        verified.remove(key(email));
        Parent parent = new Parent();
        parent.id = newId();
        parent.name = p.get("parentName");
        parent.mobile = mobile;
        parent.email = email;
        parent.pincode = p.get("pincode");
        parent.countryCode = p.get("countryCode");
        parent.fcm = p.get("fcm");
        parents.put(parent.id, parent);
        return map("status", 200, "message", "Registration successful", "parent_id", parent.id);
    }

    private Map<String, Object> sendOtp(Map<String, String> p, String upload) {
        String id = p.get("mobile_number");
        require(findParent(id) != null, 404, "No account found for this mobile number or email");
        sendCode(id);
        return ok("1".equals(p.get("resendOtp")) ? "OTP sent again" : "OTP sent");
    }

    private Map<String, Object> verifyOtp(Map<String, String> p, String upload) {
        Parent parent = findParent(p.get("mobile_number"));
        require(parent != null && checkCode(p.get("mobile_number"), p.get("otp")), 400, "Invalid OTP");
        return map("status", 200, "message", "Login successful", "parent_id", parent.id);
    }

    /** Knows a parent by email, or by mobile number with or without its country code. */
    private Parent findParent(String mobileOrEmail) {
        String id = key(mobileOrEmail);
        String digits = id.replaceAll("[^0-9]", "");
        for (Parent parent : parents.values()) {
            if (id.equals(key(parent.email))
                    || (!id.contains("@") && !digits.isEmpty() && (digits.equals(parent.mobile) || digits.equals(parent.countryCode + parent.mobile)))) {
                return parent;
            }
        }
        return null;
    }

    /** A fresh 4-digit code, printed as the SMS or email would bring it. */
    private void sendCode(String mobileOrEmail) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        otps.put(key(mobileOrEmail), code);
        System.out.println("OTP for " + mobileOrEmail + ": " + code);
    }

    private boolean checkCode(String mobileOrEmail, String code) {
        return code.equals(otps.get(key(mobileOrEmail))) && otps.remove(key(mobileOrEmail)) != null;
    }

    // ---------------------------------------------------------------- kids

    /** The parent's kids, then the "Add kid" tile (kid id "0") that the adapters leave out or show. */
    private Map<String, Object> getKids(Map<String, String> p, String upload) {
        Parent parent = parent(p.get("parent_id"));
        List<Object> list = new ArrayList<>();
        for (Kid kid : kids.values()) {
            if (kid.parentId.equals(parent.id)) {
                list.add(kidJson(kid));
            }
        }
        Kid tile = new Kid();
        tile.id = "0";
        tile.name = "Add Kid";
        tile.gender = tile.dob = tile.relation = tile.standard = tile.profile = "";
        list.add(kidJson(tile));
        return map("status", 200, "message", "Kids found", "kids", list);
    }

    /** kid_id "0" adds a kid; a real id updates it. Without a new photo, kid_profile_old stays. */
    private Map<String, Object> addNewKid(Map<String, String> p, String upload) {
        boolean isNew = p.get("kid_id").isEmpty() || "0".equals(p.get("kid_id"));
        Kid kid = isNew ? new Kid() : kid(p.get("kid_id"));
        require(!p.get("kid_name").isEmpty(), 400, "Please enter kid name");
        if (isNew) {
            kid.parentId = parent(p.get("parent_id")).id;
            kid.id = newId();
        }
        kid.name = p.get("kid_name");
        kid.gender = p.get("kid_gender");
        kid.dob = p.get("kid_dob");
        kid.relation = p.get("parent_relation");
        kid.standard = p.get("kid_standard");
        kid.profile = upload != null ? upload : p.get("kid_profile_old");
        kids.put(kid.id, kid);
        return ok(isNew ? "Kid added successfully" : "Kid updated successfully");
    }

    /** One active kid per parent: activating a kid deactivates the parent's others. */
    private Map<String, Object> activateKid(Map<String, String> p, String upload) {
        Kid kid = kid(p.get("kid_id"));
        for (Kid other : kids.values()) {
            if (other.parentId.equals(kid.parentId)) {
                other.active = false;
            }
        }
        kid.active = true;
        return ok(kid.name + " is now active");
    }

    private Map<String, Object> deactivateKid(Map<String, String> p, String upload) {
        Kid kid = kid(p.get("kid_id"));
        kid.active = false;
        return ok(kid.name + " is now inactive");
    }

    private Map<String, Object> deleteKid(Map<String, String> p, String upload) {
        Kid kid = kid(p.get("kid_id"));
        kids.remove(kid.id);
        kidTasks.values().removeIf(t -> t.kidId.equals(kid.id));
        kidGoals.values().removeIf(g -> g.kidId.equals(kid.id));
        history.removeIf(h -> h.kidId.equals(kid.id));
        return ok("Kid deleted successfully");
    }

    private static Map<String, Object> kidJson(Kid kid) {
        return map("kid_id", kid.id, "kid_name", kid.name, "kid_gender", kid.gender, "kid_dob", kid.dob,
                "parent_relation", kid.relation, "kid_standard", kid.standard, "kid_profile", kid.profile,
                "status", kid.active ? "1" : "0", "isActive", kid.active,
                "total_points", String.valueOf(kid.points), "total_earned_points", String.valueOf(kid.earned));
    }

    // ---------------------------------------------------------------- tasks

    /** The default tasks and the parent's own, each marked is_selected when assigned to the kid. */
    private Map<String, Object> getTasks(Map<String, String> p, String upload) {
        List<Object> list = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (task.parentId != null && !task.parentId.equals(p.get("parent_id"))) {
                continue;
            }
            KidTask assigned = null;
            for (KidTask kidTask : kidTasks.values()) {
                if (kidTask.task == task && kidTask.kidId.equals(p.get("kid_id"))) {
                    assigned = kidTask;
                }
            }
            list.add(map("task_id", task.id, "task_name", task.name, "task_description", task.description,
                    "task_point", task.point, "task_penalty", task.penalty, "task_image", task.image,
                    "material_url", task.materialUrl, "is_selected", assigned != null,
                    "kid_task_id", assigned != null ? assigned.id : ""));
        }
        return list("tasks", list, "No tasks available");
    }

    /** A custom task joins the parent's task list; it is assigned like the others. */
    private Map<String, Object> addCustomTask(Map<String, String> p, String upload) {
        Parent parent = parent(p.get("parent_id"));
        require(!p.get("task_name").isEmpty(), 400, "Please enter task name");
        positive(p.get("task_points"), "Please add task points");
        positive(p.get("task_penalty"), "Please add task penalty");
        addTask(parent.id, p.get("task_name"), p.get("task_description"), p.get("task_points"), p.get("task_penalty"),
                upload != null ? upload : "", null);
        return ok("Task added successfully");
    }

    private void addTask(String parentId, String name, String description, String point, String penalty, String image, String materialUrl) {
        Task task = new Task();
        task.id = newId();
        task.parentId = parentId;
        task.name = name;
        task.description = description;
        task.point = point;
        task.penalty = penalty;
        task.image = image;
        task.materialUrl = materialUrl;
        tasks.put(task.id, task);
    }

    /** task_points and task_penalty are this kid's values for the task. */
    private Map<String, Object> addNewKidTask(Map<String, String> p, String upload) {
        Kid kid = kid(p.get("kid_id"));
        Task task = tasks.get(p.get("task_id"));
        require(task != null, 404, "Task not found");
        positive(p.get("task_points"), "Please add task points");
        positive(p.get("task_penalty"), "Please add task penalty");
        KidTask kidTask = new KidTask();
        kidTask.id = newId();
        kidTask.kidId = kid.id;
        kidTask.task = task;
        kidTask.points = p.get("task_points");
        kidTask.penalty = p.get("task_penalty");
        kidTasks.put(kidTask.id, kidTask);
        return ok("Task assigned to " + kid.name);
    }

    private Map<String, Object> getKidTasks(Map<String, String> p, String upload) {
        List<Object> list = new ArrayList<>();
        for (KidTask kidTask : kidTasks.values()) {
            if (kidTask.kidId.equals(p.get("kid_id"))) {
                Kid kid = kids.get(kidTask.kidId);
                list.add(map("kid_task_id", kidTask.id, "kid_id", kid.id, "kid_name", kid.name, "kid_profile", kid.profile,
                        "task_id", kidTask.task.id, "task_name", kidTask.task.name,
                        "task_description", kidTask.task.description, "task_image", kidTask.task.image,
                        "material_url", kidTask.task.materialUrl, "task_points", kidTask.points,
                        "task_penalty", kidTask.penalty, "kid_task_status", kidTask.status));
            }
        }
        return list("kidTasks", list, "No task assigned yet");
    }

    private Map<String, Object> deleteKidTask(Map<String, String> p, String upload) {
        require(kidTasks.remove(p.get("kid_task_id")) != null, 404, "Assigned task not found");
        return ok("Task removed successfully");
    }

    // ---------------------------------------------------------------- goals

    private Map<String, Object> getGoals(Map<String, String> p, String upload) {
        List<Object> list = new ArrayList<>();
        for (Goal goal : goals.values()) {
            if (goal.parentId == null || goal.parentId.equals(p.get("parent_id"))) {
                list.add(map("goal_id", goal.id, "goal_name", goal.name, "goal_image", goal.image));
            }
        }
        return list("goals", list, "No goals available");
    }

    /** A custom goal joins the parent's goal list and is set for the kid with its amount. */
    private Map<String, Object> addCustomGoal(Map<String, String> p, String upload) {
        Parent parent = parent(p.get("parent_id"));
        Kid kid = kid(p.get("kid_id"));
        require(!p.get("goal_name").isEmpty(), 400, "Please enter goal name");
        positive(p.get("goal_amount"), "Please enter goal amount");
        assignGoal(addGoal(parent.id, p.get("goal_name"), upload != null ? upload : ""), kid, p.get("goal_amount"));
        return ok("Goal added successfully");
    }

    private Goal addGoal(String parentId, String name, String image) {
        Goal goal = new Goal();
        goal.id = newId();
        goal.parentId = parentId;
        goal.name = name;
        goal.image = image;
        goals.put(goal.id, goal);
        return goal;
    }

    private Map<String, Object> addNewKidGoal(Map<String, String> p, String upload) {
        Kid kid = kid(p.get("kid_id"));
        Goal goal = goals.get(p.get("goal_id"));
        require(goal != null, 404, "Goal not found");
        positive(p.get("goal_amount"), "Please enter goal amount");
        assignGoal(goal, kid, p.get("goal_amount"));
        return ok("Goal assigned to " + kid.name);
    }

    private void assignGoal(Goal goal, Kid kid, String amount) {
        KidGoal kidGoal = new KidGoal();
        kidGoal.id = newId();
        kidGoal.kidId = kid.id;
        kidGoal.goal = goal;
        kidGoal.amount = amount;
        kidGoals.put(kidGoal.id, kidGoal);
    }

    private Map<String, Object> getKidGoals(Map<String, String> p, String upload) {
        List<Object> list = new ArrayList<>();
        for (KidGoal kidGoal : kidGoals.values()) {
            if (kidGoal.kidId.equals(p.get("kid_id"))) {
                Kid kid = kids.get(kidGoal.kidId);
                list.add(map("kid_goal_id", kidGoal.id, "goal_id", kidGoal.goal.id, "kid_id", kid.id, "kid_name", kid.name,
                        "kid_profile", kid.profile, "goal_name", kidGoal.goal.name, "goal_image", kidGoal.goal.image,
                        "goal_amount", kidGoal.amount, "kid_goal_status", kidGoal.status));
            }
        }
        return list("kidGoal", list, "No goal added yet");
    }

    private Map<String, Object> deleteKidGoal(Map<String, String> p, String upload) {
        require(kidGoals.remove(p.get("kid_goal_id")) != null, 404, "Goal not found");
        return ok("Goal deleted successfully");
    }

    // ---------------------------------------------------------------- points, bonus, claims, history

    /** is_point_penalty "1" takes kid_penalty from the kid's points; else kid_points go to both totals. */
    private Map<String, Object> addTaskPointPenalty(Map<String, String> p, String upload) {
        Kid kid = kid(p.get("kid_id"));
        boolean penalty = "1".equals(p.get("is_point_penalty"));
        int value = positive(p.get(penalty ? "kid_penalty" : "kid_points"), penalty ? "Please enter penalty" : "Please enter points");
        KidTask kidTask = kidTasks.get(p.get("kid_task_id"));
        if (kidTask != null && !p.get("kid_task_status").isEmpty()) {
            kidTask.status = p.get("kid_task_status");
        }
        if (penalty) {
            kid.points -= value;
            addHistory(kid, "Penalty", value + " points taken for " + p.get("task_name"), "0");
            return ok(value + " penalty points given to " + kid.name);
        }
        kid.points += value;
        kid.earned += value;
        addHistory(kid, "Points", value + " points earned for " + p.get("task_name"), "1");
        return ok(value + " points given to " + kid.name);
    }

    private Map<String, Object> addBonus(Map<String, String> p, String upload) {
        Kid kid = kid(p.get("kid_id"));
        int bonus = positive(p.get("bonus_amount"), "Please enter bonus amount");
        kid.points += bonus;
        kid.earned += bonus;
        addHistory(kid, "Bonus", bonus + " bonus points", "1");
        return ok(bonus + " bonus points given to " + kid.name);
    }

    /** Paid from the kid's points (total_points); more than those is refused. */
    private Map<String, Object> claimAmount(Map<String, String> p, String upload) {
        Kid kid = kid(p.get("kid_id"));
        int amount = positive(p.get("claim_amount"), "Please enter claim amount");
        require(amount <= kid.points, 400, kid.name + " has only " + kid.points + " points to claim");
        kid.points -= amount;
        addHistory(kid, "Pocket money", amount + " points claimed as pocket money", "0");
        return ok(amount + " points claimed by " + kid.name);
    }

    /** view_side "1" (right) for points gained, "0" (left) for points taken or claimed. */
    private void addHistory(Kid kid, String title, String description, String side) {
        History h = new History();
        Date now = new Date();
        h.id = newId();
        h.parentId = kid.parentId;
        h.kidId = kid.id;
        h.title = title;
        h.description = description;
        h.side = side;
        h.date = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(now);
        h.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(now);
        history.add(h);
    }

    /** Oldest first; the screen scrolls to the last entry. */
    private Map<String, Object> getHistory(Map<String, String> p, String upload) {
        List<Object> list = new ArrayList<>();
        for (History h : history) {
            if (h.kidId.equals(p.get("kid_id"))) {
                list.add(map("history_id", h.id, "parent_id", h.parentId, "kid_id", h.kidId, "history_title", h.title,
                        "history_description", h.description, "history_date", h.date, "view_side", h.side,
                        "created_date", h.created));
            }
        }
        return list("history", list, "No history yet");
    }

    private Map<String, Object> updateFcm(Map<String, String> p, String upload) {
        parent(p.get("parent_id")).fcm = p.get("fcm");
        return ok("Token updated");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && (path.startsWith("/uploads/") || path.startsWith("/files/"))) {
                serveFile(exchange, path);
                return;
            }
            Map<String, String> params = new HashMap<>();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            String upload = null;
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                upload = parseMultipart(contentType, body, params);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Map<String, Object> answer;
            synchronized (this) {
                answer = dispatch(path, params, upload);
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(refuse(500, "Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Picks the method by its action field, which must have come to that method's controller. */
    private Map<String, Object> dispatch(String path, Map<String, String> params, String upload) {
        for (Map.Entry<String, Action> action : actions.entrySet()) {
            if (params.containsKey(action.getKey()) && path.equals("/api/" + controllers.get(action.getKey()))) {
                try {
                    return action.getValue().run(new Fields(params), upload);
                } catch (Refusal refusal) {
                    return refuse(refusal.status, refusal.getMessage());
                }
            }
        }
        return refuse(404, "Unknown request: " + path + " " + params.keySet());
    }

    /** Form fields, trimmed; an absent field reads as "". */
    private static class Fields extends HashMap<String, String> {
        private static final long serialVersionUID = 1L;

        Fields(Map<String, String> params) {
            super(params);
        }

        @Override
        public String get(Object key) {
            String value = super.get(key);
            return value == null ? "" : value.trim();
        }
    }

    private static void parseForm(String body, Map<String, String> params) {
        try {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("[; ]filename=\"([^\"]*)\"");

    /** Named text parts go to params; a file part is stored and its URL returned. */
    private String parseMultipart(String contentType, byte[] body, Map<String, String> params) throws IOException {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
        // ISO-8859-1 maps each byte to one char, so offsets match the raw bytes.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String upload = null;
        int at = all.indexOf(boundary);
        while (at >= 0 && !all.startsWith("--", at + boundary.length())) {
            int start = all.indexOf("\r\n", at) + 2;
            int end = all.indexOf("\r\n" + boundary, start);
            int split = all.indexOf("\r\n\r\n", start);
            if (end < 0 || split < 0 || split > end) {
                break;
            }
            String headers = all.substring(start, split);
            byte[] content = all.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            if (filename.find()) {
                upload = store(filename.group(1), content);
            } else if (name.find()) {
                params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = end + 2;
        }
        return upload;
    }

    private String store(String filename, byte[] content) throws IOException {
        String name = newId() + "_" + new File(filename).getName().replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(uploadDir.resolve(name), content);
        return base + "/uploads/" + name;
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        String name = path.substring(path.indexOf('/', 1) + 1);
        Path file = (path.startsWith("/uploads/") ? uploadDir : filesDir).resolve(name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- small helpers

    /** A JSON object from keys and values in turn. */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(String message) {
        return map("status", 200, "message", message);
    }

    private static Map<String, Object> refuse(int status, String message) {
        return map("status", status, "message", message);
    }

    /** A list under its key with status 200, or a refusal when it is empty. */
    private static Map<String, Object> list(String key, Object items, String emptyMessage) {
        boolean empty = items instanceof JsonArray ? ((JsonArray) items).size() == 0 : ((List<?>) items).isEmpty();
        if (empty) {
            return refuse(404, emptyMessage);
        }
        return map("status", 200, "message", "Data found", key, items);
    }

    private Kid kid(String id) {
        Kid kid = kids.get(id);
        require(kid != null, 404, "Kid not found");
        return kid;
    }

    private Parent parent(String id) {
        Parent parent = parents.get(id);
        require(parent != null, 404, "Parent not found");
        return parent;
    }

    private static void require(boolean condition, int status, String message) {
        if (!condition) {
            throw new Refusal(status, message);
        }
    }

    /** A whole number above 0, else a refusal with the message. */
    private static int positive(String text, String message) {
        int number;
        try {
            number = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            number = 0;
        }
        require(number > 0, 400, message);
        return number;
    }

    private static String key(String mobileOrEmail) {
        return mobileOrEmail == null ? "" : mobileOrEmail.trim().toLowerCase(Locale.ROOT);
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** data.json names its pictures relative to this server ("files/..."); answers a full URL. */
    private String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : base + "/" + path;
    }

    private String newId() {
        return String.valueOf(nextId++);
    }
}
