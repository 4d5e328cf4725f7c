/*
 * Stand-in for alarm panels on the LAN (a device): answers the finder's search on loopback UDP port
 * 55030, one reply for each configured panel. Requests and replies use the finder's packet encoding.
 *
 * Run: java -cp target/test-classes standin.Panel MAC,HWVer,IP [MAC,HWVer,IP ...]
 */
package standin;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;

public class Panel implements Runnable, AutoCloseable {
    static final int PORT = 55030;
    static final String KEY = "A9er4n]Dsa[totn;himrroo/u&aecll]rhbLs.k,allguJ,aAibfxmaqScyd1/jn";
    static final String SEARCH = "SEARCH /panel FINDER/1.0\r\n";

    private final String[] panels;
    private final DatagramSocket socket;

    /** Each panel as "MAC,HWVer,IP". */
    public Panel(String... panels) throws SocketException {
        this.panels = panels;
        this.socket = new DatagramSocket(PORT, InetAddress.getLoopbackAddress());
    }

    public static Panel start(String... panels) throws SocketException {
        Panel panel = new Panel(panels);
        Thread thread = new Thread(panel, "panel stand-in");
        thread.setDaemon(true);
        thread.start();
        return panel;
    }

    static byte[] code(byte[] data, int length) {
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            out[i] = (byte) ~(data[i] ^ KEY.charAt(i % KEY.length()));
        }
        return out;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[256];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                String text = new String(code(request.getData(), request.getLength()), StandardCharsets.ISO_8859_1);
                if (!text.equals(SEARCH)) {
                    continue;
                }
                for (String panel : panels) {
                    String[] p = panel.split(",");
                    byte[] reply = ("HTTP/1.0 200 OK\r\nMAC: " + p[0] + "\r\nHWVer: " + p[1]
                            + "\r\nName: panel\r\nPort: 80\r\nIP: " + p[2] + "\r\n").getBytes(StandardCharsets.ISO_8859_1);
                    socket.send(new DatagramPacket(code(reply, reply.length), reply.length, request.getSocketAddress()));
                }
            } catch (Exception e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void close() {
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        new Panel(args).run();
    }
}
