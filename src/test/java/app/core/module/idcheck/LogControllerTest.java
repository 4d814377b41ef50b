package app.core.module.idcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.log.bridge.LogController;

/** Log controller: the controller the start binds, from the welnofen component registry. */
@RunWith(RobolectricTestRunner.class)
public class LogControllerTest {

    private static LogController registered() {
        return (LogController) new com.welnofen.ComponentRegistry().components().get(LogController.class).valueAt(0);
    }

    @Test
    public void recordsAreBufferedAndFlushedToTheBoundFolder() throws Exception {
        LogController controller = registered();
        controller.writeRecord("tag", "first", null);
        assertEquals(1, controller.getBufferSize());
        controller.flush();
        assertEquals(0, controller.getBufferSize());
        File log = TaskManager.getInstance().getLogFile();
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("tag\tfirst"));

        controller.setEnabled(false);
        controller.writeRecord("tag", "dropped", null);
        assertEquals(0, controller.getBufferSize());
        controller.setEnabled(true);
        controller.writeRecord("tag", "kept", null);
        controller.clearBuffer();
        assertEquals(0, controller.getBufferSize());
    }

    @Test
    public void resolveTagValidatesAnIdNumber() {
        LogController controller = registered();
        assertEquals("", controller.resolveTag("11010519491231002X"));
        assertEquals("", controller.resolveTag("11010519491231002x"));
        assertFalse(controller.resolveTag("110105194912310021").isEmpty());
        assertFalse(controller.resolveTag("11010519491331002X").isEmpty());
        assertFalse(controller.resolveTag("1101051949").isEmpty());
        assertFalse(controller.resolveTag(null).isEmpty());
    }
}
