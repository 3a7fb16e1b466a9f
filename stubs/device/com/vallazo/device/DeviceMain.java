// Device stand-in: runs a script of steps on the phone (-Ddevice.script=FILE), printing each screen and writing step-N.png.
package com.vallazo.device;

import android.widget.ViewAnimator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import com.vallazo.server.ApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewAnimator;

/**
 * Start: {@code mvn -q test -Dtest=DeviceMain -Dsurefire.failIfNoSpecifiedTests=false -Ddevice.script=FILE}.
 * No script: launch, wait 6 s. PNGs go to {@code -Ddevice.out} (default target/device, relative to the project).
 * The qualifiers make a 1080x1920 xxhdpi phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xxhdpi", shadows = DeviceMain.EmptyViewAnimator.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceMain {

    /** The server (and the system properties naming it) is up before Robolectric creates the Application. */
    @BeforeClass
    public static void server() {
        ApiServer.shared();
    }

    @Test
    public void run() throws Exception {
        String script = System.getProperty("device.script", "").trim();
        File out = new File(System.getProperty("device.out", "target/device"));
        List<String> lines = script.isEmpty() ? Collections.singletonList("wait 6")
                : Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8);
        Device d = Device.launch();
        show(d, 0, "launch" + (script.isEmpty() ? "" : " (script " + script + ")"), out);
        int n = 0;
        for (String line : lines) {
            String s = line.trim();
            if (s.isEmpty() || s.startsWith("#")) continue;
            n++;
            try {
                d.step(s);
            } catch (Throwable t) {
                show(d, n, s + "   <-- FAILED: " + String.valueOf(t).split("\n")[0], out);
                throw t;
            }
            show(d, n, s, out);
        }
    }

    private static void show(Device d, int n, String line, File out) {
        System.out.println("== step " + n + ": " + line);
        System.out.print(d.screen());
        try {
            System.out.println("png: " + d.snapshot(new File(out, "step-" + n + ".png")).getPath());
        } catch (Exception e) {
            System.out.println("png: not written: " + e);
        }
        System.out.flush();
    }

    /** As on a phone, an empty ViewFlipper/ViewAnimator shows nothing on next/previous (Robolectric's divides by its child count). */
    @Implements(ViewAnimator.class)
    public static class EmptyViewAnimator extends ShadowViewAnimator {
        @RealObject private ViewAnimator real;

        @Implementation
        @Override
        protected void showNext() { if (real.getChildCount() > 0) super.showNext(); }

        @Implementation
        @Override
        protected void showPrevious() { if (real.getChildCount() > 0) super.showPrevious(); }
    }
}
