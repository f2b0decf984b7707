package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import android.net.Uri;

import com.jalnenor.common_repository.base.BaseResponse;
import com.jalnenor.fourth.FourthNetworkApiKt;
import com.jalnenor.fourth.entity.BindDevRequestResponseEntity;
import com.jalnenor.fourth.model.DevSharedListModel;
import com.jalnenor.fourth.model.DevSharedModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localcloud.LocalCloudServer;

/**
 * The owner of a bound 4G device shares it by QR code; another user binds with the
 * code in it and the owner's share list names that user, against the local cloud replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareCloudTest {

    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = FleetCloud.start();
    }

    @After
    public void stopServer() {
        FleetCloud.stop(server);
    }

    @Test
    public void sharedUserShowsInShareList() throws Exception {
        FleetCloud.logIn(server, "13800000029");
        FleetCloud.bind(server, "B99999");
        DevSharedModel qr = new DevSharedModel();
        qr.loadShareQrCode(FleetCloud.SN);
        FleetCloud.waitFor(() -> qr.getQrCode().getValue() != null);
        String shareUrl = qr.getQrCode().getValue().getShareUrl();

        // The other user scans it: the scan screen reads deviceSn and shareCode from the URL and binds.
        FleetCloud.logIn(server, "13800000030");
        String shareCode = Uri.parse(shareUrl).getQueryParameter("shareCode");
        BaseResponse<String> answer = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> FourthNetworkApiKt.getFourthApiService().bindDevice(
                        new BindDevRequestResponseEntity(FleetCloud.SN, null, " ", shareCode), cont));
        assertEquals(200, answer.getCode());

        FleetCloud.logIn(server, "13800000029");
        DevSharedListModel shares = new DevSharedListModel();
        shares.loadSharedList(FleetCloud.SN);
        FleetCloud.waitFor(() -> shares.getSharedList().getValue() != null);
        assertEquals(1, shares.getSharedList().getValue().size());
        assertEquals("13800000030", shares.getSharedList().getValue().get(0).getAccount());
    }
}
