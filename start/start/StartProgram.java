package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (not a test): starts the backend replacement, then, under Robolectric, the real
 * Application and the launcher activity from the manifest (or the activity named in the arguments, with
 * extras key=value, key:int=1, key:long=1, key:bool=true), follows the activities it starts, prints the
 * activity shown and the texts on screen and saves a picture of the screen as target/screen.png.
 */
public class StartProgram {

    public static void main(String[] args) throws Exception {
        System.setProperty("start.args", String.join("\u0001", args));
        backend.BackendServer server = new backend.BackendServer();
        server.start(8089);
        Result result = JUnitCore.runClasses(Run.class);
        server.stop();
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            // Android creates the manifest's content providers at process start; Robolectric leaves it to us.
            Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
            // The backend replacement also serves the Realtime Database (market campaigns), as its emulator.
            com.google.firebase.database.FirebaseDatabase.getInstance().useEmulator("localhost", 8089);
            String[] args = System.getProperty("start.args", "").isEmpty()
                    ? new String[0] : System.getProperty("start.args").split("\u0001");
            Intent intent;
            if (args.length > 0) {
                intent = new Intent(app, Class.forName(args[0]));
                for (int i = 1; i < args.length; i++) {
                    putExtra(intent, args[i]);
                }
            } else {
                intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            }
            Activity activity = null;
            for (int hop = 0; intent != null && hop < 6; hop++) {
                System.out.println("Starting " + intent.getComponent().getClassName());
                Class<? extends Activity> type;
                try {
                    type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    System.out.println("Not in the build yet (see build-excludes/): " + e.getMessage());
                    break;
                }
                activity = Robolectric.buildActivity(type, intent).setup().get();
                settle();
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent == null) {
                    intent = shadowOf(app).getNextStartedActivity();
                }
            }
            if (activity == null) {
                System.out.println("No activity could be started");
                return;
            }
            settle();
            View root = activity.getWindow().getDecorView();
            System.out.println("Activity shown: " + activity.getClass().getName());
            System.out.println("Texts on screen:");
            printTexts(root);
            File png = new File("target/screen.png");
            ImageIO.write(draw(root), "png", png);
            System.out.println("Screen saved as " + png.getAbsolutePath());
        }

        private static void putExtra(Intent intent, String arg) {
            String key = arg.substring(0, arg.indexOf('='));
            String value = arg.substring(arg.indexOf('=') + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":long")) {
                intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }

        /** Lets background work finish and runs the main looper's tasks, delayed ones too. */
        private static void settle() throws InterruptedException {
            for (int i = 0; i < 4; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                Thread.sleep(500);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        private static void printTexts(View view) {
            // Views off the screen (the pager's other tabs) are left out, as in the picture.
            if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }

        /** A plain picture of the laid-out views: backgrounds, image frames and texts at their places. */
        private static BufferedImage draw(View root) {
            BufferedImage image = new BufferedImage(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            drawView(g, root);
            g.dispose();
            return image;
        }

        private static void drawView(Graphics2D g, View view) {
            if (!view.isShown() || view.getAlpha() == 0f) {
                return;
            }
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (view.getBackground() instanceof ColorDrawable) {
                g.setColor(new Color(((ColorDrawable) view.getBackground()).getColor(), true));
                g.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
            }
            if (view instanceof ImageView) {
                g.setColor(Color.LIGHT_GRAY);
                g.drawRect(at[0], at[1], view.getWidth() - 1, view.getHeight() - 1);
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                g.setColor(new Color(text.getCurrentTextColor(), true));
                g.setFont(g.getFont().deriveFont(Math.max(text.getTextSize(), 8f)));
                g.drawString(text.getText().toString(), at[0] + text.getPaddingLeft(),
                        at[1] + text.getPaddingTop() + (int) text.getTextSize());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    drawView(g, group.getChildAt(i));
                }
            }
        }
    }
}
