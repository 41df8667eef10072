package com.alnelio.salesman;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alnelio.R;
import com.alnelio.salesman.activity.*;
import com.alnelio.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class H5ScratchShotTest {
    static void shot(Activity a, String name) throws Exception {
        shadowOf(getMainLooper()).idle();
        Thread.sleep(1500);
        shadowOf(getMainLooper()).idle();
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/h5shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }

    @Test
    public void shots() throws Exception {
        new java.io.File("/tmp/h5shots").mkdirs();
        TestServer.start();
        com.alnelio.utils.Preferences.build(org.robolectric.RuntimeEnvironment.getApplication()).putString("accountId", "2");
        SaleManMainActivity m = Robolectric.buildActivity(SaleManMainActivity.class).setup().get();
        shot(m, "main_company");
        m.findViewById(R.id.sale_rb_order).performClick(); shot(m, "main_order");
        m.findViewById(R.id.sale_rb_display).performClick(); shot(m, "main_display");
        m.findViewById(R.id.sale_rb_my).performClick(); shot(m, "main_my");
        shot(Robolectric.buildActivity(TakeOrderActivity.class).setup().get(), "takeorder");
        Intent i = new Intent(); i.putExtra("accountId", "7");
        shot(Robolectric.buildActivity(AddPlotActivity.class, i).setup().get(), "addplot");
        shot(Robolectric.buildActivity(AddClientActivity.class).setup().get(), "addclient");
        shot(Robolectric.buildActivity(AmapLocationActivity.class).setup().get(), "amap");
    }
}
