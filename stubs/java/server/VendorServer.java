// Stand-in for the vendor's servers (the *.example hosts: CDN with the start-up config and the
// model/screen/threshold resources, device camera profiles, the supported-devices list, the
// app-environment request). A small HTTP server on this machine (com.sun.net.httpserver); the app
// is pointed at it with -Dsytetix.vendor.url=http://127.0.0.1:PORT (read by SwitchedHolder.setUrl).
//  - GET /init/<index>/<platform>/<appVersion>[suffix]: the start-up config XML. need_update is "1"
//    when the app version in the path is below the version this server is started with; config
//    names the newest version of each resource found under the data folder.
//  - GET any other path: the file at that path under the data folder (resources "/<type>/<version>",
//    "/device_data/<brand>/<model>.json", "/supportDevice/json/<id>"), 404 when there is none.
//  - POST /api/request: answers the form fields it got as JSON, and keeps them (forms(): the
//    registration and log-upload requests, request=pt_registration / request=log_upload).
//  - DNS over UDP on the same port number: a TXT question for <name> is answered with the lines of
//    dns/<name>txt under the data folder (the region lookup of geo.*.example. reads "R=.."), else
//    NXDOMAIN. ReportService asks it instead of the network's DNS servers when the setting is set.
// Start: java -cp <app classes> server.VendorServer <port> <app version> <data folder>
// (tests: new VendorServer(0, version, folder).start(), then url()).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xbill.DNS.DClass;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Message;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.TXTRecord;
import org.xbill.DNS.Type;

public final class VendorServer {
    private final HttpServer server;
    private final int appVersion;
    private final File data;
    private DatagramSocket dns;
    private final List<Map<String, String>> forms = new CopyOnWriteArrayList<>();

    public VendorServer(int port, int appVersion, File data) throws IOException {
        this.appVersion = appVersion;
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public VendorServer start() throws IOException {
        server.start();
        dns = new DatagramSocket(new InetSocketAddress("127.0.0.1", server.getAddress().getPort()));
        Thread thread = new Thread(this::serveDns, "vendor-dns");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    /** The forms POSTed so far, each as its fields in order. */
    public List<Map<String, String>> forms() {
        return forms;
    }

    public void stop() {
        server.stop(0);
        dns.close();
    }

    private void serveDns() {
        byte[] buffer = new byte[512];
        while (!dns.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                dns.receive(packet);
                Message query = new Message(java.util.Arrays.copyOf(packet.getData(), packet.getLength()));
                Message answer = new Message(query.getHeader().getID());
                answer.getHeader().setFlag(Flags.QR);
                Record question = query.getQuestion();
                answer.addRecord(question, Section.QUESTION);
                File file = new File(data, "dns/" + question.getName() + "txt");
                if (question.getType() == Type.TXT && file.isFile()) {
                    answer.addRecord(new TXTRecord(question.getName(), DClass.IN, 60,
                            Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)), Section.ANSWER);
                } else {
                    answer.getHeader().setRcode(Rcode.NXDOMAIN);
                }
                byte[] wire = answer.toWire();
                dns.send(new DatagramPacket(wire, wire.length, packet.getSocketAddress()));
            } catch (IOException e) {
                // a closed socket ends the loop; a malformed question is dropped
            }
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/init/")) {
                String[] parts = path.split("/");
                String version = parts.length > 4 ? parts[4].replaceAll("\\D.*$", "") : "";
                boolean old = version.isEmpty() || Integer.parseInt(version) < appVersion;
                String xml = "<sytetix><init_data need_update=\"" + (old ? "1" : "0") + "\" config_ver=\"" + appVersion
                        + "\"/><config threshold=\"" + newest("threshold") + "\" model=\"" + newest("model")
                        + "\" screen=\"" + newest("screen") + "\"/></sytetix>";
                send(exchange, 200, xml.getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(exchange.getRequestMethod())) {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                StringBuilder json = new StringBuilder("{");
                Map<String, String> fields = new LinkedHashMap<>();
                for (String pair : form.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) {
                        fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                        json.append(json.length() > 1 ? "," : "").append('"').append(URLDecoder.decode(kv[0], "UTF-8"))
                                .append("\":\"").append(URLDecoder.decode(kv[1], "UTF-8")).append('"');
                    }
                }
                forms.add(fields);
                send(exchange, 200, json.append('}').toString().getBytes(StandardCharsets.UTF_8));
            } else {
                File file = new File(data, path);
                boolean inside = file.getCanonicalPath().startsWith(data.getCanonicalPath() + File.separator);
                if (inside && file.isFile()) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, new byte[0]);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** The highest numeric version of a resource type under the data folder, "0" when there is none. */
    private String newest(String type) {
        long best = 0;
        String[] names = new File(data, type).list();
        if (names != null) {
            for (String name : names) {
                if (name.matches("\\d+")) {
                    best = Math.max(best, Long.parseLong(name));
                }
            }
        }
        return String.valueOf(best);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        VendorServer server = new VendorServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]), new File(args[2])).start();
        System.out.println(server.url());
    }
}
