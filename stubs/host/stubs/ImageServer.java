// Stand-in for the image and page servers that the app fetches from, which can't be reached here.
// It serves one folder of images through the JVM's standard proxy settings, so the app's own
// https addresses reach it unchanged: a GET of /u/0/d/<key>[=w<N>] answers the image named <key>
// (scaled to width N when asked, 404 when there is none), and any other GET answers the page JSON
// {"page": "1", "items": [the folder's image keys in name order]}.
package stubs;

import com.google.gson.Gson;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.X509ExtendedKeyManager;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public class ImageServer extends Dispatcher {

    private static final String IMAGE_PATH = "/u/0/d/";
    private static final char[] PASSWORD = "stand-in".toCharArray();

    private final File folder;
    private final MockWebServer server = new MockWebServer();
    private final HeldCertificate ca;
    private final Map<String, HeldCertificate> leaves = new ConcurrentHashMap<>();
    private final ThreadLocal<String> tunnelHost = new ThreadLocal<>();
    private final List<String> paths = Collections.synchronizedList(new ArrayList<>());

    /**
     * Starts serving the folder and points the JVM's https proxy and trust settings at it.
     */
    public static ImageServer start(File folder) throws Exception {
        ImageServer imageServer = new ImageServer(folder);
        imageServer.listen();
        return imageServer;
    }

    private ImageServer(File folder) throws Exception {
        this.folder = folder;
        this.ca = loadCertificateAuthority();
    }

    private void listen() throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(new KeyManager[]{new HostKeyManager()}, null, new SecureRandom());
        server.useHttps(context.getSocketFactory(), true);
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        server.setDispatcher(this);
        server.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /**
     * Paths of the GETs answered so far, oldest first.
     */
    public List<String> paths() {
        synchronized (paths) {
            return new ArrayList<>(paths);
        }
    }

    /**
     * One authority for the whole JVM, kept in a file named by process id, because the JVM's default
     * TLS context reads the trust store only once while each Robolectric sandbox has its own statics.
     */
    private static HeldCertificate loadCertificateAuthority() throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), "stand-in-ca-" + ProcessHandle.current().pid() + ".p12");
        KeyStore store = KeyStore.getInstance("PKCS12");
        HeldCertificate ca;
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                store.load(in, PASSWORD);
            }
            X509Certificate certificate = (X509Certificate) store.getCertificate("ca");
            ca = new HeldCertificate(new KeyPair(certificate.getPublicKey(),
                    (PrivateKey) store.getKey("key", PASSWORD)), certificate);
        } else {
            ca = new HeldCertificate.Builder().commonName("stand-in CA").certificateAuthority(0).build();
            store.load(null, PASSWORD);
            store.setCertificateEntry("ca", ca.certificate());
            store.setKeyEntry("key", ca.keyPair().getPrivate(), PASSWORD, new X509Certificate[]{ca.certificate()});
            try (FileOutputStream out = new FileOutputStream(file)) {
                store.store(out, PASSWORD);
            }
            file.deleteOnExit();
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return ca;
    }

    @Override
    public MockResponse peek() {
        // Every connection starts with a CONNECT, after which the tunnel turns to TLS.
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            // "CONNECT host:443 HTTP/1.1": the handshake that follows on this thread uses that host.
            String authority = request.getRequestLine().split(" ")[1];
            tunnelHost.set(authority.substring(0, authority.lastIndexOf(':')));
            return new MockResponse();
        }
        String path = request.getPath();
        paths.add(path);
        try {
            if (path.startsWith(IMAGE_PATH)) {
                return image(path.substring(IMAGE_PATH.length()));
            }
            return new MockResponse().setHeader("Content-Type", "application/json")
                    .setBody(page());
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private String page() {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("page", "1");
        page.put("items", keys());
        return new Gson().toJson(page);
    }

    private List<String> keys() {
        List<String> keys = new ArrayList<>();
        String[] names = folder.list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                if (name.endsWith(".png")) keys.add(name.substring(0, name.length() - 4));
            }
        }
        return keys;
    }

    private MockResponse image(String keyAndSize) throws IOException {
        int size = keyAndSize.indexOf("=w");
        String key = size < 0 ? keyAndSize : keyAndSize.substring(0, size);
        File file = new File(folder, key + ".png");
        if (!file.isFile()) {
            return new MockResponse().setResponseCode(404);
        }
        BufferedImage image = ImageIO.read(file);
        if (size >= 0) {
            int width = Integer.parseInt(keyAndSize.substring(size + 2));
            int height = Math.max(1, image.getHeight() * width / image.getWidth());
            BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            scaled.getGraphics().drawImage(image.getScaledInstance(width, height, Image.SCALE_FAST), 0, 0, null);
            image = scaled;
        }
        Buffer body = new Buffer();
        ImageIO.write(image, "png", body.outputStream());
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(body);
    }

    /**
     * Offers each tunnel's host a certificate for that host, signed by the authority.
     */
    private class HostKeyManager extends X509ExtendedKeyManager {

        private HeldCertificate leaf(String host) {
            return leaves.computeIfAbsent(host, h -> new HeldCertificate.Builder()
                    .commonName(h).addSubjectAlternativeName(h).signedBy(ca).build());
        }

        @Override
        public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
            return tunnelHost.get();
        }

        @Override
        public String chooseEngineServerAlias(String keyType, Principal[] issuers, SSLEngine engine) {
            return tunnelHost.get();
        }

        @Override
        public X509Certificate[] getCertificateChain(String alias) {
            return new X509Certificate[]{leaf(alias).certificate(), ca.certificate()};
        }

        @Override
        public PrivateKey getPrivateKey(String alias) {
            return leaf(alias).keyPair().getPrivate();
        }

        @Override
        public String[] getServerAliases(String keyType, Principal[] issuers) {
            return new String[]{tunnelHost.get()};
        }

        @Override
        public String[] getClientAliases(String keyType, Principal[] issuers) {
            return null;
        }

        @Override
        public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
            return null;
        }
    }
}
