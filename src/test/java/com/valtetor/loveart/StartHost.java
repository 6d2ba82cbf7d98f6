package com.valtetor.loveart;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valtetor.loveart.ui.activity.MainActivity;
import com.valtetor.loveart.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README: {@code mvn -q test -Dtest=StartHost}): with Robolectric as the host and the stand-in server as
 * the backend, creates MyApplication, starts MainActivity, lets the first screen load, prints its texts and writes
 * {@code target/start.png}.
 */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {
    @Test
    public void start() throws Exception {
        // The user grants the phone-state permission that the home feed asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Steps.await(() -> !"".equals(SpUtils.getInstance().get("isFirst", "")));
        Steps.idle(1000);
        if (Steps.texts(main).contains("请点击重试")) {
            // The first page went out before the app had its token: the user taps to retry.
            Steps.tapText(main.getWindow().getDecorView(), "请点击重试");
            Steps.idle(2000);
        }
        System.out.println(Steps.texts(main));
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
