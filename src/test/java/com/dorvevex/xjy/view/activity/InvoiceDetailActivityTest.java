/*
 * Checks the status label InvoiceDetailActivity shows for each invoice status code, using a local
 * HttpServer whose answer embeds the status field that the loop sets before each start. Each case
 * pairs a code with its expected label, and the title kind, derived from the intent's bean, is
 * checked every time. tearDown stops the server and clears api.server.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.InvoiceRecordBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InvoiceDetailActivityTest {
    private HttpServer server;
    /**
     * Volatile because the test thread writes it while the server's handler thread reads it.
     */
    private volatile String status;

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("api.server");
    }

    /** The server stand-in only makes status 3 and, a minute later, 4: a fixed answer gives the others. */
    @Test
    public void statusTextsByCode() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", ex -> {
            byte[] body = ("{\"status\":1,\"msg\":\"\",\"data\":{\"invoice_count\":\"1\",\"order_count\":\"2\","
                    + "\"details\":[{\"email\":\"a@xj.cn\",\"status\":\"" + status + "\"}]}}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        System.setProperty("api.server", "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceDetailActivity.class);
        // The bean travels in the intent; its type "2" is expected to show the company title kind
        // every time.
        intent.putExtra("invoiceRecordBean", JSON.parseObject(
                "{\"o_id\":\"7\",\"content\":\"1\",\"money\":\"12.50\",\"type\":\"2\",\"create_time\":\"2024-05-01 10:00:00\"}", InvoiceRecordBean.class));
        // Code "2" is expected to leave the label empty.
        String[][] cases = {{"1", "正常"}, {"3", "已申请"}, {"4", "已开票"}, {"9", "删除"}, {"2", ""}};
        for (String[] c : cases) {
            status = c[0];
            InvoiceDetailActivity detail = AppRun.start(InvoiceDetailActivity.class, intent);
            // The email comes only from the server's answer, so seeing it means the details have
            // loaded.
            AppRun.waitFor(() -> AppRun.texts(detail).contains("a@xj.cn"));
            // The code is the message, so a failure names the case that went wrong.
            assertEquals(c[0], c[1], ((TextView) detail.findViewById(R.id.id_invoiceStatus)).getText().toString());
            assertEquals("单位", ((TextView) detail.findViewById(R.id.id_invoiceLookUp)).getText().toString());
        }
    }
}
