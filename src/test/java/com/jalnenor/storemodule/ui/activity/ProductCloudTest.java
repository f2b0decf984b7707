package com.jalnenor.storemodule.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.jalnenor.community.ui.activity.DevicesDetailActivity;
import cn.com.jalnenor.community.ui.activity.DevicesSearchActivity;
import cn.com.jalnenor.community.ui.activity.PDFActivity;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;

/**
 * Against the local cloud replacement: the product catalogue (as the community
 * tab's "product manuals" entry opens it) lists the server's products; tapping one opens its
 * product page (route /store/product), which loads the product's page from the store API; the
 * catalogue's search finds a product by name and opens its product page, or its manual.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the catalogue test navigates through ARouter: it runs first
public class ProductCloudTest {

    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalCloudServer.startOnFreePort();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    @Test
    public void catalogueOpensTheProductPage() throws Exception {
        Activity catalogue = Robolectric.buildActivity(DevicesDetailActivity.class).setup().get();
        RecyclerView devices = catalogue.findViewById(id(catalogue, "rv_devices"));
        waitFor(() -> devices.getAdapter().getItemCount() == 3 && devices.getChildCount() == 3);
        devices.getChildAt(1).findViewById(id(catalogue, "ll_devices_item")).performClick();

        Intent started = nextStartedActivity();
        assertNotNull(started);
        assertEquals(ProductInfoActivity.class.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ProductInfoActivity.class, started).setup().get();
        TextView duration = page.findViewById(id(page, "product_video_time"));
        waitFor(() -> duration.getText().length() > 0);
        assertEquals("G1 4G DASHCAM", ((TextView) page.findViewById(id(page, "title_tv"))).getText().toString());
        // Share hands the sheet that product's link.
        page.findViewById(id(page, "prodouct_sher_img")).performClick();
        assertEquals(server.baseUrl() + "/community/api/product-info?productId=1&type=1", nextStartedActivity()
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // The catalogue's search finds the product by its name and opens its product page too.
        catalogue.findViewById(id(catalogue, "ll_search_devices")).performClick();
        Activity search = Robolectric.buildActivity(DevicesSearchActivity.class, nextStartedActivity()).setup().get();
        TextView words = search.findViewById(id(search, "et_devices_search"));
        words.setText("g1 4g dashcam");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent found = nextStartedActivity();
        assertEquals(ProductInfoActivity.class.getName(), found.getComponent().getClassName());
        assertEquals(1, found.getIntExtra("ProductInfo_id", 0));
        // A product with a manual is found by its name too, and opens its manual as its catalogue row does.
        words.setText("g2 dashcam");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent manual = nextStartedActivity();
        assertEquals(PDFActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals("https://product-files.example/manuals/G2-dashcam.pdf", manual.getStringExtra("urlPDF"));
        assertEquals(0, new FindRepository().searchProducts("X9").blockingFirst().getData().size());
    }

    @Test
    public void playBeforeTheProductHasLoadedDoesNothing() throws Exception {
        // The extras the catalogue's product row hands to /store/product (ARouter, which holds the
        // JVM's first Application, is left to the test above).
        Intent started = new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class)
                .putExtra("ProductInfo_id", 1).putExtra("ProductName", "G1 4G DASHCAM");
        // The product page cannot load (the server is out of reach); the user taps play all the same.
        System.setProperty(CloudServer.PROPERTY, "http://127.0.0.1:1");
        Activity page = Robolectric.buildActivity(ProductInfoActivity.class, started).setup().get();
        page.findViewById(id(page, "product_video_player")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(id(page, "product_cardView")).getVisibility());
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** ARouter hands a navigation to its interceptor thread, then back to the main looper. */
    private static Intent nextStartedActivity() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
