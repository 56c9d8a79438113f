package app.game;

import net.sunflat.android.sfcave.R;

/** Turns the engine's numeric resource codes into the app's resource ids. */
public class TextureSizePolicy {
    /** Returns the resource id for code, or 0 when the code names no resource. */
    public int resolveResourceId(int code) {
        switch (code) {
            case 262144:
                return R.string.about_text;
            case 196608:
                return R.raw.license_text;
            case 1:
                return R.drawable.game_image_1;
            case 2:
                return R.drawable.game_image_2;
            case 3:
                return R.drawable.game_image_3;
            // Android never uses 0 as a resource id, so callers can test for it.
            default:
                return 0;
        }
    }
}
