/*
 * Launching as the launcher does shows the logo and a HomeFragment as soon as the activity is
 * created. Once it starts and resumes, the config request goes out with neo=1, the stored "neo"
 * flag turns from "1" to "0", and a Config object is kept in AmpliSaya.
 */
package com.lansavo.btskpop.pianotiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.widget.ImageView;

import com.lansavo.btskpop.pianotiles.fragment.HomeFragment;
import com.lansavo.btskpop.pianotiles.model.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends AppCase {
    @Test
    public void launchShowsSplashAndStoresConfig() throws Exception {
        ActivityController<ActionFirst> controller = Robolectric.buildActivity(ActionFirst.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create();
        ActionFirst activity = controller.get();
        ImageView logo = activity.findViewById(R.id.logo);
        assertEquals(R.drawable.ic_launcher, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof HomeFragment);
        controller.start().resume().visible();
        until(() -> AmpliSaya.getString("neo", "1").equals("0"));
        assertNotNull(AmpliSaya.getObject("config", Config.class));
        // NO_WRAP leaves out the line break, so the encoded name can match inside the query
        // string.
        String pac = Base64.encodeToString(activity.getPackageName().getBytes(), Base64.NO_WRAP);
        assertTrue(requests.toString(), requests.toString().contains("req=config&pac=" + pac + "&neo=1"));
    }
}
