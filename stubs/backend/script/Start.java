// The app's start here: Robolectric is its host. It serves stubs/data with the backend
// replacement, launches ActionFirst as the launcher does, runs the main looper until the config
// and the songs have come, then prints what the screen shows and draws it to target/screen.png.
package script;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansavo.btskpop.pianotiles.ActionFirst;
import com.lansavo.btskpop.pianotiles.AmpliSaya;
import com.lansavo.btskpop.pianotiles.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static ScriptServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = new ScriptServer(0, new File("stubs/data"));
        System.setProperty("script.url", server.url());
    }

    @Test
    public void start() throws Exception {
        ActionFirst activity = Robolectric.buildActivity(ActionFirst.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ViewGroup pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < 500 && (pager.getChildCount() == 0 || AmpliSaya.getString("neo", "1").equals("1")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("popup: " + texts(activity.findViewById(R.id.popup), new ArrayList<>()));
        System.out.println("screen: " + texts(activity.findViewById(R.id.fragment), new ArrayList<>()));
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    private static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView && view.isShown()) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
