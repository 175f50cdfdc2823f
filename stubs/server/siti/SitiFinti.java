/*
 * Stand-in for the five sports sites the app reads (stubs/): a small HTTP proxy on 127.0.0.1
 * that serves, for each address, the page stored for it under its folders, as host/path (a path
 * ending in "/" takes index.html), the first folder first; an address with no page gets 404.
 * http comes as "GET http://host/path"; https as "CONNECT host:443", after which it takes TLS
 * with the keystore made at build time (system property siti.keystore) and reads "GET /path".
 * avvia() points the JVM's proxy settings at it, so no address in the app changes.
 */
package siti;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SitiFinti implements Runnable {

    /** The folders the pages are looked for in, in order; a test may put its own in front. */
    public final List<File> cartelle = new CopyOnWriteArrayList<>();
    private final ServerSocket server;
    private final SSLSocketFactory tls;

    public static SitiFinti avvia(File... cartelle) throws Exception {
        SitiFinti siti = new SitiFinti(cartelle);
        for (String protocollo : new String[]{"http", "https"}) {
            System.setProperty(protocollo + ".proxyHost", "127.0.0.1");
            System.setProperty(protocollo + ".proxyPort", String.valueOf(siti.server.getLocalPort()));
        }
        Thread thread = new Thread(siti, "siti-finti");
        thread.setDaemon(true);
        thread.start();
        return siti;
    }

    private SitiFinti(File... cartelle) throws Exception {
        this.cartelle.addAll(Arrays.asList(cartelle));
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        char[] password = "sitifinti".toCharArray();
        KeyStore chiavi = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("siti.keystore", "target/siti.p12"))) {
            chiavi.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(chiavi, password);
        SSLContext contesto = SSLContext.getInstance("TLS");
        contesto.init(kmf.getKeyManagers(), null, null);
        tls = contesto.getSocketFactory();
    }

    @Override
    public void run() {
        while (true) {
            try {
                Socket socket = server.accept();
                new Thread(() -> servi(socket)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void servi(Socket socket) {
        try (Socket canale = socket) {
            String[] richiesta = leggi(canale.getInputStream());
            if (richiesta[0].equals("CONNECT")) {
                canale.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                String host = richiesta[1].substring(0, richiesta[1].indexOf(':'));
                try (SSLSocket sicuro = (SSLSocket) tls.createSocket(canale, host, canale.getPort(), false)) {
                    sicuro.setUseClientMode(false);
                    rispondi(sicuro.getOutputStream(), URI.create("https://" + host + leggi(sicuro.getInputStream())[1]));
                }
            } else {
                rispondi(canale.getOutputStream(), URI.create(richiesta[1]));
            }
        } catch (IOException e) {
            System.err.println("siti finti: " + e);
        }
    }

    /** Reads a request's head and gives its words: the method first, then the address. */
    private static String[] leggi(InputStream in) throws IOException {
        StringBuilder testa = new StringBuilder();
        while (testa.indexOf("\r\n\r\n") < 0) {
            int c = in.read();
            if (c < 0)
                throw new EOFException();
            testa.append((char) c);
        }
        return testa.toString().split(" ");
    }

    private void rispondi(OutputStream out, URI indirizzo) throws IOException {
        String percorso = indirizzo.getHost() + indirizzo.getPath() + (indirizzo.getPath().endsWith("/") ? "index.html" : "");
        String risposta = "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
        byte[] corpo = new byte[0];
        for (File cartella : cartelle) {
            File pagina = new File(cartella, percorso);
            if (pagina.isFile()) {
                corpo = Files.readAllBytes(pagina.toPath());
                risposta = "HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=UTF-8\r\nContent-Length: " + corpo.length + "\r\nConnection: close\r\n\r\n";
                break;
            }
        }
        out.write(risposta.getBytes(StandardCharsets.US_ASCII));
        out.write(corpo);
        out.flush();
    }
}
