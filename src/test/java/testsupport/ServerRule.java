package testsupport;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/** The server stand-in for a test class: started before its tests (and its application), stopped after. */
public class ServerRule extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() {
        server = AppSession.startServer();
    }

    /** The last SMS code the stand-in "sent" to a number, or null. */
    public String smsCode(String mobile) {
        return server.smsCode(mobile);
    }

    @Override
    protected void after() {
        server.stop();
    }
}
