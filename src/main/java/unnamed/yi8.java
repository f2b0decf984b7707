/*
 * Singleton created on the first getInstance call through the nested holder class. Its a method
 * calls dv9.a with the Material3 personalized-colors overlay only when aj8.a returns true, and
 * returns that result.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.RequiresApi;

import com.google.android.material.R;

import java.util.Map;

@RequiresApi(api = 30)
class yi8 implements n31 {

    static n31 getInstance() {
        return b.a;
    }

    @Override
    public boolean a(Context context, Map<Integer, Integer> newColorMapping) {
        if (aj8.a(context, newColorMapping)) {
            dv9.a(context, R.style.ThemeOverlay_Material3_PersonalizedColors);
            return true;
        }
        return false;
    }

    private yi8() {
    }

    private static class b {

        private static final yi8 a = new yi8();
    }
}
