/*
 * The test method is used as a launcher. It sets a fixed screen, starts a local back end through
 * Backend, and builds the intent from system properties. Then it creates the activity and runs the
 * main looper in real time so that network answers can arrive. It prints every visible text and
 * draws the window twice into a PNG. find resolves a bare activity name by trying each package
 * prefix in turn.
 */
package com.weldanix.shoppingguide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dtk.lib_base.Constant;
import com.google.gson.Gson;
import com.weldanix.shoppingguide.page.detail.bean.GoodsShareBean;
import com.weldanix.shoppingguide.page.index.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

import standin.BackendServer;

/**
 * The program's start: runs the back-end stand-in, launches one activity under Robolectric
 * (-Dactivity=NAME, the launcher by default), prints the texts its screen shows and writes a
 * picture of it to target/NAME.png. See the README for each activity's own -D settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Order matters: find stops at the first prefix that holds the class.
     */
    private static final String[] PACKAGES = {"page.index.", "page.brand.", "page.detail.", "page.search.",
            "page.personal.login.", "page.personal.msg.", "page.personal.setting.", "page.point."};

    @Test
    public void start() throws Exception {
        // A 360×640dp screen at xxhdpi (3×) gives a 1080×1920 pixel picture on every run.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        Backend backend = new Backend();
        // Started before the activity so that its first requests go to this server.
        BackendServer server = backend.start();
        String name = System.getProperty("activity", "IndexActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), find(name));
        intent.putExtra("intent_title", System.getProperty("title", "品牌"));
        intent.putExtra("keyword", System.getProperty("keyword"));
        // Saving the user before launch makes the activity start logged in.
        if (System.getProperty("user") != null) {
            com.weldanix.shoppingguide.util.common.LoginChecker.saveUser(RuntimeEnvironment.getApplication(), System.getProperty("user"));
        }
        if (System.getProperty("goods") != null) {
            intent.putExtra(Constant.BUNDLE_PARAMS, new Gson().fromJson(System.getProperty("goods"), GoodsShareBean.class));
            // By default there are three picture URLs served by the local server.
            String pics = System.getProperty("pics", server.baseUrl() + "pic/a.png," + server.baseUrl() + "pic/b.png," + server.baseUrl() + "pic/c.png");
            intent.putStringArrayListExtra("pics", new ArrayList<>(Arrays.asList(pics.split(","))));
            intent.putExtra("share_link", System.getProperty("link"));
        }
        // setup() runs the activity through create, start, resume and becoming visible.
        Activity activity = Robolectric.buildActivity(find(name).asSubclass(Activity.class), intent).setup().get();
        if (System.getProperty("tab") != null) {
            ((IndexActivity) activity).switchTab(Integer.parseInt(System.getProperty("tab")));
        }
        // The wait defaults to 3000 ms. Idling in 10 ms steps while real time passes lets answers
        // from background threads post to the main thread and be handled.
        long end = System.currentTimeMillis() + Long.getLong("wait", 3000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " shows:");
        printTexts(root);
        // Sized from the decor view, which has been laid out by now.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // the first draw starts the pictures' fade-in from their placeholders: draw again once it is over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
        // Stops the server so the next run can start a fresh one.
        backend.after();
    }

    private static Class<?> find(String name) throws ClassNotFoundException {
        for (String pkg : PACKAGES) {
            try {
                return Class.forName("com.weldanix.shoppingguide." + pkg + name);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        // Thrown only when all eight prefixes fail.
        throw new ClassNotFoundException(name);
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out of the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
