/*
 * Stand-in for the app's own backend: a minimal HTTP/1.1 server on the loopback (keep-alive, Content-Length
 * and chunked request bodies). Written here rather than using the JDK's com.sun.net.httpserver because that
 * one rewrites response header names ("ETag" -> "Etag"), and the OSS Android SDK reads ETag,
 * Content-Length, x-oss-* headers by their exact names.
 */
package backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class HttpCore {

    /** One request and the answer being built for it. */
    static final class Exchange {
        final String method;
        final String rawPath;
        final String path;
        final String rawQuery;
        /** Request headers, lower-case names (first value). */
        final Map<String, String> headers;
        final byte[] body;
        int status = 200;
        /** Response headers, names kept as written. */
        final Map<String, String> responseHeaders = new LinkedHashMap<>();
        byte[] responseBody;

        Exchange(String method, String target, Map<String, String> headers, byte[] body) {
            this.method = method;
            URI uri = URI.create(target.startsWith("/") ? target : "/" + target);
            this.rawPath = uri.getRawPath() == null ? "/" : uri.getRawPath();
            this.path = uri.getPath() == null ? "/" : uri.getPath();
            this.rawQuery = uri.getRawQuery();
            this.headers = headers;
            this.body = body;
        }

        void respond(int status, String contentType, byte[] body, Map<String, String> headers) {
            this.status = status;
            if (contentType != null) {
                responseHeaders.put("Content-Type", contentType);
            }
            if (headers != null) {
                responseHeaders.putAll(headers);
            }
            this.responseBody = body;
        }
    }

    interface Handler {
        void handle(Exchange exchange) throws Exception;
    }

    private final ServerSocket socket;
    private final ExecutorService pool;
    private final Handler handler;
    private volatile boolean open = true;

    HttpCore(Handler handler) throws IOException {
        this.handler = handler;
        this.socket = new ServerSocket();
        this.socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        Thread acceptor = new Thread(this::acceptLoop, "backend-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    String host() {
        return socket.getInetAddress().getHostAddress();
    }

    void close() {
        open = false;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    private void acceptLoop() {
        while (open) {
            try {
                Socket s = socket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                if (!open) {
                    return;
                }
            }
        }
    }

    private void serve(Socket s) {
        try (Socket client = s) {
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            while (open) {
                String requestLine = readLine(in);
                if (requestLine == null) {
                    return;
                }
                if (requestLine.isEmpty()) {
                    continue;
                }
                String[] parts = requestLine.split(" ");
                if (parts.length < 2) {
                    return;
                }
                Map<String, String> headers = new LinkedHashMap<>();
                String line;
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    int i = line.indexOf(':');
                    if (i > 0) {
                        headers.putIfAbsent(line.substring(0, i).trim().toLowerCase(Locale.ROOT), line.substring(i + 1).trim());
                    }
                }
                byte[] body = readBody(in, headers);
                Exchange ex = new Exchange(parts[0].toUpperCase(Locale.ROOT), parts[1], headers, body);
                try {
                    handler.handle(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    ex.respond(500, "text/plain; charset=utf-8", "internal error".getBytes(StandardCharsets.UTF_8), null);
                }
                boolean close = "close".equalsIgnoreCase(headers.get("connection")) || parts.length > 2 && parts[2].equals("HTTP/1.0");
                write(out, ex, close);
                if (close) {
                    return;
                }
            }
        } catch (SocketException ignored) {
            // the client went away
        } catch (IOException e) {
            if (open) {
                e.printStackTrace();
            }
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String sizeLine = readLine(in);
                if (sizeLine == null) {
                    break;
                }
                int size = Integer.parseInt(sizeLine.split(";")[0].trim(), 16);
                if (size == 0) {
                    String trailer;
                    while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                        // trailers are ignored
                    }
                    break;
                }
                body.write(in.readNBytes(size));
                readLine(in);
            }
            return body.toByteArray();
        }
        String length = headers.get("content-length");
        if (length == null) {
            return new byte[0];
        }
        return in.readNBytes(Integer.parseInt(length.trim()));
    }

    private static void write(OutputStream out, Exchange ex, boolean close) throws IOException {
        boolean head = "HEAD".equals(ex.method);
        boolean noBody = ex.status == 204 || ex.status == 304;
        byte[] body = ex.responseBody == null ? new byte[0] : ex.responseBody;
        StringBuilder sb = new StringBuilder();
        sb.append("HTTP/1.1 ").append(ex.status).append(' ').append(reason(ex.status)).append("\r\n");
        Map<String, String> h = new LinkedHashMap<>();
        SimpleDateFormat date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        date.setTimeZone(TimeZone.getTimeZone("GMT"));
        h.put("Date", date.format(new Date()));
        h.put("Server", "jigou-backend-stand-in");
        h.putAll(ex.responseHeaders);
        if (!noBody && !(head && h.containsKey("Content-Length"))) {
            h.put("Content-Length", Integer.toString(body.length));
        }
        if (close) {
            h.put("Connection", "close");
        }
        for (Map.Entry<String, String> e : h.entrySet()) {
            sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        sb.append("\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        if (!head && !noBody) {
            out.write(body);
        }
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                byte[] b = line.toByteArray();
                int n = b.length > 0 && b[b.length - 1] == '\r' ? b.length - 1 : b.length;
                return new String(b, 0, n, StandardCharsets.UTF_8);
            }
            line.write(c);
        }
        return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 202: return "Accepted";
            case 204: return "No Content";
            case 206: return "Partial Content";
            case 400: return "Bad Request";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 500: return "Internal Server Error";
            default: return "Status";
        }
    }
}
