// Stand-in for the vendor's servers (the *.example hosts: CDN with the start-up config and the
// model/screen/threshold resources, device camera profiles, the supported-devices list, the
// app-environment request). A small HTTP server on this machine (com.sun.net.httpserver); the app
// is pointed at it with -Dsytetix.vendor.url=http://127.0.0.1:PORT (read by SwitchedHolder.setUrl).
//  - GET /init/<index>/<platform>/<appVersion>[suffix]: the start-up config XML. need_update is "1"
//    when the app version in the path is below the version this server is started with; config
//    names the newest version of each resource found under the data folder.
//  - GET any other path: the file at that path under the data folder (resources "/<type>/<version>",
//    "/device_data/<brand>/<model>.json", "/supportDevice/json/<id>", the mark records
//    "/repos-data/scan/<mark id>" that the processor's mark check reads), 404 when there is none.
//  - POST /scan/...: the scan API's request document (multipart part "xml", hex of XOR "Live"),
//    answered the same way for notification_list, subscribe, subscribe_setting and report_fake (a
//    result's report, whose request document is kept: reports()); see scanAnswer.
//  - POST /scan/.../upload: a calibration scan's part (multipart: "index", then "file" under the
//    part's name: json, c.webp, p.webp), kept as it came (uploads()) and answered 200.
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

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import java.util.LinkedHashMap;
import java.util.List;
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
    private static final byte[] KEY = "Live".getBytes(StandardCharsets.UTF_8);
    /** The mode and limit the program last sent per brand id (subscribe requests). */
    private final Map<String, String[]> subscriptions = new ConcurrentHashMap<>();
    private final List<Map<String, String>> forms = new CopyOnWriteArrayList<>();
    private final List<String> uploads = new CopyOnWriteArrayList<>();
    private final List<String> reports = new CopyOnWriteArrayList<>();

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

    /** The multipart bodies POSTed to the scan API's upload so far. */
    public List<String> uploads() {
        return uploads;
    }

    /** The request documents of the reports (report_fake) POSTed so far, decoded. */
    public List<String> reports() {
        return reports;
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
                if (path.startsWith("/scan/") && path.endsWith("/upload")) {
                    uploads.add(form);
                    send(exchange, 200, new byte[0]);
                    return;
                }
                String answer = path.startsWith("/scan/") ? scanAnswer(form) : null;
                if (answer != null) {
                    send(exchange, 200, transform(answer.getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                StringBuilder json = new StringBuilder("{");
                Map<String, String> fields = new LinkedHashMap<>();
                for (String pair : form.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) {
                        String key = URLDecoder.decode(kv[0], "UTF-8"), value = URLDecoder.decode(kv[1], "UTF-8");
                        fields.put(key, value);
                        json.append(json.length() > 1 ? "," : "").append('"').append(key).append("\":\"").append(value).append('"');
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

    /**
     * The scan API's answer to the request document in the "xml" part of a multipart POST (hex of its
     * UTF-8 XORed with "Live", as the processor's _16 writes it), null for a request type not served
     * here: notification_list answers api/notification_list.xml; subscribe keeps the brand's mode and
     * limit and answers them as subscribe_status and subscribe_limit; subscribe_setting answers
     * api/subscribe_setting.xml with each kept mode and limit in place of the file's; report_fake keeps the
     * request document and answers with its submit's id and type (the reply carries no element that
     * TaggedWrapper.handleResponse acts on for every type: api, data_cdn, ref_cdn, suspend, app_version).
     */
    private String scanAnswer(String body) throws IOException {
        int start = body.indexOf("\r\n\r\n", body.indexOf("name=\"xml\""));
        if (start < 0) {
            return null;
        }
        String hex = body.substring(start + 4, body.indexOf("\r\n--", start)).trim();
        byte[] text = new byte[hex.length() / 2];
        for (int i = 0; i < text.length; i++) {
            text[i] = (byte) (Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16) ^ KEY[i % KEY.length]);
        }
        String document = new String(text, StandardCharsets.UTF_8).trim();
        try {
            Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(document.getBytes(StandardCharsets.UTF_8)));
            Element element = (Element) request.getDocumentElement().getElementsByTagName("*").item(0);
            String type = element.getAttribute("type");
            if (type.equals("notification_list")) {
                return new String(Files.readAllBytes(new File(data, "api/notification_list.xml").toPath()), StandardCharsets.UTF_8);
            } else if (type.equals("subscribe")) {
                String mode = tag(element, "mode"), limit = tag(element, "limit");
                subscriptions.put(tag(element, "brand_id"), new String[]{mode, limit});
                return "<sytetix><subscribe_status>" + mode + "</subscribe_status><subscribe_limit>" + limit
                        + "</subscribe_limit></sytetix>";
            } else if (type.equals("subscribe_setting")) {
                Document settings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new File(data, "api/subscribe_setting.xml"));
                NodeList list = settings.getElementsByTagName("setting");
                for (int i = 0; i < list.getLength(); i++) {
                    Element setting = (Element) list.item(i);
                    String[] kept = subscriptions.get(tag(setting, "brand_id"));
                    if (kept != null) {
                        setting.getElementsByTagName("subscribe").item(0).setTextContent(kept[0]);
                        setting.getElementsByTagName("limit").item(0).setTextContent(kept[1]);
                    }
                }
                StringWriter out = new StringWriter();
                TransformerFactory.newInstance().newTransformer().transform(new DOMSource(settings), new StreamResult(out));
                return out.toString();
            } else if (type.equals("report_fake")) {
                reports.add(document);
                return "<sytetix><submit id=\"" + element.getAttribute("id") + "\" type=\"" + type + "\"/></sytetix>";
            }
            return null;
        } catch (ParserConfigurationException | SAXException | TransformerException e) {
            throw new IOException(e);
        }
    }

    private static String tag(Element element, String name) {
        return element.getElementsByTagName(name).item(0).getTextContent();
    }

    /** The processor's text transform: UTF-8 bytes XORed with "Live", as lower-case hex. */
    private static String transform(byte[] text) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < text.length; i++) {
            hex.append(String.format("%02x", (text[i] ^ KEY[i % KEY.length]) & 0xff));
        }
        return hex.toString();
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
