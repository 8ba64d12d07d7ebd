/*
 * The app's table of layouts and their binding classes, as the data-binding compiler makes it:
 * a layout's root carries the tag "layout/<name>_0".
 */
package android.databinding;

import android.view.View;

import com.lansavo.btskpop.pianotiles.databinding.AboutBinding;
import com.lansavo.btskpop.pianotiles.databinding.GameBinding;
import com.lansavo.btskpop.pianotiles.databinding.MainFragmentBinding;
import com.lansavo.btskpop.pianotiles.databinding.MenuBinding;
import com.lansavo.btskpop.pianotiles.databinding.PrivacyBinding;
import com.lansavo.btskpop.pianotiles.databinding.PromoteBinding;
import com.lansavo.btskpop.pianotiles.databinding.SongBinding;
import com.lansavo.btskpop.pianotiles.databinding.ScoreBinding;
import com.lansavo.btskpop.pianotiles.databinding.SplashBinding;
import com.lansavo.btskpop.pianotiles.databinding.UpdateBinding;

/**
 * Looks up the binding class for a layout root by its tag, which must match a case exactly,
 * including the "_0" suffix. Binding class names do not follow the layout names (popup_quit gives
 * PromoteBinding, fragment_home gives MenuBinding), so look up by tag, not by name.
 */
class DataBinderMapper {
    /**
     * Each matching case builds a new binding over the given view and component, so every call
     * returns a fresh instance whose constructor reads its child views from this view.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, String tag) {
        // A switch on a String compares with equals after calling hashCode, so a null tag throws
        // NullPointerException here and never reaches the exception below.
        switch (tag) {
            case "layout/activity_main_0":
                return new MainFragmentBinding(bindingComponent, view);
            case "layout/popup_splash_0":
                return new SplashBinding(bindingComponent, view);
            case "layout/popup_update_0":
                return new UpdateBinding(bindingComponent, view);
            case "layout/popup_quit_0":
                return new PromoteBinding(bindingComponent, view);
            case "layout/popup_consent_0":
                return new PrivacyBinding(bindingComponent, view);
            case "layout/popup_done_0":
                return new ScoreBinding(bindingComponent, view);
            case "layout/popup_about_0":
                return new AboutBinding(bindingComponent, view);
            case "layout/fragment_game_0":
                return new GameBinding(bindingComponent, view);
            case "layout/fragment_home_0":
                return new MenuBinding(bindingComponent, view);
            case "layout/item_song_0":
                return new SongBinding(bindingComponent, view);
        }
        // Any tag without a case lands here, and the message carries that tag.
        throw new IllegalArgumentException("The tag for this view is unknown: " + tag);
    }
}
