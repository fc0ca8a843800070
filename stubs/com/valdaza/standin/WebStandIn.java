/*
 * Stand-in for the web servers the code names under placeholder hosts, for example the Scripter's
 * script list https://scripts.example/misc/scripts/scripts.js. It serves the files of a folder
 * (stubs/server/<host>/<path>) from this machine only. A request with a query is served from the file
 * named by its path and query as sent, stubs/server/<host>/<path>?<query> (for example
 * 42matters.com/api/1/apps/lookup.json?p=com.example.notes&access_token=YOUR_ACCESS_TOKEN); where there
 * is no such file it answers 404, as for a missing path. start(folder) listens on a free loopback
 * port and points the JVM's proxy settings (http.proxyHost/Port, https.proxyHost/Port) at it, so
 * the code's own URLs reach it unchanged; https requests get a certificate made by keytool for the
 * folder's host names, which this JVM's HttpsURLConnection then trusts. stop() undoes all of it.
 */
package com.valdaza.standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class WebStandIn {

    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    private static final char[] PASSWORD = "standin".toCharArray();

    private static ServerSocket sServer;
    private static String[] sOldProxy;
    private static SSLSocketFactory sOldFactory;

    /** Serves the default folder, stubs/server of the project (the working directory). */
    public static void start() throws Exception {
        start(new File("stubs/server"));
    }

    public static synchronized void start(final File root) throws Exception {
        if (sServer != null) {
            return;
        }
        final SSLContext ssl = makeContext(root);
        sServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final ServerSocket server = sServer;
        Thread accept = new Thread("WebStandIn") {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket s = server.accept();
                        new Thread("WebStandIn-request") {
                            @Override
                            public void run() {
                                serve(s, ssl, root);
                            }
                        }.start();
                    } catch (IOException closed) {
                        return;
                    }
                }
            }
        };
        accept.setDaemon(true);
        accept.start();
        sOldProxy = new String[PROXY_KEYS.length];
        for (int i = 0; i < PROXY_KEYS.length; i++) {
            sOldProxy[i] = System.getProperty(PROXY_KEYS[i]);
            System.setProperty(PROXY_KEYS[i], i % 2 == 0 ? "127.0.0.1" : String.valueOf(sServer.getLocalPort()));
        }
        sOldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    public static synchronized void stop() throws IOException {
        if (sServer == null) {
            return;
        }
        sServer.close();
        sServer = null;
        for (int i = 0; i < PROXY_KEYS.length; i++) {
            if (sOldProxy[i] == null) {
                System.clearProperty(PROXY_KEYS[i]);
            } else {
                System.setProperty(PROXY_KEYS[i], sOldProxy[i]);
            }
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(sOldFactory);
    }

    /** A key and self-signed certificate for every host folder, trusted by the same context. */
    private static SSLContext makeContext(File root) throws Exception {
        StringBuilder san = new StringBuilder();
        for (String host : root.list()) {
            san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(host);
        }
        File keys = File.createTempFile("standin", ".p12");
        keys.delete();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", "standin",
                "-keypass", "standin", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "2", "-dname", "CN=standin", "-ext", san.toString())
                .redirectErrorStream(true).start();
        keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, PASSWORD);
        }
        keys.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASSWORD);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return context;
    }

    /** One request: "CONNECT host:port" opens a TLS tunnel first, "GET http://host/path" is plain. */
    private static void serve(Socket socket, SSLContext ssl, File root) {
        try {
            Socket s = socket;
            String[] request = readHead(s.getInputStream()).split(" ");
            if (request[0].equals("CONNECT")) {
                String host = request[1].substring(0, request[1].lastIndexOf(':'));
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                SSLSocket tls = (SSLSocket) ssl.getSocketFactory().createSocket(s, host, s.getPort(), true);
                tls.setUseClientMode(false);
                s = tls;
                request = readHead(s.getInputStream()).split(" ");
                respond(s, root, new File(new File(root, host), new URL("https://" + host + request[1]).getFile()));
            } else {
                URL url = new URL(request[1]);
                respond(s, root, new File(new File(root, url.getHost()), url.getFile()));
            }
            s.close();
        } catch (Exception e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void respond(Socket s, File root, File file) throws IOException {
        if (!file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
            file = root;
        }
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        String status = file.isFile() ? "200 OK" : "404 Not Found";
        OutputStream out = s.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    /** Reads up to the blank line that ends the head and returns its first line. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            head.write(c);
            byte[] b = head.toByteArray();
            int n = b.length;
            if (n >= 4 && b[n - 4] == '\r' && b[n - 3] == '\n' && b[n - 2] == '\r' && b[n - 1] == '\n') {
                break;
            }
        }
        String text = head.toString(StandardCharsets.US_ASCII);
        return text.substring(0, Math.max(0, text.indexOf("\r\n")));
    }
}
