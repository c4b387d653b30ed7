/*
 * Stand-in for the DogCare doctor app's web service and its picture FTP server, which can't be had
 * here. It serves every endpoint of the contract in ../shared/DESIGN.md over HTTP on
 * localhost:8090, computing each answer from state loaded at start from a seed file and kept in
 * memory, and serves the dog pictures read-only to anonymous FTP on localhost:2121 through Apache
 * FtpServer.
 *
 * Usage: java stub.StandInServer <seed.json> <pictures folder>
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StandInServer {
    static final String[] DOCTOR_DETAILS = {"FirstName", "LastName", "Gender", "Designation", "Specialization",
            "HospitalName", "Email", "PhoneNumber"};
    static final String[] PATIENT_DETAILS = {"DogName", "Guardian", "gender", "Age", "Breed", "DC_Weight", "BodyScore",
            "PA_EmailAddress", "patient_id", "PreviousHistory", "MicroChip", "municipalNum", "DogPic"};
    static final String[] PATIENT_ROW = {"DogName", "Guardian", "PA_EmailAddress", "patient_id"};

    final JSONArray doctors, patients, links, queries;
    final JSONObject reports;

    StandInServer(JSONObject seed) {
        doctors = seed.getJSONArray("doctors");
        patients = seed.getJSONArray("patients");
        links = seed.getJSONArray("links");
        queries = seed.getJSONArray("queries");
        reports = seed.getJSONObject("reports");
    }

    public static void main(String[] args) throws Exception {
        StandInServer state = new StandInServer(new JSONObject(Files.readString(Path.of(args[0]))));
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 8090), 0);
        http.createContext("/", state::handle);
        http.start();
        startFtp(Path.of(args[1]).toAbsolutePath().toString());
        System.out.println("stand-in ready: http://localhost:8090/ ftp://localhost:2121/");
    }

    static void startFtp(String pictures) throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("localhost");
        listener.setPort(2121);
        factory.addListener("default", listener.createListener());
        BaseUser anonymous = new BaseUser();
        anonymous.setName("anonymous");
        anonymous.setHomeDirectory(pictures);
        factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
        factory.getUserManager().save(anonymous);
        FtpServer server = factory.createServer();
        server.start();
    }

    synchronized void handle(HttpExchange exchange) throws java.io.IOException {
        String endpoint = exchange.getRequestURI().getPath().substring(1);
        // The request comes in the query of a GET, or as the form body of a POST (the password calls).
        String query = exchange.getRequestMethod().equals("POST")
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        JSONObject req = new JSONObject();
        if (query != null && query.startsWith("name=")) {
            req = new JSONObject(URLDecoder.decode(query.substring(5), StandardCharsets.UTF_8));
        }
        // An access log: the request line, as a web server writes it.
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        Object answer = answer(endpoint, req);
        int status = answer == null ? 404 : 200;
        // Every body is a JSON string literal: a word, or a JSON document as text.
        byte[] body = (answer == null ? "Not Found" : JSONObject.quote(answer.toString())).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    Object answer(String endpoint, JSONObject req) {
        switch (endpoint) {
            case "DoctorLogin": {
                JSONObject doctor = find(doctors, "Email", req.optString("Email"));
                if (doctor == null || !doctor.getString("Password").equals(req.optString("Password"))) return "Failure";
                return pick(doctor, "Doctor_Id", "APP_Id", "IsPwdChanged");
            }
            case "changepassword": {
                JSONObject doctor = find(doctors, "Email", req.optString("Email"));
                if (doctor == null || req.optString("ChangePass").isEmpty()) return "Failure";
                doctor.put("Password", req.getString("ChangePass"));
                doctor.put("IsPwdChanged", req.optString("IsPwdChanged", "true"));
                return "Success";
            }
            case "GetDoctorDetailsByEMailID": {
                JSONObject doctor = find(doctors, "Email", req.optString("Email"));
                if (doctor == null) return "Failure";
                return list("DoctorDetails", new JSONArray().put(pick(doctor, DOCTOR_DETAILS)));
            }
            case "UpdateDoctorDetails": {
                JSONObject doctor = find(doctors, "Doctor_Id", req.optString("Doctor_Id"));
                if (doctor == null) return "Failure";
                for (String key : DOCTOR_DETAILS) {
                    if (req.has(key)) doctor.put(key, req.getString(key));
                }
                return "Success";
            }
            case "DogCare_GetAllPatientDetails":
                return search(req);
            case "DogCare_GetPatientProfileDetailsByPatientAccountEMailID": {
                JSONObject patient = find(patients, "patient_id", req.optString("DC_patientId"));
                if (patient == null) return "No Records";
                return list("PatientDetails", new JSONArray().put(pick(patient, PATIENT_DETAILS)));
            }
            case "DogCare_AcceptPatientRequestByDoctor": {
                String doctorId = req.optString("DoctorId"), patientId = req.optString("PatientId");
                if (find(doctors, "Doctor_Id", doctorId) == null || find(patients, "patient_id", patientId) == null) return "Failure";
                if (link(doctorId, patientId) >= 0) return "AlreadyLinked";
                links.put(new JSONObject().put("DoctorId", doctorId).put("PatientId", patientId));
                return "Success";
            }
            case "DogCare_GetAllListOfLinkedPatientsOfDoctor": {
                JSONArray rows = new JSONArray();
                for (JSONObject patient : each(patients)) {
                    if (link(req.optString("DoctorId"), patient.getString("patient_id")) >= 0) rows.put(pick(patient, PATIENT_ROW));
                }
                return rows.isEmpty() ? "NoLinkedPatients" : list("patients", rows);
            }
            case "DeleteLinkedPatient": {
                int index = link(req.optString("DoctorId"), req.optString("PatientId"));
                if (index < 0) return "Failure";
                links.remove(index);
                return "Success";
            }
            case "DogCare_GetReportsBasedOnPatientIdandReportType": {
                String title = req.optString("ReportTitle");
                JSONArray entries = reports.optJSONObject(req.optString("DC_patientId"), new JSONObject()).optJSONArray(title);
                return entries == null || entries.isEmpty() ? "No Records" : list(title, entries);
            }
            case "DogCare_GetListofMultiplePatientsNotificationDetailsByDoctorIDAndAppID":
                return notificationList(req.optString("DoctorId"));
            case "DogCare_GetAllNotificationDetailsByPatientIDAndDoctorId":
                return queryChain(req.optString("PatientId"), req.optString("DoctorId"));
            case "DogCare_InsertDoctorNotificationResponseDetails": {
                if (link(req.optString("DoctorId"), req.optString("PatientId")) < 0) return "Failure";
                Date now = new Date();
                queries.put(new JSONObject().put("PatientId", req.getString("PatientId")).put("DoctorId", req.getString("DoctorId"))
                        .put("From", "Doctor").put("Description", req.optString("Description")).put("QueryPriority", "")
                        .put("Date", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(now))
                        .put("time", new SimpleDateFormat("HH:mm", Locale.US).format(now)));
                return "Success";
            }
            default:
                return null;
        }
    }

    /** Guardian contains DC_Guardian (any case); dog name and whole years filter when given. */
    Object search(JSONObject req) {
        String guardian = req.optString("DC_Guardian").toLowerCase(Locale.ROOT);
        String dogName = req.optString("DC_DogName").toLowerCase(Locale.ROOT);
        String from = req.optString("From_Age"), to = req.optString("To_Age");
        JSONArray rows = new JSONArray();
        for (JSONObject patient : each(patients)) {
            int years = Integer.parseInt(patient.getString("Age").split(" ")[0]);
            if (patient.getString("Guardian").toLowerCase(Locale.ROOT).contains(guardian)
                    && patient.getString("DogName").toLowerCase(Locale.ROOT).contains(dogName)
                    && (from.isEmpty() || years >= Integer.parseInt(from.trim()))
                    && (to.isEmpty() || years <= Integer.parseInt(to.trim()))) {
                rows.put(pick(patient, PATIENT_ROW));
            }
        }
        return rows.isEmpty() ? "NoRecords" : list("patients", rows);
    }

    /** One row per linked patient with queries, from the patient's latest query. */
    Object notificationList(String doctorId) {
        JSONArray rows = new JSONArray();
        for (JSONObject patient : each(patients)) {
            String patientId = patient.getString("patient_id");
            if (link(doctorId, patientId) < 0) continue;
            JSONObject first = null, latest = null;
            for (JSONObject q : each(queries)) {
                if (!q.getString("PatientId").equals(patientId) || !q.getString("DoctorId").equals(doctorId)) continue;
                if (first == null) first = q;
                if (q.getString("From").equals("Patient")) latest = q;
            }
            if (latest == null) continue;
            rows.put(new JSONObject().put("Name", patient.getString("DogName")).put("Guardian", patient.getString("Guardian"))
                    .put("Date", latest.getString("Date")).put("Description", latest.getString("Description"))
                    .put("patient_id", patientId).put("CreatedDate", first.getString("Date"))
                    .put("PatientProfile_Id", patientId).put("PA_EmailAddress", patient.getString("PA_EmailAddress"))
                    .put("QueryPriority", latest.getString("QueryPriority")));
        }
        return rows.isEmpty() ? "No Records" : list("Notifications", rows);
    }

    /** The whole chain in order; the doctor's replies carry Guardian NONE. */
    Object queryChain(String patientId, String doctorId) {
        JSONObject patient = find(patients, "patient_id", patientId);
        JSONObject doctor = find(doctors, "Doctor_Id", doctorId);
        JSONArray rows = new JSONArray();
        for (JSONObject q : each(queries)) {
            if (!q.getString("PatientId").equals(patientId) || !q.getString("DoctorId").equals(doctorId)) continue;
            boolean fromDoctor = q.getString("From").equals("Doctor");
            rows.put(new JSONObject().put("Description", q.getString("Description")).put("QueryResponseFrom", q.getString("From"))
                    .put("Date", q.getString("Date")).put("time", q.getString("time"))
                    .put("Name", fromDoctor ? "Dr. " + doctor.getString("FirstName") + " " + doctor.getString("LastName") : patient.getString("DogName"))
                    .put("Guardian", fromDoctor ? "NONE" : patient.getString("Guardian")));
        }
        return rows.isEmpty() ? "No Records" : list("Notifications", rows);
    }

    int link(String doctorId, String patientId) {
        for (int i = 0; i < links.length(); i++) {
            JSONObject l = links.getJSONObject(i);
            if (l.getString("DoctorId").equals(doctorId) && l.getString("PatientId").equals(patientId)) return i;
        }
        return -1;
    }

    static JSONObject find(JSONArray rows, String key, String value) {
        for (JSONObject row : each(rows)) {
            if (row.getString(key).equalsIgnoreCase(value)) return row;
        }
        return null;
    }

    static Iterable<JSONObject> each(JSONArray rows) {
        java.util.List<JSONObject> all = new java.util.ArrayList<>();
        for (int i = 0; i < rows.length(); i++) all.add(rows.getJSONObject(i));
        return all;
    }

    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject out = new JSONObject();
        for (String key : keys) out.put(key, from.get(key));
        return out;
    }

    static JSONObject list(String key, JSONArray rows) {
        return new JSONObject().put(key, rows);
    }
}
