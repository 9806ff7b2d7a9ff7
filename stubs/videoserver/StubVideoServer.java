package videoserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stub of the app's video server, which can't be had here (see README). It serves a folder and
 * computes each answer from it at each request:
 * GET /videos1.json, /videos2.json, /images1.json, /images2.json give {"data":[...]}, the names of
 * the folder's .mp4 (videos) or .jpg (images) files sorted by name, feed 1 the first half rounded
 * up, feed 2 the rest; GET /name gives that file with its Content-Length, 404 when there is none.
 * The player asks for video_url + "/" + name, a path with a doubled slash, which the JDK's
 * com.sun.net.httpserver can't route (its URI has an empty path), so this reads HTTP itself.
 * Run: java -cp target/classes videoserver.StubVideoServer FOLDER PORT
 */
public class StubVideoServer {
    private final File folder;
    private final ServerSocket serverSocket;

    public StubVideoServer(File folder, int port) throws IOException {
        this.folder = folder;
        serverSocket = new ServerSocket(port);
        new Thread(this::accept, "stub-video-server").start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void accept() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                new Thread(() -> answer(socket)).start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void answer(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = in.readLine();
            for (String header = requestLine; header != null && !header.isEmpty(); ) {
                header = in.readLine();
            }
            String name = requestLine.split(" ")[1].replaceFirst("^/+", "").replaceFirst("[?#].*", "");
            OutputStream out = s.getOutputStream();
            if (name.matches("(videos|images)[12]\\.json")) {
                byte[] body = feed(name).getBytes(StandardCharsets.UTF_8);
                out.write(head("200 OK", "application/json", body.length));
                out.write(body);
            } else if (names("").contains(name)) {
                File file = new File(folder, name);
                out.write(head("200 OK", name.endsWith(".jpg") ? "image/jpeg" : "video/mp4", file.length()));
                Files.copy(file.toPath(), out);
            } else {
                out.write(head("404 Not Found", "text/plain", 0));
            }
            out.flush();
        } catch (IOException | RuntimeException e) {
            System.err.println("stub video server: " + e);
        }
    }

    private static byte[] head(String status, String type, long length) {
        return ("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The folder's file names that end in the suffix, sorted. */
    private List<String> names(String suffix) {
        String[] list = folder.list();
        List<String> names = new ArrayList<>();
        for (String name : list == null ? new String[0] : list) {
            if (name.endsWith(suffix) && new File(folder, name).isFile()) {
                names.add(name);
            }
        }
        names.sort(null);
        return names;
    }

    private String feed(String feedName) {
        List<String> names = names(feedName.startsWith("videos") ? ".mp4" : ".jpg");
        int half = (names.size() + 1) / 2;
        List<String> part = feedName.contains("1") ? names.subList(0, half) : names.subList(half, names.size());
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 0; i < part.size(); i++) {
            json.append(i == 0 ? "\"" : ",\"").append(part.get(i).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return json.append("]}").toString();
    }

    public static void main(String[] args) throws IOException {
        StubVideoServer server = new StubVideoServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + new File(args[0]).getAbsolutePath() + " at http://localhost:" + server.getPort() + "/");
    }
}
