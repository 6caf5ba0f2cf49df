/*
 * Tests x0.a against a binder registered with the shadow application as the service for the bind.
 * IdService echoes the transaction code and the three strings it receives. readOffTheMainThread
 * runs x0.a on a new thread and waits, while calledBack collects what reaches the callback. The
 * tests cover success, a call from the main thread, and a bind that fails.
 */
package ms.bd.c.Pgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device ID from the vendor's ID service. */
@RunWith(RobolectricTestRunner.class)
public class x0Test {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calledBack = new ArrayList<>();

    /** The device's part: the vendor's ID service, answering from what it was sent. */
    private static class IdService extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Reads the interface token first, so the three readString calls that follow line up
            // with the arguments after it.
            data.enforceInterface("");
            // A null string prints as null, so the expected "1:org.renvora.game:null:" traces to
            // code 1, then org.renvora.game, null and an empty string.
            String answer = code + ":" + data.readString() + ":" + data.readString() + ":" + data.readString();
            reply.writeNoException();
            reply.writeString(answer);
            return true;
        }
    }

    private String readOffTheMainThread() throws Exception {
        FutureTask<String> call = new FutureTask<>(() -> new x0(app).a(calledBack::add));
        new Thread(call).start();
        return call.get();
    }

    @Test
    public void readsTheIdFromTheServiceAndCallsBack() throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), new IdService());
        // With direct connection, onServiceConnected runs inside bindService, so the worker thread
        // gets the binder without the main looper being idled.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        assertEquals("1:org.renvora.game:null:", readOffTheMainThread());
        assertEquals(List.of("1:org.renvora.game:null:"), calledBack);
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void refusesOnTheMainThread() {
        assertThrows(IllegalStateException.class, () -> new x0(app).a(calledBack::add));
    }

    @Test
    public void givesNothingWhenTheServiceCantBeBound() throws Exception {
        shadowOf(app).declareComponentUnbindable(new ComponentName("", ""));
        assertNull(readOffTheMainThread());
        assertTrue(calledBack.isEmpty());
    }
}
