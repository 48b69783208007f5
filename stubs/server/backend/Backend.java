package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on
 * 127.0.0.1 that keeps users, classes, students, journals and grades in memory and answers each
 * RegisterAPI call (form POST, named by the last path segment) by really doing the work.
 * Photos come from stubs/server/foto/.
 */
public class Backend {
    private static final File FOTO = new File("stubs/server/foto");
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Gson gson = new Gson();
    private final HttpServer server;
    /** Calls named here are answered with HTTP 500, as a failing server answers them. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();
    private int lastId;

    public Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Adds a row to a table ("user", "token", "kelas", "siswa", "jurnal", "nilai", "nilaisiswa"). */
    public synchronized Map<String, String> insert(String table, String idKey, String... keyValues) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put(idKey, String.valueOf(++lastId));
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put(keyValues[i], keyValues[i + 1]);
        }
        rows(table).add(row);
        return row;
    }

    /** The rows of a table whose key holds the value. */
    public synchronized List<Map<String, String>> select(String table, String key, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : rows(table)) {
            if (value.equals(row.get(key))) {
                found.add(row);
            }
        }
        return found;
    }

    private List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    private Map<String, String> first(String table, String key, String value) {
        List<Map<String, String>> found = select(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private void delete(String table, String key, String value) {
        rows(table).removeAll(select(table, key, value));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> f = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        if (failing.contains(call)) {
            send(exchange, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (call.equals("loadFoto")) {
            File foto = new File(FOTO, f.getOrDefault("foto", ""));
            if (!foto.isFile() || !FOTO.equals(foto.getParentFile())) {
                send(exchange, 404, "image/png", new byte[0]);
            } else {
                send(exchange, 200, "image/png", Files.readAllBytes(foto.toPath()));
            }
            return;
        }
        Object answer = answer(call, f);
        if (answer == null) {
            send(exchange, 404, "text/plain", ("unknown call " + call).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String call, Map<String, String> f) {
        String telepon = f.getOrDefault("no_telepon", "");
        Map<String, String> user = first("user", "no_telepon", telepon);
        switch (call) {
            case "register":
                if (user != null) {
                    return base(true, "Nomor telepon sudah terdaftar");
                }
                insert("user", "id_user", "nama_user", f.get("nama_user"), "no_telepon", telepon, "password", f.get("password"),
                        "email", f.get("email"), "instansi", f.get("instansi"), "foto_profil", "default.png");
                return base(false, "Pendaftaran berhasil, silakan masuk");
            case "ValidasiTelepon":
                return user == null ? base(false, "Nomor telepon dapat digunakan") : base(true, "Nomor telepon sudah terdaftar");
            case "ValidasiTeleponPassword":
                return user != null ? base(false, "Nomor telepon ditemukan") : base(true, "Nomor telepon tidak terdaftar");
            case "login":
                if (user == null || !Objects.equals(user.get("password"), f.get("password"))) {
                    return base(true, "Nomor telepon atau kata sandi salah");
                }
                Map<String, Object> login = base(false, "Selamat datang, " + user.get("nama_user"));
                Map<String, String> data = new LinkedHashMap<>(user);
                data.remove("password");
                login.put("data", data);
                return login;
            case "gantiPassword":
                if (user == null) {
                    return value("0", "Nomor telepon tidak terdaftar");
                }
                user.put("password", f.get("password"));
                return value("1", "Password berhasil diubah");
            case "viewtoken":
                return list(select("token", "id_user", f.getOrDefault("id_user", "")));
            case "loadKelas":
                return list(select("kelas", "id_user", f.getOrDefault("id_user", "")));
            case "tambahKelas": {
                String idUser = f.getOrDefault("id_user", "");
                if (first("user", "id_user", idUser) == null) {
                    return value("0", "Pengguna tidak dikenal");
                }
                if (f.getOrDefault("nama_kelas", "").trim().isEmpty()) {
                    return value("0", "Nama kelas tidak boleh kosong");
                }
                if (select("kelas", "id_user", idUser).size() >= 10 + select("token", "id_user", idUser).size()) {
                    return value("0", "Slot kelas sudah penuh");
                }
                insert("kelas", "id_kelas", "id_user", idUser, "nama_kelas", f.get("nama_kelas").trim());
                return value("1", "Kelas berhasil ditambahkan");
            }
            case "ubahKelas": {
                Map<String, String> kelas = first("kelas", "id_kelas", f.getOrDefault("id_kelas", ""));
                if (kelas == null || !kelas.get("id_user").equals(f.get("id_user"))) {
                    return value("0", "Kelas tidak ditemukan");
                }
                if (f.getOrDefault("nama_kelas", "").trim().isEmpty()) {
                    return value("0", "Nama kelas tidak boleh kosong");
                }
                kelas.put("nama_kelas", f.get("nama_kelas").trim());
                return value("1", "Kelas berhasil diubah");
            }
            case "hapuskelas": {
                String idKelas = f.getOrDefault("id_kelas", "");
                if (first("kelas", "id_kelas", idKelas) == null) {
                    return value("0", "Kelas tidak ditemukan");
                }
                for (Map<String, String> nilai : select("nilai", "id_kelas_n", idKelas)) {
                    delete("nilaisiswa", "id_nilai", nilai.get("id_nilai"));
                }
                delete("nilai", "id_kelas_n", idKelas);
                delete("jurnal", "id_kelas", idKelas);
                delete("siswa", "id_kelas", idKelas);
                delete("kelas", "id_kelas", idKelas);
                return value("1", "Kelas berhasil dihapus");
            }
            case "viewsiswa":
                return list(select("siswa", "id_kelas", f.getOrDefault("id_kelas", "")));
            case "tambahSiswa":
            case "tambahSiswagroup": {
                String idKelas = f.getOrDefault("id_kelas", "");
                if (first("kelas", "id_kelas", idKelas) == null) {
                    return value("0", "Kelas tidak ditemukan");
                }
                String[] names = call.equals("tambahSiswa") ? new String[]{f.getOrDefault("nama_siswa", "")}
                        : f.getOrDefault("nama_siswa", "").split("\\r?\\n");
                int added = 0;
                for (String name : names) {
                    if (!name.trim().isEmpty()) {
                        insert("siswa", "id_siswa", "id_kelas", idKelas, "nama_siswa", name.trim());
                        added++;
                    }
                }
                return added == 0 ? value("0", "Nama siswa tidak boleh kosong") : value("1", added + " siswa berhasil ditambahkan");
            }
            case "editSiswa": {
                Map<String, String> siswa = first("siswa", "id_siswa", f.getOrDefault("id_siswa", ""));
                if (siswa == null) {
                    return value("0", "Siswa tidak ditemukan");
                }
                if (f.getOrDefault("nama_siswa", "").trim().isEmpty()) {
                    return value("0", "Nama siswa tidak boleh kosong");
                }
                siswa.put("nama_siswa", f.get("nama_siswa").trim());
                return value("1", "Siswa berhasil diubah");
            }
            case "hapusSiswa":
                return remove("siswa", "id_siswa", f, "Siswa");
            case "tambahjurnal":
            case "ubahjurnal": {
                Map<String, String> jurnal = first("jurnal", "id_jurnal", f.getOrDefault("id_jurnal", ""));
                if (call.equals("ubahjurnal") && jurnal == null) {
                    return value("0", "Jurnal tidak ditemukan");
                }
                if (first("kelas", "id_kelas", f.getOrDefault("id_kelas", "")) == null) {
                    return value("0", "Pilih kelas terlebih dahulu");
                }
                if (call.equals("tambahjurnal")) {
                    jurnal = insert("jurnal", "id_jurnal", "tgl_jurnal", f.getOrDefault("tgl_jurnal", ""));
                }
                for (String key : new String[]{"id_user", "id_kelas", "jam_ke", "kegiatan", "tugas", "sakit", "ijin", "alpa", "catatan"}) {
                    jurnal.put(key, f.getOrDefault(key, ""));
                }
                return value("1", call.equals("tambahjurnal") ? "Jurnal berhasil disimpan" : "Jurnal berhasil diubah");
            }
            case "hapusJurnal":
                return remove("jurnal", "id_jurnal", f, "Jurnal");
            case "viewjurnal":
                return jurnal(select("jurnal", "id_user", f.getOrDefault("id_user", "")));
            case "viewjurnalperkelas":
                return jurnal(select("jurnal", "id_kelas", f.getOrDefault("id_kelas", "")));
            case "viewjurnaldetail":
                return jurnal(select("jurnal", "id_jurnal", f.getOrDefault("id_jurnal", "")));
            case "viewjurnalexportkelas": {
                List<Map<String, String>> rows = select("jurnal", "id_kelas", f.getOrDefault("id_kelas", ""));
                rows.retainAll(select("jurnal", "id_user", f.getOrDefault("id_user", "")));
                return jurnal(rows);
            }
            case "viewnilai":
                return list(select("nilai", "id_kelas_n", f.getOrDefault("id_kelas", "")));
            case "tambahNilai":
                if (first("kelas", "id_kelas", f.getOrDefault("id_kelas", "")) == null) {
                    return value("0", "Kelas tidak ditemukan");
                }
                if (f.getOrDefault("materi", "").trim().isEmpty()) {
                    return value("0", "Nama materi tidak boleh kosong");
                }
                insert("nilai", "id_nilai", "materi", f.get("materi").trim(), "tgl_nilai", LocalDate.now().toString(),
                        "id_kelas_n", f.get("id_kelas"), "id_user", f.get("id_user"));
                return value("1", "Materi berhasil ditambahkan");
            case "hapusNilai":
                delete("nilaisiswa", "id_nilai", f.getOrDefault("id_nilai", ""));
                return remove("nilai", "id_nilai", f, "Materi");
            case "viewnilaisiswa":
                return list(select("nilaisiswa", "id_nilai", f.getOrDefault("id_nilai", "")));
            case "tambahNilaiSiswa":
                if (first("nilai", "id_nilai", f.getOrDefault("id_nilai", "")) == null) {
                    return value("0", "Materi tidak ditemukan");
                }
                if (f.getOrDefault("nama_siswa", "").trim().isEmpty()) {
                    return value("0", "Pilih siswa terlebih dahulu");
                }
                insert("nilaisiswa", "id_nilai_siswa", "id_nilai", f.get("id_nilai"), "id_kelas", f.get("id_kelas"),
                        "nama_siswas", f.get("nama_siswa").trim(), "nilai_siswa", f.getOrDefault("nilai_siswa", ""),
                        "keterangan_s", f.getOrDefault("keterangan_s", ""), "tgl_nilaisiswa", LocalDate.now().toString());
                return value("1", "Nilai berhasil disimpan");
            case "hapusNilaisiswa":
                return remove("nilaisiswa", "id_nilai_siswa", f, "Nilai");
            default:
                return null;
        }
    }

    private Map<String, Object> remove(String table, String idKey, Map<String, String> f, String what) {
        if (first(table, idKey, f.getOrDefault(idKey, "")) == null) {
            return value("0", what + " tidak ditemukan");
        }
        delete(table, idKey, f.get(idKey));
        return value("1", what + " berhasil dihapus");
    }

    /** Journal rows, each with the name of its class. */
    private Map<String, Object> jurnal(List<Map<String, String>> rows) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, String> copy = new LinkedHashMap<>(row);
            Map<String, String> kelas = first("kelas", "id_kelas", row.get("id_kelas"));
            copy.put("nama_kelas", kelas == null ? "" : kelas.get("nama_kelas"));
            out.add(copy);
        }
        return list(out);
    }

    private static Map<String, Object> list(List<Map<String, String>> rows) {
        Map<String, Object> answer = value("1", rows.size() + " data");
        answer.put("result", rows);
        return answer;
    }

    private static Map<String, Object> value(String value, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("value", value);
        answer.put("message", message);
        return answer;
    }

    private static Map<String, Object> base(boolean error, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", error);
        answer.put("message", message);
        return answer;
    }
}
