package standin;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the room server: every WebSocket client that connects joins the one room, and each
 * frame a client sends is relayed to every client of the room, the sender too. Loopback, on a
 * port the run chooses.
 */
public class RoomServer implements Closeable {
    private final MockWebServer server = new MockWebServer();
    private final Set<WebSocket> clients = ConcurrentHashMap.newKeySet();

    public RoomServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        clients.add(webSocket);
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        // One frame at a time, so every client gets the frames in one order.
                        synchronized (clients) {
                            for (WebSocket client : clients) client.send(text);
                        }
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        clients.remove(webSocket);
                        webSocket.close(code, null);
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                        clients.remove(webSocket);
                    }
                });
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
    }

    public String getUrl() {
        return server.url("/room").toString().replaceFirst("^http", "ws");
    }

    public int getClientCount() {
        return clients.size();
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
