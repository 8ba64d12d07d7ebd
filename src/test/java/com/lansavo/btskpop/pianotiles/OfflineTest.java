/*
 * With the backend server stopped before the tests, a launch gets no answer: a connection toast
 * shows and the "neo" flag stays "1".
 */
package com.lansavo.btskpop.pianotiles;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OfflineTest extends AppCase {
    @BeforeClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void noAnswerShowsToast() throws Exception {
        launch();
        until(() -> ShadowToast.showedToast("Oops! Something went wrong. Try to reopen or check your connection"));
        assertEquals("1", AmpliSaya.getString("neo", "1"));
    }
}
